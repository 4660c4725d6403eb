/*
 * Builds ZenrilorWalletCardPinViewModel instances by merging three values the caller supplies per
 * call with three dependencies drawn from stored providers. Instances come from create, and
 * ZenrilorWalletCardSetPinScreen_ZenrilorWalletCardPinViewModel_Factory_Impl holds one and calls
 * its get.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views;

import androidx.lifecycle.SavedStateHandle;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ZenrilorWalletCardSetPinScreen_ZenrilorWalletCardPinViewModel_Factory {
  /**
   * Held as providers rather than values, so each get call asks for its dependencies at that
   * moment.
   */
  private final Provider<EnrollmentApi> enrollmentApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private ZenrilorWalletCardSetPinScreen_ZenrilorWalletCardPinViewModel_Factory(
      Provider<EnrollmentApi> enrollmentApiProvider, Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider) {
    this.enrollmentApiProvider = enrollmentApiProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  /**
   * The saved state, error handler and alert handler pass straight through. enrollmentApi,
   * dataManager and eventTracking are fetched from their providers on each call, and then all six
   * go to newInstance in constructor order.
   */
  public ZenrilorWalletCardSetPinScreen.ZenrilorWalletCardPinViewModel get(SavedStateHandle savedStateHandle,
      ZenrilorWalletCardSetPinScreen.PinErrorHandler pinErrorHandler,
      ZenrilorWalletCardSetPinScreen.AlertHandler alertHandler) {
    return newInstance(savedStateHandle, pinErrorHandler, alertHandler, enrollmentApiProvider.get(), dataManagerProvider.get(), eventTrackingProvider.get());
  }

  public static ZenrilorWalletCardSetPinScreen_ZenrilorWalletCardPinViewModel_Factory create(
      Provider<EnrollmentApi> enrollmentApiProvider, Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider) {
    return new ZenrilorWalletCardSetPinScreen_ZenrilorWalletCardPinViewModel_Factory(enrollmentApiProvider, dataManagerProvider, eventTrackingProvider);
  }

  /**
   * Calls the view model constructor with the six values as given, with no providers involved, so
   * a view model can be built from hand-made dependencies.
   */
  public static ZenrilorWalletCardSetPinScreen.ZenrilorWalletCardPinViewModel newInstance(SavedStateHandle savedStateHandle,
      ZenrilorWalletCardSetPinScreen.PinErrorHandler pinErrorHandler,
      ZenrilorWalletCardSetPinScreen.AlertHandler alertHandler, EnrollmentApi enrollmentApi,
      DataManager dataManager, EventTracking eventTracking) {
    return new ZenrilorWalletCardSetPinScreen.ZenrilorWalletCardPinViewModel(savedStateHandle, pinErrorHandler, alertHandler, enrollmentApi, dataManager, eventTracking);
  }
}
