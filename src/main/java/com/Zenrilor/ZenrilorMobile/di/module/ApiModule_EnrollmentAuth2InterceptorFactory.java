/*
 * Dagger factory for a Named, singleton-scoped EnrollmentAuth2Interceptor that the module builds
 * from a CoreApi. get() pulls the CoreApi at call time and delegates to the module's
 * enrollmentAuth2Interceptor. A null result raises a NullPointerException via
 * checkNotNullFromProvides.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentAuth2Interceptor;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class ApiModule_EnrollmentAuth2InterceptorFactory implements Factory<EnrollmentAuth2Interceptor> {
  private final Provider<CoreApi> coreApiProvider;

  private ApiModule_EnrollmentAuth2InterceptorFactory(Provider<CoreApi> coreApiProvider) {
    this.coreApiProvider = coreApiProvider;
  }

  @Override
  public EnrollmentAuth2Interceptor get() {
    // The enrollment request handler and enrollment API factories in this package also take an
    // EnrollmentAuth2Interceptor provider as an input.
    return enrollmentAuth2Interceptor(coreApiProvider.get());
  }

  public static ApiModule_EnrollmentAuth2InterceptorFactory create(
      Provider<CoreApi> coreApiProvider) {
    return new ApiModule_EnrollmentAuth2InterceptorFactory(coreApiProvider);
  }

  public static EnrollmentAuth2Interceptor enrollmentAuth2Interceptor(CoreApi coreApi) {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.enrollmentAuth2Interceptor(coreApi));
  }
}
