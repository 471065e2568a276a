package com.fenronor.jedai.core.internal;

public final class DefaultService extends BaseRecord {
}
