/*
 * Produces TrackingEventKillSwitches from ServerTrackingKillSwitches through
 * EventTrackingModule.INSTANCE.trackingEventKillswitches. It takes the same input type as the
 * endpoint kill-switch factory, so within one component both kill-switch views come from one
 * server kill-switch binding.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import com.Zenrilor.ZenrilorMobile.tracking.ServerTrackingKillSwitches;
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEventKillSwitches;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Reusable scope lets the component hand out an earlier instance. Callers must not rely on
 * getting either a fresh object or a shared one.
 */
@ScopeMetadata("dagger.Reusable")
@QualifierMetadata
@DaggerGenerated
public final class EventTrackingModule_TrackingEventKillswitchesFactory implements Factory<TrackingEventKillSwitches> {
  private final Provider<ServerTrackingKillSwitches> killSwitchesProvider;

  private EventTrackingModule_TrackingEventKillswitchesFactory(
      Provider<ServerTrackingKillSwitches> killSwitchesProvider) {
    this.killSwitchesProvider = killSwitchesProvider;
  }

  @Override
  public TrackingEventKillSwitches get() {
    return trackingEventKillswitches(killSwitchesProvider.get());
  }

  public static EventTrackingModule_TrackingEventKillswitchesFactory create(
      Provider<ServerTrackingKillSwitches> killSwitchesProvider) {
    return new EventTrackingModule_TrackingEventKillswitchesFactory(killSwitchesProvider);
  }

  public static TrackingEventKillSwitches trackingEventKillswitches(
      ServerTrackingKillSwitches serverKillSwitches) {
    // The module result is null-checked before return, so a null becomes a NullPointerException at
    // injection time.
    return Preconditions.checkNotNullFromProvides(EventTrackingModule.INSTANCE.trackingEventKillswitches(serverKillSwitches));
  }
}
