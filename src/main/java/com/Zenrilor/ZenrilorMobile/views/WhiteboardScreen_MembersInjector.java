/*
 * Injects a DataManager and an EventTracking into a WhiteboardScreen. create builds the injector
 * around two providers. injectMembers fetches one value from each and hands it to the matching
 * static setter. The setters can also be used alone to set one field with a known value.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class WhiteboardScreen_MembersInjector implements MembersInjector<WhiteboardScreen> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private WhiteboardScreen_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  public static MembersInjector<WhiteboardScreen> create(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider) {
    return new WhiteboardScreen_MembersInjector(dataManagerProvider, eventTrackingProvider);
  }

  @Override
  public void injectMembers(WhiteboardScreen instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.WhiteboardScreen.dataManager")
  public static void injectDataManager(WhiteboardScreen instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  /**
   * Direct assignment, so WhiteboardScreen.eventTracking must be visible within this package for
   * this line to compile.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.WhiteboardScreen.eventTracking")
  public static void injectEventTracking(WhiteboardScreen instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }
}
