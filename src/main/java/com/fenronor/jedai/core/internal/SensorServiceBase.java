/*
 * Final BaseRecord subtype that only supplies a public no-argument constructor.
 */
package com.fenronor.jedai.core.internal;

public final class SensorServiceBase extends BaseRecord {
  public SensorServiceBase() {}}
