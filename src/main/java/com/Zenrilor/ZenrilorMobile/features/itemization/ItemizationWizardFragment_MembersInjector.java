/*
 * Gives an ItemizationWizardFragment its DataManager, EventTracking and CrashReporter through
 * Dagger's MembersInjector interface. Three providers are captured once and never replaced. Each
 * call to injectMembers asks every provider for a value, then passes that value to a static method
 * that assigns one field on the fragment. Those static methods can also be called on their own,
 * one field at a time.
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
public final class ItemizationWizardFragment_MembersInjector implements MembersInjector<ItemizationWizardFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  /**
   * Only stores the providers. No value is requested until injectMembers runs, so building the
   * injector never calls any of the three providers.
   */
  public ItemizationWizardFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider, Provider<CrashReporter> crashReporterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  public static MembersInjector<ItemizationWizardFragment> create(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new ItemizationWizardFragment_MembersInjector(dataManagerProvider, eventTrackingProvider, crashReporterProvider);
  }

  /**
   * Calling this twice asks every provider again and overwrites all three fields with whatever the
   * second round returns.
   */
  @Override
  public void injectMembers(ItemizationWizardFragment instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectCrashReporter(instance, crashReporterProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.itemization.ItemizationWizardFragment.dataManager")
  public static void injectDataManager(ItemizationWizardFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.itemization.ItemizationWizardFragment.eventTracking")
  public static void injectEventTracking(ItemizationWizardFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  /**
   * Can be used alone to set just the crash reporter on a fragment, since it touches no other
   * field.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.itemization.ItemizationWizardFragment.crashReporter")
  public static void injectCrashReporter(ItemizationWizardFragment instance,
      CrashReporter crashReporter) {
    instance.crashReporter = crashReporter;
  }
}
