/*
 * Supplies the fragment's own ViewModelStore, so ViewModels kept there are scoped to this
 * fragment.
 */
package com.Zenrilor.ZenrilorMobile.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class RecentActivityScreenStoreFirst(
    private val fragment: Fragment,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.viewModelStore
}
