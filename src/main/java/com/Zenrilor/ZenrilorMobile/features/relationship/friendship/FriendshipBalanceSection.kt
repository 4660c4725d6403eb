/*
 * Renders one row summarising the balances between the user and one friend, inside a sectioned
 * RecyclerView adapter. On each bind it resets the friendship's balance, hides every balance line
 * and may show an invite placeholder. It then fills up to three lines from the friendship's
 * balance texts, stopping at the first case that applies: no expenses, settled up, one balance, or
 * more. updateSection swaps the friendship and asks the section listener to rebind the single row.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.friendship

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Friendship
import com.Zenrilor.ZenrilorMobile.databinding.FriendshipBalancesSectionLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.setText

/**
 * showPlaceholderAction pairs a flag, which decides whether the invite placeholder appears, with
 * the callback run when it is tapped; both are fixed at construction.
 */
@StabilityInferred(parameters = 0)
class FriendshipBalanceSection(
    private var friendship: Friendship,
    private val dataManager: DataManager,
    private val showPlaceholderAction: Pair<Boolean, () -> Unit>
) : SectionedRecyclerViewAdapter.Section() {

    companion object {
        /**
         * Returned for every position; onCreateViewHolder ignores it and always builds a
         * FriendshipBalancesViewHolder.
         */
        private const val VIEW_TYPE_BALANCES_VIEW: Short = 123
    }

    /**
     * A single row; updateSection refreshes index 0.
     */
    override fun getItemCount(): Int = 1

    override fun getItemViewType(position: Int): Short = VIEW_TYPE_BALANCES_VIEW

    override fun bindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (viewHolder is FriendshipBalancesViewHolder) {

            // Reset the friendship balance before fetching the new ones
            friendship.resetBalance()

            val binding = viewHolder.binding
            val context = binding.root.context

            // Header
            setText(friendship.person.fullName, binding.headerName)

            // Set default visibilities
            binding.balanceSummary.visibility = View.GONE
            // Every optional view starts hidden because holders are reused; later branches only
            // turn on what they need, so nothing from an earlier bind shows through.
            binding.subBalance1Layout.visibility = View.GONE
            binding.subBalance2Layout.visibility = View.GONE
            binding.subBalance3Layout.visibility = View.GONE
            binding.subBalance1Requested.visibility = View.GONE
            binding.subBalance2Requested.visibility = View.GONE
            binding.subBalance3Requested.visibility = View.GONE
            binding.invitePlaceholder.visibility = View.GONE

            // Invite placeholder
            if (showPlaceholderAction.first) {
                // The placeholder does not depend on the balance logic below and stays visible
                // even when an early return follows.
                binding.invitePlaceholder.text =
                    context.getString(R.string.invite_PERSON_to_zenrilor, friendship.person.firstName)
                binding.invitePlaceholder.visibility = View.VISIBLE
                binding.invitePlaceholder.setOnClickListenerWithThrottle {
                    showPlaceholderAction.second.invoke()
                }
            }

            // Without any expenses the row shows only the no-expenses text, and balance texts are
            // never fetched.
            if (!friendship.hasExpensesWithFriend(dataManager)) {
                binding.subBalance1Layout.visibility = View.VISIBLE
                binding.subBalance1.text = context.getString(R.string.no_expenses_yet)
                return
            }

            // Maps each balance line to a requested flag; lines are shown in the map's key order,
            // and a true value reveals that line's Requested indicator.
            val balanceTexts = friendship.getAllBalanceTexts(context, dataManager)

            if (balanceTexts.isNullOrEmpty()) {
                binding.subBalance1Layout.visibility = View.VISIBLE
                binding.subBalance1.text = context.getString(R.string.you_are_settled_up)
                return
            }

            // Set first visible balance
            binding.subBalance1Layout.visibility = View.VISIBLE
            // first() cannot fail here because the null or empty case returned above.
            val firstBalanceText = balanceTexts.keys.first()
            binding.subBalance1.text = firstBalanceText
            binding.subBalance1Requested.visibility = if (balanceTexts[firstBalanceText] == true) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Balances count
            if (balanceTexts.size <= 1) {
                return
            }

            val balanceSummary = friendship.getOverallBalanceText(context, dataManager)
            if (balanceSummary == context.getString(R.string.you_are_settled_up)) {
                // Overwrite and return
                binding.subBalance1.text = balanceSummary
                return
            }

            // The summary view is shown only for non-empty text, though its text is set either
            // way.
            if (!TextUtils.isEmpty(balanceSummary)) {
                binding.balanceSummary.visibility = View.VISIBLE
            }
            binding.subBalance2Layout.visibility = View.VISIBLE
            binding.balanceSummary.text = balanceSummary
            val secondBalanceText = balanceTexts.keys.elementAt(1)
            binding.subBalance2.text = secondBalanceText
            binding.subBalance2Requested.visibility = if (balanceTexts[secondBalanceText] == true) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Third Element
            if (balanceTexts.size <= 2) {
                return
            }

            if (balanceTexts.size > 3) {
                // If there are more than 3 balances
                binding.subBalance3.text = String.format(
                    context.getString(R.string.plus_N_other_balances),
                    (balanceTexts.size - 2).toString()
                )
                binding.subBalance3Layout.visibility = View.VISIBLE
                return
            }

            // Load the third balance
            val thirdBalanceText = balanceTexts.keys.elementAt(2)
            binding.subBalance3.text = thirdBalanceText
            binding.subBalance3Layout.visibility = View.VISIBLE
            binding.subBalance3Requested.visibility = if (balanceTexts[thirdBalanceText] == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder {
        val binding = FriendshipBalancesSectionLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return FriendshipBalancesViewHolder(binding)
    }

    /**
     * Replaces the friendship and asks the section listener to rebind item 0; with no listener
     * set, the new friendship appears only at the next bind.
     */
    fun updateSection(latestFriendship: Friendship) {
        friendship = latestFriendship
        sectionListener?.notifyContentChanged(this, arrayListOf(0))
    }

    /**
     * Holds the inflated binding that bindViewHolder fills; it keeps no state of its own.
     */
    inner class FriendshipBalancesViewHolder(val binding: FriendshipBalancesSectionLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)
}
