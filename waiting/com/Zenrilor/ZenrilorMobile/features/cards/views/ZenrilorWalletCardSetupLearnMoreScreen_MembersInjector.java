/*
 * Sets the event tracking and API fields of the learn-more card setup screen. The constructor or
 * create keeps the providers. injectMembers pulls one value from each, tracking first, and writes
 * it through the static setter for that field. The setters can also be called alone with a ready
 * value.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views;

import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ZenrilorWalletCardSetupLearnMoreScreen_MembersInjector implements MembersInjector<ZenrilorWalletCardSetupLearnMoreScreen> {
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  public ZenrilorWalletCardSetupLearnMoreScreen_MembersInjector(
      Provider<EventTracking> eventTrackingProvider, Provider<ModernCoreApi> modernCoreApiProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
  }

  public static MembersInjector<ZenrilorWalletCardSetupLearnMoreScreen> create(
      Provider<EventTracking> eventTrackingProvider, Provider<ModernCoreApi> modernCoreApiProvider) {
    return new ZenrilorWalletCardSetupLearnMoreScreen_MembersInjector(eventTrackingProvider, modernCoreApiProvider);
  }

  /**
   * Runs get() on both providers every time it is called, so injecting the same screen twice
   * replaces both fields with whatever the providers return at that moment.
   */
  @Override
  public void injectMembers(ZenrilorWalletCardSetupLearnMoreScreen instance) {
    injectEventTracking(instance, eventTrackingProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardSetupLearnMoreScreen.eventTracking")
  public static void injectEventTracking(ZenrilorWalletCardSetupLearnMoreScreen instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  /**
   * A direct field write with no null check, so a null argument leaves the field null.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardSetupLearnMoreScreen.modernCoreApi")
  public static void injectModernCoreApi(ZenrilorWalletCardSetupLearnMoreScreen instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }
}
