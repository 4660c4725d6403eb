package com.Zenrilor.ZenrilorMobile.di.component;

import com.Zenrilor.ZenrilorMobile.customviews.PersonAutoCompleteTextView;
import com.Zenrilor.ZenrilorMobile.customviews.PersonAutoCompleteTextView_MembersInjector;
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.applock.AppLock;
import com.Zenrilor.ZenrilorMobile.features.applock.PasscodeActivity;
import com.Zenrilor.ZenrilorMobile.features.applock.PasscodeActivity_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.expense.MultiplePayersFragment;
import com.Zenrilor.ZenrilorMobile.features.expense.MultiplePayersFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.expense.PayerChooserFragment;
import com.Zenrilor.ZenrilorMobile.features.expense.PayerChooserFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.expense.PercentageSplitFragment;
import com.Zenrilor.ZenrilorMobile.features.expense.PercentageSplitFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.login.LoginChallengeContactSupportFragment;
import com.Zenrilor.ZenrilorMobile.features.login.LoginChallengeContactSupportFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.login.LoginChallengeRequestCodeFragment;
import com.Zenrilor.ZenrilorMobile.features.login.LoginChallengeRequestCodeFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.login.LoginFragment;
import com.Zenrilor.ZenrilorMobile.features.login.LoginFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.login.LoginPhonePromptFragment;
import com.Zenrilor.ZenrilorMobile.features.login.LoginPhonePromptFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.login.LoginViewModel;
import com.Zenrilor.ZenrilorMobile.features.p2p.payment.ChangePaymentSourceViewModel;
import com.Zenrilor.ZenrilorMobile.features.p2p.payment.PaymentSourceFragment;
import com.Zenrilor.ZenrilorMobile.features.p2p.payment.PaymentSourceFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupCompletionScreen;
import com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupCompletionScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupLearnMoreScreen;
import com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupLearnMoreScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupPromptDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupPromptDialogFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupScreen;
import com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankConnectedAccountDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankConnectedAccountDialogFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankInviteFriendDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankInviteFriendDialogFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.payment.PaymentBalanceChooserFragment;
import com.Zenrilor.ZenrilorMobile.features.payment.PaymentBalanceChooserFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.payment.PaymentPersonChooserFragment;
import com.Zenrilor.ZenrilorMobile.features.payment.PaymentPersonChooserFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.payment.PaymentServicesFragment;
import com.Zenrilor.ZenrilorMobile.features.payment.PaymentServicesFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.CancelPaymentRequestCommand;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestDetailsScreen;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestDetailsScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestGroupFragment;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestGroupFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestGroupViewModel;
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel;
import com.Zenrilor.ZenrilorMobile.repository.SwpRepository;
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.views.MagicLoginLinkHandlingActivity;
import com.Zenrilor.ZenrilorMobile.views.MagicLoginLinkHandlingActivity_MembersInjector;
import com.Zenrilor.ZenrilorMobile.views.PasswordResetLinkActivity;
import com.Zenrilor.ZenrilorMobile.views.PasswordResetLinkActivity_MembersInjector;
import com.Zenrilor.ZenrilorMobile.views.PasswordResetLinkHandlingActivity;
import com.Zenrilor.ZenrilorMobile.views.PasswordResetLinkHandlingActivity_MembersInjector;
import com.Zenrilor.ZenrilorMobile.views.PersonBuilderFragment;
import com.Zenrilor.ZenrilorMobile.views.PersonBuilderFragment_MembersInjector;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;

@DaggerGenerated
public final class DaggerApplicationComponent {
  /**
   * Holds one provider per shared dependency and one inject method per screen or view. Each inject
   * method writes every member that type declares before handing the same instance back. A new
   * injectable type needs its own method here, or its fields stay unset.
   */
  private static final class ApplicationComponentImpl implements ApplicationComponent {

    /**
     * None of the provider fields are final. Every one must be assigned before any inject method
     * runs, because calling get() on a null field throws NullPointerException and leaves the
     * target partly injected.
     */
    Provider<AppLock> appLockProvider;

    Provider<CancelPaymentRequestCommand.CancelPaymentRequestCommandImpl> cancelPaymentRequestCommandImplProvider;

    Provider<CurrencyRepository> currencyRepositoryProvider;

    Provider<CurrentUserMetadata> currentUserMetadataProvider;

    Provider<DataManager> dataManagerProvider;

    Provider<EventTracking> eventTrackingProvider;

    /**
     * The numeric suffixes on the factory providers only tell apart fields that share the base
     * name. The generic type, not the number, decides where each may go. Swapping two of them in
     * an inject call fails to compile unless the target types happen to match.
     */
    Provider<AccountConnectionViewModel.Factory> factoryProvider12;

