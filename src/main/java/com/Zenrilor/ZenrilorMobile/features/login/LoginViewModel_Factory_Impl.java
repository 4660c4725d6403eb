/*
 * Adapts LoginViewModel_Factory to the LoginViewModel.Factory interface. Code that holds only the
 * interface can pass a SavedStateHandle and receive a view model whose other dependencies come
 * from the wrapped factory.
 */
package com.Zenrilor.ZenrilorMobile.features.login;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
public final class LoginViewModel_Factory_Impl implements LoginViewModel.Factory {
  private final LoginViewModel_Factory delegateFactory;

  LoginViewModel_Factory_Impl(LoginViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LoginViewModel create(SavedStateHandle savedStateHandle) {
    // Forwards the call unchanged and caches nothing, so each call yields a new LoginViewModel.
    return delegateFactory.get(savedStateHandle);
  }

  /**
   * This method and create below wrap the same kind of adapter in an InstanceFactory. They differ
   * only in which Provider type they return.
   */
  public static Provider<LoginViewModel.Factory> createFactoryProvider(
      LoginViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new LoginViewModel_Factory_Impl(delegateFactory));
  }

  public static javax.inject.Provider<LoginViewModel.Factory> create(
      LoginViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new LoginViewModel_Factory_Impl(delegateFactory));
  }
}
