/*
 * Builds GroupNotesViewModel instances that need two values known only at call time, a
 * SavedStateHandle and a Group, plus four dependencies held as Dagger providers. create stores the
 * providers, get reads one value from each and hands all six values to newInstance, which calls
 * the constructor. GroupNotesViewModel_Factory_Impl wraps this class to present it as
 * GroupNotesViewModel.Factory.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group;

import androidx.lifecycle.SavedStateHandle;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Group;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GroupNotesViewModel_Factory {
  /**
   * Providers are kept instead of values so that each get call fetches its dependencies when that
   * view model is built.
   */
  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<Prefs_> prefsProvider;

  private GroupNotesViewModel_Factory(Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<Prefs_> prefsProvider) {
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.prefsProvider = prefsProvider;
  }

  public static GroupNotesViewModel_Factory create(Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<Prefs_> prefsProvider) {
    return new GroupNotesViewModel_Factory(modernCoreApiProvider, dataManagerProvider, eventTrackingProvider, prefsProvider);
  }

  /**
   * Argument order must match the GroupNotesViewModel constructor: the two per-call values first,
   * then the API, data manager, tracking and prefs dependencies.
   */
  public static GroupNotesViewModel newInstance(SavedStateHandle savedStateHandle, Group group,
      ModernCoreApi modernCoreApi, DataManager dataManager, EventTracking eventTracking,
      Prefs_ prefs) {
    return new GroupNotesViewModel(savedStateHandle, group, modernCoreApi, dataManager, eventTracking, prefs);
  }

  /**
   * Every call reads all four providers again, so two view models built for different groups share
   * a dependency only when its binding hands back the same instance.
   */
  public GroupNotesViewModel get(SavedStateHandle savedStateHandle, Group group) {
    return newInstance(savedStateHandle, group, modernCoreApiProvider.get(), dataManagerProvider.get(), eventTrackingProvider.get(), prefsProvider.get());
  }
}
