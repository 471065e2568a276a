package com.fenronor.jedai.core.api;

import com.fenronor.jedai.core.crashreporting.CrashReportFactory;

public final class JedAIApiWrapperThreadSafe$2 implements Runnable
{


    private JedAIApiWrapperThreadSafe service;


    public JedAIApiWrapperThreadSafe$2(JedAIApiWrapperThreadSafe service)
    {

        this.service = service;
    }

    @Override public final void run()
    {

        try {
            this.service.provider.get().activate();
        } catch(Throwable ex) {
            JedAIApiWrapperThreadSafe.access$2900(service).reportCrash(ex, CrashReportFactory.Severity.ERROR);
        }
    }
}
