/*
 * Provides a DaoSession by handing a Context and a Prefs_ value from their providers to the
 * DataModule object's daoSession method, which is reached through its single INSTANCE rather than
 * a module passed in.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import android.content.Context;

import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.db.DaoSession;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DataModule_DaoSessionFactory implements Factory<DaoSession> {
  private final Provider<Context> contextProvider;

  private final Provider<Prefs_> prefsProvider;

  public DataModule_DaoSessionFactory(Provider<Context> contextProvider,
      Provider<Prefs_> prefsProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public DaoSession get() {
    // A new call into the module happens on every get(); the factory keeps no session, so reuse
    // depends on what wraps it.
    return daoSession(contextProvider.get(), prefsProvider.get());
  }

  public static DataModule_DaoSessionFactory create(Provider<Context> contextProvider,
      Provider<Prefs_> prefsProvider) {
    return new DataModule_DaoSessionFactory(contextProvider, prefsProvider);
  }

  public static DaoSession daoSession(Context context, Prefs_ prefs_) {
    // A null session from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.daoSession(context, prefs_));
  }
}
