/*
 * Creates EnrollmentOnboardingRepository instances from four injected dependencies: the enrollment
 * API, feature availability, the data manager and the modern core API. It implements Dagger's
 * Factory because it needs no call-time argument. The cards and P2P factories each depend on a
 * provider of this repository type.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.repository;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class EnrollmentOnboardingRepository_Factory implements Factory<EnrollmentOnboardingRepository> {
  // All four providers are read afresh on every get, so the repository receives whatever each
  // binding yields at that moment.
  private final Provider<EnrollmentApi> enrollmentApiProvider;

  // This is the com.Zenrilor.ZenrilorMobile.utils FeatureAvailability, which the card factory
  // also uses.
  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private EnrollmentOnboardingRepository_Factory(Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<DataManager> dataManagerProvider, Provider<ModernCoreApi> modernCoreApiProvider) {
    this.enrollmentApiProvider = enrollmentApiProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
  }

  @Override
  public EnrollmentOnboardingRepository get() {
    // Each call constructs a new repository and nothing here caches it. If one shared instance is
    // needed, it has to come from how this factory is bound.
    return newInstance(enrollmentApiProvider.get(), featureAvailabilityProvider.get(), dataManagerProvider.get(), modernCoreApiProvider.get());
  }

  public static EnrollmentOnboardingRepository_Factory create(
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<DataManager> dataManagerProvider, Provider<ModernCoreApi> modernCoreApiProvider) {
    // Arguments are stored without checks; a null provider fails only when get runs.
    return new EnrollmentOnboardingRepository_Factory(enrollmentApiProvider, featureAvailabilityProvider, dataManagerProvider, modernCoreApiProvider);
  }

  // Takes the four dependencies in the same order as the repository's constructor, which lets a
  // caller holding them skip the providers.
  public static EnrollmentOnboardingRepository newInstance(EnrollmentApi enrollmentApi,
      FeatureAvailability featureAvailability, DataManager dataManager,
      ModernCoreApi modernCoreApi) {
    return new EnrollmentOnboardingRepository(enrollmentApi, featureAvailability, dataManager, modernCoreApi);
  }
}
