/*
 * Returns the host activity's ViewModelStore, so ViewModels kept there are shared at activity
 * scope.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class ActivityStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
