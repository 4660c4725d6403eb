/*
 * Adapts ActivityViewModel_Factory to the ActivityViewModel.Factory interface, forwarding each
 * create call to the delegate's get with the same LifecycleOwner, and offers two static methods
 * that wrap one adapter in a provider.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard;

import androidx.lifecycle.LifecycleOwner;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
public final class ActivityViewModel_Factory_Impl implements ActivityViewModel.Factory {
  private final ActivityViewModel_Factory delegateFactory;

  ActivityViewModel_Factory_Impl(ActivityViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ActivityViewModel create(LifecycleOwner lifecycleOwner) {
    return delegateFactory.get(lifecycleOwner);
  }

  /**
   * Both static methods build the same adapter and wrap it with InstanceFactory, whose get returns
   * that one adapter every time; they differ only in the Provider type they return.
   */
  public static javax.inject.Provider<ActivityViewModel.Factory> create(
      ActivityViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ActivityViewModel_Factory_Impl(delegateFactory));
  }

  public static Provider<ActivityViewModel.Factory> createFactoryProvider(
      ActivityViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ActivityViewModel_Factory_Impl(delegateFactory));
  }
}
