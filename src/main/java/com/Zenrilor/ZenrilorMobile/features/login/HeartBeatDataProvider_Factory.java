/*
 * Constructs HeartBeatDataProvider objects from a ModernCoreApi, an application Context and a
 * LifecycleOwner. get fetches one value from each of the three providers and hands them to
 * newInstance, which calls the constructor with the arguments in the same order.
 */
package com.Zenrilor.ZenrilorMobile.features.login;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope is only recorded here. get caches nothing and builds a new
 * HeartBeatDataProvider on every call, so having one shared instance depends on how the holder of
 * this factory wraps it.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class HeartBeatDataProvider_Factory implements Factory<HeartBeatDataProvider> {
  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<LifecycleOwner> lifecycleOwnerProvider;

  private HeartBeatDataProvider_Factory(Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<Context> applicationContextProvider,
      Provider<LifecycleOwner> lifecycleOwnerProvider) {
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.lifecycleOwnerProvider = lifecycleOwnerProvider;
  }

  @Override
  public HeartBeatDataProvider get() {
    return newInstance(modernCoreApiProvider.get(), applicationContextProvider.get(), lifecycleOwnerProvider.get());
  }

  public static HeartBeatDataProvider_Factory create(
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<Context> applicationContextProvider,
      Provider<LifecycleOwner> lifecycleOwnerProvider) {
    return new HeartBeatDataProvider_Factory(modernCoreApiProvider, applicationContextProvider, lifecycleOwnerProvider);
  }

  /**
   * newInstance takes the values directly, so a caller that already has them can skip the
   * providers. The context is passed on as given, with no check that it is an application context.
   */
  public static HeartBeatDataProvider newInstance(ModernCoreApi modernCoreApi, Context applicationContext,
      LifecycleOwner lifecycleOwner) {
    return new HeartBeatDataProvider(modernCoreApi, applicationContext, lifecycleOwner);
  }
}
