/*
 * Fills the fields of a ZenrilorWalletScreen after the screen has been constructed. create stores
 * thirteen providers, one per dependency. Each injectMembers call then asks every provider for one
 * value and hands it to a matching static inject method, which writes one field of the screen. The
 * providers are the only state here, and they are fixed once the injector is built. The screen
 * must already exist when injectMembers runs, and any screen code that runs before that call sees
 * these fields unset. The public static inject methods can also be called on their own to set a
 * single field without touching the rest.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.features.cards.data.SensitiveWalletCardDataLoader;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Fills the dependency fields of an already-built ZenrilorWalletScreen. It assigns each field
 * directly instead of going through a constructor or setters. Every target field must therefore
 * stay non-private and non-final and remain reachable from this package, or this class stops
 * compiling.
 */
@QualifierMetadata
@DaggerGenerated
public final class ZenrilorWalletScreen_MembersInjector implements MembersInjector<ZenrilorWalletScreen> {
  /**
   * Each provider field is assigned once in the constructor and read only in injectMembers, so one
   * injector can fill any number of screens without changing its own state.
   */
  private final Provider<BackgroundJobManager> backgroundJobManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<OnboardingTrackingContext> onboardingTrackingContextProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

  private final Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  private final Provider<SensitiveWalletCardDataLoader> sensitiveWalletCardDataLoaderProvider;

  private final Provider<Prefs_> prefsProvider;

  /**
   * The constructor is private, so instances come only through create. It stores each argument
   * exactly as given and performs no null check, so a null provider only fails later, when
   * injectMembers calls get on it.
   */
  private ZenrilorWalletScreen_MembersInjector(
      Provider<BackgroundJobManager> backgroundJobManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<CoreApi> coreApiProvider,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<SensitiveWalletCardDataLoader> sensitiveWalletCardDataLoaderProvider,
      Provider<Prefs_> prefsProvider) {
    this.backgroundJobManagerProvider = backgroundJobManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.onboardingTrackingContextProvider = onboardingTrackingContextProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.fundingSourceRepositoryProvider = fundingSourceRepositoryProvider;
    this.accountConnectionViewModelFactoryProvider = accountConnectionViewModelFactoryProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.coreApiProvider = coreApiProvider;
    this.enrollmentApiProvider = enrollmentApiProvider;
    this.sensitiveWalletCardDataLoaderProvider = sensitiveWalletCardDataLoaderProvider;
    this.prefsProvider = prefsProvider;
  }

  /**
   * The arguments pass straight to the constructor in the same order. Every provider here has a
   * different type argument, so swapping two of them is a compile error rather than a wiring bug
   * at runtime.
   */
  public static MembersInjector<ZenrilorWalletScreen> create(
      Provider<BackgroundJobManager> backgroundJobManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<ModernCoreApi> modernCoreApiProvider, Provider<CoreApi> coreApiProvider,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<SensitiveWalletCardDataLoader> sensitiveWalletCardDataLoaderProvider,
      Provider<Prefs_> prefsProvider) {
    return new ZenrilorWalletScreen_MembersInjector(backgroundJobManagerProvider, eventTrackingProvider, onboardingTrackingContextProvider, dataManagerProvider, categoryRepositoryProvider, fundingSourceRepositoryProvider, accountConnectionViewModelFactoryProvider, featureAvailabilityProvider, modernCoreApiProvider, coreApiProvider, enrollmentApiProvider, sensitiveWalletCardDataLoaderProvider, prefsProvider);
  }

  /**
   * Each call makes exactly one get per provider, in the listed order, and passes that value on
   * unchanged. Calling it twice on one screen overwrites every field with whatever the providers
   * return the second time. If a get throws partway through, the fields injected before it keep
   * their new values and the later ones are left as they were.
   */
  @Override
  public void injectMembers(ZenrilorWalletScreen instance) {
    injectBackgroundJobManager(instance, backgroundJobManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectOnboardingTrackingContext(instance, onboardingTrackingContextProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectCategoryRepository(instance, categoryRepositoryProvider.get());
    injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
    injectAccountConnectionViewModelFactory(instance, accountConnectionViewModelFactoryProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
    injectSensitiveWalletCardDataLoader(instance, sensitiveWalletCardDataLoaderProvider.get());
    injectPrefs(instance, prefsProvider.get());
  }

  /**
   * The signature string names the exact screen field this method writes. If that field is renamed
   * or moved, the string and the assignment below must change with it.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletScreen.backgroundJobManager")
  public static void injectBackgroundJobManager(ZenrilorWalletScreen instance,
      BackgroundJobManager backgroundJobManager) {
    // A plain assignment that replaces any earlier value and stores null as-is if null is passed.
    instance.backgroundJobManager = backgroundJobManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletScreen.eventTracking")
  public static void injectEventTracking(ZenrilorWalletScreen instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletScreen.onboardingTrackingContext")
  public static void injectOnboardingTrackingContext(ZenrilorWalletScreen instance,
      OnboardingTrackingContext onboardingTrackingContext) {
    instance.onboardingTrackingContext = onboardingTrackingContext;
  }

  /**
   * Unlike most of the methods here, its parameter list fits on one line; it behaves just like the
   * others, writing one field and returning nothing.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletScreen.dataManager")
  public static void injectDataManager(ZenrilorWalletScreen instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletScreen.categoryRepository")
  public static void injectCategoryRepository(ZenrilorWalletScreen instance,
      CategoryRepository categoryRepository) {
    instance.categoryRepository = categoryRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletScreen.fundingSourceRepository")
  public static void injectFundingSourceRepository(ZenrilorWalletScreen instance,
      FundingSourceRepository fundingSourceRepository) {
    instance.fundingSourceRepository = fundingSourceRepository;
  }

  /**
   * The value stored is a Factory nested in AccountConnectionViewModel, not a view model itself.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletScreen.accountConnectionViewModelFactory")
  public static void injectAccountConnectionViewModelFactory(ZenrilorWalletScreen instance,
      AccountConnectionViewModel.Factory accountConnectionViewModelFactory) {
    instance.accountConnectionViewModelFactory = accountConnectionViewModelFactory;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletScreen.featureAvailability")
  public static void injectFeatureAvailability(ZenrilorWalletScreen instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  /**
   * modernCoreApi and coreApi are separate fields with separate providers. Setting one never sets
   * the other, so code that changes which API the screen uses must inject both where needed.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletScreen.modernCoreApi")
  public static void injectModernCoreApi(ZenrilorWalletScreen instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletScreen.coreApi")
  public static void injectCoreApi(ZenrilorWalletScreen instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletScreen.enrollmentApi")
  public static void injectEnrollmentApi(ZenrilorWalletScreen instance,
      EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }

  /**
   * The field is written the moment this runs, with no check of the loader's state.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletScreen.sensitiveWalletCardDataLoader")
  public static void injectSensitiveWalletCardDataLoader(ZenrilorWalletScreen instance,
      SensitiveWalletCardDataLoader sensitiveWalletCardDataLoader) {
    instance.sensitiveWalletCardDataLoader = sensitiveWalletCardDataLoader;
  }

  /**
   * The field type is Prefs_, exactly as declared, and the provider in injectMembers supplies a
   * Prefs_ value for it.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletScreen.prefs")
  public static void injectPrefs(ZenrilorWalletScreen instance, Prefs_ prefs) {
    // This is the final assignment injectMembers makes, so once it returns, all thirteen fields
    // have been written.
    instance.prefs = prefs;
  }
}
