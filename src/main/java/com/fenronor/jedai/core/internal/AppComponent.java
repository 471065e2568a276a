/*
 * Declares a singleton Dagger graph whose bindings come from the listed modules, with one accessor
 * per exposed dependency. The nested Builder takes the application Context and a Handler qualified
 * as main, and Dagger requires both to be bound before build() returns the component.
 */
package com.fenronor.jedai.core.internal;

import dagger.BindsInstance;
import dagger.Component;

import android.content.Context;
import android.os.Handler;

import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;

import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
@Component(modules = { PipelineModule.class, CoreModule2.class, ExecutorModule.class, NetworkModule.class, SchedulerModule.class, ReportModule.class,
        SensorLocationProvider.class, ProviderModule.class, ProviderModule2.class, CoreModule.class, SensorOperationScheduler.class, JedAIApiWrapperThreadSafe.StopTask.class
})
public
interface AppComponent {

    // Dagger resolves each accessor by its return type plus any qualifier, not by its name, so the
    // return type shows what a caller gets.
    NetworkSource getSensorHub();
    // The @Named qualifier must match the one used where the base URL is provided, or Dagger
    // cannot resolve it.
    @Named("BaseUrl") String getBaseUrl();
    Controller getAuthStore();
    CrashHandler2 getAnalytics();
    DeviceIdStore getLogger();
    EventListener getCacheStore();
    DeviceInfo getScheduler();
    TimeSource getPreferences();
    PoiTracker getLocationTracker();
    KeyValueTimer getApiClient();
    ListenerRegistry getEventBus();
    CrashHandler getNetworkClient();
    PoiVisitTracker getUploader();

    @Component.Builder
    interface Builder {

        /**
         * The main qualifier keeps this Handler apart from any unqualified Handler binding.
         */
        @BindsInstance Builder bindMainHandler(@Named("main") Handler handler);

        @BindsInstance Builder bindContext(Context context);

        AppComponent build();
    }
}
