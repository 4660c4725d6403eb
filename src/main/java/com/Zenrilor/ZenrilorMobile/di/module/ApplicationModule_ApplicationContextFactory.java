/*
 * Wraps an ApplicationModule and hands out its Context. Both get and the static applicationContext
 * method end in the module's applicationContext method, and the static form lets callers skip
 * building a factory.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import android.content.Context;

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
public final class ApplicationModule_ApplicationContextFactory implements Factory<Context> {
  private final ApplicationModule module;

  private ApplicationModule_ApplicationContextFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return applicationContext(module);
  }

  public static ApplicationModule_ApplicationContextFactory create(ApplicationModule module) {
    return new ApplicationModule_ApplicationContextFactory(module);
  }

  public static Context applicationContext(ApplicationModule instance) {
    // Each call asks the module again because no result is kept here, and a null return becomes a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.applicationContext());
  }
}
