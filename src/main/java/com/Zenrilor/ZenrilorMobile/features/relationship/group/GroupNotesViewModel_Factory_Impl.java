/*
 * Adapts GroupNotesViewModel_Factory to the GroupNotesViewModel.Factory interface: create forwards
 * its SavedStateHandle and Group to delegateFactory.get. Both static methods wrap one adapter in
 * an InstanceFactory, so every get on the returned provider yields that same adapter object.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group;

import androidx.lifecycle.SavedStateHandle;

import com.Zenrilor.ZenrilorMobile.data.Group;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
public final class GroupNotesViewModel_Factory_Impl implements GroupNotesViewModel.Factory {
  private final GroupNotesViewModel_Factory delegateFactory;

  GroupNotesViewModel_Factory_Impl(GroupNotesViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public GroupNotesViewModel create(SavedStateHandle savedStateHandle, Group group) {
    return delegateFactory.get(savedStateHandle, group);
  }

  public static Provider<GroupNotesViewModel.Factory> createFactoryProvider(
      GroupNotesViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new GroupNotesViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Same result as createFactoryProvider, typed as javax.inject.Provider for callers that expect
   * that interface instead of the dagger.internal one.
   */
  public static javax.inject.Provider<GroupNotesViewModel.Factory> create(
      GroupNotesViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new GroupNotesViewModel_Factory_Impl(delegateFactory));
  }
}
