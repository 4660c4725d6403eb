/*
 * Builds VersionInfoProvider instances for Dagger from a provider of its DataSource.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.utils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VersionInfoProvider_Factory implements Factory<VersionInfoProvider> {
  private final Provider<VersionInfoProvider.DataSource> dataSourceProvider;

  public VersionInfoProvider_Factory(Provider<VersionInfoProvider.DataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public VersionInfoProvider get() {
    return newInstance(dataSourceProvider.get());
  }

  public static VersionInfoProvider_Factory create(
      Provider<VersionInfoProvider.DataSource> dataSourceProvider) {
    return new VersionInfoProvider_Factory(dataSourceProvider);
  }

  /**
   * Builds directly from a given data source, without going through a provider.
   */
  public static VersionInfoProvider newInstance(VersionInfoProvider.DataSource dataSource) {
    return new VersionInfoProvider(dataSource);
  }
}
