/*
 * Adds nothing to BaseRecord; all its state and behaviour are inherited.
 */
package com.fenronor.jedai.core.internal;

public final class DefaultConfig extends BaseRecord {
}
