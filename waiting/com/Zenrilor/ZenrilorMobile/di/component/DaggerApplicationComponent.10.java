package com.Zenrilor.ZenrilorMobile.di.component;
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.cards.data.SensitiveWalletCardDataLoader;
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetModuleDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetModuleDialogFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionDetailsModalFragment;
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionDetailsModalFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionSourceOnboardingScreen;
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionSourceOnboardingScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionUpsellFragment;
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionUpsellFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionsSplitModalFragment;
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionsSplitModalFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionsViewAllScreen;
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionsViewAllScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.itemization.ItemizationFragment;
import com.Zenrilor.ZenrilorMobile.features.itemization.ItemizationFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.itemization.data.ItemizationViewModel;
import com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt.ScanReceiptViewModel;
import com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsHandlingActivity;
import com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsHandlingActivity_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsViewModel;
import com.Zenrilor.ZenrilorMobile.features.login.HeartBeatDataProvider;
import com.Zenrilor.ZenrilorMobile.features.login.LoggedOutHomeScreen;
import com.Zenrilor.ZenrilorMobile.features.login.LoggedOutHomeScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.login.LoginChallengeCodeEntryFragment;
import com.Zenrilor.ZenrilorMobile.features.login.LoginChallengeCodeEntryFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.p2p.ImportedTransactionSourceSettingDialogFragment;
import com.Zenrilor.ZenrilorMobile.features.p2p.ImportedTransactionSourceSettingDialogFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupImageGalleryFragment;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupImageGalleryFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupNotesFragment;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupNotesFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupNotesViewModel;
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadImageViewModel;
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel;
import com.Zenrilor.ZenrilorMobile.features.shared.views.ImageCaptureScreen;
import com.Zenrilor.ZenrilorMobile.features.shared.views.ImageCaptureScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.features.tour.data.AppTourDataProvider;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository;
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.views.GroupInviteAcceptanceFragment;
import com.Zenrilor.ZenrilorMobile.views.GroupInviteAcceptanceFragment_MembersInjector;
import com.Zenrilor.ZenrilorMobile.views.GroupInviteHandlingActivity;
import com.Zenrilor.ZenrilorMobile.views.GroupInviteHandlingActivity_MembersInjector;
import com.Zenrilor.ZenrilorMobile.views.GroupInviteLinkActivity;
import com.Zenrilor.ZenrilorMobile.views.GroupInviteLinkActivity_MembersInjector;
import com.Zenrilor.ZenrilorMobile.views.GroupTotals;
import com.Zenrilor.ZenrilorMobile.views.GroupTotals_MembersInjector;
import com.Zenrilor.ZenrilorMobile.views.InviteAcceptanceActivity;
import com.Zenrilor.ZenrilorMobile.views.InviteAcceptanceActivity_MembersInjector;
import com.Zenrilor.ZenrilorMobile.views.InviteHandlingActivity;
import com.Zenrilor.ZenrilorMobile.views.InviteHandlingActivity_MembersInjector;
import com.Zenrilor.ZenrilorMobile.views.LogFileViewerScreen;
import com.Zenrilor.ZenrilorMobile.views.LogFileViewerScreen_MembersInjector;
import com.Zenrilor.ZenrilorMobile.web.NetworkStatusProvider;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;

@DaggerGenerated
public final class DaggerApplicationComponent {

  /**
   * Each inject method fills the members of an instance that already exists and hands back that
   * same instance; none of them constructs the object. The Provider fields are used without null
   * checks, so all of them must be assigned before any inject method runs, or the first get()
   * throws NullPointerException.
   */
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    /**
     * get() is called again on every injection. Whether two screens end up with the same object
     * depends on how each binding is scoped, not on anything in these methods.
     */
    Provider<EventTracking> eventTrackingProvider;

    Provider<DataManager> dataManagerProvider;

    Provider<UploadImageViewModel.Factory> uploadImageViewModelFactoryProvider;

    Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider;

    Provider<CategoryRepository> categoryRepositoryProvider;

    Provider<ScanReceiptViewModel.Factory> scanReceiptViewModelFactoryProvider;

    Provider<GroupNotesViewModel.Factory> groupNotesViewModelFactoryProvider;

    Provider<CurrentUserMetadata> currentUserMetadataProvider;

    Provider<BackgroundJobManager> jobManagerProvider;

    Provider<CurrencyRepository> currencyRepositoryProvider;

    Provider<SensitiveWalletCardDataLoader> sensitiveWalletCardDataLoaderProvider;

