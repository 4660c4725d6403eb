/*
 * Wraps a ModernCoreApi in a new LiveSplitsApi each time a value is requested. create stores the
 * ModernCoreApi provider, and get resolves it and passes it to newInstance.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits;

import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The ScopeMetadata is empty, so the binding is unscoped and nothing here reuses a LiveSplitsApi
 * between requests.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "cast",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LiveSplitsApi_Factory implements Factory<LiveSplitsApi> {
  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private LiveSplitsApi_Factory(Provider<ModernCoreApi> modernCoreApiProvider) {
    this.modernCoreApiProvider = modernCoreApiProvider;
  }

  @Override
  public LiveSplitsApi get() {
    // The ModernCoreApi provider is resolved on every call, not when the factory is created.
    return newInstance(modernCoreApiProvider.get());
  }

  public static LiveSplitsApi_Factory create(Provider<ModernCoreApi> modernCoreApiProvider) {
    return new LiveSplitsApi_Factory(modernCoreApiProvider);
  }

  public static LiveSplitsApi newInstance(ModernCoreApi modernCoreApi) {
    return new LiveSplitsApi(modernCoreApi);
  }
}
