/*
 * Drives a group's totals screen by keeping one saved ChartDataSelection (all-time flag, selected
 * month, currency, pro-stats flag) and exposing it as a StateFlow. ChartDataSelection reads
 * per-month totals from DataManager for the selected month and the two months before it, rereading
 * whenever the local update timestamp changes. It then turns those three months into column chart
 * options. Each user action (moving the month, picking a date, switching currency or all-time)
 * replaces the selection with a changed copy. Moving to older months can be gated behind a pro ad,
 * which leads through a web view and back into the selection.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.app.Activity
import android.content.Context
import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.SavedStateHandle
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.AdFeatureStatus
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.features.shared.AlertData
import com.Zenrilor.ZenrilorMobile.features.shared.CustomAlertAction
import com.Zenrilor.ZenrilorMobile.features.shared.CustomAlertNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.MonthYearPickerNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationResult
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.savedFlow
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.ProFeatureUtils
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartAnimationType
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartLineDashStyleType
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartModel
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartType
import com.github.aachartmodel.aainfographics.aachartcreator.AADataElement
import com.github.aachartmodel.aainfographics.aachartcreator.AAOptions
import com.github.aachartmodel.aainfographics.aachartcreator.AASeriesElement
import com.github.aachartmodel.aainfographics.aachartcreator.aa_toAAOptions
import com.github.aachartmodel.aainfographics.aatools.AAColor
import dev.enro.core.result.registerForNavigationResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.parcelize.Parcelize
import java.time.Month
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.TextStyle
import java.util.Date
import java.util.Locale

/**
 * groupId is used only during construction, to look up the group and its currencies; dataManager
 * is not kept as a field.
 */
