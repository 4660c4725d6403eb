/*
 * Builds FundingSourceValidationRepository objects from two call-time values, an event name and a
 * funding-source validation params object, plus three injected services. It is not a Dagger
 * Factory because its get takes arguments. FundingSourceValidationRepository_Factory_Impl exposes
 * it through the repository's Factory interface.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.repository;

import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionParams;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;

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
public final class FundingSourceValidationRepository_Factory {
  // The three providers here hold only the injected services; the call-time values are never
  // stored and arrive fresh with each get.
  private final Provider<EnrollmentApi> enrollmentApiProvider;

  private final Provider<BackgroundJobManager> backgroundJobManagerProvider;

  private final Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

  private FundingSourceValidationRepository_Factory(
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider) {
    this.enrollmentApiProvider = enrollmentApiProvider;
    this.backgroundJobManagerProvider = backgroundJobManagerProvider;
    this.fundingSourceRepositoryProvider = fundingSourceRepositoryProvider;
  }

  public static FundingSourceValidationRepository_Factory create(
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider) {
    return new FundingSourceValidationRepository_Factory(enrollmentApiProvider, backgroundJobManagerProvider, fundingSourceRepositoryProvider);
  }

  // The two call-time values come first and the three services after, mirroring the repository
  // constructor. Because each parameter has a distinct type, an accidental reorder fails to
  // compile.
  public static FundingSourceValidationRepository newInstance(String eventName,
      DataCollectionParams.FSValidationDataCollectionParams params, EnrollmentApi enrollmentApi,
      BackgroundJobManager backgroundJobManager,
      FundingSourceRepository fundingSourceRepository) {
    return new FundingSourceValidationRepository(eventName, params, enrollmentApi, backgroundJobManager, fundingSourceRepository);
  }

  // The params object is handed over as given, with no copy or check. The three services are
  // fetched from their providers on each call, and each call builds a new repository.
  public FundingSourceValidationRepository get(String eventName,
      DataCollectionParams.FSValidationDataCollectionParams params) {
    return newInstance(eventName, params, enrollmentApiProvider.get(), backgroundJobManagerProvider.get(), fundingSourceRepositoryProvider.get());
  }
}
