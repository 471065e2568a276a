package com.fenronor.jedai.core.crashreporting;

import org.json.JSONArray;

final class CrashReportFactory$5 extends JSONArray {
    private CrashReportFactory factory;

    CrashReportFactory$5(CrashReportFactory crashReportFactory) {
        super();
        this.factory = crashReportFactory;
        put(CrashReportFactory.access$3000(this.factory).format(CrashReportFactory.access$2900(this.factory)));
    }
}
