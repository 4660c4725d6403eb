/*
 * Hands a ZenrilorP2PIncentiveCelebrationDialogFragment one value from each of three providers.
 * The injector keeps the providers for its lifetime. injectMembers reads them in the order
 * dataManager, eventTracking, onboardingTrackingContext. It routes each value through a static
 * setter that writes the single matching field.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Takes the same three dependencies in the same order as the group invite injector, but targets
 * ZenrilorP2PIncentiveCelebrationDialogFragment.
 */
@QualifierMetadata
@DaggerGenerated
public final class ZenrilorP2PIncentiveCelebrationDialogFragment_MembersInjector implements MembersInjector<ZenrilorP2PIncentiveCelebrationDialogFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<OnboardingTrackingContext> onboardingTrackingContextProvider;

  /**
   * Only create reaches this constructor. It stores the providers as given, so a null provider is
   * accepted here and fails on first use.
   */
  private ZenrilorP2PIncentiveCelebrationDialogFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.onboardingTrackingContextProvider = onboardingTrackingContextProvider;
  }

  public static MembersInjector<ZenrilorP2PIncentiveCelebrationDialogFragment> create(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider) {
    return new ZenrilorP2PIncentiveCelebrationDialogFragment_MembersInjector(dataManagerProvider, eventTrackingProvider, onboardingTrackingContextProvider);
  }

  /**
   * With a null instance the first get() still runs and the NullPointerException comes from
   * injectDataManager, so dataManagerProvider has already been queried.
   */
  @Override
  public void injectMembers(ZenrilorP2PIncentiveCelebrationDialogFragment instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectOnboardingTrackingContext(instance, onboardingTrackingContextProvider.get());
  }

  /**
   * Code in this package can call this directly to replace one dependency, for example with a fake
   * DataManager, without building the injector. The annotation records the target field's full
   * name.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PIncentiveCelebrationDialogFragment.dataManager")
  public static void injectDataManager(ZenrilorP2PIncentiveCelebrationDialogFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PIncentiveCelebrationDialogFragment.eventTracking")
  public static void injectEventTracking(ZenrilorP2PIncentiveCelebrationDialogFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  /**
   * This is the last write in injectMembers, so it runs only after dataManager and eventTracking
   * have been set without error.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PIncentiveCelebrationDialogFragment.onboardingTrackingContext")
  public static void injectOnboardingTrackingContext(
      ZenrilorP2PIncentiveCelebrationDialogFragment instance,
      OnboardingTrackingContext onboardingTrackingContext) {
    instance.onboardingTrackingContext = onboardingTrackingContext;
  }
}
