/*
 * Returns the activity's ViewModelStore on every invocation, placing view models created through
 * it in that store.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelsStoreProvider(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
