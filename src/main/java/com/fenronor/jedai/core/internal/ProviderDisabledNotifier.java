/*
 * Runnable that tells one LocationListener the named provider was disabled, so the callback runs
 * on whichever thread executes it. The stored LocationDispatcher is kept but is not read by run.
 */
package com.fenronor.jedai.core.internal;

import android.location.LocationListener;

final class ProviderDisabledNotifier implements Runnable {
  private LocationDispatcher owner;
  private LocationListener listener;
  private String providerName;
  
  ProviderDisabledNotifier(LocationDispatcher owner, LocationListener locationListener, String s)
  {
    this.owner = owner;
    this.listener = locationListener;
    this.providerName = s;
  }

  @Override
  public final void run()
  {
    this.listener.onProviderDisabled(this.providerName);
  }
}
