package com.Zenrilor.ZenrilorMobile.di.component;
import com.Zenrilor.ZenrilorMobile.animation.AnimationView;
import com.Zenrilor.ZenrilorMobile.animation.AnimationView_MembersInjector;
import com.Zenrilor.ZenrilorMobile.customviews.AmountView;
import com.Zenrilor.ZenrilorMobile.customviews.AmountView_MembersInjector;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.applock.AppLock;
import com.Zenrilor.ZenrilorMobile.features.applock.BiometricsActivity;
import com.Zenrilor.ZenrilorMobile.features.applock.BiometricsActivity_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.applock.BiometricsConsentDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.applock.BiometricsConsentDialogFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.applock.BiometricsConsentFragment;
import com.Zenrilor.ZenrilorMobile.features.applock.BiometricsConsentFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.applock.BiometricsSettingsFragment;
import com.Zenrilor.ZenrilorMobile.features.applock.BiometricsSettingsFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.dashboard.BalanceSortRepository;
import com.Zenrilor.ZenrilorMobile.features.dashboard.CommentBarFragment;
import com.Zenrilor.ZenrilorMobile.features.dashboard.CommentBarFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.expense.AddExpenseRootFragment;
import com.Zenrilor.ZenrilorMobile.features.expense.AddExpenseRootFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.expense.AddExpenseScreen;
import com.Zenrilor.ZenrilorMobile.features.expense.AddExpenseScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.expense.AdjustmentSplitFragment;
import com.Zenrilor.ZenrilorMobile.features.expense.AdjustmentSplitFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.expense.CategoryChooserFragment;
import com.Zenrilor.ZenrilorMobile.features.expense.CategoryChooserFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt.ScanReceiptViewModel;
import com.Zenrilor.ZenrilorMobile.features.p2p.AllFundsFlowsScreen;
import com.Zenrilor.ZenrilorMobile.features.p2p.AllFundsFlowsScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.payment.AddPaymentActivity;
import com.Zenrilor.ZenrilorMobile.features.payment.AddPaymentActivity_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.payment.AddPaymentViewModel;
import com.Zenrilor.ZenrilorMobile.features.payment.ConfirmPaymentDetailsScreen;
import com.Zenrilor.ZenrilorMobile.features.payment.ConfirmPaymentDetailsScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.payment.ConfirmPaymentDetailsViewModel;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.AllPaymentRequestsScreen;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.AllPaymentRequestsScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.CancelPaymentRequestCommand;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.GetAllPaymentRequestsQuery;
import com.Zenrilor.ZenrilorMobile.features.reviewprompt.ContactSupportReviewPromptDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.reviewprompt.ContactSupportReviewPromptDialogFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.selectpeople.AddPlaceholderFragment;
import com.Zenrilor.ZenrilorMobile.features.selectpeople.AddPlaceholderFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.selectpeople.AddToGroupModalFragment;
import com.Zenrilor.ZenrilorMobile.features.selectpeople.AddToGroupModalFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardViewModel;
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel;
import com.Zenrilor.ZenrilorMobile.features.shared.views.BiometricPromptDestination;
import com.Zenrilor.ZenrilorMobile.features.shared.views.BiometricPromptDestination_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.shared.views.ConnectedAccountsSettings;
import com.Zenrilor.ZenrilorMobile.features.shared.views.ConnectedAccountsSettings_MembersInjector;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;
import com.Zenrilor.ZenrilorMobile.repository.SwpRepository;
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository;
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository;
import com.Zenrilor.ZenrilorMobile.repository.notification.NotificationRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.views.AddFriendLinkHandlingActivity;
import com.Zenrilor.ZenrilorMobile.views.AddFriendLinkHandlingActivity_MembersInjector;
import com.Zenrilor.ZenrilorMobile.views.AllExpensesScreen;
import com.Zenrilor.ZenrilorMobile.views.AllExpensesScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.views.AvatarImageHelperFragment;
import com.Zenrilor.ZenrilorMobile.views.AvatarImageHelperFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.views.BalancesOverviewFragment;
import com.Zenrilor.ZenrilorMobile.views.BalancesOverviewFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.views.CountryPickerScreen;
import com.Zenrilor.ZenrilorMobile.views.CountryPickerScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.web.NetworkStatusProvider;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;

