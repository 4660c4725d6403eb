/*
 * Sets eventTracking and then dataManager on ZenrilorWalletPhysicalCardDetailsFragment:
 * injectMembers reads one value from each stored provider and hands it to a static helper that
 * assigns the field.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ZenrilorWalletPhysicalCardDetailsFragment_MembersInjector implements MembersInjector<ZenrilorWalletPhysicalCardDetailsFragment> {
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  /**
   * Private, so create is the only way to build one, and nothing is resolved until injectMembers
   * calls get.
   */
  private ZenrilorWalletPhysicalCardDetailsFragment_MembersInjector(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<ZenrilorWalletPhysicalCardDetailsFragment> create(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider) {
    return new ZenrilorWalletPhysicalCardDetailsFragment_MembersInjector(eventTrackingProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(ZenrilorWalletPhysicalCardDetailsFragment instance) {
    // Order matters only on failure: if the event tracking provider throws, dataManager is not
    // set.
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  /**
   * Both helpers assign directly, so the fields must not be private. Calling them by hand bypasses
   * the providers.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletPhysicalCardDetailsFragment.eventTracking")
  public static void injectEventTracking(ZenrilorWalletPhysicalCardDetailsFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletPhysicalCardDetailsFragment.dataManager")
  public static void injectDataManager(ZenrilorWalletPhysicalCardDetailsFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
