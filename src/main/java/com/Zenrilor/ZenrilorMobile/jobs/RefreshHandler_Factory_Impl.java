/*
 * Adapts RefreshHandler_Factory to the RefreshHandler.Factory interface, so callers such as
 * PersistentWorkManager can build handlers by passing only the two flags.
 */
package com.Zenrilor.ZenrilorMobile.jobs;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RefreshHandler_Factory_Impl implements RefreshHandler.Factory {
  private final RefreshHandler_Factory delegateFactory;

  RefreshHandler_Factory_Impl(RefreshHandler_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RefreshHandler build(boolean startRefresh, boolean forceRefresh) {
    // Forwards both flags to the delegate's get in the same order.
    return delegateFactory.get(startRefresh, forceRefresh);
  }

  // create and createFactoryProvider differ only in the Provider type they return. Each wraps one
  // new Impl in an InstanceFactory, which returns that same Impl on every get.
  public static Provider<RefreshHandler.Factory> create(RefreshHandler_Factory delegateFactory) {
    return InstanceFactory.create(new RefreshHandler_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<RefreshHandler.Factory> createFactoryProvider(
      RefreshHandler_Factory delegateFactory) {
    return InstanceFactory.create(new RefreshHandler_Factory_Impl(delegateFactory));
  }
}
