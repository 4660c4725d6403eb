package com.Zenrilor.ZenrilorMobile.features.itemization.data

import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.features.itemization.compose.ItemAssignment
import com.Zenrilor.ZenrilorMobile.utils.MathUtils
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Calculates payment data for individual people based on their item assignments and bill adjustments
 *
 * @param people List of people involved in the bill
 * @param billState Current bill presentation state containing items and summary
 * @param assignments Map of Person ID to List of assigned Item IDs
 * @param peopleSharesMap Mutable map that will be populated with calculated shares
 * @param formatCurrency Function to format currency amounts
 * @param createDescription Function to create item description text
 * @return List of BillPersonData for UI display
 */
fun calculateBillPersonData(
    people: List<Person>,
    billState: BillPresentationState,
    assignments: Map<Long, List<String>>,
    peopleSharesMap: MutableMap<Long, BigDecimal>,
    formatCurrency: (BigDecimal, String?) -> String,
    createDescription: (Int, Int) -> CharSequence
): List<BillPersonData> {
    val result = mutableListOf<BillPersonData>()
    val globalDiscounts =
        billState.summary.adjustments
            .filter { it.action == BillAdjustmentAction.SUBTRACT }
            .fold(BigDecimal.valueOf(0)) { sum, adjustment -> sum.add(adjustment.amount) }
    val globalSurcharges =
        billState.summary.adjustments
            .filter { it.action == BillAdjustmentAction.ADD }
            .fold(BigDecimal.valueOf(0)) { sum, adjustment -> sum.add(adjustment.amount) }

    // Pairs every bill item with the people assigned to it.
    val itemsAssignmentData =
        billState.items.map { item ->
            val assignedPersonIds = assignments.entries.filter { it.value.contains(item.id) }
            // Only ids found in people are kept, so assignments for unknown ids do not enlarge an
            // item's divisor.
            val assignedPersons = assignedPersonIds.mapNotNull { entry -> people.firstOrNull { it.id == entry.key } }
            ItemAssignment(item.id, assignedPersons)
        }

    // Handle per-person calculations
    people.forEach { person ->
        val assignedItemIds = assignments[person.id] ?: emptyList()
        var personItemTotal = BigDecimal.ZERO
        assignedItemIds.forEach { itemId ->
            val item = billState.items.find { it.id == itemId }
            // Item ids that are not on the bill add nothing.
            if (item != null) {
                // Split item between assigned people
                val numberOfRelatedPeopleToItem = (itemsAssignmentData.firstOrNull { it.itemId == itemId }?.assignedPersons?.size ?: 0)
                if (numberOfRelatedPeopleToItem > 0) {
                    personItemTotal =
                        personItemTotal.add(item.price.divide(BigDecimal(numberOfRelatedPeopleToItem), 2, RoundingMode.HALF_UP))
                }
            }
        }

        var personSubtotalWithAdjustments = personItemTotal
        // A zero or negative subtotal skips the adjustments, so the person keeps the bare item
        // total.
        if (billState.summary.subtotal > BigDecimal.ZERO) {
            // Adjustments are spread by each person's share of the subtotal, kept at 10 decimals
            // until the final rounding. For example, items of 30 against a subtotal of 100, with
            // 10 in surcharges and 5 in discounts, gives 30 + 3 - 1.5 = 31.50.
            val personSubtotalPercentage = personItemTotal.divide(billState.summary.subtotal, 10, RoundingMode.HALF_UP)
            val surchargeAmount = personSubtotalPercentage.multiply(globalSurcharges)
            val discountAmount = personSubtotalPercentage.multiply(globalDiscounts)
            personSubtotalWithAdjustments =
                personItemTotal
                    .add(surchargeAmount)
                    .subtract(discountAmount)
                    .setScale(2, RoundingMode.HALF_UP)
        }

        val personTotalPercentage =
            if (billState.summary.grandTotal > BigDecimal.ZERO) {
                personSubtotalWithAdjustments.divide(billState.summary.grandTotal, 10, RoundingMode.HALF_UP)
            } else {
                BigDecimal.ZERO
            }

        // Discounts can push a share below zero and surcharges can push it past the grand total,
        // so the shown percentage is clamped to 0..100.
        val displayedTotalPercentage =
            personTotalPercentage
                .multiply(BigDecimal(100))
                .setScale(0, RoundingMode.HALF_UP)
                .toInt()
                .coerceIn(0, 100)

        val description = createDescription(assignedItemIds.size, displayedTotalPercentage)

        val formattedAmount = formatCurrency(personSubtotalWithAdjustments, billState.currencyCode)

        // Store calculated share for later use
        peopleSharesMap[person.id] = personSubtotalWithAdjustments

        result.add(
            BillPersonData(
                name = person.fullName,
                avatarUrl = person.avatarLarge,
                involvementDescription = description,
                currencyTotal = formattedAmount,
            ),
        )
    }

    return result
}

/**
 * Calculates payment data for individual people based on their item assignments and bill adjustments
 *
 * @param people List of people involved in the bill
 * @param billState Current bill presentation state containing items and summary
 * @param assignments Map of Person ID to List of assigned Item IDs
 * @param peopleSharesMap Mutable map that will be populated with calculated shares
 * @return List of BillPersonRawData for UI display
 */
