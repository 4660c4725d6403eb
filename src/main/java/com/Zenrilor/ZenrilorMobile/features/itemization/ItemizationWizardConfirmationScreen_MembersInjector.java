/*
 * Sets the DataManager, EventTracking and CrashReporter fields of an
 * ItemizationWizardConfirmationScreen through Dagger's MembersInjector contract. The three
 * providers are fixed when the injector is built, either by the constructor or by the create
 * factory, which returns the same kind of object typed as the interface. injectMembers draws one
 * value from each provider and hands it to a static setter, which assigns the matching field in
 * place.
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
public final class ItemizationWizardConfirmationScreen_MembersInjector implements MembersInjector<ItemizationWizardConfirmationScreen> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  public ItemizationWizardConfirmationScreen_MembersInjector(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<CrashReporter> crashReporterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  public static MembersInjector<ItemizationWizardConfirmationScreen> create(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new ItemizationWizardConfirmationScreen_MembersInjector(dataManagerProvider, eventTrackingProvider, crashReporterProvider);
  }

  /**
   * Injection runs in a fixed order: data manager, then event tracking, then crash reporter. A
   * provider that throws stops the chain, so the fields before it stay set and the fields after it
   * are left untouched.
   */
  @Override
  public void injectMembers(ItemizationWizardConfirmationScreen instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectCrashReporter(instance, crashReporterProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.itemization.ItemizationWizardConfirmationScreen.dataManager")
  public static void injectDataManager(ItemizationWizardConfirmationScreen instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.itemization.ItemizationWizardConfirmationScreen.eventTracking")
  public static void injectEventTracking(ItemizationWizardConfirmationScreen instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  /**
   * The field named in the signature annotation must be the field this method writes. Because the
   * assignment reaches the field directly, crashReporter has to be visible from this package
   * rather than private.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.itemization.ItemizationWizardConfirmationScreen.crashReporter")
  public static void injectCrashReporter(ItemizationWizardConfirmationScreen instance,
      CrashReporter crashReporter) {
    instance.crashReporter = crashReporter;
  }
}
