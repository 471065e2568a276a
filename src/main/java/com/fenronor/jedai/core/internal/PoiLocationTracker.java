/*
 * Tracks the device position against stored points of interest (POIs). startTracking builds one
 * EngineConfig per WorkMode, loads each mode's cached POI list from a file, and then registers
 * this object as a location listener. Each onLocationChanged call waits until every mode's store
 * has loaded, then may start a reverse-geocode task for the DEFAULT mode. When no task is needed
 * and the filter accepts the move, it scores that mode's POIs and records the best match in
 * LastLocationStore. stopTracking unregisters the listener, cancels running tasks and clears the
 * per-mode map, so startTracking must run again before updates are handled.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Pair;

import com.fenronor.jedai.core.api.poi.JedAILocation;
import com.fenronor.jedai.core.api.poi.PoiModel;
import com.fenronor.jedai.core.api.poi.Point;
import com.fenronor.jedai.core.common.JedAIAsyncTask;
import com.fenronor.jedai.core.poi.WorkMode;

import java.io.File;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class PoiLocationTracker implements LocationListener, PoiTracker {
    private static int rotationIndex = 1;
    private static int[] decodeKey = {};
    private static int rotationNext;
    /**
     * Callback installed into PoiLocationStore so locations it delivers for a mode reach
     * notifyLocation through dispatchLocation.
     */
    private final PoiLocationStore.LocationCallback workCallback;
    private Set<Object> pendingSet;
    private PoiScorer poiMatcher;
    /**
     * Decides whether a new location is a significant move; it gates notifyLocation in
     * onLocationChanged.
     */
    private LocationFilter triggerChecker;
    /**
     * Adds and removes this tracker as a location listener in startTracking and stopTracking.
     */
    private final LocationRegistrar listenerRegistry;
    /**
     * Holds the per-mode EngineConfig map, the last raw location, the cache id and the save
     * listener shared with geocode tasks.
     */
    private PoiLocationStore workState;
    /**
     * Best POI, its score, location and timestamp from the latest update; the getters read from
     * here.
     */
    private LastLocationStore result;
    /**
     * Supplies the interval passed to LastLocationStore.update.
     */
    private final TimeSource configProvider;

    static {
        int mix = rotationIndex + 71;
        rotationNext = mix % 128;
        if ((mix % 2 != 0 ? 0 : 1) != 1) {
            int trap = 58 / 0;
        }
    }

    /**
     * Injected once as a singleton, so only one callback is ever wired into the shared
     * PoiLocationStore.
     */
    @Inject
    public PoiLocationTracker(PoiLocationStore poiLocationStore, PoiScorer poiScorer, LocationFilter locationFilter, LastLocationStore lastLocationStore, LocationRegistrar locationRegistrar, TimeSource timeSource) {
        this.workCallback = new PoiLocationStore.LocationCallback() {
            @Override
            public final void onLocation(Location location, WorkMode workMode) {
                dispatchLocation(PoiLocationTracker.this, location, workMode);
            }
        };
        this.pendingSet = new HashSet<>();
        this.poiMatcher = poiScorer;
        this.triggerChecker = locationFilter;
        this.listenerRegistry = locationRegistrar;
        this.workState = poiLocationStore;
        this.result = lastLocationStore;
        this.configProvider = timeSource;
        // After this assignment the store pushes per-mode locations into this tracker, so the
        // tracker must exist before the store delivers any.
        this.workState.callback = this.workCallback;
    }

    /**
     * Walks every entry of pendingSet. It runs when the matched POI goes away or changes.
     */
    private void iteratePending() {
        int mix = rotationIndex + 79;
        rotationNext = mix % 128;
        Iterator<Object> iterator;
        if ((mix % 2 != 0 ? 65 : 63) != 63) {
            iterator = this.pendingSet.iterator();
            int trap = 1 / 0;
        } else {
            iterator = this.pendingSet.iterator();
        }
        while (iterator.hasNext()) {
            iterator.next();
            mix = rotationIndex + 83;
            rotationNext = mix % 128;
        }
        mix = rotationIndex + 105;
        rotationNext = mix % 128;
        int parity = mix % 2;
    }

    // Decodes an encrypted string table entry into a string of the given length.
    private static String decodeString(int[] encoded, int length) {
        int mix = rotationNext + 79;
        rotationIndex = mix % 128;
        int parity = mix % 2;
        char[] block = new char[4];
        char[] chars = new char[encoded.length << 1];
        int[] key = decodeKey.clone();
        int index = 0;
        while ((index < encoded.length ? 27 : 14) == 27) {
            // Each int carries two chars, high 16 bits first. Each pass reads two ints, so four
            // chars go through BlowfishCipher.crypt together and are written at offset 2*index.
            // The encoded array must therefore have an even length.
            block[0] = (char) (encoded[index] >> 16);
            block[1] = (char) encoded[index];
            int next = index + 1;
            block[2] = (char) (encoded[next] >> 16);
            block[3] = (char) encoded[next];
            BlowfishCipher.crypt(block, key, false);
            int offset = index << 1;
            chars[offset] = block[0];
            chars[offset + 1] = block[1];
            chars[offset + 2] = block[2];
            chars[offset + 3] = block[3];
            index += 2;
            mix = rotationNext + 91;
            rotationIndex = mix % 128;
            parity = mix % 2;
        }
        // Only the first length chars are kept, so length must not exceed 2*encoded.length.
        return new String(chars, 0, length);
    }

    /**
     * Finds the best-scoring POI for a location in one mode, compares it with the previous result,
     * and then overwrites the stored result.
     */
    private void notifyLocation(Location location, WorkMode workMode) {
        decodeString(new int[]{}, 48).intern();
        Object[] logArgs = new Object[2];
        int i = 0;
        logArgs[0] = location;
        logArgs[1] = workMode.name();
        // Reads the mode's entry from modeStates, which only startTracking fills; after
        // stopTracking clears it, there is no entry.
        PoiStore poiStore = this.workState.modeStates.get(workMode).storage;
        // The POI list is copied before scoring. The first entry of the scored map becomes the
        // match, and a null or empty map gives (null, 1.0).
        Pair firstEntry = PoiLocationTracker.firstEntry(PoiScorer.scorePois(location, new ArrayList<>(poiStore.pois)));
        PoiModel poiModel = (PoiModel) firstEntry.first;
        float floatValue = ((Float) firstEntry.second).floatValue();
        PoiModel poiModel2 = this.result.poiModel;
        float f = this.result.accuracy;
        int mix;
        int parity;
        // If there was no previous POI and none matches now, the method returns before update, so
        // the stored result keeps its old values.
        if ((poiModel2 == null ? 71 : 90) != 90) {
            mix = rotationIndex + 93;
            rotationNext = mix % 128;
            if (mix % 2 != 0) {
                ((PoiLocationTracker) null).superHashCode();
                if (poiModel == null) {
                    return;
                }
            } else if (poiModel == null) {
                return;
            }
        }
        if (poiModel == null) {
            mix = rotationIndex + 49;
            rotationNext = mix % 128;
            (mix % 2 != 0 ? decodeString(new int[]{}, 66)
                    : decodeString(new int[]{}, 6)).intern();
        }
        if (poiModel2 == null) {
            decodeString(new int[]{}, 6).intern();
        }
        decodeString(new int[]{}, 23).intern();
        decodeString(new int[]{}, 13).intern();
        decodeString(new int[]{}, 9).intern();
        decodeString(new int[]{}, 13).intern();
        decodeString(new int[]{}, 1).intern();
        // Transitions: a match lost walks the pending set, a match gained consumes it, and a
        // changed match does both. The same match consumes it only when its score moved.
        if (poiModel2 != null && (poiModel == null ? 0 : 1) != 1) {
            iteratePending();
        } else if (poiModel2 == null && (poiModel != null ? 1 : i) != 0) {
            mix = rotationNext + 89;
            rotationIndex = mix % 128;
            if ((mix % 2 == 0 ? 53 : 67) == 53) {
                consumePending();
                int trap = ((Object[]) null).length;
            } else {
                consumePending();
            }
        } else if (poiModel2 != null && poiModel != null) {
            if (poiModel2.getId() == poiModel.getId()) {
                mix = rotationNext + 33;
                rotationIndex = mix % 128;
                parity = mix % 2;
                // Example: stored 0.50 and new 0.505 differ by 0.005, which is not above 0.01, so
                // nothing is consumed. The update below still stores 0.505.
                if (Math.abs(f - floatValue) > 0.01) {
                    consumePending();
                    mix = rotationIndex + 65;
                    rotationNext = mix % 128;
                    parity = mix % 2;
                }
            } else {
                iteratePending();
                consumePending();
            }
        }
        // Runs for every path that did not return early, including a lost match, which stores a
        // null POI. Accuracy is truncated to whole metres as an int.
        this.result.update(poiModel, floatValue, this.configProvider.getInterval(),
                new JedAILocation(new Point(location.getLatitude(), location.getLongitude()),
                        (int) location.getAccuracy(), location.getAltitude()));
    }

    /**
     * Static bridge the anonymous workCallback uses to reach the private notifyLocation of the
     * given tracker.
     */
    private static void dispatchLocation(PoiLocationTracker tracker, Location location, WorkMode workMode) {
        int mix = rotationNext + 81;
        rotationIndex = mix % 128;
        if ((mix % 2 == 0 ? 1 : 0) != 0) {
            tracker.notifyLocation(location, workMode);
            ((PoiLocationTracker) null).superHashCode();
            return;
        }
        tracker.notifyLocation(location, workMode);
    }

    /**
     * Takes the first entry in the map's own iteration order, so which POI counts as best depends
     * on the map that PoiScorer.scorePois returns.
     */
    private static Pair<PoiModel, Float> firstEntry(Map<PoiModel, Float> map) {
        int mix = rotationNext + 89;
        rotationIndex = mix % 128;
        int parity = mix % 2;
        if ((map != null ? 1 : 0) == 1) {
            mix = rotationIndex + 99;
            rotationNext = mix % 128;
            parity = mix % 2;
            if (!map.entrySet().isEmpty()) {
                Map.Entry<PoiModel, Float> entry = map.entrySet().iterator().next();
                return new Pair<>(entry.getKey(), entry.getValue());
            }
        }
        // Fallback for a null or empty map: no POI with score 1.0F, which notifyLocation treats as
        // no match.
        Pair<PoiModel, Float> pair = new Pair<>(null, 1.0F);
        mix = rotationIndex + 11;
        rotationNext = mix % 128;
        if ((mix % 2 != 0 ? 53 : 76) != 53) {
            return pair;
        }
        int trap = ((Object[]) null).length;
        return pair;
    }

    /**
     * Walks every entry of pendingSet. It runs when a new match appears, changes, or keeps its id
     * with a different score.
     */
    private void consumePending() {
        int mix = rotationNext + 21;
        rotationIndex = mix % 128;
        int parity = mix % 2;
        Iterator<Object> iterator = this.pendingSet.iterator();
        while ((iterator.hasNext() ? 79 : 55) != 55) {
            iterator.next();
            mix = rotationNext + 121;
            rotationIndex = mix % 128;
            parity = mix % 2;
        }
    }

    /**
     * Handles a raw location update. Nothing happens until the storage of every WorkMode has
     * loaded.
     */
    @Override
    public final void onLocationChanged(Location location) {
        int mix = rotationNext + 91;
        rotationIndex = mix % 128;
        int parity = mix % 2;
        PoiLocationStore poiLocationStore = this.workState;
        WorkMode[] values = WorkMode.values();
        int length = values.length;
        int index = 0;
        int skipNotify;
        int allLoaded;
        while (true) {
            skipNotify = 1;
            if (index >= length) {
                allLoaded = 1;
                break;
            }
            WorkMode mode = values[index];
            // The scan stops at the first mode whose storage is not loaded yet, leaving allLoaded
            // at 0.
            if (poiLocationStore.modeStates.get(mode).storage.loaded) {
                index++;
                continue;
            }
            mix = rotationIndex + 59;
            rotationNext = mix % 128;
            parity = mix % 2;
            allLoaded = 0;
            break;
        }
        if ((allLoaded != 0 ? 41 : 94) != 94) {
            WorkMode workMode = WorkMode.DEFAULT;
            PoiLocationStore poiLocationStore2 = this.workState;
            // The raw location is saved in the store before any throttling, so it is kept even
            // when no task starts.
            poiLocationStore2.lastLocation = location;
            EngineConfig engineConfig = poiLocationStore2.modeStates.get(workMode);
            ScaledTimer scaledTimer = engineConfig.network;
            int throttled;
            if (scaledTimer.count != 0) {
                mix = rotationNext + 11;
                rotationIndex = mix % 128;
                parity = mix % 2;
                // Example: with count 2 the window is 15*2^2 = 60 ms after the last attempt. With
                // count 9 it is capped at 15*2^6 = 960 ms.
                int min = Math.min(scaledTimer.count, 6);
                // Back-off doubles with each attempt, capped at 2^6.
                if (System.currentTimeMillis() - scaledTimer.elapsedTime < (long) (15.0 * Math.pow(2.0, min))) {
                    throttled = 1;
                } else {
                    throttled = 0;
                }
            } else {
                throttled = 0;
            }
            if (throttled == 0) {
                ScaledTimer distanceTimer = engineConfig.network;
                Location lastLocation = distanceTimer.listener.lastLocation;
                // A geocode is wanted when the network listener has no previous location, or the
                // new one is more than scaledTimeout metres from it.
                if (((lastLocation == null ? 0 : 14) != 14 || (lastLocation.distanceTo(location) > distanceTimer.scaledTimeout ? 68 : 18) == 68
                        ? 1 : 0) != 0) {
                    JedAIAsyncTask task = engineConfig.task;
                    // At most one task per mode runs at a time; a new one starts only if none
                    // exists or the previous one is FINISHED.
                    if (task == null || task.status == JedAIAsyncTask.Status.FINISHED) {
                        ScaledTimer attemptTimer = engineConfig.network;
                        // Stamping the time and raising count here feeds the back-off check on the
                        // next update.
                        attemptTimer.elapsedTime = System.currentTimeMillis();
                        attemptTimer.count++;
                        ScaledTimer.decode(new int[]{}, 54).intern();
                        Object[] attemptArgs = {attemptTimer.listener.name, attemptTimer.count};
                        PoiLocationStore.decodeString("").intern();
                        Object[] taskArgs = {location, engineConfig.storage.name};
                        // The task receives the store's cacheId and saveListener and is stored in
                        // engineConfig.task, so stopTracking can cancel it.
                        ReverseGeocodeTask geocodeTask = new ReverseGeocodeTask(poiLocationStore2.cacheId, location, engineConfig, poiLocationStore2.saveListener);
                        engineConfig.task = geocodeTask;
                        Void[] params = new Void[0];
                        geocodeTask.executeOnExecutor(JedAIAsyncTask.EXECUTOR, params);
                    }
                } else {
                    // Only a small move that is not throttled clears skipNotify. Throttled updates
                    // and updates that start a geocode never reach notifyLocation.
                    skipNotify = 0;
                }
            }
            // Matching runs only for the DEFAULT mode and only when the filter also reports a
            // significant move.
            if (skipNotify == 0 && this.triggerChecker.isSignificantMove(location)) {
                mix = rotationNext + 117;
                rotationIndex = mix % 128;
                if (mix % 2 == 0) {
                    notifyLocation(location, workMode);
                    int trap = 18 / 0;
                } else {
                    notifyLocation(location, workMode);
                }
                mix = rotationIndex + 93;
                rotationNext = mix % 128;
                parity = mix % 2;
            }
        }
        mix = rotationIndex + 19;
        rotationNext = mix % 128;
        if (mix % 2 != 0) {
            int trap = 4 / 0;
        }
    }

    @Override
    public final void onProviderDisabled(String str) {
        int mix = rotationNext + 1;
        rotationIndex = mix % 128;
        if ((mix % 2 == 0 ? 40 : 6) != 40) {
            return;
        }
        int trap = ((Object[]) null).length;
    }

    @Override
    public final void onProviderEnabled(String str) {
        int mix = rotationIndex + 19;
        rotationNext = mix % 128;
        if ((mix % 2 != 0 ? 4 : 27) != 4) {
            return;
        }
        ((PoiLocationTracker) null).superHashCode();
    }

    @Override
    public final void onStatusChanged(String str, int i, Bundle bundle) {
        int mix = rotationIndex + 55;
        rotationNext = mix % 128;
        if ((mix % 2 != 0 ? 58 : 70) != 58) {
            return;
        }
        ((PoiLocationTracker) null).superHashCode();
    }

    /**
     * Returns the POI stored by the latest notifyLocation update.
     */
    @Override
    public final PoiModel getPoiModel() {
        int mix = rotationNext + 107;
        rotationIndex = mix % 128;
        int parity = mix % 2;
        PoiModel poiModel = this.result.poiModel;
        mix = rotationIndex + 115;
        rotationNext = mix % 128;
        if ((mix % 2 != 0 ? 3 : 36) != 36) {
            ((PoiLocationTracker) null).superHashCode();
        }
        return poiModel;
    }

    /**
     * Removing the listener first stops new updates before the tasks are cancelled and the
     * per-mode map is cleared.
     */
    @Override
    public final void stopTracking() {
        int mix = rotationIndex + 105;
        rotationNext = mix % 128;
        int length;
        WorkMode[] values;
        PoiLocationStore poiLocationStore;
        if ((mix % 2 != 0 ? 0 : 1) != 0) {
            this.listenerRegistry.removeListener(this);
            poiLocationStore = this.workState;
            values = WorkMode.values();
            length = values.length;
        } else {
            this.listenerRegistry.removeListener(this);
            poiLocationStore = this.workState;
            values = WorkMode.values();
            length = values.length;
        }
        int index = 0;
        int parity;
        while ((index < length ? 1 : 0) == 1) {
            mix = rotationNext + 77;
            rotationIndex = mix % 128;
            parity = mix % 2;
            WorkMode workMode = values[index];
            JedAIAsyncTask jedAIAsyncTask = poiLocationStore.modeStates.get(workMode).task;
            if (jedAIAsyncTask != null) {
                // Sets the task's cancelled flag and also cancels its future with interruption, so
                // both the flag and a running thread see the stop.
                jedAIAsyncTask.cancelled.set(true);
                jedAIAsyncTask.future.cancel(true);
                mix = rotationNext + 123;
                rotationIndex = mix % 128;
                parity = mix % 2;
            }
            index++;
            mix = rotationNext + 73;
            rotationIndex = mix % 128;
            parity = mix % 2;
        }
        // Clearing the map discards every EngineConfig, including loaded POI lists and timers. A
        // later startTracking creates fresh ones.
        poiLocationStore.modeStates.clear();
    }

    /**
     * Returns the location stored with the latest match update, not the raw location saved in
     * onLocationChanged.
     */
    @Override
    public final JedAILocation getLocation() {
        int mix = rotationNext + 17;
        rotationIndex = mix % 128;
        JedAILocation jedAILocation;
        if ((mix % 2 == 0 ? 48 : 74) != 48) {
            jedAILocation = this.result.location;
        } else {
            jedAILocation = this.result.location;
            int trap = ((Object[]) null).length;
        }
        mix = rotationNext + 55;
        rotationIndex = mix % 128;
        if ((mix % 2 == 0 ? 1 : 0) != 0) {
            int trap = 81 / 0;
        }
        return jedAILocation;
    }

    /**
     * Builds and loads every mode before registering the listener, so the first update finds
     * modeStates filled.
     */
    @Override
    public final void startTracking() {
        int mix = rotationIndex + 59;
        rotationNext = mix % 128;
        int parity = mix % 2;
        PoiLocationStore poiLocationStore = this.workState;
        WorkMode[] values = WorkMode.values();
        int length = values.length;
        mix = rotationNext + 1;
        rotationIndex = mix % 128;
        parity = mix % 2;
        for (int index = 0; index < length; index++) {
            WorkMode workMode = values[index];
            // Each call creates a fresh EngineConfig, replacing any entry left for that mode.
            EngineConfig createWorkModeSource = WorkModeFactory.createWorkModeSource(poiLocationStore.context, workMode);
            poiLocationStore.modeStates.put(workMode, createWorkModeSource);
            PoiStore poiStore = createWorkModeSource.storage;
            File fileStreamPath = poiStore.context.getFileStreamPath(new StringBuilder().append(poiStore.name)
                    .append(PoiStore.decryptChars(new int[]{}, 11).intern()).toString());
            try {
                // With a cache file, the POI list is read back as a serialized List, and the last
                // location is rebuilt from two preference floats that default to 0.0.
                if ((!fileStreamPath.exists() ? 57 : 83) != 57) {
                    InputStream fileInputStream = poiStore.context.openFileInput(new StringBuilder().append(poiStore.name)
                            .append(PoiStore.decryptChars(new int[]{}, 11).intern()).toString());
                    ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
                    poiStore.pois = (List) objectInputStream.readObject();
                    poiStore.lastLocation = new Location("");
                    poiStore.lastLocation.setLatitude(poiStore.prefs.getFloat(PoiStore.decryptChars(new int[]{}, 3).intern(), 0.0F));
                    poiStore.lastLocation.setLongitude(poiStore.prefs.getFloat(PoiStore.decryptChars(new int[]{}, 4).intern(), 0.0F));
                    objectInputStream.close();
                    fileInputStream.close();
                    poiStore.loaded = true;
                    PoiStore.decryptChars(new int[]{}, 33).intern();
                    (new Object[1])[0] = poiStore.name;
                } else {
                    // A missing cache file still counts as loaded, so onLocationChanged is not
                    // blocked for that mode.
                    poiStore.loaded = true;
                }
            } catch (Exception e) {
                AppLogger appLogger = PoiStore.logger;
                String intern = PoiStore.decryptChars(new int[]{}, 51).intern();
                Object[] objArr = {poiStore.name};
                appLogger.logger.log(Level.SEVERE, intern, objArr);
                if (fileStreamPath.exists()) {
                    fileStreamPath.delete();
                }
                poiStore.loaded = true;
            }
        }
        // Registration comes last; until now, onLocationChanged cannot be called through this
        // registry.
        this.listenerRegistry.addListener(this);
        mix = rotationNext + 37;
        rotationIndex = mix % 128;
        parity = mix % 2;
    }

    /**
     * Returns the timestamp stored with the latest match update.
     */
    @Override
    public final long getElapsedTime() {
        int mix = rotationNext + 103;
        rotationIndex = mix % 128;
        int parity = mix % 2;
        long timestamp = this.result.timestamp;
        mix = rotationNext + 41;
        rotationIndex = mix % 128;
        if ((mix % 2 == 0 ? 1 : 0) != 1) {
            return timestamp;
        }
        ((PoiLocationTracker) null).superHashCode();
        return timestamp;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
