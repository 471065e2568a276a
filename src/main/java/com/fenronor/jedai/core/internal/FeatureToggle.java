/*
 * Contract for a single on/off check, plus a shared constant array that holds two ids.
 */
package com.fenronor.jedai.core.internal;

public interface FeatureToggle {
    long[] ids = {1, 2};

    boolean isEnabled();
}
