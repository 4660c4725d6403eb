/*
 * Dagger injector for PercentageSplitFragment with a single dependency. create stores the
 * DataManager provider, and each injectMembers call fetches a value from it and assigns it through
 * the static setter.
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
    "KotlinInternalInJava"
})
public final class PercentageSplitFragment_MembersInjector implements MembersInjector<PercentageSplitFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private PercentageSplitFragment_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<PercentageSplitFragment> create(
      Provider<DataManager> dataManagerProvider) {
    return new PercentageSplitFragment_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(PercentageSplitFragment instance) {
    // A value is requested from the provider on every call, not cached here.
    injectDataManager(instance, dataManagerProvider.get());
  }

  // Assigns the field directly, so that field must stay non-private. It can be called alone to set
  // a chosen DataManager.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.PercentageSplitFragment.dataManager")
  public static void injectDataManager(PercentageSplitFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
