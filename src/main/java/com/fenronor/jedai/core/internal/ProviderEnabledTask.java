/*
 * Captures one provider-enabled notification so it can be posted to a handler. When run, it passes
 * the stored provider name to the single listener it was built for.
 */
package com.fenronor.jedai.core.internal;

import android.location.LocationListener;

final class ProviderEnabledTask implements Runnable {
  private LocationBroadcaster broadcaster;
  private LocationListener listener;
  private String provider;
  ProviderEnabledTask(LocationBroadcaster broadcaster, LocationListener listener, String provider) {this.broadcaster = broadcaster;this.listener = listener;this.provider = provider;}
  @Override public final void run() {listener.onProviderEnabled(provider);}}
