/*
 * Fills a CountryPickerScreen's two injected fields through Dagger's MembersInjector contract.
 * create stores one provider per dependency. injectMembers then pulls a value from each provider
 * and hands it to a static setter that writes the screen's field directly.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class CountryPickerScreen_MembersInjector implements MembersInjector<CountryPickerScreen> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  /**
   * Private, so create is the only way to build one. The providers are kept as given and are not
   * resolved until injection runs.
   */
  private CountryPickerScreen_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  public static MembersInjector<CountryPickerScreen> create(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider) {
    return new CountryPickerScreen_MembersInjector(dataManagerProvider, eventTrackingProvider);
  }

  @Override
  public void injectMembers(CountryPickerScreen instance) {
    // The data manager is set before event tracking. If the first get() throws, this call writes
    // neither field.
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.CountryPickerScreen.dataManager")
  public static void injectDataManager(CountryPickerScreen instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.CountryPickerScreen.eventTracking")
  public static void injectEventTracking(CountryPickerScreen instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }
}
