package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class ConfigFactory2 implements Factory<SensorRegistry>
{
	private static final ConfigFactory2 INSTANCE = new ConfigFactory2();

	public static Factory<SensorRegistry> getInstance()
	{
		return INSTANCE;
	}

	@Override public SensorRegistry get()
	{
		return new SensorRegistry();
	}
}
