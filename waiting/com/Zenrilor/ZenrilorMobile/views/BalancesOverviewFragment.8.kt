package com.Zenrilor.ZenrilorMobile.views

import android.graphics.PointF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MenuProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.CurrentUserBalanceHeaderViewHolder.BalanceFilterMode
import com.Zenrilor.ZenrilorMobile.data.BalanceEntity
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.databinding.BalanceEntityInformationCellBinding
import com.Zenrilor.ZenrilorMobile.databinding.FragmentFriendsListBinding
import com.Zenrilor.ZenrilorMobile.databinding.GhostGroupItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.dashboard.BalanceSortRepository.Sort
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GhostGroupData
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSpeedBumpFactory
import com.Zenrilor.ZenrilorMobile.features.shared.BalanceEntityType
import com.Zenrilor.ZenrilorMobile.features.shared.BalancesOverviewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.repository.notification.NotificationRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.setText
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.button.MaterialButton
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.sizeDp
import com.mikepenz.iconics.utils.colorInt
import dev.zalvator.annotations.NavigationDestination
import dev.zalvator.viewmodel.navigationHandle
import java.util.HashMap

@NavigationDestination(key = BalancesOverviewNavigationKey::class)
public class BalancesOverviewFragment : BaseNavigationFragment(), MenuProvider, HalfSheetContext {
    /**
     * These are view types within a single section, not adapter-wide ids.
     */
    private object ViewTypeConstants {
        public const val ITEM: Short = 0

        public const val NO_RESULTS: Short = 1
    }

    lateinit var binding: FragmentFriendsListBinding

    /**
     * Passed to the no-results cells to pick which empty state is shown.
     */
    enum class UserType {
        NEW_USER,
        ACTIVE_USER,
        EMPTY_USER,
    }

    // Section listing friendship balances
    private inner class FriendshipBalancesSection public constructor(
        private val model: BalancesSectionModel.FriendshipBalances,
    ) : SectionedRecyclerViewAdapter.Section(
        model.title?.build(context),
        model.sectionHeaderClickListener
    ) {
        public override fun getItemCount(): Int {
            // An empty list still reports one row so the no-results cell can appear. For example,
            // 0 friendships gives 1 row and 3 friendships give 3 rows.
            return model.friendships.size.coerceAtLeast(1)
        }

        public override fun getItemViewType(position: Int): Short {
            // The view type depends on whether the list is empty, not on the position. This keeps
            // it consistent with getItemCount, which reserves the single placeholder row.
            return if (model.friendships.isEmpty()) {
                ViewTypeConstants.NO_RESULTS
            } else {
                ViewTypeConstants.ITEM
            }
        }

        public override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder? {
            val inflate = { layoutId: Int -> LayoutInflater
                .from(parent.context)
                .inflate(layoutId, parent, false) }
            val viewHolder: RecyclerView.ViewHolder? = when (viewType) {
                ViewTypeConstants.ITEM -> {
                    val binding = BalanceEntityInformationCellBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )

                    FriendBalanceEntityViewHolder(binding)
                }

                ViewTypeConstants.NO_RESULTS -> {
                    NoResultsViewHolder(
                        view = inflate(R.layout.balance_no_results_cell),
                        userType = model.userType,
                        type = BalanceEntityType.FRIENDS,
                    )
                }

                else -> {
                    // An unrecognised view type yields no holder. Any new type added to
                    // ViewTypeConstants needs its own branch here.
                    null
                }
            }
            return viewHolder
        }

