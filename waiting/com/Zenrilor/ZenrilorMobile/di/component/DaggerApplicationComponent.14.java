package com.Zenrilor.ZenrilorMobile.di.component;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.cards.data.SensitiveWalletCardDataLoader;
import com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardOnboardingFragment;
import com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardOnboardingFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupAutoSplitScreen;
import com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupAutoSplitScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupLearnMoreScreen;
import com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupLearnMoreScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupPhysicalCardScreen;
import com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupPhysicalCardScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupTopUpScreen;
import com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupTopUpScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardDetailsDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardDetailsDialogFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardDetailsSettingDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardDetailsSettingDialogFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardSetPinScreen;
import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardSetPinScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardTopUpSettingsFragment;
import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardTopUpSettingsFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletPhysicalCardDetailsFragment;
import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletPhysicalCardDetailsFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.expense.TwoPersonSplitChoices;
import com.Zenrilor.ZenrilorMobile.features.expense.TwoPersonSplitChoices_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletScreen;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletTermsScreen;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletTermsScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel;
import com.Zenrilor.ZenrilorMobile.features.shared.views.TransactionSourceAdjustAutoSplitModalFragment;
import com.Zenrilor.ZenrilorMobile.features.shared.views.TransactionSourceAdjustAutoSplitModalFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.shared.views.TransactionSourceSelectSplitRelationshipFragment;
import com.Zenrilor.ZenrilorMobile.features.shared.views.TransactionSourceSelectSplitRelationshipFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.shared.views.TransactionSourceSplitSettingsModalFragment;
import com.Zenrilor.ZenrilorMobile.features.shared.views.TransactionSourceSplitSettingsModalFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.shared.views.TransactionSourceTurnOnAutoSplitModalFragment;
import com.Zenrilor.ZenrilorMobile.features.shared.views.TransactionSourceTurnOnAutoSplitModalFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.shared.views.VerifyBankAccountFragment;
import com.Zenrilor.ZenrilorMobile.features.shared.views.VerifyBankAccountFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.spotlight.views.SpotlightFragment;
import com.Zenrilor.ZenrilorMobile.features.spotlight.views.SpotlightFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.tour.TourPaymentFragment;
import com.Zenrilor.ZenrilorMobile.features.tour.TourPaymentFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.tour.TourWelcomeFragment;
import com.Zenrilor.ZenrilorMobile.features.tour.TourWelcomeFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.NetworkStatusProvider;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;

// Private helpers that inject dependencies into wallet, card, tour, spotlight, expense and
// transaction-source screens and fragments.
@DaggerGenerated
public final class DaggerApplicationComponent {
  /**
   * Holds one provider per dependency that screens take straight from a field. Feature
   * availability, the core and enrollment APIs, shared preferences and the onboarding tracking
   * context come from methods on this class instead, so each inject method mixes provider reads
   * with method calls.
   */
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    /**
     * Every provider field is read with get() only when a screen is injected. A null field
     * therefore fails with a NullPointerException on the first screen that needs it, not when the
     * component is set up.
     */
    Provider<EventTracking> eventTrackingProvider;

    Provider<DataManager> dataManagerProvider;

    Provider<CategoryRepository> categoryRepositoryProvider;

    Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

    Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider;

    Provider<BackgroundJobManager> jobManagerProvider;

    Provider<ZenrilorWalletCardSetPinScreen.ZenrilorWalletCardPinViewModel.Factory> walletCardPinViewModelFactoryProvider;

    /**
     * The wallet screen and the card details dialog both read this provider. Each receives
     * whatever it yields at the moment that screen is injected.
     */
    Provider<SensitiveWalletCardDataLoader> sensitiveWalletCardDataLoaderProvider;

    /**
     * Only the top-up settings fragment reads this provider.
     */
    Provider<NetworkStatusProvider> networkStatusProvider;

