/*
 * Dagger factory that returns a new LocationListenerRegistry on every get. It builds the registry
 * with the no-argument constructor, then passes it through the stored members injector, which
 * fills it in and returns the same instance.
 */
package com.fenronor.jedai.core.internal;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ObjectFactory implements Factory<LocationListenerRegistry> {
    /**
     * Assigned only here and always true, so the constructor's null assertion never runs.
     */
    private static boolean sanityCheck = true;
    private final MembersInjector<LocationListenerRegistry> membersInjector;

    private ObjectFactory(MembersInjector<LocationListenerRegistry> membersInjector) {
        if (!sanityCheck) {
            if (!sanityCheck) {
                if (membersInjector == null) {
                    throw new AssertionError();
                }
            }
        }
        this.membersInjector = membersInjector;
    }

    public static Factory<LocationListenerRegistry> of(MembersInjector<LocationListenerRegistry> membersInjector) {
        return new ObjectFactory(membersInjector);
    }

    @Override
    public final LocationListenerRegistry get() {
        return (LocationListenerRegistry) MembersInjectors.injectMembers(this.membersInjector, new LocationListenerRegistry());
    }
}
