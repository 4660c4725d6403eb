/*
 * Supplies AppLock objects built from a SharedPreferences instance and an AppLockMigrationHelper.
 * get resolves both providers on every call and passes the results, in that order, to newInstance,
 * which invokes the AppLock constructor. Because the constructor is private, create is the only
 * way to obtain a factory.
 */
package com.Zenrilor.ZenrilorMobile.features.applock;

import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope is only recorded here: get caches nothing and builds a new AppLock on each
 * call, so any reuse of one instance depends on how this factory is wrapped.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppLock_Factory implements Factory<AppLock> {
  private final Provider<SharedPreferences> encryptedPreferencesProvider;

  private final Provider<AppLockMigrationHelper> appLockMigrationHelperProvider;

  private AppLock_Factory(Provider<SharedPreferences> encryptedPreferencesProvider,
      Provider<AppLockMigrationHelper> appLockMigrationHelperProvider) {
    this.encryptedPreferencesProvider = encryptedPreferencesProvider;
    this.appLockMigrationHelperProvider = appLockMigrationHelperProvider;
  }

  @Override
  public AppLock get() {
    return newInstance(encryptedPreferencesProvider.get(), appLockMigrationHelperProvider.get());
  }

  public static AppLock_Factory create(
      Provider<SharedPreferences> encryptedPreferencesProvider,
      Provider<AppLockMigrationHelper> appLockMigrationHelperProvider) {
    return new AppLock_Factory(encryptedPreferencesProvider, appLockMigrationHelperProvider);
  }

  public static AppLock newInstance(SharedPreferences encryptedPreferences,
      AppLockMigrationHelper appLockMigrationHelper) {
    return new AppLock(encryptedPreferences, appLockMigrationHelper);
  }
}
