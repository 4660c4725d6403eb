/*
 * Derives TrackingEndpointKillSwitches from ServerTrackingKillSwitches through
 * EventTrackingModule.INSTANCE.trackingEndpointKillswitches. The factory holds only the server
 * kill-switch provider. get() resolves it and delegates to the static method, which can also be
 * called directly with an instance already at hand.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import com.Zenrilor.ZenrilorMobile.tracking.ServerTrackingKillSwitches;
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEndpointKillSwitches;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * dagger.Reusable lets the component cache and share a result, but without the strict
 * single-instance guarantee of Singleton. This factory itself still calls the module on every
 * get().
 */
@ScopeMetadata("dagger.Reusable")
@QualifierMetadata
@DaggerGenerated
public final class EventTrackingModule_TrackingEndpointKillswitchesFactory implements Factory<TrackingEndpointKillSwitches> {
  private final Provider<ServerTrackingKillSwitches> killSwitchesProvider;

  private EventTrackingModule_TrackingEndpointKillswitchesFactory(
      Provider<ServerTrackingKillSwitches> killSwitchesProvider) {
    this.killSwitchesProvider = killSwitchesProvider;
  }

  @Override
  public TrackingEndpointKillSwitches get() {
    return trackingEndpointKillswitches(killSwitchesProvider.get());
  }

  public static EventTrackingModule_TrackingEndpointKillswitchesFactory create(
      Provider<ServerTrackingKillSwitches> killSwitchesProvider) {
    return new EventTrackingModule_TrackingEndpointKillswitchesFactory(killSwitchesProvider);
  }

  public static TrackingEndpointKillSwitches trackingEndpointKillswitches(
      ServerTrackingKillSwitches killSwitches) {
    return Preconditions.checkNotNullFromProvides(EventTrackingModule.INSTANCE.trackingEndpointKillswitches(killSwitches));
  }
}
