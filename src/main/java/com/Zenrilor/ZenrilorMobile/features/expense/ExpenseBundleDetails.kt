/*
 * Holds a bundle of expenses read by Jackson from the "id" and "expenses" fields, and turns it
 * into screen state. toViewData uses the first expense without a group for a header line and turns
 * every expense with a group into one detail row. Both paths look up the two people on an
 * expense's first repayment through DataManager, then compare them with the current user to pick
 * argument order and colour. The method always returns ViewData.Loaded, so Loading and Error are
 * states that callers set themselves.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import android.os.Parcelable

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.features.shared.utils.StringLoader
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.ColorModel
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import com.fasterxml.jackson.annotation.JsonProperty

import kotlinx.parcelize.Parcelize

class ExpenseBundleDetails(
    @field:JsonProperty("id")
    var id: String = "",

    @field:JsonProperty("expenses")
    var expenses: ArrayList<ExpenseBundleExpense> = arrayListOf()
) {
    /**
     * Parcelable lets the chosen state be written into a Parcel; Loaded carries the built header
     * and rows.
     */
    sealed class ViewData : Parcelable {
        @Parcelize
        data object Loading : ViewData()

        @Parcelize
        data object Error : ViewData()

        @Parcelize
        data class Loaded(
            val headerLabel: TextModel?,
            val details: List<ExpenseBundleDetailsViewData>,
        ) : ViewData()
    }

    fun toViewData(dataManager: DataManager, stringLoader: StringLoader): ViewData {
        // Only the first ungrouped expense is used; if there is none, the header falls back to the
        // fully balanced message.
        val friendExpense = expenses.firstOrNull { it.groupId == null }
        val currentUser = dataManager.currentUser
        val youModel = TextModel.LocalResource(R.string.you)
        // Built from the friend expense when one exists; first() requires that expense to have at
        // least one repayment.
        val headerLabelModel =
            friendExpense?.let { expense ->
                val firstRepayment = expense.repayments.first()
                val fromPerson = dataManager.getPersonForServerId(firstRepayment.from)
                val toPerson = dataManager.getPersonForServerId(firstRepayment.to)
                val personOwing = if (currentUser != fromPerson) fromPerson else toPerson
                val firstNamePerson = TextModel.Text(personOwing?.firstName ?: "")

                // When the user is the from person, the other name fills the first argument and
                // "you" the second; otherwise the order flips, e.g. user as to gives (you, from's
                // first name, amount), and an unknown person yields an empty name.
                if (currentUser == fromPerson) {
                    TextModel.LocalResource(
                        R.string.expense_bundle_details_header,
                        firstNamePerson,
                        youModel,
                        TextModel.Text(
                            UIUtilities.currencyDisplayString(expense.cost, expense.currencyCode),
                        ),
                    )
                } else {
                    TextModel.LocalResource(
                        R.string.expense_bundle_details_header,
                        youModel,
                        firstNamePerson,
                        TextModel.Text(
                            UIUtilities.currencyDisplayString(expense.cost, expense.currencyCode),
                        ),
                    )
                }
            } ?: TextModel.LocalResource(R.string.your_groups_were_fully_balanced)

        // Grouped expenses map to rows in list order; a group missing from local data still gives
        // a row, named with the removed-group string and with no avatar.
        val details =
            expenses.filter { it.groupId != null }.map { expense ->
                val group =
                    dataManager.getGroupForLocalId(expense.groupId ?: 0).let { group: Group? -> group }
                val cost = expense.cost
                val firstRepayment = expense.repayments.first()
                val fromPerson = dataManager.getPersonForServerId(firstRepayment.from)
                val toPerson = dataManager.getPersonForServerId(firstRepayment.to)
                val personToDisplay = if (currentUser == fromPerson) toPerson else fromPerson
                val owedPersonName = personToDisplay?.firstName ?: ""
                val bracketPerson = TextModel.Text(owedPersonName)
                val owedModel: TextModel.LocalResource =
                    if (currentUser == toPerson) {
                        TextModel.LocalResource(
                            R.string.PERSON_owed_PERSON_AMOUNT,
                            bracketPerson,
                            youModel,
                            TextModel.Text(UIUtilities.currencyDisplayString(cost, expense.currencyCode))
                                .withColor(ColorModel.AttrColor(R.attr.textColorPositiveBalance)),
                        )
                    } else {
                        TextModel.LocalResource(
                            R.string.PERSON_owed_PERSON_AMOUNT,
                            youModel,
                            bracketPerson,
                            TextModel.Text(UIUtilities.currencyDisplayString(cost, expense.currencyCode))
                                .withColor(ColorModel.AttrColor(R.attr.textColorNegativeBalance)),
                        )
                    }
                ExpenseBundleDetailsViewData(
                    relationshipId = expense.groupId ?: 0,
                    relationshipName = TextModel.Text(group?.name ?: stringLoader.getString(R.string.removed_group)),
                    relationShipAvatar = group?.avatarUri,
                    relationshipBalanceDescription = owedModel,
                )
            }
        return ViewData.Loaded(headerLabel = headerLabelModel, details = details)
    }
}
