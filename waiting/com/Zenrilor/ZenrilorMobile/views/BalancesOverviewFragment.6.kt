package com.Zenrilor.ZenrilorMobile.views

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.CurrentUserBalanceHeaderViewHolder
import com.Zenrilor.ZenrilorMobile.data.BalanceEntity
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Friendship
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.databinding.BalanceEntityInformationCellBinding
import com.Zenrilor.ZenrilorMobile.databinding.FragmentFriendsListBinding
import com.Zenrilor.ZenrilorMobile.features.dashboard.BalanceSortRepository
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.shared.BalanceEntityType
import com.Zenrilor.ZenrilorMobile.features.shared.BalancesOverviewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.utils.addRipple
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.setText
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.google.android.material.color.MaterialColors
import dev.zalvator.annotations.NavigationDestination
import java.util.Comparator
import java.util.Date
import javax.inject.Inject

@NavigationDestination(BalancesOverviewNavigationKey::class)
class BalancesOverviewFragment : BaseNavigationFragment(), MenuProvider, HalfSheetContext {
    companion object {

        /**
         * Builds the ordering for a sort mode. Every mode except JON ends in a tiebreak, by id or
         * by expense date.
         */
        fun buildComparator(
            dataManager: DataManager,
            balanceSort: BalanceSortRepository.Sort
        ): Comparator<BalanceEntity> {
            return when (balanceSort) {
                // reversed() puts entries with isOwed true ahead of those with false.
                BalanceSortRepository.Sort.RYAN -> compareBy { balance: BalanceEntity -> balance.isOwed }.reversed()
                    .thenBy { it.isOwed }
                // Most recently updated first.
                BalanceSortRepository.Sort.JON -> compareByDescending { it.remoteObject.updatedAt }
                // reversed() flips both keys at once. Entries with isSettledUp true come before
                // false, and within each, isOwed true comes before false. The last key sorts
                // ascending, so entries without expenses (Date(0)) come before those with
                // expenses.
                BalanceSortRepository.Sort.CLASSIC_RECENTS -> compareBy(
                    { balance: BalanceEntity -> balance.isSettledUp }, { balance: BalanceEntity -> balance.isOwed }
                ).reversed().thenBy { it.isOwed }.thenBy {
                    when (val relationship = it.relationship) {
                        is BalanceEntity.Relationship.FriendshipBacked -> {
                            relationship.friendship
                        }

                        is BalanceEntity.Relationship.GroupBacked -> {
                            relationship.group
                        }
                    }.expenses.maxByOrNull { it.updatedAt }?.updatedAt ?: Date(
                        0
                    )
                }

                // Most recent expense first, then by name, then by id; both entries share the relationship kind of the first
                BalanceSortRepository.Sort.MARSHALL -> Comparator { p,q ->
                    val firstRecentExpense =
                        if (p.relationship is BalanceEntity.Relationship.GroupBacked) dataManager.findMostRecentExpenseForRelationship(
                            (p.relationship as BalanceEntity.Relationship.GroupBacked).group.groupId,
                            null,
                            true,
                            true
                        ) else dataManager.findMostRecentExpenseForRelationship(
                            0L,
                            (p.relationship as BalanceEntity.Relationship.FriendshipBacked).friendship.id,
                            true,
                            true
                        )
                    val secondRecentExpense =
                        if (p.relationship is BalanceEntity.Relationship.GroupBacked) dataManager.findMostRecentExpenseForRelationship(
                            (q.relationship as BalanceEntity.Relationship.GroupBacked).group.groupId,
                            null,
                            true,
                            true
                        ) else dataManager.findMostRecentExpenseForRelationship(
                            0L,
                            (q.relationship as BalanceEntity.Relationship.FriendshipBacked).friendship.id,
                            true,
                            true
                        )

                    val date1 = firstRecentExpense?.date ?: Date(0)
                    val date2 = secondRecentExpense?.date ?: Date(0)
                    // The arguments are swapped, so newer dates sort first. A relationship with no
                    // expense falls back to Date(0) and sorts after any with one. A 2023 expense
                    // therefore precedes a missing one.
                    var result = date2.compareTo(date1)

                    if (result == 0) {
                        // Both names must be non-null or the !! throws. The id tiebreak gives
                        // distinct entries with the same name and date a fixed order.
                        result = p.name!!.compareTo(q.name!!, ignoreCase = true)
                        if (result == 0) {
                            result = p.id.compareTo(q.id)
                        }
                    }

                    return@Comparator result
                }

                // The Non-Group Expenses group goes last, the rest by name, then by id
                BalanceSortRepository.Sort.ALPHABETICAL -> Comparator { o1, o2 ->
                    if (o1.relationship is BalanceEntity.Relationship.GroupBacked) {
                        if (o2.relationship is BalanceEntity.Relationship.GroupBacked) {
                            // The group check only runs when both sides are groups. A group
                            // compared with a friendship falls through to the name comparison.
                            if ((o1.relationship as BalanceEntity.Relationship.GroupBacked).group.isNonGroupExpensesGroup) {
                                return@Comparator 1
                            }
                            if ((o2.relationship as BalanceEntity.Relationship.GroupBacked).group.isNonGroupExpensesGroup) {
                                return@Comparator -1
                            }
                        }
                    }
                    val compare = o1.name!!.compareTo(o2.name!!, ignoreCase = true)
                    if (compare == 0) o1.id.compareTo(o2.id) else compare
                }
            }
        }

        fun buildFriendshipComparator(dataManager: DataManager, balanceSort: BalanceSortRepository.Sort): Comparator<Friendship> {
            val comparator = buildComparator(dataManager, balanceSort)
            // Each comparison wraps both sides in a new BalanceEntity. Under MARSHALL, every
            // comparison also runs two expense lookups through dataManager.
            return Comparator { p, q -> comparator.compare(BalanceEntity(p), BalanceEntity(q)) }
        }

        fun buildGroupComparator(dataManager: DataManager, balanceSort: BalanceSortRepository.Sort): Comparator<Group> {
            val comparator = buildComparator(dataManager, balanceSort)
            return Comparator { p, q -> comparator.compare(BalanceEntity(p), BalanceEntity(q)) }
        }

        @Suppress("KotlinConstantConditions")
        private fun performFiltering(
            filter: CurrentUserBalanceHeaderViewHolder.BalanceFilterMode,
            dataManager: DataManager,
            list: List<BalanceEntity>
        ): List<BalanceEntity> {
            // The current user is required before the mode is checked, so even ALL depends on it.
            val person = dataManager.requireCurrentUser()
            val userId = person.id
            val result = mutableListOf<BalanceEntity>()
            when (filter) {
                CurrentUserBalanceHeaderViewHolder.BalanceFilterMode.ALL -> {
                    result.addAll(list)
                }

                CurrentUserBalanceHeaderViewHolder.BalanceFilterMode.OUTSTANDING -> {
                    list.forEach { balance: BalanceEntity ->
                        val hasAValidBalance = balance.hasAValidBalance(userId)
                        val balanceAmount = balance.getBalanceAmount(userId)
                        // Requires both a valid balance and an amount other than exactly 0.0.
                        if (hasAValidBalance && balanceAmount != 0.0)
                            result.add(balance)
                    }
                }

                // Keeps entries with at least one negative repayment with the current user.
                // YOU_ARE_OWED below does the same with positive ones.
                CurrentUserBalanceHeaderViewHolder.BalanceFilterMode.YOU_OWE -> {
                    list.forEach { balance: BalanceEntity ->
                        if (balance.getNegativeRepaymentsWithPerson(person).isNotEmpty())
                            result.add(balance)
                    }
                }

                CurrentUserBalanceHeaderViewHolder.BalanceFilterMode.YOU_ARE_OWED -> {
                    list.forEach { balance: BalanceEntity ->
                        if (balance.getPositiveRepaymentsWithPerson(person).isNotEmpty())
                            result.add(balance)
                    }
                }
            }

            // Hides a lone Non-Group Expenses group while there are no expenses at all
            val nonGroupExpensesGroup =
                (list.firstOrNull()?.relationship as? BalanceEntity.Relationship.GroupBacked)?.group
            // This check looks at the unfiltered input, not the result. It applies under every
            // filter mode, ALL included. A list holding only the Non-Group Expenses group
            // therefore comes back empty whenever getAllExpenses(false) has no entries.
            if (list.size == 1 && nonGroupExpensesGroup != null && nonGroupExpensesGroup.isNonGroupExpensesGroup && dataManager.getAllExpenses(false).size == 0) {
                return mutableListOf()
            }

            return result
        }

        @Suppress("SameParameterValue")
        private fun performFriendshipFiltering(
            filter: CurrentUserBalanceHeaderViewHolder.BalanceFilterMode,
            dataManager: DataManager,
            frienships: List<Friendship>
        ): List<Friendship> {
            return BalanceEntity.processFriendships(frienships) { performFiltering(filter, dataManager, it) }
        }

        @Suppress("SameParameterValue")
        private fun performGroupFiltering(
            filter: CurrentUserBalanceHeaderViewHolder.BalanceFilterMode,
            dataManager: DataManager,
            groups: List<Group>
        ): List<Group> {
            return BalanceEntity.processGroups(groups) { performFiltering(filter, dataManager, it) }
        }
    }

