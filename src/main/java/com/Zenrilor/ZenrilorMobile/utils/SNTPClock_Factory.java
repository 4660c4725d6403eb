/*
 * Dagger factory for SNTPClock, wiring in a CrashReporter, the Application, Prefs_ and a
 * NetworkMonitor. create stores the four providers; get() pulls one value from each, in the order
 * of the SNTPClock constructor's parameters, and hands them to newInstance, which builds the clock
 * directly.
 */
package com.Zenrilor.ZenrilorMobile.utils;

import android.app.Application;

import com.Zenrilor.ZenrilorMobile.crash.CrashReporter;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.services.NetworkMonitor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The annotation records the Singleton scope, but this class holds no instance of its own: each
 * get() call constructs another SNTPClock.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SNTPClock_Factory implements Factory<SNTPClock> {
  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<Prefs_> prefsProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private SNTPClock_Factory(Provider<CrashReporter> crashReporterProvider,
      Provider<Application> applicationProvider, Provider<Prefs_> prefsProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    this.crashReporterProvider = crashReporterProvider;
    this.applicationProvider = applicationProvider;
    this.prefsProvider = prefsProvider;
    this.networkMonitorProvider = networkMonitorProvider;
  }

  @Override
  public SNTPClock get() {
    // Providers are queried on every call, so each clock receives whatever values the providers
    // return at that moment.
    return newInstance(crashReporterProvider.get(), applicationProvider.get(), prefsProvider.get(), networkMonitorProvider.get());
  }

  public static SNTPClock_Factory create(Provider<CrashReporter> crashReporterProvider,
      Provider<Application> applicationProvider, Provider<Prefs_> prefsProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    return new SNTPClock_Factory(crashReporterProvider, applicationProvider, prefsProvider, networkMonitorProvider);
  }

  /**
   * Takes dependencies that are already resolved, so a clock can be built without providers.
   */
  public static SNTPClock newInstance(CrashReporter crashReporter, Application application,
      Prefs_ prefs, NetworkMonitor networkMonitor) {
    return new SNTPClock(crashReporter, application, prefs, networkMonitor);
  }
}
