/*
 * Produces a CrashReporter by passing a Prefs_ instance from prefsProvider into
 * ApplicationModule.crashReporter. The Prefs_ dependency is resolved only when get runs, so
 * building the factory with create touches neither the module nor the preferences.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import com.Zenrilor.ZenrilorMobile.crash.CrashReporter;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_CrashReporterFactory implements Factory<CrashReporter> {
  private final ApplicationModule module;

  private final Provider<Prefs_> prefsProvider;

  private ApplicationModule_CrashReporterFactory(ApplicationModule module,
      Provider<Prefs_> prefsProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public CrashReporter get() {
    // Each call fetches Prefs_ first and then calls the module; nothing is kept between calls.
    return crashReporter(module, prefsProvider.get());
  }

  public static ApplicationModule_CrashReporterFactory create(ApplicationModule module,
      Provider<Prefs_> prefsProvider) {
    return new ApplicationModule_CrashReporterFactory(module, prefsProvider);
  }

  public static CrashReporter crashReporter(ApplicationModule instance, Prefs_ prefs) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.crashReporter(prefs));
  }
}
