/*
 * Builds PhysicalCardOnboardingRepository objects from two kinds of input: a card id known only
 * when one is asked for, and three service dependencies taken from injected providers. create
 * stores the providers, and get(id) pulls a value from each and hands everything to newInstance,
 * which calls the repository constructor. The class does not implement the Factory interface
 * itself; PhysicalCardOnboardingRepository_Factory_Impl wraps it and forwards its calls here.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.repository;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.internal.DaggerGenerated;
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
public final class PhysicalCardOnboardingRepository_Factory {
  // Providers are kept instead of values, so each get call asks them again; whether that yields a
  // new object depends on how each binding is scoped.
  private final Provider<EnrollmentApi> enrollmentApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private PhysicalCardOnboardingRepository_Factory(
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<ModernCoreApi> modernCoreApiProvider) {
    this.enrollmentApiProvider = enrollmentApiProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
  }

  public static PhysicalCardOnboardingRepository_Factory create(
      Provider<EnrollmentApi> enrollmentApiProvider, Provider<DataManager> dataManagerProvider,
      Provider<ModernCoreApi> modernCoreApiProvider) {
    return new PhysicalCardOnboardingRepository_Factory(enrollmentApiProvider, dataManagerProvider, modernCoreApiProvider);
  }

  // Argument order mirrors the repository constructor: the caller-supplied id comes first, then
  // the three services.
  public static PhysicalCardOnboardingRepository newInstance(String physicalCardId,
      EnrollmentApi enrollmentApi, DataManager dataManager, ModernCoreApi modernCoreApi) {
    return new PhysicalCardOnboardingRepository(physicalCardId, enrollmentApi, dataManager, modernCoreApi);
  }

  public PhysicalCardOnboardingRepository get(String physicalCardId) {
    return newInstance(physicalCardId, enrollmentApiProvider.get(), dataManagerProvider.get(), modernCoreApiProvider.get());
  }
}
