package com.Zenrilor.ZenrilorMobile.views

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.CurrentUserBalanceHeaderViewHolder.BalanceFilterMode
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.features.dashboard.BalanceSortRepository
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSpeedBumpFactory
import com.Zenrilor.ZenrilorMobile.features.relationship.group.SpeedBumpAction
import com.Zenrilor.ZenrilorMobile.features.relationship.group.SpeedBumpPaymentExpenseData
import com.Zenrilor.ZenrilorMobile.features.relationship.group.SpeedBumpResultState
import com.Zenrilor.ZenrilorMobile.features.shared.AddPaymentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.BalanceEntityType
import com.Zenrilor.ZenrilorMobile.features.shared.BalancesOverviewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupSpeedBumpAlertNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentSource
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.ContainerTransformer
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import dev.zalvator.annotations.NavigationDestination
import dev.zalvator.core.NavigationInstruction
import dev.zalvator.core.result.registerForNavigationResult
import java.util.HashMap
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.launch

@NavigationDestination(BalancesOverviewNavigationKey::class)
class BalancesOverviewFragment : BaseNavigationFragment(), MenuProvider, HalfSheetContext {
    @Inject
    lateinit var groupSpeedBumpDataFactory: GroupSpeedBumpFactory

    @Inject
    lateinit var eventTracking: EventTracking

    lateinit var prefs: Prefs_

