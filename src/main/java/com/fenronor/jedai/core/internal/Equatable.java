package com.fenronor.jedai.core.internal;

public interface Equatable {
    boolean differsFrom(Equatable equatable);
}
