/*
 * Lets Dagger construct NotificationDb, whose only dependency is a DaoSession taken from the
 * provider stored by create().
 */
package com.Zenrilor.ZenrilorMobile.data.greendao;

import com.Zenrilor.ZenrilorMobile.db.DaoSession;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NotificationDb_Factory implements Factory<NotificationDb> {
  private final Provider<DaoSession> daoSessionProvider;

  private NotificationDb_Factory(Provider<DaoSession> daoSessionProvider) {
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public NotificationDb get() {
    // The provider is resolved on every call, so repeated get() calls build separate
    // NotificationDb objects.
    return newInstance(daoSessionProvider.get());
  }

  public static NotificationDb_Factory create(Provider<DaoSession> daoSessionProvider) {
    return new NotificationDb_Factory(daoSessionProvider);
  }

  /**
   * Direct construction path that bypasses the provider.
   */
  public static NotificationDb newInstance(DaoSession daoSession) {
    return new NotificationDb(daoSession);
  }
}
