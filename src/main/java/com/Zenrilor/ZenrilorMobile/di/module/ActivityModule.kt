package com.Zenrilor.ZenrilorMobile.di.module

import android.app.Activity

import dagger.Module
import dagger.Provides

/**
 * Binds the activity that an ActivitySubcomponent serves, for the activity-bound objects built there.
 */
@Module
class ActivityModule constructor(private val activity: Activity) {
    @Provides
    fun activity(): Activity = activity
}
