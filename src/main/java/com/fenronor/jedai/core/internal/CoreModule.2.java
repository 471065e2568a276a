package com.fenronor.jedai.core.internal;

import a.h;
import a.i;

import javax.b.f;

@h
public final class CoreModule {
  @i @f public final SharedPreferencesProvider provideDefaultTarget() {
    return new PreferencesProvider();}}
