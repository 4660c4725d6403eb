/*
 * Defers reading the fragment's default view model factory until the returned lambda is invoked.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

@Suppress("FunctionName")
private fun Fragment.FragmentDefaultFactoryAlt(): () -> ViewModelProvider.Factory = {
    defaultViewModelProviderFactory
}
