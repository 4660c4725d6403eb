/*
 * Builds NetworkMonitor objects from the Application supplied by a single provider. create()
 * captures that provider, and each get() resolves it and constructs a new monitor; the class
 * records no scope.
 */
package com.Zenrilor.ZenrilorMobile.services;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NetworkMonitor_Factory implements Factory<NetworkMonitor> {
  private final Provider<Application> applicationProvider;

  private NetworkMonitor_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NetworkMonitor get() {
    // The Application provider is read on each call, not when the factory is created.
    return newInstance(applicationProvider.get());
  }

  public static NetworkMonitor_Factory create(Provider<Application> applicationProvider) {
    return new NetworkMonitor_Factory(applicationProvider);
  }

  public static NetworkMonitor newInstance(Application application) {
    return new NetworkMonitor(application);
  }
}
