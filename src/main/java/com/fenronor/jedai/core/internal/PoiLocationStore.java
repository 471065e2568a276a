package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.Location;

import com.fenronor.jedai.core.poi.WorkMode;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds the state per work mode and hands locations to the registered callback.
 */
@Singleton
public class PoiLocationStore {

    /**
     * Logger
     */
    static final AppLogger logger;

    static int rotatingIndexB = 1;
    private static long xorKey = 399996159628381391L;
    static int rotatingIndexA = 0;

    static {
        String name = PoiLocationStore.class.getName();
        if (NamedLoggerRegistry.instance == null) {
            NamedLoggerRegistry.instance = new NamedLoggerRegistry();
        }
        logger = NamedLoggerRegistry.instance.getOrCreate(name);
    }

    /**
     * Decodes an obfuscated string; the first character is the seed.
     */
    static String decodeString(String data) {
        int interleavingOffset = rotatingIndexA + 87;
        rotatingIndexB = interleavingOffset % 128;
        char[] dataArray = data != null ? data.toCharArray() : null;
        char seed = dataArray[0];
        char[] decoded = new char[dataArray.length - 1];
        int valueHolder = rotatingIndexA + 83;
        rotatingIndexB = valueHolder % 128;
        for (int index = 1; index < dataArray.length; index++) {
            decoded[index - 1] = (char) (dataArray[index] ^ index * seed ^ xorKey);
        }
        return new String(decoded);
    }

    public interface LocationCallback {

        /**
         * Receives a location to deliver
         * @param location delivered location
         * @param mode     work mode the location belongs to
         */
        void onLocation(Location location, WorkMode mode);
    }

    /**
     * Callback that parses resolved POIs and stores them
     */
    final ReverseGeocodeTask.Callback saveListener;

    /**
     * Cache id taken from the device info
     */
    String cacheId;

    /**
     * Last location known for POI
     */
    Location lastLocation = null;

    /**
     * JSON parser for POI
     */
    PoiJsonParser parser;

    /**
     * Storage for mode states
     */
    final Map<WorkMode, EngineConfig> modeStates;

    @Inject
    public PoiLocationStore(Context context, DeviceInfo deviceInfo, PoiJsonParser poiJsonParser) {
        this.modeStates = new HashMap<>(WorkMode.values().length);
        saveListener = new PoiSaveCallback(this);
        callback = noOpCallback;
        this.context = context;
        this.cacheId = deviceInfo.getOsVersion();
        this.parser = poiJsonParser;
    }

    private static final LocationCallback noOpCallback = new LocationCallback() {
        @Override
        public void onLocation(Location location, WorkMode workMode) {
        }
    };
    Context context;
    LocationCallback callback;
}
