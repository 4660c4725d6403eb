/*
 * Collects a Boolean loading flow and attaches or removes a loading view on the fragment's root,
 * tracking the current one in the fragment's loadingView field.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import kotlinx.coroutines.flow.FlowCollector

internal class LoadingVisibilityCollector(
    private val fragment: AddExpenseRootFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(isLoading: Boolean) {
        if (isLoading) {
            // Removing any existing view first means repeated true emissions replace the view
            // rather than stack a second one.
            fragment.loadingView?.removeFromScreen()

            fragment.loadingView = LoadingView.addLoadingViewToScreenWithDelay(
                fragment.viewLifecycleOwner,
                fragment.binding.root,
                null
            )
        } else {
            fragment.loadingView?.removeFromScreen()
            // Clearing the field makes a later false emission a no-op.
            fragment.loadingView = null
        }
    }
}
