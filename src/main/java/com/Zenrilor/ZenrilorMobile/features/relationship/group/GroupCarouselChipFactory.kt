/*
 * Builds the ordered list of chip descriptions for a group's carousel. getCarouselChipDataList
 * chooses which chips appear, and in what order, from feature flags, group fields and whether the
 * current user owes money. It then hands each chip to a build method that sets its title, icon,
 * action and theme attributes. Settle up and request each check the debt state on their own, so
 * only one of them is emphasized. Every path calls requireCurrentUser on dataManager, so a current
 * user must exist before the list is built.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.content.Context
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.features.shared.ExportInSettingsCohort
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import javax.inject.Inject

/**
 * Factory for building group carousel chip data with proper feature-based logic.
 * Filters chips based on feature availability and group state.
 */
class GroupCarouselChipFactory @Inject constructor(
    val dataManager: DataManager,
    private val featureAvailability: FeatureAvailability,
    private val groupHeaderChipFactory: GroupHeaderChipFactory,
) {
    /**
     * The order is: settle up and request, balances, trip pass, duo, then currency, charts and
     * totals, then whiteboard and export. The whole list is rebuilt on each call.
     */
    fun getCarouselChipDataList(
        group: Group,
        context: Context,
    ): ArrayList<GroupCarouselChipData> {
        val arrayList = ArrayList<GroupCarouselChipData>()

        // The request chip needs the payment_requests flag, and it is never shown for the
        // non-group expenses group.
        val shouldShowRequestChip = featureAvailability.isSimpleFeatureEnabled("payment_requests") && !group.isNonGroupExpensesGroup
        // The user counts as in debt when the group has at least one repayment from them.
        val isUserInDebt = group.getRepaymentsFromPerson(dataManager.requireCurrentUser()).isNotEmpty()

        // The chip for the user's next step comes first. If the user owes money the list starts
        // with [Settle up, Request, Balances]; otherwise it starts with [Request, Settle up,
        // Balances]. When the request flag is off, Settle up stands alone.
        if (isUserInDebt) {
            arrayList.add(buildSettleUpData(group))
            if (shouldShowRequestChip) arrayList.add(buildRequestData(group))
        } else {
            if (shouldShowRequestChip) arrayList.add(buildRequestData(group))
            arrayList.add(buildSettleUpData(group))
        }

        // Balances is added for every group, with no condition.
        arrayList.add(buildBalancesData())

        val tripPassFeature = featureAvailability.getGroupRedeemProPassCarouselButtonFeature(group.groupId)
        // takeIf gives the feature's title only for a trip group that has no pro pass attached and
        // whose feature is visible. In any other case the result is null and no trip pass chip is
        // added.
        val tripPassChipTitle = tripPassFeature
            .title.takeIf {
                group.type == Group.Type.TRIP &&
                group.attachedProPass == null &&
                tripPassFeature.visible
            }
        if (tripPassChipTitle != null) {
            arrayList.add(buildTripPassData(tripPassChipTitle))
        }

        // Duo appears only when the group allows it and the carousel feature is visible but not
        // yet enabled.
        val shouldShowProChips = group.shouldShowProDuoOnDetailsScreen() &&
            featureAvailability.proDuoCarouselFeature.visible &&
            !featureAvailability.proDuoCarouselFeature.enabled

        if (shouldShowProChips) {
            arrayList.add(buildDuoData(group))
        }

        val currencyConversionFeature = featureAvailability.getAdFeature("currency_conversion")
        // The group id check treats a null id as a real group and rejects only 0L. The currency
        // check passes once any repayment's currency differs from the user's. For example, a EUR
        // repayment for a USD user gives [Convert, Totals, Charts], while all-USD repayments give
        // [Charts, Totals].
        val shouldShowCurrencyConversion = currencyConversionFeature.visible &&
            (group.groupId == null || group.groupId != 0L) &&
            group.repayments.any { it.currencyCode != dataManager.currentUser?.currencyCode }

        if (shouldShowCurrencyConversion) {
            arrayList.add(buildCurrencyData())
            arrayList.add(buildTotalsData())
            arrayList.add(buildChartsData(group))
        } else {
            arrayList.add(buildChartsData(group))
            arrayList.add(buildTotalsData())
        }

        // This is the same id rule used above: null counts as an actual group and 0L does not.
        val isActualGroup = group.groupId == null || group.groupId != 0L

        if (isActualGroup) {
            // The whiteboard chip is added only when the header chip factory reports that it shows
            // no notes chip.
            val notesChipResult = groupHeaderChipFactory.hasGroupNotesChip(group.groupId)
            if (!notesChipResult.showNotesChip) {
                arrayList.add(buildWhiteboardData())
            }
            
            // Feature flag guards for Export
            val isRelationshipExportEnabled = featureAvailability.isSimpleFeatureEnabled("relationship_export")
            val isExportInSettingsEnabled = featureAvailability.isCohortActive(ExportInSettingsCohort.EXPORT)
            // Export needs the relationship export flag on and the export-in-settings cohort
            // inactive. If the cohort is active, no export chip is added here.
            if (
                isRelationshipExportEnabled &&
                !isExportInSettingsEnabled
            ) {
                arrayList.add(buildExportData())
            }
        }
        return arrayList
    }

    /**
     * A neutral chip with no icon. It shares the same stroke attribute and width 3 as the other
     * neutral chips.
     */
    fun buildBalancesData(): GroupCarouselChipData {
        return GroupCarouselChipData(
            titleRes = TextModel.LocalResource(R.string.view_all_balances),
            chipIcon = null,
            chipAction = GroupCarouselAction.BALANCES,
            chipTextColorAttr = R.attr.colorOnBackground,
            chipBackgroundColorAttr = R.attr.colorBackground,
            chipStrokeColorRes = R.attr.colorSecondaryBackground,
            chipStrokeWidth = 3,
        )
    }

    /**
     * The title is formatted with the user's currency code, falling back to "USD" when there is no
     * user or no code. Passing enabled = false switches the text, background and stroke to the
     * disabled attributes and clears chipEnabled. The list builder uses the default, true.
     */
    fun buildCurrencyData(enabled: Boolean = true, ): GroupCarouselChipData {
        val currentUserCurrency = dataManager.getCurrentUser()?.currencyCode ?: "USD"
        return GroupCarouselChipData(
            titleRes = TextModel.LocalResource(
                R.string.convert_to_CURRENCY,
                currentUserCurrency,
            ),
            chipIcon = R.drawable.ic_pro_gem,
            chipAction = GroupCarouselAction.CURRENCY_CONVERSION,
            chipTextColorAttr = if (enabled) R.attr.colorOnBackground else R.attr.textNeutralDisabled,
            chipBackgroundColorAttr = if (enabled) R.attr.colorBackground else R.attr.colorBackgroundDisabled,
            chipStrokeColorRes = if (enabled) R.attr.colorSecondaryBackground else R.attr.colorBackgroundDisabled,
            chipStrokeWidth = 3,
            chipEnabled = enabled,
        )
    }

    /**
     * A neutral chip marked with the pro gem icon. Its look does not depend on the group.
     */
    fun buildChartsData(group: Group): GroupCarouselChipData {
        return GroupCarouselChipData(
            titleRes = TextModel.LocalResource(R.string.view_charts_screen_title),
            chipIcon = R.drawable.ic_pro_gem,
            chipAction = GroupCarouselAction.CHARTS,
            chipTextColorAttr = R.attr.colorOnBackground,
            chipBackgroundColorAttr = R.attr.colorBackground,
            chipStrokeColorRes = R.attr.colorSecondaryBackground,
            chipStrokeWidth = 3,
        )
    }

    /**
     * A neutral chip with the pro gem icon, added only when the duo conditions in the list builder
     * hold.
     */
    fun buildDuoData(group: Group): GroupCarouselChipData {
        return GroupCarouselChipData(
            titleRes = TextModel.LocalResource(R.string.duo),
            chipIcon = R.drawable.ic_pro_gem,
            chipAction = GroupCarouselAction.DUO,
            chipTextColorAttr = R.attr.colorOnBackground,
            chipBackgroundColorAttr = R.attr.colorBackground,
            chipStrokeColorRes = R.attr.colorSecondaryBackground,
            chipStrokeWidth = 3,
        )
    }

    /**
     * Styling here is the mirror of buildSettleUpData. When the user owes nothing, Request is
     * emphasized with primary colors and white text; when they owe money, it drops to the neutral
     * secondary look.
     */
    fun buildRequestData(group: Group): GroupCarouselChipData {
        val isUserInDebt = group.getRepaymentsFromPerson(dataManager.requireCurrentUser()).isNotEmpty()

        val backgroundColor = if (isUserInDebt) R.attr.colorBackground else R.attr.colorPrimary
        val textColor = if (isUserInDebt) R.attr.colorOnBackground else R.attr.agnosticTextColorWhite
        val secondaryBackgroundColor = if (isUserInDebt) R.attr.colorSecondaryBackground else R.attr.colorPrimary

        return GroupCarouselChipData(
            titleRes = TextModel.LocalResource(R.string.request),
            chipIcon = null,
            chipAction = GroupCarouselAction.REQUEST,
            chipTextColorAttr = textColor,
            chipBackgroundColorAttr = backgroundColor,
            chipStrokeColorRes = secondaryBackgroundColor,
            chipStrokeWidth = 3,
            chipStyle = if (isUserInDebt) {
                ChipStyle.SECONDARY
            } else {
                ChipStyle.EMPHASIZED
            }
        )
    }

    /**
     * When the user owes money, Settle up is emphasized with colorSecondaryVariant and white text;
     * otherwise it is neutral. If both chips are built for the same group state, exactly one of
     * them is EMPHASIZED.
     */
    fun buildSettleUpData(group: Group): GroupCarouselChipData {
        val isUserInDebt = group.getRepaymentsFromPerson(dataManager.requireCurrentUser()).isNotEmpty()

        val backgroundColor = if (isUserInDebt) R.attr.colorSecondaryVariant else R.attr.colorBackground
        val textColor = if (isUserInDebt) R.attr.agnosticTextColorWhite else R.attr.colorOnBackground
        val secondaryBackgroundColor = if (isUserInDebt) R.attr.colorSecondaryVariant else R.attr.colorSecondaryBackground

        return GroupCarouselChipData(
            titleRes = TextModel.LocalResource(R.string.settle_up),
            chipIcon = null,
            chipAction = GroupCarouselAction.SETTLE_UP,
            chipTextColorAttr = textColor,
            chipBackgroundColorAttr = backgroundColor,
            chipStrokeColorRes = secondaryBackgroundColor,
            chipStrokeWidth = 3,
            chipStyle = if (isUserInDebt) {
                ChipStyle.EMPHASIZED
            } else {
                ChipStyle.SECONDARY
            }
        )
    }

    fun buildTotalsData(): GroupCarouselChipData {
        return GroupCarouselChipData(
            titleRes = TextModel.LocalResource(R.string.totals),
            chipIcon = null,
            chipAction = GroupCarouselAction.TOTALS,
            chipTextColorAttr = R.attr.colorOnBackground,
            chipBackgroundColorAttr = R.attr.colorBackground,
            chipStrokeColorRes = R.attr.colorSecondaryBackground,
            chipStrokeWidth = 3,
        )
    }

    fun buildWhiteboardData(): GroupCarouselChipData {
        return GroupCarouselChipData(
            titleRes = TextModel.LocalResource(R.string.whiteboard_screen_title),
            chipIcon = null,
            chipAction = GroupCarouselAction.WHITEBOARD,
            chipTextColorAttr = R.attr.colorOnBackground,
            chipBackgroundColorAttr = R.attr.colorBackground,
            chipStrokeColorRes = R.attr.colorSecondaryBackground,
            chipStrokeWidth = 3,
        )
    }

    /**
     * The title is passed as a literal string from the feature config rather than as a string
     * resource, and the chip uses the pro pass icon.
     */
    fun buildTripPassData(buttonTitle: String): GroupCarouselChipData {
        return GroupCarouselChipData(
            titleStr = buttonTitle,
            chipIcon = R.drawable.ic_pro_pass,
            chipAction = GroupCarouselAction.TRIP_PASS,
            chipTextColorAttr = R.attr.colorOnBackground,
            chipBackgroundColorAttr = R.attr.colorBackground,
            chipStrokeColorRes = R.attr.colorSecondaryBackground,
            chipStrokeWidth = 3,
        )
    }

    fun buildExportData(): GroupCarouselChipData {
        return GroupCarouselChipData(
            titleRes = TextModel.LocalResource(R.string.export),
            chipIcon = null,
            chipAction = GroupCarouselAction.EXPORT,
            chipTextColorAttr = R.attr.colorOnBackground,
            chipBackgroundColorAttr = R.attr.colorBackground,
            chipStrokeColorRes = R.attr.colorSecondaryBackground,
            chipStrokeWidth = 3,
        )
    }

    /**
     * Marks whether a chip gets the prominent or the plain treatment. Only the request and settle
     * up builders set it.
     */
    enum class ChipStyle {
        EMPHASIZED,
        SECONDARY
    }
}
