/*
 * Sets the seven dependency fields of a ZenrilorWalletCardSetupTopUpScreen through Dagger's
 * MembersInjector contract. create stores one Provider per dependency, and injectMembers later
 * asks each Provider for a value. It hands each value to a matching static inject method, which
 * writes a single field on the screen. The static methods can also be called on their own, with no
 * injector instance, to set just one field. Nothing is checked for null, so a Provider that
 * returns null leaves that field null on the screen.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.onboarding;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Fills the seven injected fields of a ZenrilorWalletCardSetupTopUpScreen. Fields are assigned
 * directly from this package, so on the screen they must stay non-private and keep these names and
 * types. Changing one means this class must match again, or the build breaks.
 */
@QualifierMetadata
@DaggerGenerated
public final class ZenrilorWalletCardSetupTopUpScreen_MembersInjector implements MembersInjector<ZenrilorWalletCardSetupTopUpScreen> {
  /**
   * Providers are kept instead of values, so every injectMembers call runs get() again. Whether
   * that yields a new object or one shared across screens depends on how the binding is scoped,
   * not on this class.
   */
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

  private final Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider;

  /**
   * This FeatureAvailability is the com.Zenrilor.ZenrilorMobile.utils type. The screen's
   * featureAvailability field must be declared with exactly that type.
   */
  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  /**
   * Private, so instances come only from create. Each Provider is stored exactly as passed, with
   * no null check; a null Provider only fails later, when injectMembers calls get() on it.
   */
  private ZenrilorWalletCardSetupTopUpScreen_MembersInjector(
      Provider<EventTracking> eventTrackingProvider, Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<EnrollmentApi> enrollmentApiProvider, Provider<DataManager> dataManagerProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.enrollmentApiProvider = enrollmentApiProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.fundingSourceRepositoryProvider = fundingSourceRepositoryProvider;
    this.accountConnectionViewModelFactoryProvider = accountConnectionViewModelFactoryProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  /**
   * Fields are written in a fixed order, from eventTracking first to featureAvailability last. No
   * write reads another field, so the order matters only if a Provider's get() has side effects.
   * If one get() throws, the fields assigned before it stay set and the later ones keep whatever
   * value they already had.
   */
  @Override
  public void injectMembers(ZenrilorWalletCardSetupTopUpScreen instance) {
    injectEventTracking(instance, eventTrackingProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
    injectAccountConnectionViewModelFactory(instance, accountConnectionViewModelFactoryProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
  }

  /**
   * Static entry point that replaces the constructor. The result is typed as the MembersInjector
   * interface, so callers see only injectMembers. It takes the same seven Providers in the same
   * order as the constructor.
   */
  public static MembersInjector<ZenrilorWalletCardSetupTopUpScreen> create(
      Provider<EventTracking> eventTrackingProvider, Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<EnrollmentApi> enrollmentApiProvider, Provider<DataManager> dataManagerProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new ZenrilorWalletCardSetupTopUpScreen_MembersInjector(eventTrackingProvider, modernCoreApiProvider, enrollmentApiProvider, dataManagerProvider, fundingSourceRepositoryProvider, accountConnectionViewModelFactoryProvider, featureAvailabilityProvider);
  }

  /**
   * The annotation records the fully qualified screen field that this method writes. If that field
   * is renamed, both this string and the assignment below must change with it.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupTopUpScreen.accountConnectionViewModelFactory")
  public static void injectAccountConnectionViewModelFactory(
      ZenrilorWalletCardSetupTopUpScreen instance,
      AccountConnectionViewModel.Factory accountConnectionViewModelFactory) {
    // Plain overwrite: calling this again on the same screen replaces the earlier factory with no
    // error.
    instance.accountConnectionViewModelFactory = accountConnectionViewModelFactory;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupTopUpScreen.dataManager")
  public static void injectDataManager(ZenrilorWalletCardSetupTopUpScreen instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupTopUpScreen.enrollmentApi")
  public static void injectEnrollmentApi(ZenrilorWalletCardSetupTopUpScreen instance,
      EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupTopUpScreen.eventTracking")
  public static void injectEventTracking(ZenrilorWalletCardSetupTopUpScreen instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupTopUpScreen.featureAvailability")
  public static void injectFeatureAvailability(ZenrilorWalletCardSetupTopUpScreen instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupTopUpScreen.fundingSourceRepository")
  public static void injectFundingSourceRepository(ZenrilorWalletCardSetupTopUpScreen instance,
      FundingSourceRepository fundingSourceRepository) {
    instance.fundingSourceRepository = fundingSourceRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupTopUpScreen.modernCoreApi")
  public static void injectModernCoreApi(ZenrilorWalletCardSetupTopUpScreen instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }
}