    /**
     * Holds the sort, filter and settled-visibility state for the balances list, and calls
     * reloadData after each real change. The filter mode is also written to prefs so it survives
     * restarts.
     */
    private class GroupBalancesViewModel(
            private val prefs: Prefs_,
            private val eventTracking: EventTracking,
            private val groupSpeedBumpDataFactory: GroupSpeedBumpFactory,
            @DrawableRes override val emptyPlaceholderDrawable: Int,
            override val fromScreen: String,
            @MenuRes override val menuId: Int,
            override val sections: LiveData<List<BalancesSectionModel>>,
            override val newRelationshipIds: LiveData<HashMap<Long, Long>>
    ) : ViewModel(), BalancesViewModel {
        /**
         * hiddenRelationships reads the size of this list, so it must be assigned before that
         * getter runs. Reading a lateinit property before assignment throws.
         */
        private lateinit var staleGroups: List<Group>
        override val hiddenRelationships: Int
            get() = staleGroups.size

        override var userType = loadUserType()

        private var sort = BalanceSortRepository.Sort.HighestToLowest
        private var recents = BalanceSortRepository.Sort.None
        /**
         * Restores the last filter from prefs and falls back to ALL when nothing is stored.
         * updateBalanceFilterMode stores mode.name, so the saved value reads back through
         * fromString.
         */
        private var balanceFilterMode = BalanceFilterMode.fromString(prefs.persistentFilterGroups().getOr(BalanceFilterMode.ALL.name))
        /**
         * Settled relationships start hidden. The footer button sets this to false to show them.
         */
        private var hideSettledRelationships = true

        /**
         * The speed-bump result callback gets no group id, so the tapped group is kept here for it
         * to use.
         */
        var requestedSettleUpGroup: Long? = null

        /**
         * Any payment result reloads the list on the navigation's lifecycle scope, so the new
         * balances are shown.
         */
        private val settleUpResult by registerForNavigationResult<PaymentResultData> {
            navigation.lifecycleScope.launch {
                reloadData()
            }
        }

        /**
         * Only SETTLE_UP_CONTINUE and SETTLE_UP_DISMISS do anything here; any other action is
         * ignored. On continue, the payment screen opens with the guid from the speed-bump data,
         * and only when a group was recorded.
         */
        private val settleUpGroupSpeedBumpResult by registerForNavigationResult<SpeedBumpResultState> { result ->
            val data = result.data as SpeedBumpPaymentExpenseData?
            if (result.actionTaken == SpeedBumpAction.SETTLE_UP_CONTINUE) {
                logEvent(
                    TrackingEvent("Group: settle up continue action tapped")
                        .setGroupId(requestedSettleUpGroup)
                        .setMessageStatus(result.warningType)
                )

                requestedSettleUpGroup?.let { group ->
                    settleUpResult.push(AddPaymentNavigationKey(
                            data?.guid,
                            PaymentSource.FromGroup(group)
                    ))
                }

            } else if (result.actionTaken == SpeedBumpAction.SETTLE_UP_DISMISS) {
                logEvent(
                    TrackingEvent("Group: settle up back action tapped")
                        .setGroupId(requestedSettleUpGroup)
                        .setMessageStatus(result.warningType)
                )
            }
        }

        /**
         * A null attributes lambda logs the event with nothing extra added.
         */
        override fun logEvent(event: TrackingEvent, attributes: ((e: TrackingEvent) -> Unit)?) {
            eventTracking.logEvent(event) {
                attributes?.invoke(this)
            }
        }

        /**
         * The user type is refreshed before reloading, so the reload uses the current type.
         */
        override fun reloadUserTypeAndData() {
            userType = loadUserType()
            reloadData()
        }

        override fun showRelationshipDetails(itemView: View, relationshipId: Long, personId: Long?) {
            logEvent(TrackingEvent("Nav: group tapped")
                    .setGroupId(relationshipId))

            // The transition extras are taken from the tapped row, so the detail screen animates
            // out of that item.
            val transition = ContainerTransformer.prepareTransitionStartContainer(itemView)

            navigation.executeInstruction(
                    NavigationInstruction.Forward(GroupDetailNavigationKey(relationshipId)).apply {
                        extras.putAll(transition)
                    }
            )
        }

        override fun updateBalanceSort(balanceSort: BalanceSortRepository.Sort, recentSort: BalanceSortRepository.Sort) {
            sort = balanceSort
            recents = recentSort
            reloadData()
        }

        /**
         * Returns true only when the mode actually changes. Picking the current mode skips the
         * prefs write and the reload.
         */
        override fun updateBalanceFilterMode(mode: BalanceFilterMode): Boolean {
            if (balanceFilterMode != mode) {
                balanceFilterMode = mode
                prefs.edit().persistentFilterGroups().put(mode.name).apply()
                reloadData()
                return true
            }
            return false
        }

        /**
         * Unchanged values skip the reload.
         */
        override fun updateShouldHideSettledRelationships(hideSettledRelationships: Boolean) {
            if (this.hideSettledRelationships != hideSettledRelationships) {
                this.hideSettledRelationships = hideSettledRelationships
                reloadData()
            }
        }

        /**
         * Each tap gets a fresh guid. The same value goes to the tracking event, the speed-bump
         * lookup and the payment screen, which ties them together.
         */
        fun initiateSettleUpAction(groupId: Long?) {
            val expenseGuid = UUID.randomUUID().toString()
            logEvent(TrackingEvent("Nav: settle up tapped")
                    .setGroupId(groupId)
                    .setExpenseGuid(expenseGuid))

            requestedSettleUpGroup = groupId

            // A non-null result means an alert must be shown first. The group is marked as seen
            // before the alert is presented.
            val speedBumpData = groupSpeedBumpDataFactory.hasSettleUpSpeedBump(groupId, expenseGuid)
            // Set group settle up speed bump tooltip as seen
            if (speedBumpData != null) {
                groupSpeedBumpDataFactory.markGroupAsSeenSettleUpBump(groupId!!)
                settleUpGroupSpeedBumpResult.present(GroupSpeedBumpAlertNavigationKey(speedBumpData))
            } else {
                // Settle-up without a group opens the payment screen with PaymentSource.None.
                val paymentSource: PaymentSource = if (groupId != null) {
                    PaymentSource.FromGroup(groupId)
                } else {
                    PaymentSource.None
                }
                settleUpResult.push(AddPaymentNavigationKey(expenseGuid, paymentSource))
            }
        }
    }

    /**
     * The class is sealed, so the when in build covers every subclass without an else branch.
     */
    private sealed class RelationshipTitle {
        class SimpleTitle(@param:StringRes val stringId: Int) : RelationshipTitle()

        class ConfiguredTitle(val text: String) : RelationshipTitle()

        class SettledTitle(val entityType: BalanceEntityType) : RelationshipTitle()

        /**
         * Returns null instead of throwing when no context is given.
         */
        fun build(context: Context?): CharSequence? {
            if (context == null) {
                return null
            }

            val styleUtils = StyleUtils(context)
            return when (this) {
                is SimpleTitle -> context.getString(stringId)
                is SettledTitle -> {
                    when (entityType) {
                        // The "re_hide" text is nested in the title and coloured with the
                        // positive-balance colour.
                        BalanceEntityType.FRIENDS -> styleUtils
                                .builder(R.string.previously_settled_friends,
                                        styleUtils.builder(R.string.re_hide).colorAttr(R.attr.textColorPositiveBalance))
                                .commit()
                        BalanceEntityType.GROUPS -> styleUtils
                                .builder(R.string.previously_settled_groups,
                                        styleUtils.builder(R.string.re_hide).colorAttr(R.attr.textColorPositiveBalance))
                                .commit()
                    }
                }
                is ConfiguredTitle -> text
            }
        }
    }

