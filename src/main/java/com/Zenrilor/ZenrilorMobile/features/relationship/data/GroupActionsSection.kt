/*
 * Builds the single row of group action buttons shown in a sectioned list for one group, and
 * reports taps to a listener. bindViewHolder reads the current group, the current user's
 * repayments with it and several feature flags to set each button's theme, text, enabled state and
 * visibility. It then attaches click handlers that pass an ACTION value to GroupActionListener.
 * The group is the only mutable state: updateSection swaps it and asks the section listener to
 * refresh row 0, which runs bindViewHolder again against the new group.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.data

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.databinding.GroupActionsSectionLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupHeaderChipFactory
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupRedeemProPassCarouselButtonFeatureStatus
import com.Zenrilor.ZenrilorMobile.features.shared.ExportInSettingsCohort
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.ButtonTheme
import com.Zenrilor.ZenrilorMobile.features.shared.views.setButtonTheme
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle

/**
 * groupHeaderChipFactory is optional. When it is null, the notes chip check in bindViewHolder
 * evaluates to false, so only the group id decides whether the whiteboard button shows.
 */
class GroupActionsSection(
    private var group: Group,
    val featureAvailability: FeatureAvailability,
    val dataManager: DataManager,
    private val actionListener: GroupActionListener,
    private val groupHeaderChipFactory: GroupHeaderChipFactory? = null
) : SectionedRecyclerViewAdapter.Section() {

    companion object {
        /**
         * The only view type this section reports. onCreateViewHolder does not check it and always
         * inflates the actions layout.
         */
        private const val VIEW_TYPE_ACTIONS_VIEW: Short = 13
    }

    /**
     * Tells the listener which button was tapped. The PRIORITY_ variants report the same feature
     * as CURRENCY_CONVERSION and CHARTS, but tapped from the priority slot button instead.
     */
    enum class ACTION {
        SETTLE_UP,
        BALANCES,
        WHITEBOARD,
        TOTALS,
        CURRENCY_CONVERSION,
        EXPORT,
        PRIORITY_CURRENCY_CONVERSION,
        CHARTS,
        PRIORITY_CHARTS,
        TRIP_PASS,
        DUO
    }

    interface GroupActionListener {
        fun onGroupActionButtonTapped(action: ACTION)
    }

    inner class GroupActionsViewHolder(val binding: GroupActionsSectionLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemViewType(position: Int): Short {
        return VIEW_TYPE_ACTIONS_VIEW
    }

    /**
     * The section always holds exactly one row, the whole button bar, so its position is always 0.
     */
    override fun getItemCount(): Int {
        return 1
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Short
    ): RecyclerView.ViewHolder? {
        // The parent is passed for layout parameters with attachToRoot false, because RecyclerView
        // attaches the view itself.
        val binding = GroupActionsSectionLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return GroupActionsViewHolder(binding)
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Any other holder type is left untouched, so nothing is bound for it.
        if (viewHolder is GroupActionsViewHolder) {
            val context = viewHolder.binding.root.context

            // These repayments drive both the settle up theme below and the currency conversion
            // check.
            val repayments = group.getRepaymentsWithPerson(dataManager.requireCurrentUser())

            // background color of settle up button to indicate whether there are open repayments
            val backgroundColorID =
                if (repayments.isNotEmpty()) ButtonTheme.BrandSecondary else ButtonTheme.Surface
            viewHolder.binding.settleUpButton.setButtonTheme(backgroundColorID)

            // currency conversion / show charts button
            var shouldShowCurrencyConversion = false
            // A null groupId passes the id test here, because null is not equal to 0L. For
            // example, if the user's currency is EUR and one repayment is in USD, any() returns
            // true. The priority conversion and charts buttons then show, and the plain conversion
            // and priority charts buttons are hidden.
            if (featureAvailability.getAdFeature("currency_conversion").visible && group.groupId?.toLong() != 0L) {
                shouldShowCurrencyConversion = repayments.any {
                    it.currencyCode != dataManager.getCurrentUser()?.currencyCode
                }
                // currency conversion takes the priority slot when it applies, charts otherwise
                viewHolder.binding.priorityCurrencyConversionButton.visibility =
                    if (shouldShowCurrencyConversion) View.VISIBLE else View.GONE
                viewHolder.binding.chartsButton.visibility =
                    if (shouldShowCurrencyConversion) View.VISIBLE else View.GONE
                viewHolder.binding.currencyConversionButton.visibility =
                    if (!shouldShowCurrencyConversion) View.VISIBLE else View.GONE
                viewHolder.binding.priorityChartsButton.visibility =
                    if (!shouldShowCurrencyConversion) View.VISIBLE else View.GONE
            }
            // If the outer condition failed, both conversion buttons end up disabled. The four
            // visibilities are not set in this bind, so they keep whatever the view already had.
            viewHolder.binding.currencyConversionButton.isEnabled = shouldShowCurrencyConversion
            viewHolder.binding.priorityCurrencyConversionButton.isEnabled =
                shouldShowCurrencyConversion

            // The fallback only affects the button label. The repayment comparison above still
            // uses the raw, possibly null, user currency.
            val currencyCode = dataManager.getCurrentUser()?.currencyCode ?: "USD"
            val convertToCurrencyText =
                context.getString(R.string.convert_to_CURRENCY, currencyCode)
            // One title is shared by both conversion buttons. Its branding takes the same enabled
            // flag, so it matches the buttons' enabled state.
            val convertToCurrencyTitle =
                UIUtilities.getBrandedMenuItemTitle(
                    context,
                    convertToCurrencyText,
                    null,
                    enabled = shouldShowCurrencyConversion,
                    position = UIUtilities.BrandingPosition.START
                )
            viewHolder.binding.currencyConversionButton.text = convertToCurrencyTitle
            viewHolder.binding.priorityCurrencyConversionButton.text = convertToCurrencyTitle

            val shouldShowShowCharts = featureAvailability.getAdFeature("charts")
            val viewChartsText = context.getString(R.string.view_charts_screen_title)
            val viewChartsTitle =
                UIUtilities.getBrandedMenuItemTitle(
                    context,
                    viewChartsText,
                    null,
                    enabled = true,
                    position = UIUtilities.BrandingPosition.START
                )
            viewHolder.binding.chartsButton.text = viewChartsTitle
            // The charts flag only enables or disables the two chart buttons. Their visibility
            // comes from the currency conversion branch above.
            viewHolder.binding.chartsButton.isEnabled = shouldShowShowCharts.visible
            viewHolder.binding.priorityChartsButton.text = viewChartsTitle
            viewHolder.binding.priorityChartsButton.isEnabled = shouldShowShowCharts.visible

            viewHolder.binding.exportButton.text = context.getString(R.string.export)
            // This is only a first value. The id check below and the cohort branch later overwrite
            // the export visibility before the bind ends.
            viewHolder.binding.exportButton.visibility = if (featureAvailability.isSimpleFeatureEnabled("relationship_export")) View.VISIBLE else View.GONE

            // When the group id is 0, whiteboard and export are hidden here. Both are set again
            // later in this method, keeping them hidden for id 0.
            if (group.groupId != null && group.groupId == 0L) {
                viewHolder.binding.whiteboardButton.visibility = View.GONE
                viewHolder.binding.exportButton.visibility = View.GONE
            }

            // Hide whiteboard button for group id 0 or when the group header already shows a notes chip
            viewHolder.binding.whiteboardButton.visibility = if (group.groupId == 0L || groupHeaderChipFactory?.hasGroupNotesChip(group.groupId)?.showNotesChip == true) View.GONE else View.VISIBLE

            // Trip Pass button
            val tripPassFeature = getRedeemProPassFeatureStatus()
            // A non-null status already means a trip group, with no attached pass, whose status
            // reported visible.
            if (tripPassFeature != null) {
                val tripPassTitle =
                    UIUtilities.getBrandedMenuItemTitle(
                    context,
                    tripPassFeature.title,
                    R.drawable.ic_pro_pass,
                    enabled = true,
                    position = UIUtilities.BrandingPosition.START
                )
                viewHolder.binding.tripPassButton.text = tripPassTitle
                viewHolder.binding.tripPassButton.visibility =
                    if (tripPassFeature.visible) View.VISIBLE else View.GONE
                // The listener is attached only in this branch. When the button is hidden, a
                // listener from an earlier bind may remain, but the button is gone.
                viewHolder.binding.tripPassButton.setOnClickListenerWithThrottle {
                    actionListener.onGroupActionButtonTapped(ACTION.TRIP_PASS)
                }
            } else {
                viewHolder.binding.tripPassButton.visibility = View.GONE
            }

            // click listeners

            viewHolder.binding.settleUpButton.setOnClickListenerWithThrottle {
                actionListener.onGroupActionButtonTapped(
                    ACTION.SETTLE_UP
                )
            }

            viewHolder.binding.balancesButton.setOnClickListenerWithThrottle {
                actionListener.onGroupActionButtonTapped(
                    ACTION.BALANCES
                )
            }

            viewHolder.binding.whiteboardButton.setOnClickListenerWithThrottle {
                actionListener.onGroupActionButtonTapped(
                    ACTION.WHITEBOARD
                )
            }

            viewHolder.binding.totalsButton.setOnClickListenerWithThrottle {
                actionListener.onGroupActionButtonTapped(
                    ACTION.TOTALS
                )
            }

            // With the export cohort active, the button is forced hidden here and no new listener
            // is attached.
            if (!featureAvailability.isCohortActive(ExportInSettingsCohort.EXPORT)) {
                viewHolder.binding.exportButton.setOnClickListenerWithThrottle {
                    actionListener.onGroupActionButtonTapped(
                        ACTION.EXPORT
                    )
                }
                // This is the final export rule when the cohort is inactive. The button needs the
                // relationship_export flag and a group id other than 0.
                viewHolder.binding.exportButton.visibility = if (featureAvailability.isSimpleFeatureEnabled("relationship_export") && group.groupId != 0L) View.VISIBLE else View.GONE
            } else {
                viewHolder.binding.exportButton.visibility = View.GONE
            }

            viewHolder.binding.currencyConversionButton.setOnClickListenerWithThrottle {
                actionListener.onGroupActionButtonTapped(
                    ACTION.CURRENCY_CONVERSION
                )
            }

            viewHolder.binding.chartsButton.setOnClickListenerWithThrottle {
                actionListener.onGroupActionButtonTapped(
                    ACTION.CHARTS
                )
            }

            viewHolder.binding.priorityCurrencyConversionButton.setOnClickListenerWithThrottle {
                actionListener.onGroupActionButtonTapped(
                    ACTION.PRIORITY_CURRENCY_CONVERSION
                )
            }

            viewHolder.binding.priorityChartsButton.setOnClickListenerWithThrottle {
                actionListener.onGroupActionButtonTapped(
                    ACTION.PRIORITY_CHARTS
                )
            }

            // Duo shows only when its carousel feature is visible but not enabled. Otherwise the
            // button is hidden.
            if (group.shouldShowProDuoOnDetailsScreen() && featureAvailability.proDuoCarouselFeature.visible && !featureAvailability.proDuoCarouselFeature.enabled) {
                val duoTitle = context.getString(R.string.duo)
                val configuredDuoTitle =
                    UIUtilities.getBrandedMenuItemTitle(
                        context,
                        duoTitle,
                        null,
                        enabled = true,
                        position = UIUtilities.BrandingPosition.START
                    )
                viewHolder.binding.duoButton.text = configuredDuoTitle
                viewHolder.binding.duoButton.isEnabled = true
                viewHolder.binding.duoButton.visibility = View.VISIBLE

                // The listener is attached only while the Duo button is visible.
                viewHolder.binding.duoButton.setOnClickListener {
                    actionListener.onGroupActionButtonTapped(ACTION.DUO)
                }
            } else {
                viewHolder.binding.duoButton.visibility = View.GONE
            }
        }
    }

    /**
     * Position 0 is the section's only row, so the refresh triggers a full rebind of the buttons
     * with latestGroup. If no section listener is set, the group is still replaced but nothing is
     * refreshed.
     */
    fun updateSection(latestGroup: Group) {
        group = latestGroup
        sectionListener?.notifyContentChanged(this, arrayListOf(0))
    }

    /**
     * Returns the feature status only when all three tests pass, and null otherwise. For example,
     * a trip group that already has a pro pass gets null, so the trip pass button is hidden.
     */
    private fun getRedeemProPassFeatureStatus(): GroupRedeemProPassCarouselButtonFeatureStatus? {
        val status =
            featureAvailability.getGroupRedeemProPassCarouselButtonFeature(group.groupId.toLong())
        return if (group.type == Group.Type.TRIP && group.attachedProPass == null && status.visible)
            status else null
    }
}
