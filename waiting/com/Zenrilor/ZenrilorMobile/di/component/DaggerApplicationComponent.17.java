package com.Zenrilor.ZenrilorMobile.di.component;
import com.Zenrilor.ZenrilorMobile.di.module.ActivityModule;
import com.Zenrilor.ZenrilorMobile.features.account.CodeFragment;
import com.Zenrilor.ZenrilorMobile.features.account.CodeFragment_MembersInjector;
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
import com.Zenrilor.ZenrilorMobile.features.expense.AddDetailEditImageFragment;
import com.Zenrilor.ZenrilorMobile.features.expense.AddDetailEditImageFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.expense.ExpenseDetailsFragment;
import com.Zenrilor.ZenrilorMobile.features.expense.ExpenseDetailsFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.expense.SABExpenseDetailScreen;
import com.Zenrilor.ZenrilorMobile.features.expense.ScanReceiptOptionsModal;
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionDetailsModalFragment;
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionSourceOnboardingScreen;
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionUpsellFragment;
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionsSplitModalFragment;
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionsViewAllScreen;
import com.Zenrilor.ZenrilorMobile.features.itemization.ItemizationFragment;
import com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsFlowViewModel;
import com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsFlowViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsFlowViewModel_Factory_Impl;
import com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsHandlingActivity;
import com.Zenrilor.ZenrilorMobile.features.login.LoginPhonePromptFragment;
import com.Zenrilor.ZenrilorMobile.features.p2p.AllFundsFlowsScreen;
import com.Zenrilor.ZenrilorMobile.features.p2p.ImportedTransactionSourceSettingDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PDebitCardSettingsDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PDepositFundsFlowScreen;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundingSourceConnectionOptionsDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PPhoneVerificationDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.p2p.payment.PaymentSourceFragment;
import com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal.ZenrilorP2PWithdrawFundsFlowScreen;
import com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupCompletionScreen;
import com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupLearnMoreScreen;
import com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupPromptDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupScreen;
import com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankConnectedAccountDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankInviteFriendDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.payment.ConfirmPaymentDetailsScreen;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.AllPaymentRequestsScreen;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestDetailsScreen;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestGroupFragment;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.RequestPaymentScreen;
import com.Zenrilor.ZenrilorMobile.features.relationship.ZenrilorCustomizeGroupFragment;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.ExpectedGroupMembersFragment;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupImageGalleryFragment;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupNotesFragment;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSettingsViewModel;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSettingsViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSettingsViewModel_Factory_Impl;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.PlaceholdersUpgradeModalFragment;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.ProPassActivationDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.RelationshipScreenViewModel;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.RelationshipScreenViewModel_Factory;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.RelationshipScreenViewModel_Factory_Impl;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.ZenrilorGroupTotalsFragment;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.ZenrilorSetUpGroupFragment;
import com.Zenrilor.ZenrilorMobile.features.selectpeople.AddPlaceholderFragment;
import com.Zenrilor.ZenrilorMobile.features.selectpeople.AddToGroupModalFragment;
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountSetupWebView;
import com.Zenrilor.ZenrilorMobile.features.shared.views.BiometricPromptDestination;
import com.Zenrilor.ZenrilorMobile.features.shared.views.ImageCaptureScreen;
import com.Zenrilor.ZenrilorMobile.features.shared.views.TransactionSourceAdjustAutoSplitModalFragment;
import com.Zenrilor.ZenrilorMobile.features.shared.views.TransactionSourceSelectSplitRelationshipFragment;
import com.Zenrilor.ZenrilorMobile.features.shared.views.TransactionSourceSplitSettingsModalFragment;
import com.Zenrilor.ZenrilorMobile.features.shared.views.TransactionSourceTurnOnAutoSplitModalFragment;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;

/**
 * Both nested implementations are static, so neither holds a reference to an instance of this
 * outer class; the outer class only groups them.
 */
@DaggerGenerated
public final class DaggerApplicationComponent {

  /**
   * Each inject overload forwards to a private helper named after its target type. Java picks the
   * overload at compile time from the argument's declared type. A subclass instance passed under a
   * supertype reference therefore goes to the supertype's helper, and members declared only on the
   * subclass are left unset.
   */
  private static final class ApplicationComponentImpl implements ApplicationComponent {

