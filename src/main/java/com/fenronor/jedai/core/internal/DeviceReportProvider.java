package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class DeviceReportProvider implements Factory {
   private static final DeviceReportProvider INSTANCE = new DeviceReportProvider();

   public static Factory<PoiScorer> getInstance() {
      return INSTANCE;
   }

   @Override
   public final Object get() {
      return new PoiScorer();
   }
}
