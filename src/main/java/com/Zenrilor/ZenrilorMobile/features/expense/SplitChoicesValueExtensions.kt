/*
 * Turns a SplitChoicesValue's per-person choices into owed amounts, and owed amounts into paid
 * amounts. Choices are first matched to the current person ids, then calculateOwedShares reads
 * them by split type: PERCENT, SHARES and EQUAL are weights, EXACT_AMOUNTS are literal amounts,
 * and ADJUSTMENT is an equal split plus per-person offsets. calculateCurrentOwedShares works on a
 * copy, while updateOwedShares rewrites splitChoices in place, so hasChanges, which calls it, also
 * changes the receiver.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesValue
import com.Zenrilor.ZenrilorMobile.utils.MathUtils
import java.math.BigDecimal

/**
 * Drops ids not in personIds and gives new ids a default: zero for most types, one for EQUAL so a
 * newcomer joins the equal split. Example: {1:2, 5:3} with ids [1, 2] under SHARES becomes {1:2,
 * 2:0}.
 */
private fun SplitChoicesValue.buildNewChoicesForPersonIds(
    personIds: kotlin.collections.List<Long>
): java.util.HashMap<Long, BigDecimal> {
    val choices = java.util.HashMap(splitChoices)
    val idsToRemove = choices.keys.filterNot { personIds.contains(it) }
    idsToRemove.forEach { choices.remove(it) }
    when (splitType) {
        com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesType.PERCENT,
        com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesType.ADJUSTMENT,
        com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesType.SHARES,
        com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesType.EXACT_AMOUNTS -> personIds.forEach { id ->
                if (!choices.containsKey(id)) {
                    choices[id] = BigDecimal.ZERO
                }
            }
        com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesType.EQUAL -> personIds.forEach { id ->
                if (!choices.containsKey(id)) {
                    choices[id] = BigDecimal.ONE
                }
            }
    }
    return choices
}

fun SplitChoicesValue.calculateCurrentOwedShares(
    total: BigDecimal,
    eligibleLocalUserIds: kotlin.collections.List<Long>
): java.util.HashMap<Long, BigDecimal> {
    // Leaves the receiver's splitChoices untouched because it passes the copy built above.
    return calculateOwedShares(total, buildNewChoicesForPersonIds(eligibleLocalUserIds), splitType)
}

private fun calculateOwedShares(
    total: BigDecimal,
    splitChoices: java.util.HashMap<Long, BigDecimal>,
    splitType: com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesType
): java.util.HashMap<Long, BigDecimal> {
    when (splitType) {
        // A null result from MathUtils.divideByWeight becomes an empty map instead of null.
        com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesType.PERCENT,
        com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesType.SHARES,
        com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesType.EQUAL ->
                return MathUtils.divideByWeight(total, splitChoices)
                        ?: java.util.HashMap()
        // Entered values are the owed amounts, copied so later edits to one map do not reach the
        // other.
        com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesType.EXACT_AMOUNTS -> return java.util.HashMap(splitChoices)
        com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesType.ADJUSTMENT -> {
            val adjustments = java.util.HashMap(splitChoices)
            // Example: total 100 with adjustments A=10 and B=0 gives adjustmentTotal 10 and
            // remainingBefore 90; the 90 is divided over equal weights and A's 10 is added onto
            // A's part.
            val adjustmentTotal = adjustments.values.fold(BigDecimal.valueOf(0L)) { acc, value -> acc.add(value) }
            val remainingBefore = total.subtract(adjustmentTotal)
            // Every person gets an equal weight of the remainder before their adjustment is added
            val weights = splitChoices.keys.map { it to BigDecimal.ONE }.toMap()
            val newRemaining = MathUtils.divideByWeight(remainingBefore,
                    weights
            ) ?: java.util.HashMap()
            // Overwriting existing keys during iteration adds no key, so the HashMap is not
            // structurally changed.
            newRemaining.entries.forEach { (key, value) ->
                newRemaining[key] =
                        value.add(adjustments[key] ?: BigDecimal.ZERO)
            }
            return newRemaining
        }
    }
}

/**
 * A single selected payer is credited with the sum of all owed shares, so owed {A:30, B:70} with
 * payer C gives {C:100}. When each person paid for themselves, the owed map itself is returned.
 * Otherwise the stored paidShares are returned, or an empty map when multiplePayers is null.
 */
fun com.Zenrilor.ZenrilorMobile.features.shared.PayerValue.calculatePaidShares(
    owedShares: java.util.HashMap<Long, BigDecimal>
): java.util.HashMap<Long, BigDecimal> {
    val singlePayerPersonId = this.selectedLocalPersonId
    if (singlePayerPersonId != null) {
        val total = owedShares.values.fold(BigDecimal.valueOf(0L)) { acc, value -> acc.add(value) }
        return kotlin.collections.hashMapOf(singlePayerPersonId to total)
    }

    val multiplePayers = this.multiplePayers
    if (multiplePayers?.eachPersonPaidForThemselves == true) {
        return owedShares
    }

    return multiplePayers?.paidShares ?: java.util.HashMap()
}

/**
 * Returns true for a missing expense, a changed amount, or an equal-split expense now set to
 * another type. Otherwise it compares each stored share with the recalculated one, and a person
 * absent from the new shares counts as owing zero.
 */
fun com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesValue.hasChanges(
    expense: com.Zenrilor.ZenrilorMobile.data.Expense?,
    total: BigDecimal,
    eligibleLocalUserIds: kotlin.collections.List<Long>
): Boolean {
    expense ?: return true
    if (!com.Zenrilor.ZenrilorMobile.model.CurrencyModel.amountsAreEqual(expense.amount.toDouble(), total.toDouble())) {
        return true
    }
    if (expense.isSplitEqually && com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesType.EQUAL != splitType) {
        return true
    }

    val currentShares = updateOwedShares(total, eligibleLocalUserIds)
    return expense.shares.any { expenseShare ->
        val currentShare = currentShares[expenseShare.personId] ?: BigDecimal.ZERO
        !com.Zenrilor.ZenrilorMobile.model.CurrencyModel.amountsAreEqual(currentShare.toDouble(), expenseShare.owedShareValue.toDouble())
    }
}

fun com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesValue.updateForAllPersonIds(
    personIds: kotlin.collections.List<Long>
) {
    // Clears and refills the existing map rather than replacing it, so other references to the
    // same map see the new entries.
    val newChoices = buildNewChoicesForPersonIds(personIds)
    splitChoices.clear()
    splitChoices.putAll(newChoices)
}

fun com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesValue.updateOwedShares(
    total: BigDecimal,
    eligibleLocalUserIds: kotlin.collections.List<Long>
): java.util.HashMap<Long, BigDecimal> {
    updateForAllPersonIds(eligibleLocalUserIds)

    return calculateOwedShares(total, splitChoices, splitType)
}
