/*
 * Turns the NotificationDb from notificationDbProvider into a NotificationLocalDataSource by
 * calling DataModule.notificationLocalDataSource. get() resolves the database first and then
 * delegates to the static method. The component may also call that static method directly with a
 * NotificationDb it already has.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import com.Zenrilor.ZenrilorMobile.data.greendao.NotificationDb;
import com.Zenrilor.ZenrilorMobile.repository.notification.NotificationLocalDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DataModule_NotificationLocalDataSourceFactory implements Factory<NotificationLocalDataSource> {
  private final DataModule module;

  private final Provider<NotificationDb> notificationDbProvider;

  private DataModule_NotificationLocalDataSourceFactory(DataModule module,
      Provider<NotificationDb> notificationDbProvider) {
    this.module = module;
    this.notificationDbProvider = notificationDbProvider;
  }

  @Override
  public NotificationLocalDataSource get() {
    // The database is fetched before the module method runs. If notificationDbProvider fails, the
    // failure surfaces here and the module method is never reached.
    return notificationLocalDataSource(module, notificationDbProvider.get());
  }

  public static DataModule_NotificationLocalDataSourceFactory create(DataModule module,
      Provider<NotificationDb> notificationDbProvider) {
    return new DataModule_NotificationLocalDataSourceFactory(module, notificationDbProvider);
  }

  public static NotificationLocalDataSource notificationLocalDataSource(DataModule instance,
      NotificationDb notificationDb) {
    // A null result from the module method is rejected with a NullPointerException instead of
    // being injected.
    return Preconditions.checkNotNullFromProvides(instance.notificationLocalDataSource(notificationDb));
  }
}
