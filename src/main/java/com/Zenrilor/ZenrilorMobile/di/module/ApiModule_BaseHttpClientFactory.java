/*
 * Dagger factory for a Named, singleton-scoped OkHttpClient that the module's baseHttpClient
 * builds from the app's Prefs_ and a VersionInfoProvider. create() only stores the providers, so
 * nothing is resolved until get() is called. get() then resolves prefs first, then the version
 * info, and hands both to the module. A null return from the module is rejected by
 * checkNotNullFromProvides with a NullPointerException.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.VersionInfoProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class ApiModule_BaseHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<Prefs_> prefProvider;

  private final Provider<VersionInfoProvider> buildInfoProvider;

  private ApiModule_BaseHttpClientFactory(Provider<Prefs_> prefProvider,
      Provider<VersionInfoProvider> buildInfoProvider) {
    this.prefProvider = prefProvider;
    this.buildInfoProvider = buildInfoProvider;
  }

  @Override
  public OkHttpClient get() {
    return baseHttpClient(prefProvider.get(), buildInfoProvider.get());
  }

  public static ApiModule_BaseHttpClientFactory create(Provider<Prefs_> prefProvider,
      Provider<VersionInfoProvider> buildInfoProvider) {
    return new ApiModule_BaseHttpClientFactory(prefProvider, buildInfoProvider);
  }

  /**
   * Static entry point for running the same module call with ready values, skipping the providers
   * entirely.
   */
  public static OkHttpClient baseHttpClient(Prefs_ pref, VersionInfoProvider buildInfo) {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.baseHttpClient(pref, buildInfo));
  }
}
