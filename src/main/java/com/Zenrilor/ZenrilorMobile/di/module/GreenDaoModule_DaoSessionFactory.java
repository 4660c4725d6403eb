/*
 * Creates the DaoSession by handing a Context and a Prefs_ instance to GreenDaoModule.daoSession.
 * get() resolves both inputs, the Context first and the Prefs_ second, then delegates to the
 * static daoSession. That method null-checks the module result before returning it.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import android.content.Context;

import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.db.DaoSession;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope is applied by the component, so in the wired graph one session is shared. A
 * direct get() on this factory calls the module method again each time.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class GreenDaoModule_DaoSessionFactory implements Factory<DaoSession> {
  private final GreenDaoModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Prefs_> prefsProvider;

  private GreenDaoModule_DaoSessionFactory(GreenDaoModule module,
      Provider<Context> contextProvider, Provider<Prefs_> prefsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public DaoSession get() {
    return daoSession(module, contextProvider.get(), prefsProvider.get());
  }

  public static GreenDaoModule_DaoSessionFactory create(GreenDaoModule module,
      Provider<Context> contextProvider, Provider<Prefs_> prefsProvider) {
    return new GreenDaoModule_DaoSessionFactory(module, contextProvider, prefsProvider);
  }

  public static DaoSession daoSession(GreenDaoModule instance, Context context, Prefs_ prefs) {
    return Preconditions.checkNotNullFromProvides(instance.daoSession(context, prefs));
  }
}
