/*
 * Produces the fragment's own default ViewModelProvider.Factory, read from the fragment on each
 * invoke rather than captured at construction.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.friendship

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FriendshipScreenFactoryProducer : Function0<ViewModelProvider.Factory> {
    private val fragment: Fragment
    override fun invoke(): ViewModelProvider.Factory {
        return this.fragment.defaultViewModelProviderFactory
    }

    constructor(fragment: Fragment) {
        this.fragment = fragment
    }
}
