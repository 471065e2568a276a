package com.fenronor.jedai.core.internal;

import a.a.e;

public final class DeviceReportProvider implements e {
   private static final DeviceReportProvider INSTANCE = new DeviceReportProvider();

   public static e<PoiScorer> getInstance() {
      return INSTANCE;
   }

   @Override
   public final Object get() {
      return new PoiScorer();
   }
}
