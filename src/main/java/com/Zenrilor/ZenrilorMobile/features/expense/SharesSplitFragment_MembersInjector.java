/*
 * Dagger injector for SharesSplitFragment. create captures the DataManager provider, and every
 * injectMembers call fetches a value and assigns it to the fragment through the static setter.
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
public final class SharesSplitFragment_MembersInjector implements MembersInjector<SharesSplitFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private SharesSplitFragment_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<SharesSplitFragment> create(
      Provider<DataManager> dataManagerProvider) {
    return new SharesSplitFragment_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(SharesSplitFragment instance) {
    // The provider is asked again on each injection, so sharing depends on its scope.
    injectDataManager(instance, dataManagerProvider.get());
  }

  // Writes the field directly, which requires it to be non-private. It can be called alone with a
  // chosen DataManager.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.SharesSplitFragment.dataManager")
  public static void injectDataManager(SharesSplitFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