    enum class UserType {
        NEW_USER,
        ACTIVE_USER,
        EMPTY_USER
    }

    @Inject
    lateinit var dataManager: DataManager

    lateinit var binding: FragmentFriendsListBinding

    private inner class FriendBalanceEntityViewHolder(val binding: BalanceEntityInformationCellBinding) :
        RecyclerView.ViewHolder(binding.balanceEntityCell) {

        private lateinit var friendship: Friendship
        private val normalBackground = ColorDrawable(
            MaterialColors.getColor(
                itemView,
                R.attr.colorBackground
            )
        )

        init {
            itemView.background = normalBackground

            itemView.addRipple()
            itemView.setOnClickListenerWithThrottle {
                // show the details of this friendship
                balancesViewModel.showRelationshipDetails(itemView, friendship.id.toLong(), friendship.person.personId)
            }
        }

        // Binds the friendship's balance information to this cell
        fun setFriendship(friendship: Friendship) {
            // The click listener is attached once in init and reads this field. A click before the
            // first bind would hit an uninitialized lateinit.
            this.friendship = friendship
            val balanceEntity = BalanceEntity(friendship)

            // Holders are reused, so debt rows from the previous friendship must be removed before
            // new ones are added.
            binding.userDebtDetails.removeAllViews()

            setText(friendship.name, binding.friendName)
            setFriendBalanceDetailFromBalanceEntity(balanceEntity, binding.balanceDetailTextview)
            getOrSetBalanceValueFromBalanceEntity(
                balanceEntity,
                binding.balanceValueTextview
            )
            setSettledUpDetailFromBalanceEntity(balanceEntity, binding.settledUpDetailTextview)
            setBalanceDetailDescriptionFromBalanceEntity(
                balanceEntity,
                null,
                binding.userDebtDetails
            )
            binding.friendAvatar.setImageURI(balanceEntity.imageUri, this@BalancesOverviewFragment)
            // Any status other than "dummy" or "invited" clears the text, so a reused cell shows
            // nothing.
            binding.friendStatus.text = when (friendship.registrationStatus) {
                "dummy" -> getString(R.string.placeholder)
                "invited" -> getString(R.string.invited)
                else -> ""
            }

            // The status text is set either way. This only decides whether it shows.
            binding.friendStatus.visibility = if (featureAvailability.showPlaceholderStatusOnFriendsRoot()) View.VISIBLE else View.GONE

            val relationshipIds = balancesViewModel.newRelationshipIds.value
            if (relationshipIds != null && relationshipIds.containsKey(balanceEntity.id)) {
                // Highlights a relationship for 5000 ms after the time stored for its id. A cell
                // bound 6 seconds later is not tinted.
                if ((System.currentTimeMillis() - relationshipIds[balanceEntity.id]!!) < 5000) {
                    binding.balanceEntityCell.tintBackGround(
                        R.attr.colorTealBackground,
                        R.attr.colorBackground
                    )
                }
            }
        }
    }

