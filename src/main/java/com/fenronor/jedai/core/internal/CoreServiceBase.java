/*
 * Final BaseRecord subtype that adds nothing beyond a public no-argument constructor.
 */
package com.fenronor.jedai.core.internal;

public final class CoreServiceBase extends BaseRecord {
  public CoreServiceBase() {}}
