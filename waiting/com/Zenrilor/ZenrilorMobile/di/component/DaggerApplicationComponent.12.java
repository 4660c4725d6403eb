package com.Zenrilor.ZenrilorMobile.di.component;
import com.Zenrilor.ZenrilorMobile.customviews.SWSwipeRefreshLayout;
import com.Zenrilor.ZenrilorMobile.customviews.SWSwipeRefreshLayout_MembersInjector;
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.di.module.ApplicationModule;
import com.Zenrilor.ZenrilorMobile.di.module.ApplicationModule_ApplicationContextFactory;
import com.Zenrilor.ZenrilorMobile.di.module.ApplicationModule_ApplicationFactory;
import com.Zenrilor.ZenrilorMobile.features.account.ScanCodeFragment;
import com.Zenrilor.ZenrilorMobile.features.account.ScanCodeFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.account.ScanFragment;
import com.Zenrilor.ZenrilorMobile.features.account.ScanFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.cards.request.SandboxPushProvisioningActivity;
import com.Zenrilor.ZenrilorMobile.features.cards.request.SandboxPushProvisioningActivity_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityViewModel;
import com.Zenrilor.ZenrilorMobile.features.dashboard.RecentActivityNotificationHelper;
import com.Zenrilor.ZenrilorMobile.features.expense.SABExpenseDetailScreen;
import com.Zenrilor.ZenrilorMobile.features.expense.SABExpenseDetailScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.expense.ScanReceiptOptionsModal;
import com.Zenrilor.ZenrilorMobile.features.expense.ScanReceiptOptionsModal_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.expense.SettleAllBalancesViewModel;
import com.Zenrilor.ZenrilorMobile.features.expense.SharesSplitFragment;
import com.Zenrilor.ZenrilorMobile.features.expense.SharesSplitFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.expense.SplitChoicesFragment;
import com.Zenrilor.ZenrilorMobile.features.expense.SplitChoicesFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.p2p.SelectPaymentFundingSource;
import com.Zenrilor.ZenrilorMobile.features.p2p.SelectPaymentFundingSource_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.payment.RecordPaymentFragment;
import com.Zenrilor.ZenrilorMobile.features.payment.RecordPaymentFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.CreatePaymentRequestCommand;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.RequestPaymentScreen;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.RequestPaymentScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.PlaceholdersUpgradeModalFragment;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.PlaceholdersUpgradeModalFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.ProPassActivationDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.ProPassActivationDialogFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.reviewprompt.ReviewPromptDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.reviewprompt.ReviewPromptDialogFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.reviewprompt.SentimentReviewPromptDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.reviewprompt.SentimentReviewPromptDialogFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizard;
import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardAddNewContactFragment;
import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardAddNewContactFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardChoosePeopleFragment;
import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardChoosePeopleFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardEditContactFragment;
import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardEditContactFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardVerifyContactFragment;
import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardVerifyContactFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardViewModel;
import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizard_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel;
import com.Zenrilor.ZenrilorMobile.features.shared.views.ReminderCadencePickerModal;
import com.Zenrilor.ZenrilorMobile.features.shared.views.ReminderCadencePickerModal_MembersInjector;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;
import com.Zenrilor.ZenrilorMobile.repository.SwpRepository;
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository;
import com.Zenrilor.ZenrilorMobile.services.SWMessagingService;
import com.Zenrilor.ZenrilorMobile.services.SWMessagingService_MembersInjector;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.views.PhoneContactsActivity;
import com.Zenrilor.ZenrilorMobile.views.PhoneContactsActivity_MembersInjector;
import com.Zenrilor.ZenrilorMobile.views.RecentActivityScreen;
import com.Zenrilor.ZenrilorMobile.views.RecentActivityScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.views.RemindScreen;
import com.Zenrilor.ZenrilorMobile.views.RemindScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.views.SendReminderDialogFragment;
import com.Zenrilor.ZenrilorMobile.views.SendReminderDialogFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.web.ApiHostProvider;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;

@DaggerGenerated
public final class DaggerApplicationComponent {
  /**
   * Holds the application graph's bindings and injects fields into objects the Android framework
   * constructs itself (activities, fragments, services, views), which cannot take their
   * dependencies through a constructor. Each inject method sets members on the instance passed in
   * and returns that same instance, so callers may ignore the result. The target's injected
   * members cannot be private, because each members injector assigns them from outside the class.
   */
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    /**
     * Passed straight to the module's factory methods for the Application and its Context. Those
     * two values never go through a provider field.
     */
    private final ApplicationModule applicationModule;

