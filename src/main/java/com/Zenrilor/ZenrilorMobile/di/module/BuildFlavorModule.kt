/*
 * Dagger module that builds a VersionInfoProvider from whichever VersionInfoProviderDataSource is
 * bound, such as BuildInfoDataSource.
 */
package com.Zenrilor.ZenrilorMobile.di.module

import androidx.compose.runtime.internal.StabilityInferred

import com.Zenrilor.ZenrilorMobile.features.shared.utils.BuildVersionInfoProvider
import com.Zenrilor.ZenrilorMobile.features.shared.utils.VersionInfoProvider
import com.Zenrilor.ZenrilorMobile.features.shared.utils.VersionInfoProviderDataSource

import dagger.Module
import dagger.Provides

@Module
@StabilityInferred(parameters = 1)
class BuildFlavorModule {
    /**
     * Unscoped, so each injection wraps the data source in a new BuildVersionInfoProvider.
     */
    @Provides
    fun versionInfoProvider(dataSource: VersionInfoProviderDataSource): VersionInfoProvider =
        BuildVersionInfoProvider(dataSource)
}
