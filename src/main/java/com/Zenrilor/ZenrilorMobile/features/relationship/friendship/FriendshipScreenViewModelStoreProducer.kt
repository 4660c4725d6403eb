/*
 * Produces the fragment's ViewModelStore, read at call time, so ViewModels created through it are
 * stored and cleared with that fragment.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.friendship

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FriendshipScreenViewModelStoreProducer : Function0<ViewModelStore> {
    private val fragment: Fragment
    override fun invoke(): ViewModelStore {
        return this.fragment.viewModelStore
    }

    constructor(fragment: Fragment) {
        this.fragment = fragment
    }
}
