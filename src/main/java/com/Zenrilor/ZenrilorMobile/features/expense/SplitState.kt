/*
 * Holds how an expense is split, either as itemized data or as split choices, and is parcelable so
 * it can travel through Android bundles. The itemized flag decides which of the two sources both
 * share calculations and the creation label read.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.features.itemization.data.ItemizedExpenseData
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesType
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesValue
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

@Parcelize
class SplitState(
    var splitChoices: SplitChoicesValue? = null,
    var itemizationExpenseData: ItemizedExpenseData? = null,
    var isItemized: Boolean = false,
    var isDefault: Boolean = false,
) : Parcelable {
    /**
     * An itemized split returns its stored per-person shares as they are, ignoring total and
     * eligible ids. Otherwise the split choices compute the shares, and a missing source yields an
     * empty map.
     */
    fun calculateOwedShares(total: BigDecimal, eligibleLocalUserIds: List<Long>): HashMap<Long, BigDecimal> {
        return if (isItemized) {
            itemizationExpenseData?.peopleSharesMap ?: hashMapOf()
        } else {
            splitChoices?.let {
                it.calculateCurrentOwedShares(total, eligibleLocalUserIds)
            } ?: hashMapOf()
        }
    }

    /**
     * Same routing as calculateOwedShares, but a missing source returns null instead of an empty
     * map.
     */
    fun updateOwedShares(total: BigDecimal, eligibleLocalUserIds: List<Long>): HashMap<Long, BigDecimal>? {
        return if (isItemized) {
            itemizationExpenseData?.peopleSharesMap
        } else {
            splitChoices?.let {
                it.updateOwedShares(total, eligibleLocalUserIds)
            }
        }
    }

    /**
     * Itemized takes priority over any split type; with no split choices the label is null.
     */
    val creationMethod: String?
        get() = if (isItemized) {
            "itemized_android"
        } else {
            when (splitChoices?.splitType) {
                SplitChoicesType.EQUAL -> "equal"
                SplitChoicesType.PERCENT -> "percent"
                SplitChoicesType.EXACT_AMOUNTS -> "unequal"
                SplitChoicesType.SHARES -> "shares"
                SplitChoicesType.ADJUSTMENT -> "adjustment"
                null -> null
            }
        }
}
