/*
 * Final subclass of BaseRecord that adds no fields or methods of its own.
 */
package com.fenronor.jedai.core.internal;

public final class DefaultTaskScheduler extends BaseRecord {
}