    @Override
    public void inject(ZenrilorP2PDepositFundsFlowScreen screen) {
      injectZenrilorP2PDepositFundsFlowScreen(screen);
    }

    @Override
    public void inject(ZenrilorP2PWithdrawFundsFlowScreen screen) {
      injectZenrilorP2PWithdrawFundsFlowScreen(screen);
    }

    @Override
    public void inject(ZenrilorP2PDebitCardSettingsDialogFragment fragment) {
      injectZenrilorP2PDebitCardSettingsDialogFragment(fragment);
    }

    @Override
    public void inject(ZenrilorP2PFundingSourceConnectionOptionsDialogFragment fragment) {
      injectZenrilorP2PFundingSourceConnectionOptionsDialogFragment(fragment);
    }

    @Override
    public void inject(AccountSetupWebView view) {
      injectAccountSetupWebView(view);
    }

    @Override
    public void inject(ZenrilorP2PPhoneVerificationDialogFragment fragment) {
      injectZenrilorP2PPhoneVerificationDialogFragment(fragment);
    }

    @Override
    public void inject(PayByBankAccountSetupScreen screen) {
      injectPayByBankAccountSetupScreen(screen);
    }

    @Override
    public void inject(PayByBankAccountSetupLearnMoreScreen screen) {
      injectPayByBankAccountSetupLearnMoreScreen(screen);
    }

    @Override
    public void inject(PayByBankAccountSetupCompletionScreen screen) {
      injectPayByBankAccountSetupCompletionScreen(screen);
    }

    @Override
    public void inject(PayByBankConnectedAccountDialogFragment fragment) {
      injectPayByBankConnectedAccountDialogFragment(fragment);
    }

    @Override
    public void inject(PayByBankInviteFriendDialogFragment fragment) {
      injectPayByBankInviteFriendDialogFragment(fragment);
    }

    @Override
    public void inject(PayByBankAccountSetupPromptDialogFragment fragment) {
      injectPayByBankAccountSetupPromptDialogFragment(fragment);
    }

    @Override
    public void inject(ImportedTransactionDetailsModalFragment fragment) {
      injectImportedTransactionDetailsModalFragment(fragment);
    }

    @Override
    public void inject(ImportedTransactionsViewAllScreen screen) {
      injectImportedTransactionsViewAllScreen(screen);
    }

    @Override
    public void inject(TransactionSourceSplitSettingsModalFragment fragment) {
      injectTransactionSourceSplitSettingsModalFragment(fragment);
    }

    @Override
    public void inject(TransactionSourceSelectSplitRelationshipFragment fragment) {
      injectTransactionSourceSelectSplitRelationshipFragment(fragment);
    }

    @Override
    public void inject(ImportedTransactionSourceSettingDialogFragment fragment) {
      injectImportedTransactionSourceSettingDialogFragment(fragment);
    }

    @Override
    public void inject(ImportedTransactionsSplitModalFragment fragment) {
      injectImportedTransactionsSplitModalFragment(fragment);
    }

    @Override
    public void inject(ImportedTransactionSourceOnboardingScreen screen) {
      injectImportedTransactionSourceOnboardingScreen(screen);
    }

    @Override
    public void inject(ImportedTransactionUpsellFragment fragment) {
      injectImportedTransactionUpsellFragment(fragment);
    }

    @Override
    public void inject(ZenrilorWalletCardDetailsSettingDialogFragment fragment) {
      injectZenrilorWalletCardDetailsSettingDialogFragment(fragment);
    }

    @Override
    public void inject(AllFundsFlowsScreen screen) {
      injectAllFundsFlowsScreen(screen);
    }

    @Override
    public void inject(TransactionSourceTurnOnAutoSplitModalFragment fragment) {
      injectTransactionSourceTurnOnAutoSplitModalFragment(fragment);
    }

    @Override
    public void inject(TransactionSourceAdjustAutoSplitModalFragment fragment) {
      injectTransactionSourceAdjustAutoSplitModalFragment(fragment);
    }

    @Override
    public void inject(ZenrilorWalletCardSetupLearnMoreScreen screen) {
      injectZenrilorWalletCardSetupLearnMoreScreen(screen);
    }

