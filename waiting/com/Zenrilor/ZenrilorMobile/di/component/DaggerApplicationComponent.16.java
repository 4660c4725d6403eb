package com.Zenrilor.ZenrilorMobile.di.component;

import com.Zenrilor.ZenrilorMobile.animation.AnimationView;
import com.Zenrilor.ZenrilorMobile.customviews.AmountView;
import com.Zenrilor.ZenrilorMobile.customviews.PersonAutoCompleteTextView;
import com.Zenrilor.ZenrilorMobile.customviews.SWSwipeRefreshLayout;
import com.Zenrilor.ZenrilorMobile.features.account.ScanCodeFragment;
import com.Zenrilor.ZenrilorMobile.features.account.ScanFragment;
import com.Zenrilor.ZenrilorMobile.features.applock.BiometricsActivity;
import com.Zenrilor.ZenrilorMobile.features.applock.BiometricsConsentDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.applock.BiometricsConsentFragment;
import com.Zenrilor.ZenrilorMobile.features.applock.BiometricsSettingsFragment;
import com.Zenrilor.ZenrilorMobile.features.applock.PasscodeActivity;
import com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityFragment;
import com.Zenrilor.ZenrilorMobile.features.dashboard.CommentBarFragment;
import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizard;
import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardBaseFragment;
import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardConnectFundingSourceFragment;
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
import com.Zenrilor.ZenrilorMobile.features.expense.SharesSplitFragment;
import com.Zenrilor.ZenrilorMobile.features.expense.SplitChoicesFragment;
import com.Zenrilor.ZenrilorMobile.features.expense.TwoPersonSplitChoices;
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetModuleDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.login.ExpiredSessionScreen;
import com.Zenrilor.ZenrilorMobile.features.login.LoggedOutHomeScreen;
import com.Zenrilor.ZenrilorMobile.features.login.LoginChallengeCodeEntryFragment;
import com.Zenrilor.ZenrilorMobile.features.login.LoginChallengeContactSupportFragment;
import com.Zenrilor.ZenrilorMobile.features.login.LoginChallengeRequestCodeFragment;
import com.Zenrilor.ZenrilorMobile.features.login.LoginFragment;
import com.Zenrilor.ZenrilorMobile.features.login.ZenrilorSignupFragment;
import com.Zenrilor.ZenrilorMobile.features.p2p.SelectPaymentFundingSource;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundingSourceSettingDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundsFlowDetailsScreen;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PGenericTourFragment;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PGroupInviteDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PIncentiveCelebrationDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PTourFragment;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletBalanceScreen;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletScreen;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletTermsScreen;
import com.Zenrilor.ZenrilorMobile.features.payment.AddPaymentActivity;
import com.Zenrilor.ZenrilorMobile.features.payment.PaymentBalanceChooserFragment;
import com.Zenrilor.ZenrilorMobile.features.payment.PaymentPersonChooserFragment;
import com.Zenrilor.ZenrilorMobile.features.payment.PaymentServicesFragment;
import com.Zenrilor.ZenrilorMobile.features.payment.RecordPaymentFragment;
import com.Zenrilor.ZenrilorMobile.features.reviewprompt.ContactSupportReviewPromptDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.reviewprompt.ReviewPromptDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.reviewprompt.SentimentReviewPromptDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizard;
import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardAddNewContactFragment;
import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardChoosePeopleFragment;
import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardEditContactFragment;
import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardVerifyContactFragment;
import com.Zenrilor.ZenrilorMobile.features.shared.views.ConnectedAccountsSettings;
import com.Zenrilor.ZenrilorMobile.features.shared.views.DatePickerModal;
import com.Zenrilor.ZenrilorMobile.features.shared.views.ReminderCadencePickerModal;
import com.Zenrilor.ZenrilorMobile.features.shared.views.VerifyBankAccountFragment;
import com.Zenrilor.ZenrilorMobile.features.spotlight.views.SpotlightFragment;
import com.Zenrilor.ZenrilorMobile.features.tour.ZenrilorTourScreen;
import com.Zenrilor.ZenrilorMobile.features.tour.TourPaymentFragment;
import com.Zenrilor.ZenrilorMobile.features.tour.TourWelcomeFragment;
import com.Zenrilor.ZenrilorMobile.services.SWMessagingService;
import com.Zenrilor.ZenrilorMobile.views.AccountFragment;
import com.Zenrilor.ZenrilorMobile.views.AddFriendLinkHandlingActivity;
import com.Zenrilor.ZenrilorMobile.views.AllExpensesScreen;
import com.Zenrilor.ZenrilorMobile.views.AvatarImageHelperFragment;
import com.Zenrilor.ZenrilorMobile.views.BalancesOverviewFragment;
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

