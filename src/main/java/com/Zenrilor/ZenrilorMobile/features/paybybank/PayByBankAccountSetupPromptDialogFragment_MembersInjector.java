/*
 * Sets the two dependency fields of a PayByBankAccountSetupPromptDialogFragment instance.
 * injectMembers calls get on each stored provider and passes the result to a static method that
 * assigns one field. Those static methods may also be called alone with a ready value.
 */
package com.Zenrilor.ZenrilorMobile.features.paybybank;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class PayByBankAccountSetupPromptDialogFragment_MembersInjector implements MembersInjector<PayByBankAccountSetupPromptDialogFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  /**
   * Reached only through create. The providers are stored without a null check, so a null one
   * fails when injectMembers calls get on it.
   */
  private PayByBankAccountSetupPromptDialogFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  public static MembersInjector<PayByBankAccountSetupPromptDialogFragment> create(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider) {
    return new PayByBankAccountSetupPromptDialogFragment_MembersInjector(dataManagerProvider, eventTrackingProvider);
  }

  @Override
  public void injectMembers(PayByBankAccountSetupPromptDialogFragment instance) {
    // If this first get throws, dataManager keeps its old value and eventTracking is never
    // requested.
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
  }

  /**
   * The annotation string must name the field written below; Java does not check that it does.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupPromptDialogFragment.dataManager")
  public static void injectDataManager(PayByBankAccountSetupPromptDialogFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupPromptDialogFragment.eventTracking")
  public static void injectEventTracking(PayByBankAccountSetupPromptDialogFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }
}
