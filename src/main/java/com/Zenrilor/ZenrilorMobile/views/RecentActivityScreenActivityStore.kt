/*
 * Supplies the host activity's ViewModelStore, so ViewModels kept there are shared with the
 * activity rather than the fragment.
 */
package com.Zenrilor.ZenrilorMobile.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class RecentActivityScreenActivityStore(
    private val fragment: Fragment,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
