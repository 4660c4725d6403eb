/*
 * Fills three dependency fields of the P2P tour fragment. injectMembers takes one value from each
 * provider, in the order tracking context, event tracking, data manager, and writes it through a
 * static setter. Unlike the other P2P injectors, it has no enrollment API or feature availability
 * provider.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Sets the three injected fields of a ZenrilorP2PTourFragment: tracking context, event tracking
 * and data manager.
 */
public final class ZenrilorP2PTourFragment_MembersInjector implements MembersInjector<ZenrilorP2PTourFragment> {
  /**
   * This tracking context type comes from the p2p.eventtracking package, not onboarding.utils as
   * in the other injectors. The two are separate types, so a provider of one cannot be passed in
   * place of the other.
   */
  private final Provider<OnboardingTrackingContext> onboardingTrackingContextProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  public ZenrilorP2PTourFragment_MembersInjector(
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<DataManager> dataManagerProvider) {
    this.onboardingTrackingContextProvider = onboardingTrackingContextProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<ZenrilorP2PTourFragment> create(
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<DataManager> dataManagerProvider) {
      return new ZenrilorP2PTourFragment_MembersInjector(onboardingTrackingContextProvider, eventTrackingProvider, dataManagerProvider);
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PTourFragment.dataManager")
  public static void injectDataManager(ZenrilorP2PTourFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PTourFragment.eventTracking")
  public static void injectEventTracking(ZenrilorP2PTourFragment instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  /**
   * The parameter is the p2p.eventtracking tracking context. The value is written to the field
   * directly, with no null check.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PTourFragment.onboardingTrackingContext")
  public static void injectOnboardingTrackingContext(ZenrilorP2PTourFragment instance, OnboardingTrackingContext onboardingTrackingContext) {
    instance.onboardingTrackingContext = onboardingTrackingContext;
  }

  /**
   * A throwing provider stops the sequence. For example, a failure in the event tracking provider
   * leaves the tracking context set and the data manager untouched.
   */
  @Override
  public void injectMembers(ZenrilorP2PTourFragment instance) {
    injectOnboardingTrackingContext(instance, onboardingTrackingContextProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }
}
