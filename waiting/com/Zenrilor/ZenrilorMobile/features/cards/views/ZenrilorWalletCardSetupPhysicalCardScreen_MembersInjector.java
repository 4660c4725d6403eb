/*
 * Sets the event tracking and data manager fields of the physical card setup screen. The
 * constructor or create keeps the two providers unresolved. injectMembers asks each for a value,
 * tracking first, and passes it to the static setter that writes the matching field. The setters
 * can also be called alone when a value is already at hand.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ZenrilorWalletCardSetupPhysicalCardScreen_MembersInjector implements MembersInjector<ZenrilorWalletCardSetupPhysicalCardScreen> {
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  public ZenrilorWalletCardSetupPhysicalCardScreen_MembersInjector(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<ZenrilorWalletCardSetupPhysicalCardScreen> create(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider) {
    return new ZenrilorWalletCardSetupPhysicalCardScreen_MembersInjector(eventTrackingProvider, dataManagerProvider);
  }

  /**
   * Tracking is resolved and set before the data manager, so an exception from the second provider
   * leaves eventTracking already assigned.
   */
  @Override
  public void injectMembers(ZenrilorWalletCardSetupPhysicalCardScreen instance) {
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  /**
   * Assigns the field from outside the class, which requires dataManager to be non-private in the
   * screen, within this package.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardSetupPhysicalCardScreen.dataManager")
  public static void injectDataManager(ZenrilorWalletCardSetupPhysicalCardScreen instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardSetupPhysicalCardScreen.eventTracking")
  public static void injectEventTracking(ZenrilorWalletCardSetupPhysicalCardScreen instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }
}