    private inner class NoResultsViewHolder(
            itemView: View,
            userType: UserType,
            balanceEntityType: BalanceEntityType
    ) : RecyclerView.ViewHolder(itemView) {
        private val clearFilter: MaterialButton = itemView.findViewById<MaterialButton>(R.id.clearFilter).apply {
            setOnClickListenerWithThrottle {
                // Resets to ALL through updateBalanceFilterMode, which also persists the choice
                // and reloads.
                balancesViewModel.logEvent(TrackingEvent("Nav: clear filter tapped").setControlType("button"))

                balancesViewModel.updateBalanceFilterMode(BalanceFilterMode.ALL)
            }
        }

        private val emptyViewIcon: ImageView = itemView.findViewById(R.id.emptyViewIcon)

        private val emptyViewLabel: TextView = itemView.findViewById(R.id.emptyViewLabel)

        init {
            // ACTIVE_USER gets the filter-applied illustration; NEW_USER and EMPTY_USER get the
            // no-filter one.
            val drawableResId = if (userType == UserType.ACTIVE_USER) R.drawable.ic_empty_state_filter_applied else R.drawable.ic_empty_state_no_filter_applied

            emptyViewIcon.setImageDrawable(
                    ResourcesCompat.getDrawable(resources, drawableResId, null))

            val text =
                    when (userType) {
                        UserType.NEW_USER -> {
                            // The clear-filter button is visible only for ACTIVE_USER.
                            clearFilter.visibility = View.GONE

                            getString(
                                    if (balanceEntityType == BalanceEntityType.GROUPS)
                                        R.string.new_user_no_groups_text
                                    else R.string.new_user_no_friends_text
                            )
                        }

                        UserType.ACTIVE_USER -> {
                            clearFilter.visibility = View.VISIBLE

                            // Only Japanese shows the group- or friend-specific empty text for
                            // active users. Every other language shows the generic text.
                            if (Utils.correctedLanguageCode == "ja") {
                                if (balanceEntityType == BalanceEntityType.GROUPS)
                                    getString(R.string.empty_user_no_groups_text)
                                else getString(R.string.empty_user_no_friends_text)
                            } else getString(R.string.no_one_to_see_here)
                        }

                        UserType.EMPTY_USER -> {
                            clearFilter.visibility = View.GONE
                            if (balanceEntityType == BalanceEntityType.GROUPS)
                                getString(R.string.empty_user_no_groups_text)
                            else getString(R.string.empty_user_no_friends_text)
                        }
                    }

            emptyViewLabel.text = text
        }

    }

    private inner class SettledRelationshipsFooterViewHolder(
            itemView: View,
            hiddenRelationships: Int
    ) : RecyclerView.ViewHolder(itemView) {
        private val showSettledRelationshipsButton =
                itemView.findViewById<MaterialButton>(R.id.settledRelationshipsButton).apply {
                    setOnClickListenerWithThrottle {
                        // Only "friends_root" selects the friend wording; any other fromScreen
                        // value gets the group wording.
                        val event = if (balancesViewModel.fromScreen == "friends_root")
                            TrackingEvent("Friend: show settled friends tapped").setControlType("button")
                        else
                            TrackingEvent("Group: show settled groups tapped").setControlType("button")
                        balancesViewModel.logEvent(event)

                        // Passing false makes settled relationships appear and triggers a reload.
                        balancesViewModel.updateShouldHideSettledRelationships(false)
                    }
                }

        private val showSettledRelationshipsText =
                itemView.findViewById<MaterialTextView>(R.id.settledRelationshipsText)

        init {
            val stringTextId = if (balancesViewModel.fromScreen == "friends_root") R.string.settled_up_relationships_text else R.string.settled_up_groups_text

            val text = getString(stringTextId)
            showSettledRelationshipsText.text = text

            showSettledRelationshipsButton.text = getString(
                    if (balancesViewModel.fromScreen == "friends_root") {
                        // The singular string is used only when exactly one relationship is
                        // hidden. For example, 1 gives the singular form, while 0 or 3 give the
                        // plural. The count is passed as a string format argument.
                        if (hiddenRelationships == 1) R.string.show_settled_up_friend_text
                        else R.string.show_settled_up_friends_text
                    } else {
                        if (hiddenRelationships == 1) R.string.show_settled_up_group_text
                        else R.string.show_settled_up_groups_text
                    },
                    hiddenRelationships.toString())
        }


    }

    enum class UserType {
        NEW_USER, ACTIVE_USER, EMPTY_USER
    }
}
