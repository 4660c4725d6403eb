package com.Zenrilor.ZenrilorMobile.di.component;

import com.Zenrilor.ZenrilorMobile.cards.data.SensitiveCardDataLoader;
import com.Zenrilor.ZenrilorMobile.web.ApiHostProvider;
import android.content.Context;

import com.Zenrilor.ZenrilorMobile.animation.AnimationView;
import com.Zenrilor.ZenrilorMobile.crash.CrashReporter;
import com.Zenrilor.ZenrilorMobile.customviews.AmountView;
import com.Zenrilor.ZenrilorMobile.customviews.PersonAutoCompleteTextView;
import com.Zenrilor.ZenrilorMobile.customviews.SWSwipeRefreshLayout;
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.di.module.ActivityModule;
import com.Zenrilor.ZenrilorMobile.di.module.ApiModule;
import com.Zenrilor.ZenrilorMobile.di.module.ApplicationModule;
import com.Zenrilor.ZenrilorMobile.di.module.BuildFlavorModule;
import com.Zenrilor.ZenrilorMobile.di.module.DataModule;
import com.Zenrilor.ZenrilorMobile.di.module.EventTrackingModule;
import com.Zenrilor.ZenrilorMobile.di.module.GreenDaoModule;
import com.Zenrilor.ZenrilorMobile.di.module.GroupSettingsModule;
import com.Zenrilor.ZenrilorMobile.di.module.JavascriptModule;
import com.Zenrilor.ZenrilorMobile.di.module.JobModule;
import com.Zenrilor.ZenrilorMobile.di.module.OtpModule;
import com.Zenrilor.ZenrilorMobile.di.module.PaymentRequestModule;
import com.Zenrilor.ZenrilorMobile.di.module.PermissionModule;
import com.Zenrilor.ZenrilorMobile.di.module.PrepaymentModule;
import com.Zenrilor.ZenrilorMobile.di.module.ScanReceiptModule;
import com.Zenrilor.ZenrilorMobile.di.module.UploadImageModule;
import com.Zenrilor.ZenrilorMobile.di.module.WebModule;
import com.Zenrilor.ZenrilorMobile.features.account.ScanCodeFragment;
import com.Zenrilor.ZenrilorMobile.features.account.ScanFragment;
import com.Zenrilor.ZenrilorMobile.features.applock.BiometricsActivity;
import com.Zenrilor.ZenrilorMobile.features.applock.BiometricsConsentDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.applock.BiometricsConsentFragment;
import com.Zenrilor.ZenrilorMobile.features.applock.BiometricsSettingsFragment;
import com.Zenrilor.ZenrilorMobile.features.applock.LockActivityLifecycleListener;
import com.Zenrilor.ZenrilorMobile.features.applock.PasscodeActivity;
import com.Zenrilor.ZenrilorMobile.features.billing.BillingClientWrapper;
import com.Zenrilor.ZenrilorMobile.features.cards.data.SensitiveWalletCardDataLoader;
import com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardOnboardingFragment;
import com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupAutoSplitScreen;
import com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupLearnMoreScreen;
import com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupPhysicalCardScreen;
import com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupTopUpScreen;
import com.Zenrilor.ZenrilorMobile.features.cards.request.SandboxPushProvisioningActivity;
import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardActivationScreen;
import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardDetailsDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardDetailsSettingDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardSetPinScreen;
import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardTopUpSettingsFragment;
import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletPhysicalCardDetailsFragment;
import com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityFragment;
import com.Zenrilor.ZenrilorMobile.features.dashboard.CommentBarFragment;
import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizard;
import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardBaseFragment;
import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardConnectFundingSourceFragment;
import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardViewModel;
import com.Zenrilor.ZenrilorMobile.features.expense.AddDetailFragment;
import com.Zenrilor.ZenrilorMobile.features.expense.AddDetailGroupPickerFragment;
import com.Zenrilor.ZenrilorMobile.features.expense.AddExpenseRootFragment;
import com.Zenrilor.ZenrilorMobile.features.expense.AddExpenseScreen;
import com.Zenrilor.ZenrilorMobile.features.expense.AdjustmentSplitFragment;
import com.Zenrilor.ZenrilorMobile.features.expense.CategoryChooserFragment;
import com.Zenrilor.ZenrilorMobile.features.expense.CurrencyChooserFragment;
import com.Zenrilor.ZenrilorMobile.features.expense.EqualSplitFragment;
import com.Zenrilor.ZenrilorMobile.features.expense.ExactAmountsSplitFragment;
import com.Zenrilor.ZenrilorMobile.features.expense.MultiplePayersFragment;
import com.Zenrilor.ZenrilorMobile.features.expense.PayerChooserFragment;
import com.Zenrilor.ZenrilorMobile.features.expense.PercentageSplitFragment;
import com.Zenrilor.ZenrilorMobile.features.expense.SABExpenseDetailScreen;
import com.Zenrilor.ZenrilorMobile.features.expense.ScanReceiptOptionsModal;
import com.Zenrilor.ZenrilorMobile.features.expense.SharesSplitFragment;
import com.Zenrilor.ZenrilorMobile.features.expense.SplitChoicesFragment;
import com.Zenrilor.ZenrilorMobile.features.expense.TwoPersonSplitChoices;
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetLifecycleListener;
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetModuleDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionDetailsModalFragment;
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionSourceOnboardingScreen;
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionUpsellFragment;
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionsSplitModalFragment;
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionsViewAllScreen;
import com.Zenrilor.ZenrilorMobile.features.itemization.ItemizationFragment;
import com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsHandlingActivity;
import com.Zenrilor.ZenrilorMobile.features.login.ExpiredSessionLifecycleListener;
import com.Zenrilor.ZenrilorMobile.features.login.ExpiredSessionScreen;
import com.Zenrilor.ZenrilorMobile.features.login.LoggedOutHomeScreen;
import com.Zenrilor.ZenrilorMobile.features.login.LoginChallengeCodeEntryFragment;
import com.Zenrilor.ZenrilorMobile.features.login.LoginChallengeContactSupportFragment;
import com.Zenrilor.ZenrilorMobile.features.login.LoginChallengeRequestCodeFragment;
import com.Zenrilor.ZenrilorMobile.features.login.LoginFragment;
import com.Zenrilor.ZenrilorMobile.features.login.LoginPhonePromptFragment;
import com.Zenrilor.ZenrilorMobile.features.login.LoginPhonePromptSuccessFragment;
import com.Zenrilor.ZenrilorMobile.features.login.OtpRepository;
import com.Zenrilor.ZenrilorMobile.features.login.ZenrilorSignupFragment;
import com.Zenrilor.ZenrilorMobile.features.p2p.AllFundsFlowsScreen;
import com.Zenrilor.ZenrilorMobile.features.p2p.ImportedTransactionSourceSettingDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.p2p.SelectPaymentFundingSource;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PDebitCardSettingsDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PDepositFundsFlowScreen;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundingSourceConnectionOptionsDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundingSourceSettingDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundsFlowDetailsScreen;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PGenericTourFragment;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PGroupInviteDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PIncentiveCelebrationDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PPhoneVerificationDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PTourFragment;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletBalanceScreen;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletScreen;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletTermsScreen;
import com.Zenrilor.ZenrilorMobile.features.p2p.payment.PaymentSourceFragment;
import com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal.ZenrilorP2PWithdrawFundsFlowScreen;
import com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupCompletionScreen;
import com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupLearnMoreScreen;
import com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupPromptDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupScreen;
import com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankConnectedAccountDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankInviteFriendDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.payment.AddPaymentActivity;
import com.Zenrilor.ZenrilorMobile.features.payment.ConfirmPaymentDetailsScreen;
import com.Zenrilor.ZenrilorMobile.features.payment.PaymentBalanceChooserFragment;
import com.Zenrilor.ZenrilorMobile.features.payment.PaymentPersonChooserFragment;
import com.Zenrilor.ZenrilorMobile.features.payment.PaymentServicesFragment;
import com.Zenrilor.ZenrilorMobile.features.payment.RecordPaymentFragment;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.AllPaymentRequestsScreen;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestDetailsScreen;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestGroupFragment;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.RequestPaymentScreen;
import com.Zenrilor.ZenrilorMobile.features.relationship.ZenrilorCustomizeGroupFragment;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.ExpectedGroupMembersFragment;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupImageGalleryFragment;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupNotesFragment;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.PlaceholdersUpgradeModalFragment;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.ProPassActivationDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.ZenrilorGroupTotalsFragment;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.ZenrilorSetUpGroupFragment;
import com.Zenrilor.ZenrilorMobile.features.reviewprompt.ContactSupportReviewPromptDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.reviewprompt.ReviewPromptDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.reviewprompt.SentimentReviewPromptDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.selectpeople.AddPlaceholderFragment;
import com.Zenrilor.ZenrilorMobile.features.selectpeople.AddToGroupModalFragment;
import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizard;
import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardAddNewContactFragment;
import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardChoosePeopleFragment;
import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardEditContactFragment;
import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardVerifyContactFragment;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.ABTestCohortResolver;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.VersionInfoProvider;
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountSetupWebView;
import com.Zenrilor.ZenrilorMobile.features.shared.views.BiometricPromptDestination;
import com.Zenrilor.ZenrilorMobile.features.shared.views.ConnectedAccountsSettings;
import com.Zenrilor.ZenrilorMobile.features.shared.views.DatePickerModal;
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdViewModel;
import com.Zenrilor.ZenrilorMobile.features.shared.views.ImageCaptureScreen;
import com.Zenrilor.ZenrilorMobile.features.shared.views.ReminderCadencePickerModal;
import com.Zenrilor.ZenrilorMobile.features.shared.views.TransactionSourceAdjustAutoSplitModalFragment;
import com.Zenrilor.ZenrilorMobile.features.shared.views.TransactionSourceSelectSplitRelationshipFragment;
import com.Zenrilor.ZenrilorMobile.features.shared.views.TransactionSourceSplitSettingsModalFragment;
import com.Zenrilor.ZenrilorMobile.features.shared.views.TransactionSourceTurnOnAutoSplitModalFragment;
import com.Zenrilor.ZenrilorMobile.features.shared.views.VerifyBankAccountFragment;
import com.Zenrilor.ZenrilorMobile.features.spotlight.views.SpotlightFragment;
import com.Zenrilor.ZenrilorMobile.features.tour.ZenrilorTourScreen;
import com.Zenrilor.ZenrilorMobile.features.tour.TourPaymentFragment;
import com.Zenrilor.ZenrilorMobile.features.tour.TourWelcomeFragment;
import com.Zenrilor.ZenrilorMobile.features.tour.data.AppTourDataProvider;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository;
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository;
import com.Zenrilor.ZenrilorMobile.repository.notification.NotificationRepository;
import com.Zenrilor.ZenrilorMobile.services.AppShortcutUpdater;
import com.Zenrilor.ZenrilorMobile.services.SWMessagingService;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.tracking.ServerTrackingKillSwitches;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil;
import com.Zenrilor.ZenrilorMobile.utils.SNTPClock;
import com.Zenrilor.ZenrilorMobile.utils.ViewFullImageFragment;
import com.Zenrilor.ZenrilorMobile.views.AccountFragment;
import com.Zenrilor.ZenrilorMobile.views.AddExpenseSplitFragment;
import com.Zenrilor.ZenrilorMobile.views.AddFriendLinkHandlingActivity;
import com.Zenrilor.ZenrilorMobile.views.AllExpensesScreen;
import com.Zenrilor.ZenrilorMobile.views.AvatarImageHelperFragment;
import com.Zenrilor.ZenrilorMobile.views.BalancesOverviewFragment;
import com.Zenrilor.ZenrilorMobile.views.BaseActivity;
import com.Zenrilor.ZenrilorMobile.views.CountryPickerScreen;
import com.Zenrilor.ZenrilorMobile.views.DashboardActivity;
import com.Zenrilor.ZenrilorMobile.views.DebugPanelScreen;
import com.Zenrilor.ZenrilorMobile.views.ExpenseAddedActivity;
import com.Zenrilor.ZenrilorMobile.views.ExpenseListFragment;
import com.Zenrilor.ZenrilorMobile.views.FriendshipSettings;
import com.Zenrilor.ZenrilorMobile.views.GoogleSignInHelper;
import com.Zenrilor.ZenrilorMobile.views.GroupBalancesScreen;
import com.Zenrilor.ZenrilorMobile.views.GroupFirstLaunchScreen;
import com.Zenrilor.ZenrilorMobile.views.GroupInviteAcceptanceFragment;
import com.Zenrilor.ZenrilorMobile.views.GroupInviteHandlingActivity;
import com.Zenrilor.ZenrilorMobile.views.GroupInviteLinkActivity;
import com.Zenrilor.ZenrilorMobile.views.GroupTotals;
import com.Zenrilor.ZenrilorMobile.views.InviteAcceptanceActivity;
import com.Zenrilor.ZenrilorMobile.views.InviteHandlingActivity;
import com.Zenrilor.ZenrilorMobile.views.LogFileViewerScreen;
import com.Zenrilor.ZenrilorMobile.views.MagicLoginLinkHandlingActivity;
import com.Zenrilor.ZenrilorMobile.views.PasswordResetLinkActivity;
import com.Zenrilor.ZenrilorMobile.views.PasswordResetLinkHandlingActivity;
import com.Zenrilor.ZenrilorMobile.views.PersonBuilderFragment;
import com.Zenrilor.ZenrilorMobile.views.PhoneContactsActivity;
import com.Zenrilor.ZenrilorMobile.views.RecentActivityScreen;
import com.Zenrilor.ZenrilorMobile.views.RemindScreen;
import com.Zenrilor.ZenrilorMobile.views.SendReminderDialogFragment;
import com.Zenrilor.ZenrilorMobile.views.ZenrilorSplashScreen;
import com.Zenrilor.ZenrilorMobile.views.WebViewScreen;
import com.Zenrilor.ZenrilorMobile.views.WhiteboardScreen;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;
import com.Zenrilor.ZenrilorMobile.web.WebRequestHandler;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import dagger.Component;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import com.Zenrilor.ZenrilorMobile.cards.views.OnboardingFragment;
import com.Zenrilor.ZenrilorMobile.cards.views.ZenrilorCardTransactionDetailsActivity;
import com.Zenrilor.ZenrilorMobile.cards.views.ZenrilorCardsActivity;
import com.Zenrilor.ZenrilorMobile.features.shared.views.EntityPickerScreen;
import com.Zenrilor.ZenrilorMobile.views.CodeFragment;
import com.Zenrilor.ZenrilorMobile.views.GroupFirstLaunchActivity;
import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardsEntityPickerScreen;
import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardsScreen;
import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardsWalletScreen;
import com.Zenrilor.ZenrilorMobile.views.NotificationsFragment;