    /**
     * These provider fields are neither final nor private. All of them must be assigned before any
     * inject method runs, because each inject method calls get() on them and a null field throws
     * NullPointerException.
     */
    Provider<ApiHostProvider> apiHostProvider;

    Provider<SwpRepository> swpRepositoryProvider;

    Provider<CreatePaymentRequestCommand.CreatePaymentRequestImpl> createPaymentRequestImplProvider;

    Provider<BackgroundJobManager> jobManagerProvider;

    Provider<DataManager> dataManagerProvider;

    /**
     * The wizard and its choose-people, verify, edit and add-contact fragments all take their view
     * model factory from this one provider field. A change here reaches every step of the
     * select-people flow.
     */
    Provider<SelectPeopleWizardViewModel.Factory> factoryProvider13;

    Provider<CurrencyRepository> currencyRepositoryProvider;

    Provider<EventTracking> eventTrackingProvider;

    Provider<CurrentUserMetadata> currentUserMetadataProvider;

    Provider<SettleAllBalancesViewModel.Factory> factoryProvider27;

    Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

    Provider<ActivityViewModel.Factory> factoryProvider14;

    Provider<AccountConnectionViewModel.Factory> factoryProvider12;

    Provider<RecentActivityNotificationHelper.Factory> factoryProvider17;

    @CanIgnoreReturnValue
    private ScanReceiptOptionsModal injectScanReceiptOptionsModal(ScanReceiptOptionsModal instance) {
      // The only member set on this modal is feature availability, obtained by a call on each
      // injection.
      ScanReceiptOptionsModal_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      return instance;
    }

