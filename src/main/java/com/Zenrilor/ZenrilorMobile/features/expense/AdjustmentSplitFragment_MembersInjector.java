/*
 * Sets the single dataManager field of an AdjustmentSplitFragment: create stores a DataManager
 * provider, and injectMembers takes one value from it and hands it to the static setter.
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
public final class AdjustmentSplitFragment_MembersInjector implements MembersInjector<AdjustmentSplitFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private AdjustmentSplitFragment_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<AdjustmentSplitFragment> create(
      Provider<DataManager> dataManagerProvider) {
    return new AdjustmentSplitFragment_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(AdjustmentSplitFragment instance) {
    // The provider is asked again on every injectMembers call, so injecting the same fragment
    // twice overwrites the field with whatever get returns the second time.
    injectDataManager(instance, dataManagerProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.AdjustmentSplitFragment.dataManager")
  public static void injectDataManager(AdjustmentSplitFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