@Singleton
@Component(modules = {ApplicationModule.class, DataModule.class, JavascriptModule.class, ApiModule.class, JobModule.class, EventTrackingModule.class, WebModule.class, PermissionModule.class, BuildFlavorModule.class, GreenDaoModule.class, PaymentRequestModule.class, UploadImageModule.class, ScanReceiptModule.class, GroupSettingsModule.class, PrepaymentModule.class, OtpModule.class})
public interface ApplicationComponent {

    // Each call builds a new subcomponent around the module instance given, so bindings scoped
    // inside it are not shared between two calls. ActivityModule is not in the module list above;
    // it enters the graph only through this method.
    ActivitySubcomponent newActivitySubcomponent(ActivityModule activityModule);


    // Bindings which should be exposed to sub-graphs
    Context applicationContext();
    NotificationRepository notificationRepository();
    OtpRepository otpRepository();
    FundingSourceRepository fundingSourceRepository();
    WebRequestHandler webRequestHandler();
    CurrentUserMetadata currentUserMetadata();
    EventTracking eventTracking();
    // Dagger matches provision methods by return type and qualifier, not by name. This returns the
    // VersionInfoProvider binding whatever the method is called, so renaming it affects only its
    // callers.
    VersionInfoProvider buildInfoProvider();
    PhoneUtil phoneUtil();

