/*
 * Dagger module that binds a LocationRecordStore built on the injected DatabaseHelper and a
 * ThreadPoolProvider as the Converter, both marked @Singleton.
 */
package com.fenronor.jedai.core.internal;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class ReportModule {
  @Provides
  @Singleton
  public final LocationRecordStore createReport(DatabaseHelper dbHelper) {
    return new LocationRecordStore(dbHelper);
  }

  @Provides
  @Singleton
  public final Converter createCache() {
    return new ThreadPoolProvider();
  }
}
