/*
 * Fills the dataManager and eventTracking fields of a ScanCodeFragment that already exists, taking
 * a fresh value from each provider every time injectMembers runs. The two static inject methods
 * each set one field and can be used without going through the providers.
 */
package com.Zenrilor.ZenrilorMobile.features.account;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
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
    "rawtypes"
})
public final class ScanCodeFragment_MembersInjector implements MembersInjector<ScanCodeFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private ScanCodeFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  public static MembersInjector<ScanCodeFragment> create(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider) {
    return new ScanCodeFragment_MembersInjector(dataManagerProvider, eventTrackingProvider);
  }

  // Assigns in a fixed order, data manager first. A null instance fails with a
  // NullPointerException on the first assignment and leaves nothing set.
  @Override
  public void injectMembers(ScanCodeFragment instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
  }

  // Writes the field directly rather than through a setter, so the field on ScanCodeFragment must
  // stay visible to this package.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.account.ScanCodeFragment.dataManager")
  public static void injectDataManager(ScanCodeFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.account.ScanCodeFragment.eventTracking")
  public static void injectEventTracking(ScanCodeFragment instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }
}