    /**
     * Fills every injected member of the wallet screen, the widest set here at thirteen
     * dependencies. The instance is changed in place and returned as is, which is why callers may
     * ignore the return value; the same holds for every inject method below.
     */
    @CanIgnoreReturnValue
    private ZenrilorWalletScreen injectZenrilorWalletScreen(ZenrilorWalletScreen instance) {
      // Each dependency is fetched just before it is assigned, so they are obtained one at a time
      // in the order listed. Reordering these lines changes that order as well as the order of
      // assignment.
      ZenrilorWalletScreen_MembersInjector.injectBackgroundJobManager(instance, jobManagerProvider.get());
      ZenrilorWalletScreen_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      // The onboarding tracking context comes from a method call rather than a field. The terms
      // screen and the bank verification fragment get theirs through the same call.
      ZenrilorWalletScreen_MembersInjector.injectOnboardingTrackingContext(instance, onboardingTrackingContext());
      ZenrilorWalletScreen_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      ZenrilorWalletScreen_MembersInjector.injectCategoryRepository(instance, categoryRepositoryProvider.get());
      ZenrilorWalletScreen_MembersInjector.injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
      ZenrilorWalletScreen_MembersInjector.injectAccountConnectionViewModelFactory(instance, accountConnectionViewModelFactoryProvider.get());
      // This screen takes getFeatureAvailability(). The card onboarding, terms, top-up setup and
      // top-up settings screens take featureAvailability() instead. These are separate methods, so
      // moving a screen from one to the other can change what it receives.
      ZenrilorWalletScreen_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      ZenrilorWalletScreen_MembersInjector.injectModernCoreApi(instance, modernCoreApi());
      ZenrilorWalletScreen_MembersInjector.injectCoreApi(instance, coreApi());
      ZenrilorWalletScreen_MembersInjector.injectEnrollmentApi(instance, enrollmentApi());
      // This is the same loader field that the card details dialog reads.
      ZenrilorWalletScreen_MembersInjector.injectSensitiveWalletCardDataLoader(instance, sensitiveWalletCardDataLoaderProvider.get());
      // Preferences come from a method call, as they do for the spotlight fragment.
      ZenrilorWalletScreen_MembersInjector.injectPrefs(instance, sharedPreferences());
      return instance;
    }

    /**
     * The spotlight fragment receives only shared preferences from this component.
     */
    @CanIgnoreReturnValue
    private SpotlightFragment injectSpotlightFragment(SpotlightFragment instance) {
      SpotlightFragment_MembersInjector.injectPrefs(instance, sharedPreferences());
      return instance;
    }

    /**
     * The card onboarding fragment gets the data manager and feature availability, the latter
     * through featureAvailability().
     */
    @CanIgnoreReturnValue
    private ZenrilorWalletCardOnboardingFragment injectZenrilorWalletCardOnboardingFragment(
        ZenrilorWalletCardOnboardingFragment instance) {
      ZenrilorWalletCardOnboardingFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      ZenrilorWalletCardOnboardingFragment_MembersInjector.injectFeatureAvailability(instance, featureAvailability());
      return instance;
    }

