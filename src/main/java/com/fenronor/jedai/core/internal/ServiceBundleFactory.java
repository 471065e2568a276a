/*
 * Builds a LocationListenerHolder for Dagger from a DefaultLocationProvider, a GpsStatusHub and a
 * RangeReducer. On each get() call it takes one instance from each Provider, constructs the
 * holder, then runs the members injector on it and returns that same holder.
 */
package com.fenronor.jedai.core.internal;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Creates a {@link LocationListenerHolder} and injects its members.
 */
public final class ServiceBundleFactory implements Factory<LocationListenerHolder>
{
	/**
	 * Applied after construction, so injected members see the three constructor arguments already
	 * set.
	 */
	private final MembersInjector<LocationListenerHolder> bundleProvider;
	private final Provider<DefaultLocationProvider> configSource;
	private final Provider<GpsStatusHub> deviceSource;
	private final Provider<RangeReducer> networkSource;

	private ServiceBundleFactory(
			MembersInjector<LocationListenerHolder> serviceCoreProvider,
			Provider<DefaultLocationProvider> configSource,
		    Provider<GpsStatusHub> deviceSource,
		    Provider<RangeReducer> networkSource)
	{
		// Asserts check only when assertions are enabled; otherwise a null provider is stored and
		// fails later in get().
		assert serviceCoreProvider != null;
		this.bundleProvider = serviceCoreProvider;
		assert configSource != null;
		this.configSource = configSource;
		assert deviceSource != null;
		this.deviceSource = deviceSource;
		assert networkSource != null;
		this.networkSource = networkSource;
	}

	public static Factory<LocationListenerHolder> create(
			MembersInjector<LocationListenerHolder> serviceCoreProvider,
			Provider<DefaultLocationProvider> configSource,
		    Provider<GpsStatusHub> deviceSource,
		    Provider<RangeReducer> networkSource)
	{
		return new ServiceBundleFactory(serviceCoreProvider, configSource, deviceSource, networkSource);
	}

	@Override public LocationListenerHolder get()
	{
		// The three providers are called in constructor-argument order, and injectMembers returns
		// the holder it injected.
		return MembersInjectors.injectMembers(
				bundleProvider,
				new LocationListenerHolder(
						configSource.get(),
						deviceSource.get(),
						networkSource.get()
				)
		);
	}
}
