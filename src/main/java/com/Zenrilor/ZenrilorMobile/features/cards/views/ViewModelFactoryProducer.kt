/*
 * Returns the fragment's default view model factory, read each time the function is invoked rather
 * than when the producer is built.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import androidx.fragment.app.Fragment

// Class used to produce the ViewModelFactory
class ViewModelFactoryProducer(private val fragment: Fragment) : kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelProvider.Factory> {
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory = fragment.defaultViewModelProviderFactory
}
