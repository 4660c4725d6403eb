/*
 * Dagger factory for a Named EnrollmentApi that the module's ephemeralEnrollmentApi builds from
 * six inputs: Context, a base OkHttpClient, the EnrollmentAuth2Interceptor, FeatureAvailability,
 * Prefs_ and an ApiHostProvider. create() just stores the six providers, and get() resolves them
 * left to right at call time before handing the values to the module. With empty scope metadata,
 * the component does not cache the result, so every injection point asks the module anew. The
 * static ephemeralEnrollmentApi method makes the same call without providers and throws a
 * NullPointerException if the module yields null.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import android.content.Context;

import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentAuth2Interceptor;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.web.ApiHostProvider;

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
public final class ApiModule_EphemeralEnrollmentApiFactory implements Factory<EnrollmentApi> {
  private final Provider<Context> contextProvider;

  /**
   * Which named OkHttpClient arrives here is decided by the component wiring that calls create(),
   * not by this class; the request handler factory receives its base client the same way.
   */
  private final Provider<OkHttpClient> baseClientProvider;

  private final Provider<EnrollmentAuth2Interceptor> authProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<Prefs_> prefProvider;

  private final Provider<ApiHostProvider> apiHostProvider;

  private ApiModule_EphemeralEnrollmentApiFactory(Provider<Context> contextProvider,
      Provider<OkHttpClient> baseClientProvider, Provider<EnrollmentAuth2Interceptor> authProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider, Provider<Prefs_> prefProvider,
      Provider<ApiHostProvider> apiHostProvider) {
    this.contextProvider = contextProvider;
    this.baseClientProvider = baseClientProvider;
    this.authProvider = authProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.prefProvider = prefProvider;
    this.apiHostProvider = apiHostProvider;
  }

  @Override
  public EnrollmentApi get() {
    return ephemeralEnrollmentApi(contextProvider.get(), baseClientProvider.get(), authProvider.get(), featureAvailabilityProvider.get(), prefProvider.get(), apiHostProvider.get());
  }

  public static ApiModule_EphemeralEnrollmentApiFactory create(Provider<Context> contextProvider,
      Provider<OkHttpClient> baseClientProvider, Provider<EnrollmentAuth2Interceptor> authProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider, Provider<Prefs_> prefProvider,
      Provider<ApiHostProvider> apiHostProvider) {
    return new ApiModule_EphemeralEnrollmentApiFactory(contextProvider, baseClientProvider, authProvider, featureAvailabilityProvider, prefProvider, apiHostProvider);
  }

  public static EnrollmentApi ephemeralEnrollmentApi(Context context, OkHttpClient baseClient,
      EnrollmentAuth2Interceptor auth, FeatureAvailability featureAvailability, Prefs_ pref,
      ApiHostProvider apiHostProvider) {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.ephemeralEnrollmentApi(context, baseClient, auth, featureAvailability, pref, apiHostProvider));
  }
}