import dagger.internal.DaggerGenerated;

/**
 * The methods to inject come from the ApplicationComponent interface. Adding or removing a target
 * type starts there, and this class must match it.
 */
@DaggerGenerated
public final class DaggerApplicationComponent {

  private static final class ApplicationComponentImpl implements ApplicationComponent {
    /**
     * Each inject method passes its argument to the injectX helper for the same type. The target's
     * injected fields stay unset until this returns, so the target must make this call before it
     * reads any of them. Calling it again on the same object assigns the fields again; nothing
     * checks whether it was already injected.
     */
    @Override
    public void inject(AddDetailFragment addDetailFragment) {
      injectAddDetailFragment(addDetailFragment);
    }

    /**
     * Related screens such as AddDetailFragment and AddExpenseRootFragment each have their own
     * overload. None of them inherits injection from another; each type is filled only through the
     * overload that takes it.
     */
    @Override
    public void inject(AddExpenseRootFragment addExpenseRootFragment) {
      injectAddExpenseRootFragment(addExpenseRootFragment);
    }

    @Override
    public void inject(AddExpenseScreen addExpenseScreen) {
      injectAddExpenseScreen(addExpenseScreen);
    }

    @Override
    public void inject(CategoryChooserFragment categoryChooserFragment) {
      injectCategoryChooserFragment(categoryChooserFragment);
    }

    @Override
    public void inject(CurrencyChooserFragment currencyChooserFragment) {
      injectCurrencyChooserFragment(currencyChooserFragment);
    }

    @Override
    public void inject(PayerChooserFragment payerChooserFragment) {
      injectPayerChooserFragment(payerChooserFragment);
    }

    @Override
    public void inject(MultiplePayersFragment multiplePayersFragment) {
      injectMultiplePayersFragment(multiplePayersFragment);
    }

    @Override
    public void inject(SplitChoicesFragment splitChoicesFragment) {
      injectSplitChoicesFragment(splitChoicesFragment);
    }

    /**
     * Each split fragment (equal, exact, percentage, shares, adjustment) is listed on its own. A
     * new split type needs its own overload, or it falls back to a supertype's and leaves its own
     * fields unset.
     */
    @Override
    public void inject(EqualSplitFragment equalSplitFragment) {
      injectEqualSplitFragment(equalSplitFragment);
    }

    @Override
    public void inject(ExactAmountsSplitFragment exactAmountsSplitFragment) {
      injectExactAmountsSplitFragment(exactAmountsSplitFragment);
    }

    @Override
    public void inject(PercentageSplitFragment percentageSplitFragment) {
      injectPercentageSplitFragment(percentageSplitFragment);
    }

    @Override
    public void inject(SharesSplitFragment sharesSplitFragment) {
      injectSharesSplitFragment(sharesSplitFragment);
    }

    @Override
    public void inject(AdjustmentSplitFragment adjustmentSplitFragment) {
      injectAdjustmentSplitFragment(adjustmentSplitFragment);
    }

    @Override
    public void inject(TwoPersonSplitChoices twoPersonSplitChoices) {
      injectTwoPersonSplitChoices(twoPersonSplitChoices);
    }

    /**
     * Android creates activities and fragments itself, not through this component, so they cannot
     * use constructor injection. Each one has to call inject on itself to get its dependencies.
     */
    @Override
    public void inject(AddPaymentActivity addPaymentActivity) {
      injectAddPaymentActivity(addPaymentActivity);
    }

    @Override
    public void inject(RecordPaymentFragment recordPaymentFragment) {
      injectRecordPaymentFragment(recordPaymentFragment);
    }

