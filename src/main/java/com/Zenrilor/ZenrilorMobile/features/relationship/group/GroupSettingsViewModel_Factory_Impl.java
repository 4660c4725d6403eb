/*
 * Adapts GroupSettingsViewModel_Factory to the GroupSettingsViewModel.Factory interface: create()
 * forwards to the delegate's get and so returns a new view model on every call.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
public final class GroupSettingsViewModel_Factory_Impl implements GroupSettingsViewModel.Factory {
  private final GroupSettingsViewModel_Factory delegateFactory;

  GroupSettingsViewModel_Factory_Impl(GroupSettingsViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public GroupSettingsViewModel create() {
    return delegateFactory.get();
  }

  /**
   * Both static methods wrap one adapter in an InstanceFactory, which returns that same adapter on
   * every get. They differ only in the Provider type they return.
   */
  public static Provider<GroupSettingsViewModel.Factory> createFactoryProvider(
      GroupSettingsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new GroupSettingsViewModel_Factory_Impl(delegateFactory));
  }

  public static javax.inject.Provider<GroupSettingsViewModel.Factory> create(
      GroupSettingsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new GroupSettingsViewModel_Factory_Impl(delegateFactory));
  }
}
