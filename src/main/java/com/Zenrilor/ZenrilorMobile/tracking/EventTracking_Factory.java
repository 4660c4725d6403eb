/*
 * Dagger factory that builds EventTracking from a provided list of TrackingEndpoint objects and a
 * TrackingEventKillSwitches. The scope metadata marks EventTracking as Singleton-scoped, but the
 * factory caches nothing, so each get() builds a new instance.
 */
package com.Zenrilor.ZenrilorMobile.tracking;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.List;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class EventTracking_Factory implements Factory<EventTracking> {
  private final Provider<List<TrackingEndpoint>> endpointsProvider;

  private final Provider<TrackingEventKillSwitches> eventKillswitchesProvider;

  private EventTracking_Factory(Provider<List<TrackingEndpoint>> endpointsProvider,
      Provider<TrackingEventKillSwitches> eventKillswitchesProvider) {
    this.endpointsProvider = endpointsProvider;
    this.eventKillswitchesProvider = eventKillswitchesProvider;
  }

  /**
   * Both providers are queried on every call, so each instance receives whatever values they
   * return at that moment.
   */
  @Override
  public EventTracking get() {
    return newInstance(endpointsProvider.get(), eventKillswitchesProvider.get());
  }

  public static EventTracking_Factory create(
      Provider<List<TrackingEndpoint>> endpointsProvider,
      Provider<TrackingEventKillSwitches> eventKillswitchesProvider) {
    return new EventTracking_Factory(endpointsProvider, eventKillswitchesProvider);
  }

  public static EventTracking newInstance(List<TrackingEndpoint> endpoints,
      TrackingEventKillSwitches eventKillswitches) {
    return new EventTracking(endpoints, eventKillswitches);
  }
}
