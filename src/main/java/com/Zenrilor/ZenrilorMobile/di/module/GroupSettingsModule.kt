/*
 * Wires the group settings repository from a local data source, a network API and a string loader.
 * None of the providers is scoped, so every injection builds a new repository with a new GroupDb
 * and GroupApiImpl.
 */
package com.Zenrilor.ZenrilorMobile.di.module

import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.greendao.GroupDb
import com.Zenrilor.ZenrilorMobile.data.greendao.GroupLocalDataSource
import com.Zenrilor.ZenrilorMobile.features.shared.utils.StringLoader
import com.Zenrilor.ZenrilorMobile.network.GroupApi
import com.Zenrilor.ZenrilorMobile.network.GroupApiImpl
import com.Zenrilor.ZenrilorMobile.repository.group.GroupSettingsRepository
import com.Zenrilor.ZenrilorMobile.repository.group.GroupSettingsRepositoryImpl
import com.Zenrilor.ZenrilorMobile.web.CoreApi

import dagger.Module
import dagger.Provides

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

@Module
class GroupSettingsModule {

    @Provides
    fun groupSettingsRepositoryProvider(
        dataManager: GroupLocalDataSource,
        coreApi: GroupApi,
        stringLoader: StringLoader
    ): GroupSettingsRepository = GroupSettingsRepositoryImpl(
        dataManager,
        coreApi,
        stringLoader
    )

    /**
     * Each call creates a new CoroutineScope on Dispatchers.IO for the GroupDb it returns, so
     * scopes are not shared between instances.
     */
    @Provides
    fun dataManagerProvider(dataManager: DataManager): GroupLocalDataSource =
        GroupDb(dataManager, CoroutineScope(Dispatchers.IO))

    @Provides
    fun coreApiProvider(coreApi: CoreApi): GroupApi =
        GroupApiImpl(coreApi)
}