    Provider<LiveSplitsViewModel.Factory> liveSplitsViewModelFactoryProvider;

    Provider<ItemizationViewModel.Factory> itemizationViewModelFactoryProvider;

    Provider<NetworkStatusProvider> networkStatusProvider;

    Provider<HeartBeatDataProvider> heartBeatDataProvider;

    Provider<AppTourDataProvider> appTourDataProvider;

    /**
     * Returns its argument unchanged, so callers may ignore the result or chain on it.
     */
    @CanIgnoreReturnValue
    private GroupImageGalleryFragment injectGroupImageGalleryFragment(GroupImageGalleryFragment instance) {
      // This fragment takes both the modern and the older core API. They come from separate
      // methods, so each member gets its own value.
      GroupImageGalleryFragment_MembersInjector.injectModernCoreApi(instance, modernCoreApi());
      GroupImageGalleryFragment_MembersInjector.injectCoreApi(instance, coreApi());
      GroupImageGalleryFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      GroupImageGalleryFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private GroupInviteAcceptanceFragment injectGroupInviteAcceptanceFragment(
        GroupInviteAcceptanceFragment instance) {
      GroupInviteAcceptanceFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      GroupInviteAcceptanceFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      GroupInviteAcceptanceFragment_MembersInjector.injectCoreApi(instance, coreApi());
      // This fragment takes the job manager and the current user metadata as well, which the group
      // invite link activity below does not.
      GroupInviteAcceptanceFragment_MembersInjector.injectBackgroundJobManager(instance, jobManagerProvider.get());
      GroupInviteAcceptanceFragment_MembersInjector.injectCurrentUserMetadata(instance, currentUserMetadataProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private GroupInviteHandlingActivity injectGroupInviteHandlingActivity(
        GroupInviteHandlingActivity instance) {
      GroupInviteHandlingActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      GroupInviteHandlingActivity_MembersInjector.injectJobManager(instance, jobManagerProvider.get());
      GroupInviteHandlingActivity_MembersInjector.injectCoreApi(instance, coreApi());
      return instance;
    }

    @CanIgnoreReturnValue
    private GroupInviteLinkActivity injectGroupInviteLinkActivity(GroupInviteLinkActivity instance) {
      GroupInviteLinkActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      GroupInviteLinkActivity_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      GroupInviteLinkActivity_MembersInjector.injectCoreApi(instance, coreApi());
      return instance;
    }

    @CanIgnoreReturnValue
    private GroupNotesFragment injectGroupNotesFragment(GroupNotesFragment instance) {
      GroupNotesFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      // The value passed is the factory from groupNotesViewModelFactoryProvider, not a built view
      // model, whatever the member name says. The fragment has to create the view model from that
      // factory itself.
      GroupNotesFragment_MembersInjector.injectGroupNotesViewModel(instance, groupNotesViewModelFactoryProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private GroupTotals injectGroupTotals(GroupTotals instance) {
      GroupTotals_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      GroupTotals_MembersInjector.injectCurrencyRepository(instance, currencyRepositoryProvider.get());
      GroupTotals_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private HalfSheetModuleDialogFragment injectHalfSheetModuleDialogFragment(
        HalfSheetModuleDialogFragment instance) {
      HalfSheetModuleDialogFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      HalfSheetModuleDialogFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      HalfSheetModuleDialogFragment_MembersInjector.injectModernCoreApi(instance, modernCoreApi());
      // The navigation request handler comes from a method call on the component, not a Provider
      // field. It is resolved fresh each time a dialog is injected.
      HalfSheetModuleDialogFragment_MembersInjector.injectNavigationRequestHandler(instance, navigationRequestHandler());
      return instance;
    }

    @CanIgnoreReturnValue
    private ImageCaptureScreen injectImageCaptureScreen(ImageCaptureScreen instance) {
      // The permission register and feature availability also come from component methods, so each
      // injection asks the component again.
      ImageCaptureScreen_MembersInjector.injectPermissionRequestRegister(instance, permissionRequestRegister());
      ImageCaptureScreen_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      ImageCaptureScreen_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private ImportedTransactionDetailsModalFragment injectImportedTransactionDetailsModalFragment(
        ImportedTransactionDetailsModalFragment instance) {
      ImportedTransactionDetailsModalFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      ImportedTransactionDetailsModalFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      ImportedTransactionDetailsModalFragment_MembersInjector.injectCategoryRepository(instance, categoryRepositoryProvider.get());
      ImportedTransactionDetailsModalFragment_MembersInjector.injectCoreApi(instance, coreApi());
      return instance;
    }

    @CanIgnoreReturnValue
    private ImportedTransactionSourceOnboardingScreen injectImportedTransactionSourceOnboardingScreen(
        ImportedTransactionSourceOnboardingScreen instance) {
      ImportedTransactionSourceOnboardingScreen_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      // The factory for account connection view models is injected here and not a view model
      // instance. The same factory binding also serves the setting dialog and the view-all screen.
      ImportedTransactionSourceOnboardingScreen_MembersInjector.injectAccountConnectionViewModelFactory(instance, accountConnectionViewModelFactoryProvider.get());
      ImportedTransactionSourceOnboardingScreen_MembersInjector.injectModernCoreApi(instance, modernCoreApi());
      ImportedTransactionSourceOnboardingScreen_MembersInjector.injectEnrollmentApi(instance, enrollmentApi());
      ImportedTransactionSourceOnboardingScreen_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      ImportedTransactionSourceOnboardingScreen_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      return instance;
    }

    @CanIgnoreReturnValue
    private ImportedTransactionSourceSettingDialogFragment injectImportedTransactionSourceSettingDialogFragment(
        ImportedTransactionSourceSettingDialogFragment instance) {
      ImportedTransactionSourceSettingDialogFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      ImportedTransactionSourceSettingDialogFragment_MembersInjector.injectAccountConnectionViewModelFactory(instance, accountConnectionViewModelFactoryProvider.get());
      ImportedTransactionSourceSettingDialogFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      ImportedTransactionSourceSettingDialogFragment_MembersInjector.injectEnrollmentApi(instance, enrollmentApi());
      // This dialog gets its feature availability through featureAvailability(), while the
      // onboarding screen above uses getFeatureAvailability(). The two calls are separate methods
      // on the component.
      ImportedTransactionSourceSettingDialogFragment_MembersInjector.injectFeatureAvailability(instance, featureAvailability());
      return instance;
    }

    @CanIgnoreReturnValue
    private ImportedTransactionUpsellFragment injectImportedTransactionUpsellFragment(
        ImportedTransactionUpsellFragment instance) {
      ImportedTransactionUpsellFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      ImportedTransactionUpsellFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private ImportedTransactionsSplitModalFragment injectImportedTransactionsSplitModalFragment(
        ImportedTransactionsSplitModalFragment instance) {
      ImportedTransactionsSplitModalFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      ImportedTransactionsSplitModalFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      ImportedTransactionsSplitModalFragment_MembersInjector.injectCategoryRepository(instance, categoryRepositoryProvider.get());
      ImportedTransactionsSplitModalFragment_MembersInjector.injectModernCoreApi(instance, modernCoreApi());
      // This modal also uses featureAvailability(), as the source setting dialog does.
      ImportedTransactionsSplitModalFragment_MembersInjector.injectFeatureAvailability(instance, featureAvailability());
      return instance;
    }

    @CanIgnoreReturnValue
    private ImportedTransactionsViewAllScreen injectImportedTransactionsViewAllScreen(
        ImportedTransactionsViewAllScreen instance) {
      ImportedTransactionsViewAllScreen_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      ImportedTransactionsViewAllScreen_MembersInjector.injectCategoryRepository(instance, categoryRepositoryProvider.get());
      ImportedTransactionsViewAllScreen_MembersInjector.injectAccountConnectionViewModelFactory(instance, accountConnectionViewModelFactoryProvider.get());
      ImportedTransactionsViewAllScreen_MembersInjector.injectCoreApi(instance, coreApi());
      ImportedTransactionsViewAllScreen_MembersInjector.injectModernCoreApi(instance, modernCoreApi());
      ImportedTransactionsViewAllScreen_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      ImportedTransactionsViewAllScreen_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      ImportedTransactionsViewAllScreen_MembersInjector.injectEnrollmentApi(instance, enrollmentApi());
      ImportedTransactionsViewAllScreen_MembersInjector.injectNetworkStatusProvider(instance, networkStatusProvider.get());
      ImportedTransactionsViewAllScreen_MembersInjector.injectBackgroundJobManager(instance, jobManagerProvider.get());
      // The wallet card data loader is injected only into this screen among those shown.
      ImportedTransactionsViewAllScreen_MembersInjector.injectSensitiveWalletCardDataLoader(instance, sensitiveWalletCardDataLoaderProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private InviteAcceptanceActivity injectInviteAcceptanceActivity(InviteAcceptanceActivity instance) {
      InviteAcceptanceActivity_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      InviteAcceptanceActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      InviteAcceptanceActivity_MembersInjector.injectCoreApi(instance, coreApi());
      InviteAcceptanceActivity_MembersInjector.injectCurrentUserMetadata(instance, currentUserMetadataProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private InviteHandlingActivity injectInviteHandlingActivity(InviteHandlingActivity instance) {
      InviteHandlingActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      InviteHandlingActivity_MembersInjector.injectCurrentUserMetadata(instance, currentUserMetadataProvider.get());
      InviteHandlingActivity_MembersInjector.injectCoreApi(instance, coreApi());
      InviteHandlingActivity_MembersInjector.injectBackgroundJobManager(instance, jobManagerProvider.get());
      InviteHandlingActivity_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private ItemizationFragment injectItemizationFragment(ItemizationFragment instance) {
      // The itemization factory is the only member set on this fragment. Its view model must be
      // built from that factory.
      ItemizationFragment_MembersInjector.injectViewModelFactory(instance, itemizationViewModelFactoryProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private LiveSplitsHandlingActivity injectLiveSplitsHandlingActivity(
        LiveSplitsHandlingActivity instance) {
      // Eleven members are set on this activity, and several of them are factories rather than
      // finished objects.
      LiveSplitsHandlingActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      LiveSplitsHandlingActivity_MembersInjector.injectCurrentUserMetadata(instance, currentUserMetadataProvider.get());
      LiveSplitsHandlingActivity_MembersInjector.injectCoreApi(instance, coreApi());
      // jobManagerProvider.get() is called here and again below for a second member. The two
      // members hold the same object only if the job manager binding is scoped.
      LiveSplitsHandlingActivity_MembersInjector.injectBackgroundJobManager(instance, jobManagerProvider.get());
      LiveSplitsHandlingActivity_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      LiveSplitsHandlingActivity_MembersInjector.injectModernCoreApi(instance, modernCoreApi());
      LiveSplitsHandlingActivity_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      // The upload image binding passes its factory, not a view model.
      LiveSplitsHandlingActivity_MembersInjector.injectUploadImageViewModelFactory(instance, uploadImageViewModelFactoryProvider.get());
      // The value passed is the LiveSplitsViewModel factory, even though the member is named for
      // the view model.
      LiveSplitsHandlingActivity_MembersInjector.injectLiveSplitsViewModel(instance, liveSplitsViewModelFactoryProvider.get());
      LiveSplitsHandlingActivity_MembersInjector.injectJobManager(instance, jobManagerProvider.get());
      // Here too a factory is passed: the ScanReceiptViewModel factory goes into a member named
      // for the view model.
      LiveSplitsHandlingActivity_MembersInjector.injectScanReceiptViewModel(instance, scanReceiptViewModelFactoryProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private LogFileViewerScreen injectLogFileViewerScreen(LogFileViewerScreen instance) {
      // The data manager is the only member set on the log viewer screen.
      LogFileViewerScreen_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private LoggedOutHomeScreen injectLoggedOutHomeScreen(LoggedOutHomeScreen instance) {
      LoggedOutHomeScreen_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      // The phone utility comes from a component method, not a Provider field.
      LoggedOutHomeScreen_MembersInjector.injectPhoneUtil(instance, phoneUtil());
      LoggedOutHomeScreen_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      LoggedOutHomeScreen_MembersInjector.injectModernCoreApi(instance, modernCoreApi());
      LoggedOutHomeScreen_MembersInjector.injectNetworkStatus(instance, networkStatusProvider.get());
      // The preferences come from sharedPreferences(), also a component method, so this screen
      // does not go through a Provider field for them.
      LoggedOutHomeScreen_MembersInjector.injectPrefs(instance, sharedPreferences());
      // The heart beat and app tour data providers are injected only into this logged-out screen
      // among those shown.
      LoggedOutHomeScreen_MembersInjector.injectHeartBeatDataProvider(instance, heartBeatDataProvider.get());
      LoggedOutHomeScreen_MembersInjector.injectFeatureAvailability(instance, getFeatureAvailability());
      LoggedOutHomeScreen_MembersInjector.injectAppTourDataProvider(instance, appTourDataProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private LoginChallengeCodeEntryFragment injectLoginChallengeCodeEntryFragment(
        LoginChallengeCodeEntryFragment instance) {
      LoginChallengeCodeEntryFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
      // The event tracking and data manager members are set before the core API, as they are in
      // the other methods. Each call still stands on its own.
      LoginChallengeCodeEntryFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      // The fragment's core API slot is filled with the modern core API.
      LoginChallengeCodeEntryFragment_MembersInjector.injectCoreApi(instance, modernCoreApi());
      return instance;
    }
  }
}
