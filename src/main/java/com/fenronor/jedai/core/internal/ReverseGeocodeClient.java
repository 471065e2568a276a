/*
 * Builds a reverse-geocoding URL from a base URL, three numeric values and an API key, then
 * submits the request to an executor and blocks for the response. fetchAddress returns the
 * response's name, or logs and returns null on any exception. The class logger is created once
 * from the shared NamedLoggerRegistry, which is created first if it does not exist yet.
 */
package com.fenronor.jedai.core.internal;

import android.net.Uri;
import android.support.annotation.Nullable;

import java.util.concurrent.Future;

public class ReverseGeocodeClient {

    /**
     * Supplies the executor the request callable is submitted to.
     */
    private final ThreadPoolProvider httpFactory;
    private final String baseUrl;
    /**
     * Appended as the last query parameter of every request.
     */
    private final String apiKey;
    private static final AppLogger logger;
    private static int initialHubVersion = 1;
    private static int hubVersion;
    private static long maxLimit = 813986892242344256L;

    static {
        String name = ReverseGeocodeClient.class.getName();
        if (NamedLoggerRegistry.instance == null) {
            NamedLoggerRegistry.instance = new NamedLoggerRegistry();
            initialHubVersion = (hubVersion + 47) % 128;
        }
        logger = NamedLoggerRegistry.instance.getOrCreate(name);
        int parity = initialHubVersion + 15;
        hubVersion = parity % 128;
        if (parity % 2 != 0) {
            ((ReverseGeocodeClient) null).superHashCode();
        }
    }

    /**
     * Note the argument order: the token comes second and the base URL third.
     */
    public ReverseGeocodeClient(ThreadPoolProvider httpFactory, String token, String baseUrl) {
        this.httpFactory = httpFactory;
        this.baseUrl = baseUrl;
        this.apiKey = token;
    }

    /**
     * Uses the input's first character as a per-position key, so the result is one character
     * shorter than the input.
     */
    private static String decodeString(String encoded) {
        Object chars = encoded;
        initialHubVersion = (hubVersion + 67) % 128;
        if (encoded != null) {
            hubVersion = (initialHubVersion + 89) % 128;
            chars = encoded.toCharArray();
        }
        char[] cArr = (char[]) chars;
        char c = cArr[0];
        char[] cArr2 = new char[(cArr.length - 1)];
        int i = 1;
        while (i < cArr.length) {
            int parity = initialHubVersion + 33;
            hubVersion = parity % 128;
            if (parity % 2 != 0) {
                cArr2[i >> 0] = (char) (int) ((cArr[i] ^ i * c) / maxLimit);
                i += 105;
                continue;
            }
            cArr2[i - 1] = (char) (int) (cArr[i] ^ i * c ^ maxLimit);
            i++;
        }
        return new String(cArr2);
    }

    @Nullable
    public final String fetchAddress(double latLng, double meLat, double lat) {
        // Parameters are appended in argument order, then the API key; appendQueryParameter
        // URL-encodes each value. ReverseGeocodeTask passes latitude, longitude and the scheduler
        // code.
        String query = Uri.parse(this.baseUrl).buildUpon().appendQueryParameter(decodeString("").intern(), String.valueOf(latLng)).appendQueryParameter(decodeString("").intern(), String.valueOf(meLat)).appendQueryParameter(decodeString("").intern(), String.valueOf(lat)).appendQueryParameter(decodeString("").intern(), this.apiKey).build().toString();
        // The Subscription pairs the URL label with the pool's executor, and its pending field
        // holds the submitted Future.
        final Subscription httpRequestRunner = new Subscription(new LabelProvider(query), httpFactory.executor);
        httpRequestRunner.pending = httpRequestRunner.executor.submit(new RequestCallable(httpRequestRunner, null));
        Future future = httpRequestRunner.pending;
        String fetch;
        try {
            // get blocks the caller until the callable finishes, which is why ReverseGeocodeTask
            // calls this from doInBackground.
            StringDecoder tas = (StringDecoder) future.get();
            fetch = tas.name;
        } catch (Exception cae) {
            logger.logSevere(cae, decodeString("").intern());
            return null;
        }
        initialHubVersion = (hubVersion + 17) % 128;
        return fetch;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
