/*
 * Supplies the TrackingEndpoint binding by passing an endpoint-provider object and the server
 * tracking kill switches to a static method of EventTrackingModule, so no module instance is
 * needed. The result is typed as the TrackingEndpoint interface, and which implementation comes
 * back is decided inside that module method.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import com.Zenrilor.ZenrilorMobile.tracking.PinpointEndpoint;
import com.Zenrilor.ZenrilorMobile.tracking.ServerTrackingKillSwitches;
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEndpoint;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class EventTrackingModule_PinpointEndpointFactory implements Factory<TrackingEndpoint> {
  /**
   * A javax Provider of the endpoint-provider type: get() on it yields the endpoint-provider
   * object, not an endpoint.
   */
  private final Provider<PinpointEndpoint.PinpointEndpointProvider> pinpointEndpointProvider;

  private final Provider<ServerTrackingKillSwitches> killSwitchesProvider;

  public EventTrackingModule_PinpointEndpointFactory(
      Provider<PinpointEndpoint.PinpointEndpointProvider> pinpointEndpointProvider,
      Provider<ServerTrackingKillSwitches> killSwitchesProvider) {
    this.pinpointEndpointProvider = pinpointEndpointProvider;
    this.killSwitchesProvider = killSwitchesProvider;
  }

  @Override
  public TrackingEndpoint get() {
    // Both inputs are resolved on every call, endpoint provider before kill switches, and a new
    // module call follows; nothing is cached.
    return pinpointEndpoint(pinpointEndpointProvider.get(), killSwitchesProvider.get());
  }

  public static EventTrackingModule_PinpointEndpointFactory create(
      Provider<PinpointEndpoint.PinpointEndpointProvider> pinpointEndpointProvider,
      Provider<ServerTrackingKillSwitches> killSwitchesProvider) {
    return new EventTrackingModule_PinpointEndpointFactory(pinpointEndpointProvider, killSwitchesProvider);
  }

  public static TrackingEndpoint pinpointEndpoint(
      PinpointEndpoint.PinpointEndpointProvider pinpointEndpointProvider,
      ServerTrackingKillSwitches killSwitches) {
    // A null endpoint from the module method is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(EventTrackingModule.pinpointEndpoint(pinpointEndpointProvider, killSwitches));
  }
}
