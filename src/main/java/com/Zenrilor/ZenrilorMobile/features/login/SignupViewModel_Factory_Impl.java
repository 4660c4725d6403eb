/*
 * Exposes SignupViewModel_Factory through the SignupViewModel.Factory interface. create forwards
 * both call-time arguments unchanged to the wrapped factory's get.
 */
package com.Zenrilor.ZenrilorMobile.features.login;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import kotlin.coroutines.CoroutineContext;

@DaggerGenerated
public final class SignupViewModel_Factory_Impl implements SignupViewModel.Factory {
  private final SignupViewModel_Factory delegateFactory;

  SignupViewModel_Factory_Impl(SignupViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SignupViewModel create(SavedStateHandle savedStateHandle, CoroutineContext ioDispatcher) {
    // Caches nothing, so each call returns a new SignupViewModel built with the caller's handle
    // and context.
    return delegateFactory.get(savedStateHandle, ioDispatcher);
  }

  /**
   * InstanceFactory wraps one adapter, so every get on the returned Provider yields that same
   * adapter object. create below does the same but returns it as a javax.inject.Provider.
   */
  public static Provider<SignupViewModel.Factory> createFactoryProvider(
      SignupViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new SignupViewModel_Factory_Impl(delegateFactory));
  }

  public static javax.inject.Provider<SignupViewModel.Factory> create(
      SignupViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new SignupViewModel_Factory_Impl(delegateFactory));
  }
}