    @Override
    public void inject(ZenrilorWalletCardSetupAutoSplitScreen screen) {
      injectZenrilorWalletCardSetupAutoSplitScreen(screen);
    }

    @Override
    public void inject(ZenrilorWalletCardTopUpSettingsFragment fragment) {
      injectZenrilorWalletCardTopUpSettingsFragment(fragment);
    }

    @Override
    public void inject(ZenrilorWalletCardSetupTopUpScreen screen) {
      injectZenrilorWalletCardSetupTopUpScreen(screen);
    }

    @Override
    public void inject(ZenrilorWalletCardActivationScreen screen) {
      injectZenrilorWalletCardActivationScreen(screen);
    }

    @Override
    public void inject(SandboxPushProvisioningActivity activity) {
      injectSandboxPushProvisioningActivity(activity);
    }

    @Override
    public void inject(ZenrilorWalletCardSetupPhysicalCardScreen screen) {
      injectZenrilorWalletCardSetupPhysicalCardScreen(screen);
    }

    @Override
    public void inject(ZenrilorWalletCardSetPinScreen screen) {
      injectZenrilorWalletCardSetPinScreen(screen);
    }

    @Override
    public void inject(ZenrilorWalletCardOnboardingFragment fragment) {
      injectZenrilorWalletCardOnboardingFragment(fragment);
    }

    @Override
    public void inject(ZenrilorWalletPhysicalCardDetailsFragment fragment) {
      injectZenrilorWalletPhysicalCardDetailsFragment(fragment);
    }

    @Override
    public void inject(BiometricPromptDestination destination) {
      injectBiometricPromptDestination(destination);
    }

    @Override
    public void inject(LoginPhonePromptFragment fragment) {
      injectLoginPhonePromptFragment(fragment);
    }

    @Override
    public void inject(ZenrilorGroupTotalsFragment fragment) {
      injectZenrilorGroupTotalsFragment(fragment);
    }

    @Override
    public void inject(ZenrilorWalletCardDetailsDialogFragment fragment) {
      injectZenrilorWalletCardDetailsDialogFragment(fragment);
    }

    @Override
    public void inject(ZenrilorSetUpGroupFragment fragment) {
      injectZenrilorSetUpGroupFragment(fragment);
    }

    @Override
    public void inject(ExpectedGroupMembersFragment fragment) {
      injectExpectedGroupMembersFragment(fragment);
    }

    @Override
    public void inject(GroupImageGalleryFragment fragment) {
      injectGroupImageGalleryFragment(fragment);
    }

    @Override
    public void inject(ZenrilorCustomizeGroupFragment fragment) {
      injectZenrilorCustomizeGroupFragment(fragment);
    }

    @Override
    public void inject(GroupNotesFragment fragment) {
      injectGroupNotesFragment(fragment);
    }

    @Override
    public void inject(ProPassActivationDialogFragment fragment) {
      injectProPassActivationDialogFragment(fragment);
    }

    @Override
    public void inject(RequestPaymentScreen screen) {
      injectRequestPaymentScreen(screen);
    }

    @Override
    public void inject(AllPaymentRequestsScreen screen) {
      injectAllPaymentRequestsScreen(screen);
    }

    @Override
    public void inject(ItemizationFragment fragment) {
      injectItemizationFragment(fragment);
    }

    @Override
    public void inject(ImageCaptureScreen screen) {
      injectImageCaptureScreen(screen);
    }

    @Override
    public void inject(PlaceholdersUpgradeModalFragment fragment) {
      injectPlaceholdersUpgradeModalFragment(fragment);
    }

    @Override
    public void inject(AddPlaceholderFragment fragment) {
      injectAddPlaceholderFragment(fragment);
    }

    @Override
    public void inject(AddToGroupModalFragment fragment) {
      injectAddToGroupModalFragment(fragment);
    }

    @Override
    public void inject(PaymentRequestDetailsScreen screen) {
      injectPaymentRequestDetailsScreen(screen);
    }

    @Override
    public void inject(PaymentRequestGroupFragment fragment) {
      injectPaymentRequestGroupFragment(fragment);
    }

