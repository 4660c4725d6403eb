/*
 * Returns the fragment's ViewModelStore at call time; reading it throws if the fragment is
 * detached then.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import androidx.fragment.app.Fragment

// Class used to produce the ViewModelStore
class ViewModelStoreProducer(private val fragment: Fragment) : kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelStore> {
    override fun invoke(): androidx.lifecycle.ViewModelStore = fragment.viewModelStore
}
