/*
 * Fills the single dataManager field of an AddDetailGroupPickerFragment with a DataManager read
 * from a provider each time injectMembers runs.
 */
package com.Zenrilor.ZenrilorMobile.features.expense;

import com.Zenrilor.ZenrilorMobile.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AddDetailGroupPickerFragment_MembersInjector implements MembersInjector<AddDetailGroupPickerFragment> {
  private final Provider<DataManager> dataManagerProvider;

  // The constructor is private, so instances come only from create, which stores the provider
  // without reading it.
  private AddDetailGroupPickerFragment_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<AddDetailGroupPickerFragment> create(
      Provider<DataManager> dataManagerProvider) {
    return new AddDetailGroupPickerFragment_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(AddDetailGroupPickerFragment instance) {
    injectDataManager(instance, dataManagerProvider.get());
  }

  // Writes the field directly and replaces any earlier value; it can also be called on its own
  // with a DataManager the caller already holds.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.AddDetailGroupPickerFragment.dataManager")
  public static void injectDataManager(AddDetailGroupPickerFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
