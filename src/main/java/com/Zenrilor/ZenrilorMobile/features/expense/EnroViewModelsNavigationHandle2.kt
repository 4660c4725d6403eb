/*
 * Function object returning the fragment's Enro navigation handle, read from the fragment on each
 * call rather than captured at construction.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import androidx.fragment.app.Fragment
import dev.enro.core.NavigationHandle
import dev.enro.core.navigationHandle

@PublishedApi
internal class EnroViewModelsNavigationHandle2(private val fragment: Fragment):
    () -> NavigationHandle {
    override fun invoke() =
        fragment.navigationHandle
}
