/*
 * Dagger factory that assembles an SdkLifecycle from thirteen injected providers. The constructor
 * stores the providers without calling them. Each get() call then queries every provider once, in
 * declaration order, and passes the results to a new SdkLifecycle. A new object is built on each
 * call, so any sharing of SdkLifecycle or its parts depends on how the providers are scoped, not
 * on this class. The type argument appears only on create's return type; get() itself returns
 * Object through the raw Factory interface.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class CoreComponentFactory implements Factory {
    /**
     * The twelve providers after this one are passed to SdkLifecycle's constructor in this
     * declaration order, so adding or reordering a dependency means changing the fields, the
     * constructor, create and get() together.
     */
    private final Provider<Context> applicationContextProvider;
    private final Provider<ListenerRegistry> eventManagerProvider;
    private final Provider<Lifecycle> gpsSourceProvider;
    private final Provider<NetworkSource> activationFsmProvider;
    private final Provider<EventListener> activationThresholdStoreProvider;
    private final Provider<JobFactory> activationScoreFactoryProvider;
    private final Provider<Controller> linkedAndScoreSmootherProvider;
    private final Provider<ApiTaskFactory> estimationThresholdsProvider;
    private final Provider<DeviceInfo> anaNetSliderIssueV4Provider;
    private final Provider<KeyValueTimer> anaNetMotionV4Provider;
    private final Provider<CrashHandler> anaMotionSliderIssueV4Provider;
    private final Provider<PoiTracker> anaImuSliderIssueV4Provider;
    private final Provider<PoiVisitTracker> anaMotionV4FSMProvider;

    private static boolean $assertionsDisabled = true;

    /**
     * Each provider is null-checked and then stored, in parameter order; the providers are kept,
     * not called, so no dependency is created while the graph is being wired.
     */
    private CoreComponentFactory(Provider<Context> applicationContextProvider, Provider<ListenerRegistry> eventManagerProvider, Provider<Lifecycle> gpsSourceProvider, Provider<NetworkSource> activationFsmProvider, Provider<EventListener> activationThresholdStoreProvider, Provider<JobFactory> activationScoreFactoryProvider, Provider<Controller> linkedAndScoreSmootherProvider, Provider<ApiTaskFactory> estimationThresholdsProvider, Provider<DeviceInfo> anaNetSliderIssueV4Provider, Provider<KeyValueTimer> anaNetMotionV4Provider, Provider<CrashHandler> anaMotionSliderIssueV4Provider, Provider<PoiTracker> anaImuSliderIssueV4Provider, Provider<PoiVisitTracker> anaMotionV4FSMProvider) {
        if (!$assertionsDisabled && applicationContextProvider == null) {
            throw new AssertionError();
        }
        this.applicationContextProvider = applicationContextProvider;
        if (!$assertionsDisabled && eventManagerProvider == null) {
            throw new AssertionError();
        }
        this.eventManagerProvider = eventManagerProvider;
        if (!$assertionsDisabled && gpsSourceProvider == null) {
            throw new AssertionError();
        }
        this.gpsSourceProvider = gpsSourceProvider;
        if (!$assertionsDisabled && activationFsmProvider == null) {
            throw new AssertionError();
        }
        this.activationFsmProvider = activationFsmProvider;
        if (!$assertionsDisabled && activationThresholdStoreProvider == null) {
            throw new AssertionError();
        }
        this.activationThresholdStoreProvider = activationThresholdStoreProvider;
        if (!$assertionsDisabled && activationScoreFactoryProvider == null) {
            throw new AssertionError();
        }
        this.activationScoreFactoryProvider = activationScoreFactoryProvider;
        if (!$assertionsDisabled && linkedAndScoreSmootherProvider == null) {
            throw new AssertionError();
        }
        this.linkedAndScoreSmootherProvider = linkedAndScoreSmootherProvider;
        if (!$assertionsDisabled && estimationThresholdsProvider == null) {
            throw new AssertionError();
        }
        this.estimationThresholdsProvider = estimationThresholdsProvider;
        if (!$assertionsDisabled && anaNetSliderIssueV4Provider == null) {
            throw new AssertionError();
        }
        this.anaNetSliderIssueV4Provider = anaNetSliderIssueV4Provider;
        if (!$assertionsDisabled && anaNetMotionV4Provider == null) {
            throw new AssertionError();
        }
        this.anaNetMotionV4Provider = anaNetMotionV4Provider;
        if (!$assertionsDisabled && anaMotionSliderIssueV4Provider == null) {
            throw new AssertionError();
        }
        this.anaMotionSliderIssueV4Provider = anaMotionSliderIssueV4Provider;
        if (!$assertionsDisabled && anaImuSliderIssueV4Provider == null) {
            throw new AssertionError();
        }
        this.anaImuSliderIssueV4Provider = anaImuSliderIssueV4Provider;
        if (!$assertionsDisabled && anaMotionV4FSMProvider == null) {
            throw new AssertionError();
        }
        this.anaMotionV4FSMProvider = anaMotionV4FSMProvider;
    }

    /**
     * This is the only way to obtain the factory, because the constructor is private. Arguments
     * are forwarded by position, and each has a distinct Provider type, so a mismatched order is a
     * type error rather than a silent swap.
     */
    public static Factory<SdkLifecycle> create(Provider<Context> applicationContextProvider, Provider<ListenerRegistry> eventManagerProvider, Provider<Lifecycle> gpsSourceProvider, Provider<NetworkSource> activationFsmProvider, Provider<EventListener> activationThresholdStoreProvider, Provider<JobFactory> activationScoreFactoryProvider, Provider<Controller> linkedAndScoreSmootherProvider, Provider<ApiTaskFactory> estimationThresholdsProvider, Provider<DeviceInfo> anaNetSliderIssueV4Provider, Provider<KeyValueTimer> anaNetMotionV4Provider, Provider<CrashHandler> anaMotionSliderIssueV4Provider, Provider<PoiTracker> anaImuSliderIssueV4Provider, Provider<PoiVisitTracker> anaMotionV4FSMProvider) {
        return new CoreComponentFactory(applicationContextProvider, eventManagerProvider, gpsSourceProvider, activationFsmProvider, activationThresholdStoreProvider, activationScoreFactoryProvider, linkedAndScoreSmootherProvider, estimationThresholdsProvider, anaNetSliderIssueV4Provider, anaNetMotionV4Provider, anaMotionSliderIssueV4Provider, anaImuSliderIssueV4Provider, anaMotionV4FSMProvider);
    }

    @Override
    public final Object get() {
        // Each provider is asked once per get() call, in field order, before anything is
        // constructed. If any provider throws, no SdkLifecycle is built and the exception
        // propagates to the caller.
        this.applicationContextProvider.get();
        ListenerRegistry eventManager = this.eventManagerProvider.get();
        Lifecycle gpsSourceImpl = this.gpsSourceProvider.get();
        NetworkSource activationFsm = this.activationFsmProvider.get();
        EventListener activationThresholdStore = this.activationThresholdStoreProvider.get();
        JobFactory calendarBasedMotionSourceImpl = this.activationScoreFactoryProvider.get();
        Controller linkedAndScoreSmoother = this.linkedAndScoreSmootherProvider.get();
        ApiTaskFactory estimationThresholds = this.estimationThresholdsProvider.get();
        DeviceInfo anaNetSliderIssueV4 = this.anaNetSliderIssueV4Provider.get();
        KeyValueTimer anaNetMotionV4 = this.anaNetMotionV4Provider.get();
        CrashHandler anaMotionSliderIssueV4 = this.anaMotionSliderIssueV4Provider.get();
        PoiTracker anaImuSliderIssueV4 = this.anaImuSliderIssueV4Provider.get();
        PoiVisitTracker anaMotionV4FSM = this.anaMotionV4FSMProvider.get();
        // A new SdkLifecycle is returned on every call; the twelve values go in the same order as
        // the locals above, so the constructor's parameter order must match this list.
        return new SdkLifecycle(eventManager, gpsSourceImpl, activationFsm, activationThresholdStore, calendarBasedMotionSourceImpl, linkedAndScoreSmoother, estimationThresholds, anaNetSliderIssueV4, anaNetMotionV4, anaMotionSliderIssueV4, anaImuSliderIssueV4, anaMotionV4FSM);
    }
}
