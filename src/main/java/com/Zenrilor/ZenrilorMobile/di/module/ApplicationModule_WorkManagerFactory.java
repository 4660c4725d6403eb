/*
 * Supplies ApplicationModule's WorkManager through the Factory interface: create wraps a module,
 * and get forwards through the static workManager method.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import androidx.work.WorkManager;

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
public final class ApplicationModule_WorkManagerFactory implements Factory<WorkManager> {
  private final ApplicationModule module;

  private ApplicationModule_WorkManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public WorkManager get() {
    return workManager(module);
  }

  public static ApplicationModule_WorkManagerFactory create(ApplicationModule module) {
    return new ApplicationModule_WorkManagerFactory(module);
  }

  public static WorkManager workManager(ApplicationModule instance) {
    // Every call reaches the module again because this class keeps no result; a null return raises
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.workManager());
  }
}
