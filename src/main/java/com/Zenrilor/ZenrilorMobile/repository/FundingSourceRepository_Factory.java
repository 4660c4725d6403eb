/*
 * Dagger factory that turns a DaoSession provider into FundingSourceRepository instances. create()
 * stores the provider, and get() resolves a session and passes it to newInstance(), which calls
 * the constructor. The singleton scope named in @ScopeMetadata is not enforced here, because get()
 * builds a new repository on every call.
 */
package com.Zenrilor.ZenrilorMobile.repository;

import com.Zenrilor.ZenrilorMobile.db.DaoSession;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FundingSourceRepository_Factory implements Factory<FundingSourceRepository> {
  private final Provider<DaoSession> daoSessionProvider;

  private FundingSourceRepository_Factory(Provider<DaoSession> daoSessionProvider) {
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public FundingSourceRepository get() {
    // The session is fetched from the provider on each call rather than kept in a field.
    return newInstance(daoSessionProvider.get());
  }

  public static FundingSourceRepository_Factory create(Provider<DaoSession> daoSessionProvider) {
    return new FundingSourceRepository_Factory(daoSessionProvider);
  }

  public static FundingSourceRepository newInstance(DaoSession daoSession) {
    return new FundingSourceRepository(daoSession);
  }
}
