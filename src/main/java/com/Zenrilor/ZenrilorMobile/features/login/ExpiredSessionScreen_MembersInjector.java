/*
 * Sets the DataManager, EventTracking and CurrentUserMetadata fields of an ExpiredSessionScreen
 * that already exists. create stores the three providers. Each injectMembers call then asks every
 * provider for a value and passes it to a static setter that assigns one field directly, so those
 * fields must be visible from this package. The providers are queried again on every injection, so
 * whether two screens share an object depends on the providers.
 */
package com.Zenrilor.ZenrilorMobile.features.login;

import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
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
public final class ExpiredSessionScreen_MembersInjector implements MembersInjector<ExpiredSessionScreen> {
  // None of the three providers is checked for null; a null one only fails with a
  // NullPointerException when injectMembers reaches its get.
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<CurrentUserMetadata> currentUserMetadataProvider;

  private ExpiredSessionScreen_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.currentUserMetadataProvider = currentUserMetadataProvider;
  }

  public static MembersInjector<ExpiredSessionScreen> create(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider) {
    return new ExpiredSessionScreen_MembersInjector(dataManagerProvider, eventTrackingProvider, currentUserMetadataProvider);
  }

  @Override
  public void injectMembers(ExpiredSessionScreen instance) {
    // The fields are set in this order. If a get throws, the fields after it stay as they were;
    // for example, an eventTracking failure leaves currentUserMetadata unset.
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectCurrentUserMetadata(instance, currentUserMetadataProvider.get());
  }

  // Each setter assigns its value without checks, so it can set one field alone, and a null
  // argument clears the field.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.ExpiredSessionScreen.dataManager")
  public static void injectDataManager(ExpiredSessionScreen instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.ExpiredSessionScreen.eventTracking")
  public static void injectEventTracking(ExpiredSessionScreen instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.login.ExpiredSessionScreen.currentUserMetadata")
  public static void injectCurrentUserMetadata(ExpiredSessionScreen instance,
      CurrentUserMetadata currentUserMetadata) {
    instance.currentUserMetadata = currentUserMetadata;
  }
}
