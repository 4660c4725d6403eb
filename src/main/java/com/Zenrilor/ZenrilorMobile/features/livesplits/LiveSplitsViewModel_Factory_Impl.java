/*
 * Adapts LiveSplitsViewModel_Factory to the LiveSplitsViewModel.Factory interface, whose create
 * forwards to the delegate and so yields a new view model per call. The two static methods differ
 * only in the Provider type they return. Each wraps a newly built adapter in an InstanceFactory,
 * which hands back that same adapter on every get.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
public final class LiveSplitsViewModel_Factory_Impl implements LiveSplitsViewModel.Factory {
  private final LiveSplitsViewModel_Factory delegateFactory;

  LiveSplitsViewModel_Factory_Impl(LiveSplitsViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LiveSplitsViewModel create(SavedStateHandle savedStateHandle) {
    return delegateFactory.get(savedStateHandle);
  }

  public static javax.inject.Provider<LiveSplitsViewModel.Factory> create(
      LiveSplitsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new LiveSplitsViewModel_Factory_Impl(delegateFactory));
  }

  public static Provider<LiveSplitsViewModel.Factory> createFactoryProvider(
      LiveSplitsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new LiveSplitsViewModel_Factory_Impl(delegateFactory));
  }
}