    @Override
    public void inject(ConfirmPaymentDetailsScreen screen) {
      injectConfirmPaymentDetailsScreen(screen);
    }

    @Override
    public void inject(PaymentSourceFragment fragment) {
      injectPaymentSourceFragment(fragment);
    }

    @Override
    public void inject(SABExpenseDetailScreen screen) {
      injectSABExpenseDetailScreen(screen);
    }

    @Override
    public void inject(ScanReceiptOptionsModal modal) {
      injectScanReceiptOptionsModal(modal);
    }

    @Override
    public void inject(LiveSplitsHandlingActivity activity) {
      injectLiveSplitsHandlingActivity(activity);
    }
  }

  /**
   * Built from a parent ApplicationComponentImpl and an ActivityModule. Neither can be supplied
   * after construction, since the constructor wires every provider immediately.
   */
  private static final class ActivitySubcomponentImpl implements ActivitySubcomponent {
    /**
     * Assisted factory providers handed to screens that need these view models. They are null
     * until the constructor has run initialize, and they are not reassigned anywhere after that.
     */
    Provider<RelationshipScreenViewModel.Factory> factoryProvider;
    Provider<GroupSettingsViewModel.Factory> factoryProvider2;
    Provider<LiveSplitsFlowViewModel.Factory> factoryProvider3;
    /**
     * Each of these is the same object that was wrapped into the matching factoryProvider field
     * above.
     */
    GroupSettingsViewModel_Factory groupSettingsViewModelProvider;
    LiveSplitsFlowViewModel_Factory liveSplitsFlowViewModelProvider;
    RelationshipScreenViewModel_Factory relationshipScreenViewModelProvider;
    /**
     * Final self-reference; it always points to this same object.
     */
    private final ActivitySubcomponentImpl activitySubcomponentImpl = this;
    /**
     * All application-wide bindings used in this class are reached through this parent. It is
     * required at construction because initialize runs from the constructor.
     */
    private final ApplicationComponentImpl applicationComponentImpl;
    private final ActivityModule activityModule;

    ActivitySubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, ActivityModule activityModule) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityModule = activityModule;
      // initialize reads this.applicationComponentImpl, so both fields have to be assigned before
      // this call. Moving it above the assignments would dereference a null parent component.
      initialize(activityModule);
    }

    /**
     * Only Provider references are passed along, not their values, so dependencies are looked up
     * when a view model is created rather than here. The parent's provider fields are read once at
     * this point; they must already be set on the application component, and reassigning them
     * later would not reach these factories.
     */
    private void initialize(final ActivityModule activityModule) {
      ApplicationComponentImpl applicationComponentImpl = this.applicationComponentImpl;
      // The assignment inside the argument stores the plain _Factory in
      // relationshipScreenViewModelProvider before createFactoryProvider wraps it, so the field
      // and the wrapped provider share one factory object. The five providers are positional and
      // must follow the parameter order of the factory's create method.
      factoryProvider = RelationshipScreenViewModel_Factory_Impl.createFactoryProvider(relationshipScreenViewModelProvider = RelationshipScreenViewModel_Factory.create(applicationComponentImpl.dataManagerProvider,
          applicationComponentImpl.stringLoaderProvider, applicationComponentImpl.featureAvailabilityProvider,
          applicationComponentImpl.categoryRepositoryProvider, applicationComponentImpl.eventTrackingProvider));
      ApplicationComponentImpl applicationComponentImpl1 = this.applicationComponentImpl;
      factoryProvider2 = GroupSettingsViewModel_Factory_Impl.createFactoryProvider(groupSettingsViewModelProvider = GroupSettingsViewModel_Factory.create(applicationComponentImpl1.dataManagerProvider,
          applicationComponentImpl1.stringLoaderProvider,
          applicationComponentImpl1.groupSettingsRepositoryProvider,
          applicationComponentImpl1.featureAvailabilityProvider,
          applicationComponentImpl1.eventTrackingProvider,
          applicationComponentImpl1.ABTestCohortResolverProvider));
      ApplicationComponentImpl applicationComponentImpl2 = this.applicationComponentImpl;
      // The raw Provider cast turns off generic checking for this one argument. The compiler will
      // not catch a mismatch between what createLiveSplitCommandImplProvider yields and what the
      // factory consumes. Such a mismatch would only appear as a ClassCastException when a
      // LiveSplitsFlowViewModel is built.
      factoryProvider3 = LiveSplitsFlowViewModel_Factory_Impl.createFactoryProvider(liveSplitsFlowViewModelProvider = LiveSplitsFlowViewModel_Factory.create((Provider) applicationComponentImpl2.createLiveSplitCommandImplProvider,
          applicationComponentImpl2.eventTrackingProvider,
          applicationComponentImpl2.featureAvailabilityProvider,
          applicationComponentImpl2.stringLoaderProvider, applicationComponentImpl2.dataManagerProvider));
    }

    /**
     * Returns the same instance it received. The annotation lets callers drop the result without
     * an unused-return warning.
     */
    @CanIgnoreReturnValue
    private AddDetailEditImageFragment injectAddDetailEditImageFragment(
        AddDetailEditImageFragment instance) {
      // The file manager comes from this subcomponent's zenrilorFileManager(), not from the
      // application component.
      AddDetailEditImageFragment_MembersInjector.injectFileManager(instance, zenrilorFileManager());
      return instance;
    }

    @CanIgnoreReturnValue
    private CodeFragment injectCodeFragment(CodeFragment instance) {
      // Each get() runs at injection time, so the fragment holds whatever the provider yielded at
      // that moment. Calling this helper again on the same instance fetches and overwrites every
      // member.
      CodeFragment_MembersInjector.injectDataManager(instance, applicationComponentImpl.dataManagerProvider.get());
      CodeFragment_MembersInjector.injectCoreApi(instance, applicationComponentImpl.coreApi());
      CodeFragment_MembersInjector.injectEventTracking(instance, applicationComponentImpl.eventTrackingProvider.get());
      // CodeFragment takes its file manager from the same zenrilorFileManager() accessor as
      // AddDetailEditImageFragment. Changing that accessor affects both fragments.
      CodeFragment_MembersInjector.injectFileManager(instance, zenrilorFileManager());
      return instance;
    }

    @CanIgnoreReturnValue
    private ExpenseDetailsFragment injectExpenseDetailsFragment(ExpenseDetailsFragment instance) {
      ExpenseDetailsFragment_MembersInjector.injectEventTracking(instance, applicationComponentImpl.eventTrackingProvider.get());
      ExpenseDetailsFragment_MembersInjector.injectDataManager(instance, applicationComponentImpl.dataManagerProvider.get());
      ExpenseDetailsFragment_MembersInjector.injectCurrencyRepository(instance, applicationComponentImpl.currencyRepositoryProvider.get());
      ExpenseDetailsFragment_MembersInjector.injectCategoryRepository(instance, applicationComponentImpl.categoryRepositoryProvider.get());
      ExpenseDetailsFragment_MembersInjector.injectFundingSourceRepository(instance, applicationComponentImpl.fundingSourceRepositoryProvider.get());
      // The view-model factories above receive featureAvailabilityProvider, but this fragment is
      // given the result of getFeatureAvailability(), a separate accessor on the application
      // component. Changing one of them does not change the other.
      ExpenseDetailsFragment_MembersInjector.injectFeatureAvailability(instance, applicationComponentImpl.getFeatureAvailability());
      // coreApi(), modernCoreApi() and enrollmentApi() are method calls on the parent rather than
      // provider lookups. Each is evaluated once per injection, at this point in the sequence.
      ExpenseDetailsFragment_MembersInjector.injectCoreApi(instance, applicationComponentImpl.coreApi());
      ExpenseDetailsFragment_MembersInjector.injectModernCoreApi(instance, applicationComponentImpl.modernCoreApi());
      ExpenseDetailsFragment_MembersInjector.injectEnrollmentApi(instance, applicationComponentImpl.enrollmentApi());
      ExpenseDetailsFragment_MembersInjector.injectPermissionRequestRegister(instance, applicationComponentImpl.permissionRequestRegister());
      ExpenseDetailsFragment_MembersInjector.injectApiHostProvider(instance, applicationComponentImpl.apiHostProvider.get());
      return instance;
    }
  }
}