    @Override
    public void inject(PaymentServicesFragment paymentServicesFragment) {
      injectPaymentServicesFragment(paymentServicesFragment);
    }

    @Override
    public void inject(PaymentPersonChooserFragment paymentPersonChooserFragment) {
      injectPaymentPersonChooserFragment(paymentPersonChooserFragment);
    }

    @Override
    public void inject(PaymentBalanceChooserFragment paymentBalanceChooserFragment) {
      injectPaymentBalanceChooserFragment(paymentBalanceChooserFragment);
    }

    @Override
    public void inject(AllExpensesScreen allExpensesScreen) {
      injectAllExpensesScreen(allExpensesScreen);
    }

    @Override
    public void inject(AvatarImageHelperFragment avatarImageHelperFragment) {
      injectAvatarImageHelperFragment(avatarImageHelperFragment);
    }

    @Override
    public void inject(BalancesOverviewFragment balancesOverviewFragment) {
      injectBalancesOverviewFragment(balancesOverviewFragment);
    }

    @Override
    public void inject(CountryPickerScreen countryPickerScreen) {
      injectCountryPickerScreen(countryPickerScreen);
    }

    @Override
    public void inject(DebugPanelScreen debugPanelScreen) {
      injectDebugPanelScreen(debugPanelScreen);
    }

    @Override
    public void inject(ExpenseListFragment expenseListFragment) {
      injectExpenseListFragment(expenseListFragment);
    }

    @Override
    public void inject(FriendshipSettings friendshipSettings) {
      injectFriendshipSettings(friendshipSettings);
    }

    @Override
    public void inject(CommentBarFragment commentBarFragment) {
      injectCommentBarFragment(commentBarFragment);
    }

    @Override
    public void inject(GroupBalancesScreen groupBalancesScreen) {
      injectGroupBalancesScreen(groupBalancesScreen);
    }

    @Override
    public void inject(GroupFirstLaunchScreen groupFirstLaunchScreen) {
      injectGroupFirstLaunchScreen(groupFirstLaunchScreen);
    }

    @Override
    public void inject(GroupTotals groupTotals) {
      injectGroupTotals(groupTotals);
    }

    @Override
    public void inject(LogFileViewerScreen logFileViewerScreen) {
      injectLogFileViewerScreen(logFileViewerScreen);
    }

    @Override
    public void inject(LoggedOutHomeScreen loggedOutHomeScreen) {
      injectLoggedOutHomeScreen(loggedOutHomeScreen);
    }

    @Override
    public void inject(PasscodeActivity passcodeActivity) {
      injectPasscodeActivity(passcodeActivity);
    }

    @Override
    public void inject(PersonBuilderFragment personBuilderFragment) {
      injectPersonBuilderFragment(personBuilderFragment);
    }

    @Override
    public void inject(SpotlightFragment spotlightFragment) {
      injectSpotlightFragment(spotlightFragment);
    }

    @Override
    public void inject(PhoneContactsActivity phoneContactsActivity) {
      injectPhoneContactsActivity(phoneContactsActivity);
    }

    @Override
    public void inject(RemindScreen remindScreen) {
      injectRemindScreen(remindScreen);
    }

    @Override
    public void inject(ZenrilorSplashScreen zenrilorSplashScreen) {
      injectZenrilorSplashScreen(zenrilorSplashScreen);
    }

    @Override
    public void inject(WebViewScreen webViewScreen) {
      injectWebViewScreen(webViewScreen);
    }

    @Override
    public void inject(WhiteboardScreen whiteboardScreen) {
      injectWhiteboardScreen(whiteboardScreen);
    }

    /**
     * Views built from layouts are constructed by the inflater, which never calls inject.
     * AmountView, PersonAutoCompleteTextView, SWSwipeRefreshLayout and AnimationView therefore
     * have to make this call themselves before they read their injected fields.
     */
    @Override
    public void inject(AmountView amountView) {
      injectAmountView(amountView);
    }

    @Override
    public void inject(PersonAutoCompleteTextView personAutoCompleteTextView) {
      injectPersonAutoCompleteTextView(personAutoCompleteTextView);
    }

