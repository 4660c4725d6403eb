package com.Zenrilor.ZenrilorMobile.views

import androidx.core.view.MenuProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.CurrentUserBalanceHeaderViewHolder
import com.Zenrilor.ZenrilorMobile.customviews.CurrentUserBalanceHeaderViewHolder.BalanceFilterMode
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.features.dashboard.BalanceSortRepository
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.promotionmodule.PromotionModuleProvider
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSpeedBumpFactory
import com.Zenrilor.ZenrilorMobile.features.relationship.group.SpeedBumpResultState
import com.Zenrilor.ZenrilorMobile.features.shared.BalanceEntityType
import com.Zenrilor.ZenrilorMobile.features.shared.BalancesOverviewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.repository.notification.NotificationRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import dev.zalvator.annotations.NavigationDestination
import dev.zalvator.core.NavigationKey
import dev.zalvator.core.TypedNavigationHandle
import dev.zalvator.core.navigationHandle
import dev.zalvator.core.result.NavigationResultChannel
import dev.zalvator.core.result.registerForNavigationResult
import dev.zalvator.viewmodel.navigationHandle
import java.util.Calendar
import java.util.Collections
import javax.inject.Inject

@NavigationDestination(BalancesOverviewNavigationKey::class)
class BalancesOverviewFragment :
    BaseNavigationFragment(),
    MenuProvider,
    HalfSheetContext {

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    @Inject
    lateinit var groupSpeedBumpDataFactory: GroupSpeedBumpFactory

    @Inject
    lateinit var notificationRepository: NotificationRepository

    lateinit var prefs: Prefs_

    private val navigation by navigationHandle<BalancesOverviewNavigationKey>()

    enum class UserType {
        NEW_USER,
        ACTIVE_USER,
        EMPTY_USER,
    }

    internal class GroupBalancesViewModel(
        val dataManager: DataManager,
        private val notificationRepository: NotificationRepository,
        private val prefs: Prefs_,
        val featureAvailability: FeatureAvailability,
        private val eventTracking: EventTracking,
        private val groupSpeedBumpDataFactory: GroupSpeedBumpFactory,
    ) : ViewModel(),
        BalancesViewModel {
        // Settled groups, filled in by buildSections()
        private lateinit var staleGroups: List<Group>

        override val emptyPlaceholderDrawable = R.drawable.empty_group_image
        override val fromScreen = "groups_root"
        override val menuId = R.menu.groups_tab_menu
        override val sections: LiveData<List<BalancesSectionModel>> = MutableLiveData(emptyList())
        override val newRelationshipIds: LiveData<HashMap<Long, Long>> = MutableLiveData(HashMap())
        /**
         * Computed once when the view model is created; reloadData() does not recompute it.
         */
        override var userType = loadUserType()
            private set
        override var sort = BalanceSortRepository.Sort.ALPHABETICAL
        private var recents = BalanceSortRepository.Sort.ALPHABETICAL
        /**
         * The starting filter comes from the persisted groups filter preference string.
         */
        override var balanceFilterMode: BalanceFilterMode = BalanceFilterMode.fromString(prefs.persistentFilterGroups().get())
        override var hideSettledRelationships = true

        val navigation: TypedNavigationHandle<BalancesOverviewNavigationKey> by navigationHandle()

        /**
         * Any settle-up result rebuilds every section, whatever the payment outcome.
         */
        private val settleUpResult: NavigationResultChannel<PaymentResultData, NavigationKey.WithResult<PaymentResultData>> by
            registerForNavigationResult<PaymentResultData> { reloadData() }

        /**
         * Any speed bump result triggers the same full rebuild.
         */
        private val settleUpGroupSpeedBumpResult: NavigationResultChannel<SpeedBumpResultState, NavigationKey.WithResult<SpeedBumpResultState>> by
            registerForNavigationResult<SpeedBumpResultState> { reloadData() }

        private fun buildSections(): List<BalancesSectionModel> {
            // Without a current user no sections are built, not even the balance header.
            if (dataManager.currentUser == null) {
                return emptyList()
            }
            // Groups untouched for this many days and fully settled count as stale
            val calendar = Calendar.getInstance()
            // The cutoff is 32 days before now; if today is day 40 of the year, a zero-balance
            // group last updated on day 7 is stale, while one updated on day 9 stays active.
            calendar.add(Calendar.DAY_OF_YEAR, -32)
            val staleCutoff = calendar.time
            val groups = BalancesOverviewFragment.performGroupFiltering(balanceFilterMode, dataManager, dataManager.groups)
            var activeGroups =
                groups.filter { group ->
                    group.updatedAt.after(staleCutoff) ||
                        group.getBalanceAmount(dataManager.currentUser?.id).toDouble() != 0.0
                }
            val staleCandidates = ArrayList(groups)
            // Whatever is not active becomes stale, so every filtered group lands in exactly one
            // of the two lists before highlights are applied.
            staleCandidates.removeAll(activeGroups.toSet())
            val filteredStaleGroups = BalancesOverviewFragment.performGroupFiltering(balanceFilterMode, dataManager, staleCandidates)
            // Stale groups always use the user's chosen sort, never the recents ordering.
            Collections.sort(filteredStaleGroups, BalancesOverviewFragment.buildGroupComparator(dataManager, sort))
            staleGroups = filteredStaleGroups

            var title: RelationshipTitle.SimpleTitle? =
                RelationshipTitle.SimpleTitle(
                    when (balanceFilterMode) {
                        BalanceFilterMode.OUTSTANDING -> R.string.outstanding_group_balances_description
                        BalanceFilterMode.YOU_OWE -> R.string.you_owe_group_balances_description
                        BalanceFilterMode.YOU_ARE_OWED -> R.string.owe_you_group_balances_description
                        BalanceFilterMode.ALL -> R.string.balances_all_other_groups
                    },
                )
            val sectionModels =
                mutableListOf<BalancesSectionModel>(
                    BalancesSectionModel.CurrentUserBalanceHeader(
                        CurrentUserBalanceHeaderSection.ViewType.Groups,
                        userType,
                        balanceFilterMode,
                    ),
                )

            val rootScreenPromotionModule = PromotionModuleProvider.getRootScreenPromotionModule(prefs)
            // The module is shown only if one exists and its own prefs check allows it.
            if (rootScreenPromotionModule != null && rootScreenPromotionModule.shouldShowModule(prefs)) {
                sectionModels.add(BalancesSectionModel.PromotionModules(rootScreenPromotionModule))
            }

            // Highlighted groups get their own sections and are taken out of the remaining lists
            val groupHighlightsFeature = featureAvailability.groupHighlightsFeature
            val showsGroupHighlights =
                balanceFilterMode == BalanceFilterMode.ALL && groupHighlightsFeature.hasGroupHighlightSections()
            if (showsGroupHighlights) {
                for (section in groupHighlightsFeature.groupHighlightSections) {
                    val highlightedGroups = groups.filter { section.groupIds.contains(it.groupId) }
                    sectionModels.add(
                        BalancesSectionModel.GroupBalances(
                            highlightedGroups,
                            RelationshipTitle.ConfiguredTitle(section.title),
                            userType,
                            balanceFilterMode,
                        ),
                    )
                    // Highlighted groups come from the full filtered list, so they are removed
                    // from both the active and the stale lists to avoid showing a group twice.
                    activeGroups = activeGroups.filter { !section.groupIds.contains(it.groupId) }
                    staleGroups = staleGroups.filter { !section.groupIds.contains(it.groupId) }
                }
            }

            // The ghost group is shown only in ALL mode, and whether it appears changes the title
            // of the remaining groups.
            val ghostGroupIfAny = featureAvailability.ghostGroupFeature.ghostGroupIfAny
            val showsGhostGroup =
                if (balanceFilterMode == BalanceFilterMode.ALL && ghostGroupIfAny != null) {
                    sectionModels.add(BalancesSectionModel.GhostGroup(ghostGroupIfAny))
                    true
                } else {
                    false
                }

            val otherGroups: List<Group>
            val showsRecents: Boolean
            // The recents section needs more than 5 active groups, so subList(0, 2) is always in
            // range and at least 4 groups remain for the other section.
            if (featureAvailability.isSimpleFeatureEnabled("admin") &&
                balanceFilterMode == BalanceFilterMode.ALL &&
                activeGroups.size > 5
            ) {
                Collections.sort(activeGroups, BalancesOverviewFragment.buildGroupComparator(dataManager, recents))
                sectionModels.add(
                    BalancesSectionModel.GroupBalances(
                        activeGroups.subList(0, 2),
                        RelationshipTitle.SimpleTitle(R.string.recent),
                        userType,
                        balanceFilterMode,
                    ),
                )
                // This is a view over the tail of activeGroups, so the sort below reorders only
                // indices 2 and up and leaves the two recent groups unchanged.
                otherGroups = activeGroups.subList(2, activeGroups.size)
                showsRecents = true
            } else {
                otherGroups = activeGroups
                showsRecents = false
            }
            Collections.sort(otherGroups, BalancesOverviewFragment.buildGroupComparator(dataManager, sort))

            // The filter-mode title is kept only when the list is non-empty, neither highlights
            // nor a ghost group are shown, and either recents are shown or the mode is not ALL.
            if (otherGroups.isEmpty()) {
                title = null
            } else if (showsGroupHighlights || showsGhostGroup) {
                title = RelationshipTitle.SimpleTitle(R.string.balances_other_groups)
            } else if (!showsRecents && balanceFilterMode == BalanceFilterMode.ALL) {
                title = null
            }
            sectionModels.add(BalancesSectionModel.GroupBalances(otherGroups, title, userType, balanceFilterMode))

            if (staleGroups.isNotEmpty()) {
                // While settled groups are hidden, the settled section is left out and a different
                // add button is appended before returning.
                if (hideSettledRelationships) {
                    sectionModels.add(BalancesSectionModel.AddButton(22, false))
                    return sectionModels
                }
                // Tapping the settled section header collapses it again
                val listener = SectionedRecyclerViewAdapter.HeaderListener { updateShouldHideSettledRelationships(true) }
                sectionModels.add(
                    BalancesSectionModel.GroupBalances(
                        staleGroups,
                        RelationshipTitle.SettledTitle(BalanceEntityType.GROUPS),
                        userType,
                        balanceFilterMode,
                        listener,
                    ),
                )
                sectionModels.add(BalancesSectionModel.AddButton(21, true))
                return sectionModels
            }
            sectionModels.add(BalancesSectionModel.AddButton(21, true))
            return sectionModels
        }

        /**
         * Having groups or non-group expenses takes precedence over having notifications.
         */
        private fun loadUserType() =
            when {
                dataManager.hasGroups() || dataManager.hasNonGroupExpenses(false) -> UserType.ACTIVE_USER
                notificationRepository.notifications.value.isNotEmpty() -> UserType.EMPTY_USER
                else -> UserType.NEW_USER
            }

        private fun logEvent(
            event: String,
            application: ((TrackingEvent) -> Unit)? = null,
        ) {
            // fromScreen is set before the caller's block runs, so that block can overwrite it.
            eventTracking.logEvent(event) {
                fromScreen = this@GroupBalancesViewModel.fromScreen
                application?.invoke(this)
            }
        }

        /**
         * postValue lets this run off the main thread; several posts before the main thread
         * handles them deliver only the latest list.
         */
        private fun reloadData() {
            (sections as MutableLiveData<List<BalancesSectionModel>>).postValue(buildSections())
        }
    }
}
