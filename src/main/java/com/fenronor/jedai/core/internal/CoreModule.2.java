package com.fenronor.jedai.core.internal;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class CoreModule {
  @Provides @Singleton public final SharedPreferencesProvider provideDefaultTarget() {
    return new PreferencesProvider();}}
