package com.fenronor.jedai.core.api;

import android.os.Looper;

import com.fenronor.jedai.core.crashreporting.CrashReportFactory;

public final class JedAIApiWrapperThreadSafe$1 implements Runnable
{

    public static Looper looper;
    private JedAIApiWrapperThreadSafe service;


    public JedAIApiWrapperThreadSafe$1()
    {
    }

    JedAIApiWrapperThreadSafe$1(JedAIApiWrapperThreadSafe service)
    {

        this.service = service;
    }

    @Override public final void run()
    {
        try {
            this.service.provider.get().start();
        } catch(Throwable ex) {
            JedAIApiWrapperThreadSafe.access$2900(service).reportCrash(ex, CrashReportFactory.Severity.ERROR);
        }
    }
}