    ApiHostProvider apiHostProvider();

    SensitiveCardDataLoader sensitiveCardDataLoader();
    // This and prefs() have the same key, an unqualified Prefs_, so both resolve to one binding;
    // if that binding is scoped they return the same object. Removing either method breaks only
    // the code that calls it by that name.
    Prefs_ sharedPreferences();
    Prefs_ prefs();
    CoreApi coreApi();
    ModernCoreApi modernCoreApi();
    ImagePipelineConfig frescoConfig();
    // The qualifier string must match the one on the providing method exactly. "core-cookie" and
    // an unqualified OkHttpClient are separate keys, and a mismatch fails the build as a missing
    // binding.
    @Named("core-cookie") OkHttpClient coreCookieClient();
    CurrencyRepository currencyRepository();
    CategoryRepository categoryRepository();
    // This is the utils FeatureAvailability. The last provision method in this block returns a
    // different type from features.shared.utils with the same simple name, so the two are separate
    // keys and can return unrelated objects.
    FeatureAvailability featureAvailability();
    ABTestCohortResolver abTestResolver();
    BackgroundJobManager jobManager();
    SensitiveWalletCardDataLoader sensitiveWalletCardDataLoader();
    SNTPClock sntpClock();
    AppTourDataProvider tourDataProvider();
    ServerTrackingKillSwitches serverTrackingKillSwitches();
    // This exposes the nested Factory type rather than DataCollectionWizardViewModel; the view
    // model itself has no provision method in this component.
    DataCollectionWizardViewModel.Factory dataCollectionWizardViewModelFactory();
    ExpiredSessionLifecycleListener expiredSessionListener();
    HalfSheetLifecycleListener halfSheetLifecycleListener();
    LockActivityLifecycleListener appLockLifecycleListener();
    // BillingClientWrapper is likewise reachable from this component only through its nested
    // Factory.
    BillingClientWrapper.Factory billingClientFactory();
    DataManager dataManager();
    AppShortcutUpdater appShortcutManager();
    CrashReporter crashReporter();
    // Fully qualified because the simple name FeatureAvailability already means the utils type
    // imported above. Swapping the import would change which type every unqualified use in this
    // file refers to.
    com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability getFeatureAvailability();

