package com.fenronor.jedai.core.internal;

import dagger.Module;

/**
 * Module listed in AppComponent; nothing in the SDK provides or calls anything of it.
 */
@Module
public final class SensorOperationScheduler {
}
