package com.fenronor.jedai.core.internal;

import a.a.d;
import a.a.j;
import a.a.k;
import a.g;

import android.content.Context;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.Executor;

import javax.b.c;

public final class CoreComponent implements AppComponent {
    private static boolean assertionsDisabled = true;
    private c<Handler> mainHandler;
    private c<Context> context;
    private c<PreferencesProvider> preferencesProvider;
    private c<SyncTask> syncTask;
    private c<Database> database;
    private c<KeyValueTimer> keyValueTimer;
    private c<PeriodicNotifier> periodicNotifier;
    private c<ListenerRegistry> listenerRegistry;
    private c<DeviceInfoCollector> deviceInfoCollector;
    private c<DeviceInfo> deviceInfo;
    private c<DatabaseHelper> databaseHelper;
    private c<LocationRecordStore> locationRecordStore;
    private c<NetworkSource> networkSource;
    private c<HandlerThread> sensorHandlerThread;
    private c<Handler> sensorHandler;
    private c<LocationManager> locationManager;
    private c<GpsStatusHub> gpsStatusHub;
    private c<GpsLocationProvider> gpsLocationProvider;
    private c<LocationListenerHolder> gpsListenerHolder;
    private c<LocationDispatcher2> locationDispatcher;
    private c<LocationSource> locationSource;
    private c<LocationListenerHolder> dispatcherListenerHolder;
    private c<LocationBroadcaster> locationBroadcaster;
    private c<LocationSource2> broadcastSource;
    private c<LocationListenerHolder> broadcasterListenerHolder;
    private c<GpsStatusNotifier> gpsStatusNotifier;
    private c<GpsStatusProvider> gpsStatusProvider;
    private c<LocationListenerHolder> gpsStatusListenerHolder;
    private c<SensorManager> sensorManager;
    private c<MotionSensorListener> motionSensorListener;
    private c<SensorSubscription> motionSensorSubscription;
    private c<LocationListenerHolder> motionListenerHolder;
    private c<PressureSensorListener> pressureSensorListener;
    private c<SensorProvider> pressureSensorProvider;
    private c<LocationListenerHolder> pressureListenerHolder;
    private c<DefaultLocationProvider> defaultLocationProvider;
    private c<LocationListenerHolder> defaultLocationListenerHolder;
    private c<LocationProvider2> dispatcherLocationProvider;
    private c<LocationListenerHolder> dispatcherProviderListenerHolder;
    private g<LocationListenerRegistry> listenerRegistryInjector;
    private c<LocationListenerRegistry> locationListenerRegistry;
    private c<LocationRegistrar> locationRegistrar;
    private c<Converter> converter;
    private c<Storage> storage;
    private c<Settings2> settings;
    private c<Executor> executor;
    private c<TimeSource> timeSource;
    private c<SyncManager> syncManager;
    private c<PendingJobRunner> pendingJobRunner;
    private c<EventListener> eventListener;
    private c<SharedPreferencesProvider> sharedPreferencesProvider;
    private c<PreferencesStore> preferencesStore;
    private c<TaskScheduler2> taskScheduler;
    private c<Controller> controller;
    private c<DeviceIdStore> deviceIdStore;
    private c<CrashHandler2> crashHandler2;
    private c<CrashHandler> crashHandler;
    private c<PoiJsonParser> poiJsonParser;
    private c<PoiLocationStore> poiLocationStore;
    private c<PoiScorer> poiScorer;
    private c<LocationFilter> locationFilter;
    private c<LastLocationStore> lastLocationStore;
    private c<PoiTracker> poiTracker;
    private c<PrefsStore> prefsStore;
    private c<StringConstants> stringConstants;
    private c<UploadScheduler> uploadScheduler;
    private c<AppContextHolder> appContextHolder;
    private c<PoiVisitTracker> poiVisitTracker;
    private c<String> decodedString;

