/*
 * Implements LiveSplitsFlowViewModel.Factory by handing both caller-supplied arguments to a
 * LiveSplitsFlowViewModel_Factory. That factory adds the five remaining dependencies and
 * constructs the view model. The static methods wrap one adapter in InstanceFactory so it can be
 * injected wherever the Factory interface is requested, as LiveSplitsFlow_MembersInjector requests
 * it.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits;

import androidx.lifecycle.SavedStateHandle;

import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "cast",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LiveSplitsFlowViewModel_Factory_Impl implements LiveSplitsFlowViewModel.Factory {
  private final LiveSplitsFlowViewModel_Factory delegateFactory;

  LiveSplitsFlowViewModel_Factory_Impl(LiveSplitsFlowViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LiveSplitsFlowViewModel create(SavedStateHandle savedStateHandle,
      ZenrilorFileManager fileManager) {
    // The parameter names differ from the delegate's, but the order is the same: saved state
    // first, then file manager.
    return delegateFactory.get(savedStateHandle, fileManager);
  }

  // Each call wraps a new adapter, but the provider it returns always yields that one adapter.
  public static javax.inject.Provider<LiveSplitsFlowViewModel.Factory> create(
      LiveSplitsFlowViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new LiveSplitsFlowViewModel_Factory_Impl(delegateFactory));
  }

  public static Provider<LiveSplitsFlowViewModel.Factory> createFactoryProvider(
      LiveSplitsFlowViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new LiveSplitsFlowViewModel_Factory_Impl(delegateFactory));
  }
}