    Provider<LoginViewModel.Factory> factoryProvider16;

    Provider<PaymentRequestGroupViewModel.Factory> factoryProvider24;

    Provider<ChangePaymentSourceViewModel.Factory> factoryProvider26;

    Provider<SwpRepository> swpRepositoryProvider;

    /**
     * The return value is always the argument itself, so callers may drop it. Dependencies are
     * read from their providers at the moment this runs, not cached per method. Whether two
     * injected objects share an instance depends on how each provider is bound.
     */
    @CanIgnoreReturnValue
    private LoginChallengeContactSupportFragment injectLoginChallengeContactSupportFragment(
        LoginChallengeContactSupportFragment instance) {
      LoginChallengeContactSupportFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      return instance;
    }

    /**
     * Every inject method sets all of its members in one pass. The target should not touch them
     * until this returns, because a member set later in the sequence is still unset while earlier
     * lines run.
     */
    @CanIgnoreReturnValue
    private LoginChallengeRequestCodeFragment injectLoginChallengeRequestCodeFragment(
        LoginChallengeRequestCodeFragment instance) {
      LoginChallengeRequestCodeFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      LoginChallengeRequestCodeFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      // This screen receives modernCoreApi(), while several others receive coreApi(). They are
      // separate accessors, so switching one for the other changes which client the screen talks
      // to.
      LoginChallengeRequestCodeFragment_MembersInjector.injectCoreApi(instance, modernCoreApi());
      return instance;
    }

