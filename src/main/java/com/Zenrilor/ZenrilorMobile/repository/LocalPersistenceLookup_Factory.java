/*
 * Builds LocalPersistenceLookup objects from three stores in the greendao package: CurrencyDb,
 * CategoryDb and NotificationDb. Each store arrives through its own provider, which create()
 * stores and get() resolves before passing the three values to newInstance() and on to the
 * constructor. No scope is recorded, so every get() makes a new lookup; whether the three stores
 * are shared depends on their own providers. LocalPersistenceAdapter_Factory takes a
 * LocalPersistenceLookup provider, so this factory can fill that role.
 */
package com.Zenrilor.ZenrilorMobile.repository;

import com.Zenrilor.ZenrilorMobile.data.greendao.CategoryDb;
import com.Zenrilor.ZenrilorMobile.data.greendao.CurrencyDb;
import com.Zenrilor.ZenrilorMobile.data.greendao.NotificationDb;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
public final class LocalPersistenceLookup_Factory implements Factory<LocalPersistenceLookup> {
  private final Provider<CurrencyDb> currencyDbProvider;

  private final Provider<CategoryDb> categoryDbProvider;

  private final Provider<NotificationDb> notificationDbProvider;

  private LocalPersistenceLookup_Factory(Provider<CurrencyDb> currencyDbProvider,
      Provider<CategoryDb> categoryDbProvider, Provider<NotificationDb> notificationDbProvider) {
    this.currencyDbProvider = currencyDbProvider;
    this.categoryDbProvider = categoryDbProvider;
    this.notificationDbProvider = notificationDbProvider;
  }

  @Override
  public LocalPersistenceLookup get() {
    // The argument order must match the constructor's parameter order: currency, category,
    // notification. The three types differ, so a swapped argument fails to compile rather than
    // sending data to the wrong store.
    return newInstance(currencyDbProvider.get(), categoryDbProvider.get(), notificationDbProvider.get());
  }

  public static LocalPersistenceLookup_Factory create(Provider<CurrencyDb> currencyDbProvider,
      Provider<CategoryDb> categoryDbProvider, Provider<NotificationDb> notificationDbProvider) {
    return new LocalPersistenceLookup_Factory(currencyDbProvider, categoryDbProvider, notificationDbProvider);
  }

  // Direct construction path for callers that hold all three stores.
  public static LocalPersistenceLookup newInstance(CurrencyDb currencyDb, CategoryDb categoryDb,
      NotificationDb notificationDb) {
    return new LocalPersistenceLookup(currencyDb, categoryDb, notificationDb);
  }
}
