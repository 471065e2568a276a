/*
 * Builds a LocationListenerHolder for Dagger from a LocationSource2, a LocationBroadcaster and a
 * RangeReducer. On each get() call it takes one instance from each Provider, constructs the
 * holder, then applies the members injector to that holder and returns it.
 */
package com.fenronor.jedai.core.internal;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Creates a {@link LocationListenerHolder} and injects its members.
 */
public final class ReportBundleFactory implements Factory<LocationListenerHolder>
{
	/**
	 * Applied after construction, so injected fields and methods see the three constructor
	 * arguments already set.
	 */
	private final MembersInjector<LocationListenerHolder> bundleProvider;
	private final Provider<LocationSource2> firstSource;
	private final Provider<LocationBroadcaster> secondSource;
	private final Provider<RangeReducer> thirdSource;

	private ReportBundleFactory(
			MembersInjector<LocationListenerHolder> serviceCoreProvider,
			Provider<LocationSource2> firstSource,
		    Provider<LocationBroadcaster> secondSource,
		    Provider<RangeReducer> thirdSource)
	{
		// Asserts check only when assertions are enabled; otherwise a null provider is kept and
		// fails later in get().
		assert serviceCoreProvider != null;
		this.bundleProvider = serviceCoreProvider;
		assert firstSource != null;
		this.firstSource = firstSource;
		assert secondSource != null;
		this.secondSource = secondSource;
		assert thirdSource != null;
		this.thirdSource = thirdSource;
	}

	public static Factory<LocationListenerHolder> create(
			MembersInjector<LocationListenerHolder> serviceCoreProvider,
			Provider<LocationSource2> firstSource,
		    Provider<LocationBroadcaster> secondSource,
		    Provider<RangeReducer> thirdSource)
	{
		return new ReportBundleFactory(serviceCoreProvider, firstSource, secondSource, thirdSource);
	}

	@Override public LocationListenerHolder get()
	{
		// Providers are called in constructor-argument order, and injectMembers returns the same
		// holder it was given.
		return MembersInjectors.injectMembers(
				bundleProvider,
				new LocationListenerHolder(
						firstSource.get(),
						secondSource.get(),
						thirdSource.get()
				)
		);
	}
}
