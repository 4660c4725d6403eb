/*
 * Connects six providers to six fields of a ZenrilorSplashScreen: data manager, background job
 * manager, event tracker, onboarding tracking context, current user metadata and core API. create
 * is the public entry point and returns the injector typed as a MembersInjector. injectMembers
 * walks the providers in declaration order and routes each value through a one-line static setter.
 * Each setter names its target field in a signature annotation and writes it directly, so renaming
 * a field or making it private requires changing the matching setter as well.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Fills six injected fields on a ZenrilorSplashScreen. The constructor only stores the providers,
 * so no dependency is created until injectMembers runs.
 */
@QualifierMetadata
@DaggerGenerated
public final class ZenrilorSplashScreen_MembersInjector implements MembersInjector<ZenrilorSplashScreen> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<BackgroundJobManager> jobManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<OnboardingTrackingContext> onboardingTrackingContextProvider;

  private final Provider<CurrentUserMetadata> currentUserMetadataProvider;

  private final Provider<CoreApi> coreApiProvider;

  private ZenrilorSplashScreen_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<BackgroundJobManager> jobManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider, Provider<CoreApi> coreApiProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.jobManagerProvider = jobManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.onboardingTrackingContextProvider = onboardingTrackingContextProvider;
    this.currentUserMetadataProvider = currentUserMetadataProvider;
    this.coreApiProvider = coreApiProvider;
  }

  /**
   * Takes the six providers in the same order as the constructor. All six types differ, so passing
   * them out of order is a compile error rather than a silent miswiring.
   */
  public static MembersInjector<ZenrilorSplashScreen> create(
      Provider<DataManager> dataManagerProvider, Provider<BackgroundJobManager> jobManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider, Provider<CoreApi> coreApiProvider) {
    return new ZenrilorSplashScreen_MembersInjector(dataManagerProvider, jobManagerProvider, eventTrackingProvider, onboardingTrackingContextProvider, currentUserMetadataProvider, coreApiProvider);
  }

  @Override
  public void injectMembers(ZenrilorSplashScreen instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectJobManager(instance, jobManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    // Runs after eventTracking, so if this get throws, the first three fields are filled and the
    // last three are not.
    injectOnboardingTrackingContext(instance, onboardingTrackingContextProvider.get());
    injectCurrentUserMetadata(instance, currentUserMetadataProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.ZenrilorSplashScreen.dataManager")
  public static void injectDataManager(ZenrilorSplashScreen instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.ZenrilorSplashScreen.jobManager")
  public static void injectJobManager(ZenrilorSplashScreen instance,
      BackgroundJobManager jobManager) {
    instance.jobManager = jobManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.ZenrilorSplashScreen.eventTracking")
  public static void injectEventTracking(ZenrilorSplashScreen instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.ZenrilorSplashScreen.onboardingTrackingContext")
  public static void injectOnboardingTrackingContext(ZenrilorSplashScreen instance,
      OnboardingTrackingContext onboardingTrackingContext) {
    // Stores the reference as given, null included, with no copy or check.
    instance.onboardingTrackingContext = onboardingTrackingContext;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.ZenrilorSplashScreen.currentUserMetadata")
  public static void injectCurrentUserMetadata(ZenrilorSplashScreen instance,
      CurrentUserMetadata currentUserMetadata) {
    instance.currentUserMetadata = currentUserMetadata;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.ZenrilorSplashScreen.coreApi")
  public static void injectCoreApi(ZenrilorSplashScreen instance, CoreApi coreApi) {
    // Last field written, so once this line runs, all six fields have been set by this call.
    instance.coreApi = coreApi;
  }
}
