/*
 * Supplies BuildInfoDataSource objects. Each get() call reads one Context from the provider and
 * passes it to the constructor through newInstance, and create is the only way to obtain the
 * factory.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.utils;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BuildInfoDataSource_Factory implements Factory<BuildInfoDataSource> {
  private final Provider<Context> contextProvider;

  private BuildInfoDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BuildInfoDataSource get() {
    // The Context is fetched again on each call, so every returned BuildInfoDataSource wraps
    // whatever the provider yields at that moment.
    return newInstance(contextProvider.get());
  }

  public static BuildInfoDataSource_Factory create(Provider<Context> contextProvider) {
    return new BuildInfoDataSource_Factory(contextProvider);
  }

  public static BuildInfoDataSource newInstance(Context context) {
    return new BuildInfoDataSource(context);
  }
}