    /**
     * The two tour fragments each receive only the data manager.
     */
    @CanIgnoreReturnValue
    private TourWelcomeFragment injectTourWelcomeFragment(TourWelcomeFragment instance) {
      TourWelcomeFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private TourPaymentFragment injectTourPaymentFragment(TourPaymentFragment instance) {
      TourPaymentFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      return instance;
    }

    /**
     * The two-person split choices receive event tracking and the data manager, both from provider
     * fields.
     */
    @CanIgnoreReturnValue
    private TwoPersonSplitChoices injectTwoPersonSplitChoices(TwoPersonSplitChoices instance) {
      TwoPersonSplitChoices_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      TwoPersonSplitChoices_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      return instance;
    }

    /**
     * The terms screen shares the enrollment API, onboarding tracking context and job manager with
     * the wallet screen. Its feature availability comes from featureAvailability(), not
     * getFeatureAvailability().
     */
    @CanIgnoreReturnValue
    private ZenrilorWalletTermsScreen injectZenrilorWalletTermsScreen(
        ZenrilorWalletTermsScreen instance) {
      ZenrilorWalletTermsScreen_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      ZenrilorWalletTermsScreen_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      ZenrilorWalletTermsScreen_MembersInjector.injectFeatureAvailability(instance, featureAvailability());
      ZenrilorWalletTermsScreen_MembersInjector.injectEnrollmentApi(instance, enrollmentApi());
      ZenrilorWalletTermsScreen_MembersInjector.injectOnboardingTrackingContext(instance, onboardingTrackingContext());
      ZenrilorWalletTermsScreen_MembersInjector.injectBackgroundJobManager(instance, jobManagerProvider.get());
      return instance;
    }

    /**
     * The bank verification fragment receives the enrollment API and onboarding tracking context,
     * as the wallet and terms screens do.
     */
    @CanIgnoreReturnValue
    private VerifyBankAccountFragment injectVerifyBankAccountFragment(
        VerifyBankAccountFragment instance) {
      VerifyBankAccountFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      VerifyBankAccountFragment_MembersInjector.injectOnboardingTrackingContext(instance, onboardingTrackingContext());
      VerifyBankAccountFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      VerifyBankAccountFragment_MembersInjector.injectEnrollmentApi(instance, enrollmentApi());
      return instance;
    }

    /**
     * The three card setup screens below differ in their inputs. Only the auto-split screen lacks
     * feature availability, and only the learn-more screen pairs the core API with
     * getFeatureAvailability().
     */
    @CanIgnoreReturnValue
    private ZenrilorWalletCardSetupAutoSplitScreen injectZenrilorWalletCardSetupAutoSplitScreen(
        ZenrilorWalletCardSetupAutoSplitScreen instance) {
      ZenrilorWalletCardSetupAutoSplitScreen_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      ZenrilorWalletCardSetupAutoSplitScreen_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      ZenrilorWalletCardSetupAutoSplitScreen_MembersInjector.injectModernCoreApi(instance, modernCoreApi());
      return instance;
    }

    @CanIgnoreReturnValue
    private ZenrilorWalletCardSetupLearnMoreScreen injectZenrilorWalletCardSetupLearnMoreScreen(
        ZenrilorWalletCardSetupLearnMoreScreen instance) {
      ZenrilorWalletCardSetupLearnMoreScreen_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      ZenrilorWalletCardSetupLearnMoreScreen_MembersInjector.injectModernCoreApi(instance, modernCoreApi());
      ZenrilorWalletCardSetupLearnMoreScreen_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      ZenrilorWalletCardSetupLearnMoreScreen_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      return instance;
    }

    @CanIgnoreReturnValue
    private ZenrilorWalletCardSetupPhysicalCardScreen injectZenrilorWalletCardSetupPhysicalCardScreen(
        ZenrilorWalletCardSetupPhysicalCardScreen instance) {
      ZenrilorWalletCardSetupPhysicalCardScreen_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      ZenrilorWalletCardSetupPhysicalCardScreen_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      ZenrilorWalletCardSetupPhysicalCardScreen_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      return instance;
    }

    /**
     * Top-up setup takes the funding source repository and account connection factory, the same
     * two fields read by the wallet screen and the top-up settings fragment.
     */
    @CanIgnoreReturnValue
    private ZenrilorWalletCardSetupTopUpScreen injectZenrilorWalletCardSetupTopUpScreen(
        ZenrilorWalletCardSetupTopUpScreen instance) {
      ZenrilorWalletCardSetupTopUpScreen_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      ZenrilorWalletCardSetupTopUpScreen_MembersInjector.injectModernCoreApi(instance, modernCoreApi());
      ZenrilorWalletCardSetupTopUpScreen_MembersInjector.injectEnrollmentApi(instance, enrollmentApi());
      ZenrilorWalletCardSetupTopUpScreen_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      ZenrilorWalletCardSetupTopUpScreen_MembersInjector.injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
      ZenrilorWalletCardSetupTopUpScreen_MembersInjector.injectAccountConnectionViewModelFactory(instance, accountConnectionViewModelFactoryProvider.get());
      // Top-up setup uses featureAvailability(), unlike the other card setup screens here.
      ZenrilorWalletCardSetupTopUpScreen_MembersInjector.injectFeatureAvailability(instance, featureAvailability());
      return instance;
    }

    /**
     * The card details dialog gets the sensitive card data loader alongside tracking and the data
     * manager.
     */
    @CanIgnoreReturnValue
    private ZenrilorWalletCardDetailsDialogFragment injectZenrilorWalletCardDetailsDialogFragment(
        ZenrilorWalletCardDetailsDialogFragment instance) {
      ZenrilorWalletCardDetailsDialogFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      ZenrilorWalletCardDetailsDialogFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      ZenrilorWalletCardDetailsDialogFragment_MembersInjector.injectSensitiveWalletCardDataLoader(instance, sensitiveWalletCardDataLoaderProvider.get());
      return instance;
    }

    /**
     * The card settings dialog uses getFeatureAvailability() and the modern core API.
     */
    @CanIgnoreReturnValue
    private ZenrilorWalletCardDetailsSettingDialogFragment injectZenrilorWalletCardDetailsSettingDialogFragment(
        ZenrilorWalletCardDetailsSettingDialogFragment instance) {
      ZenrilorWalletCardDetailsSettingDialogFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      ZenrilorWalletCardDetailsSettingDialogFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      ZenrilorWalletCardDetailsSettingDialogFragment_MembersInjector.injectModernCoreApi(instance, modernCoreApi());
      ZenrilorWalletCardDetailsSettingDialogFragment_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      return instance;
    }

    /**
     * Top-up settings has eight dependencies, and it is the only screen given the network status
     * provider.
     */
    @CanIgnoreReturnValue
    private ZenrilorWalletCardTopUpSettingsFragment injectZenrilorWalletCardTopUpSettingsFragment(
        ZenrilorWalletCardTopUpSettingsFragment instance) {
      ZenrilorWalletCardTopUpSettingsFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      ZenrilorWalletCardTopUpSettingsFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      ZenrilorWalletCardTopUpSettingsFragment_MembersInjector.injectAccountConnectionViewModelFactory(instance, accountConnectionViewModelFactoryProvider.get());
      // Feature availability here comes from featureAvailability(), matching top-up setup.
      ZenrilorWalletCardTopUpSettingsFragment_MembersInjector.injectFeatureAvailability(instance, featureAvailability());
      ZenrilorWalletCardTopUpSettingsFragment_MembersInjector.injectEnrollmentApi(instance, enrollmentApi());
      ZenrilorWalletCardTopUpSettingsFragment_MembersInjector.injectModernCoreApi(instance, modernCoreApi());
      ZenrilorWalletCardTopUpSettingsFragment_MembersInjector.injectNetworkStatusProvider(instance, networkStatusProvider.get());
      ZenrilorWalletCardTopUpSettingsFragment_MembersInjector.injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
      return instance;
    }

    /**
     * The pin screen receives only the pin view-model factory, read from its own provider field.
     */
    @CanIgnoreReturnValue
    private ZenrilorWalletCardSetPinScreen injectZenrilorWalletCardSetPinScreen(
        ZenrilorWalletCardSetPinScreen instance) {
      ZenrilorWalletCardSetPinScreen_MembersInjector.injectViewModelFactory(instance, walletCardPinViewModelFactoryProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private ZenrilorWalletPhysicalCardDetailsFragment injectZenrilorWalletPhysicalCardDetailsFragment(
        ZenrilorWalletPhysicalCardDetailsFragment instance) {
      ZenrilorWalletPhysicalCardDetailsFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      ZenrilorWalletPhysicalCardDetailsFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      return instance;
    }

    /**
     * This is the only transaction-source fragment given both the modern and the older core API,
     * along with getFeatureAvailability().
     */
    @CanIgnoreReturnValue
    private TransactionSourceAdjustAutoSplitModalFragment injectTransactionSourceAdjustAutoSplitModalFragment(
        TransactionSourceAdjustAutoSplitModalFragment instance) {
      TransactionSourceAdjustAutoSplitModalFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      TransactionSourceAdjustAutoSplitModalFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      TransactionSourceAdjustAutoSplitModalFragment_MembersInjector.injectModernCoreApi(instance, modernCoreApi());
      TransactionSourceAdjustAutoSplitModalFragment_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      TransactionSourceAdjustAutoSplitModalFragment_MembersInjector.injectCoreApi(instance, coreApi());
      return instance;
    }

    /**
     * The three transaction-source fragments below each receive the data manager, the modern core
     * API and event tracking, and nothing else.
     */
    @CanIgnoreReturnValue
    private TransactionSourceSelectSplitRelationshipFragment injectTransactionSourceSelectSplitRelationshipFragment(
        TransactionSourceSelectSplitRelationshipFragment instance) {
      TransactionSourceSelectSplitRelationshipFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      TransactionSourceSelectSplitRelationshipFragment_MembersInjector.injectModernCoreApi(instance, modernCoreApi());
      TransactionSourceSelectSplitRelationshipFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private TransactionSourceSplitSettingsModalFragment injectTransactionSourceSplitSettingsModalFragment(
        TransactionSourceSplitSettingsModalFragment instance) {
      TransactionSourceSplitSettingsModalFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      TransactionSourceSplitSettingsModalFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      TransactionSourceSplitSettingsModalFragment_MembersInjector.injectModernCoreApi(instance, modernCoreApi());
      return instance;
    }

    @CanIgnoreReturnValue
    private TransactionSourceTurnOnAutoSplitModalFragment injectTransactionSourceTurnOnAutoSplitModalFragment(
        TransactionSourceTurnOnAutoSplitModalFragment instance) {
      TransactionSourceTurnOnAutoSplitModalFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      TransactionSourceTurnOnAutoSplitModalFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      TransactionSourceTurnOnAutoSplitModalFragment_MembersInjector.injectModernCoreApi(instance, modernCoreApi());
      return instance;
    }
  }
}