    @CanIgnoreReturnValue
    private SharesSplitFragment injectSharesSplitFragment(SharesSplitFragment instance) {
      SharesSplitFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private PlaceholdersUpgradeModalFragment injectPlaceholdersUpgradeModalFragment(
        PlaceholdersUpgradeModalFragment instance) {
      PlaceholdersUpgradeModalFragment_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      PlaceholdersUpgradeModalFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private SplitChoicesFragment injectSplitChoicesFragment(SplitChoicesFragment instance) {
      SplitChoicesFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      SplitChoicesFragment_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      return instance;
    }

    @CanIgnoreReturnValue
    private ProPassActivationDialogFragment injectProPassActivationDialogFragment(
        ProPassActivationDialogFragment instance) {
      ProPassActivationDialogFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      ProPassActivationDialogFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      ProPassActivationDialogFragment_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      // modernCoreApi() and navigationRequestHandler() are called per injection. The other three
      // members come from provider fields.
      ProPassActivationDialogFragment_MembersInjector.injectModernCoreApi(instance, modernCoreApi());
      ProPassActivationDialogFragment_MembersInjector.injectNavigationRequestHandler(instance, navigationRequestHandler());
      return instance;
    }

    @CanIgnoreReturnValue
    private RequestPaymentScreen injectRequestPaymentScreen(RequestPaymentScreen instance) {
      RequestPaymentScreen_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      RequestPaymentScreen_MembersInjector.injectCurrencyRepository(instance, currencyRepositoryProvider.get());
      RequestPaymentScreen_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      // The screen receives the concrete CreatePaymentRequestCommand.CreatePaymentRequestImpl type
      // as its create-payment-request dependency.
      RequestPaymentScreen_MembersInjector.injectCreatePaymentRequest(instance, createPaymentRequestImplProvider.get());
      RequestPaymentScreen_MembersInjector.injectJobManager(instance, jobManagerProvider.get());
      // abTestResolver() is a method call made on each injection, unlike the provider-backed
      // members set above it.
      RequestPaymentScreen_MembersInjector.injectAbTestCohortResolver(instance, abTestResolver());
      return instance;
    }

    @CanIgnoreReturnValue
    private SWMessagingService injectSWMessagingService(SWMessagingService instance) {
      SWMessagingService_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      // The context is taken from the module on every injection, not from a provider field.
      SWMessagingService_MembersInjector.injectContext(instance, ApplicationModule_ApplicationContextFactory.applicationContext(applicationModule));
      SWMessagingService_MembersInjector.injectCurrentUserMetadata(instance, currentUserMetadataProvider.get());
      SWMessagingService_MembersInjector.injectMessagingServiceHelper(instance, sWMessagingServiceHelper());
      SWMessagingService_MembersInjector.injectCoreApi(instance, coreApi());
      // The service receives both coreApi() and modernCoreApi(), each obtained by its own call
      // when the service is injected.
      SWMessagingService_MembersInjector.injectModernCoreApi(instance, modernCoreApi());
      return instance;
    }

    @CanIgnoreReturnValue
    private ScanCodeFragment injectScanCodeFragment(ScanCodeFragment instance) {
      ScanCodeFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      ScanCodeFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private RecordPaymentFragment injectRecordPaymentFragment(RecordPaymentFragment instance) {
      RecordPaymentFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      RecordPaymentFragment_MembersInjector.injectRecentCurrenciesRepository(instance, recentCurrenciesRepository());
      RecordPaymentFragment_MembersInjector.injectCurrencyRepository(instance, currencyRepositoryProvider.get());
      RecordPaymentFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private RemindScreen injectRemindScreen(RemindScreen instance) {
      RemindScreen_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      RemindScreen_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      RemindScreen_MembersInjector.injectCoreApi(instance, coreApi());
      return instance;
    }

    @CanIgnoreReturnValue
    private SelectPeopleWizardChoosePeopleFragment injectSelectPeopleWizardChoosePeopleFragment(
        SelectPeopleWizardChoosePeopleFragment instance) {
      SelectPeopleWizardChoosePeopleFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      SelectPeopleWizardChoosePeopleFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      // permissionRequestRegister() is also injected into the phone-contacts activity and the scan
      // fragment. Each call here obtains its own value at injection time.
      SelectPeopleWizardChoosePeopleFragment_MembersInjector.injectPermissionRequestRegister(instance, permissionRequestRegister());
      SelectPeopleWizardChoosePeopleFragment_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      SelectPeopleWizardChoosePeopleFragment_MembersInjector.injectSelectPeopleWizardViewModelFactory(instance, factoryProvider13.get());
      return instance;
    }

    /**
     * Sets eight members, all from the graph. Three of them (enrollmentApi(), coreApi() and
     * getFeatureAvailability()) are method calls, and the rest are provider reads.
     */
    @CanIgnoreReturnValue
    private SelectPaymentFundingSource injectSelectPaymentFundingSource(
        SelectPaymentFundingSource instance) {
      SelectPaymentFundingSource_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      SelectPaymentFundingSource_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      SelectPaymentFundingSource_MembersInjector.injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
      SelectPaymentFundingSource_MembersInjector.injectAccountConnectionViewModelFactory(instance, factoryProvider12.get());
      SelectPaymentFundingSource_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      SelectPaymentFundingSource_MembersInjector.injectCoreApi(instance, coreApi());
      SelectPaymentFundingSource_MembersInjector.injectEnrollmentApi(instance, enrollmentApi());
      SelectPaymentFundingSource_MembersInjector.injectSwpRepository(instance, swpRepositoryProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private SandboxPushProvisioningActivity injectSandboxPushProvisioningActivity(
        SandboxPushProvisioningActivity instance) {
      // Only the preferences are injected. sharedPreferences() is called once per injection.
      SandboxPushProvisioningActivity_MembersInjector.injectPrefs(instance, sharedPreferences());
      return instance;
    }

    /**
     * Values are read from the providers at the moment of injection and stored on the screen.
     * Reassigning a provider field afterwards does not change a screen that has already been
     * injected. This screen takes nine members, the most of any method here apart from the
     * funding-source screen.
     */
    @CanIgnoreReturnValue
    private RecentActivityScreen injectRecentActivityScreen(RecentActivityScreen instance) {
      RecentActivityScreen_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      RecentActivityScreen_MembersInjector.injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
      RecentActivityScreen_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      RecentActivityScreen_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      RecentActivityScreen_MembersInjector.injectOnboardingTrackingContext(instance, onboardingTrackingContext());
      RecentActivityScreen_MembersInjector.injectNavigationRequestHandler(instance, navigationRequestHandler());
      // factoryProvider17 supplies the RecentActivityNotificationHelper factory and
      // factoryProvider14 the ActivityViewModel factory. The numeric suffixes carry no ordering.
      RecentActivityScreen_MembersInjector.injectRecentActivityNotificationHelperFactory(instance, factoryProvider17.get());
      RecentActivityScreen_MembersInjector.injectActivityViewModelFactory(instance, factoryProvider14.get());
      RecentActivityScreen_MembersInjector.injectApiHostProvider(instance, apiHostProvider.get());
      return instance;
    }

    /**
     * A custom view that gets its job manager from the graph rather than from its constructor
     * arguments.
     */
    @CanIgnoreReturnValue
    private SWSwipeRefreshLayout injectSWSwipeRefreshLayout(SWSwipeRefreshLayout instance) {
      SWSwipeRefreshLayout_MembersInjector.injectJobManager(instance, jobManagerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private SABExpenseDetailScreen injectSABExpenseDetailScreen(SABExpenseDetailScreen instance) {
      // factoryProvider27 yields the SettleAllBalancesViewModel factory, the only member this
      // screen takes from the graph.
      SABExpenseDetailScreen_MembersInjector.injectViewModelFactory(instance, factoryProvider27.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private PhoneContactsActivity injectPhoneContactsActivity(PhoneContactsActivity instance) {
      PhoneContactsActivity_MembersInjector.injectPrefs(instance, sharedPreferences());
      PhoneContactsActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      PhoneContactsActivity_MembersInjector.injectPermissionRequestRegister(instance, permissionRequestRegister());
      return instance;
    }

    @CanIgnoreReturnValue
    private ReminderCadencePickerModal injectReminderCadencePickerModal(
        ReminderCadencePickerModal instance) {
      ReminderCadencePickerModal_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private SelectPeopleWizardVerifyContactFragment injectSelectPeopleWizardVerifyContactFragment(
        SelectPeopleWizardVerifyContactFragment instance) {
      SelectPeopleWizardVerifyContactFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      // The verify and add-contact fragments both take phoneUtil(), called separately for each
      // injection.
      SelectPeopleWizardVerifyContactFragment_MembersInjector.injectPhoneUtil(instance, phoneUtil());
      SelectPeopleWizardVerifyContactFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      SelectPeopleWizardVerifyContactFragment_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      SelectPeopleWizardVerifyContactFragment_MembersInjector.injectSelectPeopleWizardViewModelFactory(instance, factoryProvider13.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private SelectPeopleWizardEditContactFragment injectSelectPeopleWizardEditContactFragment(
        SelectPeopleWizardEditContactFragment instance) {
      SelectPeopleWizardEditContactFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      SelectPeopleWizardEditContactFragment_MembersInjector.injectSelectPeopleWizardViewModelFactory(instance, factoryProvider13.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private SendReminderDialogFragment injectSendReminderDialogFragment(
        SendReminderDialogFragment instance) {
      SendReminderDialogFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      SendReminderDialogFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private SelectPeopleWizardAddNewContactFragment injectSelectPeopleWizardAddNewContactFragment(
        SelectPeopleWizardAddNewContactFragment instance) {
      SelectPeopleWizardAddNewContactFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      SelectPeopleWizardAddNewContactFragment_MembersInjector.injectPhoneUtil(instance, phoneUtil());
      SelectPeopleWizardAddNewContactFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      SelectPeopleWizardAddNewContactFragment_MembersInjector.injectSelectPeopleWizardViewModelFactory(instance, factoryProvider13.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private ScanFragment injectScanFragment(ScanFragment instance) {
      ScanFragment_MembersInjector.injectJobManager(instance, jobManagerProvider.get());
      ScanFragment_MembersInjector.injectCurrentUserMetadata(instance, currentUserMetadataProvider.get());
      ScanFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      // The Application comes straight from the module, as the context does for the messaging
      // service.
      ScanFragment_MembersInjector.injectApplication(instance, ApplicationModule_ApplicationFactory.application(applicationModule));
      ScanFragment_MembersInjector.injectPermissionRequestRegister(instance, permissionRequestRegister());
      return instance;
    }

    @CanIgnoreReturnValue
    private SelectPeopleWizard injectSelectPeopleWizard(SelectPeopleWizard instance) {
      SelectPeopleWizard_MembersInjector.injectSelectPeopleWizardViewModelFactory(instance, factoryProvider13.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private ReviewPromptDialogFragment injectReviewPromptDialogFragment(
        ReviewPromptDialogFragment instance) {
      ReviewPromptDialogFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      // Both review prompt dialogs take event tracking and preferences through the same pair of
      // injector calls.
      ReviewPromptDialogFragment_MembersInjector.injectPrefs_(instance, sharedPreferences());
      return instance;
    }

    @CanIgnoreReturnValue
    private SentimentReviewPromptDialogFragment injectSentimentReviewPromptDialogFragment(
        SentimentReviewPromptDialogFragment instance) {
      SentimentReviewPromptDialogFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      SentimentReviewPromptDialogFragment_MembersInjector.injectPrefs_(instance, sharedPreferences());
      return instance;
    }
  }
}
