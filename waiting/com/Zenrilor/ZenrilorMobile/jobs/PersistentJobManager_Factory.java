/*
 * Builds PersistentJobManager for dependency injection from providers of a Context and a
 * NetworkStatus. The static methods build either a factory or a manager directly.
 */
package com.Zenrilor.ZenrilorMobile.jobs;

import android.content.Context;

import com.Zenrilor.ZenrilorMobile.web.NetworkStatus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersistentJobManager_Factory implements Factory<PersistentJobManager> {
  private final Provider<Context> contextProvider;

  private final Provider<NetworkStatus> networkStatusProvider;

  public PersistentJobManager_Factory(
      Provider<Context> contextProvider, Provider<NetworkStatus> networkStatusProvider) {
    this.contextProvider = contextProvider;
    this.networkStatusProvider = networkStatusProvider;
  }

  @Override
  public PersistentJobManager get() {
    // Each call reads both providers again and returns a new manager, so this factory does not
    // reuse instances.
    return new PersistentJobManager(contextProvider.get(), networkStatusProvider.get());
  }

  public static PersistentJobManager_Factory create(
      Provider<Context> contextProvider, Provider<NetworkStatus> networkStatusProvider) {
    return new PersistentJobManager_Factory(contextProvider, networkStatusProvider);
  }

  public static PersistentJobManager newPersistentJobManager(
      Context context, NetworkStatus networkStatus) {
    // Builds a manager from the given values directly, without providers.
    return new PersistentJobManager(context, networkStatus);
  }
}
