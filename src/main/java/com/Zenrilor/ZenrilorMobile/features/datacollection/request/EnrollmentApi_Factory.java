/*
 * Supplies EnrollmentApi objects from four providers: an Android Context, FeatureAvailability, a
 * ModernWebRequestHandler and Prefs_. create only stores the providers. Each get call reads one
 * value from every provider and passes them to newInstance, which runs the EnrollmentApi
 * constructor, so each get yields a distinct EnrollmentApi. newInstance can also be called
 * directly with values already in hand.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.request;

import android.content.Context;

import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.web.ModernWebRequestHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class EnrollmentApi_Factory implements Factory<EnrollmentApi> {
  // Holding providers instead of values defers lookup until get runs, so no dependency is resolved
  // when the factory itself is built.
  private final Provider<Context> contextProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<ModernWebRequestHandler> requestHandlerProvider;

  private final Provider<Prefs_> prefsProvider;

  private EnrollmentApi_Factory(Provider<Context> contextProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<ModernWebRequestHandler> requestHandlerProvider, Provider<Prefs_> prefsProvider) {
    this.contextProvider = contextProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.requestHandlerProvider = requestHandlerProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public EnrollmentApi get() {
    // Providers are read in constructor-parameter order; if one throws, the remaining ones are not
    // read and no EnrollmentApi is made.
    return newInstance(contextProvider.get(), featureAvailabilityProvider.get(), requestHandlerProvider.get(), prefsProvider.get());
  }

  public static EnrollmentApi_Factory create(Provider<Context> contextProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<ModernWebRequestHandler> requestHandlerProvider, Provider<Prefs_> prefsProvider) {
    return new EnrollmentApi_Factory(contextProvider, featureAvailabilityProvider, requestHandlerProvider, prefsProvider);
  }

  public static EnrollmentApi newInstance(Context context,
      FeatureAvailability featureAvailability, ModernWebRequestHandler requestHandler,
      Prefs_ prefs) {
    return new EnrollmentApi(context, featureAvailability, requestHandler, prefs);
  }
}
