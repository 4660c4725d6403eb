package com.Zenrilor.ZenrilorMobile.features.expense

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MenuProvider
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.data.Share
import com.Zenrilor.ZenrilorMobile.features.dashboard.TransitionActivityViewsExecutor
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.relationship.friendship.FriendshipScreen
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupScreenFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ExpenseDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.FriendshipDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionUpsellNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import dev.zalvator.annotations.NavigationDestination
import dev.zalvator.core.navigationContext
import dev.zalvator.core.push

@NavigationDestination(
    key = ExpenseDetailsNavigationKey::class
)
class ExpenseDetailsFragment  : BaseNavigationFragment(), HalfSheetContext, MenuProvider {


    private lateinit var fromScreen: FromScreen

    enum class FromScreen {
        RELATIONSHIP_DETAILS,
        EXPENSE_ADDED_TOAST,
        CARD_TRANSACTION_DETAIL,
        NOTIFICATIONS,
        ZENRILOR_PAY,
        IMPORTED_TRANSACTION_DETAIL,
        IMPORTED_TRANSACTION_MODAL,
        IMPORTED_TRANSACTION_MODAL_OVER_SOURCE
    }

    private inner class ExpenseDetailsTopSectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val description: TextView = view.findViewById(R.id.description)
        val thumbnail: SimpleDraweeView = view.findViewById(R.id.receiptThumbnail)
        val price: TextView = view.findViewById(R.id.expensePrice)
        val relationshipLayout: FrameLayout = view.findViewById(R.id.relationshipLayout)
        private val friendButton: Chip = view.findViewById(R.id.friendButton)
        private val groupButton: Chip = view.findViewById(R.id.groupButton)
        private val addedByText: TextView = view.findViewById(R.id.addedByText)
        private val updatedByText: TextView = view.findViewById(R.id.updatedByText)
        private val transactionInfo: MaterialCardView = view.findViewById(R.id.transactionInfo)
        private val pendingIcon: ImageView = view.findViewById(R.id.pendingIcon)
        val payerAvatar: SimpleDraweeView = view.findViewById(R.id.payerAvatar)
        val payerDetailText: TextView = view.findViewById(R.id.payerDetailText)
        val shareDetails: LinearLayout = view.findViewById(R.id.shareDetails)

        var viewTransactionDetailsRow: ConstraintLayout = view.findViewById(R.id.viewTransactionDetailsLayout)
        var viewTransactionDetailsCaret: ImageView = view.findViewById(R.id.caratTransactionDetails)
        var viewTransactionDetailsIcon: SWDraweeView = view.findViewById(R.id.transactionIcon)
        var addedByTransactionRow: ConstraintLayout = view.findViewById(R.id.addedByTransactionLayout)
        var addedByTransactionCaret: ImageView = view.findViewById(R.id.caretAddedByTransaction)
        var addedBySWCardRow: ConstraintLayout = view.findViewById(R.id.addedBySWCardLayout)
        var addedBySWCardCaret: ImageView = view.findViewById(R.id.caretAddedByWalletCard)

        private fun onImportedTransactionUpsellClicked(fragment: ExpenseDetailsFragment, expense: Expense, view: View) {
            fragment.navigation.push(ImportedTransactionUpsellNavigationKey(
                expenseId = expense.expenseId
            ))
        }

        private fun onImportedTransactionFeatureClicked(fragment: ExpenseDetailsFragment, view: View) {
            fragment.featureAdViewModel.accessFeature("transaction_import")
        }

        private fun onWalletCardFeatureClicked(fragment: ExpenseDetailsFragment, view: View) {
            fragment.featureAdViewModel.accessFeature("wallet_cards")
        }

        private fun onFriendRelationshipClicked(fragment: ExpenseDetailsFragment, person: Person, view: View) {
            // Unlike the group path, this event carries the friend's id.
            fragment.logEvent(TrackingEvent("Expense: relationship tapped").setFriendId(person.personId))
            // The transition override is registered before the push so it is in place when that
            // navigation runs.
            fragment.navigationContext.controller.addOverride(TransitionActivityViewsExecutor.build(
                8,
                0,
                listOf(R.id.fab),
                ExpenseDetailsFragment::class,
                FriendshipScreen::class))
            fragment.navigation.push(FriendshipDetailNavigationKey(person.id, true))
        }
        private fun onGroupRelationshipClicked(group: Group?, fragment: ExpenseDetailsFragment, view: View) {
            // A null group does nothing: no event is logged and no navigation happens.
            group?.let { thisGroup ->
                fragment.logEvent(TrackingEvent("Expense: relationship tapped"))
                fragment.navigationContext.controller.addOverride(TransitionActivityViewsExecutor.build(
                    8,
                    0,
                    listOf(R.id.fab),
                    ExpenseDetailsFragment::class,
                    GroupScreenFragment::class))
                fragment.navigation.push(GroupDetailNavigationKey(thisGroup.id, showButtons = true))
            }
        }



        private fun onTransactionDetailsClicked(isPending: Boolean, expense: Expense, fragment: ExpenseDetailsFragment, view: View) {
            val status = if (isPending) "pending" else "posted"
            val tracking = TrackingEvent("Expense: view transaction details tapped").setFundingSourceId(expense.transactionId).setStatus(status)
            // A friend id is attached only to non-group expenses, taken from the first share whose
            // person is not the current user. If there is no such share, the event is sent without
            // one.
            if (expense.groupId == null) {
                expense.shares.firstOrNull { it.person != fragment.dataManager.currentUser }?.person?.let { tracking.setFriendId(it.personId) }
            }
            fragment.logEvent(tracking)
            fragment.getTransaction(expense)
        }

        fun showSplitDetails(expense: Expense){
            // With no payer the avatar keeps whatever image it already had.
            expense.payer?.let { payer ->
                payerAvatar.setImageURI(payer.avatarLarge, null)
            }
            val payerDetailsPair = getPayerDetailText(expense)
            payerDetailText.text = payerDetailsPair.second
            // fromScreen is lateinit and must be set before this runs. For CARD_TRANSACTION_DETAIL
            // the share rows are not rebuilt at all.
            if (fromScreen != FromScreen.CARD_TRANSACTION_DETAIL) {
                // Existing rows are cleared first so binding the same holder again does not append
                // duplicate rows.
                shareDetails.removeAllViews()

                val sortedShares = expense.shares
                // The cast needs expense.shares to be an ArrayList at runtime. Sorting happens in
                // place, so the expense's own share list is reordered, not a copy.
                sortShares(sortedShares as ArrayList<Share>)
                val balanceDetailTexts = sortedShares.map { share ->
                    getShareText(share, showPayerDetails = payerDetailsPair.first)
                }.filterNotNull()
                balanceDetailTexts.forEachIndexed { index, balanceDetailText ->
                    addBalanceDetailBranch(balanceDetailText, shareDetails, index < balanceDetailTexts.size - 1)
                }
            }

        }

        // Sorts the shares and moves the current user's share to the front.
        fun sortShares(shares: ArrayList<Share>){
            // Share must be Comparable. An empty list passes through unchanged.
            shares.sort()
            val currentUserShares = shares.filter { share: Share ->  share.person == dataManager.currentUser  }
            if(currentUserShares.isNotEmpty()){
                // Only the first share belonging to the current user is moved to index 0; any
                // further ones keep their sorted positions.
                shares.remove(currentUserShares[0])
                shares.add(0,currentUserShares[0])
            }
        }
    }
}
