/*
 * Dagger factory for a Named CoreApi that the module's ephemeralCoreApi creates from a Context,
 * CurrentUserMetadata, an OkHttpClient and an ApiHostProvider. Its scope metadata is empty, so
 * each injection calls the module again and receives whatever CoreApi it returns, not a shared
 * cached one. get() resolves the four providers left to right at call time. The metadata and
 * client given to each new CoreApi are therefore those current when it is requested.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import android.content.Context;

import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
import com.Zenrilor.ZenrilorMobile.web.ApiHostProvider;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class ApiModule_EphemeralCoreApiFactory implements Factory<CoreApi> {
  private final Provider<Context> contextProvider;

  private final Provider<CurrentUserMetadata> currentUserMetadataProvider;

  private final Provider<OkHttpClient> oauthClientProvider;

  private final Provider<ApiHostProvider> apiHostProvider;

  private ApiModule_EphemeralCoreApiFactory(Provider<Context> contextProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider,
      Provider<OkHttpClient> oauthClientProvider, Provider<ApiHostProvider> apiHostProvider) {
    this.contextProvider = contextProvider;
    this.currentUserMetadataProvider = currentUserMetadataProvider;
    this.oauthClientProvider = oauthClientProvider;
    this.apiHostProvider = apiHostProvider;
  }

  @Override
  public CoreApi get() {
    return ephemeralCoreApi(contextProvider.get(), currentUserMetadataProvider.get(), oauthClientProvider.get(), apiHostProvider.get());
  }

  public static ApiModule_EphemeralCoreApiFactory create(Provider<Context> contextProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider,
      Provider<OkHttpClient> oauthClientProvider, Provider<ApiHostProvider> apiHostProvider) {
    return new ApiModule_EphemeralCoreApiFactory(contextProvider, currentUserMetadataProvider, oauthClientProvider, apiHostProvider);
  }

  public static CoreApi ephemeralCoreApi(Context context,
      CurrentUserMetadata currentUserMetadata, OkHttpClient oauthClient,
      ApiHostProvider apiHostProvider) {
    // A null CoreApi from the module is turned into a NullPointerException here instead of
    // reaching the caller.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.ephemeralCoreApi(context, currentUserMetadata, oauthClient, apiHostProvider));
  }
}
