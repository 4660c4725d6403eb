/*
 * Binds a CrashReporterTrackingEndpoint.Provider into the TrackingEndpointProvider type through
 * EventTrackingModule. The module is reached through its static INSTANCE, so this factory stores
 * only the dependency provider and create() takes no module argument. get() resolves the crash
 * reporter provider, passes it to the static crashReportingEndpointProvider and returns the
 * null-checked result.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import com.Zenrilor.ZenrilorMobile.crash.CrashReporterTrackingEndpoint;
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
public final class EventTrackingModule_CrashReportingEndpointProviderFactory implements Factory<TrackingEndpointProvider> {
  /**
   * Yields the CrashReporterTrackingEndpoint.Provider that each get() call hands to the module.
   */
  private final Provider<CrashReporterTrackingEndpoint.Provider> providerProvider;

  private EventTrackingModule_CrashReportingEndpointProviderFactory(
      Provider<CrashReporterTrackingEndpoint.Provider> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public TrackingEndpointProvider get() {
    return crashReportingEndpointProvider(providerProvider.get());
  }

  public static EventTrackingModule_CrashReportingEndpointProviderFactory create(
      Provider<CrashReporterTrackingEndpoint.Provider> providerProvider) {
    return new EventTrackingModule_CrashReportingEndpointProviderFactory(providerProvider);
  }

  public static TrackingEndpointProvider crashReportingEndpointProvider(
      CrashReporterTrackingEndpoint.Provider provider) {
    return Preconditions.checkNotNullFromProvides(EventTrackingModule.INSTANCE.crashReportingEndpointProvider(provider));
  }
}
