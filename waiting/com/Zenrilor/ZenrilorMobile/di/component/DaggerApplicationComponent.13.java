package com.Zenrilor.ZenrilorMobile.di.component;

import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardActivationScreen;
import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardActivationScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardBaseFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.login.SignupViewModel;
import com.Zenrilor.ZenrilorMobile.features.login.ZenrilorSignupFragment;
import com.Zenrilor.ZenrilorMobile.features.login.ZenrilorSignupFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PDebitCardSettingsDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PDebitCardSettingsDialogFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PDepositFundsFlowScreen;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PDepositFundsFlowScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundingSourceConnectionOptionsDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundingSourceConnectionOptionsDialogFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundingSourceSettingDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundingSourceSettingDialogFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundsFlowDetailsScreen;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundsFlowDetailsScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PGenericTourFragment;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PGroupInviteDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PGroupInviteDialogFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PIncentiveCelebrationDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PIncentiveCelebrationDialogFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PPhoneVerificationDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PPhoneVerificationDialogFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PTourFragment;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletBalanceScreen;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletBalanceScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal.ZenrilorP2PWithdrawFundsFlowScreen;
import com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal.ZenrilorP2PWithdrawFundsFlowScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.relationship.ZenrilorCustomizeGroupFragment;
import com.Zenrilor.ZenrilorMobile.features.relationship.ZenrilorCustomizeGroupFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.ZenrilorGroupTotalsFragment;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.ZenrilorGroupTotalsFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.ZenrilorSetUpGroupFragment;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.ZenrilorSetUpGroupFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.tour.ZenrilorTourScreen;
import com.Zenrilor.ZenrilorMobile.features.tour.ZenrilorTourScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.tour.ZenrilorTourViewModel;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.views.ZenrilorSplashScreen;
import com.Zenrilor.ZenrilorMobile.views.ZenrilorSplashScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.web.NetworkStatusProvider;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;

@DaggerGenerated
public final class DaggerApplicationComponent {
  /**
   * All members-injection methods below write into an instance that already exists and return that
   * same object. The marker on each method lets callers drop the result without losing anything.
   */
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    /**
     * Every inject method calls get() on these fields, so each field must be assigned before the
     * first injection runs. A field that is still null throws NullPointerException partway through
     * injecting.
     */
    Provider<DataManager> dataManagerProvider;

    Provider<CurrentUserMetadata> currentUserMetadataProvider;

    Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

    Provider<BackgroundJobManager> jobManagerProvider;

    Provider<NetworkStatusProvider> networkStatusProvider;

    Provider<CurrencyRepository> currencyRepositoryProvider;

    Provider<EventTracking> eventTrackingProvider;

    /**
     * These three factory providers each serve exactly one target in this class: the tour screen,
     * the signup fragment and the wallet card activation screen. Keep the type and the consumer
     * matched when adding another.
     */
    Provider<ZenrilorTourViewModel.Factory> factoryProvider18;

    Provider<SignupViewModel.Factory> factoryProvider19;

    Provider<ZenrilorWalletCardActivationScreen.ZenrilorWalletCardActivationViewModel.Factory> factoryProvider20;

    /**
     * Assignments run in the order written. If a provider or accessor throws, the fields set
     * before it keep their values and the ones after it stay unset, so the instance is left partly
     * injected.
     */
    @CanIgnoreReturnValue
    private ZenrilorCustomizeGroupFragment injectZenrilorCustomizeGroupFragment(
        ZenrilorCustomizeGroupFragment instance) {
      // coreApi() and modernCoreApi() are separate accessors and fill separate members. This
      // fragment and the set-up group fragment take both, so neither can stand in for the other.
      ZenrilorCustomizeGroupFragment_MembersInjector.injectCoreApi(instance, coreApi());
      ZenrilorCustomizeGroupFragment_MembersInjector.injectModernCoreApi(instance, modernCoreApi());
      ZenrilorCustomizeGroupFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      ZenrilorCustomizeGroupFragment_MembersInjector.injectRecentCurrenciesRepository(instance, recentCurrenciesRepository());
      ZenrilorCustomizeGroupFragment_MembersInjector.injectCurrencyRepository(instance, currencyRepositoryProvider.get());
      ZenrilorCustomizeGroupFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      ZenrilorCustomizeGroupFragment_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      return instance;
    }

    @CanIgnoreReturnValue
    private ZenrilorGroupTotalsFragment injectZenrilorGroupTotalsFragment(
        ZenrilorGroupTotalsFragment instance) {
      ZenrilorGroupTotalsFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      ZenrilorGroupTotalsFragment_MembersInjector.injectCurrencyRepository(instance, currencyRepositoryProvider.get());
      ZenrilorGroupTotalsFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      ZenrilorGroupTotalsFragment_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      return instance;
    }

