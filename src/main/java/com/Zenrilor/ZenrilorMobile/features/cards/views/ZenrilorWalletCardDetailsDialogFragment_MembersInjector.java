/*
 * Fills three fields of a ZenrilorWalletCardDetailsDialogFragment: a DataManager, an EventTracking
 * and a SensitiveWalletCardDataLoader, from providers captured by create. injectMembers asks each
 * provider in turn and passes the value to a matching static injector that writes one field. The
 * static injectors can also be called on their own to set a single field.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.cards.data.SensitiveWalletCardDataLoader;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ZenrilorWalletCardDetailsDialogFragment_MembersInjector implements MembersInjector<ZenrilorWalletCardDetailsDialogFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<SensitiveWalletCardDataLoader> sensitiveWalletCardDataLoaderProvider;

  private ZenrilorWalletCardDetailsDialogFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<SensitiveWalletCardDataLoader> sensitiveWalletCardDataLoaderProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.sensitiveWalletCardDataLoaderProvider = sensitiveWalletCardDataLoaderProvider;
  }

  @Override
  public void injectMembers(ZenrilorWalletCardDetailsDialogFragment instance) {
    // Fields are set in the order dataManager, eventTracking, sensitiveWalletCardDataLoader. If a
    // provider throws, fields earlier in that order stay set and later ones are left untouched.
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectSensitiveWalletCardDataLoader(instance, sensitiveWalletCardDataLoaderProvider.get());
  }

  /**
   * This is the only way to obtain the injector, since the constructor is private. Arguments are
   * stored as given, and no provider is queried until injectMembers runs.
   */
  public static MembersInjector<ZenrilorWalletCardDetailsDialogFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<SensitiveWalletCardDataLoader> sensitiveWalletCardDataLoaderProvider) {
    return new ZenrilorWalletCardDetailsDialogFragment_MembersInjector(dataManagerProvider, eventTrackingProvider, sensitiveWalletCardDataLoaderProvider);
  }

  /**
   * Each static injector writes its field directly with no null check, so these fields must be
   * non-private. The annotation names the target field.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardDetailsDialogFragment.dataManager")
  public static void injectDataManager(ZenrilorWalletCardDetailsDialogFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardDetailsDialogFragment.eventTracking")
  public static void injectEventTracking(ZenrilorWalletCardDetailsDialogFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  /**
   * Overwrites any loader already in the field.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardDetailsDialogFragment.sensitiveWalletCardDataLoader")
  public static void injectSensitiveWalletCardDataLoader(
      ZenrilorWalletCardDetailsDialogFragment instance,
      SensitiveWalletCardDataLoader sensitiveWalletCardDataLoader) {
    instance.sensitiveWalletCardDataLoader = sensitiveWalletCardDataLoader;
  }
}
