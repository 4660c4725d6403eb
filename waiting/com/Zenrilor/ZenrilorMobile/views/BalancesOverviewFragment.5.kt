package com.Zenrilor.ZenrilorMobile.views

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.MenuProvider
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.CurrentUserBalanceHeaderViewHolder
import com.Zenrilor.ZenrilorMobile.data.BalanceEntity
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Friendship
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.features.dashboard.BalanceSortRepository
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.promotionmodule.RootScreenPromotionModule
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GhostGroupData
import com.Zenrilor.ZenrilorMobile.features.shared.BalancesOverviewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.ABTestCohort
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import dev.zalvator.annotations.NavigationDestination
import java.util.Date
import java.util.HashMap

@NavigationDestination(BalancesOverviewNavigationKey::class)
class BalancesOverviewFragment : BaseNavigationFragment(), MenuProvider, HalfSheetContext {
    /**
     * Every cohort reports the same testName. Only the cohort string tells control and simplified
     * apart.
     */
    enum class AndroidFabVisibility202505(override val cohort: String) : ABTestCohort {
        CONTROL("control"),
        SIMPLIFIED("simplified"),
        ;

        override val testName: String = "android_fab_visibility_2025_05"
    }

    private interface BalancesViewModel {
        val sections: LiveData<List<BalancesSectionModel>>

        val hiddenRelationships: Int

        val newRelationshipIds: LiveData<HashMap<Long, Long>>
        val fromScreen: String
        val menuId: Int
        val emptyPlaceholderDrawable: Int
        val userType: UserType

        fun logEvent(event: TrackingEvent, attributes: Function1<TrackingEvent, Unit>? = null)
        fun reloadUserTypeAndData()
        fun updateShouldHideSettledRelationships(hideSettledRelationships: Boolean)
        fun updateBalanceSort(
            balanceSort: BalanceSortRepository.Sort,
            recentSort: BalanceSortRepository.Sort,
        )

        fun updateBalanceFilterMode(mode: CurrentUserBalanceHeaderViewHolder.BalanceFilterMode): Boolean
        fun showRelationshipDetails(itemView: View, relationshipId: Long, personId: Long?)
    }

    private sealed class BalancesSectionModel {
        class PromotionModules(
            val promotionModule: RootScreenPromotionModule,
        ) : BalancesSectionModel()

        class GhostGroup(val groupData: GhostGroupData) : BalancesSectionModel()

        class CurrentUserBalanceHeader(
            val viewType: CurrentUserBalanceHeaderSection.ViewType,
            val userType: UserType,
            val balanceFilterMode: CurrentUserBalanceHeaderViewHolder.BalanceFilterMode,
        ) : BalancesSectionModel()

        class FriendshipBalances(
            val friendships: List<Friendship>,
            val userType: UserType,
            val title: RelationshipTitle?,
            val sectionHeaderClickListener: SectionedRecyclerViewAdapter.HeaderListener? = null,
        ) : BalancesSectionModel()

        class GroupBalances(
            val groups: List<Group>,
            val title: RelationshipTitle?,
            val userType: UserType,
            val balanceFilterMode: CurrentUserBalanceHeaderViewHolder.BalanceFilterMode,
            val sectionHeaderClickListener: SectionedRecyclerViewAdapter.HeaderListener? = null,
        ) : BalancesSectionModel()

        class AddButton(
            val viewType: Short,
            val centerView: Boolean,
        ) : BalancesSectionModel()
    }

