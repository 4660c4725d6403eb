/*
 * Returns the activity's own ViewModelStore, reading it from the activity each time this is
 * invoked.
 */
package com.Zenrilor.ZenrilorMobile.views

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class DashboardActivityEnroViewModelsDefault8(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
