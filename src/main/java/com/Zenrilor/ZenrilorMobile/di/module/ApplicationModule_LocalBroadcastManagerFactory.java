/*
 * Hands out the LocalBroadcastManager that ApplicationModule provides. The factory stores only the
 * module, and get forwards to the static localBroadcastManager method, which callers can also use
 * directly with their own module instance.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_LocalBroadcastManagerFactory implements Factory<LocalBroadcastManager> {
  private final ApplicationModule module;

  private ApplicationModule_LocalBroadcastManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public LocalBroadcastManager get() {
    return localBroadcastManager(module);
  }

  public static ApplicationModule_LocalBroadcastManagerFactory create(ApplicationModule module) {
    return new ApplicationModule_LocalBroadcastManagerFactory(module);
  }

  public static LocalBroadcastManager localBroadcastManager(ApplicationModule instance) {
    // No caching happens here, so every get repeats the module call; a null result raises
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.localBroadcastManager());
  }
}
