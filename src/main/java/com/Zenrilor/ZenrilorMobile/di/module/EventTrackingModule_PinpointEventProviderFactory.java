/*
 * Adapts a PinpointEndpoint.PinpointEndpointProvider to the TrackingEndpointProvider type by
 * calling EventTrackingModule.INSTANCE.pinpointEventProvider. The module is a static shared
 * instance, so the factory keeps only the provider field and create() needs no module. Each get()
 * resolves the Pinpoint endpoint provider and hands it to the static method. That method rejects a
 * null module result with a NullPointerException.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import com.Zenrilor.ZenrilorMobile.tracking.PinpointEndpoint;
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEndpointProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EventTrackingModule_PinpointEventProviderFactory implements Factory<TrackingEndpointProvider> {
  private final Provider<PinpointEndpoint.PinpointEndpointProvider> pinpointEndpointProvider;

  private EventTrackingModule_PinpointEventProviderFactory(
      Provider<PinpointEndpoint.PinpointEndpointProvider> pinpointEndpointProvider) {
    this.pinpointEndpointProvider = pinpointEndpointProvider;
  }

  @Override
  public TrackingEndpointProvider get() {
    // The binding is unscoped, so repeated calls each resolve the provider again and run the
    // module method again.
    return pinpointEventProvider(pinpointEndpointProvider.get());
  }

  public static EventTrackingModule_PinpointEventProviderFactory create(
      Provider<PinpointEndpoint.PinpointEndpointProvider> pinpointEndpointProvider) {
    return new EventTrackingModule_PinpointEventProviderFactory(pinpointEndpointProvider);
  }

  public static TrackingEndpointProvider pinpointEventProvider(
      PinpointEndpoint.PinpointEndpointProvider pinpointEndpointProvider) {
    return Preconditions.checkNotNullFromProvides(EventTrackingModule.INSTANCE.pinpointEventProvider(pinpointEndpointProvider));
  }
}
