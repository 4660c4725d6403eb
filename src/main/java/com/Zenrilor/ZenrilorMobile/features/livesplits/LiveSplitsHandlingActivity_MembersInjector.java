/*
 * Fills the dependency fields of a LiveSplitsHandlingActivity that already exists, under Dagger's
 * MembersInjector contract. A caller builds the injector once through create with eleven
 * providers. Each later injectMembers call then pulls one value from every provider and hands it
 * to a static setter, which writes one field of the activity. The providers are kept for the
 * injector's whole life and asked again on every injection, so whether two activities share an
 * object depends on each provider, not on this class. The static setters can also be called on
 * their own to write a single field.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits;

import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt.ScanReceiptViewModel;
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadImageViewModel;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * The activity is never constructed here, so it must already exist when injection runs. Every
 * target field must be reachable from this package, because the setters assign the fields
 * directly.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LiveSplitsHandlingActivity_MembersInjector implements MembersInjector<LiveSplitsHandlingActivity> {
  // Each provider field is final and set once, in the constructor. None is checked for null, so a
  // null provider only fails when injectMembers calls its get.
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CurrentUserMetadata> currentUserMetadataProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<BackgroundJobManager> backgroundJobManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<UploadImageViewModel.Factory> uploadImageViewModelFactoryProvider;

  // This provider supplies a LiveSplitsViewModel.Factory, not a view model, and that factory is
  // what ends up in the activity's liveSplitsViewModel field.
  private final Provider<LiveSplitsViewModel.Factory> liveSplitsViewModelProvider;

  // This second BackgroundJobManager provider is separate from backgroundJobManagerProvider. The
  // activity's jobManager and backgroundJobManager fields hold the same object only if both
  // providers return it.
  private final Provider<BackgroundJobManager> jobManagerProvider;

  private final Provider<ScanReceiptViewModel.Factory> scanReceiptViewModelProvider;

  // The constructor is private, so instances come only from create, and it stores each provider
  // exactly as received.
  private LiveSplitsHandlingActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider,
      Provider<CoreApi> coreApiProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<UploadImageViewModel.Factory> uploadImageViewModelFactoryProvider,
      Provider<LiveSplitsViewModel.Factory> liveSplitsViewModelProvider,
      Provider<BackgroundJobManager> jobManagerProvider,
      Provider<ScanReceiptViewModel.Factory> scanReceiptViewModelProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.currentUserMetadataProvider = currentUserMetadataProvider;
    this.coreApiProvider = coreApiProvider;
    this.backgroundJobManagerProvider = backgroundJobManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.uploadImageViewModelFactoryProvider = uploadImageViewModelFactoryProvider;
    this.liveSplitsViewModelProvider = liveSplitsViewModelProvider;
    this.jobManagerProvider = jobManagerProvider;
    this.scanReceiptViewModelProvider = scanReceiptViewModelProvider;
  }

  // The parameters must line up with the constructor's order. backgroundJobManagerProvider and
  // jobManagerProvider share a type, so swapping those two still compiles and sends each provider
  // to the other field. Swapping any two of the other parameters fails to compile, since their
  // types all differ.
  public static MembersInjector<LiveSplitsHandlingActivity> create(
      Provider<DataManager> dataManagerProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider,
      Provider<CoreApi> coreApiProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<UploadImageViewModel.Factory> uploadImageViewModelFactoryProvider,
      Provider<LiveSplitsViewModel.Factory> liveSplitsViewModelProvider,
      Provider<BackgroundJobManager> jobManagerProvider,
      Provider<ScanReceiptViewModel.Factory> scanReceiptViewModelProvider) {
    return new LiveSplitsHandlingActivity_MembersInjector(dataManagerProvider, currentUserMetadataProvider, coreApiProvider, backgroundJobManagerProvider, eventTrackingProvider, modernCoreApiProvider, featureAvailabilityProvider, uploadImageViewModelFactoryProvider, liveSplitsViewModelProvider, jobManagerProvider, scanReceiptViewModelProvider);
  }

  @Override
  public void injectMembers(LiveSplitsHandlingActivity instance) {
    // The setters run in this fixed order, and each provider's get is called exactly once per
    // injection. If a get throws, every field after it keeps its old value. For example, a failure
    // in eventTrackingProvider leaves modernCoreApi through scanReceiptViewModel null on a fresh
    // activity.
    injectDataManager(instance, dataManagerProvider.get());
    injectCurrentUserMetadata(instance, currentUserMetadataProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectBackgroundJobManager(instance, backgroundJobManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectUploadImageViewModelFactory(instance, uploadImageViewModelFactoryProvider.get());
    injectLiveSplitsViewModel(instance, liveSplitsViewModelProvider.get());
    injectJobManager(instance, jobManagerProvider.get());
    injectScanReceiptViewModel(instance, scanReceiptViewModelProvider.get());
  }

  // The annotation records the fully qualified field this setter writes. This setter and the ten
  // below it assign the passed value with no null check, so passing null clears the field.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsHandlingActivity.dataManager")
  public static void injectDataManager(LiveSplitsHandlingActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsHandlingActivity.currentUserMetadata")
  public static void injectCurrentUserMetadata(LiveSplitsHandlingActivity instance,
      CurrentUserMetadata currentUserMetadata) {
    instance.currentUserMetadata = currentUserMetadata;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsHandlingActivity.coreApi")
  public static void injectCoreApi(LiveSplitsHandlingActivity instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsHandlingActivity.backgroundJobManager")
  public static void injectBackgroundJobManager(LiveSplitsHandlingActivity instance,
      BackgroundJobManager backgroundJobManager) {
    instance.backgroundJobManager = backgroundJobManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsHandlingActivity.eventTracking")
  public static void injectEventTracking(LiveSplitsHandlingActivity instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsHandlingActivity.modernCoreApi")
  public static void injectModernCoreApi(LiveSplitsHandlingActivity instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsHandlingActivity.featureAvailability")
  public static void injectFeatureAvailability(LiveSplitsHandlingActivity instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsHandlingActivity.uploadImageViewModelFactory")
  public static void injectUploadImageViewModelFactory(LiveSplitsHandlingActivity instance,
      UploadImageViewModel.Factory uploadImageViewModelFactory) {
    instance.uploadImageViewModelFactory = uploadImageViewModelFactory;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsHandlingActivity.liveSplitsViewModel")
  public static void injectLiveSplitsViewModel(LiveSplitsHandlingActivity instance,
      LiveSplitsViewModel.Factory liveSplitsViewModel) {
    instance.liveSplitsViewModel = liveSplitsViewModel;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsHandlingActivity.jobManager")
  public static void injectJobManager(LiveSplitsHandlingActivity instance,
      BackgroundJobManager jobManager) {
    // This writes jobManager only; backgroundJobManager is written by injectBackgroundJobManager.
    // Calling just one of the two setters leaves the other field untouched.
    instance.jobManager = jobManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsHandlingActivity.scanReceiptViewModel")
  public static void injectScanReceiptViewModel(LiveSplitsHandlingActivity instance,
      ScanReceiptViewModel.Factory scanReceiptViewModel) {
    instance.scanReceiptViewModel = scanReceiptViewModel;
  }
}
