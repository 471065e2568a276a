package com.fenronor.jedai.core.internal;

import android.location.LocationListener;

final class ProviderDisabledNotifier implements Runnable {
  private LocationDispatcher2 owner;
  private LocationListener listener;
  private String providerName;
  
  ProviderDisabledNotifier(LocationDispatcher2 owner, LocationListener locationListener, String s)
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
