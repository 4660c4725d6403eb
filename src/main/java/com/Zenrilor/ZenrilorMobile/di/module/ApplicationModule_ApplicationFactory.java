/*
 * Exposes the Application held by an ApplicationModule as a provider: create builds a new factory
 * on each call, and get forwards to the static application method.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import android.app.Application;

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
public final class ApplicationModule_ApplicationFactory implements Factory<Application> {
  private final ApplicationModule module;

  private ApplicationModule_ApplicationFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return application(module);
  }

  public static ApplicationModule_ApplicationFactory create(ApplicationModule module) {
    return new ApplicationModule_ApplicationFactory(module);
  }

  public static Application application(ApplicationModule instance) {
    // A null from the module is rejected with NullPointerException instead of being handed to
    // consumers, and nothing is cached between calls.
    return Preconditions.checkNotNullFromProvides(instance.application());
  }
}