    @Override
    public void inject(SWSwipeRefreshLayout swSwipeRefreshLayout) {
      injectSWSwipeRefreshLayout(swSwipeRefreshLayout);
    }

    /**
     * The system creates SWMessagingService, so this call made by the service is the only way its
     * fields get set. Until it has run, any injected field the service reads is still unset.
     */
    @Override
    public void inject(SWMessagingService swMessagingService) {
      injectSWMessagingService(swMessagingService);
    }

    @Override
    public void inject(ExpenseAddedActivity expenseAddedActivity) {
      injectExpenseAddedActivity(expenseAddedActivity);
    }

    @Override
    public void inject(InviteHandlingActivity inviteHandlingActivity) {
      injectInviteHandlingActivity(inviteHandlingActivity);
    }

    @Override
    public void inject(InviteAcceptanceActivity inviteAcceptanceActivity) {
      injectInviteAcceptanceActivity(inviteAcceptanceActivity);
    }

    @Override
    public void inject(GroupInviteLinkActivity groupInviteLinkActivity) {
      injectGroupInviteLinkActivity(groupInviteLinkActivity);
    }

    @Override
    public void inject(GroupInviteHandlingActivity groupInviteHandlingActivity) {
      injectGroupInviteHandlingActivity(groupInviteHandlingActivity);
    }

    @Override
    public void inject(GroupInviteAcceptanceFragment groupInviteAcceptanceFragment) {
      injectGroupInviteAcceptanceFragment(groupInviteAcceptanceFragment);
    }

    /**
     * GoogleSignInHelper is injected the same way as the screens, and it has to call inject itself
     * before it uses its fields.
     */
    @Override
    public void inject(GoogleSignInHelper googleSignInHelper) {
      injectGoogleSignInHelper(googleSignInHelper);
    }

    @Override
    public void inject(SelectPeopleWizard selectPeopleWizard) {
      injectSelectPeopleWizard(selectPeopleWizard);
    }

    @Override
    public void inject(SelectPeopleWizardAddNewContactFragment selectPeopleWizardAddNewContactFragment) {
      injectSelectPeopleWizardAddNewContactFragment(selectPeopleWizardAddNewContactFragment);
    }

    @Override
    public void inject(SelectPeopleWizardVerifyContactFragment selectPeopleWizardVerifyContactFragment) {
      injectSelectPeopleWizardVerifyContactFragment(selectPeopleWizardVerifyContactFragment);
    }

    @Override
    public void inject(SelectPeopleWizardEditContactFragment selectPeopleWizardEditContactFragment) {
      injectSelectPeopleWizardEditContactFragment(selectPeopleWizardEditContactFragment);
    }

    @Override
    public void inject(PasswordResetLinkHandlingActivity passwordResetLinkHandlingActivity) {
      injectPasswordResetLinkHandlingActivity(passwordResetLinkHandlingActivity);
    }

    @Override
    public void inject(MagicLoginLinkHandlingActivity magicLoginLinkHandlingActivity) {
      injectMagicLoginLinkHandlingActivity(magicLoginLinkHandlingActivity);
    }

    @Override
    public void inject(PasswordResetLinkActivity passwordResetLinkActivity) {
      injectPasswordResetLinkActivity(passwordResetLinkActivity);
    }

    @Override
    public void inject(AddFriendLinkHandlingActivity addFriendLinkHandlingActivity) {
      injectAddFriendLinkHandlingActivity(addFriendLinkHandlingActivity);
    }

    @Override
    public void inject(ScanFragment scanFragment) {
      injectScanFragment(scanFragment);
    }

    @Override
    public void inject(ScanCodeFragment scanCodeFragment) {
      injectScanCodeFragment(scanCodeFragment);
    }

    @Override
    public void inject(SendReminderDialogFragment sendReminderDialogFragment) {
      injectSendReminderDialogFragment(sendReminderDialogFragment);
    }

    /**
     * Like every entry here, DashboardActivity's overload sets only the members its helper knows
     * about. A field added to a subclass needs that subclass listed too.
     */
    @Override
    public void inject(DashboardActivity dashboardActivity) {
      injectDashboardActivity(dashboardActivity);
    }

