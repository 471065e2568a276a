package com.fenronor.jedai.core.internal;

import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import dagger.MembersInjector;

import android.content.Context;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class CoreComponent implements AppComponent {
    private static boolean assertionsDisabled = true;
    private Provider<Handler> mainHandler;
    private Provider<Context> context;
    private Provider<PreferencesProvider> preferencesProvider;
    private Provider<SystemTimeSource> syncTask;
    private Provider<TimeSource> database;
    private Provider<KeyValueTimer> keyValueTimer;
    private Provider<PeriodicNotifier> periodicNotifier;
    private Provider<ListenerRegistry> listenerRegistry;
    private Provider<DeviceInfoCollector> deviceInfoCollector;
    private Provider<DeviceInfo> deviceInfo;
    private Provider<DatabaseHelper> databaseHelper;
    private Provider<LocationRecordStore> locationRecordStore;
    private Provider<NetworkSource> networkSource;
    private Provider<HandlerThread> sensorHandlerThread;
    private Provider<Handler> sensorHandler;
    private Provider<LocationManager> locationManager;
    private Provider<GpsStatusHub> gpsStatusHub;
    private Provider<GpsLocationProvider> gpsLocationProvider;
    private Provider<LocationListenerHolder> gpsListenerHolder;
    private Provider<LocationDispatcher> locationDispatcher;
    private Provider<LocationSource> locationSource;
    private Provider<LocationListenerHolder> dispatcherListenerHolder;
    private Provider<LocationBroadcaster> locationBroadcaster;
    private Provider<LocationSource2> broadcastSource;
    private Provider<LocationListenerHolder> broadcasterListenerHolder;
    private Provider<GpsStatusNotifier> gpsStatusNotifier;
    private Provider<GpsStatusProvider> gpsStatusProvider;
    private Provider<LocationListenerHolder> gpsStatusListenerHolder;
    private Provider<SensorManager> sensorManager;
    private Provider<MotionSensorListener> motionSensorListener;
    private Provider<SensorSubscription> motionSensorSubscription;
    private Provider<LocationListenerHolder> motionListenerHolder;
    private Provider<PressureSensorListener> pressureSensorListener;
    private Provider<SensorProvider> pressureSensorProvider;
    private Provider<LocationListenerHolder> pressureListenerHolder;
    private Provider<DefaultLocationProvider> defaultLocationProvider;
    private Provider<LocationListenerHolder> defaultLocationListenerHolder;
    private Provider<LocationProvider2> dispatcherLocationProvider;
    private Provider<LocationListenerHolder> dispatcherProviderListenerHolder;
    private MembersInjector<LocationListenerRegistry> listenerRegistryInjector;
    private Provider<LocationListenerRegistry> locationListenerRegistry;
    private Provider<LocationRegistrar> locationRegistrar;
    private Provider<Converter> converter;
    private Provider<JobDatabase> storage;
    private Provider<Settings2> settings;
    private Provider<Executor> executor;
    private Provider<HandlerModule> timeSource;
    private Provider<SyncManager> syncManager;
    private Provider<PendingJobRunner> pendingJobRunner;
    private Provider<EventListener> eventListener;
    private Provider<SharedPreferencesProvider> sharedPreferencesProvider;
    private Provider<PreferencesStore> preferencesStore;
    private Provider<TaskScheduler2> taskScheduler;
    private Provider<Controller> controller;
    private Provider<DeviceIdStore> deviceIdStore;
    private Provider<CrashHandler2> crashHandler2;
    private Provider<CrashHandler> crashHandler;
    private Provider<PoiJsonParser> poiJsonParser;
    private Provider<PoiLocationStore> poiLocationStore;
    private Provider<PoiScorer> poiScorer;
    private Provider<LocationFilter> locationFilter;
    private Provider<LastLocationStore> lastLocationStore;
    private Provider<PoiTracker> poiTracker;
    private Provider<PrefsStore> prefsStore;
    private Provider<StringConstants> stringConstants;
    private Provider<UploadScheduler> uploadScheduler;
    private Provider<AppContextHolder> appContextHolder;
    private Provider<PoiVisitTracker> poiVisitTracker;
    private Provider<String> decodedString;

    private CoreComponent(Builder builder) {
        if (!assertionsDisabled && builder == null) {
            throw new AssertionError();
        }
        mainHandler = dagger.internal.InstanceFactory.create(Builder.handlerOf(builder));
        context = dagger.internal.InstanceFactory.create(Builder.contextOf(builder));
        preferencesProvider = DoubleCheck.provider(PreferencesProviderFactory.getInstance());
        syncTask = DoubleCheck.provider(SystemTimeSourceFactory.getInstance());
        database = DoubleCheck.provider(ConfigProviderFactory.create(Builder.settingsOf(builder), syncTask));
        keyValueTimer = DoubleCheck.provider(ServiceProvider.create(Builder.coreModuleOf(builder), context, preferencesProvider, database));
        periodicNotifier = PeriodicNotifierFactory.create(mainHandler, keyValueTimer);
        listenerRegistry = DoubleCheck.provider(ProviderFactory.create(Builder.dataModuleOf(builder), periodicNotifier));
        deviceInfoCollector = DoubleCheck.provider(SingletonFactory.create());
        deviceInfo = DoubleCheck.provider(SettingsFactory.create(Builder.settingsOf(builder), deviceInfoCollector));
        databaseHelper = DoubleCheck.provider(ConfigProvider.create(Builder.networkModuleOf(builder), context));
        locationRecordStore = DoubleCheck.provider(ReportFactory.create(Builder.locationConfigOf(builder), databaseHelper));
        networkSource = DoubleCheck.provider(ComponentFactory.create(Builder.networkModuleOf(builder), context, preferencesProvider));
        sensorHandlerThread = DoubleCheck.provider(HandlerThreadProvider.create(Builder.sensorConfigOf(builder)));
        sensorHandler = DoubleCheck.provider(HandlerFactory.of(Builder.sensorConfigOf(builder), sensorHandlerThread));
        locationManager = DoubleCheck.provider(LocationManagerProvider.create(Builder.sensorConfigOf(builder), context));
        gpsStatusHub = DoubleCheck.provider(LocationTrackerFactory.create(MembersInjectors.noOp(), SensorRegistryFactory.getInstance(), mainHandler));
        gpsLocationProvider = LocationServiceFactory.create(MembersInjectors.noOp(), context, locationManager, gpsStatusHub, deviceInfo);
        gpsListenerHolder = DoubleCheck.provider(GpsListenerFactory.create(MembersInjectors.noOp(), gpsLocationProvider, gpsStatusHub, InstanceFactory.getInstance()));
        locationDispatcher = DoubleCheck.provider(LocationDispatcherFactory.create(MembersInjectors.noOp(), SensorRegistryFactory.getInstance(), mainHandler));
        locationSource = LocationTrackerFactory2.create(MembersInjectors.noOp(), context, locationManager, locationDispatcher, deviceInfo);
        dispatcherListenerHolder = DoubleCheck.provider(DependencyFactory.create(MembersInjectors.noOp(), locationSource, locationDispatcher, InstanceFactory.getInstance()));
        locationBroadcaster = DoubleCheck.provider(ManagerFactory.create(MembersInjectors.noOp(), SensorRegistryFactory.getInstance(), mainHandler));
        broadcastSource = LocationSourceFactory.create(MembersInjectors.noOp(), context, locationManager, locationBroadcaster, deviceInfo);
        broadcasterListenerHolder = DoubleCheck.provider(ReportBundleFactory.create(MembersInjectors.noOp(), broadcastSource, locationBroadcaster, InstanceFactory.getInstance()));
        gpsStatusNotifier = DoubleCheck.provider(HandlerBackedFactory.create(MembersInjectors.noOp(), SensorRegistryFactory.getInstance(), mainHandler));
        gpsStatusProvider = LocationHelperFactory.create(MembersInjectors.noOp(), context, locationManager, gpsStatusNotifier);
        gpsStatusListenerHolder = DoubleCheck.provider(TrackingBundleFactory.create(MembersInjectors.noOp(), gpsStatusProvider, gpsStatusNotifier, UnitFactory.create()));
        sensorManager = DoubleCheck.provider(SensorManagerProvider.create(Builder.sensorConfigOf(builder), context));
        motionSensorListener = DoubleCheck.provider(SensorListenerFactory.create(MembersInjectors.noOp(), SensorRegistryFactory.getInstance(), mainHandler));
        motionSensorSubscription = SensorFactory.create(MembersInjectors.noOp(), sensorManager, motionSensorListener);
        motionListenerHolder = DoubleCheck.provider(LocationListenerFactory.create(MembersInjectors.noOp(), motionSensorSubscription, motionSensorListener, TrackerFactory.create()));
        pressureSensorListener = DoubleCheck.provider(SensorDispatcherFactory.create(MembersInjectors.noOp(), SensorRegistryFactory.getInstance(), mainHandler));
        pressureSensorProvider = SensorProviderFactory.create(MembersInjectors.noOp(), sensorManager, pressureSensorListener);
        pressureListenerHolder = DoubleCheck.provider(CollectorBundleFactory.create(MembersInjectors.noOp(), pressureSensorProvider, pressureSensorListener, UnitFactory.create()));
        defaultLocationProvider = LocationModuleFactory.create(MembersInjectors.noOp(), context, locationManager, gpsStatusHub, listenerRegistry, deviceInfo);
        defaultLocationListenerHolder = ServiceBundleFactory.create(MembersInjectors.noOp(), defaultLocationProvider, gpsStatusHub, InstanceFactory.getInstance());
        dispatcherLocationProvider = LocationProviderFactory.create(MembersInjectors.noOp(), context, locationManager, locationDispatcher, listenerRegistry, deviceInfo);
        dispatcherProviderListenerHolder = SensorDataProviderFactory.create(MembersInjectors.noOp(), dispatcherLocationProvider, locationDispatcher, InstanceFactory.getInstance());
        listenerRegistryInjector = ConfigInjector.of(sensorHandler, gpsListenerHolder, dispatcherListenerHolder, broadcasterListenerHolder, gpsStatusListenerHolder, motionListenerHolder, pressureListenerHolder, defaultLocationListenerHolder, dispatcherProviderListenerHolder);
        locationListenerRegistry = ObjectFactory.of(listenerRegistryInjector);
        locationRegistrar = DoubleCheck.provider(ClientProvider.create(Builder.sensorConfigOf(builder), locationListenerRegistry));
        converter = DoubleCheck.provider(ModuleValueFactory.create(Builder.locationConfigOf(builder)));
        storage = DoubleCheck.provider(JobDatabaseFactory.create(databaseHelper));
        settings = ContextSettingsFactory.create(context, deviceInfo);
        executor = ExecutorProvider.create(Builder.moduleProviderOf(builder));
        timeSource = DoubleCheck.provider(HandlerModuleFactory.create(mainHandler));
        syncManager = SyncManagerFactory.create(database, storage, settings, executor, timeSource);
        pendingJobRunner = DoubleCheck.provider(ResultProviderFactory.create(database, storage, syncManager, listenerRegistry));
        eventListener = DoubleCheck.provider(ResolvedNameFactory.create(Builder.moduleProviderOf(builder), pendingJobRunner));
        sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesProviderFactory.create(Builder.uploadConfigOf(builder)));
        preferencesStore = DoubleCheck.provider(ContextFactory.create(context, preferencesProvider));
        taskScheduler = DoubleCheck.provider(SessionConfigFactory.create(converter, preferencesStore, eventListener, keyValueTimer, database, locationRecordStore));
        controller = DoubleCheck.provider(ClientFactory.create(Builder.appConfigOf(builder), taskScheduler));
        deviceIdStore = DoubleCheck.provider(ContextSourceFactory.create(Builder.appConfigOf(builder), context, sharedPreferencesProvider));
        crashHandler2 = DoubleCheck.provider(ContextBundleFactory.create(controller, context, deviceIdStore, deviceInfo));
        crashHandler = DoubleCheck.provider(SessionProviderFactory.create(Builder.moduleConfigOf(builder), crashHandler2));
        poiJsonParser = DoubleCheck.provider(SimpleProvider.getInstance());
        poiLocationStore = DoubleCheck.provider(ModuleFactory.create(context, deviceInfo, poiJsonParser));
        poiScorer = DoubleCheck.provider(DeviceReportProvider.getInstance());
        locationFilter = DoubleCheck.provider(LocationFilterFactory.getFactory());
        lastLocationStore = DoubleCheck.provider(ContextBoundFactory.create(context));
        poiTracker = DoubleCheck.provider(RepositoryFactory.create(Builder.stringSourceOf(builder), poiLocationStore, poiScorer, locationFilter, lastLocationStore, locationRegistrar, database));
        prefsStore = DoubleCheck.provider(PrefsStoreFactory.create(context));
        stringConstants = DoubleCheck.provider(ConfigFactory.create(Builder.settingsOf(builder)));
        uploadScheduler = DoubleCheck.provider(PairProvider.create(converter, stringConstants));
        appContextHolder = DoubleCheck.provider(ContextConfigFactory.create(context, deviceInfo));
        poiVisitTracker = DoubleCheck.provider(ServiceFactory.of(context, listenerRegistry, poiTracker, prefsStore, database, uploadScheduler, deviceInfo, appContextHolder));
        decodedString = DoubleCheck.provider(DecodingStringProvider.create(Builder.settingsOf(builder), stringConstants));
    }

    CoreComponent(Builder builder, byte marker) {
        this(builder);
    }

    public static AppComponent.Builder builder() {
        return new Builder((byte) 0);
    }

    @Override
    public final Controller getAuthStore() {
        return controller.get();
    }

    @Override
    public final CrashHandler getNetworkClient() {
        return crashHandler.get();
    }

    @Override
    public final KeyValueTimer getApiClient() {
        return keyValueTimer.get();
    }

    @Override
    public final DeviceInfo getScheduler() {
        return deviceInfo.get();
    }

    @Override
    public final EventListener getCacheStore() {
        return eventListener.get();
    }

    @Override
    public final String getBaseUrl() {
        return decodedString.get();
    }

    @Override
    public final ListenerRegistry getEventBus() {
        return listenerRegistry.get();
    }

    @Override
    public final TimeSource getPreferences() {
        return database.get();
    }

    @Override
    public final PoiTracker getLocationTracker() {
        return poiTracker.get();
    }

    @Override
    public final NetworkSource getSensorHub() {
        return networkSource.get();
    }

    @Override
    public final PoiVisitTracker getUploader() {
        return poiVisitTracker.get();
    }

    @Override
    public final DeviceIdStore getLogger() {
        return deviceIdStore.get();
    }

    @Override
    public final CrashHandler2 getAnalytics() {
        return crashHandler2.get();
    }

    static final class Builder implements AppComponent.Builder {
        private static char cipherKey = '\u0003';
        private static int branchSeed;
        private static int branchState = 1;
        private static char[] cipherAlphabet = {};
        private CoreModule uploadConfig;
        private ExecutorModule moduleProvider;
        private SensorLocationProvider sensorConfig;
        private CoreModule coreModule;
        private ReportModule locationConfig;
        private PipelineModule stringSource;
        private ProviderModule networkModule;
        private SchedulerModule dataModule;
        private Handler handler;
        private Context context;
        private NetworkModule settings;
        private CoreModule2 appConfig;
        private ProviderModule2 moduleConfig;

        private Builder() {}

        Builder(byte marker) {
            this();
        }

        static ReportModule locationConfigOf(Builder builder) {
            int next = branchSeed + 73;
            branchState = next % 128;
            ReportModule module;
            if ((next % 2 == 0 ? 1 : 0) != 1) {
                module = builder.locationConfig;
            } else {
                module = builder.locationConfig;
                int trap = 82 / 0;
            }
            int after = branchSeed + 83;
            branchState = after % 128;
            int parity = after % 2;
            return module;
        }

        static ProviderModule networkModuleOf(Builder builder) {
            int next = branchSeed + 115;
            branchState = next % 128;
            if ((next % 2 == 0 ? 21 : 33) != 33) {
                ProviderModule module = builder.networkModule;
                int length = ((Object[]) null).length;
                return module;
            }
            return builder.networkModule;
        }

        static SensorLocationProvider sensorConfigOf(Builder builder) {
            int next = branchSeed + 63;
            branchState = next % 128;
            if ((next % 2 == 0 ? 0 : 1) != 1) {
                SensorLocationProvider module = builder.sensorConfig;
                int trap = 62 / 0;
                return module;
            }
            return builder.sensorConfig;
        }

        static Handler handlerOf(Builder builder) {
            int next = branchSeed + 113;
            branchState = next % 128;
            int parity = next % 2;
            int one = 1;
            Handler handler;
            if ((parity == 0 ? 1 : 0) != 0) {
                handler = builder.handler;
                ((Builder) null).superHashCode();
            } else {
                handler = builder.handler;
            }
            int after = branchState + 101;
            branchSeed = after % 128;
            if ((after % 2 == 0 ? 0 : one) != 0) {
                int trap = 49 / 0;
            }
            return handler;
        }

        static CoreModule coreModuleOf(Builder builder) {
            int next = branchSeed + 107;
            branchState = next % 128;
            CoreModule module;
            if ((next % 2 == 0 ? 31 : 15) != 15) {
                module = builder.coreModule;
                int trap = 6 / 0;
            } else {
                module = builder.coreModule;
            }
            int after = branchState + 27;
            branchSeed = after % 128;
            int parity = after % 2;
            return module;
        }

        // Decodes an obfuscated string two characters at a time over a character grid.
        private static String decryptString(String str, int length, byte shift) {
            Object source = str;
            int next = branchSeed + 99;
            branchState = next % 128;
            int parity = next % 2;
            int index = 0;
            if ((parity == 0 ? 1 : 0) != 0) {
                int trap = 22 / 0;
                if ((str != null ? 1 : 0) != 0) {
                    source = str.toCharArray();
                }
            } else if ((str != null ? 0 : 1) != 1) {
                source = str.toCharArray();
            }
            char[] input = (char[]) source;
            char[] alphabet = cipherAlphabet;
            char key = cipherKey;
            char[] output = new char[length];
            if (length % 2 != 0) {
                length--;
                output[length] = (char) (input[length] - shift);
            }
            if (length > 1) {
                for (; index < length; index += 2) {
                    int step = branchSeed + 107;
                    branchState = step % 128;
                    char first;
                    char second;
                    if (step % 2 == 0) {
                        first = input[index];
                        second = input[index * 0];
                        if (first == second) {
                            output[index] = (char) (first - shift);
                            output[index + 1] = (char) (second - shift);
                            continue;
                        }
                    } else {
                        first = input[index];
                        second = input[index + 1];
                        if (first == second) {
                            output[index] = (char) (first - shift);
                            output[index + 1] = (char) (second - shift);
                            continue;
                        }
                    }
                    int firstRow = IntMath.divide(first, key);
                    int firstColumn = IntMath.remainder(first, key);
                    int secondRow = IntMath.divide(second, key);
                    int secondColumn = IntMath.remainder(second, key);
                    if (firstColumn == secondColumn) {
                        int firstShifted = IntMath.previousIndex(firstRow, key);
                        int secondShifted = IntMath.previousIndex(secondRow, key);
                        int firstIndex = IntMath.multiplyAdd(firstShifted, firstColumn, key);
                        int secondIndex = IntMath.multiplyAdd(secondShifted, secondColumn, key);
                        output[index] = alphabet[firstIndex];
                        output[index + 1] = alphabet[secondIndex];
                        int branch = branchSeed + 59;
                        branchState = branch % 128;
                        int branchParity = branch % 2;
                    } else if ((firstRow == secondRow ? 42 : 7) != 7) {
                        int firstShifted = IntMath.previousIndex(firstColumn, key);
                        int secondShifted = IntMath.previousIndex(secondColumn, key);
                        int firstIndex = IntMath.multiplyAdd(firstRow, firstShifted, key);
                        int secondIndex = IntMath.multiplyAdd(secondRow, secondShifted, key);
                        output[index] = alphabet[firstIndex];
                        output[index + 1] = alphabet[secondIndex];
                    } else {
                        int firstIndex = IntMath.multiplyAdd(firstRow, secondColumn, key);
                        int secondIndex = IntMath.multiplyAdd(secondRow, firstColumn, key);
                        output[index] = alphabet[firstIndex];
                        output[index + 1] = alphabet[secondIndex];
                    }
                }
            }
            return new String(output);
        }

        static PipelineModule stringSourceOf(Builder builder) {
            int next = branchState + 55;
            branchSeed = next % 128;
            int parity = next % 2;
            int zero = 0;
            PipelineModule module;
            if ((parity != 0 ? 0 : 1) != 1) {
                module = builder.stringSource;
                int length = ((Object[]) null).length;
            } else {
                module = builder.stringSource;
            }
            int after = branchState + 61;
            branchSeed = after % 128;
            if ((after % 2 == 0 ? 1 : zero) != 1) {
                int length = ((Object[]) null).length;
            }
            return module;
        }

        static SchedulerModule dataModuleOf(Builder builder) {
            int next = branchSeed + 105;
            branchState = next % 128;
            int parity = next % 2;
            SchedulerModule module = builder.dataModule;
            int after = branchState + 25;
            branchSeed = after % 128;
            int afterParity = after % 2;
            return module;
        }

        static NetworkModule settingsOf(Builder builder) {
            int next = branchSeed + 15;
            branchState = next % 128;
            NetworkModule module;
            if ((next % 2 == 0 ? 35 : 88) != 88) {
                module = builder.settings;
                int length = ((Object[]) null).length;
            } else {
                module = builder.settings;
            }
            int after = branchSeed + 9;
            branchState = after % 128;
            int parity = after % 2;
            return module;
        }

        static ProviderModule2 moduleConfigOf(Builder builder) {
            int next = branchState + 63;
            branchSeed = next % 128;
            int parity = next % 2;
            ProviderModule2 module = builder.moduleConfig;
            int after = branchSeed + 123;
            branchState = after % 128;
            if ((after % 2 == 0 ? 0 : 1) != 0) {
                return module;
            }
            ((Builder) null).superHashCode();
            return module;
        }

        static Context contextOf(Builder builder) {
            int next = branchState + 61;
            branchSeed = next % 128;
            if ((next % 2 != 0 ? 1 : 0) != 0) {
                Context context = builder.context;
                int length = ((Object[]) null).length;
                return context;
            }
            return builder.context;
        }

        static CoreModule2 appConfigOf(Builder builder) {
            int next = branchState + 19;
            branchSeed = next % 128;
            CoreModule2 module;
            if ((next % 2 != 0 ? 15 : 13) != 15) {
                module = builder.appConfig;
            } else {
                module = builder.appConfig;
                int trap = 49 / 0;
            }
            int after = branchSeed + 75;
            branchState = after % 128;
            int parity = after % 2;
            return module;
        }

        static ExecutorModule moduleProviderOf(Builder builder) {
            int next = branchSeed + 71;
            branchState = next % 128;
            if ((next % 2 == 0 ? 77 : 10) != 77) {
                return builder.moduleProvider;
            }
            ExecutorModule module = builder.moduleProvider;
            ((Builder) null).superHashCode();
            return module;
        }

        static CoreModule uploadConfigOf(Builder builder) {
            int next = branchSeed + 29;
            branchState = next % 128;
            if ((next % 2 == 0 ? 0 : 1) != 1) {
                CoreModule module = builder.uploadConfig;
                ((Builder) null).superHashCode();
                return module;
            }
            return builder.uploadConfig;
        }

        @Override
        public final AppComponent.Builder bindContext(Context context) {
            int next = branchSeed + 125;
            branchState = next % 128;
            int parity = next % 2;
            this.context = Preconditions.checkNotNull(context);
            int after = branchSeed + 55;
            branchState = after % 128;
            if ((after % 2 == 0 ? 0 : 1) != 0) {
                return this;
            }
            int trap = 1 / 0;
            return this;
        }

        @Override
        public final AppComponent.Builder bindMainHandler(Handler handler) {
            int next = branchState + 111;
            branchSeed = next % 128;
            int parity = next % 2;
            this.handler = Preconditions.checkNotNull(handler);
            int after = branchSeed + 35;
            branchState = after % 128;
            int afterParity = after % 2;
            return this;
        }

        @Override
        public final AppComponent build() {
            int next = branchState + 91;
            branchSeed = next % 128;
            settingsReady: {
                if ((next % 2 != 0 ? 0 : 1) != 0) {
                    if (settings != null) {
                        break settingsReady;
                    }
                } else {
                    NetworkModule current = settings;
                    int length = ((Object[]) null).length;
                    if (current != null) {
                        break settingsReady;
                    }
                }
                settings = new NetworkModule();
            }
            if (coreModule == null) {
                coreModule = new CoreModule();
            }
            if (dataModule == null) {
                dataModule = new SchedulerModule();
            }
            if (networkModule == null) {
                networkModule = new ProviderModule();
            }
            if (locationConfig == null) {
                locationConfig = new ReportModule();
            }
            if (sensorConfig == null) {
                sensorConfig = new SensorLocationProvider();
            }
            if (moduleProvider == null) {
                moduleProvider = new ExecutorModule();
            }
            if (uploadConfig == null) {
                uploadConfig = new CoreModule();
                int step = branchState + 11;
                branchSeed = step % 128;
                if (step % 2 != 0) {}
            }
            if (appConfig == null) {
                appConfig = new CoreModule2();
            }
            if (moduleConfig == null) {
                moduleConfig = new ProviderModule2();
            }
            if (stringSource == null) {
                stringSource = new PipelineModule();
            }
            if (context == null) {
                throw new IllegalStateException(new StringBuilder().append(Context.class.getCanonicalName())
                        .append(decryptString("", 12, (byte) 86)
                        .intern()).toString());
            }
            if (handler == null) {
                throw new IllegalStateException(new StringBuilder().append(Handler.class.getCanonicalName())
                        .append(decryptString("", 12, (byte) 86)
                        .intern()).toString());
            }
            return new CoreComponent(this, (byte) 0);
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }
}
