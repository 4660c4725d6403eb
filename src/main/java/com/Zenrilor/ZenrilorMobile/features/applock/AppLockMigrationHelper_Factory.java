/*
 * Builds AppLockMigrationHelper objects from a Context and a CrashReporter, each supplied by its
 * own Provider. create wraps the two providers, get pulls a value from each and passes both to
 * newInstance, and newInstance calls the constructor directly, so a caller that already holds both
 * objects can skip the providers.
 */
package com.Zenrilor.ZenrilorMobile.features.applock;

import android.content.Context;

import com.Zenrilor.ZenrilorMobile.crash.CrashReporter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The empty scope annotation records that the binding is unscoped, and get keeps no reference to
 * what it builds, so each call returns a new helper.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppLockMigrationHelper_Factory implements Factory<AppLockMigrationHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private AppLockMigrationHelper_Factory(Provider<Context> contextProvider,
      Provider<CrashReporter> crashReporterProvider) {
    this.contextProvider = contextProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override
  public AppLockMigrationHelper get() {
    return newInstance(contextProvider.get(), crashReporterProvider.get());
  }

  public static AppLockMigrationHelper_Factory create(Provider<Context> contextProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new AppLockMigrationHelper_Factory(contextProvider, crashReporterProvider);
  }

  public static AppLockMigrationHelper newInstance(Context context,
      CrashReporter crashReporter) {
    return new AppLockMigrationHelper(context, crashReporter);
  }
}
