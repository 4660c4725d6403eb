/*
 * Builds NotificationRepository objects from four dependencies, each pulled from its own Provider
 * at the moment get() runs. create() wires the providers once, and get() reads all four and passes
 * them to newInstance, which can also be called directly with ready-made values. The factory keeps
 * no built repository, so any reuse implied by the singleton scope recorded on the class is left
 * to whatever holds this factory.
 */
package com.Zenrilor.ZenrilorMobile.repository.notification;

import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.repository.LocalPersistenceAdapter;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NotificationRepository_Factory implements Factory<NotificationRepository> {
  // There is one provider per constructor argument; the factory only stores them and does not call
  // any of them until get() runs.
  private final Provider<NotificationLocalDataSource> notificationLocalDataSourceProvider;

  private final Provider<NotificationRemoteDataSource> notificationRemoteDataSourceProvider;

  private final Provider<LocalPersistenceAdapter> localPersistenceAdapterProvider;

  private final Provider<Prefs_> prefsProvider;

  private NotificationRepository_Factory(
      Provider<NotificationLocalDataSource> notificationLocalDataSourceProvider,
      Provider<NotificationRemoteDataSource> notificationRemoteDataSourceProvider,
      Provider<LocalPersistenceAdapter> localPersistenceAdapterProvider,
      Provider<Prefs_> prefsProvider) {
    this.notificationLocalDataSourceProvider = notificationLocalDataSourceProvider;
    this.notificationRemoteDataSourceProvider = notificationRemoteDataSourceProvider;
    this.localPersistenceAdapterProvider = localPersistenceAdapterProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public NotificationRepository get() {
    // Providers are read left to right in the constructor's parameter order. Every call reads all
    // four again and returns a new repository, so the factory itself never hands back an earlier
    // result.
    return newInstance(notificationLocalDataSourceProvider.get(), notificationRemoteDataSourceProvider.get(), localPersistenceAdapterProvider.get(), prefsProvider.get());
  }

  public static NotificationRepository_Factory create(
      Provider<NotificationLocalDataSource> notificationLocalDataSourceProvider,
      Provider<NotificationRemoteDataSource> notificationRemoteDataSourceProvider,
      Provider<LocalPersistenceAdapter> localPersistenceAdapterProvider,
      Provider<Prefs_> prefsProvider) {
    return new NotificationRepository_Factory(notificationLocalDataSourceProvider, notificationRemoteDataSourceProvider, localPersistenceAdapterProvider, prefsProvider);
  }

  // This path skips the providers entirely, and whatever values are passed go straight to the
  // repository constructor with no checks in between.
  public static NotificationRepository newInstance(
      NotificationLocalDataSource notificationLocalDataSource,
      NotificationRemoteDataSource notificationRemoteDataSource,
      LocalPersistenceAdapter localPersistenceAdapter, Prefs_ prefs) {
    return new NotificationRepository(notificationLocalDataSource, notificationRemoteDataSource, localPersistenceAdapter, prefs);
  }
}