    /**
     * Feature availability comes from featureAvailability() here, while most other targets use
     * getFeatureAvailability(). These are different accessors and are kept as written for each
     * target.
     */
    @CanIgnoreReturnValue
    private ZenrilorP2PDebitCardSettingsDialogFragment injectZenrilorP2PDebitCardSettingsDialogFragment(
        ZenrilorP2PDebitCardSettingsDialogFragment instance) {
      ZenrilorP2PDebitCardSettingsDialogFragment_MembersInjector.injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
      ZenrilorP2PDebitCardSettingsDialogFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      ZenrilorP2PDebitCardSettingsDialogFragment_MembersInjector.injectEnrollmentApi(instance, enrollmentApi());
      ZenrilorP2PDebitCardSettingsDialogFragment_MembersInjector.injectFeatureAvailability(instance, featureAvailability());
      return instance;
    }

    /**
     * The deposit flow and the withdrawal flow receive the same six members in the same order. A
     * dependency added to one flow screen usually needs adding to the other.
     */
    @CanIgnoreReturnValue
    private ZenrilorP2PDepositFundsFlowScreen injectZenrilorP2PDepositFundsFlowScreen(
        ZenrilorP2PDepositFundsFlowScreen instance) {
      ZenrilorP2PDepositFundsFlowScreen_MembersInjector.injectModernCoreApi(instance, modernCoreApi());
      ZenrilorP2PDepositFundsFlowScreen_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      ZenrilorP2PDepositFundsFlowScreen_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      ZenrilorP2PDepositFundsFlowScreen_MembersInjector.injectCurrencyRepository(instance, currencyRepositoryProvider.get());
      ZenrilorP2PDepositFundsFlowScreen_MembersInjector.injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
      // The background job manager goes only to the two funds-flow screens and the splash screen.
      // The splash screen receives it through a member named injectJobManager rather than
      // injectBackgroundJobManager.
      ZenrilorP2PDepositFundsFlowScreen_MembersInjector.injectBackgroundJobManager(instance, jobManagerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private ZenrilorP2PFundingSourceConnectionOptionsDialogFragment injectZenrilorP2PFundingSourceConnectionOptionsDialogFragment(
        ZenrilorP2PFundingSourceConnectionOptionsDialogFragment instance) {
      // This dialog takes only the onboarding tracking context and event tracking. It reads no
      // data or API members, so adding one means adding an assignment here.
      ZenrilorP2PFundingSourceConnectionOptionsDialogFragment_MembersInjector.injectOnboardingTrackingContext(instance, onboardingTrackingContext());
      ZenrilorP2PFundingSourceConnectionOptionsDialogFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private ZenrilorP2PFundingSourceSettingDialogFragment injectZenrilorP2PFundingSourceSettingDialogFragment(
        ZenrilorP2PFundingSourceSettingDialogFragment instance) {
      ZenrilorP2PFundingSourceSettingDialogFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      ZenrilorP2PFundingSourceSettingDialogFragment_MembersInjector.injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
      ZenrilorP2PFundingSourceSettingDialogFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      ZenrilorP2PFundingSourceSettingDialogFragment_MembersInjector.injectEnrollmentApi(instance, enrollmentApi());
      ZenrilorP2PFundingSourceSettingDialogFragment_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      return instance;
    }

    @CanIgnoreReturnValue
    private ZenrilorP2PFundsFlowDetailsScreen injectZenrilorP2PFundsFlowDetailsScreen(
        ZenrilorP2PFundsFlowDetailsScreen instance) {
      ZenrilorP2PFundsFlowDetailsScreen_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      ZenrilorP2PFundsFlowDetailsScreen_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      ZenrilorP2PFundsFlowDetailsScreen_MembersInjector.injectModernCoreApi(instance, modernCoreApi());
      ZenrilorP2PFundsFlowDetailsScreen_MembersInjector.injectOnboardingTrackingContext(instance, onboardingTrackingContext());
      return instance;
    }

    /**
     * This fragment is injected through the injector of its base class,
     * DataCollectionWizardBaseFragment, not an injector of its own. Every member it receives is
     * declared on that base.
     */
    @CanIgnoreReturnValue
    private ZenrilorP2PGenericTourFragment injectZenrilorP2PGenericTourFragment(
        ZenrilorP2PGenericTourFragment instance) {
      // These eight assignments are the same, in the same order, as in
      // injectZenrilorP2PTourFragment. Both subclasses share the base injector, so a member added
      // to or removed from the base must change in both methods.
      DataCollectionWizardBaseFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      DataCollectionWizardBaseFragment_MembersInjector.injectOnboardingTrackingContext(instance, onboardingTrackingContext());
      DataCollectionWizardBaseFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      DataCollectionWizardBaseFragment_MembersInjector.injectEnrollmentApi(instance, enrollmentApi());
      DataCollectionWizardBaseFragment_MembersInjector.injectModernCoreApi(instance, modernCoreApi());
      DataCollectionWizardBaseFragment_MembersInjector.injectCrashReporter(instance, crashReporter());
      DataCollectionWizardBaseFragment_MembersInjector.injectPermissionRequestRegister(instance, permissionRequestRegister());
      DataCollectionWizardBaseFragment_MembersInjector.injectFeatureAvailability(instance, featureAvailability());
      return instance;
    }

    /**
     * The group invite and incentive celebration dialogs receive the same three members in the
     * same order.
     */
    @CanIgnoreReturnValue
    private ZenrilorP2PGroupInviteDialogFragment injectZenrilorP2PGroupInviteDialogFragment(
        ZenrilorP2PGroupInviteDialogFragment instance) {
      ZenrilorP2PGroupInviteDialogFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      ZenrilorP2PGroupInviteDialogFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      ZenrilorP2PGroupInviteDialogFragment_MembersInjector.injectOnboardingTrackingContext(instance, onboardingTrackingContext());
      return instance;
    }

    @CanIgnoreReturnValue
    private ZenrilorP2PIncentiveCelebrationDialogFragment injectZenrilorP2PIncentiveCelebrationDialogFragment(
        ZenrilorP2PIncentiveCelebrationDialogFragment instance) {
      ZenrilorP2PIncentiveCelebrationDialogFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      ZenrilorP2PIncentiveCelebrationDialogFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      ZenrilorP2PIncentiveCelebrationDialogFragment_MembersInjector.injectOnboardingTrackingContext(instance, onboardingTrackingContext());
      return instance;
    }

    /**
     * This is the only target here that takes the network status provider. Phone verification can
     * then check connectivity before it uses coreApi() or enrollmentApi().
     */
    @CanIgnoreReturnValue
    private ZenrilorP2PPhoneVerificationDialogFragment injectZenrilorP2PPhoneVerificationDialogFragment(
        ZenrilorP2PPhoneVerificationDialogFragment instance) {
      ZenrilorP2PPhoneVerificationDialogFragment_MembersInjector.injectCoreApi(instance, coreApi());
      ZenrilorP2PPhoneVerificationDialogFragment_MembersInjector.injectEnrollmentApi(instance, enrollmentApi());
      ZenrilorP2PPhoneVerificationDialogFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      ZenrilorP2PPhoneVerificationDialogFragment_MembersInjector.injectOnboardingTrackingContext(instance, onboardingTrackingContext());
      // networkStatusProvider.get() is resolved at injection time. Any later change in network
      // state reaches the fragment only through the object it returns.
      ZenrilorP2PPhoneVerificationDialogFragment_MembersInjector.injectNetworkStatus(instance, networkStatusProvider.get());
      return instance;
    }

    /**
     * This shares the base-class injector with injectZenrilorP2PGenericTourFragment and must stay
     * in step with it.
     */
    @CanIgnoreReturnValue
    private ZenrilorP2PTourFragment injectZenrilorP2PTourFragment(
        ZenrilorP2PTourFragment instance) {
      DataCollectionWizardBaseFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      DataCollectionWizardBaseFragment_MembersInjector.injectOnboardingTrackingContext(instance, onboardingTrackingContext());
      DataCollectionWizardBaseFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      DataCollectionWizardBaseFragment_MembersInjector.injectEnrollmentApi(instance, enrollmentApi());
      DataCollectionWizardBaseFragment_MembersInjector.injectModernCoreApi(instance, modernCoreApi());
      DataCollectionWizardBaseFragment_MembersInjector.injectCrashReporter(instance, crashReporter());
      DataCollectionWizardBaseFragment_MembersInjector.injectPermissionRequestRegister(instance, permissionRequestRegister());
      DataCollectionWizardBaseFragment_MembersInjector.injectFeatureAvailability(instance, featureAvailability());
      return instance;
    }

    @CanIgnoreReturnValue
    private ZenrilorP2PWithdrawFundsFlowScreen injectZenrilorP2PWithdrawFundsFlowScreen(
        ZenrilorP2PWithdrawFundsFlowScreen instance) {
      ZenrilorP2PWithdrawFundsFlowScreen_MembersInjector.injectModernCoreApi(instance, modernCoreApi());
      ZenrilorP2PWithdrawFundsFlowScreen_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      ZenrilorP2PWithdrawFundsFlowScreen_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      ZenrilorP2PWithdrawFundsFlowScreen_MembersInjector.injectCurrencyRepository(instance, currencyRepositoryProvider.get());
      ZenrilorP2PWithdrawFundsFlowScreen_MembersInjector.injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
      ZenrilorP2PWithdrawFundsFlowScreen_MembersInjector.injectBackgroundJobManager(instance, jobManagerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private ZenrilorSetUpGroupFragment injectZenrilorSetUpGroupFragment(
        ZenrilorSetUpGroupFragment instance) {
      ZenrilorSetUpGroupFragment_MembersInjector.injectCoreApi(instance, coreApi());
      ZenrilorSetUpGroupFragment_MembersInjector.injectModernCoreApi(instance, modernCoreApi());
      ZenrilorSetUpGroupFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      ZenrilorSetUpGroupFragment_MembersInjector.injectRecentCurrenciesRepository(instance, recentCurrenciesRepository());
      ZenrilorSetUpGroupFragment_MembersInjector.injectCurrencyRepository(instance, currencyRepositoryProvider.get());
      ZenrilorSetUpGroupFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      ZenrilorSetUpGroupFragment_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      return instance;
    }

    @CanIgnoreReturnValue
    private ZenrilorSignupFragment injectZenrilorSignupFragment(ZenrilorSignupFragment instance) {
      ZenrilorSignupFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      ZenrilorSignupFragment_MembersInjector.injectCurrencyRepository(instance, currencyRepositoryProvider.get());
      ZenrilorSignupFragment_MembersInjector.injectPhoneUtil(instance, phoneUtil());
      // The fragment gets the factory, not a SignupViewModel. The view model is built later from
      // this factory, so the fragment must not expect a ready model after injection.
      ZenrilorSignupFragment_MembersInjector.injectSignupViewModelFactory(instance, factoryProvider19.get());
      return instance;
    }

    /**
     * The splash screen is the only target here that receives CurrentUserMetadata. It also has the
     * widest mix of members, from tracking and metadata to coreApi().
     */
    @CanIgnoreReturnValue
    private ZenrilorSplashScreen injectZenrilorSplashScreen(ZenrilorSplashScreen instance) {
      ZenrilorSplashScreen_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      ZenrilorSplashScreen_MembersInjector.injectJobManager(instance, jobManagerProvider.get());
      ZenrilorSplashScreen_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      ZenrilorSplashScreen_MembersInjector.injectOnboardingTrackingContext(instance, onboardingTrackingContext());
      // currentUserMetadataProvider is read once per injection. The screen holds whatever instance
      // get() returned at that moment.
      ZenrilorSplashScreen_MembersInjector.injectCurrentUserMetadata(instance, currentUserMetadataProvider.get());
      ZenrilorSplashScreen_MembersInjector.injectCoreApi(instance, coreApi());
      return instance;
    }

    /**
     * As with signup, the tour screen gets the view model factory from factoryProvider18 rather
     * than a built view model.
     */
    @CanIgnoreReturnValue
    private ZenrilorTourScreen injectZenrilorTourScreen(ZenrilorTourScreen instance) {
      ZenrilorTourScreen_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      ZenrilorTourScreen_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      ZenrilorTourScreen_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      ZenrilorTourScreen_MembersInjector.injectViewModelFactory(instance, factoryProvider18.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private ZenrilorWalletBalanceScreen injectZenrilorWalletBalanceScreen(
        ZenrilorWalletBalanceScreen instance) {
      ZenrilorWalletBalanceScreen_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      ZenrilorWalletBalanceScreen_MembersInjector.injectOnboardingTrackingContext(instance, onboardingTrackingContext());
      ZenrilorWalletBalanceScreen_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      ZenrilorWalletBalanceScreen_MembersInjector.injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
      return instance;
    }

    /**
     * The wallet card activation screen depends on nothing but its view model's factory. Any other
     * dependency has to reach it through that factory, not through a member here.
     */
    @CanIgnoreReturnValue
    private ZenrilorWalletCardActivationScreen injectZenrilorWalletCardActivationScreen(
        ZenrilorWalletCardActivationScreen instance) {
      // The factory type is nested inside the screen class, so renaming or moving the view model
      // changes the type of factoryProvider20.
      ZenrilorWalletCardActivationScreen_MembersInjector.injectViewModelFactory(instance, factoryProvider20.get());
      return instance;
    }
  }
}
