/*
 * Adds no members to BaseRecord and only inherits its behaviour.
 */
package com.fenronor.jedai.core.internal;

public final class NoOpExtension extends BaseRecord {
}