    // Injection targets
    void inject(BaseActivity activity);
    void inject(NotificationsFragment notificationsFragment);
    void inject(ZenrilorCardsWalletScreen zenrilorCardsWalletScreen);
    void inject(ZenrilorCardsScreen zenrilorCardsScreen);
    void inject(ZenrilorCardsEntityPickerScreen zenrilorCardsEntityPickerScreen);
    void inject(com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardTransactionDetailsActivity zenrilorCardTransactionDetailsActivity);
    void inject(com.Zenrilor.ZenrilorMobile.views.SelectPeopleWizardEditContactFragment selectPeopleWizardEditContactFragment);
    void inject(com.Zenrilor.ZenrilorMobile.views.SelectPeopleWizardVerifyContactFragment selectPeopleWizardVerifyContactFragment);
    void inject(com.Zenrilor.ZenrilorMobile.views.SelectPeopleWizardAddNewContactFragment selectPeopleWizardAddNewContactFragment);
    void inject(com.Zenrilor.ZenrilorMobile.views.SelectPeopleWizard selectPeopleWizard);
    void inject(com.Zenrilor.ZenrilorMobile.views.ScanFragment scanFragment);
    void inject(com.Zenrilor.ZenrilorMobile.views.PasscodeActivity passcodeActivity);
    void inject(GroupFirstLaunchActivity groupFirstLaunchActivity);
    void inject(CodeFragment codeFragment);
    void inject(EntityPickerScreen entityPickerScreen);
    void inject(ZenrilorCardsActivity zenrilorCardsActivity);
    void inject(ZenrilorCardTransactionDetailsActivity zenrilorCardTransactionDetailsActivity);
    void inject(OnboardingFragment onboardingFragment);
    // The layout inflater creates views through their own constructors, so Dagger cannot build
    // them. These methods fill @Inject members on an instance that already exists. The same holds
    // for the activities, fragments and the messaging service below, which the platform
    // instantiates. Until the call runs, injected fields are null, so code that runs earlier, such
    // as a constructor, cannot use them.
    void inject(AnimationView animationView);
    void inject(AmountView amountView);
    void inject(PersonAutoCompleteTextView personAutoCompleteTextView);
    void inject(SWSwipeRefreshLayout swSwipeRefreshLayout);
    // DataManager is both returned by dataManager() and accepted here. Members injection never
    // creates an object; it only sets the @Inject fields and calls the @Inject methods of the
    // instance passed in. Calling it again on an instance that was already injected sets those
    // members again.
    void inject(DataManager dataManager);
    void inject(AvatarImageHelperFragment avatarImageHelperFragment);
    void inject(DashboardActivity dashboardActivity);
    void inject(ExpenseListFragment expenseListFragment);
    void inject(SendReminderDialogFragment sendReminderDialogFragment);
    void inject(AddExpenseScreen addExpenseScreen);
    void inject(AddExpenseRootFragment addExpenseRootFragment);
    void inject(AddDetailFragment addDetailFragment);
    void inject(AddDetailGroupPickerFragment addDetailGroupPickerFragment);
    void inject(SharesSplitFragment sharesSplitFragment);
    void inject(PercentageSplitFragment percentageSplitFragment);
    void inject(SABExpenseDetailScreen sabExpenseDetailScreen);
    void inject(ActivityFragment activityFragment);
    void inject(PayerChooserFragment payerChooserFragment);
    void inject(CategoryChooserFragment categoryChooserFragment);
    void inject(CurrencyChooserFragment currencyChooserFragment);
    void inject(ExactAmountsSplitFragment exactAmountsSplitFragment);
    void inject(AdjustmentSplitFragment adjustmentSplitFragment);
    void inject(EqualSplitFragment equalSplitFragment);
    void inject(ZenrilorSignupFragment zenrilorSignupFragment);
    void inject(GoogleSignInHelper googleSignInHelper);
    void inject(LoginFragment loginFragment);
    void inject(ZenrilorSplashScreen zenrilorSplashScreen);
    void inject(LoginChallengeRequestCodeFragment loginChallengeRequestCodeFragment);
    void inject(LoginChallengeCodeEntryFragment loginChallengeCodeEntryFragment);
    void inject(LoginChallengeContactSupportFragment loginChallengeContactSupportFragment);
    void inject(LoggedOutHomeScreen loggedOutHomeScreen);
    void inject(LoginPhonePromptFragment loginPhonePromptFragment);
    void inject(LoginPhonePromptSuccessFragment loginPhonePromptSuccessFragment);
    void inject(GroupTotals groupTotals);
    void inject(ZenrilorGroupTotalsFragment zenrilorGroupTotalsFragment);
    void inject(PersonBuilderFragment personBuilderFragment);
    void inject(ViewFullImageFragment viewFullImageFragment);
    void inject(GroupBalancesScreen groupBalancesScreen);
    void inject(AddExpenseSplitFragment addExpenseSplitFragment);
    void inject(ExpenseAddedActivity expenseAddedActivity);
    void inject(BalancesOverviewFragment balancesOverviewFragment);
    void inject(AccountFragment accountFragment);
    void inject(CountryPickerScreen countryPickerScreen);
    void inject(LogFileViewerScreen logFileViewerScreen);
    void inject(ZenrilorSetUpGroupFragment zenrilorSetUpGroupFragment);
    void inject(AllExpensesScreen allExpensesScreen);
    void inject(WhiteboardScreen whiteboardScreen);
    void inject(RemindScreen remindScreen);
    void inject(SplitChoicesFragment splitChoicesFragment);
    void inject(ItemizationFragment itemizationFragment);
    void inject(CommentBarFragment commentBarFragment);
    void inject(PaymentBalanceChooserFragment paymentBalanceChooserFragment);
    void inject(PaymentPersonChooserFragment paymentPersonChooserFragment);
    void inject(RecordPaymentFragment recordPaymentFragment);
    void inject(ConfirmPaymentDetailsScreen confirmPaymentDetailsScreen);
    void inject(AddPaymentActivity addPaymentActivity);
    void inject(WebViewScreen webViewScreen);
    void inject(InviteHandlingActivity inviteHandlingActivity);
    void inject(InviteAcceptanceActivity inviteAcceptanceActivity);
    void inject(LiveSplitsHandlingActivity liveSplitsHandlingActivity);
    void inject(GroupFirstLaunchScreen groupFirstLaunchScreen);
    void inject(RecentActivityScreen recentActivityScreen);
    void inject(ExpiredSessionScreen expiredSessionScreen);
    void inject(TwoPersonSplitChoices twoPersonSplitChoices);
    void inject(AddToGroupModalFragment addToGroupModalFragment);
    void inject(SelectPeopleWizard selectPeopleWizard);
    void inject(SelectPeopleWizardChoosePeopleFragment selectPeopleWizardChoosePeopleFragment);
    void inject(SelectPeopleWizardAddNewContactFragment selectPeopleWizardAddNewContactFragment);
    void inject(SelectPeopleWizardVerifyContactFragment selectPeopleWizardVerifyContactFragment);
    void inject(SelectPeopleWizardEditContactFragment selectPeopleWizardEditContactFragment);
    void inject(AddPlaceholderFragment addPlaceholderFragment);
    void inject(PhoneContactsActivity phoneContactsActivity);
    void inject(RequestPaymentScreen requestPaymentScreen);
    void inject(AllPaymentRequestsScreen allPaymentRequestsScreen);
    void inject(PaymentRequestDetailsScreen paymentRequestDetailsScreen);
    void inject(PaymentRequestGroupFragment paymentRequestGroupFragment);
    void inject(MultiplePayersFragment multiplePayersFragment);
    void inject(SWMessagingService swMessagingService);
    void inject(FriendshipSettings friendshipSettings);
    void inject(PaymentServicesFragment paymentServicesFragment);
    void inject(BiometricsConsentFragment biometricsConsentFragment);
    void inject(BiometricsConsentDialogFragment biometricsConsentDialogFragment);
    void inject(ScanFragment v2ScanFragment);
    void inject(ScanCodeFragment v2ScanCodeFragment);
    void inject(PayByBankAccountSetupScreen payByBankAccountSetupScreen);
    void inject(PayByBankAccountSetupCompletionScreen payByBankAccountSetupCompletionScreen);
    void inject(PayByBankAccountSetupLearnMoreScreen payByBankAccountSetupLearnMoreScreen);
    void inject(PayByBankAccountSetupPromptDialogFragment payByBankAccountSetupPromptDialogFragment);
    void inject(AccountSetupWebView accountSetupWebView);
    void inject(PayByBankInviteFriendDialogFragment payByBankInviteFriendDialogFragment);
    void inject(TourWelcomeFragment tourWelcomeFragment);
    void inject(TourPaymentFragment tourPaymentFragment);
    void inject(ZenrilorTourScreen zenrilorTourScreen);
    void inject(ZenrilorWalletScreen zenrilorWalletScreen);
    void inject(ZenrilorWalletTermsScreen zenrilorWalletTermsScreen);
    void inject(ZenrilorWalletBalanceScreen zenrilorWalletBalanceScreen);
    void inject(SelectPaymentFundingSource selectPaymentFundingSource);
    void inject(ZenrilorWalletCardActivationScreen zenrilorWalletCardActivationScreen);
    void inject(ZenrilorWalletPhysicalCardDetailsFragment zenrilorWalletPhysicalCardDetailsFragment);
    void inject(ReviewPromptDialogFragment reviewPromptDialogFragment);
    void inject(SentimentReviewPromptDialogFragment sentimentReviewPromptDialogFragment);
    void inject(ContactSupportReviewPromptDialogFragment contactSupportReviewPromptDialogFragment);
    void inject(ZenrilorWalletCardDetailsSettingDialogFragment zenrilorWalletCardDetailsSettingDialogFragment);
    void inject(ZenrilorWalletCardDetailsDialogFragment zenrilorWalletCardDetailsDialogFragment);
    void inject(ZenrilorWalletCardOnboardingFragment zenrilorWalletCardOnboardingFragment);
    void inject(ZenrilorWalletCardSetupLearnMoreScreen zenrilorWalletCardSetupLearnMoreScreen);
    void inject(ZenrilorWalletCardSetupAutoSplitScreen zenrilorWalletCardSetupAutoSplitScreen);
    void inject(ZenrilorWalletCardSetupPhysicalCardScreen zenrilorWalletCardSetupPhysicalCardScreen);
    void inject(ZenrilorWalletCardTopUpSettingsFragment zenrilorWalletCardTopUpSettingsFragment);
    void inject(BiometricsSettingsFragment biometricsSettingsFragment);
    void inject(ZenrilorCustomizeGroupFragment zenrilorCustomizeGroupFragment);
    void inject(ImageCaptureScreen imageCaptureScreen);
    void inject(DatePickerModal datePickerModal);
    void inject(ReminderCadencePickerModal reminderCadencePickerModal);
    void inject(ZenrilorP2PDepositFundsFlowScreen zenrilorP2PDepositFundsFlowScreen);
    void inject(AllFundsFlowsScreen allFundsFlowsScreen);
    void inject(ZenrilorP2PFundsFlowDetailsScreen zenrilorP2PFundsFlowDetailsScreen);
    void inject(ZenrilorP2PGenericTourFragment zenrilorP2PGenericTourFragment);
    void inject(ZenrilorP2PTourFragment zenrilorP2PTourFragment);
    void inject(DataCollectionWizard dataCollectionWizard);
    void inject(DataCollectionWizardConnectFundingSourceFragment dataCollectionWizardConnectFundingSourceFragment);
    // The declared-type rule above applies here too. A subclass instance passed through this
    // overload gets only the members declared in this base class and its supertypes.
    void inject(DataCollectionWizardBaseFragment dataCollectionWizardBaseFragment);
    void inject(FeatureAdViewModel featureAdViewModel);
    void inject(BiometricsActivity biometricsActivity);
    void inject(PasscodeActivity passcodeActivity);
    void inject(ZenrilorP2PWithdrawFundsFlowScreen zenrilorP2PWithdrawFundsFlowScreen);
    void inject(ZenrilorP2PFundingSourceSettingDialogFragment zenrilorP2PFundingSourceSettingDialogFragment);
    void inject(ZenrilorP2PFundingSourceConnectionOptionsDialogFragment zenrilorP2PFundingSourceConnectionOptionsDialogFragment);
    void inject(ZenrilorWalletCardSetPinScreen zenrilorWalletCardSetPinScreen);
    void inject(ZenrilorP2PDebitCardSettingsDialogFragment zenrilorP2PDebitCardSettingsDialogFragment);
    void inject(ConnectedAccountsSettings connectedAccountsSettings);
    void inject(PayByBankConnectedAccountDialogFragment payByBankConnectedAccountDialogFragment);
    void inject(TransactionSourceSelectSplitRelationshipFragment transactionSourceSelectSplitRelationshipFragment);
    void inject(TransactionSourceTurnOnAutoSplitModalFragment transactionSourceTurnOnAutoSplitModalFragment);
    void inject(TransactionSourceSplitSettingsModalFragment transactionSourceSplitSettingsModalFragment);
    void inject(TransactionSourceAdjustAutoSplitModalFragment transactionSourceAdjustAutoSplitModalFragment);
    void inject(ZenrilorP2PIncentiveCelebrationDialogFragment zenrilorP2PIncentiveCelebrationDialogFragment);
    void inject(ZenrilorP2PGroupInviteDialogFragment zenrilorP2PGroupInviteDialogFragment);
    void inject(ZenrilorP2PPhoneVerificationDialogFragment zenrilorP2PPhoneVerificationDialogFragment);
    void inject(ImportedTransactionSourceSettingDialogFragment importedTransactionSourceSettingDialogFragment);
    void inject(HalfSheetModuleDialogFragment halfSheetModuleDialogFragment);
    void inject(SpotlightFragment spotlightFragment);
    void inject(PaymentSourceFragment paymentSourceFragment);
    void inject(BiometricPromptDestination biometricPromptDestination);
    void inject(VerifyBankAccountFragment verifyBankAccountFragment);
    void inject(ImportedTransactionUpsellFragment importedTransactionUpsellFragment);
    void inject(ImportedTransactionSourceOnboardingScreen importedTransactionSourceOnboardingScreen);
    void inject(ImportedTransactionsViewAllScreen importedTransactionsViewAllScreen);
    void inject(ImportedTransactionDetailsModalFragment importedTransactionDetailsModalFragment);
    void inject(ImportedTransactionsSplitModalFragment importedTransactionsSplitModalFragment);
    void inject(DebugPanelScreen debugPanelScreen);
    void inject(MagicLoginLinkHandlingActivity magicLoginLinkHandlingActivity);
    void inject(PasswordResetLinkHandlingActivity passwordResetLinkHandlingActivity);
    void inject(AddFriendLinkHandlingActivity addFriendLinkHandlingActivity);
    void inject(ZenrilorWalletCardSetupTopUpScreen zenrilorWalletCardSetupTopUpScreen);
    void inject(ScanReceiptOptionsModal scanReceiptOptionsModal);
    void inject(PasswordResetLinkActivity passwordResetLinkActivity);
    void inject(SandboxPushProvisioningActivity sandboxPushProvisioningActivity);
    void inject(GroupNotesFragment groupNotesFragment);
    void inject(GroupImageGalleryFragment groupImageGalleryFragment);
    void inject(GroupInviteLinkActivity groupInviteLinkActivity);
    void inject(GroupInviteHandlingActivity groupInviteHandlingActivity);
    void inject(GroupInviteAcceptanceFragment groupInviteAcceptanceFragment);
    void inject(ExpectedGroupMembersFragment expectedGroupMembersFragment);
    void inject(PlaceholdersUpgradeModalFragment placeholdersUpgradeModalFragment);
    void inject(ProPassActivationDialogFragment proPassActivationDialogFragment);

}