fun calculateBillPersonDataUsingHamiltonSplit(
    people: List<Person>,
    billState: BillPresentationState,
    assignments: Map<Long, List<String>>,
    peopleSharesMap: MutableMap<Long, BigDecimal>
): List<BillPersonRawData> {
    val result = mutableListOf<BillPersonRawData>()
    val personSubtotalAmountMap = mutableMapOf<Long, BigDecimal>()
    val itemPersonFullWeightAmountMap = mutableMapOf<String, MutableMap<Long, BigDecimal>>()

    // Pairs every bill item with the people assigned to it.
    val itemsAssignmentData =
        billState.items.map { item ->
            val assignedPersonIds = assignments.entries.filter { it.value.contains(item.id) }
            val assignedPersons = assignedPersonIds.mapNotNull { entry -> people.firstOrNull { it.id == entry.key } }
            ItemAssignment(item.id, assignedPersons)
        }

    // Prepare required data for all calculations
    itemsAssignmentData.forEach { item ->
        val ownersWithEqualWeightsMap: MutableMap<Long, BigDecimal> = mutableMapOf()
        // Every assignee has weight one, so the item is split evenly.
        item.assignedPersons.forEach {
            ownersWithEqualWeightsMap[it.id] = BigDecimal.ONE
        }
        val billItem = billState.items.find { it.id == item.itemId }
        if (billItem != null) {
            itemPersonFullWeightAmountMap[item.itemId] = MathUtils.divideByWeight(billItem.price, ownersWithEqualWeightsMap) ?: hashMapOf()
        }
    }

    val globalDiscounts =
        billState.summary.adjustments
            .filter { it.action == BillAdjustmentAction.SUBTRACT }
            .fold(BigDecimal.valueOf(0)) { sum, adjustment -> sum.add(adjustment.amount) }
    val globalSurcharges =
        billState.summary.adjustments
            .filter { it.action == BillAdjustmentAction.ADD }
            .fold(BigDecimal.valueOf(0)) { sum, adjustment -> sum.add(adjustment.amount) }

    // Handle per-person calculations
    people.forEach { person ->
        val assignedItemIds = assignments[person.id] ?: emptyList()
        var personItemTotal = BigDecimal.ZERO
        assignedItemIds.forEach { itemId ->
            val personItemAmount = itemPersonFullWeightAmountMap[itemId]?.get(person.id) ?: BigDecimal.ZERO
            personItemTotal =
                personItemTotal.add(personItemAmount)
        }

        // Every person gets an entry here, even with no items, so the adjustment merge below finds
        // an existing value.
        personSubtotalAmountMap[person.id] = personItemTotal
    }

    // Split the subtotal by each person's item total with hamilton logic
    val subTotalPercentages: HashMap<Long, BigDecimal> =
        MathUtils.divideByWeight(billState.summary.subtotal, personSubtotalAmountMap) ?: hashMapOf()

    // Convert the split amounts into shares of one
    var personSubtotalAmountsSplit: HashMap<Long, BigDecimal> =
        MathUtils.divideByWeight(BigDecimal(1), subTotalPercentages) ?: hashMapOf()

    // A null result leaves both adjustments at zero for everyone.
    val globalSurchargesPercentages = MathUtils.divideByWeight(globalSurcharges, personSubtotalAmountsSplit)
    val globalDiscountsPercentages = MathUtils.divideByWeight(globalDiscounts, personSubtotalAmountsSplit)
    // apply global adjustments to each person's subtotal
    personSubtotalAmountsSplit.forEach { (userId, addedUserAmount) ->
        personSubtotalAmountMap.merge(userId, addedUserAmount) { incomingValue, _ ->
            val surcharge: BigDecimal = globalSurchargesPercentages?.get(userId) ?: BigDecimal.ZERO
            val discount: BigDecimal = globalDiscountsPercentages?.get(userId) ?: BigDecimal.ZERO
            incomingValue.add(surcharge).subtract(discount)
        }
    }

    val subTotalAmountTotalPercentages = MathUtils.divideByWeight(billState.summary.grandTotal, personSubtotalAmountMap)
    // These are percentages of 100, rounded to whole numbers below without clamping.
    val subTotalFinalPercentages = MathUtils.divideByWeight(BigDecimal(100), subTotalAmountTotalPercentages) ?: mapOf()

    // Only people present in this map, and found in people, appear in the result and in
    // peopleSharesMap.
    subTotalFinalPercentages.forEach { (userId, percentage) ->
        val assignedItemIds = assignments[userId] ?: emptyList()
        val personShare = subTotalAmountTotalPercentages?.getOrDefault(userId, BigDecimal.ZERO) ?: BigDecimal.ZERO
        val itemCount = assignedItemIds.size
        val person = people.find { it.id == userId }
        if (person != null) {
            peopleSharesMap[userId] = personShare

            result.add(
                BillPersonRawData(
                    name = person.fullName,
                    avatarUrl = person.avatarLarge,
                    totalAmount = personShare,
                    percentage = percentage.setScale(0, RoundingMode.HALF_UP).toInt(),
                    numberOfItems = itemCount,
                ),
            )
        }
    }

    return result
}
