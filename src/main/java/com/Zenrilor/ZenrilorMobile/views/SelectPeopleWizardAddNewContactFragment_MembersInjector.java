/*
 * Fills the DataManager and PhoneUtil fields of a SelectPeopleWizardAddNewContactFragment through
 * the Dagger MembersInjector contract. The two providers are fixed at construction. Each
 * injectMembers call pulls one value from each of them in turn and hands it to a static setter,
 * which assigns the field directly.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SelectPeopleWizardAddNewContactFragment_MembersInjector
    implements MembersInjector<SelectPeopleWizardAddNewContactFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PhoneUtil> phoneUtilProvider;

  public SelectPeopleWizardAddNewContactFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider, Provider<PhoneUtil> phoneUtilProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.phoneUtilProvider = phoneUtilProvider;
  }

  public static MembersInjector<SelectPeopleWizardAddNewContactFragment> create(
      Provider<DataManager> dataManagerProvider, Provider<PhoneUtil> phoneUtilProvider) {
    return new SelectPeopleWizardAddNewContactFragment_MembersInjector(dataManagerProvider, phoneUtilProvider);
  }

  @Override
  public void injectMembers(SelectPeopleWizardAddNewContactFragment instance) {
    // DataManager is written before PhoneUtil, so if the phone provider throws, the data manager
    // is already set.
    injectDataManager(instance, dataManagerProvider.get());
    injectPhoneUtil(instance, phoneUtilProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.SelectPeopleWizardAddNewContactFragment.dataManager")
  public static void injectDataManager(SelectPeopleWizardAddNewContactFragment instance,
      DataManager dataManager) {
    // The field must be reachable from this package and named as in the annotation above, because
    // it is assigned directly.
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.SelectPeopleWizardAddNewContactFragment.phoneUtil")
  public static void injectPhoneUtil(SelectPeopleWizardAddNewContactFragment instance,
      PhoneUtil phoneUtil) {
    instance.phoneUtil = phoneUtil;
  }
}
