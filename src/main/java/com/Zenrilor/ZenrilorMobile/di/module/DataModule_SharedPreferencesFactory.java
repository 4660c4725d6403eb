/*
 * Provides the Prefs_ object by passing a Context from contextProvider to
 * DataModule.sharedPreferences. create() wires the module and the Context provider once. After
 * that, each get() resolves the Context and delegates to the static sharedPreferences method,
 * which null-checks the result.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import android.content.Context;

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
public final class DataModule_SharedPreferencesFactory implements Factory<Prefs_> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  private DataModule_SharedPreferencesFactory(DataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Prefs_ get() {
    // The binding is unscoped, so this factory keeps no copy and each call returns whatever the
    // module method returns.
    return sharedPreferences(module, contextProvider.get());
  }

  public static DataModule_SharedPreferencesFactory create(DataModule module,
      Provider<Context> contextProvider) {
    return new DataModule_SharedPreferencesFactory(module, contextProvider);
  }

  public static Prefs_ sharedPreferences(DataModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.sharedPreferences(context));
  }
}
