/*
 * Runnable that reports the named provider as disabled to one LocationListener on whichever thread
 * runs it. The stored LocationBroadcaster is not read by run.
 */
package com.fenronor.jedai.core.internal;

import android.location.LocationListener;

final class ProviderDisabledNotifier2 implements Runnable {
  private LocationBroadcaster owner;
  private LocationListener listener;
  private String providerName;
  
  ProviderDisabledNotifier2(LocationBroadcaster owner, LocationListener locationListener, String s)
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
