/*
 * Lazily supplies the fragment's default ViewModelProvider factory, read when invoked rather than
 * when constructed.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

private class DefaultViewModelProviderFactoryProducer(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.defaultViewModelProviderFactory
}
