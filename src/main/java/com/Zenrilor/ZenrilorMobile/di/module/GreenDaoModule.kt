/*
 * Builds the DaoSession once per component through DaoSessionProvider from the Context and Prefs_,
 * so every injection shares that one session.
 */
package com.Zenrilor.ZenrilorMobile.di.module

import android.content.Context

import com.Zenrilor.ZenrilorMobile.data.DaoSessionProvider
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.db.DaoSession

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class GreenDaoModule {

    @Provides
    @Singleton
    fun daoSession(context: Context, prefs: Prefs_): DaoSession =
        DaoSessionProvider.createDaoSession(context, prefs)
}
