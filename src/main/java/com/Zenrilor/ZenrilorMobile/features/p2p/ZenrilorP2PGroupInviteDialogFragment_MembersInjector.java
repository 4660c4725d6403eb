/*
 * Assigns three provider results, one field each, onto a ZenrilorP2PGroupInviteDialogFragment.
 * create builds the injector through a private constructor that stores the providers.
 * injectMembers pulls one value from each provider and passes it to a static setter. Each setter
 * is a plain field assignment with no checks.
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
 * Sets dataManager, eventTracking and onboardingTrackingContext on a
 * ZenrilorP2PGroupInviteDialogFragment, in that order.
 */
@QualifierMetadata
@DaggerGenerated
public final class ZenrilorP2PGroupInviteDialogFragment_MembersInjector implements MembersInjector<ZenrilorP2PGroupInviteDialogFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<OnboardingTrackingContext> onboardingTrackingContextProvider;

  /**
   * Parameter order matches create and the field order. Swapping two arguments would not compile,
   * because each Provider has a distinct type.
   */
  private ZenrilorP2PGroupInviteDialogFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.onboardingTrackingContextProvider = onboardingTrackingContextProvider;
  }

  public static MembersInjector<ZenrilorP2PGroupInviteDialogFragment> create(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider) {
    return new ZenrilorP2PGroupInviteDialogFragment_MembersInjector(dataManagerProvider, eventTrackingProvider, onboardingTrackingContextProvider);
  }

  /**
   * Each call asks every provider again, so injecting two fragments with one injector takes two
   * values from each provider. If dataManagerProvider.get() throws, no field is set. If a later
   * get() throws, the earlier fields keep their new values.
   */
  @Override
  public void injectMembers(ZenrilorP2PGroupInviteDialogFragment instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectOnboardingTrackingContext(instance, onboardingTrackingContextProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PGroupInviteDialogFragment.dataManager")
  public static void injectDataManager(ZenrilorP2PGroupInviteDialogFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PGroupInviteDialogFragment.eventTracking")
  public static void injectEventTracking(ZenrilorP2PGroupInviteDialogFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  /**
   * Overwrites whatever the field held: calling it twice leaves the second value, and passing null
   * stores null.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PGroupInviteDialogFragment.onboardingTrackingContext")
  public static void injectOnboardingTrackingContext(
      ZenrilorP2PGroupInviteDialogFragment instance,
      OnboardingTrackingContext onboardingTrackingContext) {
    instance.onboardingTrackingContext = onboardingTrackingContext;
  }
}
