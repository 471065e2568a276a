/*
 * Stateless singleton factory that gives Dagger a new SensorRegistry on each get() call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class SensorRegistryFactory implements Factory<SensorRegistry>
{
	private static final SensorRegistryFactory INSTANCE = new SensorRegistryFactory();

	public static Factory<SensorRegistry> getInstance()
	{
		return INSTANCE;
	}

	@Override public SensorRegistry get()
	{
		return new SensorRegistry();
	}
}
