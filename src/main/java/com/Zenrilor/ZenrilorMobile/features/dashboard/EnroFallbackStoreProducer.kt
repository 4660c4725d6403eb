/*
 * Returns the fragment's own ViewModelStore, so ViewModels kept there live and die with this
 * fragment.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class EnroFallbackStoreProducer(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.viewModelStore
}
