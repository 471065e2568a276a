/*
 * Declares paired start and stop calls for a component that runs between them.
 */
package com.fenronor.jedai.core.internal;

public interface Lifecycle {
    void start();
    void stop();
}
