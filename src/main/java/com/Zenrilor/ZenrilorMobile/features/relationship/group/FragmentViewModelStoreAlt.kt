/*
 * Defers access to the fragment's view model store until the returned lambda is invoked.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

@Suppress("FunctionName")
private fun Fragment.FragmentViewModelStoreAlt(): () -> ViewModelStore = {
    viewModelStore
}
