/*
 * Dagger Factory for JobModule.jobManager. get() obtains a PersistentWorkManager from its provider
 * and hands it to the module, which returns it as the BackgroundJobManager.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.jobs.PersistentWorkManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The singleton scope metadata lets the component cache this binding. The factory itself does not
 * cache, and each get() call asks the provider again.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class JobModule_JobManagerFactory implements Factory<BackgroundJobManager> {
  private final JobModule module;

  private final Provider<PersistentWorkManager> persistentWorkManagerProvider;

  private JobModule_JobManagerFactory(
      JobModule module, Provider<PersistentWorkManager> persistentWorkManagerProvider) {
    this.module = module;
    this.persistentWorkManagerProvider = persistentWorkManagerProvider;
  }

  @Override
  public BackgroundJobManager get() {
    return jobManager(module, persistentWorkManagerProvider.get());
  }

  public static JobModule_JobManagerFactory create(
      JobModule module, Provider<PersistentWorkManager> persistentWorkManagerProvider) {
    return new JobModule_JobManagerFactory(module, persistentWorkManagerProvider);
  }

  public static BackgroundJobManager jobManager(JobModule module, PersistentWorkManager manager) {
    // A null result from the module method raises NullPointerException here rather than reaching
    // callers.
    return Preconditions.checkNotNullFromProvides(module.jobManager(manager));
  }
}