class GroupTotalsViewModel(
    handle: SavedStateHandle,
    dataManager: DataManager,
    groupId: Long,
    private val eventTracking: EventTracking,
    private val featureAvailability: FeatureAvailability
): ViewModel() {

    /**
     * Keys into the map returned by getGroupTotalsForRange; getChartDataForMonth reads each one
     * and substitutes 0.0 for any that is absent.
     */
    companion object {
        const val GROUP_TOTAL_SPEND = "group_total_spend"
        const val YOUR_TOTAL_SPEND = "your_total_spend"
        const val YOUR_TOTAL_SHARE = "your_total_share"
        const val YOUR_TOTAL_PAYMENT_MADE = "your_total_payment_made"
        const val YOUR_TOTAL_PAYMENT_RECEIVED = "your_total_payment_received"
        const val NET_BALANCE = "net_balance"
    }

    /**
     * Year and month only, Parcelable so it can sit inside the saved ChartDataSelection.
     */
    @Parcelize
    data class SelectionMonth(
        val year: Int,
        val month: Month
    ): Parcelable {

        companion object {
            fun fromYearMonth(yearMonth: YearMonth): SelectionMonth {
                return SelectionMonth(
                    yearMonth.year,
                    yearMonth.month
                )
            }

            fun getMonthNow(): SelectionMonth {
                val monthNow = YearMonth.now(ZoneId.systemDefault())
                return fromYearMonth(monthNow)
            }
        }

        fun getAsYearMonth(): YearMonth {
            return YearMonth.of(year, month)
        }

        /**
         * Rereads the clock on every access and relies on data class equality of year and month,
         * so the result can change while the app stays open across a month boundary.
         */
        val isCurrentMonth: Boolean
            get() = this == getMonthNow()
    }

    /**
     * One month of figures for one currency; the private amounts are reachable only through the
     * currency-formatting getters below.
     */
    @Parcelize
    data class ChartData(
        val chartLabel: String,
        val totalValue: Double,
        val shareValue: Double,
        private val totalYouPaidFor: Double,
        private val yourTotalPaymentsMade: Double,
        private val yourTotalPaymentsReceived: Double,
        private val yourNetBalance: Double
    ): Parcelable {
        /**
         * A fraction, not a percent. When both values are 0.0 the division yields NaN, which
         * toInt() in getYourSharePercentage turns into 0.
         */
        val sharePercentage: Double
            get() = shareValue / totalValue

        fun getYourSharePercentage(context: Context): String {
            // Truncates rather than rounds: a share of 25 out of a total of 200 gives 0.125, then
            // 12.5, then 12. Any result below 1 percent shows "--".
            val percentage = (sharePercentage * 100).toInt()
            return if (percentage > 0) {
                context.getString(R.string.PERCENT_of_total_group_spending, percentage.toString())
            } else {
                context.getString(R.string.PERCENT_of_total_group_spending, "--")
            }
        }

        fun getTotalSpend(currencyCode: String): String {
            return UIUtilities.currencyDisplayString(totalValue, currencyCode)
        }

        fun getYourShare(currencyCode: String): String {
            return UIUtilities.currencyDisplayString(shareValue, currencyCode)
        }

        fun getTotalYouPaidFor(currencyCode: String): String {
            return UIUtilities.currencyDisplayString(totalYouPaidFor, currencyCode)
        }

        fun getNetBalance(currencyCode: String): String {
            return UIUtilities.currencyDisplayString(yourNetBalance, currencyCode)
        }

        fun getYourTotalPaymentsMade(currencyCode: String): String {
            return UIUtilities.currencyDisplayString(yourTotalPaymentsMade, currencyCode)
        }

        fun getYourTotalPaymentsReceived(currencyCode: String): String {
            return UIUtilities.currencyDisplayString(yourTotalPaymentsReceived, currencyCode)
        }
    }

    /**
     * The complete screen selection; every change is made through copy() so the saved flow emits a
     * new value.
     */
    @Parcelize
    data class ChartDataSelection(
        val allTime: Boolean,
        val currentMonth: SelectionMonth,
        val currencyCode: String,
        val showProStats: Boolean
    ): Parcelable {

        fun groupTotalsForCharts(
            dataManager: DataManager,
            groupId: Long
        ): Flow<ArrayList<ChartData>> {
            // Recomputes all three months on each emission of lastUpdateLocalTimestamp.
            // distinctUntilChanged uses ChartData equality to drop lists identical to the previous
            // one.
            return dataManager.lastUpdateLocalTimestamp.asFlow()
                .map {
                    // Chart data for the selected month and the two months before it
                    val chartDataList: ArrayList<ChartData> = arrayListOf()
                    // The list is ordered oldest first, with the selected month last. For a
                    // selected May this gives March, April, May. getChartCategories and
                    // getColumnChartModel rely on that order to highlight the last entry.
                    for (monthsBack in 2 downTo 0) {
                        chartDataList.add(
                            getChartDataForMonth(
                                dataManager,
                                groupId,
                                currentMonth.getAsYearMonth().minusMonths(monthsBack.toLong()),
                                currencyCode
                            )
                        )
                    }
                    chartDataList
                }
                .distinctUntilChanged()
        }

        /**
         * Retrieves the chart display data for a single month.
         */
        fun getChartDataForMonth(
            dataManager: DataManager,
            groupId: Long,
            currentMonth: YearMonth,
            currencyCode: String
        ): ChartData {
            // The start of the range is local midnight at the beginning of day 1.
            val dateFrom = Date.from(
                currentMonth.atDay(1)
                    .atStartOfDay(ZoneId.systemDefault()).toInstant()
            )
            // The range runs from local midnight on day 1 to 23:59:59 on the last day. The end
            // uses the zone rules for that date.
            val dateTo = Date.from(
                currentMonth.atEndOfMonth()
                    .atTime(23, 59, 59)
                    .atZone(ZoneId.systemDefault()).toInstant()
            )
            // The map is read by the companion object's keys.
            val groupTotals = dataManager.getGroupTotalsForRange(
                groupId,
                dateFrom,
                dateTo,
                currencyCode
            )

            // Short month name in the default locale; getChartCategories uppercases it later.
            val chartLabel = currentMonth.month.getDisplayName(
                TextStyle.SHORT,
                Locale.getDefault()
            )

            // ChartData's arguments are positional. YOUR_TOTAL_SPEND fills totalYouPaidFor, the
            // third argument, and YOUR_TOTAL_SHARE fills shareValue.
            return ChartData(
                chartLabel,
                groupTotals[GROUP_TOTAL_SPEND] ?: 0.0,
                groupTotals[YOUR_TOTAL_SHARE] ?: 0.0,
                groupTotals[YOUR_TOTAL_SPEND] ?: 0.0,
                groupTotals[YOUR_TOTAL_PAYMENT_MADE] ?: 0.0,
                groupTotals[YOUR_TOTAL_PAYMENT_RECEIVED] ?: 0.0,
                groupTotals[NET_BALANCE] ?: 0.0
            )
        }

        /**
         * Returns null when allTime is set, so callers must cope with having no chart. The
         * background is applied only when a model exists, and the colour matches the series border
         * colour.
         */
        fun getChartModel(isDarkModeEnabled: Boolean, chartDataList: List<ChartData>): AAOptions? {
            val fillColor = if (isDarkModeEnabled)
                "#202224"
            else AAColor.white

            val chartModel = if (this.allTime) {
                null
            } else {
                getColumnChartModel(isDarkModeEnabled, chartDataList)
            }
            chartModel?.chart?.backgroundColor(fillColor)
            return chartModel
        }

        private fun getChartCategories(
            chartDataList: List<ChartData>,
            isDarkModeEnabled: Boolean
        ): ArrayList<String> {
            // Each label is wrapped in an HTML span. The last entry, the selected month, gets the
            // strong text colour and earlier months get grey. The markup only renders because
            // getColumnChartModel enables useHTML on the x-axis labels.
            val chartCategories: ArrayList<String> = arrayListOf()
            for (i in chartDataList.indices) {
                val format =
                    if (i == chartDataList.lastIndex) {
                        if (isDarkModeEnabled) {
                            "<span style=\\\"color:#FFFFFF;font-weight:bold;font-size:12px;\\\">%s</span>"
                        } else {
                            "<span style=\\\"color:#373B3F;font-weight:bold;font-size:12px;\\\">%s</span>"
                        }
                    } else {
                        "<span style=\\\"color:#95A0AA;font-weight:bold;font-size:12px;\\\">%s</span>"
                    }
                // Kotlin's uppercase() uses the invariant locale, not the device locale.
                chartCategories.add(
                    String.format(
                        format,
                        chartDataList[i].chartLabel.uppercase()
                    )
                )
            }
            return chartCategories
        }

        private fun getChartTotals(chartDataList: List<ChartData>): ArrayList<Double> {
            val chartTotals: ArrayList<Double> = arrayListOf()
            chartDataList.forEach { value ->
                chartTotals.add(value.totalValue)
            }
            return chartTotals
        }

        /**
         * The floor is 4 percent of the largest total. Example: totals [0, 500, 200] and shares
         * [0, 100, 50] give a peak of 500 and a floor of 20, so the result is [20, 100, 50]. An
         * empty list gives a peak of 0.0 and an empty result.
         */
        private fun getChartShares(chartDataList: List<ChartData>): ArrayList<Double> {
            // Determine how much to render the user's share only bar
            // for months when there were no expenses
            val peakTotal = chartDataList.sortedByDescending { data ->
                data.totalValue
            }.firstOrNull()?.totalValue ?: 0.0
            val minShare = when (peakTotal) {
                0.0 -> {
                    // Even when all totals are 0, still render a minimal share bar
                    0.1
                }
                else -> {
                    0.04 * peakTotal
                }
            }

            val chartShares: ArrayList<Double> = arrayListOf()
            // Only months with a zero total are raised to the floor; months with spending keep
            // their real share, even if it is 0.
            for (data in chartDataList) {
                if (data.totalValue == 0.0) {
                    chartShares.add(data.shareValue.coerceAtLeast(minShare))
                } else {
                    chartShares.add(data.shareValue)
                }
            }
            return chartShares
        }

        /**
         * Every month contributes two points at the same x, its total and then its share. Indexes
         * 0..2 are fixed, so chartDataList must hold at least three entries, which
         * groupTotalsForCharts always supplies.
         */
        private fun getColumnChartModel(isDarkModeEnabled:Boolean, chartDataList: List<ChartData>): AAOptions {
            val ROUNDED_CORNER_RADIUS = 12

            // Add the data itself
            val values: ArrayList<Any> = arrayListOf()

            val chartTotals = getChartTotals(chartDataList)
            // When every total is 0.0, each share becomes the 0.1 floor and the y-axis max is
            // pinned at 3. This keeps those floor bars small; otherwise null is passed.
            val shareHideAxis = if (chartTotals.firstOrNull { it != 0.0 } == null) 3 else null

            val chartShares = getChartShares(chartDataList)

            for (i in 0..2) {
                // Index 2 is the selected month, given that groupTotalsForCharts puts it last, so
                // it alone is drawn in blue.
                if (i == 2) {
                    // Add value and color to data element
                    // Total value bar uses blue
                    values.add(AADataElement().y(chartTotals[i]).x(i).color(
                        if (isDarkModeEnabled) {"#5EB1D9"} else {"#45A0CE"}
                    ))
                    // User value bar uses darker blue
                    values.add(AADataElement().y(chartShares[i]).x(i).color(
                        if (isDarkModeEnabled) {"#1D739E"} else {"#025B88"}
                    ))
                } else {
                    // Add value and color to data element
                    // Total value bar uses light grey
                    values.add(AADataElement().y(chartTotals[i]).x(i).color(
                        if (isDarkModeEnabled) {"#95A0AA"} else {"#F3F4F8"}
                    ))
                    // User value bar uses dark grey
                    values.add(AADataElement().y(chartShares[i]).x(i).color(
                        if (isDarkModeEnabled) {"#52595F"} else {"#BDC9D4"}
                    ))
                }
            }

            val chartSeries: Array<Any> = arrayOf(
                AASeriesElement()
                    .name("")
                    .borderColor(
                        if (isDarkModeEnabled) {"#202224"} else {AAColor.white}
                    ) // Outline color will match the bg color; used to visually separate the bars
                    .borderRadius(ROUNDED_CORNER_RADIUS)
                    .borderWidth(4)
                    .data(values.toTypedArray())
            )

            val chartModel = AAChartModel()
                .chartType(AAChartType.Column)
                .categories(getChartCategories(chartDataList, isDarkModeEnabled).toTypedArray())
                .tooltipEnabled(false)
                .legendEnabled(false)
                .yAxisMax(shareHideAxis) // For displaying empty chart month totals
                .yAxisVisible(true)
                .yAxisLabelsEnabled(false)
                .xAxisTickInterval(1)
                .borderRadius(ROUNDED_CORNER_RADIUS)
                .yAxisTitle("")
                .animationDuration(600)
                .animationType(AAChartAnimationType.EaseOutQuart)
                .series(chartSeries)

            // Options-level settings that AAChartModel does not expose are applied after this
            // conversion.
            val options = chartModel.aa_toAAOptions()

            // Needed for the span markup produced by getChartCategories.
            options.xAxis?.labels?.useHTML(true)
            options.yAxis?.gridLineDashStyle(AAChartLineDashStyleType.LongDash.value)
            options.yAxis?.gridLineWidth(0.5)

            return options
        }

        /**
         * Gives the all-time text when allTime is set, and otherwise a month and year text built
         * from the full month name.
         */
        fun getFullDescription(context: Context): String {
            if (this.allTime) {
                return context.getString(R.string.all_time_group_spending)
            }

            return context.getString(
                R.string.MONTH_YEAR_group_spending,
                currentMonth.getAsYearMonth().month.getDisplayName(
                    TextStyle.FULL,
                    Locale.getDefault()
                ),
                currentMonth.year.toString())
        }

        /**
         * Unlike getFullDescription, ignores allTime and always describes currentMonth.
         */
        fun getFullMonthDescription(): String {
            return currentMonth.getAsYearMonth().month.getDisplayName(
                TextStyle.FULL,
                Locale.getDefault()
            ) + " " + currentMonth.year.toString()
        }

        fun getShortMonthDescription(): String {
            return currentMonth.getAsYearMonth().month.getDisplayName(
                TextStyle.SHORT,
                Locale.getDefault()
            ) + " " + currentMonth.year.toString()
        }
    }

    /**
     * Looked up once at construction and may be null. groupName then becomes empty, logEvent sends
     * a null group, and loadCharts requires it to be non-null.
     */
    private val group = dataManager.getGroupForLocalId(groupId)

    val groupName = group?.name.orEmpty()

    /**
     * The initial value is queried synchronously, so value is filled before any collector
     * subscribes. WhileSubscribed stops the timestamp-driven reloads while nothing collects.
     */
    val currencyCodeList: StateFlow<ArrayList<String>> =
        dataManager.lastUpdateLocalTimestamp.asFlow().map {
            ArrayList(dataManager.getCurrenciesForGroup(groupId))
        }.distinctUntilChanged()
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = ArrayList(dataManager.getCurrenciesForGroup(groupId))
            )

    var monthDescription = ""

    /**
     * Must be declared after currencyCodeList, because it reads that flow's value during
     * initialization. The fallback order is the group's first currency, then the current user's
     * currency, then "USD".
     */
    private val defaultCurrency = currencyCodeList.value.firstOrNull()
        ?: dataManager.currentUser?.currencyCode
        ?: "USD"

    /**
     * The initial selection starts in all-time mode for TRIP or TRAVEL groups and on the current
     * month, with the pro-stats flag read from feature availability.
     */
    private val chartDataSelection by handle.savedFlow(
        ChartDataSelection(
            group?.type == Group.Type.TRIP ||
                    group?.type == Group.Type.TRAVEL,
            SelectionMonth.getMonthNow(),
            defaultCurrency,
            featureAvailability.isSimpleFeatureEnabled("group_totals_additional_stats")
        )
    )

    /**
     * Emits false when the selected month is the current one.
     */
    val datePickerForwardButtonEnabled: Flow<Boolean> by lazy {
        chartDataSelection.stateFlow.map { chartData ->
            !chartData.currentMonth.isCurrentMonth
        }
    }

    /**
     * On a SUBSCRIBED result the pro flag is reread rather than set to true.
     */
    private val webViewResult by registerForNavigationResult<WebViewNavigationResult> { result ->
        if (result == WebViewNavigationResult.SUBSCRIBED) {
            grantProStatsAccess()
        }
    }

    /**
     * Relies on the second element being the HelpAlertContext set in showHelpInfo; a different
     * Parcelable would fail the cast. Other actions are ignored.
     */
    private val alertResult by registerForNavigationResult<Pair<CustomAlertAction, Parcelable?>> { result ->
        when (result.first) {
            CustomAlertAction.PRIMARY_ACTION -> {
                logEvent((result.second as HelpAlertContext).primaryButtonEventName)
            }
            CustomAlertAction.DISMISS_ACTION -> {
                logEvent((result.second as HelpAlertContext).bottomSheetDismissEventName)
            }
            else -> {} // no-op
        }
    }

    @Parcelize
    data class HelpAlertContext(
        val primaryButtonEventName: String,
        val bottomSheetDismissEventName: String
    ): Parcelable

    /**
     * Applies withMonth and then withYear to the current YearMonth, and then uses the same ad gate
     * as decrementCurrentYearMonth.
     */
    private val datePickerResult by registerForNavigationResult<Pair<Int, Int>> { (month, year) ->
        val newTime = YearMonth.now(ZoneId.systemDefault()).withMonth(month).withYear(year)
        if (shouldShowAdForSelectedDate(newTime))
            showProAd("group_totals_history")
        else
            updateCurrentMonth(newTime)
    }

    /**
     * Every event carries the screen name and group. The caller's attributes run last, so they can
     * overwrite those two.
     */
    fun logEvent(eventName: String, attributes: (TrackingEvent.() -> Unit)? = null) {
        eventTracking.logEvent(TrackingEvent(eventName)) {
            fromScreen = "group_totals"
            groupIdFromGroup = group
            attributes?.invoke(this)
        }
    }

    /**
     * Copies the current feature flag into the selection, so showProStats stays false if the flag
     * is still off.
     */
    private fun grantProStatsAccess() {
        chartDataSelection.value = chartDataSelection.value.copy(
            showProStats = featureAvailability.isSimpleFeatureEnabled("group_totals_additional_stats")
        )
    }

    /**
     * Gates only months strictly before the month before now. If it is June, the cutoff is May, so
     * May and June are free and April is gated, provided the ad is visible, not yet enabled, and
     * has an ad to show.
     */
    private fun shouldShowAdForSelectedDate(selectedYearMonth : YearMonth) : Boolean {
        val cutoffDate = YearMonth.now(ZoneId.systemDefault()).minusMonths(1)
        val adFeature = featureAvailability.getAdFeature("group_totals_history")
        return adFeature.visible && !adFeature.enabled && adFeature.hasAdToShow() && selectedYearMonth.isBefore(cutoffDate)
    }

    private fun showProAd(featureName: String) {
        val adFeature = featureAvailability.getAdFeature(featureName)
        // NONE refreshes access directly. WEBVIEW opens the ad URL, or "subscriptions" when adUrl
        // is null, and the result comes back through webViewResult.
        when (adFeature.adType) {
            AdFeatureStatus.AdFeatureAdType.NONE -> grantProStatsAccess()
            AdFeatureStatus.AdFeatureAdType.WEBVIEW -> webViewResult.push(WebViewNavigationKey(
                source = WebViewSource.Url(adFeature.adUrl ?: "subscriptions"),
                initialLoadErrorInt = R.string.zenrilor_pro_general_offline_message
            ))
        }
    }

    private fun updateCurrentMonth(date: YearMonth) {
        this.chartDataSelection.value = this.chartDataSelection.value.copy(
            currentMonth = SelectionMonth.fromYearMonth(date)
        )
    }

    /**
     * Moving backwards may be blocked by the ad gate, in which case the selection is left
     * unchanged.
     */
    fun decrementCurrentYearMonth() {
        val date = chartDataSelection.value.currentMonth.getAsYearMonth().minusMonths(1)
        if (shouldShowAdForSelectedDate(date))
            showProAd("group_totals_history")
        else
            updateCurrentMonth(date)
    }

    val chartDataSelectionFlow: StateFlow<ChartDataSelection>
        get() = chartDataSelection.stateFlow

    /**
     * Has no ad gate and no upper limit; the condition for stopping at the current month is
     * exposed only through datePickerForwardButtonEnabled.
     */
    fun incrementCurrentYearMonth() {
        val date = chartDataSelection.value.currentMonth.getAsYearMonth().plusMonths(1)
        this.chartDataSelection.value = this.chartDataSelection.value.copy(
            currentMonth = SelectionMonth.fromYearMonth(date)
        )
    }

    /**
     * Recomputed on each read rather than observed, so it does not update on its own after a
     * subscription.
     */
    val proAdViewVisibility: Boolean
        get() {
            val adFeature = featureAvailability.getAdFeature("group_totals_additional_stats")
            return adFeature.visible && !adFeature.enabled
        }

    /**
     * Requires both the additional-stats flag and the charts flag.
     */
    val viewMoreChartsVisibility: Boolean
        get() {
            return featureAvailability.isSimpleFeatureEnabled("group_totals_additional_stats") && featureAvailability.isSimpleFeatureEnabled("charts")
        }

    fun loadCharts(context: Activity) {
        logEvent("Nav: view more pro charts tapped")
        // Throws if the group was not found at construction.
        ProFeatureUtils.loadCharts(context, ProFeatureUtils.ChartType.GROUP, group!!.groupId)
    }

    fun proUpsellAction() {
        logEvent("Nav: get zenrilor pro tapped")
        showProAd("group_totals_additional_stats")
    }

    fun showHelpInfo(context: Context) {
        logEvent("Nav: question mark tapped")
        // The help body follows the pro flag currently held in the selection, not a fresh read of
        // feature availability.
        val bodyTextResId = if (chartDataSelection.value.showProStats) {
            R.string.group_totals_help_text_pro
        } else {
            R.string.group_totals_help_text_non_pro
        }
        val helpAlertData = AlertData(
            icon = R.drawable.ic_help_icon_green,
            title = TextModel.LocalResource(R.string.what_do_these_terms_mean),
            message = TextModel.Html(TextModel.Text(context.getString(bodyTextResId))),
            primaryButtonText = TextModel.LocalResource(R.string.close),
            alertContext = HelpAlertContext(
                primaryButtonEventName = "Nav: definitions halfsheet closed",
                bottomSheetDismissEventName = "Nav: definitions halfsheet dismissed",
            )
        )
        // The event names in alertContext come back with the result and are logged by alertResult.
        alertResult.present(CustomAlertNavigationKey(helpAlertData))
    }

    fun showMonthYearPicker() {
        logEvent("Nav: datepicker tapped")
        // The month is sent zero-based, so March, whose value is 3, is sent as 2.
        datePickerResult.present(
            MonthYearPickerNavigationKey(
                chartDataSelection.value.currentMonth.year,
                chartDataSelection.value.currentMonth.month.value - 1
            )
        )
    }

    /**
     * Only the allTime field changes, so the month and currency are kept for when all-time mode is
     * turned off again.
     */
    fun updateAllTimeSelected(allTimeSet: Boolean) {
        this.chartDataSelection.value = this.chartDataSelection.value.copy(
            allTime = allTimeSet
        )
    }

    /**
     * A new currency changes the selection, and collectors that rebuild data from it query totals
     * in that currency.
     */
    fun updateCurrencyCode(currency: String) {
        this.chartDataSelection.value = this.chartDataSelection.value.copy(
            currencyCode = currency
        )
    }
}
