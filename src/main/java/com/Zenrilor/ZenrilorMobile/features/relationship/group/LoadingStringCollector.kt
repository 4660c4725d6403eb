/*
 * Shows or hides a loading view on the expected members fragment as loading strings arrive. The
 * current view is kept in a shared holder between emissions. A non-null string makes sure a view
 * is present, and null removes it.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/** Collect the loading string and show a loading view if it is not null otherwise hide the loadingView. */
internal class LoadingStringCollector(
    private val loadingView: Ref.ObjectRef<LoadingView?>,
    private val scope: CoroutineScope,
    private val fragment: ExpectedGroupMembersFragment
) :
    FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        value?.let {
            // An existing view is reused instead of a second one being added.
            if (loadingView.element != null) {
                loadingView.element!!.setLoadingText(null)
            } else {
                // On the first non-null value, a view is added to the fragment's root after a
                // delay and tied to its view lifecycle.
                loadingView.element =
                    LoadingView.addLoadingViewToScreenWithDelay(
                        fragment.viewLifecycleOwner,
                        fragment.binding.root,
                        null
                    )
            }
        } ?: run {
            // The holder takes whatever removeFromScreen returns, and it stays null when no view
            // was shown.
            loadingView.element = loadingView.element?.removeFromScreen()
        }
    }
}
