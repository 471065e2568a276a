package com.fenronor.jedai.core.internal;

public final class OrientationSample extends BaseRecord {
  public float pitch;
  public float roll;
}
