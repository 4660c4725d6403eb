/*
 * Builds ExpiredSessionLifecycleListener objects from two providers. get reads the current
 * CurrentUserMetadata and then the DataManager and passes both to newInstance, so every call
 * yields a new listener. The empty ScopeMetadata records no scope, and nothing here caches a
 * result. newInstance can also be called directly with ready values, which skips the providers.
 */
package com.Zenrilor.ZenrilorMobile.features.login;

import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
import com.Zenrilor.ZenrilorMobile.data.DataManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ExpiredSessionLifecycleListener_Factory implements Factory<ExpiredSessionLifecycleListener> {
  private final Provider<CurrentUserMetadata> currentUserMetadataProvider;

  private final Provider<DataManager> dataManagerProvider;

  private ExpiredSessionLifecycleListener_Factory(
      Provider<CurrentUserMetadata> currentUserMetadataProvider,
      Provider<DataManager> dataManagerProvider) {
    this.currentUserMetadataProvider = currentUserMetadataProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ExpiredSessionLifecycleListener get() {
    return newInstance(currentUserMetadataProvider.get(), dataManagerProvider.get());
  }

  public static ExpiredSessionLifecycleListener_Factory create(
      Provider<CurrentUserMetadata> currentUserMetadataProvider,
      Provider<DataManager> dataManagerProvider) {
    return new ExpiredSessionLifecycleListener_Factory(currentUserMetadataProvider, dataManagerProvider);
  }

  /**
   * The argument order matches the listener's constructor. The two types differ, so passing them
   * in swapped order fails to compile.
   */
  public static ExpiredSessionLifecycleListener newInstance(
      CurrentUserMetadata currentUserMetadata, DataManager dataManager) {
    return new ExpiredSessionLifecycleListener(currentUserMetadata, dataManager);
  }
}
