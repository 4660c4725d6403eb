/*
 * Adapts ZenrilorTourViewModel_Factory to the ZenrilorTourViewModel.Factory interface, with
 * create(SavedStateHandle) forwarding to the delegate's get.
 */
package com.Zenrilor.ZenrilorMobile.features.tour;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
public final class ZenrilorTourViewModel_Factory_Impl implements ZenrilorTourViewModel.Factory {
  private final ZenrilorTourViewModel_Factory delegateFactory;

  ZenrilorTourViewModel_Factory_Impl(ZenrilorTourViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ZenrilorTourViewModel create(SavedStateHandle savedStateHandle) {
    return delegateFactory.get(savedStateHandle);
  }

  public static javax.inject.Provider<ZenrilorTourViewModel.Factory> create(
      ZenrilorTourViewModel_Factory delegateFactory) {
    // InstanceFactory returns this one adapter from every get, so all users of the provider share
    // it; each call of this static method builds a new adapter.
    return InstanceFactory.create(new ZenrilorTourViewModel_Factory_Impl(delegateFactory));
  }

  public static Provider<ZenrilorTourViewModel.Factory> createFactoryProvider(
      ZenrilorTourViewModel_Factory delegateFactory) {
    // Same wrapping, typed as the dagger.internal Provider rather than javax.inject.Provider.
    return InstanceFactory.create(new ZenrilorTourViewModel_Factory_Impl(delegateFactory));
  }
}