/**
 * Being private, the nested implementation is visible outside this file only through the
 * ApplicationComponent interface it implements.
 */
@DaggerGenerated
public final class DaggerApplicationComponent {
  /**
   * Each inject method fills the members of an object that already exists and returns that same
   * object. Every Provider field must be assigned before the first inject call. A field that is
   * still null makes its get() throw NullPointerException partway through, leaving the instance
   * with only the members set above that call.
   */
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    /**
     * BiometricsActivity and the three biometrics fragments all read from this provider. Each
     * inject call asks it again, so whether they share one AppLock depends on how the provider was
     * built.
     */
    Provider<AppLock> appLockProvider;

    Provider<BalanceSortRepository> balanceSortRepositoryProvider;

    Provider<CancelPaymentRequestCommand.CancelPaymentRequestCommandImpl> cancelPaymentRequestCommandImplProvider;

    Provider<CategoryRepository> categoryRepositoryProvider;

    Provider<CurrencyRepository> currencyRepositoryProvider;

    Provider<DataManager> dataManagerProvider;

    Provider<EventTracking> eventTrackingProvider;

    /**
     * Each factoryProvider field is tied to its view-model Factory by its declared type, not by
     * the number in its name. Match on the type when wiring another screen.
     */
    Provider<ScanReceiptViewModel.Factory> factoryProvider10;

    Provider<AddPaymentViewModel.Factory> factoryProvider11;

    /**
     * Both ConfirmPaymentDetailsScreen and ConnectedAccountsSettings draw from this provider, so a
     * change to what it yields reaches both screens.
     */
    Provider<AccountConnectionViewModel.Factory> factoryProvider12;

    Provider<SelectPeopleWizardViewModel.Factory> factoryProvider13;

    Provider<ConfirmPaymentDetailsViewModel.Factory> factoryProvider25;

    Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

    Provider<GetAllPaymentRequestsQuery.GetAllPaymentRequestsQueryImpl> getAllPaymentRequestsQueryImplProvider;

    Provider<NetworkStatusProvider> networkStatusProvider;

    Provider<NotificationRepository> notificationRepositoryProvider;

    Provider<SwpRepository> swpRepositoryProvider;

