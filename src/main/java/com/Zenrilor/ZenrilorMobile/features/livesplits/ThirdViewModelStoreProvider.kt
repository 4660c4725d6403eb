/*
 * Returns the activity's ViewModelStore on each call, so view models obtained through it share the
 * activity's store.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ThirdViewModelStoreProvider(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