    private CoreComponent(Builder builder) {
        if (!assertionsDisabled && builder == null) {
            throw new AssertionError();
        }
        mainHandler = a.a.g.a(Builder.handlerOf(builder));
        context = a.a.g.a(Builder.contextOf(builder));
        preferencesProvider = d.a(ObjectFactory2.getInstance());
        syncTask = d.a(InstanceFactory2.getInstance());
        database = d.a(ConfigProviderFactory.create(Builder.settingsOf(builder), syncTask));
        keyValueTimer = d.a(ServiceProvider.create(Builder.coreModuleOf(builder), context, preferencesProvider, database));
        periodicNotifier = HandlerFactory3.create(mainHandler, keyValueTimer);
        listenerRegistry = d.a(ProviderFactory.create(Builder.dataModuleOf(builder), periodicNotifier));
        deviceInfoCollector = d.a(SingletonFactory.create());
        deviceInfo = d.a(SettingsFactory.create(Builder.settingsOf(builder), deviceInfoCollector));
        databaseHelper = d.a(ConfigProvider.create(Builder.networkModuleOf(builder), context));
        locationRecordStore = d.a(ReportFactory.create(Builder.locationConfigOf(builder), databaseHelper));
        networkSource = d.a(ComponentFactory.create(Builder.networkModuleOf(builder), context, preferencesProvider));
        sensorHandlerThread = d.a(HandlerThreadProvider.create(Builder.sensorConfigOf(builder)));
        sensorHandler = d.a(HandlerFactory.create(Builder.sensorConfigOf(builder), sensorHandlerThread));
        locationManager = d.a(LocationManagerProvider.create(Builder.sensorConfigOf(builder), context));
        gpsStatusHub = d.a(LocationTrackerFactory.create(j.a(), ConfigFactory2.getInstance(), mainHandler));
        gpsLocationProvider = LocationServiceFactory.create(j.a(), context, locationManager, gpsStatusHub, deviceInfo);
        gpsListenerHolder = d.a(GpsListenerFactory.create(j.a(), gpsLocationProvider, gpsStatusHub, InstanceFactory.getInstance()));
        locationDispatcher = d.a(ServiceFactory2.create(j.a(), ConfigFactory2.getInstance(), mainHandler));
        locationSource = LocationTrackerFactory2.create(j.a(), context, locationManager, locationDispatcher, deviceInfo);
        dispatcherListenerHolder = d.a(DependencyFactory.create(j.a(), locationSource, locationDispatcher, InstanceFactory.getInstance()));
        locationBroadcaster = d.a(ManagerFactory.create(j.a(), ConfigFactory2.getInstance(), mainHandler));
        broadcastSource = LocationSourceFactory.create(j.a(), context, locationManager, locationBroadcaster, deviceInfo);
        broadcasterListenerHolder = d.a(ReportBundleFactory.create(j.a(), broadcastSource, locationBroadcaster, InstanceFactory.getInstance()));
        gpsStatusNotifier = d.a(HandlerBackedFactory.create(j.a(), ConfigFactory2.getInstance(), mainHandler));
        gpsStatusProvider = LocationHelperFactory.create(j.a(), context, locationManager, gpsStatusNotifier);
        gpsStatusListenerHolder = d.a(TrackingBundleFactory.create(j.a(), gpsStatusProvider, gpsStatusNotifier, UnitFactory.getInstance()));
        sensorManager = d.a(SensorManagerProvider.create(Builder.sensorConfigOf(builder), context));
        motionSensorListener = d.a(SensorListenerFactory.create(j.a(), ConfigFactory2.getInstance(), mainHandler));
        motionSensorSubscription = SensorFactory.create(j.a(), sensorManager, motionSensorListener);
        motionListenerHolder = d.a(LocationListenerFactory.create(j.a(), motionSensorSubscription, motionSensorListener, TrackerFactory.getInstance()));
        pressureSensorListener = d.a(SensorDispatcherFactory.create(j.a(), ConfigFactory2.getInstance(), mainHandler));
        pressureSensorProvider = SensorProviderFactory.create(j.a(), sensorManager, pressureSensorListener);
        pressureListenerHolder = d.a(CollectorBundleFactory.create(j.a(), pressureSensorProvider, pressureSensorListener, UnitFactory.getInstance()));
        defaultLocationProvider = LocationModuleFactory.create(j.a(), context, locationManager, gpsStatusHub, listenerRegistry, deviceInfo);
        defaultLocationListenerHolder = ServiceBundleFactory.create(j.a(), defaultLocationProvider, gpsStatusHub, InstanceFactory.getInstance());
        dispatcherLocationProvider = LocationProviderFactory.create(j.a(), context, locationManager, locationDispatcher, listenerRegistry, deviceInfo);
        dispatcherProviderListenerHolder = SensorDataProviderFactory.create(j.a(), dispatcherLocationProvider, locationDispatcher, InstanceFactory.getInstance());
        listenerRegistryInjector = ConfigInjector.create(sensorHandler, gpsListenerHolder, dispatcherListenerHolder, broadcasterListenerHolder, gpsStatusListenerHolder, motionListenerHolder, pressureListenerHolder, defaultLocationListenerHolder, dispatcherProviderListenerHolder);
        locationListenerRegistry = ObjectFactory.create(listenerRegistryInjector);
        locationRegistrar = d.a(ClientProvider.create(Builder.sensorConfigOf(builder), locationListenerRegistry));
        converter = d.a(ModuleValueFactory.create(Builder.locationConfigOf(builder)));
        storage = d.a(ProviderFactory3.create(databaseHelper));
        settings = ContextSettingsFactory.create(context, deviceInfo);
        executor = ExecutorProvider.create(Builder.moduleProviderOf(builder));
        timeSource = d.a(HandlerFactory2.create(mainHandler));
        syncManager = ComponentFactory2.create(database, storage, settings, executor, timeSource);
        pendingJobRunner = d.a(ResultProviderFactory.create(database, storage, syncManager, listenerRegistry));
        eventListener = d.a(ResolvedNameFactory.create(Builder.moduleProviderOf(builder), pendingJobRunner));
        sharedPreferencesProvider = d.a(ProviderFactory2.create(Builder.uploadConfigOf(builder)));
        preferencesStore = d.a(ContextFactory.create(context, preferencesProvider));
        taskScheduler = d.a(SessionConfigFactory.create(converter, preferencesStore, eventListener, keyValueTimer, database, locationRecordStore));
        controller = d.a(ClientFactory.create(Builder.appConfigOf(builder), taskScheduler));
        deviceIdStore = d.a(ContextSourceFactory.create(Builder.appConfigOf(builder), context, sharedPreferencesProvider));
        crashHandler2 = d.a(ContextBundleFactory.create(controller, context, deviceIdStore, deviceInfo));
        crashHandler = d.a(SessionProviderFactory.create(Builder.moduleConfigOf(builder), crashHandler2));
        poiJsonParser = d.a(SimpleProvider.create());
        poiLocationStore = d.a(ModuleFactory.create(context, deviceInfo, poiJsonParser));
        poiScorer = d.a(DeviceReportProvider.create());
        locationFilter = d.a(ProviderFactory4.create());
        lastLocationStore = d.a(ContextBoundFactory.create(context));
        poiTracker = d.a(RepositoryFactory.create(Builder.stringSourceOf(builder), poiLocationStore, poiScorer, locationFilter, lastLocationStore, locationRegistrar, database));
        prefsStore = d.a(PrefsStoreFactory.create(context, preferencesProvider));
        stringConstants = d.a(ConfigFactory.create(Builder.settingsOf(builder)));
        uploadScheduler = d.a(PairProvider.create(converter, stringConstants));
        appContextHolder = d.a(ContextConfigFactory.create(context, deviceInfo));
        poiVisitTracker = d.a(ServiceFactory.create(context, listenerRegistry, poiTracker, prefsStore, database, uploadScheduler, deviceInfo, appContextHolder));
        decodedString = d.a(DecodingStringProvider.create(Builder.settingsOf(builder), stringConstants));
    }

