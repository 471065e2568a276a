/*
 * Builds a LocationListenerHolder for Dagger from a GpsStatusProvider, a GpsStatusNotifier and an
 * IdentityReducer. On each get() call it takes one instance from each Provider, constructs the
 * holder, then runs the members injector over it before returning it.
 */
package com.fenronor.jedai.core.internal;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Creates a {@link LocationListenerHolder} and injects its members.
 */
public final class TrackingBundleFactory implements Factory<LocationListenerHolder>
{
	/**
	 * Runs after the constructor, so injected members see the three constructor arguments already
	 * set.
	 */
	private final MembersInjector<LocationListenerHolder> bundleProvider;
	private final Provider<GpsStatusProvider> firstSource;
	private final Provider<GpsStatusNotifier> secondSource;
	private final Provider<IdentityReducer> thirdSource;

	private TrackingBundleFactory(
			MembersInjector<LocationListenerHolder> serviceCoreProvider,
			Provider<GpsStatusProvider> firstSource,
		    Provider<GpsStatusNotifier> secondSource,
		    Provider<IdentityReducer> thirdSource)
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
			Provider<GpsStatusProvider> firstSource,
		    Provider<GpsStatusNotifier> secondSource,
		    Provider<IdentityReducer> thirdSource)
	{
		return new TrackingBundleFactory(serviceCoreProvider, firstSource, secondSource, thirdSource);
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
