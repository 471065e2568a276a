/*
 * Runnable that carries one provider-enabled event to a single LocationListener. The call can then
 * be posted to a Handler and run later on its thread.
 */
package com.fenronor.jedai.core.internal;

import android.location.LocationListener;

final class ProviderEnabledNotifier implements Runnable
{
	private LocationDispatcher source;
	private LocationListener listener;
	private String provider;

	ProviderEnabledNotifier(LocationDispatcher source, LocationListener listener, String provider)
	{
		this.source = source;
		this.listener = listener;
		this.provider = provider;
	}

	@Override
	public final void run()
	{
		listener.onProviderEnabled(provider);
	}

}
