/*
 * Produces AppShortcutUpdater objects from a Context, the DataManager and CurrentUserMetadata.
 * create() stores the three providers, and get() resolves each one and hands the values to
 * newInstance, which calls the constructor in the same argument order. The scope metadata names no
 * scope, and nothing here keeps a built object, so each get() yields a new updater.
 */
package com.Zenrilor.ZenrilorMobile.services;

import android.content.Context;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AppShortcutUpdater_Factory implements Factory<AppShortcutUpdater> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CurrentUserMetadata> currentUserMetadataProvider;

  private AppShortcutUpdater_Factory(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.currentUserMetadataProvider = currentUserMetadataProvider;
  }

  @Override
  public AppShortcutUpdater get() {
    // All three providers are resolved again on every call. A provider that returns a fresh object
    // therefore gives each updater its own copy, while a shared binding is passed to every updater
    // alike.
    return newInstance(contextProvider.get(), dataManagerProvider.get(), currentUserMetadataProvider.get());
  }

  public static AppShortcutUpdater_Factory create(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider) {
    return new AppShortcutUpdater_Factory(contextProvider, dataManagerProvider, currentUserMetadataProvider);
  }

  public static AppShortcutUpdater newInstance(Context context, DataManager dataManager,
      CurrentUserMetadata currentUserMetadata) {
    return new AppShortcutUpdater(context, dataManager, currentUserMetadata);
  }
}
