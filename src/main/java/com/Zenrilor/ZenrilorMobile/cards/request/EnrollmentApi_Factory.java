/*
 * Builds EnrollmentApi objects from three dependencies: a Context, a FeatureAvailability and a
 * WebRequestHandler, each taken from a provider held since construction. get() resolves the
 * providers and passes the values to newInstance, which callers can also use directly when they
 * already have the values.
 */
package com.Zenrilor.ZenrilorMobile.cards.request;

import android.content.Context;

import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.web.WebRequestHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnrollmentApi_Factory implements Factory<EnrollmentApi> {
  private final Provider<Context> contextProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<WebRequestHandler> requestHandlerProvider;

  public EnrollmentApi_Factory(Provider<Context> contextProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<WebRequestHandler> requestHandlerProvider) {
    this.contextProvider = contextProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.requestHandlerProvider = requestHandlerProvider;
  }

  @Override
  public EnrollmentApi get() {
    // Providers are resolved left to right in constructor-argument order. If one throws, the later
    // ones are not queried and no EnrollmentApi is built.
    return newInstance(contextProvider.get(), featureAvailabilityProvider.get(), requestHandlerProvider.get());
  }

  public static EnrollmentApi_Factory create(Provider<Context> contextProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<WebRequestHandler> requestHandlerProvider) {
    return new EnrollmentApi_Factory(contextProvider, featureAvailabilityProvider, requestHandlerProvider);
  }

  public static EnrollmentApi newInstance(Context context, FeatureAvailability featureAvailability,
      WebRequestHandler requestHandler) {
    // Arguments are passed through unchecked, so a null here reaches the EnrollmentApi constructor
    // as-is.
    return new EnrollmentApi(context, featureAvailability, requestHandler);
  }
}
