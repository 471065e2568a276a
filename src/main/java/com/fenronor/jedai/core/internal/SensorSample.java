package com.fenronor.jedai.core.internal;

public final class SensorSample extends BaseRecord {
  public float velocityX;
  public float velocityY;
  public long timestampNanos;
  public long elapsedNanos;
  public float heading;
}
