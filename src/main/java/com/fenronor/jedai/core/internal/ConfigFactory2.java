package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class ConfigFactory2 implements Factory<LocationSource>
{
	private static final ConfigFactory2 INSTANCE = new ConfigFactory2();

	public static Factory<LocationSource> getInstance()
	{
		return INSTANCE;
	}

	@Override public LocationSource get()
	{
		return new LocationSource();
	}
}
