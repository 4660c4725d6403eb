/*
 * Fills the eight dependency fields of an existing SelectPaymentFundingSource from providers. A
 * caller gets an injector from create and passes one Provider for each dependency. The injector
 * keeps only those providers. Each injectMembers call asks every provider for a value and hands it
 * to the matching static inject method, which writes exactly one field on the target. The static
 * methods share no state, so each one can also be called alone to set a single field without an
 * injector.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;
import com.Zenrilor.ZenrilorMobile.repository.SwpRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class SelectPaymentFundingSource_MembersInjector implements MembersInjector<SelectPaymentFundingSource> {
  /**
   * Providers are stored instead of values, and get() is deferred until injectMembers, so building
   * the injector obtains no dependency. Whether repeated get() calls return the same object
   * depends on how each binding is set up elsewhere, not on this class.
   */
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

  private final Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  private final Provider<SwpRepository> swpRepositoryProvider;

  /**
   * The constructor is private, so create is the only way to build an injector. All eight
   * parameters have distinct generic types, so two providers passed in swapped positions fail to
   * compile instead of filling the wrong field.
   */
  private SelectPaymentFundingSource_MembersInjector(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<CoreApi> coreApiProvider, Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<SwpRepository> swpRepositoryProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.fundingSourceRepositoryProvider = fundingSourceRepositoryProvider;
    this.accountConnectionViewModelFactoryProvider = accountConnectionViewModelFactoryProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.coreApiProvider = coreApiProvider;
    this.enrollmentApiProvider = enrollmentApiProvider;
    this.swpRepositoryProvider = swpRepositoryProvider;
  }

  /**
   * Forwards its arguments unchanged to the constructor. It calls no provider, so create succeeds
   * even when a provider would fail later, at injection time.
   */
  public static MembersInjector<SelectPaymentFundingSource> create(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<CoreApi> coreApiProvider, Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<SwpRepository> swpRepositoryProvider) {
    return new SelectPaymentFundingSource_MembersInjector(eventTrackingProvider, dataManagerProvider, fundingSourceRepositoryProvider, accountConnectionViewModelFactoryProvider, featureAvailabilityProvider, coreApiProvider, enrollmentApiProvider, swpRepositoryProvider);
  }

  /**
   * Writes the field directly, so accountConnectionViewModelFactory on SelectPaymentFundingSource
   * must stay non-private and visible from this package. The annotation records the fully
   * qualified name of the field this method sets.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.SelectPaymentFundingSource.accountConnectionViewModelFactory")
  public static void injectAccountConnectionViewModelFactory(
      SelectPaymentFundingSource instance,
      AccountConnectionViewModel.Factory accountConnectionViewModelFactory) {
    instance.accountConnectionViewModelFactory = accountConnectionViewModelFactory;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.SelectPaymentFundingSource.coreApi")
  public static void injectCoreApi(SelectPaymentFundingSource instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.SelectPaymentFundingSource.dataManager")
  public static void injectDataManager(SelectPaymentFundingSource instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.SelectPaymentFundingSource.enrollmentApi")
  public static void injectEnrollmentApi(SelectPaymentFundingSource instance,
      EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.SelectPaymentFundingSource.eventTracking")
  public static void injectEventTracking(SelectPaymentFundingSource instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.SelectPaymentFundingSource.featureAvailability")
  public static void injectFeatureAvailability(SelectPaymentFundingSource instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.SelectPaymentFundingSource.fundingSourceRepository")
  public static void injectFundingSourceRepository(SelectPaymentFundingSource instance,
      FundingSourceRepository fundingSourceRepository) {
    instance.fundingSourceRepository = fundingSourceRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.SelectPaymentFundingSource.swpRepository")
  public static void injectSwpRepository(SelectPaymentFundingSource instance,
      SwpRepository swpRepository) {
    instance.swpRepository = swpRepository;
  }

  /**
   * Runs the eight writes in constructor order. If any get() throws, the fields written before it
   * keep their new values and the later fields keep their old ones, so the instance can be left
   * partly filled.
   */
  @Override
  public void injectMembers(SelectPaymentFundingSource instance) {
    // No null check is made. Whatever get() returns, including null, is stored as-is, and a second
    // injectMembers call replaces every field again.
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
    injectAccountConnectionViewModelFactory(instance, accountConnectionViewModelFactoryProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
    injectSwpRepository(instance, swpRepositoryProvider.get());
  }
}