    /**
     * A section holding exactly one footer row. Its view type comes from the model.
     */
    private inner class AddButtonSection(
        val model: BalancesSectionModel.AddButton,
    ) : SectionedRecyclerViewAdapter.Section() {
        override fun getItemCount(): Int = 1

        override fun getItemViewType(position: Int): Short =
            model.viewType

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder? {
            val createFooterView = { layoutId: Int -> LayoutInflater.from(parent.context).inflate(layoutId, parent, false) }
            // The add-friend and add-group footers share this outlined layout. Only the settled
            // footer inflates its own layout.
            val layoutId = R.layout.balances_overview_footer_outlined_layout

            // View types of the add-friend footer, the add-group footer and the settled relationships footer
            return when (viewType) {
                18.toShort() -> FriendBalanceFooterViewHolder(createFooterView(layoutId))

                21.toShort() -> GroupBalanceFooterViewHolder(createFooterView(layoutId))

                // hiddenRelationships is read once, when the holder is created. bindViewHolder
                // does not update this holder, so a changed count shows only in a newly created
                // holder.
                22.toShort() -> SettledRelationshipsFooterViewHolder(
                    createFooterView(R.layout.settled_up_relationships_layout),
                    balancesViewModel.hiddenRelationships
                )

                else -> null
            }
        }

        /**
         * Only the add-friend footer gets per-bind work. Other holders are left as they were
         * created.
         */
        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            when (viewHolder) {
                is FriendBalanceFooterViewHolder -> {
                    // centerView centres the button. Otherwise it sits at the start edge and is
                    // centred vertically.
                    val gravity = if (model.centerView) Gravity.CENTER else Gravity.START or Gravity.CENTER_VERTICAL
                    // The cast assumes the button's parent is a LinearLayout and throws if the
                    // layout changes that.
                    val layoutParams = viewHolder.addButton.layoutParams as LinearLayout.LayoutParams
                    layoutParams.gravity = gravity
                    // The params are assigned back so that the view requests a new layout with the
                    // new gravity.
                    viewHolder.addButton.layoutParams = layoutParams
                }
            }
        }
    }

    enum class UserType {
        NEW_USER,
        ACTIVE_USER,
        EMPTY_USER,
    }

    companion object {
        private fun compareByUpdatedAt(
            o1: BalanceEntity,
            o2: BalanceEntity
        ): Int {
            // Newest updatedAt sorts first because o2 is compared against o1. o2 is cast to the
            // same relationship kind as o1, so mixing group and friendship entries in one sort
            // throws ClassCastException.
            var result = if (o1.relationship is BalanceEntity.Relationship.GroupBacked) {
                (o2.relationship as BalanceEntity.Relationship.GroupBacked).group.updatedAt.compareTo(o1.relationship.group.updatedAt)
            } else {
                (o2.relationship as BalanceEntity.Relationship.FriendshipBacked).friendship.updatedAt.compareTo(
                    (o1.relationship as BalanceEntity.Relationship.FriendshipBacked).friendship.updatedAt
                )
            }
            // Equal timestamps fall back to a case-insensitive name order, then to id. Both names
            // must be non-null here or the !! throws.
            if (result == 0) {
                result = o1.name!!.compareTo(o2.name!!, ignoreCase = true)

                // Tie-break on id so the order stays deterministic
                if (result == 0) {
                    return o1.id.compareTo(o2.id)
                }
            }
            return result
        }

        private fun compareByRecentExpense(
            dataManager: DataManager,
            o1: BalanceEntity,
            o2: BalanceEntity
        ): Int {
            // Each comparison runs two DataManager lookups, so sorting n entries runs about
            // 2·n·log n queries rather than one per entry.
            val expenseDate1 =
                if (o1.relationship is BalanceEntity.Relationship.GroupBacked) {
                    dataManager.findMostRecentExpenseForGroup(
                        o1.relationship.group.groupId,
                        false,
                    )?.date ?: Date(0)
                } else {
                    dataManager.findMostRecentExpenseForFriendship(
                        (o1.relationship as BalanceEntity.Relationship.FriendshipBacked).friendship.id,
                        false,
                    )?.date ?: Date(0)
                }

            // The second entry is assumed to be backed by the same kind of relationship as the first
            val expenseDate2 =
                if (o1.relationship is BalanceEntity.Relationship.GroupBacked) {
                    dataManager.findMostRecentExpenseForGroup(
                        (o2.relationship as BalanceEntity.Relationship.GroupBacked).group.groupId,
                        false,
                    )?.date ?: Date(0)
                } else {
                    dataManager.findMostRecentExpenseForFriendship(
                        (o2.relationship as BalanceEntity.Relationship.FriendshipBacked).friendship.id,
                        false,
                    )?.date ?: Date(0)
                }

            // Most recent expense first. An entry with no expense gets Date(0), the epoch, so it
            // sorts after every entry that has an expense, e.g. an empty group lands below one
            // with a single expense.
            var result = expenseDate2.compareTo(expenseDate1)

            // A tie, including two entries that both have no expense, falls back to name and then
            // id, so the result does not depend on input order.
            if (result == 0) {
                result = o1.name!!.compareTo(o2.name!!, ignoreCase = true)

                // Tie-break on id so the order stays deterministic
                if (result == 0) {
                    return o1.id.compareTo(o2.id)
                }
            }

            return result
        }

        /**
         * Same ordering as compareByRecentExpense, but passes true instead of false as the second
         * argument of both lookups. The tie-breaks and the same-kind rule for o2 are unchanged.
         */
        private fun compareByRecentExpenseAlt(
            dataManager: DataManager,
            o1: BalanceEntity,
            o2: BalanceEntity
        ): Int {
            val expenseDate1 =
                if (o1.relationship is BalanceEntity.Relationship.GroupBacked) {
                    dataManager.findMostRecentExpenseForGroup(
                        o1.relationship.group.groupId,
                        true,
                    )?.date ?: Date(0)
                } else {
                    dataManager.findMostRecentExpenseForFriendship(
                        (o1.relationship as BalanceEntity.Relationship.FriendshipBacked).friendship.id,
                        true,
                    )?.date ?: Date(0)
                }

            // The second entry is assumed to be backed by the same kind of relationship as the first
            val expenseDate2 =
                if (o1.relationship is BalanceEntity.Relationship.GroupBacked) {
                    dataManager.findMostRecentExpenseForGroup(
                        (o2.relationship as BalanceEntity.Relationship.GroupBacked).group.groupId,
                        true,
                    )?.date ?: Date(0)
                } else {
                    dataManager.findMostRecentExpenseForFriendship(
                        (o2.relationship as BalanceEntity.Relationship.FriendshipBacked).friendship.id,
                        true,
                    )?.date ?: Date(0)
                }

            // Descending by date, with Date(0) standing for no expense, as in
            // compareByRecentExpense.
            var result = expenseDate2.compareTo(expenseDate1)

            if (result == 0) {
                result = o1.name!!.compareTo(o2.name!!, ignoreCase = true)

                // Tie-break on id so the order stays deterministic
                if (result == 0) {
                    return o1.id.compareTo(o2.id)
                }
            }

            return result
        }
    }
}
