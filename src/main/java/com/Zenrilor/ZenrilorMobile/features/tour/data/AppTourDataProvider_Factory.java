/*
 * Supplies AppTourDataProvider objects to Dagger. It holds a provider of the application Context,
 * and on each get() call reads a Context from it and passes it to the AppTourDataProvider
 * constructor through newInstance.
 */
package com.Zenrilor.ZenrilorMobile.features.tour.data;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope is only recorded here as metadata. get() itself keeps nothing and builds a
 * new object on every call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppTourDataProvider_Factory implements Factory<AppTourDataProvider> {
  private final Provider<Context> applicationContextProvider;

  private AppTourDataProvider_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public AppTourDataProvider get() {
    return newInstance(applicationContextProvider.get());
  }

  public static AppTourDataProvider_Factory create(
      Provider<Context> applicationContextProvider) {
    return new AppTourDataProvider_Factory(applicationContextProvider);
  }

  public static AppTourDataProvider newInstance(Context applicationContext) {
    return new AppTourDataProvider(applicationContext);
  }
}
