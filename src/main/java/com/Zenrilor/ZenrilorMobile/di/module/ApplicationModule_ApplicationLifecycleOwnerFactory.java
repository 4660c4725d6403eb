/*
 * Adapts ApplicationModule's applicationLifecycleOwner method to the Factory interface: create
 * stores the module, and each get call reaches the module through the static
 * applicationLifecycleOwner method.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import androidx.lifecycle.LifecycleOwner;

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
public final class ApplicationModule_ApplicationLifecycleOwnerFactory implements Factory<LifecycleOwner> {
  private final ApplicationModule module;

  private ApplicationModule_ApplicationLifecycleOwnerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public LifecycleOwner get() {
    return applicationLifecycleOwner(module);
  }

  public static ApplicationModule_ApplicationLifecycleOwnerFactory create(ApplicationModule module) {
    return new ApplicationModule_ApplicationLifecycleOwnerFactory(module);
  }

  public static LifecycleOwner applicationLifecycleOwner(ApplicationModule instance) {
    // The result is not cached here, so whether callers share one LifecycleOwner depends on what
    // the module method returns; a null return raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.applicationLifecycleOwner());
  }
}
