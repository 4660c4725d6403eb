/*
 * Supplies a named SharedPreferences built by DataModule.encryptedSharedPreferences from a Context
 * taken from contextProvider. The binding's scope metadata records Singleton, yet get itself
 * stores nothing, so each call fetches the Context and runs the module method again.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Named qualifier sets this SharedPreferences binding apart from others of the same type;
 * Singleton is recorded for the binding but not applied inside this class.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_EncryptedSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  private DataModule_EncryptedSharedPreferencesFactory(DataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return encryptedSharedPreferences(module, contextProvider.get());
  }

  public static DataModule_EncryptedSharedPreferencesFactory create(DataModule module,
      Provider<Context> contextProvider) {
    return new DataModule_EncryptedSharedPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences encryptedSharedPreferences(DataModule instance, Context context) {
    // A null result from the module raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.encryptedSharedPreferences(context));
  }
}
