/*
 * Wraps a fragment as a function returning its view-model store on each invocation.
 */
package com.Zenrilor.ZenrilorMobile.features.paybybank

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProducer(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.viewModelStore
}
