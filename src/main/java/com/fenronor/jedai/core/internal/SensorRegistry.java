/*
 * Builds, in its constructor, a map from twelve SensorType values to a fresh default BaseRecord
 * for each, so every SensorRegistry instance owns its own objects.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.sensors.SensorType;

import java.util.HashMap;

import javax.inject.Inject;

public final class SensorRegistry
{
    /**
     * Public and mutable, so callers may read, replace or add entries; get on a SensorType with no
     * entry returns null.
     */
    public final HashMap<SensorType, BaseRecord> sensors;

    @Inject
    public SensorRegistry()
    {
        this.sensors = new HashMap();
        this.sensors.put(SensorType.ACCELEROMETER, new SensorSample());
        this.sensors.put(SensorType.LOCATION, new LocationSample());
        this.sensors.put(SensorType.ORIENTATION, new OrientationSample());
        this.sensors.put(SensorType.SENSOR_SERVICE, new SensorServiceBase());
        this.sensors.put(SensorType.SERVICE, new DefaultService());
        this.sensors.put(SensorType.TASK, new DefaultTaskScheduler());
        this.sensors.put(SensorType.ADAPTER, new CoreAdapter());
        this.sensors.put(SensorType.NO_OP, new NoOpSensor());
        this.sensors.put(SensorType.LOCATION_HELPER, new LocationHelper());
        this.sensors.put(SensorType.CONFIG, new DefaultConfig());
        this.sensors.put(SensorType.EXTENSION, new NoOpExtension());
        this.sensors.put(SensorType.CORE_SERVICE, new CoreServiceBase());
    }
}
