/*
 * Empty BaseRecord subclass; SensorRegistry stores one under SensorType.NO_OP.
 */
package com.fenronor.jedai.core.internal;

public final class NoOpSensor extends BaseRecord
{
}
