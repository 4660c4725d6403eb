/*
 * Sets the dataManager field of a SelectFromListScreen from a Provider. On each call,
 * injectMembers asks the provider for a DataManager and passes it to injectDataManager, which
 * writes the field.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SelectFromListScreen_MembersInjector implements MembersInjector<SelectFromListScreen> {
  private final Provider<DataManager> dataManagerProvider;

  public SelectFromListScreen_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<SelectFromListScreen> create(Provider<DataManager> dataManagerProvider) {
      return new SelectFromListScreen_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(SelectFromListScreen instance) {
    injectDataManager(instance, dataManagerProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.SelectFromListScreen.dataManager")
  public static void injectDataManager(SelectFromListScreen instance, DataManager dataManager) {
    // A direct field write from the same package, which is why dataManager in SelectFromListScreen
    // cannot be private.
    instance.dataManager = dataManager;
  }
}
