/*
 * Switches the SDK's background work on and off. start saves a true flag through NetworkSource and
 * calls activate, which installs the self crash handler, reads a boolean preference, and when it
 * is set wires the job factory and callback, starts POI tracking, location registration, sessions
 * and the listener registry, then sets stopped to true. stop acts only while that field is true,
 * saves false, undoes the same steps and reinstalls the default crash handler. decodeString builds
 * the strings these steps pass along.
 */
package com.fenronor.jedai.core.internal;

import java.io.UnsupportedEncodingException;

import javax.inject.Inject;

public class SdkLifecycle implements CoreApi {
    private static char[] encodedChars = {};
    public final NetworkSource settings;
    private final DeviceInfo runtime;
    private final PoiTracker resources;
    private final PoiVisitTracker scheduler;
    private final JobFactory jobFactory;
    private final EventListener registry;
    private final Lifecycle sessions;
    public final ListenerRegistry logger;
    private final NameResolver services;
    public final KeyValueTimer config;
    private final Controller client;
    private final CrashHandler exceptionHandlers;
    /**
     * Set true only at the end of a complete activate and cleared by stop; activate returns at
     * once while it is true, so repeated activate or stop calls have no effect.
     */
    private boolean stopped = false;

    @Inject
    public SdkLifecycle(ListenerRegistry logger, Lifecycle sessions, NetworkSource settings,
                         EventListener registry, JobFactory jobFactory, Controller client, ApiTaskFactory services,
                         DeviceInfo runtime, KeyValueTimer config, CrashHandler exceptionHandlers,
                         PoiTracker resources, PoiVisitTracker scheduler) {
        this.registry = registry;
        this.jobFactory = jobFactory;
        this.client = client;
        this.services = services;
        this.runtime = runtime;
        this.resources = resources;
        this.scheduler = scheduler;
        decodeString(true, new int[]{}, "").intern();
        (new Object[1])[0] = this.runtime.getOsVersion();
        this.logger = logger;
        this.sessions = sessions;
        this.settings = settings;
        this.config = config;
        this.exceptionHandlers = exceptionHandlers;
    }

    @Override
    public void start() {
        decodeString(true, new int[]{}, "").intern();
        // The flag is saved before activate runs, so it is recorded even when activate returns
        // early.
        settings.saveFlag(true);
        activate();
    }

    @Override
    public void stop() {
        // Without a completed activate this does nothing, so calling stop before start or twice in
        // a row has no effect.
        if (stopped) {
            decodeString(true, new int[]{}, "").intern();
            settings.saveFlag(false);
            // Teardown mirrors activate: the job factory, callback, POI tracking and location
            // registration set there are undone here, and defaultHandler from the CrashHandler is
            // put back as the thread-wide default.
            stopped = false;
            sessions.stop();
            logger.resume();
            registry.onError(null);
            client.setCallback(null);
            client.delete(decodeString(false, new int[]{}, "").intern());
            resources.stopTracking();
            PoiVisitTracker tracker = scheduler;
            // The tracker registered itself with its own locationService, so the same tracker
            // object must be passed to unregister.
            tracker.locationService.unregister(tracker);
            Thread.setDefaultUncaughtExceptionHandler(exceptionHandlers.defaultHandler);
        }
    }

    public final void activate() {
        if (stopped) {
            return;
        }
        decodeString(false, new int[]{}, "").intern();
        // The self handler is installed before the preference check, so it stays in place even
        // when activate returns early and stopped remains false.
        Thread.setDefaultUncaughtExceptionHandler(exceptionHandlers.selfHandler);
        // The preference defaults to false, so if it was never written activate stops here.
        boolean inactive = !settings.prefs.getBoolean(NetworkSource.decode((byte) 29, 10, "").intern(),
                false);
        if (inactive) {
            decodeString(false, new int[]{}, "").intern();
            return;
        }

        registry.onError(jobFactory);
        client.setCallback(services);
        client.remove2(decodeString(false, new int[]{}, "").intern());
        resources.startTracking();
        PoiVisitTracker tracker = scheduler;
        tracker.locationService.register(tracker);
        sessions.start();
        logger.start();
        // Set last, so an exception in any earlier step leaves stopped false and a later activate
        // runs every step again.
        stopped = true;
    }

    /**
     * Builds a string from a slice of encodedChars; params holds offset, length, shift and
     * rotation, applied as mask pass, left rotation, optional reversal, then subtraction of shift.
     * Example with no mask, rotation 1, no reversal, shift 1 and slice b,c,d: rotation gives c,d,b
     * and subtracting 1 gives b,c,a.
     */
    public static String decodeString(boolean reverse, int[] params, String mask) {
        byte[] maskBytes;
        try {
            maskBytes = mask != null ? mask.getBytes("") : null;
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow(e);
        }
        int offset = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] source = new char[length];
        System.arraycopy(encodedChars, offset, source, 0, length);
        char[] decoded;
        if (maskBytes != null) {
            decoded = new char[length];
            char previous = '\0';
            for (int index = 0; index < length; index++) {
                if (maskBytes[index] != 1) {
                    // Each char depends on the previous decoded one: twice the source char minus
                    // the previous, plus 1 where the mask byte is 1. For source 3,5 with mask
                    // bytes 0,1: 6 minus 0 gives 6, then 10 plus 1 minus 6 gives 5.
                    decoded[index] = (char) ((source[index] << 1) - previous);
                } else {
                    decoded[index] = (char) ((source[index] << 1) + 1 - previous);
                }
                previous = decoded[index];
            }
        } else {
            decoded = source;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            // split is how many chars move to the front; rotation must not exceed length, or split
            // turns negative and arraycopy throws.
            int split = length - rotation;
            System.arraycopy(copy, 0, decoded, split, rotation);
            System.arraycopy(copy, rotation, decoded, 0, split);
        }
        char[] result;
        if (reverse) {
            result = new char[length];
            for (int index = 0; index < length; index++) {
                result[index] = decoded[length - index - 1];
            }
        } else {
            result = decoded;
        }
        if (shift > 0) {
            for (int index = 0; index < length; index++) {
                // The subtraction is on 16-bit chars, so a value below shift wraps around to a
                // high code unit.
                result[index] -= shift;
            }
        }
        return new String(result);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original checked exception propagates
        // unchanged; the RuntimeException return type only lets callers write throw in front of
        // the call.
        throw (T) thrown;
    }

    static {
        // Runs once when the class is initialized; the shared registry is created only if no other
        // code has set instance yet, then a logger is registered under this class's name.
        if (NamedLoggerRegistry.instance == null) {
            NamedLoggerRegistry.instance = new NamedLoggerRegistry();
        }
        NamedLoggerRegistry.instance.getOrCreate(SdkLifecycle.class.getName());
    }
}