    @Override
    public void inject(AccountFragment accountFragment) {
      injectAccountFragment(accountFragment);
    }

    @Override
    public void inject(AddDetailGroupPickerFragment addDetailGroupPickerFragment) {
      injectAddDetailGroupPickerFragment(addDetailGroupPickerFragment);
    }

    @Override
    public void inject(LoginFragment loginFragment) {
      injectLoginFragment(loginFragment);
    }

    @Override
    public void inject(LoginChallengeRequestCodeFragment loginChallengeRequestCodeFragment) {
      injectLoginChallengeRequestCodeFragment(loginChallengeRequestCodeFragment);
    }

    @Override
    public void inject(LoginChallengeContactSupportFragment loginChallengeContactSupportFragment) {
      injectLoginChallengeContactSupportFragment(loginChallengeContactSupportFragment);
    }

    @Override
    public void inject(LoginChallengeCodeEntryFragment loginChallengeCodeEntryFragment) {
      injectLoginChallengeCodeEntryFragment(loginChallengeCodeEntryFragment);
    }

    @Override
    public void inject(ExpiredSessionScreen expiredSessionScreen) {
      injectExpiredSessionScreen(expiredSessionScreen);
    }

    @Override
    public void inject(DatePickerModal datePickerModal) {
      injectDatePickerModal(datePickerModal);
    }

    @Override
    public void inject(ReminderCadencePickerModal reminderCadencePickerModal) {
      injectReminderCadencePickerModal(reminderCadencePickerModal);
    }

    @Override
    public void inject(
        SelectPeopleWizardChoosePeopleFragment selectPeopleWizardChoosePeopleFragment) {
      injectSelectPeopleWizardChoosePeopleFragment(selectPeopleWizardChoosePeopleFragment);
    }

    @Override
    public void inject(RecentActivityScreen recentActivityScreen) {
      injectRecentActivityScreen(recentActivityScreen);
    }

    @Override
    public void inject(SentimentReviewPromptDialogFragment sentimentReviewPromptDialogFragment) {
      injectSentimentReviewPromptDialogFragment(sentimentReviewPromptDialogFragment);
    }

    @Override
    public void inject(ReviewPromptDialogFragment reviewPromptDialogFragment) {
      injectReviewPromptDialogFragment(reviewPromptDialogFragment);
    }

    /**
     * These three review-prompt dialogs each get their own overload. If any of them extends
     * another, the overload-by-static-type rule above decides which fields are filled.
     */
    @Override
    public void inject(
        ContactSupportReviewPromptDialogFragment contactSupportReviewPromptDialogFragment) {
      injectContactSupportReviewPromptDialogFragment(contactSupportReviewPromptDialogFragment);
    }

    @Override
    public void inject(HalfSheetModuleDialogFragment halfSheetModuleDialogFragment) {
      injectHalfSheetModuleDialogFragment(halfSheetModuleDialogFragment);
    }

    @Override
    public void inject(ZenrilorTourScreen zenrilorTourScreen) {
      injectZenrilorTourScreen(zenrilorTourScreen);
    }

    @Override
    public void inject(ZenrilorSignupFragment zenrilorSignupFragment) {
      injectZenrilorSignupFragment(zenrilorSignupFragment);
    }

    @Override
    public void inject(BiometricsSettingsFragment biometricsSettingsFragment) {
      injectBiometricsSettingsFragment(biometricsSettingsFragment);
    }

    /**
     * BiometricsConsentFragment and BiometricsConsentDialogFragment are separate types with
     * separate overloads. Injecting one never fills the other's fields.
     */
    @Override
    public void inject(BiometricsConsentFragment biometricsConsentFragment) {
      injectBiometricsConsentFragment(biometricsConsentFragment);
    }

    @Override
    public void inject(BiometricsActivity biometricsActivity) {
      injectBiometricsActivity(biometricsActivity);
    }

    @Override
    public void inject(BiometricsConsentDialogFragment biometricsConsentDialogFragment) {
      injectBiometricsConsentDialogFragment(biometricsConsentDialogFragment);
    }

    @Override
    public void inject(ActivityFragment activityFragment) {
      injectActivityFragment(activityFragment);
    }

