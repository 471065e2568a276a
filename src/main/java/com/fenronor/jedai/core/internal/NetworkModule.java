package com.fenronor.jedai.core.internal;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public final class NetworkModule {

  @Provides
  @Singleton
  public final StringConstants provideRequestProvider() {
    return new StringConstants();
  }

  @Provides
  @Singleton
  public final TimeSource provideBaseUrlProvider(SystemTimeSource syncTask) {
    return syncTask;
  }

  @Provides
  @Named("BaseUrl")
  @Singleton
  public final String provideBaseUrl(StringConstants stringConstants) {
    return StringConstants.getConstant();
  }

  @Provides
  @Singleton
  public final DeviceInfo provideSettings(DeviceInfoCollector deviceInfoCollector) {
    return deviceInfoCollector;
  }
}
