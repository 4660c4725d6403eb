/*
 * Exposes RelationshipScreenViewModel_Factory through the RelationshipScreenViewModel.Factory
 * interface. create forwards its four runtime arguments to the delegate's get unchanged and in the
 * same order.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
public final class RelationshipScreenViewModel_Factory_Impl implements RelationshipScreenViewModel.Factory {
  private final RelationshipScreenViewModel_Factory delegateFactory;

  RelationshipScreenViewModel_Factory_Impl(RelationshipScreenViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RelationshipScreenViewModel create(SavedStateHandle savedStateHandle, Long friendId,
      Long currentCategory, String thisUserId) {
    return delegateFactory.get(savedStateHandle, friendId, currentCategory, thisUserId);
  }

  /**
   * Wraps a single adapter in an InstanceFactory, so every lookup of the returned provider gives
   * the same adapter. Each create call on that adapter still builds a new view model.
   */
  public static Provider<RelationshipScreenViewModel.Factory> createFactoryProvider(
      RelationshipScreenViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RelationshipScreenViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Gives the same result as createFactoryProvider, typed as a javax.inject Provider instead.
   */
  public static javax.inject.Provider<RelationshipScreenViewModel.Factory> create(
      RelationshipScreenViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RelationshipScreenViewModel_Factory_Impl(delegateFactory));
  }
}
