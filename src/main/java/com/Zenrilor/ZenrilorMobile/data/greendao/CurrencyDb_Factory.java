/*
 * Builds CurrencyDb objects for Dagger from two providers captured at creation: one for the
 * DaoSession and one for a Context. create() wraps the providers, and get() resolves both and
 * constructs the object.
 */
package com.Zenrilor.ZenrilorMobile.data.greendao;

import android.content.Context;

import com.Zenrilor.ZenrilorMobile.db.DaoSession;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CurrencyDb_Factory implements Factory<CurrencyDb> {
  private final Provider<DaoSession> daoSessionProvider;

  /**
   * Supplies the Context passed as the second CurrencyDb constructor argument.
   */
  private final Provider<Context> applicationContextProvider;

  private CurrencyDb_Factory(Provider<DaoSession> daoSessionProvider,
      Provider<Context> applicationContextProvider) {
    this.daoSessionProvider = daoSessionProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public CurrencyDb get() {
    // The DaoSession provider is resolved before the Context provider. No instance is kept between
    // calls, so each get() returns a new CurrencyDb.
    return newInstance(daoSessionProvider.get(), applicationContextProvider.get());
  }

  public static CurrencyDb_Factory create(Provider<DaoSession> daoSessionProvider,
      Provider<Context> applicationContextProvider) {
    return new CurrencyDb_Factory(daoSessionProvider, applicationContextProvider);
  }

  public static CurrencyDb newInstance(DaoSession daoSession, Context applicationContext) {
    return new CurrencyDb(daoSession, applicationContext);
  }
}
