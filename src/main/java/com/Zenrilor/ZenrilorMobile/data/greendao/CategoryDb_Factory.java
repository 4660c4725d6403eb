/*
 * Supplies CategoryDb objects for Dagger. get() takes a DaoSession and a Context from the two
 * providers stored by create() and passes them, in that order, to the CategoryDb constructor
 * through newInstance.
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
public final class CategoryDb_Factory implements Factory<CategoryDb> {
  private final Provider<DaoSession> daoSessionProvider;

  private final Provider<Context> contextProvider;

  private CategoryDb_Factory(Provider<DaoSession> daoSessionProvider,
      Provider<Context> contextProvider) {
    this.daoSessionProvider = daoSessionProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CategoryDb get() {
    // Each call asks both providers again and builds a new CategoryDb, because this method keeps
    // no instance between calls.
    return newInstance(daoSessionProvider.get(), contextProvider.get());
  }

  public static CategoryDb_Factory create(Provider<DaoSession> daoSessionProvider,
      Provider<Context> contextProvider) {
    return new CategoryDb_Factory(daoSessionProvider, contextProvider);
  }

  /**
   * Static, so a caller that already holds both dependencies can build a CategoryDb without a
   * factory object.
   */
  public static CategoryDb newInstance(DaoSession daoSession, Context context) {
    return new CategoryDb(daoSession, context);
  }
}
