/*
 * Async task that resolves an address for one Location and reports it to a Callback together with
 * the original location and request config. The geocoder is built per task, using the API key and
 * the config's scheduler label as base URL. doInBackground sends latitude, longitude and the
 * scheduler code, and onPostExecute forwards the result, which is null when the lookup failed.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import com.fenronor.jedai.core.common.JedAIAsyncTask;

final class ReverseGeocodeTask extends JedAIAsyncTask {

    /**
     * Receives the address, which may be null, plus the location and config the lookup was made
     * for.
     */
    public interface Callback {
        void onAddressResolved(String str, Location requestLocation, EngineConfig jobResult);
    }

    private ReverseGeocodeClient geocoder;
    private Callback callback;
    private EngineConfig request;
    private Location location;

    public ReverseGeocodeTask(String apiKey, Location requestLocation, EngineConfig jobResult, Callback jobRequestCompleteListener) {
        location = requestLocation;
        request = jobResult;
        callback = jobRequestCompleteListener;
        geocoder = new ReverseGeocodeClient(new ThreadPoolProvider(), apiKey, jobResult.scheduler.label);
    }

    @Override
    public final void onPostExecute(Object arrxec) {
        String address = (String) arrxec;
        // The superclass hook runs before the callback.
        super.onPostExecute(address);
        callback.onAddressResolved(address, location, request);
    }

    @Override
    public final Object doInBackground() {
        return geocoder.fetchAddress(location.getLatitude(), location.getLongitude(), request.scheduler.code);
    }
}