        public override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            // Only item holders are bound. The no-results holder gets its data in its constructor.
            // Indexing by position here only happens when the list is non-empty, because an empty
            // list produces a no-results holder instead.
            if (viewHolder is FriendBalanceEntityViewHolder) {
                viewHolder.setFriendship(model.friendships[position])
            }
        }
    }

    public inner class GhostGroupSection public constructor(
        val data: GhostGroupData,
        title: String,
    ) : SectionedRecyclerViewAdapter.Section(title) {
        /**
         * A ghost group section always shows exactly one row.
         */
        public override fun getItemCount(): Int {
            return 1
        }

        public override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder {
            val binding = GhostGroupItemLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
            return GhostGroupSectionViewHolder(binding = binding)
        }

        public override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            if (viewHolder is GhostGroupSectionViewHolder) {
                viewHolder.binding.apply {
                    avatarView.setImageResource(data.assetRes)
                    title.setText(ghostGroupWrapperView.context.getString(data.title))
                    // The button and the whole row start the same action. Both are throttled so
                    // repeated taps don't fire it more than once in quick succession.
                    addGroupButton.setOnClickListenerWithThrottle {
                        addGhostGroupAction(data.type)
                    }
                    ghostGroupWrapperView.setOnClickListenerWithThrottle {
                        addGhostGroupAction(data.type)
                    }
                }
            }
        }
    }

    private class GhostGroupSectionViewHolder public constructor(
        public val binding: GhostGroupItemLayoutBinding
    ) : RecyclerView.ViewHolder(binding.ghostGroupWrapperView)

    private inner class GroupBalanceFooterViewHolder
    public constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val addButton: MaterialButton = itemView.findViewById(R.id.add_friend_group_button)

        init {
            // requireContext reaches the fragment's context, so this holder must be created while
            // the fragment is attached.
            addButton.icon = IconicsDrawable(requireContext(), OutlinedGoogleMaterial.Icon.gmo_group_add).apply {
                sizeDp = 24
                colorInt = MaterialColors.getColor(addButton, R.attr.colorControlPrimary)
            }
            addButton.text = getString(R.string.start_a_new_group)
            addButton.setOnClickListenerWithThrottle {
                // The tap is logged here, so addGroupAction is told not to log it again and the
                // event isn't counted twice.
                balancesViewModel
                    .logEvent(
                        TrackingEvent("Group: create group tapped")
                            .setControlType("button")
                    )
                addGroupAction(shouldLogEvent = false)
            }
        }
    }

    private inner class GroupBalanceViewHolder public constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val avatarSdv: SimpleDraweeView = itemView.findViewById(R.id.avatar_sdv)
        private val entityNameTextView: TextView = itemView.findViewById(R.id.entity_name_textview)
        private val balanceDetailTextView: TextView = itemView.findViewById(R.id.balance_detail_textview)
        private val settledUpDetailTextView: TextView = itemView.findViewById(R.id.settled_up_detail_textview)
        private val userDebtDetailDescriptionTetView: TextView =
            itemView.findViewById(R.id.user_debt_detail_description_textview)
        private val settleUpButton: Button = itemView.findViewById(R.id.settleUpButton)
        private val proPassIndicator: ConstraintLayout = itemView.findViewById(R.id.proPassIndicator)
        /**
         * Set on every bind. The click listeners in init read it at click time, so after recycling
         * they act on the group that is currently shown.
         */
        private lateinit var group: Group

        init {
            settleUpButton.setOnClickListenerWithThrottle {
                (balancesViewModel as GroupBalancesViewModel).initiateSettleUpAction(group.groupId)
            }
            itemView.setOnClickListenerWithThrottle {
                balancesViewModel.showRelationshipDetails(itemView, group.groupId, null)
            }
        }

        public fun setGroup(group: Group, balanceFilterMode: BalanceFilterMode) {
            val balanceEntity = BalanceEntity(group)
            this.group = group
            setText(group.name, entityNameTextView)

            val balanceValue = getOrSetBalanceValueFromBalanceEntity(balanceEntity, null)

            setGroupBalanceDetailFromBalanceEntity(balanceEntity, balanceDetailTextView, balanceValue)
            setSettledUpDetailFromBalanceEntity(balanceEntity, settledUpDetailTextView)
            setBalanceDetailDescriptionFromBalanceEntity(balanceEntity, userDebtDetailDescriptionTetView, null)

            // The tall avatar is preferred, and the cover photo is used when it is null.
            avatarSdv.setImageURI(group.tallAvatar ?: group.coverPhotoUri, this@BalancesOverviewFragment)
            // Settle up is shown only under the ALL filter and when the group allows it for the
            // current user. Otherwise it is GONE and takes no space.
            settleUpButton.visibility = if (
                balanceFilterMode == BalanceFilterMode.ALL &&
                group.shouldShowSettleUpButtonOnRootTab(dataManager.currentUser)
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The pass is nullable. A missing pass and an inactive pass both hide the indicator.
            proPassIndicator.visibility = if (group.attachedProPass?.isStillActive == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The non-group expenses avatar is cropped around its horizontal centre and bottom
            // edge (0.5, 1). All other avatars are cropped around their centre (0.5, 0.5).
            avatarSdv.hierarchy.actualImageFocusPoint = if (group.isNonGroupExpensesGroup) {
                PointF(0.5f, 1f)
            } else {
                PointF(0.5f, 0.5f)
            }
        }
    }

    private inner class GroupBalancesSection public constructor(
        private val model: BalancesSectionModel.GroupBalances,
    ) : SectionedRecyclerViewAdapter.Section(
        model.title?.build(context),
        model.sectionHeaderClickListener
    ) {
        public override fun getItemCount(): Int {
            return model.groups.size.coerceAtLeast(1)
        }

        public override fun getItemViewType(position: Int): Short {
            // Same rule as getItemCount: no groups means the one row is the no-results
            // placeholder.
            return if (model.groups.isEmpty()) {
                ViewTypeConstants.NO_RESULTS
            } else {
                ViewTypeConstants.ITEM
            }
        }

        public override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder? {
            val inflate = { layoutId: Int -> LayoutInflater.from(parent.context).inflate(layoutId, parent, false) }
            return when (viewType) {
                ViewTypeConstants.NO_RESULTS -> {
                    NoResultsViewHolder(
                        view = inflate(R.layout.balance_no_results_cell),
                        userType = model.userType,
                        type = BalanceEntityType.GROUPS,
                    )
                }

                ViewTypeConstants.ITEM -> {
                    GroupBalanceViewHolder(inflate(R.layout.group_balance_information_cell))
                }

                else -> {
                    // An unrecognised view type yields no holder.
                    null
                }
            }
        }

        public override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            if (viewHolder is GroupBalanceViewHolder) {
                // The filter mode comes from the section model, so every row in a section shares
                // the same settle-up visibility rule.
                viewHolder.setGroup(
                    group = model.groups[position],
                    balanceFilterMode = model.balanceFilterMode
                )
            }
        }
    }

    internal class GroupBalancesViewModel : ViewModel(), BalancesViewModel {
        internal lateinit var dataManager: DataManager
        private lateinit var notificationRepository: NotificationRepository
        private lateinit var prefs: Prefs_
        internal lateinit var featureAvailability: FeatureAvailability
        private lateinit var eventTracking: EventTracking
        private lateinit var groupSpeedBumpDataFactory: GroupSpeedBumpFactory
        override var emptyPlaceholderDrawable: Int = 0
        private var menuId: Int = 0
        private val navigation by navigationHandle<BalancesOverviewNavigationKey>()
        private lateinit var sections: LiveData<List<BalancesSectionModel>>
        private lateinit var staleGroups: List<Group>
        private lateinit var newRelationshipIds: LiveData<HashMap<Long, Long>>
        private lateinit var fromScreen: String
        private lateinit var userType: UserType
        private lateinit var sort: Sort
        private lateinit var recents: Sort
        private lateinit var balanceFilterMode: BalanceFilterMode
        private var hideSettledRelationships = false
        /**
         * Null while no settle-up group has been requested.
         */
        private var requestedSettleUpGroup: Long? = null
    }
}
