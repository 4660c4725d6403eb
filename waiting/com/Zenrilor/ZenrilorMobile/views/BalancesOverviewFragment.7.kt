package com.Zenrilor.ZenrilorMobile.views

import android.content.Context
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.MenuProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.CurrentUserBalanceHeaderViewHolder.BalanceFilterMode
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Friendship
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.features.dashboard.BalanceSortRepository
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.promotionmodule.PromotionModuleProvider
import com.Zenrilor.ZenrilorMobile.features.shared.BalanceEntityType
import com.Zenrilor.ZenrilorMobile.features.shared.BalancesOverviewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.FriendshipDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.ContainerTransformer
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.repository.notification.NotificationRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.button.MaterialButton
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.sizeDp
import dev.zalvator.annotations.NavigationDestination
import dev.zalvator.core.NavigationInstruction
import dev.zalvator.core.navigationHandle
import dev.zalvator.viewmodel.navigationHandle
import java.util.Calendar
import java.util.Collections
import javax.inject.Inject

@NavigationDestination(BalancesOverviewNavigationKey::class)
class BalancesOverviewFragment : BaseNavigationFragment(),
    MenuProvider,
    HalfSheetContext {
    private interface BalancesViewModel {
        val sections: LiveData<List<BalancesSectionModel>>
        val hiddenRelationships: Int
        val menuId: Int
        val emptyPlaceholderDrawable: Int
        val newRelationshipIds: LiveData<HashMap<Long, Long>>

        fun reloadUserTypeAndData()
        fun updateBalanceFilterMode(mode: BalanceFilterMode): Boolean
        fun updateProfileActivityFilter(activityFilter: BalanceEntityActivityFilters) {}
        fun updateBalanceSort(balanceSort: BalanceSortRepository.Sort, recentSort: BalanceSortRepository.Sort)
        fun updateShouldHideSettledRelationships(hideSettledRelationships: Boolean)
        fun logEvent(event: TrackingEvent, attributes: ((TrackingEvent) -> Unit)? = null)
        fun showRelationshipDetails(itemView: View, relationshipId: Long, personId: Long?)

        val userType: UserType
        fun getFromScreen(): String
    }

    private class FriendBalancesViewModel(
        private val dataManager: DataManager,
        private val notificationRepository: NotificationRepository,
        private val prefs: Prefs_,
        private val featureAvailability: FeatureAvailability,
        private val eventTracking: EventTracking
    ) : ViewModel(), BalancesViewModel {
        override val sections: LiveData<List<BalancesSectionModel>> =
            MutableLiveData<List<BalancesSectionModel>>(listOf())
        override var userType: UserType
        override val emptyPlaceholderDrawable = R.drawable.empty_home_screen
        override val newRelationshipIds = MutableLiveData(HashMap<Long, Long>())
        override val menuId = R.menu.friends_tab_menu
        override fun getFromScreen() = "friends_root"
        override val hiddenRelationships: Int
            get() {
                return staleFriends.size
            }
        /**
         * Reading hiddenRelationships before buildSections has assigned this throws
         * UninitializedPropertyAccessException. The no-current-user path never assigns it.
         */
        private lateinit var staleFriends: List<Friendship>
        private var hideSettledRelationships = true
        private var sort: BalanceSortRepository.Sort =
            BalanceSortRepository.Sort.ALPHABETICAL
        private var recents: BalanceSortRepository.Sort =
            BalanceSortRepository.Sort.ALPHABETICAL
        /**
         * The filter mode is restored from prefs. updateBalanceFilterMode writes mode.name back,
         * so the stored value is always an enum name once the user changes it.
         */
        private var balanceFilterMode =
            BalanceFilterMode.fromString(prefs.persistentFilterFriends().get())

        /**
         * userType has no initializer, so it must be assigned here. Properties declared above are
         * already set at this point. The navigation delegate below is not yet created.
         */
        init {
            userType = loadUserType()
        }

        private val navigation by navigationHandle<BalancesOverviewNavigationKey>()

        /**
         * With no current user the list is empty: no header and no add button.
         */
        private fun buildSections(): List<BalancesSectionModel> {
            if (dataManager.currentUser == null) {
                return emptyList()
            }

            val title = RelationshipTitle.SimpleTitle(
                when (balanceFilterMode) {
                    BalanceFilterMode.OUTSTANDING -> R.string.outstanding_friend_balances_description
                    BalanceFilterMode.YOU_OWE -> R.string.you_owe_friend_balances_description
                    BalanceFilterMode.YOU_ARE_OWED -> R.string.owe_you_friend_balances_description
                    BalanceFilterMode.ALL -> R.string.balances_all_other_friends
                }
            )
            // Friendships are split around a point 32 days before now. The ones returned for this
            // cutoff count as non-stale, and every other friendship counts as stale.
            val cutoffDate =
                Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -32) }.time
            var nonStaleFriendships =
                Companion.performFriendshipFiltering(
                    balanceFilterMode,
                    dataManager,
                    dataManager.getNonStaleFriendships(cutoffDate)
                )
            // Stale means all friendships minus the non-stale ones, with the current filter
            // applied. removeAll relies on Friendship equality, so an entry is dropped only if it
            // equals one in the non-stale list.
            val staleFriends = Companion.performFriendshipFiltering(
                balanceFilterMode,
                dataManager,
                ArrayList(dataManager.friendships).apply {
                    removeAll(
                        nonStaleFriendships.toSet()
                    )
                }
            )
            Collections.sort(staleFriends, Companion.buildFriendshipComparator(dataManager, sort))
            // This local shadows the property. Storing it here is what feeds hiddenRelationships
            // until the next rebuild.
            this@FriendBalancesViewModel.staleFriends = staleFriends

            // The balance header section is always the first entry.
            val sectionModels = mutableListOf<BalancesSectionModel>(
                BalancesSectionModel.CurrentUserBalanceHeader(
                    CurrentUserBalanceHeaderSection.ViewType.Friends,
                    userType,
                    balanceFilterMode
                )
            )

            // A promotion module is added only if the provider returns one and that module agrees
            // to show for these prefs.
            val promotionModule = PromotionModuleProvider.getRootScreenPromotionModule(prefs)
            if (promotionModule != null && promotionModule.shouldShowModule(prefs)) {
                sectionModels.add(BalancesSectionModel.PromotionModules(promotionModule))
            }

            var hasRecent = false
            // The recent section needs three things: the admin feature, the ALL filter and more
            // than 5 non-stale friendships. It takes the first two entries after sorting by the
            // recents order. For example, 8 friendships give 2 recent rows and 6 main rows.
            if (featureAvailability.isSimpleFeatureEnabled("admin") &&
                balanceFilterMode == BalanceFilterMode.ALL && nonStaleFriendships.size > 5
            ) {
                Collections.sort(
                    nonStaleFriendships,
                    Companion.buildFriendshipComparator(dataManager, recents)
                )
                sectionModels.add(
                    BalancesSectionModel.FriendshipBalances(
                        nonStaleFriendships.subList(0, 2),
                        userType,
                        RelationshipTitle.SimpleTitle(R.string.recent)
                    )
                )
                // This is a subList view over the same backing list. The sort below only reorders
                // positions 2 onward, so the two recent entries keep their place.
                nonStaleFriendships =
                    nonStaleFriendships.subList(2, nonStaleFriendships.size)
                hasRecent = true
            }
            Collections.sort(
                nonStaleFriendships,
                Companion.buildFriendshipComparator(dataManager, sort)
            )
            // The main section is titled only when it has rows and either a recent section sits
            // above it or a filter other than ALL is active. Plain ALL with no recent section gets
            // no header.
            sectionModels.add(
                BalancesSectionModel.FriendshipBalances(
                    nonStaleFriendships,
                    userType,
                    if (nonStaleFriendships.isNotEmpty() && (hasRecent || balanceFilterMode != BalanceFilterMode.ALL)) title else null
                )
            )
            // With settled friendships hidden, only the add button is shown. Otherwise they appear
            // under a settled header whose tap hides them again.
            if (this@FriendBalancesViewModel.staleFriends.isNotEmpty()) {
                if (hideSettledRelationships) {
                    sectionModels.add(BalancesSectionModel.AddButton(22, false))
                } else {
                    sectionModels.add(
                        BalancesSectionModel.FriendshipBalances(
                            staleFriends,
                            userType,
                            RelationshipTitle.SettledTitle(BalanceEntityType.FRIENDS),
                            SectionedRecyclerViewAdapter.HeaderListener {
                                updateShouldHideSettledRelationships(true)
                            })
                    )
                    sectionModels.add(
                        BalancesSectionModel.AddButton(
                            18,
                            nonStaleFriendships.isEmpty() && this@FriendBalancesViewModel.staleFriends.isEmpty()
                        )
                    )
                }
            } else {
                // Here staleFriends is empty, so the flag is true exactly when no friendship
                // passed the filter.
                sectionModels.add(
                    BalancesSectionModel.AddButton(
                        18,
                        nonStaleFriendships.isEmpty() && this@FriendBalancesViewModel.staleFriends.isEmpty()
                    )
                )
            }
            return sectionModels
        }

        /**
         * The checks run in order. Any friendship makes an active user, even when notifications
         * exist. Notifications without friendships make an empty user, and neither makes a new
         * user.
         */
        private fun loadUserType(): UserType {
            return when {
                dataManager.hasFriendships() -> UserType.ACTIVE_USER
                notificationRepository.notifications.value.isNotEmpty() -> UserType.EMPTY_USER
                else -> UserType.NEW_USER
            }
        }

        override fun reloadUserTypeAndData() {
            userType = loadUserType()
            reloadData()
        }

        /**
         * postValue can be called from any thread and delivers on the main thread. If several
         * rebuilds post before dispatch, observers see only the last one.
         */
        private fun reloadData() {
            (sections as MutableLiveData).postValue(buildSections())
        }

        override fun showRelationshipDetails(
            itemView: View,
            relationshipId: Long,
            personId: Long?
        ) {
            logEvent(TrackingEvent("Nav: friend tapped").setFriendId(personId))
            val transitionExtras = ContainerTransformer.prepareTransitionStartContainer(itemView)
            val instruction = NavigationInstruction.Forward(
                FriendshipDetailNavigationKey(relationshipId)
            )
            // Transition extras captured from the tapped row travel with the forward instruction.
            instruction.extras.putAll(transitionExtras)
            navigation.executeInstruction(instruction)
        }

        /**
         * Returns true only when the mode changed. In that case the mode is persisted and the
         * sections are rebuilt. An unchanged mode does nothing.
         */
        override fun updateBalanceFilterMode(mode: BalanceFilterMode): Boolean {
            if (balanceFilterMode != mode) {
                balanceFilterMode = mode
                prefs.edit().persistentFilterFriends().put(mode.name).apply()
                reloadData()
                return true
            }
            return false
        }

        /**
         * The sections are rebuilt even when both sorts are unchanged.
         */
        override fun updateBalanceSort(
            balanceSort: BalanceSortRepository.Sort,
            recentSort: BalanceSortRepository.Sort
        ) {
            sort = balanceSort
            recents = recentSort
            reloadData()
        }

        /**
         * The sections are rebuilt only on an actual change. This stops the settled header's
         * listener from rebuilding when the list is already hidden.
         */
        override fun updateShouldHideSettledRelationships(hideSettledRelationships: Boolean) {
            if (this.hideSettledRelationships != hideSettledRelationships) {
                this.hideSettledRelationships = hideSettledRelationships
                reloadData()
            }
        }

        /**
         * fromScreen is set before the caller's attributes run, so a caller can overwrite it.
         */
        override fun logEvent(event: TrackingEvent, attributes: ((TrackingEvent) -> Unit)?) {
            eventTracking.logEvent(event) {
                setFromScreen(this@FriendBalancesViewModel.getFromScreen())
                attributes?.invoke(this)
            }
        }
    }

    enum class UserType {
        NEW_USER, ACTIVE_USER, EMPTY_USER
    }

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var notificationRepository: NotificationRepository

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var prefs: Prefs_

    private val navigation by navigationHandle<BalancesOverviewNavigationKey>()

    /**
     * The view model is chosen by the key's balanceEntityType. Any other type gets
     * ProfilePageViewModel, which requires the key's user to be non-null; `!!` throws otherwise.
     */
    private val balancesViewModel by when (navigation.key.balanceEntityType) {
        BalanceEntityType.FRIENDS -> viewModelForKey {
            (requireActivity().application as ZenrilorApplication).appComponent.inject(
                FriendBalancesViewModel(
                    dataManager,
                    notificationRepository,
                    prefs,
                    featureAvailability,
                    eventTracking
                )
            )
        }

        BalanceEntityType.GROUPS -> viewModelForKey {
            (requireActivity().application as ZenrilorApplication).appComponent.inject(
                GroupBalancesViewModel(
                    dataManager,
                    notificationRepository,
                    prefs,
                    featureAvailability,
                    eventTracking
                )
            )
        }

        BalanceEntityType.HOME -> viewModelForKey {
            (requireActivity().application as ZenrilorApplication).appComponent.inject(
                HomeBalancesViewModel(
                    dataManager,
                    notificationRepository,
                    prefs,
                    featureAvailability,
                    eventTracking
                )
            )
        }

        else -> viewModelForKey<ProfilePageViewModel> {
            (requireActivity().application as ZenrilorApplication).appComponent.inject(
                ProfilePageViewModel(
                    dataManager,
                    notificationRepository,
                    prefs,
                    featureAvailability,
                    eventTracking,
                    it.user!!
                )
            )
        }
    }


    /**
     * This does nothing when the fragment has no activity or the content view is absent.
     * shouldLogEvent is forwarded as isHalfSheet.
     */
    private fun addFriendAction(shouldLogEvent: Boolean) {
        activity?.findViewById<View?>(android.R.id.content)?.let { contentView ->
            showAddFriendGroupDropupFragment(
                navigation,
                AddFriendGroupDropupShownFrom.FRIENDS,
                contentView,
                forceNavigateForward = true,
                from = balancesViewModel.getFromScreen(),
                isHalfSheet = shouldLogEvent,
            )
        }
    }

    private inner class FriendBalanceFooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val addButton: MaterialButton = itemView.findViewById(R.id.add_friend_group_button)

        init {
            addButton.icon = IconicsDrawable(requireContext(), OutlinedGoogleMaterial.Icon.gmo_person_add).apply {
                sizeDp = 24
                colorInt = MaterialColors.getColor(addButton, R.attr.colorControlPrimary)
            }
            addButton.text = getString(R.string.new_user_add_more_friends)
            // The click is throttled, and the tap is logged before the add flow opens.
            addButton.setOnClickListenerWithThrottle {
                balancesViewModel.logEvent(
                    TrackingEvent("Friend: add friend tapped").setControlType("button")
                )
                addFriendAction(false)
            }
        }
    }

    /**
     * Section model to build the header
     */
    private class CurrentUserBalanceHeaderSection(
        private val viewType: ViewType,
        private val userType: UserType,
        private val balanceFilterMode: BalanceFilterMode
    ) : SectionedRecyclerViewAdapter.Section() {
        // TODO: Rather than switching between by ViewType, we probably should derive the values of
        // this enum from pre-existing data values (i.e. friendships/groups empty => Friends)
        enum class ViewType {
            Friends,
            ActivityFeed,
            Groups
        }

        private var highlight = false

        /**
         * This section always holds exactly one item, the balance header layout.
         */
        override fun getSectionItemsTotal(): Int {
            return 1
        }

        override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {}

        override fun onBindFooterViewHolder(holder: RecyclerView.ViewHolder) {}

        override fun getItemViewType(position: Int): Int {
            return R.layout.list_item_balance_header
        }

        override fun onBindHeaderViewHolder(
            view: View,
            headerListener: SectionedRecyclerViewAdapter.HeaderListener,
            viewListener: SectionedRecyclerViewAdapter.ViewHolderListener,
            viewHolderCallback: SectionedRecyclerViewAdapter.ViewHolderCallback
        ) {
            // Only a ComposeView header gets content, a loading header inside AppTheme. Other view
            // types are left as they are.
            if (view is ComposeView) {
                view.setContent {
                    AppTheme {
                        BalancesLoadingHeader()
                    }
                }
            }
        }

        override fun onBindFooterViewHolder(view: View, position: Int) {}

        override fun getSectionViewType(position: Int) = SectionedRecyclerViewAdapter.Section.DEFAULT_SECTION_TYPE

        override fun getHeaderViewType() = R.layout.friend_list_loading_header

        override fun getFooterViewType() = SectionedRecyclerViewAdapter.Section.DEFAULT_SECTION_TYPE

        override fun hasHeader() = true

        override fun hasFooter() = false

        override fun setHeaderHighlighted(isHighlighted: Boolean) {
            highlight = isHighlighted
        }
    }

    private abstract class RelationshipTitle : SectionTitleModel {
        data class SettledTitle(
            private val entityType: BalanceEntityType
        ) : RelationshipTitle() {
            override fun title(context: Context): String {
                // The enum value itself is passed as the format argument.
                return context.getString(R.string.settled_up_with_num, entityType)
            }
        }

        data class SimpleTitle(internal val resource: Int?) : RelationshipTitle() {
            override fun title(context: Context): String? {
                // A null resource gives a null title.
                return resource?.let { context.getString(it) }
            }
        }

        abstract fun title(context: Context): String?
    }

    companion object {
        /**
         * When there is no current user id, every pair compares equal. The order then depends
         * entirely on the list's prior order.
         */
        fun buildFriendshipComparator(
            dataManager: DataManager,
            balanceSort: BalanceSortRepository.Sort
        ): Comparator<Friendship> {
            // Only BY_IMBALANCE switches the mixed-sign and all-positive cases to value
            // comparison.
            val positiveFirst = BalanceSortRepository.Sort.BY_IMBALANCE == balanceSort
            return Comparator { friendship1, friendship2 ->
                dataManager.auth.currentUserId?.let {
                    val balance1 = friendship1.getCurrentUserBalanceOverview(it).userNetValue
                    val balance2 = friendship2.getCurrentUserBalanceOverview(it).userNetValue
                    if (BalanceSortRepository.Sort.ALPHABETICAL == balanceSort) {
                        // If the first friend or its first name is null, the result is 0. A null
                        // name on the second side is compared as an empty string.
                        friendship1.friend?.firstName?.compareTo(
                            friendship2.friend?.firstName ?: ""
                        ) ?: 0
                    } else if (balance1.bigIntegerValue().signum() <= 0 && balance2.bigIntegerValue().signum() <= 0) {
                        // Non-positive values should be sorted by absolute value
                        return@Comparator balance1.abs().leastSignificantBigUnits.compareTo(
                            balance2.abs().leastSignificantBigUnits
                        )
                    } else if (balance1.bigIntegerValue().signum() > 0 && balance2.bigIntegerValue().signum() > 0) {
                        // Positive values are are compared normally unless the positiveFirst flag is set
                        return@Comparator if (positiveFirst) {
                            balance1.compareTo(balance2)
                        } else {
                            balance1.leastSignificantBigUnits.compareTo(
                                balance2.leastSignificantBigUnits
                            )
                        }
                    } else {
                        // Negative values are sorted before or after positive values depending on the positiveFirst flag
                        return@Comparator if (positiveFirst) {
                            // Operands are swapped. For example, +3 against -4 yields
                            // (-4).compareTo(3) < 0, which puts +3 first. Without the flag, raw
                            // units put -4 first.
                            balance2.compareTo(balance1)
                        } else {
                            balance1.leastSignificantBigUnits.compareTo(
                                balance2.leastSignificantBigUnits
                            )
                        }
                    }
                } ?: run {
                    return@Comparator 0
                }
            }
        }

        /**
         * Friendships whose friend is null are dropped. With no current user, everything is
         * dropped. A new mutable list is returned so callers can sort and slice it in place.
         */
        private fun performFriendshipFiltering(
            filterMode: BalanceFilterMode,
            dataManager: DataManager,
            friendships: List<Friendship>
        ): MutableList<Friendship> {
            return friendships.filter { friendship: Friendship ->
                val currentUser = dataManager.currentUser
                val isValidUser = currentUser != null && friendship.friend != null
                when {
                    isValidUser -> {
                        when (filterMode) {
                            BalanceFilterMode.OUTSTANDING -> {
                                val balance = friendship
                                    .getCurrentUserBalanceOverview(currentUser?.id ?: 0)
                                    .userNetValue
                                balance.isNotZero()
                            }

                            BalanceFilterMode.YOU_OWE -> {
                                val balance = friendship
                                    .getCurrentUserBalanceOverview(currentUser?.id ?: 0)
                                    .userNetValue
                                // Only a strictly negative balance counts. Zero balances are
                                // excluded here and by YOU_ARE_OWED.
                                balance.bigIntegerValue().toDouble() < 0.0
                            }

                            BalanceFilterMode.YOU_ARE_OWED -> {
                                val balance = friendship
                                    .getCurrentUserBalanceOverview(currentUser?.id ?: 0)
                                    .userNetValue
                                balance.bigIntegerValue().toDouble() > 0.0
                            }

                            else -> true
                        }
                    }

                    else -> false
                }
            }.toMutableList()
        }
    }
}
