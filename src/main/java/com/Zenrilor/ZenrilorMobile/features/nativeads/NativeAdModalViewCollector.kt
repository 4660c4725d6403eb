/*
 * Collects ModalView values and switches the fragment between its main and benefits layouts. On
 * each emission it first resets the toolbar navigation click from buildNavigationAction, where
 * null removes the listener. BENEFITS_VIEW then shows the benefits layout with a home icon, and
 * any other value shows the main layout with no icon.
 */
package com.Zenrilor.ZenrilorMobile.features.nativeads

import android.view.View
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.resolveHomeDrawable
import kotlinx.coroutines.flow.FlowCollector

private class NativeAdModalViewCollector(
    private val fragment: NativeAdModalFragment,
    private val modal: NativeModal
) : FlowCollector<NativeAdModalFragment.ModalView> {
    override suspend fun emit(value: NativeAdModalFragment.ModalView) {
        val binding = fragment.binding
        val toolbar = binding.appBar.toolbar
        val navigationAction = fragment.buildNavigationAction()
        toolbar.setNavigationOnClickListener(
            navigationAction?.let { action -> View.OnClickListener { action(it) } }
        )
        when (value) {
            NativeAdModalFragment.ModalView.BENEFITS_VIEW -> {
                // Only switch to the benefits view when there is something to show
                if (modal.benefits?.isEmpty() == false) {
                    binding.mainLayout.visibility = View.GONE
                    binding.benefitsLayout.visibility = View.VISIBLE
                    toolbar.setNavigationIcon(resolveHomeDrawable(fragment.requireContext()))
                }
            }

            else -> {
                binding.mainLayout.visibility = View.VISIBLE
                binding.benefitsLayout.visibility = View.GONE
                toolbar.setNavigationIcon(null)
            }
        }
    }
}
