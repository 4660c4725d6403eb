/*
 * Builds the List of TrackingEndpoint from a Set of TrackingEndpointProvider and the
 * ServerTrackingKillSwitches by calling EventTrackingModule.INSTANCE.trackingEndpoints. The
 * crash-reporting and Pinpoint factories in this module produce TrackingEndpointProvider values,
 * which is the element type of the set consumed here. get() resolves both inputs and delegates to
 * the static method, which rejects a null list.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import com.Zenrilor.ZenrilorMobile.tracking.ServerTrackingKillSwitches;
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEndpoint;
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEndpointProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.List;
import java.util.Set;

/**
 * Dagger enforces the Singleton scope in the component, not in this factory. Calling get() on the
 * bare factory runs the module method every time.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class EventTrackingModule_TrackingEndpointsFactory implements Factory<List<TrackingEndpoint>> {
  private final Provider<Set<TrackingEndpointProvider>> providersProvider;

  private final Provider<ServerTrackingKillSwitches> killSwitchesProvider;

  private EventTrackingModule_TrackingEndpointsFactory(
      Provider<Set<TrackingEndpointProvider>> providersProvider,
      Provider<ServerTrackingKillSwitches> killSwitchesProvider) {
    this.providersProvider = providersProvider;
    this.killSwitchesProvider = killSwitchesProvider;
  }

  @Override
  public List<TrackingEndpoint> get() {
    // Java evaluates arguments left to right, so the set is resolved before the kill switches. If
    // resolving the set throws, the kill switches are never requested.
    return trackingEndpoints(providersProvider.get(), killSwitchesProvider.get());
  }

  public static EventTrackingModule_TrackingEndpointsFactory create(
      Provider<Set<TrackingEndpointProvider>> providersProvider,
      Provider<ServerTrackingKillSwitches> killSwitchesProvider) {
    return new EventTrackingModule_TrackingEndpointsFactory(providersProvider, killSwitchesProvider);
  }

  public static List<TrackingEndpoint> trackingEndpoints(
      Set<TrackingEndpointProvider> providers, ServerTrackingKillSwitches killSwitches) {
    return Preconditions.checkNotNullFromProvides(EventTrackingModule.INSTANCE.trackingEndpoints(providers, killSwitches));
  }
}
