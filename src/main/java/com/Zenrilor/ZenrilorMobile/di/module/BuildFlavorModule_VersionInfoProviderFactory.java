/*
 * Builds a VersionInfoProvider by giving BuildFlavorModule a VersionInfoProviderDataSource pulled
 * from dataSourceProvider. That data source is the type
 * ApplicationModule_VersionInfoDataSourceFactory produces from a Context, so this factory is the
 * second step from data source to provider, and the module chooses which provider to return for
 * it.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import com.Zenrilor.ZenrilorMobile.features.shared.utils.VersionInfoProvider;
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
public final class BuildFlavorModule_VersionInfoProviderFactory implements Factory<VersionInfoProvider> {
  private final BuildFlavorModule module;

  private final Provider<VersionInfoProviderDataSource> dataSourceProvider;

  private BuildFlavorModule_VersionInfoProviderFactory(BuildFlavorModule module,
      Provider<VersionInfoProviderDataSource> dataSourceProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public VersionInfoProvider get() {
    // The data source is resolved on each get, before the module call.
    return versionInfoProvider(module, dataSourceProvider.get());
  }

  public static BuildFlavorModule_VersionInfoProviderFactory create(BuildFlavorModule module,
      Provider<VersionInfoProviderDataSource> dataSourceProvider) {
    return new BuildFlavorModule_VersionInfoProviderFactory(module, dataSourceProvider);
  }

  public static VersionInfoProvider versionInfoProvider(BuildFlavorModule instance,
      VersionInfoProviderDataSource dataSource) {
    // A null provider from the module fails with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.versionInfoProvider(dataSource));
  }
}
