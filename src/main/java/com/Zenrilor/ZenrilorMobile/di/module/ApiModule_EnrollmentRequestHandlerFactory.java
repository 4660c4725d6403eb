/*
 * Dagger factory for a Named ModernWebRequestHandler that the module's enrollmentRequestHandler
 * assembles from an Android Context, a base OkHttpClient, an EnrollmentAuth2Interceptor and an
 * ApiHostProvider. The fields hold providers rather than values, so get() resolves all four in
 * that order at call time and passes them straight to the module. The scope metadata is empty, so
 * the component calls the module again each time a handler is requested instead of caching one.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import android.content.Context;

import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentAuth2Interceptor;
import com.Zenrilor.ZenrilorMobile.web.ApiHostProvider;
import com.Zenrilor.ZenrilorMobile.web.ModernWebRequestHandler;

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
public final class ApiModule_EnrollmentRequestHandlerFactory implements Factory<ModernWebRequestHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> baseClientProvider;

  private final Provider<EnrollmentAuth2Interceptor> authProvider;

  private final Provider<ApiHostProvider> apiHostProvider;

  private ApiModule_EnrollmentRequestHandlerFactory(Provider<Context> contextProvider,
      Provider<OkHttpClient> baseClientProvider, Provider<EnrollmentAuth2Interceptor> authProvider,
      Provider<ApiHostProvider> apiHostProvider) {
    this.contextProvider = contextProvider;
    this.baseClientProvider = baseClientProvider;
    this.authProvider = authProvider;
    this.apiHostProvider = apiHostProvider;
  }

  @Override
  public ModernWebRequestHandler get() {
    return enrollmentRequestHandler(contextProvider.get(), baseClientProvider.get(), authProvider.get(), apiHostProvider.get());
  }

  public static ApiModule_EnrollmentRequestHandlerFactory create(Provider<Context> contextProvider,
      Provider<OkHttpClient> baseClientProvider, Provider<EnrollmentAuth2Interceptor> authProvider,
      Provider<ApiHostProvider> apiHostProvider) {
    return new ApiModule_EnrollmentRequestHandlerFactory(contextProvider, baseClientProvider, authProvider, apiHostProvider);
  }

  /**
   * Static form of the same wiring; it rejects a null handler from the module with a
   * NullPointerException rather than returning it.
   */
  public static ModernWebRequestHandler enrollmentRequestHandler(Context context,
      OkHttpClient baseClient, EnrollmentAuth2Interceptor auth, ApiHostProvider apiHostProvider) {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.enrollmentRequestHandler(context, baseClient, auth, apiHostProvider));
  }
}
