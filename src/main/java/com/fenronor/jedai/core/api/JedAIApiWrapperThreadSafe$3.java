package com.fenronor.jedai.core.api;

import dagger.Module;
import dagger.Provides;

import com.fenronor.jedai.core.crashreporting.CrashReportFactory;
import com.fenronor.jedai.core.internal.TrackingMarker;
import com.fenronor.jedai.core.internal.UploadScheduler;

import javax.inject.Singleton;

@Module
public final class JedAIApiWrapperThreadSafe$3 implements Runnable
{


    private JedAIApiWrapperThreadSafe service;


    public JedAIApiWrapperThreadSafe$3()
    {
    }

    JedAIApiWrapperThreadSafe$3(JedAIApiWrapperThreadSafe service)
    {

        this.service = service;
    }

    @Override public final void run()
    {

        try {
            this.service.provider.get().stop();
        } catch(Throwable ex) {
            JedAIApiWrapperThreadSafe.access$2900(service).reportCrash(ex, CrashReportFactory.Severity.ERROR);
        }
    }

    @Provides
    @Singleton
    public final TrackingMarker extractMarker(UploadScheduler scheduler)
    {
        return scheduler;
    }
}