    CoreComponent(Builder builder, byte marker) {
        this(builder);
    }

    public static AppComponent.Builder builder() {
        return new Builder((byte) 0);
    }

    @Override
    public final Controller controller() {
        return controller.get();
    }

    @Override
    public final CrashHandler crashHandler() {
        return crashHandler.get();
    }

    @Override
    public final KeyValueTimer keyValueTimer() {
        return keyValueTimer.get();
    }

    @Override
    public final DeviceInfo deviceInfo() {
        return deviceInfo.get();
    }

    @Override
    public final EventListener eventListener() {
        return eventListener.get();
    }

    @Override
    public final String decodedString() {
        return decodedString.get();
    }

    @Override
    public final ListenerRegistry listenerRegistry() {
        return listenerRegistry.get();
    }

    @Override
    public final Database database() {
        return database.get();
    }

    @Override
    public final PoiTracker poiTracker() {
        return poiTracker.get();
    }

    @Override
    public final NetworkSource networkSource() {
        return networkSource.get();
    }

    @Override
    public final PoiVisitTracker poiVisitTracker() {
        return poiVisitTracker.get();
    }

    @Override
    public final DeviceIdStore deviceIdStore() {
        return deviceIdStore.get();
    }

    @Override
    public final CrashHandler2 crashHandler2() {
        return crashHandler2.get();
    }

    static final class Builder implements AppComponent.Builder {
        private static char cipherKey = '\u0003';
        private static int branchSeed;
        private static int branchState = 1;
        private static char[] cipherAlphabet = {};
        private PreferencesModule uploadConfig;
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
                    int firstRow = CharGrid.rowOf(first, key);
                    int firstColumn = CharGrid.columnOf(first, key);
                    int secondRow = CharGrid.rowOf(second, key);
                    int secondColumn = CharGrid.columnOf(second, key);
                    if (firstColumn == secondColumn) {
                        int firstShifted = CharGrid.shift(firstRow, key);
                        int secondShifted = CharGrid.shift(secondRow, key);
                        int firstIndex = CharGrid.indexAt(firstShifted, firstColumn, key);
                        int secondIndex = CharGrid.indexAt(secondShifted, secondColumn, key);
                        output[index] = alphabet[firstIndex];
                        output[index + 1] = alphabet[secondIndex];
                        int branch = branchSeed + 59;
                        branchState = branch % 128;
                        int branchParity = branch % 2;
                    } else if ((firstRow == secondRow ? 42 : 7) != 7) {
                        int firstShifted = CharGrid.shift(firstColumn, key);
                        int secondShifted = CharGrid.shift(secondColumn, key);
                        int firstIndex = CharGrid.indexAt(firstRow, firstShifted, key);
                        int secondIndex = CharGrid.indexAt(secondRow, secondShifted, key);
                        output[index] = alphabet[firstIndex];
                        output[index + 1] = alphabet[secondIndex];
                    } else {
                        int firstIndex = CharGrid.indexAt(firstRow, secondColumn, key);
                        int secondIndex = CharGrid.indexAt(secondRow, firstColumn, key);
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

        static PreferencesModule uploadConfigOf(Builder builder) {
            int next = branchSeed + 29;
            branchState = next % 128;
            if ((next % 2 == 0 ? 0 : 1) != 1) {
                PreferencesModule module = builder.uploadConfig;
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
            this.context = k.a(context);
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
            this.handler = k.a(handler);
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
                uploadConfig = new PreferencesModule();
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
