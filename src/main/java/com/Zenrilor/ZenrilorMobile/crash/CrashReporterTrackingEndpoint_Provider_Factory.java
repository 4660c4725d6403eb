/*
 * Dagger factory for CrashReporterTrackingEndpoint.Provider, the nested Provider class that takes
 * a CrashReporter. create stores the CrashReporter provider. Each get fetches a CrashReporter and
 * passes it to newInstance, which constructs a new endpoint provider on every call.
 */
package com.Zenrilor.ZenrilorMobile.crash;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CrashReporterTrackingEndpoint_Provider_Factory implements Factory<CrashReporterTrackingEndpoint.Provider> {
  private final Provider<CrashReporter> crashReporterProvider;

  private CrashReporterTrackingEndpoint_Provider_Factory(Provider<CrashReporter> crashReporterProvider) {
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override
  public CrashReporterTrackingEndpoint.Provider get() {
    // The CrashReporter is resolved on every get, so whether it is shared depends on the provider
    // supplied to create.
    return newInstance(crashReporterProvider.get());
  }

  public static CrashReporterTrackingEndpoint_Provider_Factory create(
      Provider<CrashReporter> crashReporterProvider) {
    return new CrashReporterTrackingEndpoint_Provider_Factory(crashReporterProvider);
  }

  public static CrashReporterTrackingEndpoint.Provider newInstance(
      CrashReporter crashReporter) {
    return new CrashReporterTrackingEndpoint.Provider(crashReporter);
  }
}
