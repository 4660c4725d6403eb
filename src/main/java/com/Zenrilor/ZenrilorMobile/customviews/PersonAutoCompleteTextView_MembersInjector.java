/*
 * Dagger members injector that fills the dataManager field of an existing
 * PersonAutoCompleteTextView. create captures a single DataManager provider. injectMembers fetches
 * one value from it and writes it through the static injectDataManager method, which can also be
 * called directly.
 */
package com.Zenrilor.ZenrilorMobile.customviews;

import com.Zenrilor.ZenrilorMobile.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class PersonAutoCompleteTextView_MembersInjector implements MembersInjector<PersonAutoCompleteTextView> {
  private final Provider<DataManager> dataManagerProvider;

  private PersonAutoCompleteTextView_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<PersonAutoCompleteTextView> create(
      Provider<DataManager> dataManagerProvider) {
    return new PersonAutoCompleteTextView_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(PersonAutoCompleteTextView instance) {
    // Asks the provider for a DataManager on every injection.
    injectDataManager(instance, dataManagerProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.customviews.PersonAutoCompleteTextView.dataManager")
  public static void injectDataManager(PersonAutoCompleteTextView instance,
      DataManager dataManager) {
    // Writes the field directly, so it must stay visible to this package and not be private.
    instance.dataManager = dataManager;
  }
}
