package com.fenronor.jedai.core.api;

import com.fenronor.jedai.core.crashreporting.CrashReportFactory;
import com.fenronor.jedai.core.internal.NetworkSource;
import com.fenronor.jedai.core.internal.SdkLifecycle;

public final class JedAIApiWrapperThreadSafe$5 implements Runnable
{


    private JedAIApiWrapperThreadSafe service;


    public JedAIApiWrapperThreadSafe$5(JedAIApiWrapperThreadSafe service)
    {

        this.service = service;
    }

    @Override public final void run()
    {
        try {
            final SdkLifecycle sdkLifecycle = this.service.provider.get();

            boolean authorized = sdkLifecycle.settings.prefs.getBoolean(NetworkSource.decode((byte) 29, 10, "").intern(), false);
            if (!authorized) {
                SdkLifecycle.decodeString(false, new int[] {}, "").intern();
                return;
            }

            sdkLifecycle.config.startTimer(SdkLifecycle.decodeString(false, new int[] {}, "").intern());
            sdkLifecycle.config.remove(SdkLifecycle.decodeString(true, new int[] {}, "").intern());

            sdkLifecycle.logger.stop();
        } catch(Throwable ex) {
            JedAIApiWrapperThreadSafe.access$2900(service).reportCrash(ex, CrashReportFactory.Severity.ERROR);
        }
    }
}
