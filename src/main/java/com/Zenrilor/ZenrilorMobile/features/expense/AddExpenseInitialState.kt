/*
 * Computes the starting split and payer for an expense form from DataManager data. Kotlin runs the
 * property initializers and the init block in declaration order. That gives a default equal split
 * of only the current user first, which setStartingSplitState then replaces. An existing expense
 * is rebuilt from its shares. Without one, a group's stored default split is used when the
 * involved people match the group and the "default_splits" feature is visible and enabled.
 * Otherwise the default choices are widened to everyone involved. loadGroupId separately resolves
 * which group the form belongs to.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.DefaultSplitData
import com.Zenrilor.ZenrilorMobile.data.Share
import com.Zenrilor.ZenrilorMobile.features.shared.PayerValue
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesType
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesValue
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability

import java.math.BigDecimal
import java.math.RoundingMode

class AddExpenseInitialState(
    val expenseId: Long?,
    val groupId: Long?,
    val friendId: Long?,
    val dataManager: DataManager,
    val featureAvailability: FeatureAvailability,
) {
    /**
     * Must be initialised before the init block, because setStartingSplitState reads its
     * splitChoices and itemizationExpenseData.
     */
    var splitState: SplitState = SplitState(getDefaultSplitChoicesValue())
    var payerState: PayerValue =
        PayerValue(dataManager.currentUser?.id, null)

    /**
     * With a current user of id 7 this gives EQUAL with {7: 1}; with no current user it gives an
     * empty EQUAL split.
     */
    private fun getDefaultSplitChoicesValue(): SplitChoicesValue {
        return dataManager.currentUser?.id?.let {
            val participants: HashMap<Long, BigDecimal> = hashMapOf()
            participants[it] = BigDecimal.ONE
            SplitChoicesValue(
                splitType = SplitChoicesType.EQUAL,
                splitChoices = participants,
            )
        } ?: SplitChoicesValue(
            splitType = SplitChoicesType.EQUAL,
            splitChoices = hashMapOf(),
        )
    }

    init {
        setStartingSplitState()
        setStartingPayerValue()
    }

    /**
     * Sources are tried in order: the expense's shares, else the group's members, else the current
     * user plus the friend. Shares with 0.0 owed and 0.0 paid are dropped, so a person listed but
     * uninvolved is not counted.
     */
    private fun getInvolvedPeople(): ArrayList<Long> {
        val initialPeopleIds: ArrayList<Long> = arrayListOf()
        val initialExpense = dataManager.getExpenseForLocalId(expenseId)
        val initialGroup = dataManager.getGroupForLocalId(groupId)
        initialExpense?.let { expense ->
            for (share in expense.shares) {
                if (share.owedShareValue == 0.0 && share.paidShareValue == 0.0)
                    continue
                initialPeopleIds.add(share.getPersonId())
            }
        } ?: if (initialGroup != null) {
            for (member in initialGroup.members) {
                // The id falls back through personId, person.id and person.personId, and members
                // with none of these are skipped.
                val personId = member.personId
                    ?: member.person?.id
                    ?: member.person?.personId
                personId?.let { initialPeopleIds.add(personId) }
            }
        } else {
            dataManager.currentUser?.id?.let { initialPeopleIds.add(it) }
            friendId?.let { initialPeopleIds.add(it) }
        }

        return initialPeopleIds
    }

    private fun getShouldLoadDefaultSplit(): Boolean {
        val initialGroup = dataManager.getGroupForLocalId(groupId)
        // The default split only applies when exactly the group's members are involved
        val usableShares = if (initialGroup != null) {
            val groupPersonIds = arrayListOf<Long>()
            for (member in initialGroup.members) {
                val personId = member.personId
                    ?: member.person?.id
                    ?: member.person?.personId
                personId?.let { groupPersonIds.add(personId) }
            }
            // List equality compares order and counts, so both lists are sorted first; a member id
            // that repeats in one list only makes them unequal.
            groupPersonIds.sort()
            val involvedPeople = getInvolvedPeople()
            involvedPeople.sort()
            involvedPeople == groupPersonIds
        } else false
        val defaultSplitsAdFeature = featureAvailability.getAdFeature("default_splits")
        return usableShares
            && defaultSplitsAdFeature.visible
            && defaultSplitsAdFeature.enabled
    }

    private fun setStartingSplitState() {
        val initialExpense = dataManager.getExpenseForLocalId(expenseId)
        initialExpense?.let { expense ->
            val isSplitEqually = expense.isSplitEqually
            val shares: List<Share> = expense.shares
            val splitChoicesValue: SplitChoicesValue = if (isSplitEqually) {
                // For an equal split, each person owing more than zero gets 1 and the rest 0, e.g.
                // owed shares 10, 10, 0 give {a: 1, b: 1, c: 0}. associate keeps the last share
                // for a repeated person id.
                val values: HashMap<Long, BigDecimal> = HashMap(shares
                    .associate { it.getPersonId() to
                            if (it.owedShare.toDouble() > 0.0) {
                                BigDecimal.ONE
                            } else {
                                BigDecimal.ZERO
                            }
                    })
                if (!values.containsKey(dataManager.currentUser?.id)) {
                    // Make sure the current user is listed in the split
                    values[dataManager.requireCurrentUser().id] = BigDecimal.ZERO
                }
                SplitChoicesValue(
                    splitType = SplitChoicesType.EQUAL,
                    splitChoices = values,
                )
            } else {
                val values: HashMap<Long, BigDecimal> = HashMap(shares
                    .associate {
                        // BigDecimal built from a double carries its binary value, so rounding to
                        // scale 2 yields amounts such as 12.50 from 12.5.
                        it.getPersonId() to BigDecimal(it.owedShare.toDouble()).setScale(2, RoundingMode.HALF_UP)
                    })
                if (!values.containsKey(dataManager.currentUser?.id)) {
                    // Make sure the current user is listed in the split
                    values[dataManager.requireCurrentUser().id] = BigDecimal.ZERO.setScale(2)
                }
                SplitChoicesValue(
                    splitType = SplitChoicesType.EXACT_AMOUNTS,
                    splitChoices = values,
                )
            }
            splitState = SplitState(
                splitChoicesValue,
                splitState.itemizationExpenseData,
                false,
                false
            )
            // This non-local return leaves setStartingSplitState, so the default-split branches
            // never run for an existing expense.
            return
        } ?: if (getShouldLoadDefaultSplit()) {
            val initialGroup = dataManager.getGroupForLocalId(groupId)
            initialGroup?.let { group ->
                val defaultSplitData = DefaultSplitData
                    .retrieveDefaultSplitData(dataManager, group)
                // A stored default replaces the split and returns. Without one, control falls
                // through to widening the current choices to the involved people.
                defaultSplitData?.let { data ->
                    splitState = SplitState(
                        data.splitChoicesValue,
                        splitState.itemizationExpenseData,
                        false,
                        true
                    )
                    return
                }
                // The result of updateForAllPersonIds is not used; the same splitChoices object is
                // then wrapped in a new SplitState that keeps the previous flags.
                splitState.splitChoices?.let { splitChoices ->
                    splitChoices.updateForAllPersonIds(getInvolvedPeople())
                    splitState = SplitState(
                        splitChoices,
                        splitState.itemizationExpenseData,
                        splitState.isItemized,
                        splitState.isDefault
                    )
                }
                return
            }
        } else {
            splitState.splitChoices?.let { splitChoices ->
                splitChoices.updateForAllPersonIds(getInvolvedPeople())
                splitState = SplitState(
                    splitChoices,
                    splitState.itemizationExpenseData,
                    splitState.isItemized,
                    splitState.isDefault
                )
            }
        }
    }

    private fun setStartingPayerValue() {
    }

    fun loadGroupId(): Long? {
        // For an existing expense, its own groupId is returned without falling back to the groupId
        // argument, and it is null when the expense is missing.
        return if (expenseId != null) {
            val expense = dataManager.getExpenseForLocalId(expenseId)
            expense?.groupId
        } else {
            var localGroupId = groupId
            // Only a brand-new expense with neither a group nor a friend picks up the first
            // concrete group, and only in one-group mode.
            if (localGroupId == null && friendId == null && dataManager.oneGroupModeEnabled()) {
                localGroupId = dataManager.concreteGroups.firstOrNull()?.groupId
            }
            // A group id of 0 means no group
            if (localGroupId == 0L) null else localGroupId
        }
    }
}
