/*
 * Sets the dataManager field of a GroupFriendPickerScreen, asking the Provider for a value on each
 * injectMembers call.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class GroupFriendPickerScreen_MembersInjector implements MembersInjector<GroupFriendPickerScreen> {
  private final Provider<DataManager> dataManagerProvider;

  public GroupFriendPickerScreen_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<GroupFriendPickerScreen> create(
      Provider<DataManager> dataManagerProvider) {
    return new GroupFriendPickerScreen_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(GroupFriendPickerScreen instance) {
    injectDataManager(instance, dataManagerProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GroupFriendPickerScreen.dataManager")
  public static void injectDataManager(GroupFriendPickerScreen instance, DataManager dataManager) {
    // Writes the field directly, so dataManager in the screen has to stay accessible from this
    // package.
    instance.dataManager = dataManager;
  }
}
