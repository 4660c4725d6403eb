/*
 * Supplies a named Executor from DataModule.backgroundExecutor. The scope metadata marks the
 * binding as Singleton, but this class holds no instance of its own.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.concurrent.Executor;

/**
 * The Singleton scope recorded here is not applied inside this class: get calls the module each
 * time, so this class alone does not make the Executor shared.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_BackgroundExecutorFactory implements Factory<Executor> {
  private final DataModule module;

  private DataModule_BackgroundExecutorFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public Executor get() {
    return backgroundExecutor(module);
  }

  public static DataModule_BackgroundExecutorFactory create(DataModule module) {
    return new DataModule_BackgroundExecutorFactory(module);
  }

  public static Executor backgroundExecutor(DataModule instance) {
    // Null from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.backgroundExecutor());
  }
}
