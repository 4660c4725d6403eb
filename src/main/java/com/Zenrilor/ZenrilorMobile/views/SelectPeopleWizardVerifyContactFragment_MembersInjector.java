/*
 * Injects DataManager and PhoneUtil into a SelectPeopleWizardVerifyContactFragment by the same
 * MembersInjector pattern used for the add-contact fragment. It holds two providers and queries
 * both each time injectMembers runs. It then writes their results through static setters that can
 * also be called directly with values chosen by the caller.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SelectPeopleWizardVerifyContactFragment_MembersInjector
    implements MembersInjector<SelectPeopleWizardVerifyContactFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PhoneUtil> phoneUtilProvider;

  public SelectPeopleWizardVerifyContactFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider, Provider<PhoneUtil> phoneUtilProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.phoneUtilProvider = phoneUtilProvider;
  }

  public static MembersInjector<SelectPeopleWizardVerifyContactFragment> create(
      Provider<DataManager> dataManagerProvider, Provider<PhoneUtil> phoneUtilProvider) {
    return new SelectPeopleWizardVerifyContactFragment_MembersInjector(dataManagerProvider, phoneUtilProvider);
  }

  @Override
  public void injectMembers(SelectPeopleWizardVerifyContactFragment instance) {
    // The order is fixed: DataManager first, then PhoneUtil. A failure in the second get leaves
    // the first field already assigned.
    injectDataManager(instance, dataManagerProvider.get());
    injectPhoneUtil(instance, phoneUtilProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.SelectPeopleWizardVerifyContactFragment.dataManager")
  public static void injectDataManager(SelectPeopleWizardVerifyContactFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.SelectPeopleWizardVerifyContactFragment.phoneUtil")
  public static void injectPhoneUtil(SelectPeopleWizardVerifyContactFragment instance,
      PhoneUtil phoneUtil) {
    // A direct write with no check, so a null value is stored and only shows up when the fragment
    // uses phoneUtil.
    instance.phoneUtil = phoneUtil;
  }
}
