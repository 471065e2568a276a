/*
 * Implements Controller by turning retry schedules and stored observer keys into queued location
 * requests, then running them. setCallback must run before close: it stores the NameResolver that
 * close uses for lookups, and it sends a daily RetryEntry to the listener. open sends a second,
 * one-off entry. remove2 and delete add and drop keys in the shared preferences. close maps each
 * stored key to its observer's provider and queues one LocationRequest per provider, setObserver
 * queues one directly, and isReady submits everything queued, waits for each result and drops each
 * request that completes.
 */
package com.fenronor.jedai.core.internal;

import android.support.annotation.NonNull;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Schedules retry entries and submits the pending location requests.
 */
@Singleton
public class TaskScheduler2 implements Controller {

    private static final AppLogger logger;

    private static int counter = 1;
    private static int mixState;
    private static long seed = -3104629488415952081L;

    private static char[] encodedTable = new char[]{};

    static {
        final String name = TaskScheduler2.class.getName();
        if (NamedLoggerRegistry.instance == null) {
            NamedLoggerRegistry.instance = new NamedLoggerRegistry();
            TaskScheduler2.mixState = (TaskScheduler2.counter + 63) % 128;
        }
        logger = NamedLoggerRegistry.instance.getOrCreate(name);
        TaskScheduler2.counter = (TaskScheduler2.mixState + 77) % 128;
    }

    /**
     * Receives the scheduled retry entries.
     */
    private final EventListener scheduler;
    private KeyValueTimer eventLogger;
    private Converter jobFactory;

    private PreferencesStore prefs;

    private NameResolver taskRepository;

    private LocationRecordStore pendingJobs;

    private TimeSource clock;

    @Inject
    public TaskScheduler2(final Converter jobFactory,
                          final PreferencesStore prefs, final EventListener scheduler,
                          final KeyValueTimer eventLogger,
                          final TimeSource clock,
                          final LocationRecordStore pendingJobs) {
        this.jobFactory = jobFactory;
        this.prefs = prefs;
        this.scheduler = scheduler;
        this.eventLogger = eventLogger;
        this.clock = clock;
        this.pendingJobs = pendingJobs;
    }

