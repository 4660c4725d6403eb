/*
 * Applies each emitted pair of a group totals selection and its chart data to
 * ZenrilorGroupTotalsFragment's views. The selection supplies the month names, the description,
 * the currency, the pro flag and the all-time flag. The list supplies the input for the chart
 * model and, from its last entry, the totals. Every emission rewrites the labels and button
 * styles, but the chart, the totals and the pro values change only when the list is non-empty. An
 * empty emission therefore leaves the previous figures on screen.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupTotalsViewModel.ChartData
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupTotalsViewModel.ChartDataSelection
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.color.MaterialColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ChartDataCollector(
    private val fragment: ZenrilorGroupTotalsFragment, private val scope: CoroutineScope
) : FlowCollector<Pair<ChartDataSelection, ArrayList<ChartData>>> {

    override suspend fun emit(value: Pair<ChartDataSelection, ArrayList<ChartData>>) {
        with(value.first) {
            fragment.updateMonthNamePickerName(getFullMonthDescription(), getShortMonthDescription())
            //Update labels
            fragment.binding.groupTotalsDescription.text = getFullDescription(fragment.requireContext())
        }

        if (value.second.isNotEmpty()) {
            val darkMode = UIUtilities.isDarkModeEnabled(fragment.binding.chartView)
            val chartModel = value.first.getChartModel(darkMode, value.second)
            val totals = value.second.last()
            // When getChartModel returns null, the pie layout is shown in place of the chart view.
            fragment.binding.chartView.isVisible = chartModel != null
            fragment.binding.customPieLayout.isVisible = chartModel == null

            if (chartModel != null) {
                // The pie's progress is reset to zero while the chart is showing.
                fragment.binding.pieView.setProgressCompat(0, true)
                fragment.binding.chartView.aa_drawChartWithChartOptions(chartModel)
            } else {
                // The share is multiplied by 250 and truncated, so a sharePercentage of 0.4 gives
                // a progress of 100.
                fragment.binding.pieView.setProgressCompat((totals.sharePercentage * 250).toInt(), true)
            }

            fragment.binding.totalVal.text = totals.getTotalSpend(value.first.currencyCode)
            fragment.binding.groupTotalSpendValueTextView.text = totals.getTotalSpend(value.first.currencyCode)
            fragment.binding.yourTotalShareValueTextView.text = totals.getYourShare(value.first.currencyCode)
            fragment.binding.yourTotalSharePercentageLabel.text = totals.getYourSharePercentage(fragment.requireContext())

            // Without pro stats, these four values and the view-more listener keep whatever an
            // earlier emission set.
            if (value.first.showProStats) {
                fragment.binding.yourTotalPaidValueTextView.text = totals.getTotalYouPaidFor(value.first.currencyCode)
                fragment.binding.paymentsMadeValueTextView.text = totals.getYourTotalPaymentsMade(value.first.currencyCode)
                fragment.binding.paymentsReceivedValueTextView.text = totals.getYourTotalPaymentsReceived(value.first.currencyCode)
                fragment.binding.netBalanceValueTextView.text = totals.getNetBalance(value.first.currencyCode)

                //Load the charts
                fragment.binding.viewMoreButton.setOnClickListenerWithThrottle {
                    fragment.viewModel.loadCharts(fragment.requireActivity())
                }
            }
        }

        //Update the button styles
        if (value.first.allTime) {
            fragment.binding.datePickerBackButton.alpha = 0.4f
            fragment.binding.allTimeButton.strokeWidth = 1
            fragment.binding.allTimeButton.setCardBackgroundColor(
                MaterialColors.getColor(
                    fragment.binding.allTimeButton, R.attr.colorTertiaryBackgroundLighter
                )
            )
            fragment.binding.datePickerButton.setCardBackgroundColor(
                ResourcesCompat.getColor(fragment.resources, R.color.transparent, null)
            )
            fragment.binding.datePickerButton.strokeWidth = 0
        } else {
            fragment.binding.datePickerBackButton.alpha = 1f
            fragment.binding.allTimeButton.strokeWidth = 0
            fragment.binding.datePickerButton.setCardBackgroundColor(
                MaterialColors.getColor(
                    fragment.binding.allTimeButton, R.attr.colorTertiaryBackgroundLighter
                )
            )
            fragment.binding.allTimeButton.setCardBackgroundColor(
                ResourcesCompat.getColor(fragment.resources, R.color.transparent, null)
            )
            fragment.binding.datePickerButton.strokeWidth = 1
        }

        //Visibility for pro fields, pro ad & view more btn
        fragment.binding.proFields.isVisible = value.first.showProStats
        fragment.binding.proAdView.isVisible = fragment.viewModel.proAdViewVisibility
        fragment.binding.viewMoreButton.isVisible = fragment.viewModel.viewMoreChartsVisibility
    }
}
