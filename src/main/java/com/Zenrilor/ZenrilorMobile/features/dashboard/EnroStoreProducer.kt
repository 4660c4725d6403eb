/*
 * Gives the fragment's ViewModelStore rather than the activity's, keeping stored ViewModels at
 * fragment scope.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class EnroStoreProducer(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.viewModelStore
}