    @Override
    public void inject(TourWelcomeFragment tourWelcomeFragment) {
      injectTourWelcomeFragment(tourWelcomeFragment);
    }

    @Override
    public void inject(TourPaymentFragment tourPaymentFragment) {
      injectTourPaymentFragment(tourPaymentFragment);
    }

    @Override
    public void inject(AnimationView animationView) {
      injectAnimationView(animationView);
    }

    @Override
    public void inject(DataCollectionWizard dataCollectionWizard) {
      injectDataCollectionWizard(dataCollectionWizard);
    }

    /**
     * When a base type and a type derived from it both have overloads, each one sets only the
     * members of the type it takes. Which one runs depends on the static type at the call site,
     * not on the runtime class.
     */
    @Override
    public void inject(
        DataCollectionWizardBaseFragment dataCollectionWizardBaseFragment) {
      injectDataCollectionWizardBaseFragment(dataCollectionWizardBaseFragment);
    }

    /**
     * If this fragment extends DataCollectionWizardBaseFragment, only this overload fills the
     * fields it declares itself. A call made inside the base class, where this has the base type,
     * lands on the base overload even for a subclass instance.
     */
    @Override
    public void inject(
        DataCollectionWizardConnectFundingSourceFragment dataCollectionWizardConnectFundingSourceFragment) {
      injectDataCollectionWizardConnectFundingSourceFragment(dataCollectionWizardConnectFundingSourceFragment);
    }

    @Override
    public void inject(ZenrilorP2PTourFragment zenrilorP2PTourFragment) {
      injectZenrilorP2PTourFragment(zenrilorP2PTourFragment);
    }

    @Override
    public void inject(ZenrilorP2PGenericTourFragment zenrilorP2PGenericTourFragment) {
      injectZenrilorP2PGenericTourFragment(zenrilorP2PGenericTourFragment);
    }

    @Override
    public void inject(VerifyBankAccountFragment verifyBankAccountFragment) {
      injectVerifyBankAccountFragment(verifyBankAccountFragment);
    }

    @Override
    public void inject(
        ZenrilorP2PGroupInviteDialogFragment zenrilorP2PGroupInviteDialogFragment) {
      injectZenrilorP2PGroupInviteDialogFragment(zenrilorP2PGroupInviteDialogFragment);
    }

    @Override
    public void inject(ConnectedAccountsSettings connectedAccountsSettings) {
      injectConnectedAccountsSettings(connectedAccountsSettings);
    }

    @Override
    public void inject(
        ZenrilorP2PFundingSourceSettingDialogFragment zenrilorP2PFundingSourceSettingDialogFragment) {
      injectZenrilorP2PFundingSourceSettingDialogFragment(zenrilorP2PFundingSourceSettingDialogFragment);
    }

    @Override
    public void inject(SelectPaymentFundingSource selectPaymentFundingSource) {
      injectSelectPaymentFundingSource(selectPaymentFundingSource);
    }

    @Override
    public void inject(ZenrilorWalletScreen zenrilorWalletScreen) {
      injectZenrilorWalletScreen(zenrilorWalletScreen);
    }

    @Override
    public void inject(ZenrilorWalletBalanceScreen zenrilorWalletBalanceScreen) {
      injectZenrilorWalletBalanceScreen(zenrilorWalletBalanceScreen);
    }

    @Override
    public void inject(
        ZenrilorP2PFundsFlowDetailsScreen zenrilorP2PFundsFlowDetailsScreen) {
      injectZenrilorP2PFundsFlowDetailsScreen(zenrilorP2PFundsFlowDetailsScreen);
    }

    @Override
    public void inject(ZenrilorWalletTermsScreen zenrilorWalletTermsScreen) {
      injectZenrilorWalletTermsScreen(zenrilorWalletTermsScreen);
    }

    @Override
    public void inject(
        ZenrilorP2PIncentiveCelebrationDialogFragment zenrilorP2PIncentiveCelebrationDialogFragment) {
      injectZenrilorP2PIncentiveCelebrationDialogFragment(zenrilorP2PIncentiveCelebrationDialogFragment);
    }
  }
}
