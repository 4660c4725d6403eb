/*
 * Supplies the fragment's default ViewModelProvider factory, reading it on each invoke rather than
 * at construction.
 */
package com.Zenrilor.ZenrilorMobile.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(private val fragment: Fragment): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.defaultViewModelProviderFactory
    }
}