    @CanIgnoreReturnValue
    private AddExpenseRootFragment injectAddExpenseRootFragment(
        AddExpenseRootFragment instance) {
      // All ten members are set before the instance is returned. If any get() or helper call
      // throws, the members above it are already set and the ones below are not.
      AddExpenseRootFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      AddExpenseRootFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      // recentCurrenciesRepository(), permissionRequestRegister() and the other no-argument
      // helpers are called directly rather than through a stored Provider field, once per inject
      // call.
      AddExpenseRootFragment_MembersInjector.injectRecentCurrenciesRepository(instance, recentCurrenciesRepository());
      AddExpenseRootFragment_MembersInjector.injectCurrencyRepository(instance, currencyRepositoryProvider.get());
      AddExpenseRootFragment_MembersInjector.injectCategoryRepository(instance, categoryRepositoryProvider.get());
      AddExpenseRootFragment_MembersInjector.injectPermissionRequestRegister(instance, permissionRequestRegister());
      // The fragment receives the ScanReceiptViewModel.Factory from factoryProvider10, not a view
      // model instance.
      AddExpenseRootFragment_MembersInjector.injectScanReceiptViewModel(instance, factoryProvider10.get());
      AddExpenseRootFragment_MembersInjector.injectCategoryGuesser(instance, namedJsEvaluatorWrapper());
      AddExpenseRootFragment_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      AddExpenseRootFragment_MembersInjector.injectNetworkStatus(instance, networkStatusProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private AddExpenseScreen injectAddExpenseScreen(AddExpenseScreen instance) {
      AddExpenseScreen_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      AddExpenseScreen_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      AddExpenseScreen_MembersInjector.injectNetworkStatus(instance, networkStatusProvider.get());
      AddExpenseScreen_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      AddExpenseScreen_MembersInjector.injectPrefs(instance, sharedPreferences());
      return instance;
    }

    @CanIgnoreReturnValue
    private AddFriendLinkHandlingActivity injectAddFriendLinkHandlingActivity(
        AddFriendLinkHandlingActivity instance) {
      AddFriendLinkHandlingActivity_MembersInjector.injectCoreApi(instance, coreApi());
      AddFriendLinkHandlingActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      AddFriendLinkHandlingActivity_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private AddPaymentActivity injectAddPaymentActivity(AddPaymentActivity instance) {
      // Only the AddPaymentViewModel factory reaches this activity through member injection;
      // nothing else from the component is set here.
      AddPaymentActivity_MembersInjector.injectViewModelFactory(instance, factoryProvider11.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private AddPlaceholderFragment injectAddPlaceholderFragment(
        AddPlaceholderFragment instance) {
      AddPlaceholderFragment_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      AddPlaceholderFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      AddPlaceholderFragment_MembersInjector.injectSelectPeopleWizardViewModelFactory(instance, factoryProvider13.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private AddToGroupModalFragment injectAddToGroupModalFragment(
        AddToGroupModalFragment instance) {
      AddToGroupModalFragment_MembersInjector.injectPhoneUtil(instance, phoneUtil());
      AddToGroupModalFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      AddToGroupModalFragment_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      return instance;
    }

    @CanIgnoreReturnValue
    private AdjustmentSplitFragment injectAdjustmentSplitFragment(
        AdjustmentSplitFragment instance) {
      AdjustmentSplitFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private AllExpensesScreen injectAllExpensesScreen(AllExpensesScreen instance) {
      AllExpensesScreen_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private AllFundsFlowsScreen injectAllFundsFlowsScreen(AllFundsFlowsScreen instance) {
      AllFundsFlowsScreen_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      AllFundsFlowsScreen_MembersInjector.injectCategoryRepository(instance, categoryRepositoryProvider.get());
      AllFundsFlowsScreen_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      AllFundsFlowsScreen_MembersInjector.injectCoreApi(instance, coreApi());
      AllFundsFlowsScreen_MembersInjector.injectModernCoreApi(instance, modernCoreApi());
      return instance;
    }

    @CanIgnoreReturnValue
    private AllPaymentRequestsScreen injectAllPaymentRequestsScreen(
        AllPaymentRequestsScreen instance) {
      AllPaymentRequestsScreen_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      // The nested Impl classes of the command and the query are what get injected, since those
      // are the declared types of their provider fields.
      AllPaymentRequestsScreen_MembersInjector.injectCancelPaymentRequestCommand(
          instance, cancelPaymentRequestCommandImplProvider.get());
      AllPaymentRequestsScreen_MembersInjector.injectGetAllPaymentRequestsQuery(
          instance, getAllPaymentRequestsQueryImplProvider.get());
      AllPaymentRequestsScreen_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      AllPaymentRequestsScreen_MembersInjector.injectPaymentOptionsUtilities(instance, paymentOptionsUtilities());
      AllPaymentRequestsScreen_MembersInjector.injectSwpRepository(instance, swpRepositoryProvider.get());
      AllPaymentRequestsScreen_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      return instance;
    }

    @CanIgnoreReturnValue
    private AmountView injectAmountView(AmountView instance) {
      AmountView_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      AmountView_MembersInjector.injectCategoryRepository(instance, currencyRepositoryProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private AnimationView injectAnimationView(AnimationView instance) {
      AnimationView_MembersInjector.injectFontDelegate(instance, animationFontProvider());
      AnimationView_MembersInjector.injectImageDelegate(instance, animationImageProvider());
      return instance;
    }

    @CanIgnoreReturnValue
    private AvatarImageHelperFragment injectAvatarImageHelperFragment(
        AvatarImageHelperFragment instance) {
      AvatarImageHelperFragment_MembersInjector.injectPrefs(instance, sharedPreferences());
      AvatarImageHelperFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      AvatarImageHelperFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      AvatarImageHelperFragment_MembersInjector.injectPermissionRequestRegister(instance, permissionRequestRegister());
      return instance;
    }

    @CanIgnoreReturnValue
    private BalancesOverviewFragment injectBalancesOverviewFragment(
        BalancesOverviewFragment instance) {
      BalancesOverviewFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      BalancesOverviewFragment_MembersInjector.injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
      BalancesOverviewFragment_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
      BalancesOverviewFragment_MembersInjector.injectBalanceSortRepository(instance, balanceSortRepositoryProvider.get());
      BalancesOverviewFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      BalancesOverviewFragment_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      BalancesOverviewFragment_MembersInjector.injectOnboardingTrackingContext(instance, onboardingTrackingContext());
      BalancesOverviewFragment_MembersInjector.injectModernCoreApi(instance, modernCoreApi());
      BalancesOverviewFragment_MembersInjector.injectGroupSpeedBumpDataFactory(instance, groupSpeedBumpFactory());
      return instance;
    }

    @CanIgnoreReturnValue
    private BiometricPromptDestination injectBiometricPromptDestination(
        BiometricPromptDestination instance) {
      // passcodeBiometrics() is called anew for each injection, here and in
      // BiometricsSettingsFragment, so the two receive the results of separate calls.
      BiometricPromptDestination_MembersInjector.injectBiometrics(instance, passcodeBiometrics());
      return instance;
    }

    @CanIgnoreReturnValue
    private BiometricsActivity injectBiometricsActivity(BiometricsActivity instance) {
      BiometricsActivity_MembersInjector.injectAppLock(instance, appLockProvider.get());
      BiometricsActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      BiometricsActivity_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private BiometricsConsentDialogFragment injectBiometricsConsentDialogFragment(
        BiometricsConsentDialogFragment instance) {
      BiometricsConsentDialogFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      BiometricsConsentDialogFragment_MembersInjector.injectAppLock(instance, appLockProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private BiometricsConsentFragment injectBiometricsConsentFragment(
        BiometricsConsentFragment instance) {
      BiometricsConsentFragment_MembersInjector.injectAppLock(instance, appLockProvider.get());
      BiometricsConsentFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private BiometricsSettingsFragment injectBiometricsSettingsFragment(
        BiometricsSettingsFragment instance) {
      BiometricsSettingsFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      BiometricsSettingsFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      BiometricsSettingsFragment_MembersInjector.injectAppLock(instance, appLockProvider.get());
      BiometricsSettingsFragment_MembersInjector.injectPasscodeBiometrics(instance, passcodeBiometrics());
      return instance;
    }

    @CanIgnoreReturnValue
    private CategoryChooserFragment injectCategoryChooserFragment(
        CategoryChooserFragment instance) {
      CategoryChooserFragment_MembersInjector.injectCategoryRepository(instance, categoryRepositoryProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private CommentBarFragment injectCommentBarFragment(CommentBarFragment instance) {
      CommentBarFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      CommentBarFragment_MembersInjector.injectCoreApi(instance, coreApi());
      return instance;
    }

    @CanIgnoreReturnValue
    private ConfirmPaymentDetailsScreen injectConfirmPaymentDetailsScreen(
        ConfirmPaymentDetailsScreen instance) {
      ConfirmPaymentDetailsScreen_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      ConfirmPaymentDetailsScreen_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      ConfirmPaymentDetailsScreen_MembersInjector.injectCurrencyRepository(instance, currencyRepositoryProvider.get());
      ConfirmPaymentDetailsScreen_MembersInjector.injectViewModelFactory(instance, factoryProvider25.get());
      ConfirmPaymentDetailsScreen_MembersInjector.injectAccountConnectionViewModelFactory(
          instance, factoryProvider12.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private ConnectedAccountsSettings injectConnectedAccountsSettings(
        ConnectedAccountsSettings instance) {
      ConnectedAccountsSettings_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      ConnectedAccountsSettings_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      ConnectedAccountsSettings_MembersInjector.injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
      ConnectedAccountsSettings_MembersInjector.injectAccountConnectionViewModelFactory(
          instance, factoryProvider12.get());
      ConnectedAccountsSettings_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      ConnectedAccountsSettings_MembersInjector.injectEnrollmentApi(instance, enrollmentApi());
      ConnectedAccountsSettings_MembersInjector.injectModernCoreApi(instance, modernCoreApi());
      ConnectedAccountsSettings_MembersInjector.injectNetworkStatusProvider(instance, networkStatusProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private ContactSupportReviewPromptDialogFragment injectContactSupportReviewPromptDialogFragment(
        ContactSupportReviewPromptDialogFragment instance) {
      ContactSupportReviewPromptDialogFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      ContactSupportReviewPromptDialogFragment_MembersInjector.injectFeatureAvailability(instance, featureAvailability());
      ContactSupportReviewPromptDialogFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private CountryPickerScreen injectCountryPickerScreen(CountryPickerScreen instance) {
      CountryPickerScreen_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      CountryPickerScreen_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      return instance;
    }
  }
}
