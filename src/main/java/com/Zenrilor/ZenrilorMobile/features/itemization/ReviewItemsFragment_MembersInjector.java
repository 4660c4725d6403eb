/*
 * Populates the DataManager, EventTracking and CrashReporter fields of a ReviewItemsFragment
 * through Dagger's MembersInjector. The injector keeps one final Provider per dependency. On
 * injectMembers it reads all three providers in turn and routes each value through a static setter
 * named after its field, and that setter writes into the fragment. Nothing is cached between
 * calls: every injection fetches fresh results from the providers.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization;

import com.Zenrilor.ZenrilorMobile.crash.CrashReporter;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ReviewItemsFragment_MembersInjector implements MembersInjector<ReviewItemsFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  public ReviewItemsFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider, Provider<CrashReporter> crashReporterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  /**
   * Returns a new injector on each call, typed as the MembersInjector interface, so callers get no
   * shared instance from it.
   */
  public static MembersInjector<ReviewItemsFragment> create(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new ReviewItemsFragment_MembersInjector(dataManagerProvider, eventTrackingProvider, crashReporterProvider);
  }

  /**
   * Every get() result is assigned unchecked, so a null from any provider ends up as a null field
   * on the fragment.
   */
  @Override
  public void injectMembers(ReviewItemsFragment instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectCrashReporter(instance, crashReporterProvider.get());
  }

  /**
   * Writing instance.dataManager directly requires that field to be non-private and reachable from
   * this package, which ReviewItemsFragment shares.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.itemization.ReviewItemsFragment.dataManager")
  public static void injectDataManager(ReviewItemsFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.itemization.ReviewItemsFragment.eventTracking")
  public static void injectEventTracking(ReviewItemsFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.itemization.ReviewItemsFragment.crashReporter")
  public static void injectCrashReporter(ReviewItemsFragment instance,
      CrashReporter crashReporter) {
    instance.crashReporter = crashReporter;
  }
}