    private class CurrentUserBalanceHeaderSection (
        private val model: BalancesSectionModel.CurrentUserBalanceHeader,
        private val dataManager: DataManager,
        private val listener: CurrentUserBalanceHeaderViewHolder.OnChangeBalanceFilterModeListener
    ) : SectionedRecyclerViewAdapter.Section() {

        /**
         * The header section always holds exactly one row.
         */
        override val itemCount: Int = 1

        override fun getItemViewType(position: Int): Short {
            return model.viewType.id
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder? {
            fun inflate(layout: Int) = LayoutInflater.from(parent.context).inflate(layout, parent, false)
            with(StyleUtils(parent.context)) {
                // An unknown view type yields no holder.
                return when(viewType) {
                    ViewType.Groups.id -> {
                        // When there is no current user, the first name falls back to an empty
                        // string.
                        CurrentUserBalanceHeaderViewHolder(
                            inflate(R.layout.currentuser_balance_overview_cell),
                            this,
                            parent.context,
                            BalanceEntityType.GROUPS,
                            dataManager.currentUser?.firstName ?: "",
                            model.userType
                        )
                    }
                    ViewType.Friends.id -> {
                        CurrentUserBalanceHeaderViewHolder(
                            inflate(R.layout.currentuser_balance_overview_cell),
                            this,
                            parent.context,
                            BalanceEntityType.FRIENDS,
                            dataManager.currentUser?.firstName ?: "",
                            model.userType
                        )
                    }
                    else -> null
                }
            }
        }

        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            (viewHolder as CurrentUserBalanceHeaderViewHolder).setupHeaderView(
                dataManager.currentUserBalance,
                model.balanceFilterMode,
                listener
            )
        }

        /**
         * These ids are returned from getItemViewType and matched in onCreateViewHolder, so each
         * must stay unique.
         */
        enum class ViewType(val id: Short) {
            Groups(0),
            Friends(1)
        }
    }

}
