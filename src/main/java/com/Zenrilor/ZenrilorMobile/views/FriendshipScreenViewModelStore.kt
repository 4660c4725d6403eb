/*
 * Gives the fragment's ViewModelStore at the moment of each call, so lookups against it are lazy.
 */
package com.Zenrilor.ZenrilorMobile.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FriendshipScreenViewModelStore(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke() = fragment.viewModelStore
}
