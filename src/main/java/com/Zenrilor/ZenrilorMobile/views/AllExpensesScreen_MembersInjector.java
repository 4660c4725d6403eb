/*
 * Fills the dataManager field of an AllExpensesScreen from a Provider: create wraps the provider,
 * and injectMembers asks it for a DataManager and hands that value to the static
 * injectDataManager, which assigns the field directly.
 */
package com.Zenrilor.ZenrilorMobile.views;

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
    "rawtypes"
})
public final class AllExpensesScreen_MembersInjector implements MembersInjector<AllExpensesScreen> {
  private final Provider<DataManager> dataManagerProvider;

  private AllExpensesScreen_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<AllExpensesScreen> create(Provider<DataManager> dataManagerProvider
      ) {
    return new AllExpensesScreen_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(AllExpensesScreen instance) {
    // get runs on every injectMembers call, so each screen instance asks the provider again rather
    // than reusing a value held here.
    injectDataManager(instance, dataManagerProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.AllExpensesScreen.dataManager")
  public static void injectDataManager(AllExpensesScreen instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