    /**
     * LoginFragment takes the widest set of members among the login screens, seven in all, so it
     * is the heaviest to inject. Each get() or accessor call runs whenever a LoginFragment is
     * injected.
     */
    @CanIgnoreReturnValue
    private LoginFragment injectLoginFragment(LoginFragment instance) {
      LoginFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      LoginFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      LoginFragment_MembersInjector.injectCoreApi(instance, modernCoreApi());
      LoginFragment_MembersInjector.injectCurrentUserMetadata(instance, currentUserMetadataProvider.get());
      // The time source is an accessor call rather than a provider field, so it is built or
      // fetched per injection on the same terms as the other accessors.
      LoginFragment_MembersInjector.injectTimeProvider(instance, oAuthTimeProvider());
      LoginFragment_MembersInjector.injectCrashReporter(instance, crashReporter());
      // The view-model factory comes from factoryProvider16, typed LoginViewModel.Factory. Only
      // that type may be passed here.
      LoginFragment_MembersInjector.injectLoginViewModelFactory(instance, factoryProvider16.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private LoginPhonePromptFragment injectLoginPhonePromptFragment(
        LoginPhonePromptFragment instance) {
      LoginPhonePromptFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      LoginPhonePromptFragment_MembersInjector.injectPhoneUtil(instance, phoneUtil());
      LoginPhonePromptFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      // The phone prompt and the link-handling activities take coreApi(), unlike LoginFragment and
      // LoginChallengeRequestCodeFragment, which take modernCoreApi().
      LoginPhonePromptFragment_MembersInjector.injectCoreApi(instance, coreApi());
      LoginPhonePromptFragment_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      return instance;
    }

    @CanIgnoreReturnValue
    private MagicLoginLinkHandlingActivity injectMagicLoginLinkHandlingActivity(
        MagicLoginLinkHandlingActivity instance) {
      MagicLoginLinkHandlingActivity_MembersInjector.injectCoreApi(instance, coreApi());
      MagicLoginLinkHandlingActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      MagicLoginLinkHandlingActivity_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      MagicLoginLinkHandlingActivity_MembersInjector.injectCurrentUserMetadata(instance, currentUserMetadataProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private MultiplePayersFragment injectMultiplePayersFragment(MultiplePayersFragment instance) {
      MultiplePayersFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      MultiplePayersFragment_MembersInjector.injectCurrencyRepository(instance, currencyRepositoryProvider.get());
      MultiplePayersFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      return instance;
    }

    /**
     * The passcode screen gets both the app lock and the biometrics helper. The biometrics helper
     * comes from an accessor call, not a stored provider, so it is fetched anew on each injection.
     */
    @CanIgnoreReturnValue
    private PasscodeActivity injectPasscodeActivity(PasscodeActivity instance) {
      PasscodeActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      PasscodeActivity_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      PasscodeActivity_MembersInjector.injectAppLock(instance, appLockProvider.get());
      PasscodeActivity_MembersInjector.injectBiometrics(instance, passcodeBiometrics());
      PasscodeActivity_MembersInjector.injectCurrentUserMetadata(instance, currentUserMetadataProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private PasswordResetLinkActivity injectPasswordResetLinkActivity(
        PasswordResetLinkActivity instance) {
      PasswordResetLinkActivity_MembersInjector.injectCoreApi(instance, coreApi());
      PasswordResetLinkActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      PasswordResetLinkActivity_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      PasswordResetLinkActivity_MembersInjector.injectCurrentUserMetadata(instance, currentUserMetadataProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private PasswordResetLinkHandlingActivity injectPasswordResetLinkHandlingActivity(
        PasswordResetLinkHandlingActivity instance) {
      PasswordResetLinkHandlingActivity_MembersInjector.injectCoreApi(instance, coreApi());
      PasswordResetLinkHandlingActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      PasswordResetLinkHandlingActivity_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      PasswordResetLinkHandlingActivity_MembersInjector.injectCurrentUserMetadata(instance, currentUserMetadataProvider.get());
      return instance;
    }

    /**
     * The pay-by-bank setup screens all take getFeatureAvailability(). The two dialogs further
     * down take featureAvailability(), a different accessor. Keep each call as it is unless the
     * two are shown to yield the same object.
     */
    @CanIgnoreReturnValue
    private PayByBankAccountSetupCompletionScreen injectPayByBankAccountSetupCompletionScreen(
        PayByBankAccountSetupCompletionScreen instance) {
      PayByBankAccountSetupCompletionScreen_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      PayByBankAccountSetupCompletionScreen_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      PayByBankAccountSetupCompletionScreen_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      return instance;
    }

    @CanIgnoreReturnValue
    private PayByBankAccountSetupLearnMoreScreen injectPayByBankAccountSetupLearnMoreScreen(
        PayByBankAccountSetupLearnMoreScreen instance) {
      PayByBankAccountSetupLearnMoreScreen_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      PayByBankAccountSetupLearnMoreScreen_MembersInjector.injectModernCoreApi(instance, modernCoreApi());
      PayByBankAccountSetupLearnMoreScreen_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      PayByBankAccountSetupLearnMoreScreen_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private PayByBankAccountSetupPromptDialogFragment injectPayByBankAccountSetupPromptDialogFragment(
        PayByBankAccountSetupPromptDialogFragment instance) {
      PayByBankAccountSetupPromptDialogFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      PayByBankAccountSetupPromptDialogFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private PayByBankAccountSetupScreen injectPayByBankAccountSetupScreen(
        PayByBankAccountSetupScreen instance) {
      PayByBankAccountSetupScreen_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      PayByBankAccountSetupScreen_MembersInjector.injectModernCoreApi(instance, modernCoreApi());
      PayByBankAccountSetupScreen_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      PayByBankAccountSetupScreen_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private PayByBankConnectedAccountDialogFragment injectPayByBankConnectedAccountDialogFragment(
        PayByBankConnectedAccountDialogFragment instance) {
      PayByBankConnectedAccountDialogFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      PayByBankConnectedAccountDialogFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      PayByBankConnectedAccountDialogFragment_MembersInjector.injectModernCoreApi(instance, modernCoreApi());
      // This uses featureAvailability(), not the getFeatureAvailability() used by the setup
      // screens above.
      PayByBankConnectedAccountDialogFragment_MembersInjector.injectFeatureAvailability(instance, featureAvailability());
      return instance;
    }

    @CanIgnoreReturnValue
    private PayByBankInviteFriendDialogFragment injectPayByBankInviteFriendDialogFragment(
        PayByBankInviteFriendDialogFragment instance) {
      PayByBankInviteFriendDialogFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      PayByBankInviteFriendDialogFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      PayByBankInviteFriendDialogFragment_MembersInjector.injectModernCoreApi(instance, modernCoreApi());
      // Same accessor choice as the connected-account dialog: featureAvailability(), not
      // getFeatureAvailability().
      PayByBankInviteFriendDialogFragment_MembersInjector.injectFeatureAvailability(instance, featureAvailability());
      return instance;
    }

    @CanIgnoreReturnValue
    private PayerChooserFragment injectPayerChooserFragment(PayerChooserFragment instance) {
      PayerChooserFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      PayerChooserFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      return instance;
    }

    /**
     * This fragment has the most members of the payment screens: seven, including the
     * SwpRepository and the A/B test resolver. Removing any line leaves that field unset at
     * runtime without a compile error.
     */
    @CanIgnoreReturnValue
    private PaymentBalanceChooserFragment injectPaymentBalanceChooserFragment(
        PaymentBalanceChooserFragment instance) {
      PaymentBalanceChooserFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      PaymentBalanceChooserFragment_MembersInjector.injectCurrencyRepository(instance, currencyRepositoryProvider.get());
      PaymentBalanceChooserFragment_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      PaymentBalanceChooserFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      PaymentBalanceChooserFragment_MembersInjector.injectPaymentOptionsUtilities(instance, paymentOptionsUtilities());
      PaymentBalanceChooserFragment_MembersInjector.injectSwpRepository(instance, swpRepositoryProvider.get());
      // The A/B cohort resolver is fetched from abTestResolver() on each injection. Both payment
      // choosers take it, so a change to its binding reaches both.
      PaymentBalanceChooserFragment_MembersInjector.injectAbTestCohortResolver(instance, abTestResolver());
      return instance;
    }

    @CanIgnoreReturnValue
    private PaymentPersonChooserFragment injectPaymentPersonChooserFragment(
        PaymentPersonChooserFragment instance) {
      PaymentPersonChooserFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      PaymentPersonChooserFragment_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      PaymentPersonChooserFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      PaymentPersonChooserFragment_MembersInjector.injectAbTestCohortResolver(instance, abTestResolver());
      return instance;
    }

    @CanIgnoreReturnValue
    private PaymentRequestDetailsScreen injectPaymentRequestDetailsScreen(
        PaymentRequestDetailsScreen instance) {
      PaymentRequestDetailsScreen_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      PaymentRequestDetailsScreen_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      PaymentRequestDetailsScreen_MembersInjector.injectModernCoreApi(instance, modernCoreApi());
      // The command is bound as the concrete
      // CancelPaymentRequestCommand.CancelPaymentRequestCommandImpl, taken from its own provider
      // at injection time.
      PaymentRequestDetailsScreen_MembersInjector.injectCancelPaymentRequestCommand(instance, cancelPaymentRequestCommandImplProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private PaymentRequestGroupFragment injectPaymentRequestGroupFragment(
        PaymentRequestGroupFragment instance) {
      PaymentRequestGroupFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      PaymentRequestGroupFragment_MembersInjector.injectCoreApi(instance, coreApi());
      // The factory from factoryProvider24 is typed PaymentRequestGroupViewModel.Factory. It is
      // handed over as a factory, and the view model itself is not created here.
      PaymentRequestGroupFragment_MembersInjector.injectViewModelFactory(instance, factoryProvider24.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private PaymentServicesFragment injectPaymentServicesFragment(
        PaymentServicesFragment instance) {
      // The onboarding tracking context is fetched per injection from its accessor. Two
      // PaymentServicesFragment instances injected separately each get whatever that accessor
      // returns at the time.
      PaymentServicesFragment_MembersInjector.injectOnboardingTrackingContext(instance, onboardingTrackingContext());
      PaymentServicesFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      PaymentServicesFragment_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      PaymentServicesFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      PaymentServicesFragment_MembersInjector.injectPaymentOptionsUtilities(instance, paymentOptionsUtilities());
      PaymentServicesFragment_MembersInjector.injectSwpRepository(instance, swpRepositoryProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private PaymentSourceFragment injectPaymentSourceFragment(PaymentSourceFragment instance) {
      // This fragment takes two distinct factories. factoryProvider26 supplies
      // ChangePaymentSourceViewModel.Factory, and factoryProvider12 supplies
      // AccountConnectionViewModel.Factory. Their declared types keep them from being swapped.
      PaymentSourceFragment_MembersInjector.injectViewModelFactory(instance, factoryProvider26.get());
      PaymentSourceFragment_MembersInjector.injectAccountConnectionViewModelFactory(instance, factoryProvider12.get());
      PaymentSourceFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      return instance;
    }

    /**
     * Only the DataManager is injected here. Any other dependency this fragment needs has to be
     * added as a new line in this method.
     */
    @CanIgnoreReturnValue
    private PercentageSplitFragment injectPercentageSplitFragment(PercentageSplitFragment instance) {
      PercentageSplitFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      return instance;
    }

    /**
     * A custom view can be injected the same way as fragments and activities. Only its DataManager
     * is set, so it is usable only after this call returns.
     */
    @CanIgnoreReturnValue
    private PersonAutoCompleteTextView injectPersonAutoCompleteTextView(
        PersonAutoCompleteTextView instance) {
      PersonAutoCompleteTextView_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      return instance;
    }

    /**
     * The person builder gets the same phone utility accessor as the phone prompt screen. Each
     * call to phoneUtil() is made separately, so whether they share an instance depends on that
     * accessor.
     */
    @CanIgnoreReturnValue
    private PersonBuilderFragment injectPersonBuilderFragment(PersonBuilderFragment instance) {
      PersonBuilderFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      PersonBuilderFragment_MembersInjector.injectPhoneUtil(instance, phoneUtil());
      PersonBuilderFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      return instance;
    }
  }
}
