package com.fenronor.jedai.core.internal;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Handler;

import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JedAiComponent implements ApiComponent {

    public static ApiComponent.ApiComponentBuilder builder() {
        return new JedAiComponent.Builder();
    }

    private MembersInjector<JedAIApiWrapperThreadSafe>
            jedAIApiWrapperThreadSafeMembersInjector;
    private Provider<Context> appContextProvider;
    private Provider<ListenerRegistry> listenerRegistryHolderProvider;
    private Provider<AlarmManager> provideAlarmManagerProvider;
    private Provider<AlarmHolder> alarmSchedulerProvider;
    private Provider<KeyValueTimer> keyValueTimerHolderProvider;
    private Provider<WatchdogScheduler> sensorModuleProvider;
    private Provider<Lifecycle> provideBatteryProvider;
    private Provider<NetworkSource> localPrefsProvider;
    private Provider<EventListener> eventLoggerProvider;
    private Provider<Controller> schedulerProvider;
    private Provider<JobFactory> providePlatformProvider;
    private Provider<String> profileKeyProvider;
    private Provider<TimeSource> taskNameProvider;
    private Provider<DeviceIdStore> profileKeyProvider2;
    private Provider<DeviceInfo> cacheKeyProvider;
    private Provider<ApiTaskFactory> serviceBundleProvider;
    private Provider<CrashHandler> apiClientProvider;
    private Provider<PoiTracker> apiKeyProvider;
    private Provider<PoiVisitTracker> sensorConfigProvider;
    private Provider<SdkLifecycle> apiSdkProvider;

    private JedAiComponent(final Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    static final class Builder implements ApiComponentBuilder {
        private static int stepCounter = 1;
        private static int branchCounter;
        private static char[] charTable = {};

        private AlarmModule alarmModule;

        private AppComponent appComponent;

        private Context appContext;

        private Handler handler;

        private Builder() {}

        // Decodes an encoded string constant.
        private static String decode(String source, int[] key, boolean reverse) {
            try {
                byte[] bytes = source != null ? source.getBytes("") : null;
                int index = 0;
                int start = key[0];
                int length = key[1];
                int subtrahend = key[2];
                int rotation = key[3];
                char[] table = charTable;
                char[] chars = new char[length];
                System.arraycopy(table, start, chars, 0, length);
                if (bytes != null) {
                    char[] decoded = new char[length];
                    char previous = '\0';
                    for (int i = 0; i < length; i++) {
                        if (bytes[i] == 1) {
                            int step = stepCounter + 39;
                            branchCounter = step % 128;
                            decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                        } else {
                            decoded[i] = (char) ((chars[i] << 1) - previous);
                        }
                        previous = decoded[i];
                    }
                    chars = decoded;
                }
                if (rotation > 0) {
                    int step = stepCounter + 75;
                    branchCounter = step % 128;
                    if (step % 2 != 0) {
                        char[] copy = new char[length];
                        System.arraycopy(chars, 0, copy, 1, length);
                        System.arraycopy(copy, 1, chars, length % rotation, rotation);
                        System.arraycopy(copy, rotation, chars, 1, length + rotation);
                    } else {
                        char[] copy = new char[length];
                        System.arraycopy(chars, 0, copy, 0, length);
                        int split = length - rotation;
                        System.arraycopy(copy, 0, chars, split, rotation);
                        System.arraycopy(copy, rotation, chars, 0, split);
                    }
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    for (int i = 0; i < length; i++) {
                        reversed[i] = chars[length - i - 1];
                    }
                    int step = branchCounter + 93;
                    stepCounter = step % 128;
                    chars = reversed;
                }
                if (subtrahend > 0) {
                    while (index < length) {
                        int step = branchCounter + 117;
                        stepCounter = step % 128;
                        if (step % 2 == 0) {
                            chars[index] >>>= key[3];
                            index += 117;
                            continue;
                        }
                        chars[index] -= key[2];
                        index++;
                    }
                }
                return new String(chars);
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        @Override
        public ApiComponentBuilder withModule(final AppComponent appComponent) {
            int step = branchCounter + 7;
            stepCounter = step % 128;
            this.appComponent = Preconditions.checkNotNull(appComponent);
            if (step % 2 == 0) {
                ((Builder) null).superHashCode();
            }
            int next = branchCounter + 19;
            stepCounter = next % 128;
            return this;
        }

        @Override
        public ApiComponentBuilder withContext(final Context appContext) {
            int step = stepCounter + 31;
            branchCounter = step % 128;
            this.appContext = Preconditions.checkNotNull(appContext);
            int next = stepCounter + 89;
            branchCounter = next % 128;
            return this;
        }

        @Override
        public ApiComponentBuilder withHandler(final Handler handler) {
            int step = stepCounter + 5;
            branchCounter = step % 128;
            this.handler = Preconditions.checkNotNull(handler);
            int next = branchCounter + 51;
            stepCounter = next % 128;
            return this;
        }

        @Override
        @SuppressWarnings("NullAway")
        public ApiComponent build() {
            int step = branchCounter + 73;
            stepCounter = step % 128;
            if (step % 2 == 0) {
                ((Builder) null).superHashCode();
            }
            if (this.alarmModule == null) {
                this.alarmModule = new AlarmModule();
                int next = branchCounter + 45;
                stepCounter = next % 128;
            }
            if (this.appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName()
                        + decode("", new int[]{}, false).intern());
            }
            if (this.appContext == null) {
                throw new IllegalStateException(Context.class.getCanonicalName()
                        + decode("", new int[]{}, false).intern());
            }
            if (this.handler == null) {
                throw new IllegalStateException(Handler.class.getCanonicalName()
                        + decode("", new int[]{}, false).intern());
            }
            return new JedAiComponent(this);
        }

        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        this.appContextProvider = InstanceFactory.create(builder.appContext);
        this.listenerRegistryHolderProvider =
                new JedAiComponent.ListenerRegistryHolderProvider(builder.appComponent);
        this.provideAlarmManagerProvider =
                DoubleCheck.provider(
                        AlarmManagerProvider.create(builder.alarmModule, appContextProvider));
        this.alarmSchedulerProvider =
                DoubleCheck.provider(
                        AlarmSchedulerFactory.create(appContextProvider, provideAlarmManagerProvider));
        this.keyValueTimerHolderProvider =
                new JedAiComponent.KeyValueTimerHolderProvider(builder.appComponent);
        this.sensorModuleProvider =
                DoubleCheck.provider(
                        SensorModuleFactory.create(
                                alarmSchedulerProvider, appContextProvider, keyValueTimerHolderProvider));
        this.provideBatteryProvider =
                DoubleCheck.provider(
                        ServiceProviderFactory.create(builder.alarmModule, sensorModuleProvider));
        this.localPrefsProvider =
                new JedAiComponent.PreferenceKeyProviderProvider(builder.appComponent);
        this.eventLoggerProvider =
                new JedAiComponent.LocationProviderProvider(builder.appComponent);
        this.schedulerProvider = new JedAiComponent.SchedulerProviderProvider(builder.appComponent);
        this.providePlatformProvider =
                JobFactoryFactory.create(schedulerProvider);
        this.profileKeyProvider =
                new JedAiComponent.InternalComponentProviderProvider(builder.appComponent);
        this.taskNameProvider = new JedAiComponent.TaskNameProviderProvider(builder.appComponent);
        this.profileKeyProvider2 =
                new JedAiComponent.ProfileKeyProviderProvider(builder.appComponent);
        this.cacheKeyProvider = new JedAiComponent.SensorConfigProviderProvider(builder.appComponent);
        this.serviceBundleProvider =
                DoubleCheck.provider(
                        ApiTaskFactoryFactory.create(
                                appContextProvider,
                                profileKeyProvider,
                                keyValueTimerHolderProvider,
                                taskNameProvider,
                                profileKeyProvider2,
                                cacheKeyProvider));
        this.apiClientProvider = new JedAiComponent.ConnectionConfigProviderProvider(builder.appComponent);
        this.apiKeyProvider =
                new JedAiComponent.ApiKeyProviderProvider(builder.appComponent);
        this.sensorConfigProvider =
                new JedAiComponent.ServiceAccessProviderProvider(builder.appComponent);
        this.apiSdkProvider =
                DoubleCheck.provider(
                        CoreComponentFactory.create(
                                appContextProvider,
                                listenerRegistryHolderProvider,
                                provideBatteryProvider,
                                localPrefsProvider,
                                eventLoggerProvider,
                                providePlatformProvider,
                                schedulerProvider,
                                serviceBundleProvider,
                                cacheKeyProvider,
                                keyValueTimerHolderProvider,
                                apiClientProvider,
                                apiKeyProvider,
                                sensorConfigProvider));
        this.jedAIApiWrapperThreadSafeMembersInjector =
                ApiWrapperMembersInjector.create(apiSdkProvider);
    }

    @Override
    public void inject(final JedAIApiWrapperThreadSafe jedAIApiWrapperThreadSafe) {
        jedAIApiWrapperThreadSafeMembersInjector.injectMembers(jedAIApiWrapperThreadSafe);
    }

    static final class ListenerRegistryHolderProvider implements Provider<ListenerRegistry> {
        private static int branchCounter;
        private static boolean reverseChars = true;
        private static boolean useBytes = true;
        private static int charShift = 242;
        private static int stepCounter = 1;
        private static char[] charTable = {};
        private final AppComponent appComponent;

        ListenerRegistryHolderProvider(final AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        // Decodes an encoded string constant.
        private static String decode(String byteSource, String charSource, int[] indices, int offset) {
            try {
                char[] chars = null;
                if (charSource != null) {
                    int step = branchCounter + 91;
                    stepCounter = step % 128;
                    chars = charSource.toCharArray();
                    if (step % 2 == 0) {
                        ((ListenerRegistryHolderProvider) null).superHashCode();
                    }
                }
                byte[] bytes = byteSource != null ? byteSource.getBytes("") : null;
                char[] table = charTable;
                int shift = charShift;
                int i = 0;
                if (!useBytes) {
                    if (reverseChars) {
                        int step = stepCounter + 45;
                        branchCounter = step % 128;
                        int length = chars.length;
                        char[] result = new char[length];
                        for (; i < length; i++) {
                            result[i] = (char) (table[chars[length - 1 - i] - offset] - shift);
                        }
                        return new String(result);
                    }
                    int length = indices.length;
                    char[] result = new char[length];
                    while (i < length) {
                        int step = branchCounter + 5;
                        stepCounter = step % 128;
                        if (step % 2 == 0) {
                            result[i] = (char) (table[indices[length >>> 0 << i] - offset] / shift);
                            i += 104;
                            continue;
                        }
                        result[i] = (char) (table[indices[length - 1 - i] - offset] - shift);
                        i++;
                    }
                    return new String(result);
                }
                int length = bytes.length;
                char[] result = new char[length];
                int index = 0;
                while (index < length) {
                    int step = branchCounter + 63;
                    stepCounter = step % 128;
                    if (step % 2 == 0) {
                        result[index] = (char) (table[bytes[length % 0 >> index] - offset] >> shift);
                        index += 90;
                        continue;
                    }
                    result[index] = (char) (table[bytes[length - 1 - index] + offset] - shift);
                    index++;
                }
                return new String(result);
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        @Override
        public ListenerRegistry get() {
            int step = stepCounter + 103;
            branchCounter = step % 128;
            ListenerRegistry listenerRegistry = appComponent.getEventBus();
            int offset = step % 2 != 0 ? 14 : 127;
            ListenerRegistry checked = Preconditions.checkNotNull(
                    listenerRegistry, decode("", null, null, offset).intern());
            int next = branchCounter + 21;
            stepCounter = next % 128;
            if (next % 2 == 0) {
                int ignored = 20 / 0;
            }
            return checked;
        }

        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    static final class KeyValueTimerHolderProvider implements Provider<KeyValueTimer> {
        private static int stepCounter = 1;
        private static int branchCounter;
        private static char[] charTable = {};
        private final AppComponent appComponent;

        KeyValueTimerHolderProvider(final AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        // Decodes an encoded string constant.
        private static String decode(String source, int[] key, boolean reverse) {
            try {
                byte[] bytes = null;
                int step = stepCounter + 111;
                branchCounter = step % 128;
                int index = 0;
                if (step % 2 != 0) {
                    int ignored = ((Object[]) null).length;
                }
                if (source != null) {
                    bytes = source.getBytes("");
                }
                int start = key[0];
                int length = key[1];
                int subtrahend = key[2];
                int rotation = key[3];
                char[] table = charTable;
                char[] chars = new char[length];
                System.arraycopy(table, start, chars, 0, length);
                char[] decoded;
                if (bytes != null) {
                    int setupStep = stepCounter + 9;
                    branchCounter = setupStep % 128;
                    decoded = new char[length];
                    int i = 0;
                    char previous = setupStep % 2 != 0 ? '\u0001' : '\0';
                    while (i < length) {
                        int loopStep = stepCounter + 87;
                        branchCounter = loopStep % 128;
                        if (bytes[i] == 1) {
                            int bitStep = branchCounter + 121;
                            stepCounter = bitStep % 128;
                            decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                        } else {
                            decoded[i] = (char) ((chars[i] << 1) - previous);
                        }
                        previous = decoded[i];
                        i++;
                        int endStep = stepCounter + 85;
                        branchCounter = endStep % 128;
                    }
                } else {
                    decoded = chars;
                }
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(decoded, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, decoded, split, rotation);
                    System.arraycopy(copy, rotation, decoded, 0, split);
                }
                char[] ordered;
                if (!reverse) {
                    ordered = decoded;
                } else {
                    ordered = new char[length];
                    int reverseStep = stepCounter + 63;
                    branchCounter = reverseStep % 128;
                    for (int i = 0; i < length; i++) {
                        ordered[i] = decoded[length - i - 1];
                    }
                }
                if (subtrahend > 0) {
                    for (; index < length; index++) {
                        ordered[index] -= key[2];
                    }
                }
                String result = new String(ordered);
                int endStep = branchCounter + 11;
                stepCounter = endStep % 128;
                if (endStep % 2 == 0) {
                    int ignored = ((Object[]) null).length;
                }
                return result;
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        @Override
        public KeyValueTimer get() {
            int step = stepCounter + 15;
            branchCounter = step % 128;
            KeyValueTimer keyValueTimer = Preconditions.checkNotNull(
                    appComponent.getApiClient(), decode("", new int[]{}, false).intern());
            int next = branchCounter + 87;
            stepCounter = next % 128;
            if (next % 2 == 0) {
                int ignored = ((Object[]) null).length;
            }
            return keyValueTimer;
        }

        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    static final class PreferenceKeyProviderProvider implements Provider<NetworkSource> {
        private static int stepCounter = 1;
        private static long xorKey = -1005017288072181563L;
        private static int branchCounter;
        private static char[] charTable = {};
        private final AppComponent appComponent;

        PreferenceKeyProviderProvider(final AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        // Decodes an encoded string constant.
        private static String decode(int length, int start, char mask) {
            int step = stepCounter + 79;
            branchCounter = step % 128;
            char[] chars = new char[length];
            for (int i = 0; i < length; i++) {
                int loopStep = stepCounter + 57;
                branchCounter = loopStep % 128;
                chars[i] = (char) (charTable[start + i] ^ i * xorKey ^ mask);
            }
            return new String(chars);
        }

        @Override
        public NetworkSource get() {
            int step = branchCounter + 3;
            stepCounter = step % 128;
            NetworkSource networkSource;
            String message;
            if (step % 2 == 0) {
                networkSource = appComponent.getSensorHub();
                message = decode(17, 1, '\0');
            } else {
                networkSource = appComponent.getSensorHub();
                message = decode(56, 0, '\0');
            }
            NetworkSource checked = Preconditions.checkNotNull(networkSource, message.intern());
            int next = stepCounter + 43;
            branchCounter = next % 128;
            if (next % 2 != 0) {
                ((PreferenceKeyProviderProvider) null).superHashCode();
            }
            return checked;
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    static final class LocationProviderProvider implements Provider<EventListener> {
        private static int branchCounter;
        private static char xorKey = '\u6faf';
        private static int stepCounter = 1;
        private final AppComponent appComponent;

        LocationProviderProvider(final AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        // Decodes an encoded string constant.
        private static String decode(String iv, String key, int shift, char mask, String data) {
            char[] dataChars = null;
            if (data != null) {
                int step = branchCounter + 17;
                stepCounter = step % 128;
                dataChars = data.toCharArray();
            }
            char[] keyChars = key != null ? key.toCharArray() : null;
            char[] ivChars = null;
            if (iv != null) {
                int step = branchCounter + 39;
                stepCounter = step % 128;
                ivChars = iv.toCharArray();
                if (step % 2 == 0) {
                    int ignored = 38 / 0;
                }
            }
            char[] keyState = keyChars.clone();
            char[] ivState = ivChars.clone();
            keyState[0] = (char) (mask ^ keyState[0]);
            ivState[2] += (char) shift;
            int length = dataChars.length;
            char[] result = new char[length];
            int i = 0;
            while (i < length) {
                int step = stepCounter + 3;
                branchCounter = step % 128;
                if (step % 2 != 0) {
                    CipherMixer.mixBlocks(keyState, ivState, i);
                    result[i] = (char) ((long) (dataChars[i] & keyState[i >> 2 >> 3]) / xorKey);
                    i += 37;
                    continue;
                }
                CipherMixer.mixBlocks(keyState, ivState, i);
                result[i] = (char) ((long) (dataChars[i] ^ keyState[(i + 3) % 4]) ^ xorKey);
                i++;
            }
            String decoded = new String(result);
            int endStep = stepCounter + 87;
            branchCounter = endStep % 128;
            if (endStep % 2 != 0) {
                int ignored = ((Object[]) null).length;
            }
            return decoded;
        }

        @Override
        public EventListener get() {
            int step = branchCounter + 51;
            stepCounter = step % 128;
            EventListener eventListener = Preconditions.checkNotNull(
                    appComponent.getCacheStore(),
                    decode("\0\0\0\0", "", 0, '\uccde', "").intern());
            int next = branchCounter + 83;
            stepCounter = next % 128;
            if (next % 2 == 0) {
                int ignored = 36 / 0;
            }
            return eventListener;
        }
    }

    static final class SchedulerProviderProvider implements Provider<Controller> {
        private static char gridSize = '\u0005';
        private static int stepCounter = 1;
        private static int branchCounter;
        private static char[] charTable = {};
        private final AppComponent appComponent;

        SchedulerProviderProvider(final AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        // Decodes an encoded string constant.
        private static String decode(int length, String source, byte adjustment) {
            char[] chars = null;
            int step = stepCounter + 5;
            branchCounter = step % 128;
            if (source != null) {
                int sourceStep = stepCounter + 105;
                branchCounter = sourceStep % 128;
                chars = source.toCharArray();
                if (sourceStep % 2 != 0) {
                    ((SchedulerProviderProvider) null).superHashCode();
                }
            }
            char[] table = charTable;
            char size = gridSize;
            char[] result = new char[length];
            if (length % 2 != 0) {
                int oddStep = stepCounter + 71;
                branchCounter = oddStep % 128;
                length--;
                result[length] = (char) (chars[length] - adjustment);
            }
            if (length > 1) {
                for (int i = 0; i < length; i += 2) {
                    char first = chars[i];
                    int pair = i + 1;
                    char second = chars[pair];
                    if (first == second) {
                        int equalStep = branchCounter + 61;
                        stepCounter = equalStep % 128;
                        if (equalStep % 2 != 0) {
                            result[i] = (char) (first - adjustment);
                            result[pair] = (char) (second - adjustment);
                        } else {
                            result[i] = (char) (first >>> adjustment);
                            result[pair] = (char) (second % adjustment);
                        }
                    } else {
                        int firstRow = IntMath.divide(first, size);
                        int firstColumn = IntMath.remainder(first, size);
                        int secondRow = IntMath.divide(second, size);
                        int secondColumn = IntMath.remainder(second, size);
                        if (firstColumn == secondColumn) {
                            int columnStep = stepCounter + 27;
                            branchCounter = columnStep % 128;
                            int firstShifted = IntMath.previousIndex(firstRow, size);
                            int secondShifted = IntMath.previousIndex(secondRow, size);
                            int firstIndex = IntMath.multiplyAdd(firstShifted, firstColumn, size);
                            int secondIndex = IntMath.multiplyAdd(secondShifted, secondColumn, size);
                            result[i] = table[firstIndex];
                            result[pair] = table[secondIndex];
                        } else if (firstRow == secondRow) {
                            int firstShifted = IntMath.previousIndex(firstColumn, size);
                            int secondShifted = IntMath.previousIndex(secondColumn, size);
                            int firstIndex = IntMath.multiplyAdd(firstRow, firstShifted, size);
                            int secondIndex = IntMath.multiplyAdd(secondRow, secondShifted, size);
                            result[i] = table[firstIndex];
                            result[pair] = table[secondIndex];
                        } else {
                            int firstIndex = IntMath.multiplyAdd(firstRow, secondColumn, size);
                            int secondIndex = IntMath.multiplyAdd(secondRow, firstColumn, size);
                            result[i] = table[firstIndex];
                            result[pair] = table[secondIndex];
                        }
                    }
                }
            }
            return new String(result);
        }

        @Override
        public Controller get() {
            int step = branchCounter + 41;
            stepCounter = step % 128;
            Controller controller;
            int length;
            int adjustment;
            if (step % 2 == 0) {
                controller = appComponent.getAuthStore();
                length = 11;
                adjustment = 64;
            } else {
                controller = appComponent.getAuthStore();
                length = 56;
                adjustment = 14;
            }
            return Preconditions.checkNotNull(controller, decode(length, "", (byte) adjustment).intern());
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    static final class InternalComponentProviderProvider implements Provider<String> {
        private static int stepCounter = 1;
        private static int branchCounter;
        private static int charOffset = 43;
        private final AppComponent appComponent;

        InternalComponentProviderProvider(final AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        // Decodes an encoded string constant.
        private static String decode(int shift, boolean reverse, String source, int rotation, int length) {
            char[] chars = null;
            if (source != null) {
                int step = stepCounter + 61;
                branchCounter = step % 128;
                chars = source.toCharArray();
                if (step % 2 != 0) {
                    int ignored = ((Object[]) null).length;
                }
            }
            char[] shifted = new char[length];
            for (int i = 0; i < length; i++) {
                int step = stepCounter + 59;
                branchCounter = step % 128;
                shifted[i] = (char) (chars[i] + shift);
                shifted[i] -= charOffset;
            }
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(shifted, 0, copy, 0, length);
                int split = length - rotation;
                System.arraycopy(copy, 0, shifted, split, rotation);
                System.arraycopy(copy, rotation, shifted, 0, split);
            }
            char[] result;
            if (reverse) {
                int step = stepCounter + 31;
                branchCounter = step % 128;
                result = new char[length];
                int i = 0;
                while (i < length) {
                    int loopStep = branchCounter + 85;
                    stepCounter = loopStep % 128;
                    if (loopStep % 2 == 0) {
                        result[i] = shifted[(length >>> i) % 1];
                        i += 33;
                        continue;
                    }
                    result[i] = shifted[length - i - 1];
                    i++;
                }
            } else {
                result = shifted;
            }
            return new String(result);
        }

        @Override
        public String get() {
            int step = branchCounter + 61;
            stepCounter = step % 128;
            String value = Preconditions.checkNotNull(
                    appComponent.getBaseUrl(), decode(138, true, "", 35, 56).intern());
            int next = branchCounter + 53;
            stepCounter = next % 128;
            if (next % 2 == 0) {
                int ignored = ((Object[]) null).length;
            }
            return value;
        }
    }

    static final class TaskNameProviderProvider implements Provider<TimeSource> {
        private static int stepCounter = 1;
        private static char gridSize = '\u0005';
        private static int branchCounter;
        private static char[] charTable = {};
        private final AppComponent appComponent;

        TaskNameProviderProvider(final AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        // Decodes an encoded string constant.
        private static String decode(int length, String source, byte adjustment) {
            char[] chars = source != null ? source.toCharArray() : null;
            char[] table = charTable;
            char size = gridSize;
            char[] result = new char[length];
            if (length % 2 != 0) {
                int step = stepCounter + 47;
                branchCounter = step % 128;
                if (step % 2 != 0) {
                    length += 127;
                    result[length] = (char) (chars[length] / adjustment);
                } else {
                    length--;
                    result[length] = (char) (chars[length] - adjustment);
                }
            }
            if (length > 1) {
                int step = branchCounter + 29;
                stepCounter = step % 128;
                int i = step % 2 == 0 ? 1 : 0;
                for (; i < length; i += 2) {
                    char first = chars[i];
                    int pair = i + 1;
                    char second = chars[pair];
                    if (first == second) {
                        int equalStep = branchCounter + 13;
                        stepCounter = equalStep % 128;
                        result[i] = (char) (first - adjustment);
                        result[pair] = (char) (second - adjustment);
                    } else {
                        int firstRow = IntMath.divide(first, size);
                        int firstColumn = IntMath.remainder(first, size);
                        int secondRow = IntMath.divide(second, size);
                        int secondColumn = IntMath.remainder(second, size);
                        if (firstColumn == secondColumn) {
                            int columnStep = stepCounter + 125;
                            branchCounter = columnStep % 128;
                            int firstShifted = IntMath.previousIndex(firstRow, size);
                            int secondShifted = IntMath.previousIndex(secondRow, size);
                            int firstIndex = IntMath.multiplyAdd(firstShifted, firstColumn, size);
                            int secondIndex = IntMath.multiplyAdd(secondShifted, secondColumn, size);
                            result[i] = table[firstIndex];
                            result[pair] = table[secondIndex];
                        } else if (firstRow == secondRow) {
                            int firstShifted = IntMath.previousIndex(firstColumn, size);
                            int secondShifted = IntMath.previousIndex(secondColumn, size);
                            int firstIndex = IntMath.multiplyAdd(firstRow, firstShifted, size);
                            int secondIndex = IntMath.multiplyAdd(secondRow, secondShifted, size);
                            result[i] = table[firstIndex];
                            result[pair] = table[secondIndex];
                        } else {
                            int firstIndex = IntMath.multiplyAdd(firstRow, secondColumn, size);
                            int secondIndex = IntMath.multiplyAdd(secondRow, firstColumn, size);
                            result[i] = table[firstIndex];
                            result[pair] = table[secondIndex];
                        }
                    }
                }
            }
            return new String(result);
        }

        @Override
        public TimeSource get() {
            int step = stepCounter + 105;
            branchCounter = step % 128;
            TimeSource timeSource = Preconditions.checkNotNull(
                    appComponent.getPreferences(), decode(56, "", (byte) 72).intern());
            int next = branchCounter + 113;
            stepCounter = next % 128;
            if (next % 2 == 0) {
                int ignored = 55 / 0;
            }
            return timeSource;
        }
    }

    static final class ProfileKeyProviderProvider implements Provider<DeviceIdStore> {
        private static int branchCounter;
        private static int stepCounter = 1;
        private static char gridSize = '\u0005';
        private static char[] charTable = {};
        private final AppComponent appComponent;

        ProfileKeyProviderProvider(final AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        // Decodes an encoded string constant.
        private static String decode(int length, String source, byte adjustment) {
            char[] chars = null;
            int step = stepCounter + 87;
            branchCounter = step % 128;
            if (step % 2 != 0) {
                int ignored = 14 / 0;
            }
            if (source != null) {
                int sourceStep = stepCounter + 21;
                branchCounter = sourceStep % 128;
                chars = source.toCharArray();
                if (sourceStep % 2 != 0) {
                    ((ProfileKeyProviderProvider) null).superHashCode();
                }
            }
            char[] table = charTable;
            char size = gridSize;
            char[] result = new char[length];
            if (length % 2 != 0) {
                int oddStep = stepCounter + 83;
                branchCounter = oddStep % 128;
                if (oddStep % 2 != 0) {
                    length += 63;
                    result[length] = (char) (chars[length] % adjustment);
                } else {
                    length--;
                    result[length] = (char) (chars[length] - adjustment);
                }
            }
            if (length > 1) {
                int pairStep = branchCounter + 3;
                stepCounter = pairStep % 128;
                for (int i = 0; i < length; i += 2) {
                    char first = chars[i];
                    int pair = i + 1;
                    char second = chars[pair];
                    if (first == second) {
                        result[i] = (char) (first - adjustment);
                        result[pair] = (char) (second - adjustment);
                    } else {
                        int firstRow = IntMath.divide(first, size);
                        int firstColumn = IntMath.remainder(first, size);
                        int secondRow = IntMath.divide(second, size);
                        int secondColumn = IntMath.remainder(second, size);
                        if (firstColumn == secondColumn) {
                            int firstShifted = IntMath.previousIndex(firstRow, size);
                            int secondShifted = IntMath.previousIndex(secondRow, size);
                            int firstIndex = IntMath.multiplyAdd(firstShifted, firstColumn, size);
                            int secondIndex = IntMath.multiplyAdd(secondShifted, secondColumn, size);
                            result[i] = table[firstIndex];
                            result[pair] = table[secondIndex];
                            int columnStep = stepCounter + 25;
                            branchCounter = columnStep % 128;
                        } else if (firstRow != secondRow) {
                            int firstIndex = IntMath.multiplyAdd(firstRow, secondColumn, size);
                            int secondIndex = IntMath.multiplyAdd(secondRow, firstColumn, size);
                            result[i] = table[firstIndex];
                            result[pair] = table[secondIndex];
                        } else {
                            int firstShifted = IntMath.previousIndex(firstColumn, size);
                            int secondShifted = IntMath.previousIndex(secondColumn, size);
                            int firstIndex = IntMath.multiplyAdd(firstRow, firstShifted, size);
                            int secondIndex = IntMath.multiplyAdd(secondRow, secondShifted, size);
                            result[i] = table[firstIndex];
                            result[pair] = table[secondIndex];
                        }
                    }
                }
            }
            return new String(result);
        }

        @Override
        public DeviceIdStore get() {
            int step = stepCounter + 99;
            branchCounter = step % 128;
            DeviceIdStore deviceIdStore = Preconditions.checkNotNull(
                    appComponent.getLogger(), decode(56, "", (byte) 40).intern());
            int next = stepCounter + 93;
            branchCounter = next % 128;
            if (next % 2 != 0) {
                ((ProfileKeyProviderProvider) null).superHashCode();
            }
            return deviceIdStore;
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    static final class SensorConfigProviderProvider implements Provider<DeviceInfo> {
        private static int branchCounter;
        private static int stepCounter = 1;
        private static int[] cipherKey = {};
        private final AppComponent appComponent;

        SensorConfigProviderProvider(final AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        // Decodes an encoded string constant.
        private static String decode(int[] blocks, int length) {
            int step = stepCounter + 7;
            branchCounter = step % 128;
            char[] block = new char[4];
            char[] result = new char[blocks.length << 1];
            int[] key = cipherKey.clone();
            for (int i = 0; i < blocks.length; i += 2) {
                int loopStep = branchCounter + 41;
                stepCounter = loopStep % 128;
                block[0] = (char) (blocks[i] >> 16);
                block[1] = (char) blocks[i];
                int next = i + 1;
                block[2] = (char) (blocks[next] >> 16);
                block[3] = (char) blocks[next];
                BlowfishCipher.crypt(block, key, false);
                int offset = i << 1;
                result[offset] = block[0];
                result[offset + 1] = block[1];
                result[offset + 2] = block[2];
                result[offset + 3] = block[3];
            }
            return new String(result, 0, length);
        }

        @Override
        public DeviceInfo get() {
            int step = branchCounter + 21;
            stepCounter = step % 128;
            DeviceInfo deviceInfo;
            int[] blocks;
            int length;
            if (step % 2 != 0) {
                deviceInfo = appComponent.getScheduler();
                blocks = new int[]{};
                length = 56;
            } else {
                deviceInfo = appComponent.getScheduler();
                blocks = new int[]{};
                length = 97;
            }
            return Preconditions.checkNotNull(deviceInfo, decode(blocks, length).intern());
        }
    }

    static final class ConnectionConfigProviderProvider implements Provider<CrashHandler> {
        private static char xorKey = '\u48ca';
        private static int branchCounter;
        private static int stepCounter = 1;
        private final AppComponent appComponent;

        ConnectionConfigProviderProvider(final AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        // Decodes an encoded string constant.
        private static String decode(int shift, String data, String key, String iv, char mask) {
            char[] ivChars = null;
            int step = stepCounter + 13;
            branchCounter = step % 128;
            if (step % 2 != 0) {
                int ignored = ((Object[]) null).length;
            }
            if (iv != null) {
                ivChars = iv.toCharArray();
            }
            char[] keyChars = null;
            if (key != null) {
                int keyStep = branchCounter + 67;
                stepCounter = keyStep % 128;
                keyChars = key.toCharArray();
            }
            char[] dataChars = null;
            if (data != null) {
                int dataStep = branchCounter + 99;
                stepCounter = dataStep % 128;
                dataChars = data.toCharArray();
            }
            char[] keyState = keyChars.clone();
            char[] ivState = ivChars.clone();
            keyState[0] = (char) (mask ^ keyState[0]);
            ivState[2] += (char) shift;
            int length = dataChars.length;
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                CipherMixer.mixBlocks(keyState, ivState, i);
                result[i] = (char) ((long) (dataChars[i] ^ keyState[(i + 3) % 4]) ^ xorKey);
            }
            return new String(result);
        }

        @Override
        public CrashHandler get() {
            int step = stepCounter + 9;
            branchCounter = step % 128;
            CrashHandler crashHandler = appComponent.getNetworkClient();
            int shift = step % 2 == 0 ? 0 : 1;
            return Preconditions.checkNotNull(
                    crashHandler, decode(shift, "", "", "\0\0\0\0", '\ua129').intern());
        }
    }

    static final class ApiKeyProviderProvider implements Provider<PoiTracker> {
        private static int branchCounter;
        private static long xorKey = 149875703768711763L;
        private static int stepCounter = 1;
        private final AppComponent appComponent;

        ApiKeyProviderProvider(final AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        // Decodes an encoded string constant.
        private static String decode(String iv, String key, int shift, char mask, String data) {
            char[] dataChars = null;
            if (data != null) {
                int step = branchCounter + 27;
                stepCounter = step % 128;
                dataChars = data.toCharArray();
                if (step % 2 == 0) {
                    ((ApiKeyProviderProvider) null).superHashCode();
                }
            }
            char[] keyChars = key != null ? key.toCharArray() : null;
            char[] ivChars = iv != null ? iv.toCharArray() : null;
            char[] keyState = keyChars.clone();
            char[] ivState = ivChars.clone();
            keyState[0] = (char) (mask ^ keyState[0]);
            ivState[2] += (char) shift;
            int length = dataChars.length;
            char[] result = new char[length];
            int step = branchCounter + 63;
            stepCounter = step % 128;
            for (int i = 0; i < length; i++) {
                int loopStep = stepCounter + 75;
                branchCounter = loopStep % 128;
                CipherMixer.mixBlocks(keyState, ivState, i);
                result[i] = (char) (dataChars[i] ^ keyState[(i + 3) % 4] ^ xorKey);
            }
            return new String(result);
        }

        @Override
        public PoiTracker get() {
            int step = stepCounter + 15;
            branchCounter = step % 128;
            PoiTracker poiTracker = Preconditions.checkNotNull(
                    appComponent.getLocationTracker(), decode("", "", 0, '\uab2a', "").intern());
            int next = branchCounter + 27;
            stepCounter = next % 128;
            return poiTracker;
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    static final class ServiceAccessProviderProvider implements Provider<PoiVisitTracker> {
        private static int charOffset = 189;
        private static int stepCounter = 1;
        private static int branchCounter;
        private final AppComponent appComponent;

        ServiceAccessProviderProvider(final AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        // Decodes an encoded string constant.
        private static String decode(boolean reverse, int shift, int rotation, int length, String source) {
            char[] chars = null;
            int step = branchCounter + 105;
            stepCounter = step % 128;
            if (source != null) {
                int sourceStep = stepCounter + 111;
                branchCounter = sourceStep % 128;
                chars = source.toCharArray();
                if (sourceStep % 2 != 0) {
                    int ignored = ((Object[]) null).length;
                }
            }
            char[] shifted = new char[length];
            for (int i = 0; i < length; i++) {
                shifted[i] = (char) (chars[i] + shift);
                shifted[i] -= charOffset;
            }
            if (rotation > 0) {
                int rotationStep = branchCounter + 9;
                stepCounter = rotationStep % 128;
                char[] copy;
                int split;
                if (rotationStep % 2 != 0) {
                    copy = new char[length];
                    System.arraycopy(shifted, 0, copy, 0, length);
                    split = length - rotation;
                    System.arraycopy(copy, 0, shifted, split, rotation);
                } else {
                    copy = new char[length];
                    System.arraycopy(shifted, 0, copy, 1, length);
                    System.arraycopy(copy, 0, shifted, length << rotation, rotation);
                    split = length * rotation;
                }
                System.arraycopy(copy, rotation, shifted, 0, split);
            }
            char[] result;
            if (reverse) {
                int reverseStep = branchCounter + 37;
                stepCounter = reverseStep % 128;
                result = new char[length];
                int i = reverseStep % 2 == 0 ? 1 : 0;
                for (; i < length; i++) {
                    result[i] = shifted[length - i - 1];
                }
                int endStep = stepCounter + 19;
                branchCounter = endStep % 128;
            } else {
                result = shifted;
            }
            return new String(result);
        }

        @Override
        public PoiVisitTracker get() {
            int step = branchCounter + 1;
            stepCounter = step % 128;
            PoiVisitTracker poiVisitTracker = Preconditions.checkNotNull(
                    appComponent.getUploader(), decode(false, 284, 48, 56, "").intern());
            int next = stepCounter + 97;
            branchCounter = next % 128;
            return poiVisitTracker;
        }
    }
}
