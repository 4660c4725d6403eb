/*
 * Produces PasscodeBiometrics objects from a Context and a CrashReporter supplied by providers.
 * get resolves both providers on each call and passes the values to newInstance, which runs the
 * constructor. Since the constructor is private, create is the public way to build the factory.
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
 * No scope is recorded and get keeps nothing, so every call returns a new PasscodeBiometrics.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PasscodeBiometrics_Factory implements Factory<PasscodeBiometrics> {
  private final Provider<Context> contextProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private PasscodeBiometrics_Factory(Provider<Context> contextProvider,
      Provider<CrashReporter> crashReporterProvider) {
    this.contextProvider = contextProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override
  public PasscodeBiometrics get() {
    return newInstance(contextProvider.get(), crashReporterProvider.get());
  }

  public static PasscodeBiometrics_Factory create(Provider<Context> contextProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new PasscodeBiometrics_Factory(contextProvider, crashReporterProvider);
  }

  public static PasscodeBiometrics newInstance(Context context, CrashReporter crashReporter) {
    return new PasscodeBiometrics(context, crashReporter);
  }
}
