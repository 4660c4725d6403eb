/*
 * Fills five fields of an already constructed LiveSplitsFlow: its view model factory, file
 * manager, event tracking, background job manager and current user metadata. create stores one
 * provider per field. injectMembers resolves each provider once per call and hands the value to a
 * static setter, which writes the matching field directly. The setters can also be called one at a
 * time, and each InjectedFieldSignature names the field that setter writes.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits;

import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class LiveSplitsFlow_MembersInjector implements MembersInjector<LiveSplitsFlow> {
  // This provides the view model factory, not view models. LiveSplitsFlow receives the factory and
  // has to pass a SavedStateHandle and a ZenrilorFileManager itself whenever it creates a view
  // model.
  private final Provider<LiveSplitsFlowViewModel.Factory> viewModelFactoryProvider;

  private final Provider<ZenrilorFileManager> fileManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<BackgroundJobManager> jobManagerProvider;

  private final Provider<CurrentUserMetadata> currentUserMetadataProvider;

  private LiveSplitsFlow_MembersInjector(
      Provider<LiveSplitsFlowViewModel.Factory> viewModelFactoryProvider,
      Provider<ZenrilorFileManager> fileManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<BackgroundJobManager> jobManagerProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.fileManagerProvider = fileManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.jobManagerProvider = jobManagerProvider;
    this.currentUserMetadataProvider = currentUserMetadataProvider;
  }

  // The providers must be given in the same order as the fields they fill. The result is typed
  // only as MembersInjector of LiveSplitsFlow.
  public static MembersInjector<LiveSplitsFlow> create(
      Provider<LiveSplitsFlowViewModel.Factory> viewModelFactoryProvider,
      Provider<ZenrilorFileManager> fileManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<BackgroundJobManager> jobManagerProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider) {
    return new LiveSplitsFlow_MembersInjector(viewModelFactoryProvider, fileManagerProvider, eventTrackingProvider, jobManagerProvider, currentUserMetadataProvider);
  }

  @Override
  public void injectMembers(LiveSplitsFlow instance) {
    // Fields are set one after another, each from a fresh provider call. If a provider throws, the
    // fields set before it keep their new values and the later ones stay as they were.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectFileManager(instance, fileManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectJobManager(instance, jobManagerProvider.get());
    injectCurrentUserMetadata(instance, currentUserMetadataProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsFlow.viewModelFactory")
  public static void injectViewModelFactory(LiveSplitsFlow instance,
      LiveSplitsFlowViewModel.Factory viewModelFactory) {
    // This is a plain field assignment, so LiveSplitsFlow.viewModelFactory must be visible from
    // this package, that is, not private. The same holds for the other four fields.
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsFlow.fileManager")
  public static void injectFileManager(LiveSplitsFlow instance, ZenrilorFileManager fileManager) {
    // The view model factory takes a ZenrilorFileManager on each create call instead of from a
    // provider. This injected field gives LiveSplitsFlow a file manager it can pass there.
    instance.fileManager = fileManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsFlow.eventTracking")
  public static void injectEventTracking(LiveSplitsFlow instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsFlow.jobManager")
  public static void injectJobManager(LiveSplitsFlow instance, BackgroundJobManager jobManager) {
    // Each setter writes exactly one field and reads nothing else from the instance, so the
    // setters can run in any order when called directly.
    instance.jobManager = jobManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsFlow.currentUserMetadata")
  public static void injectCurrentUserMetadata(LiveSplitsFlow instance,
      CurrentUserMetadata currentUserMetadata) {
    // No null check is made here or in injectMembers. Whatever the provider returns is stored as
    // is.
    instance.currentUserMetadata = currentUserMetadata;
  }
}
