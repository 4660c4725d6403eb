/*
 * Sets the two dependency fields of a ZenrilorP2PFundingSourceConnectionOptionsDialogFragment from
 * stored providers. create records the providers. injectMembers calls get() on each and passes the
 * value to a static method that writes that one field.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p;

import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ZenrilorP2PFundingSourceConnectionOptionsDialogFragment_MembersInjector implements MembersInjector<ZenrilorP2PFundingSourceConnectionOptionsDialogFragment> {
  private final Provider<OnboardingTrackingContext> onboardingTrackingContextProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  /**
   * The two parameter types differ, so swapping them does not compile. create is the only caller.
   */
  private ZenrilorP2PFundingSourceConnectionOptionsDialogFragment_MembersInjector(
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<EventTracking> eventTrackingProvider) {
    this.onboardingTrackingContextProvider = onboardingTrackingContextProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  public static MembersInjector<ZenrilorP2PFundingSourceConnectionOptionsDialogFragment> create(
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<EventTracking> eventTrackingProvider) {
    return new ZenrilorP2PFundingSourceConnectionOptionsDialogFragment_MembersInjector(onboardingTrackingContextProvider, eventTrackingProvider);
  }

  /**
   * The field is assigned directly, so eventTracking on the fragment must be non-private and
   * visible from this package.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundingSourceConnectionOptionsDialogFragment.eventTracking")
  public static void injectEventTracking(
      ZenrilorP2PFundingSourceConnectionOptionsDialogFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundingSourceConnectionOptionsDialogFragment.onboardingTrackingContext")
  public static void injectOnboardingTrackingContext(
      ZenrilorP2PFundingSourceConnectionOptionsDialogFragment instance,
      OnboardingTrackingContext onboardingTrackingContext) {
    instance.onboardingTrackingContext = onboardingTrackingContext;
  }

  /**
   * The tracking context is written first. If its provider throws, eventTracking is left
   * unchanged. Each call asks both providers again.
   */
  @Override
  public void injectMembers(ZenrilorP2PFundingSourceConnectionOptionsDialogFragment instance) {
    injectOnboardingTrackingContext(instance, onboardingTrackingContextProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
  }
}
