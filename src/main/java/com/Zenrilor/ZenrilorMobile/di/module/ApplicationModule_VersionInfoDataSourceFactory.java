/*
 * Creates a VersionInfoProviderDataSource from ApplicationModule, passing it the Context supplied
 * by contextProvider. The result is the type that BuildFlavorModule_VersionInfoProviderFactory in
 * this package takes from its dataSourceProvider, so the two factories can form a chain from
 * Context to VersionInfoProvider.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import android.content.Context;

import com.Zenrilor.ZenrilorMobile.features.shared.utils.VersionInfoProviderDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_VersionInfoDataSourceFactory implements Factory<VersionInfoProviderDataSource> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private ApplicationModule_VersionInfoDataSourceFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public VersionInfoProviderDataSource get() {
    // The Context is fetched again on each call and passed straight to the module.
    return versionInfoDataSource(module, contextProvider.get());
  }

  public static ApplicationModule_VersionInfoDataSourceFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_VersionInfoDataSourceFactory(module, contextProvider);
  }

  public static VersionInfoProviderDataSource versionInfoDataSource(ApplicationModule instance,
      Context context) {
    // Null from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.versionInfoDataSource(context));
  }
}
