/*
 * Gives a GroupSettingsDialogFragment its DataManager through Dagger field injection.
 * injectMembers takes one value from the held Provider, and the static injectDataManager writes it
 * to the fragment's field.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship;

import com.Zenrilor.ZenrilorMobile.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class GroupSettingsDialogFragment_MembersInjector implements MembersInjector<GroupSettingsDialogFragment> {
  private final Provider<DataManager> dataManagerProvider;

  public GroupSettingsDialogFragment_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<GroupSettingsDialogFragment> create(
      Provider<DataManager> dataManagerProvider) {
    return new GroupSettingsDialogFragment_MembersInjector(dataManagerProvider);
  }

  /**
   * Calls get() each time, so a second injection overwrites dataManager with whatever the provider
   * returns then. A null instance throws NullPointerException after get() has already run.
   */
  @Override
  public void injectMembers(GroupSettingsDialogFragment instance) {
    injectDataManager(instance, dataManagerProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.GroupSettingsDialogFragment.dataManager")
  public static void injectDataManager(GroupSettingsDialogFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
