/*
 * Builds the WebRequestHandler returned by ApiModule's enrollmentWebRequestHandler method, for a
 * binding qualified with @Named. The five Providers are only stored at creation. Each get() asks
 * every provider for a value and passes the results to that module method. Nothing is cached in
 * this class, so any sharing of handlers or dependencies comes from the providers and the module.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import android.content.Context;

import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentAuth2Interceptor;
import com.Zenrilor.ZenrilorMobile.web.ApiHostProvider;
import com.Zenrilor.ZenrilorMobile.web.WebRequestHandler;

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
public final class ApiModule_EnrollmentWebRequestHandlerFactory implements Factory<WebRequestHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<CurrentUserMetadata> currentUserMetadataProvider;

  private final Provider<OkHttpClient> baseClientProvider;

  private final Provider<EnrollmentAuth2Interceptor> authProvider;

  private final Provider<ApiHostProvider> apiHostProvider;

  private ApiModule_EnrollmentWebRequestHandlerFactory(Provider<Context> contextProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider, Provider<OkHttpClient> baseClientProvider, Provider<EnrollmentAuth2Interceptor> authProvider,
      Provider<ApiHostProvider> apiHostProvider) {
    this.contextProvider = contextProvider;
    this.currentUserMetadataProvider = currentUserMetadataProvider;
    this.baseClientProvider = baseClientProvider;
    this.authProvider = authProvider;
    this.apiHostProvider = apiHostProvider;
  }

  /**
   * The providers are called in parameter order: context, user metadata, base OkHttpClient,
   * enrollment interceptor, then host provider.
   */
  @Override
  public WebRequestHandler get() {
    return enrollmentWebRequestHandler(contextProvider.get(), currentUserMetadataProvider.get(), baseClientProvider.get(), authProvider.get(), apiHostProvider.get());
  }

  /**
   * Only stores the providers; none of them is called until get().
   */
  public static ApiModule_EnrollmentWebRequestHandlerFactory create(Provider<Context> contextProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider, Provider<OkHttpClient> baseClientProvider, Provider<EnrollmentAuth2Interceptor> authProvider,
      Provider<ApiHostProvider> apiHostProvider) {
    return new ApiModule_EnrollmentWebRequestHandlerFactory(contextProvider, currentUserMetadataProvider, baseClientProvider, authProvider, apiHostProvider);
  }

  /**
   * Static entry point for callers that already hold the dependencies; ApiModule is reached
   * through its INSTANCE field, and checkNotNullFromProvides turns a null result into an
   * exception.
   */
  public static WebRequestHandler enrollmentWebRequestHandler(Context context,
      CurrentUserMetadata currentUserMetadata, OkHttpClient baseClient, EnrollmentAuth2Interceptor auth, ApiHostProvider apiHostProvider) {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.enrollmentWebRequestHandler(context, currentUserMetadata, baseClient, auth, apiHostProvider));
  }
}
