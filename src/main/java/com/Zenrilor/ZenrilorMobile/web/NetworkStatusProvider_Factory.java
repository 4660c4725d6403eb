/*
 * Builds NetworkStatusProvider objects for Dagger from a single Context provider. Each get call
 * fetches the Context and calls the constructor through newInstance.
 */
package com.Zenrilor.ZenrilorMobile.web;

import android.content.Context;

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
    "rawtypes"
})
public final class NetworkStatusProvider_Factory implements Factory<NetworkStatusProvider> {
  private final Provider<Context> contextProvider;

  private NetworkStatusProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkStatusProvider get() {
    // Asks the provider for a Context on every call and returns a new instance each time.
    return newInstance(contextProvider.get());
  }

  public static NetworkStatusProvider_Factory create(Provider<Context> contextProvider) {
    return new NetworkStatusProvider_Factory(contextProvider);
  }

  // Static, so a caller that already has a Context can construct one directly.
  public static NetworkStatusProvider newInstance(Context context) {
    return new NetworkStatusProvider(context);
  }
}
