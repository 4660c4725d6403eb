/*
 * Produces the CreationExtras for a fragment-scoped ViewModel.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.friendship

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class FriendshipScreenCreationExtrasProducer : Function0<CreationExtras> {
    private val extrasProducer: Function0<CreationExtras>?
    private val fragment: Fragment
    override fun invoke(): CreationExtras {
        // A supplied producer takes priority; only when none was given does this fall back to the
        // fragment's default extras.
        return this.extrasProducer?.invoke() ?: this.fragment.defaultViewModelCreationExtras
    }

    constructor(extrasProducer: Function0<CreationExtras>?, fragment: Fragment) {
        this.extrasProducer = extrasProducer
        this.fragment = fragment
    }
}
