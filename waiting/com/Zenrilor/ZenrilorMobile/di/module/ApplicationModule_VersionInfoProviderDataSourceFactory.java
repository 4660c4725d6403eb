/*
 * Exposes a VersionInfoProvider.DataSource binding by calling a method on a held ApplicationModule
 * object with a BuildInfoDataSource taken from its provider. Unlike a factory that calls a shared
 * module object or a static method, this one needs the module instance passed in when it is
 * created.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import com.Zenrilor.ZenrilorMobile.features.shared.utils.BuildInfoDataSource;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.VersionInfoProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_VersionInfoProviderDataSourceFactory implements Factory<VersionInfoProvider.DataSource> {
  private final ApplicationModule module;

  private final Provider<BuildInfoDataSource> buildInfoDataSourceProvider;

  public ApplicationModule_VersionInfoProviderDataSourceFactory(ApplicationModule module,
      Provider<BuildInfoDataSource> buildInfoDataSourceProvider) {
    this.module = module;
    this.buildInfoDataSourceProvider = buildInfoDataSourceProvider;
  }

  @Override
  public VersionInfoProvider.DataSource get() {
    // Each call resolves the build info provider and calls the module method again; no result is
    // kept.
    return versionInfoProviderDataSource(module, buildInfoDataSourceProvider.get());
  }

  public static ApplicationModule_VersionInfoProviderDataSourceFactory create(
      ApplicationModule module, Provider<BuildInfoDataSource> buildInfoDataSourceProvider) {
    return new ApplicationModule_VersionInfoProviderDataSourceFactory(module, buildInfoDataSourceProvider);
  }

  public static VersionInfoProvider.DataSource versionInfoProviderDataSource(
      ApplicationModule instance, BuildInfoDataSource buildInfoDataSource) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a null data source fails here instead of at a later use.
    return Preconditions.checkNotNullFromProvides(instance.versionInfoProviderDataSource(buildInfoDataSource));
  }
}
