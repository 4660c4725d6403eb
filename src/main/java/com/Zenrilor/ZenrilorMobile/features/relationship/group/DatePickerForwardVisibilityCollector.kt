/*
 * Each emitted flag rebinds the forward button's throttled click handler and dims the button to
 * 0.4 alpha when it cannot move forward. A tap while all-time mode is on leaves that mode.
 * Otherwise the tap advances the month only if the flag captured at that emission allowed it.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import kotlinx.coroutines.flow.FlowCollector

internal class DatePickerForwardVisibilityCollector(
    private val fragment: ZenrilorGroupTotalsFragment,
) :
    FlowCollector<Boolean> {

    override suspend fun emit(canGoForward: Boolean) {
        fragment.binding.datePickerForwardButton.setOnClickListenerWithThrottle {
            val chartDataSelection: GroupTotalsViewModel.ChartDataSelection =
                fragment.viewModel.chartDataSelectionFlow.value
            if (chartDataSelection.allTime) {
                fragment.viewModel.updateAllTimeSelected(false)
            } else {
                if (canGoForward) fragment.viewModel.incrementCurrentYearMonth()
            }
        }
        // Visually indicate forward button's disabled state
        fragment.binding.datePickerForwardButton.alpha = if (canGoForward) 1.0f else 0.4f
    }
}
