/*
 * Returns the activity's default ViewModelProvider.Factory, reading it from the activity on each
 * call instead of at construction.
 */
package com.Zenrilor.ZenrilorMobile.views

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DashboardActivityEnroViewModelsDefault21(private val activity: ComponentActivity) :
    kotlin.jvm.functions.Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