    /**
     * Decodes {@code length} characters of the encoded table starting at {@code offset}.
     */
    private static String decode(int length, char key, int offset) {
        TaskScheduler2.mixState = (TaskScheduler2.counter + 93) % 128;
        final char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            // Each output character is the table character at offset plus index, XORed with index
            // times seed and with key, then cut down to a char.
            chars[index] = (char) (int) (TaskScheduler2.encodedTable[offset + index] ^ index * TaskScheduler2.seed ^ key);
        }
        final String result = new String(chars);
        TaskScheduler2.counter = (TaskScheduler2.mixState + 89) % 128;
        return result;
    }

    /**
     * Stores the callback and schedules the daily retry entry.
     *
     * @param callback the callback that resolves observers by key
     */
    @Override
    public final void setCallback(@NonNull final NameResolver callback) {
        // close looks up every stored key through this resolver, so it has to be set first.
        taskRepository = callback;

        final RetryEntry.Row row = new RetryEntry.Row(decode(13, '\0', 0).intern());
        // 86400000 is 24 × 60 × 60 × 1000 and 3600000 is 60 × 60 × 1000, which is a day and an
        // hour when read as milliseconds.
        row.expiryTime = 86400000L;
        row.valid = true;
        row.criteria = false;
        row.internet = true;
        row.trackingTime = 3L;
        row.minimumTrackingTime = 3600000L;
        final RetryEntry retryEntry = row.build();
        // The built entry is handed to the listener and not kept here.
        scheduler.onEvent(retryEntry);

        TaskScheduler2.mixState = (TaskScheduler2.counter + 33) % 128;
    }

    /**
     * Queues a location request for every observer whose key is stored in the preferences.
     */
    @Override
    public final void close() {
        // Walks every key in the preferences whatever its stored value is.
        final Iterator<String> iterator = prefs.preferences.getAll().keySet().iterator();
        while (iterator.hasNext()) {
            TaskScheduler2.mixState = (TaskScheduler2.counter + 89) % 128;
            final String key = iterator.next();
            final Observer observer = taskRepository.lookup(key);
            if (observer == null) {
                // A stored key with no registered observer ends the loop with an exception.
                // Requests already queued for earlier keys stay queued.
                throw new IllegalStateException(decode(25, '\u439e', 154).intern() + key);
            }
            final AbstractNamedComponent namedProvider = observer.getProvider();
            // Observers without a provider are skipped, and nothing is queued for them.
            if (namedProvider == null) {
                TaskScheduler2.counter = (TaskScheduler2.mixState + 33) % 128;
                decode(44, '\u6ee2', 69).intern();
                (new Object[1])[0] = observer.getName();
                TaskScheduler2.counter = (TaskScheduler2.mixState + 11) % 128;
                continue;
            }
            // For this one key, the timer is reset and then stopped with the clock's interval. Its
            // request is still queued below, like any other key's.
            if (key.equals(decode(22, '\0', 113).intern())) {
                TaskScheduler2.counter = (TaskScheduler2.mixState + 111) % 128;
                eventLogger.reset();
                eventLogger.stopTimer(decode(19, '\0', 135).intern(), clock.getInterval());
            }
            final LocationRequest newJob = namedProvider.createTask();
            pendingJobs.addRecord(newJob);
        }
    }

    /**
     * Submits every pending request and waits for the results.
     *
     * @return true when no pending requests are left
     */
    @Override
    public final boolean isReady() {
        // The records are read here to submit them and read again at the end, after removals, so
        // the result reflects what the completed tasks removed.
        final Collection<LocationRequest> jobs = pendingJobs.getRecords();
        final Map<Future<?>, LocationRequest> records = new HashMap<>();
        final Iterator<LocationRequest> jobIterator = jobs.iterator();
        TaskScheduler2.mixState = (TaskScheduler2.counter + 29) % 128;
        while (jobIterator.hasNext()) {
            final LocationRequest pendingRecord = jobIterator.next();
            decode(25, '\u07a7', 179).intern();
            (new Object[1])[0] = pendingRecord;
            final Subscription task = jobFactory.convert(pendingRecord);
            // All requests are submitted before any waiting starts, so they can run at the same
            // time. The future is kept on the subscription and used as the map key, which links
            // each result back to its request.
            task.pending = task.executor.submit(new RequestCallable(task, null));
            records.put(task.pending, pendingRecord);
            TaskScheduler2.counter = (TaskScheduler2.mixState + 1) % 128;
        }
        final Iterator<Map.Entry<Future<?>, LocationRequest>> iterator = records.entrySet().iterator();
        while (iterator.hasNext()) {
            final Map.Entry<Future<?>, LocationRequest> entry = iterator.next();
            try {
                // get blocks until the task finishes, and the record whose id the result carries
                // is removed. If the wait is interrupted or the task fails, the error is logged
                // and the request stays in the store.
                final StringDecoder record = (StringDecoder) entry.getKey().get();
                pendingJobs.removeById(record.id);
                decode(25, '\0', 204).intern();
                (new Object[1])[0] = entry.getValue();
            } catch (InterruptedException e) {
                logger.logSevere(e, decode(48, '\uf24e', 229).intern(),
                        new Object[]{entry.getValue()});
            } catch (ExecutionException e) {
                logger.logSevere(e, decode(37, '\0', 277).intern(),
                        new Object[]{entry.getValue()});
            }
        }
        decode(42, '\0', 314).intern();
        (new Object[1])[0] = pendingJobs.getRecords().size();
        // Example: three queued requests of which two complete leave one record, so false is
        // returned, and a later call submits that remaining one again.
        if (pendingJobs.getRecords().size() <= 0) {
            TaskScheduler2.mixState = (TaskScheduler2.counter + 53) % 128;
            return true;
        }
        return false;
    }

    /**
     * Stores the key in the preferences unless it is already there.
     *
     * @param key the key to store
     */
    @Override
    public final void remove2(@NonNull final String key) {
        // Returns early for a key that is already present, so an existing value is never
        // overwritten. apply writes asynchronously: the change shows at once through this
        // SharedPreferences but reaches disk later.
        if (prefs.preferences.contains(key)) return;

        TaskScheduler2.mixState = (TaskScheduler2.counter + 23) % 128;
        final PreferencesStore store = prefs;
        if (!store.preferences.contains(key)) {
            store.preferences.edit().putBoolean(key, PreferencesStore.trueValue).apply();
        }
        decode(27, '\0', 13).intern();
        (new Object[1])[0] = key;

        TaskScheduler2.mixState = (TaskScheduler2.counter + 13) % 128;
    }

    /**
     * Removes the key from the preferences if it is stored there.
     *
     * @param id the key to remove
     */
    @Override
    public final void delete(@NonNull final String id) {
        final PreferencesStore store = prefs;
        boolean removed;
        if (store.preferences.contains(id)) {
            TaskScheduler2.counter = (TaskScheduler2.mixState + 49) % 128;
            // Only an existing key is removed. For an absent id nothing is written and the method
            // returns straight away.
            store.preferences.edit().remove(id).apply();
            removed = true;
        } else {
            removed = false;
        }

        if (!removed) {
            return;
        }
        TaskScheduler2.counter = (TaskScheduler2.mixState + 109) % 128;
        if (TaskScheduler2.counter % 2 == 0) {
            decode(93, '\u25e4', 29).intern();
            (new Object[1])[0] = id;
            return;
        }
        decode(29, '\u25e4', 40).intern();
        (new Object[1])[0] = id;
    }

    /**
     * Schedules the one-off retry entry.
     */
    @Override
    public final void open() {
        // Unlike the daily entry, this one sets inertial and does not set expiry or tracking
        // times.
        final RetryEntry.Row row = new RetryEntry.Row(decode(10, '\u71a9', 356).intern());
        row.internet = true;
        row.criteria = false;
        row.valid = true;
        row.inertial = true;
        scheduler.onEvent(row.build());

        TaskScheduler2.mixState = (TaskScheduler2.counter + 99) % 128;
    }

    /**
     * Queues the location request of the observer's provider, if it has one.
     *
     * @param provider the observer to read the provider from
     */
    @Override
    public final void setObserver(final Observer provider) {
        TaskScheduler2.mixState = (TaskScheduler2.counter + 103) % 128;
        // Does the same queuing step that close does for each key, but for the single observer
        // passed in. A null provider queues nothing, and a null observer throws
        // NullPointerException here.
        final AbstractNamedComponent namedProvider = provider.getProvider();
        if (namedProvider == null) {
            return;
        }
        TaskScheduler2.counter = (TaskScheduler2.mixState + 49) % 128;
        final LocationRequest newJob = namedProvider.createTask();
        pendingJobs.addRecord(newJob);
    }

}
