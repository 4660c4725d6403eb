/*
 * Creates LockActivityLifecycleListener objects that each wrap an AppLock drawn from the supplied
 * provider. create builds the factory, get asks the provider for an AppLock on every call, and
 * newInstance passes it to the listener's constructor.
 */
package com.Zenrilor.ZenrilorMobile.features.applock;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton is metadata only here: this class holds no instance, so two get calls give two
 * separate listeners.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LockActivityLifecycleListener_Factory implements Factory<LockActivityLifecycleListener> {
  private final Provider<AppLock> appLockProvider;

  private LockActivityLifecycleListener_Factory(Provider<AppLock> appLockProvider) {
    this.appLockProvider = appLockProvider;
  }

  @Override
  public LockActivityLifecycleListener get() {
    return newInstance(appLockProvider.get());
  }

  public static LockActivityLifecycleListener_Factory create(
      Provider<AppLock> appLockProvider) {
    return new LockActivityLifecycleListener_Factory(appLockProvider);
  }

  public static LockActivityLifecycleListener newInstance(AppLock appLock) {
    return new LockActivityLifecycleListener(appLock);
  }
}
