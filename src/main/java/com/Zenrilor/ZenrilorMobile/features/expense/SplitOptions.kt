/*
 * Turns a split state, a chosen payer, an amount and a currency code into display text for an
 * expense's payer, its split method and, in one narrow case, a who-owes-whom summary. The single
 * method reads these constructor values, looks people up through the data manager and takes every
 * string from the context's resources. It keeps no state between calls and needs no call order.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import android.content.Context
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.features.shared.PayerValue
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesType
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import java.math.BigDecimal
import java.util.Locale

class SplitOptions(
    private val splitValue: SplitState?,
    private val payerValue: PayerValue?,
    private val amountValue: BigDecimal?,
    private val currencyCodeValue: String?,
) {
    /**
     * Builds the payer text, the split-method text and an optional summary line
     * for a two-person equal split.
     */
    fun splitStringHelper(context: Context, dataManager: DataManager): Triple<String, CharSequence, String?>{

        // Despite its name, this holds the split-method text. It is empty with no split state and
        // the branded by-default title when isDefault is set; that check comes first, so it wins
        // over itemization. It is lowercased equally only for a non-itemized EQUAL split, and
        // unequally for everything else, including missing choices.
        var totalLine: CharSequence = splitValue?.let { splitState ->
            when {
                splitState.isDefault -> {
                    UIUtilities.getBrandedMenuItemTitle(
                        context,
                        context.getString(R.string.by_default),
                        null,
                        true,
                        UIUtilities.BrandingPosition.END,
                    )
                }
                (!splitState.isItemized && splitState.splitChoices?.splitType == SplitChoicesType.EQUAL) ->
                    context.getString(R.string.equally).lowercase(Locale.getDefault())
                else -> context.getString(R.string.unequally).lowercase(Locale.getDefault())
            }
        } ?: ""

        // Branches are tried in order: an id matching the current user's gives you, a null
        // selection gives the two-plus-people text, and any other id gives that person's short
        // name, or empty text if the lookup finds nobody.
        val payerLine = when (payerValue?.selectedLocalPersonId) {
            dataManager.currentUser?.id -> context.getString(R.string.you__legacy)
            null -> context.getString(R.string.two_plus_people)
            else -> dataManager.getPersonForLocalId(payerValue?.selectedLocalPersonId)?.firstNameAndLastInitial ?: ""
        }
        // Only an equal split between exactly two people gets a summary line.
        val splitLine = splitValue?.let { splitState ->
            if (splitState.isDefault || splitState.isItemized || splitState.splitChoices?.splitType != SplitChoicesType.EQUAL) {
                return@let null
            }
            val splitChoices = splitState.splitChoices ?: return@let null
            val customSplitChoices = splitChoices.splitChoices ?: return@let null
            if (customSplitChoices.size != 2 || payerValue?.selectedLocalPersonId == null) {
                return@let null
            }
            val splitChoicesValue = splitState.splitChoices ?: return@let null
            // With two distinct keys, at most one equals the current user's id, so first always
            // finds a key.
            val otherLocalId = splitChoicesValue.splitChoices?.keys?.first { it != dataManager.currentUser?.id }
            val otherPerson = dataManager.getPersonForLocalId(otherLocalId)
            // compareTo ignores scale, so a share of 1.00 counts as one. Only entries other than
            // the payer's are counted; if none of them is one, no summary is built.
            val haveOne = customSplitChoices.entries.count { it.value.compareTo(BigDecimal.ONE) == 0 && it.key != payerValue.selectedLocalPersonId }
            if (haveOne == 0) {
                return@let null
            }
            val allHaveOne = customSplitChoices.values.count { it.compareTo(BigDecimal.ONE) == 0 }
            // Both entries at one means an even split. For example, payer A with {A: 1, B: 1}
            // reads paid by the payer line and split equally.
            if (allHaveOne == 2) {
                val paidBy = context.getString(R.string.paid_by__legacy)
                val and = context.getString(R.string.and_split)
                val equally = context.getString(R.string.equally).lowercase(Locale.getDefault())
                val afterward = context.getString(R.string.and_split__after)
                return@let "$paidBy ${payerLine} $and $equally${context.getString(R.string._period, afterward)}"
            }
            // One side covers the whole amount: phrase it from the current user's point of view.
            if (dataManager.currentUser?.id == payerValue.selectedLocalPersonId) {
                if (amountValue != null && amountValue > BigDecimal.ZERO) {
                    context.getString(
                        R.string.PERSON_owes_you_AMOUNT,
                        otherPerson?.firstNameAndLastInitial ?: "",
                        UIUtilities.currencyDisplayString(amountValue, currencyCodeValue ?: "USD"),
                    )
                } else {
                    context.getString(R.string.they_owe_the_full_amount)
                }
            } else {
                if (amountValue != null && amountValue > BigDecimal.ZERO) {
                    context.getString(
                        R.string.you_owe_PERSON_AMOUNT,
                        otherPerson?.firstNameAndLastInitial ?: "",
                        UIUtilities.currencyDisplayString(amountValue, currencyCodeValue ?: "USD"),
                    )
                } else {
                    context.getString(R.string.you_owe_the_full_amount)
                }
            }
        }
        // The order is payer text, split-method text, then the optional summary.
        return Triple(payerLine, totalLine, splitLine)
    }
}
