/*
 * Renders the root balances screen as a sectioned RecyclerView, for friends or for groups
 * depending on the navigation key's entityType. A view model implementing BalancesViewModel reads
 * DataManager and filters by the chosen balance filter mode. It splits relationships into recent,
 * active and settled sets, sorts them with the companion's comparators and posts a list of
 * BalancesSectionModel values to LiveData. The fragment maps each model to an adapter section
 * whose view holders format balances into cells. Taps in cells and the menu call back into the
 * view model, which persists the filter, updates sort or visibility state and rebuilds every
 * section. A DataManager delegate is registered between onResume and onPause so data changes
 * trigger a reload, and the fragment also drives the toolbar wallet or upgrade button, a wallet
 * coachmark and FAB visibility.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spanned
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.BranchingTextView
import com.Zenrilor.ZenrilorMobile.customviews.CurrentUserBalanceHeaderViewHolder
import com.Zenrilor.ZenrilorMobile.customviews.CurrentUserBalanceHeaderViewHolder.BalanceFilterMode
import com.Zenrilor.ZenrilorMobile.data.Balance
import com.Zenrilor.ZenrilorMobile.data.BalanceEntity
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Friendship
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.GroupRepayment
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.databinding.BalanceEntityInformationCellBinding
import com.Zenrilor.ZenrilorMobile.databinding.FragmentFriendsListBinding
import com.Zenrilor.ZenrilorMobile.databinding.GhostGroupItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.delegates.IZenrilorDataUpdates
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.dashboard.BalanceSortRepository
import com.Zenrilor.ZenrilorMobile.features.dashboard.BalanceSortRepository.Sort
import com.Zenrilor.ZenrilorMobile.features.dashboard.PromotionModuleSection
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletScreen
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.features.promotionmodule.PromotionModuleNavConfigurator
import com.Zenrilor.ZenrilorMobile.features.promotionmodule.PromotionModuleProvider
import com.Zenrilor.ZenrilorMobile.features.promotionmodule.RootScreenPromotionModule
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GhostGroupData
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSpeedBumpFactory
import com.Zenrilor.ZenrilorMobile.features.relationship.group.SpeedBumpAction
import com.Zenrilor.ZenrilorMobile.features.relationship.group.SpeedBumpPaymentExpenseData
import com.Zenrilor.ZenrilorMobile.features.relationship.group.SpeedBumpResultState
import com.Zenrilor.ZenrilorMobile.features.shared.AddPaymentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.BalanceEntityType
import com.Zenrilor.ZenrilorMobile.features.shared.BalancesOverviewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionParams
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.FriendshipDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupSpeedBumpAlertNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentSource
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleResult
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SetupGroupNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.ContainerTransformer
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequestHandler
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.ABTestCohort
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdViewModel
import com.Zenrilor.ZenrilorMobile.features.spotlight.data.SpotlightItem
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.repository.notification.NotificationRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingContext
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.addRipple
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.setText
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.button.MaterialButton
import com.google.android.material.color.MaterialColors
import com.google.android.material.textview.MaterialTextView
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.sizeDp
import com.mikepenz.iconics.utils.sizePx
import dev.enro.annotations.NavigationDestination
import dev.enro.core.NavigationInstruction
import dev.enro.core.NavigationKey
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.container.push as pushBackstack
import dev.enro.core.navigationHandle
import dev.enro.core.push
import dev.enro.core.replace
import dev.enro.core.result.NavigationResultChannel
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels
import dev.enro.viewmodel.navigationHandle
import java.util.Calendar
import java.util.Collections
import java.util.Comparator
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Enro routes BalancesOverviewNavigationKey to this fragment. The key's entityType decides which
 * view model backs the screen, and replacing the destination with a fresh key rebuilds the whole
 * screen, which toggleFabVisibilityIfNecessary relies on.
 */
@NavigationDestination(BalancesOverviewNavigationKey::class)
class BalancesOverviewFragment :
    BaseNavigationFragment(R.layout.fragment_friends_list),
    MenuProvider,
    HalfSheetContext {

    internal lateinit var prefs: Prefs_

    @Inject
    lateinit var dataManager: DataManager
    @Inject
    lateinit var notificationRepository: NotificationRepository
    @Inject
    lateinit var eventTracking: EventTracking
    @Inject
    lateinit var featureAvailability: FeatureAvailability
    @Inject
    lateinit var fundingSourceRepository: FundingSourceRepository
    @Inject
    lateinit var balanceSortRepository: BalanceSortRepository
    @Inject
    lateinit var onboardingTrackingContext: OnboardingTrackingContext

    @Inject
    lateinit var groupSpeedBumpDataFactory: GroupSpeedBumpFactory

    @Inject
    lateinit var modernCoreApi: ModernCoreApi

    /**
     * Holds the FAB setting that was passed when the toolbar was set up in setupViews.
     * toggleFabVisibilityIfNecessary compares it with the current user type to decide whether the
     * screen has to be rebuilt.
     */
    private var showFab = true

    internal lateinit var binding: FragmentFriendsListBinding
    /**
     * Typed Enro handle for this destination. Its key's entityType selects friends or groups, and
     * replace() on it swaps this screen for a newly built one.
     */
    internal val navigation by navigationHandle<BalancesOverviewNavigationKey>()

    /**
     * Scoped to the host activity, so the wallet button configuration outlives this fragment's
     * view and is shared with anything else that reads it from the same activity. It is built with
     * walletButtonViewModelFactory.
     */
    private val walletButtonViewModel: DashboardActivity.DashboardWalletButtonViewModel by activityViewModels { walletButtonViewModelFactory() }

    /**
     * Created in setupViews. Its sections list is replaced wholesale each time the view model
     * posts new section models.
     */
    private lateinit var adapter: SectionedRecyclerViewAdapter
    /**
     * Created at the end of setupViews. onResume registers it with DataManager and onPause removes
     * it, so it depends on the view having been set up before the first resume.
     */
    private lateinit var dataDelegate: IZenrilorDataUpdates
    private lateinit var styleUtils: StyleUtils

    /**
     * The handler waits for the view lifecycle to be resumed, then marks the selected people as new
     * so their rows are highlighted.
     */
    private val addFriendsResult = registerForNavigationResult<SelectPeopleResult> { result ->
        viewLifecycleOwner.launchWhenResumed {
            addFriendsResultAfterDelay(result, this@BalancesOverviewFragment)
        }
    }
    /**
     * Internal visibility lets other classes in the module push destinations through this channel.
     * Each result is handed to zenrilorPayCoachmarkResult together with the result scope.
     */
    internal val zenrilorPayCoachmarkResult by
        registerForNavigationResult<Pair<SpotlightItem, Boolean>> { result ->
            zenrilorPayCoachmarkResult(this, result)
        }

    /**
     * Fragment-scoped view model for the groups screen, constructed from the injected fields, so
     * it must not be touched before onCreate has run injection. Because the by viewModels delegate
     * resolves lazily, it is only created when balancesViewModel selects it.
     */
    private val groupBalancesViewModel: GroupBalancesViewModel by viewModels {
        createWithFactory {
            GroupBalancesViewModel(
                dataManager = dataManager,
                notificationRepository = notificationRepository,
                prefs = prefs,
                featureAvailability = featureAvailability,
                eventTracking = eventTracking,
                groupSpeedBumpDataFactory = groupSpeedBumpDataFactory,
            )
        }
    }
    /**
     * Friends-screen view model, created through Enro's view model delegate with a factory that
     * reads the injected fields. Like the groups model, it is only reached through
     * balancesViewModel.
     */
    private val friendBalancesViewModel: FriendBalancesViewModel by enroViewModels { friendBalancesViewModelFactory() }
    /**
     * Lazy choice between the two view models based on the key's entityType: FRIENDS gets the
     * friend model and every other value gets the group model. The choice is made on first use and
     * then stays fixed for this fragment instance, so switching entity type needs a new fragment.
     */
    internal val balancesViewModel: BalancesViewModel by lazy {
        if (navigation.key.entityType == BalanceEntityType.FRIENDS) friendBalancesViewModel else groupBalancesViewModel
    }

    /**
     * Gate for paid features. accessFeature asks for access, and the outcome arrives on
     * featureAdResult, which setupViews observes.
     */
    private val featureAdViewModel: FeatureAdViewModel by enroViewModels { featureAdViewModelFactory() }

    /**
     * Passes the saved state handle supplied by createWithFactory, plus feature availability, to
     * the view model.
     */
    private fun featureAdViewModelFactory(): ViewModelProvider.Factory {
        return createWithFactory { savedStateHandle -> FeatureAdViewModel(savedStateHandle, featureAvailability) }
    }

    private fun friendBalancesViewModelFactory(): ViewModelProvider.Factory {
        return createWithFactory {
            FriendBalancesViewModel(dataManager, notificationRepository, prefs, featureAvailability, eventTracking)
        }
    }

    /**
     * Bridge from the balance header cell to whichever view model is active.
     */
    private val onChangeBalanceFilterModeListener: CurrentUserBalanceHeaderViewHolder.OnChangeBalanceFilterModeListener =
        object : CurrentUserBalanceHeaderViewHolder.OnChangeBalanceFilterModeListener {
            override fun onBalanceFilterTapped() {
                balancesViewModel.logEvent(TrackingEvent("Nav: balance filter tapped"))
            }

            // Logs the selection only when the view model reports that the mode really changed, so
            // reselecting the current filter records nothing. The event carries the enum name in
            // lower case; for example, YOU_OWE is sent as you_owe.
            override fun onChangeFilterMode(newBalanceFilterMode: CurrentUserBalanceHeaderViewHolder.BalanceFilterMode) {
                if (balancesViewModel.updateBalanceFilterMode(newBalanceFilterMode)) {
                    balancesViewModel.logEvent(
                        TrackingEvent("Nav: balance filter selected").setBalanceFilterType(
                            newBalanceFilterMode.name.lowercase(Locale.getDefault())
                        )
                    )
                }
            }
        }

    /**
     * Shared by the menu item and the footer button. The footer logs its own event with control
     * type button and passes false, so the menu event is not logged as well. Pushing through the
     * result channel sends the selected people back to addFriendsResult.
     */
    private fun addFriendAction(shouldLogEvent: Boolean = true) {
        if (shouldLogEvent) {
            balancesViewModel.logEvent(TrackingEvent("Friend: add friend tapped").setControlType("menu"))
        }
        addFriendsResult.push(SelectPeopleWizardNavigationKey())
    }

    /**
     * Follows the same pattern as addFriendAction, but uses a plain push because the group setup
     * screen is not opened through a result channel.
     */
    private fun addGroupAction(shouldLogEvent: Boolean = true) {
        if (shouldLogEvent) {
            balancesViewModel.logEvent(TrackingEvent("Group: create group tapped").setControlType("menu"))
        }
        navigation.push(SetupGroupNavigationKey())
    }

    /**
     * Passes the suggested group's type as the second argument of SetupGroupNavigationKey and also
     * records it as the event state.
     */
    private fun addGhostGroupAction(type: String) {
        balancesViewModel.logEvent(TrackingEvent("Group: create suggested group tapped").setState(type))
        navigation.push(SetupGroupNavigationKey(null, type))
    }

    /**
     * Appends one BranchingTextView row to a friend cell's debt layout. Callers pass showBottom
     * true for every row except the last slot, so the branch line continues only while another row
     * follows.
     */
    private fun addBalanceDetailBranch(
        balanceDetailText: CharSequence,
        layout: LinearLayout,
        showBottom: Boolean
    ) {
        val context = requireContext()
        val view = BranchingTextView(context)
        // This must be set before the view is added; the detail text is set on the same new view.
        view.showBottomBranch(showBottom)
        view.setBranchDetail(balanceDetailText)
        layout.addView(view)
    }

    /**
     * Static helpers. The comparators and filters are also called from the view models, which hold
     * no reference to the fragment.
     */
    companion object {
        /**
         * A cap of three, the same value that getNumberOfRepaymentRowsToAdd passes to
         * coerceAtMost.
         */
        private const val MAX_NUMBER_OF_REPAYMENTS_TO_DISPLAY = 3
        /**
         * View types for a normal item and for no results. ViewTypeConstants holds the same 0 and
         * 1 values that the list sections actually return.
         */
        private const val VIEW_TYPE_BALANCE_ENTITY: Short = 0
        private const val VIEW_TYPE_NO_RESULTS: Short = 1
        /**
         * Footer view types 18, 21 and 22. These are the same numbers the view models put into
         * AddButton models and that AddButtonSection switches on.
         */
        private const val VIEW_TYPE_FRIEND_BALANCE_FOOTER: Short = 18
        private const val VIEW_TYPE_GROUP_BALANCE_FOOTER: Short = 21
        private const val VIEW_TYPE_SETTLED_FOOTER: Short = 22


        /**
         * Maps a sort setting to a comparator over BalanceEntity. Only the MARSHALL branch reads
         * dataManager, looking up expenses on every comparison. The view models wrap the result
         * through buildFriendshipComparator or buildGroupComparator and sort with
         * Collections.sort. That sort is stable, so entries the comparator calls equal keep their
         * input order.
         */
        fun buildComparator(
            dataManager: DataManager,
            balanceSort: BalanceSortRepository.Sort
        ): Comparator<BalanceEntity> {
            return when (balanceSort) {
                // false sorts before true for isOwed, and reversed() flips that, so owed entries
                // come first. The following thenBy uses the same key, so entries within each half
                // keep their input order.
                BalanceSortRepository.Sort.RYAN -> compareBy { balance: BalanceEntity -> balance.isOwed }.reversed()
                    .thenBy { it.isOwed }
                // Newest remote updatedAt first.
                BalanceSortRepository.Sort.JON -> compareByDescending { it.remoteObject.updatedAt }
                // Compares isSettledUp and then isOwed, both reversed, so settled-up entries come
                // first and, within each, owed ones. Remaining ties go to the oldest
                // latest-expense update first, and an entry with no expenses uses the epoch, so it
                // precedes every entry that has expenses. Example: for two unsettled, not-owed
                // friends whose newest expenses were updated 3 and 10 days ago, the 10-days-ago
                // one sorts first.
                BalanceSortRepository.Sort.CLASSIC_RECENTS -> compareBy(
                    { balance: BalanceEntity -> balance.isSettledUp }, { balance: BalanceEntity -> balance.isOwed }
                ).reversed().thenBy { it.isOwed }.thenBy {
                    // Both relationship kinds expose an expenses list; the newest updatedAt among
                    // those expenses becomes the sort key.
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
                    // Every comparison runs two DataManager lookups, one per entry, so a sort of n
                    // entries performs roughly n log n pairs of lookups.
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

                    // A relationship without a found expense gets the epoch, the earliest date
                    // used here, so it sorts after every relationship that has one.
                    val date1 = firstRecentExpense?.date ?: Date(0)
                    val date2 = secondRecentExpense?.date ?: Date(0)
                    // The arguments are swapped so that the newer expense comes first.
                    var result = date2.compareTo(date1)

                    if (result == 0) {
                        // Case-insensitive name tie-break. Both names must be non-null whenever
                        // dates tie, or the !! throws a NullPointerException in the middle of the
                        // sort.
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
                        // The Non-Group Expenses rule applies only when both entries are groups. A
                        // group compared with a friendship falls straight through to the name
                        // comparison.
                        if (o2.relationship is BalanceEntity.Relationship.GroupBacked) {
                            // Returning 1 here and -1 below keeps that group after the other
                            // entry, whichever side of the comparison it is on.
                            if ((o1.relationship as BalanceEntity.Relationship.GroupBacked).group.isNonGroupExpensesGroup) {
                                return@Comparator 1
                            }
                            if ((o2.relationship as BalanceEntity.Relationship.GroupBacked).group.isNonGroupExpensesGroup) {
                                return@Comparator -1
                            }
                        }
                    }
                    // Example: Apartment and bills sort with Apartment first despite the
                    // lower-case b. Two groups both named Trip fall back to ascending id.
                    val compare = o1.name!!.compareTo(o2.name!!, ignoreCase = true)
                    if (compare == 0) o1.id.compareTo(o2.id) else compare
                }
            }
        }

        /**
         * Adapts the BalanceEntity comparator to Friendship by wrapping both arguments in new
         * BalanceEntity objects, which means two allocations per comparison.
         */
        fun buildFriendshipComparator(dataManager: DataManager, balanceSort: BalanceSortRepository.Sort): Comparator<Friendship> {
            val comparator = buildComparator(dataManager, balanceSort)
            return Comparator { p, q -> comparator.compare(BalanceEntity(p), BalanceEntity(q)) }
        }

        /**
         * Group counterpart of buildFriendshipComparator, with the same wrapping on each
         * comparison.
         */
        fun buildGroupComparator(dataManager: DataManager, balanceSort: BalanceSortRepository.Sort): Comparator<Group> {
            val comparator = buildComparator(dataManager, balanceSort)
            return Comparator { p, q -> comparator.compare(BalanceEntity(p), BalanceEntity(q)) }
        }

        /**
         * Keeps the entries that match the filter mode, judged from the current user's side. ALL
         * copies every entry, OUTSTANDING keeps valid non-zero balances, YOU_OWE keeps entries
         * with negative repayments involving the user, and YOU_ARE_OWED keeps those with positive
         * ones. buildSections calls this only after its currentUser null check.
         */
        @Suppress("KotlinConstantConditions")
        private fun performFiltering(
            filter: CurrentUserBalanceHeaderViewHolder.BalanceFilterMode,
            dataManager: DataManager,
            list: List<BalanceEntity>
        ): List<BalanceEntity> {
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
                        // A valid balance of exactly 0.0 is dropped, just like an invalid one.
                        if (hasAValidBalance && balanceAmount != 0.0)
                            result.add(balance)
                    }
                }

                CurrentUserBalanceHeaderViewHolder.BalanceFilterMode.YOU_OWE -> {
                    // The test is only whether the list of repayments with the current user is
                    // non-empty; amounts are not compared.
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
            // This check looks at the unfiltered input. A list holding only the Non-Group Expenses
            // group, with no expenses anywhere, yields an empty result under every filter mode, so
            // the section falls back to its no-results row.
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
            // BalanceEntity.processFriendships receives the friendships and a step that works on
            // BalanceEntity lists, and returns friendships; performFiltering is that step.
            return BalanceEntity.processFriendships(frienships) { performFiltering(filter, dataManager, it) }
        }

        @Suppress("SameParameterValue")
        private fun performGroupFiltering(
            filter: CurrentUserBalanceHeaderViewHolder.BalanceFilterMode,
            dataManager: DataManager,
            groups: List<Group>
        ): List<Group> {
            // Group counterpart of performFriendshipFiltering, going through
            // BalanceEntity.processGroups.
            return BalanceEntity.processGroups(groups) { performFiltering(filter, dataManager, it) }
        }

        /**
         * Orders two entries by their relationship's own updatedAt, newest first, then by
         * case-insensitive name, then by id. The branch is chosen from o1 and o2 is cast to match,
         * so both entries must be backed by the same relationship kind.
         */
        private fun compareByUpdatedAt(
            o1: BalanceEntity,
            o2: BalanceEntity
        ): Int {
            var result = if (o1.relationship is BalanceEntity.Relationship.GroupBacked) {
                (o2.relationship as BalanceEntity.Relationship.GroupBacked).group.updatedAt.compareTo(o1.relationship.group.updatedAt)
            } else {
                (o2.relationship as BalanceEntity.Relationship.FriendshipBacked).friendship.updatedAt.compareTo(
                    (o1.relationship as BalanceEntity.Relationship.FriendshipBacked).friendship.updatedAt
                )
            }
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
         * Orders entries by newest expense first, using findMostRecentExpenseForGroup or
         * findMostRecentExpenseForFriendship with false as the second argument, then by name, then
         * by id. An entry with no expense gets the epoch and sorts last.
         */
        private fun compareByRecentExpense(
            dataManager: DataManager,
            o1: BalanceEntity,
            o2: BalanceEntity
        ): Int {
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

        /**
         * Same ordering as compareByRecentExpense, except that true is passed as the second
         * argument of both expense lookups.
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

    /**
     * Formats one repayment line for a cell. When the current user is the payer, the text reads as
     * the user owing the payee, in the negative balance color; otherwise it reads as the payer
     * owing the user, in the positive color. Friend cells use templates that also name the group,
     * while group cells omit it. Returns null when the other person can't be resolved, and the
     * caller then skips that row.
     */
    private fun getBalanceDetailFromRepayment(balance: Balance, balanceEntityType: BalanceEntityType) : Spanned? {
        // Any balance other than a GroupRepayment leaves repayment null, so the person ids and
        // group id read below are null too.
        val repayment = balance as? GroupRepayment
        val currentUserId = dataManager.currentUser?.id
        val formattedValue = UIUtilities.currencyDisplayString(balance.amount, balance.currencyCode)
        val group = dataManager.getGroupForLocalId(repayment?.groupId)
        // A group id of 0 gets the non-group expenses label. An unknown non-zero id, or a missing
        // repayment, gives an empty group name.
        val groupName = if (group != null) group.name else
            (repayment?.groupId.let { if (it == 0L) getString(R.string.non_group_expenses) else ""})

        // The payer check below compares fromPersonId with the current user's id. When both are
        // null they compare equal, and the you-owe branch is taken.
        val stringResId: Int
        val textColorResId: Int
        val personId: Long?

        if (repayment?.fromPersonId == currentUserId) {
            stringResId = if (balanceEntityType == BalanceEntityType.FRIENDS) R.string.you_owe_NAME_AMOUNT_for_GROUP_html else R.string.you_owe_PERSON_AMOUNT
            personId = repayment?.toPersonId
            textColorResId = R.attr.textColorNegativeBalance
        } else {
            stringResId = if (balanceEntityType == BalanceEntityType.FRIENDS) R.string.NAME_owes_you_AMOUNT_for_GROUP_html else R.string.PERSON_owes_you_AMOUNT
            personId = repayment?.fromPersonId
            textColorResId = R.attr.textColorPositiveBalance
        }

        val person = dataManager.getPersonForLocalId(personId) ?: return null

        // Example in a friend cell: a repayment of 12.00 from the user to a friend in group Trip
        // fills the you-owe template with the friend's first name and last initial, the amount in
        // the negative color, and Trip.
        return if (balanceEntityType == BalanceEntityType.FRIENDS) {
            styleUtils.builder(
                stringResId,
                person.firstNameAndLastInitial,
                styleUtils.builder(formattedValue).colorAttr(textColorResId),
                groupName
            ).commit()
        } else {
            styleUtils.builder(
                stringResId,
                person.firstNameAndLastInitial,
                styleUtils.builder(formattedValue).colorAttr(textColorResId)
            ).commit()
        }
    }

    /**
     * Both helpers assume the host activity is DashboardActivity. requireActivity throws when the
     * fragment is detached, and the cast fails under any other host.
     */
    private fun getNavigationRequestHandler(): NavigationRequestHandler = (requireActivity() as DashboardActivity).navigationRequestHandler
    private fun getNavigator(): NavigationRequestHandler.Navigator = (requireActivity() as DashboardActivity)

    /**
     * Decides how many repayment rows a cell gets: none for a null list, none for a friend with
     * exactly one repayment, and otherwise the count capped at three. Examples: a group with 1
     * repayment gets 1 row, a friend with 2 gets 2, and anyone with 5 gets 3, the last of which
     * becomes the plus-N summary.
     */
    private fun getNumberOfRepaymentRowsToAdd(balances: List<Balance>?, balanceEntityType: BalanceEntityType): Int {
        balances ?: return 0

        val numOfRepayments = balances.size
        return when {
            balanceEntityType == BalanceEntityType.FRIENDS && numOfRepayments == 1 -> 0
            else -> numOfRepayments.coerceAtMost(3)
        }
    }

    /**
     * Formats the current user's balance and, when a view is given, shows it in a color for its
     * sign. With a null view it only returns the string, which the group cell embeds in its
     * headline. Returns null, and hides any view, when there is no valid non-zero balance.
     */
    private fun getOrSetBalanceValueFromBalanceEntity(balanceEntity: BalanceEntity, view: TextView?): String? {
        val userId = dataManager.currentUser?.id
        val hasBalance = balanceEntity.hasAValidBalance(userId)
        val balance = balanceEntity.getBalanceAmount(userId)
        val currencyCode = balanceEntity.getBalanceCurrencyCode(userId)

        // An asterisk marks a total that spans several currencies: the formatted amount is
        // followed by *.
        val stringFormat = if (balanceEntity.hasBalancesInMultipleCurrencies(userId)) "%s*" else "%s"

        if (hasBalance && balance != 0.0) {
            // currencyCode must be non-null whenever a valid non-zero balance exists, or the !!
            // throws. String.format applies the default locale.
            val balanceValue = String.format(stringFormat, UIUtilities.currencyDisplayString(balance, currencyCode!!))
            if (view != null) {
                view.visibility = View.VISIBLE
                setText(balanceValue, view)

                if (balance > 0) {
                    view.setTextColor(MaterialColors.getColor(view, com.Zenrilor.ZenrilorMobile.R.attr.textColorPositiveBalance))
                } else {
                    view.setTextColor(MaterialColors.getColor(view, com.Zenrilor.ZenrilorMobile.R.attr.textColorNegativeBalance))
                }
            }
            return balanceValue
        } else {
            view?.visibility = View.GONE
        }

        return null
    }

    /**
     * Turns each section model into the adapter section that renders it. New section objects are
     * created on every post, so nothing carries over from the previous list except what the view
     * model puts into the models.
     */
    private fun mapSections(sectionModels: List<BalancesSectionModel>): List<SectionedRecyclerViewAdapter.Section> {
        return sectionModels.map {
            when (it) {
                is BalancesSectionModel.GroupBalances -> GroupBalancesSection(it)
                is BalancesSectionModel.FriendshipBalances -> FriendshipBalancesSection(it)
                is BalancesSectionModel.AddButton -> AddButtonSection(it)
                is BalancesSectionModel.CurrentUserBalanceHeader -> CurrentUserBalanceHeaderSection(it, dataManager, onChangeBalanceFilterModeListener)
                is BalancesSectionModel.PromotionModules -> {
                    // Wires the promotion module to this fragment's navigation and tracking each
                    // time sections are mapped. Its reload callback rebuilds the user type and all
                    // sections; the last callback is empty.
                    it.promotionModule.moduleNavConfigurator = PromotionModuleNavConfigurator(
                        getNavigationRequestHandler(),
                        getNavigator(),
                        TrackingContext { name -> TrackingEvent(name).setFromScreen(balancesViewModel.fromScreen) },
                        { balancesViewModel.reloadUserTypeAndData() },
                        { },
                    )
                    PromotionModuleSection(it.promotionModule)
                }
                is BalancesSectionModel.GhostGroup -> GhostGroupSection(it.groupData, getString(com.Zenrilor.ZenrilorMobile.R.string.ghost_group_section_title))
            }
        }
    }

    /**
     * Navigation happens later, in the featureAdResult observer, and only when access is granted.
     */
    private fun searchAction() {
        balancesViewModel.logEvent(TrackingEvent("Pro: search tapped"))
        featureAdViewModel.accessFeature("search")
    }

    /**
     * Builds the repayment breakdown under a cell. Group cells pass a TextView and get the rows as
     * newline-separated text. Friend cells pass null for the TextView and a layout, and get one
     * BranchingTextView per row. Rows whose person can't be resolved are skipped.
     */
    private fun setBalanceDetailDescriptionFromBalanceEntity(balanceEntity: BalanceEntity, view: TextView?, layout: LinearLayout?) {
        val remainingBalances = balanceEntity.getRepaymentsWithPerson(dataManager.requireCurrentUser())
        val balanceEntityType = when(balanceEntity.relationship) {
            is BalanceEntity.Relationship.FriendshipBacked -> BalanceEntityType.FRIENDS
            else -> BalanceEntityType.GROUPS
        }
        // The entity type is derived from the relationship: friendship-backed means FRIENDS, and
        // anything else counts as GROUPS.
        val rowsToAdd = getNumberOfRepaymentRowsToAdd(remainingBalances, balanceEntityType)

        if (rowsToAdd > 0) {
            view?.visibility = View.VISIBLE

            var balanceDescription: CharSequence = ""

            // Walks rowsToAdd slots. When more repayments exist than slots, the last slot shows a
            // summary instead of a repayment.
            for (i in 0 until rowsToAdd) {
                // If this is the last balance to add, and its not explicitly the only balance, add the other balance information
                if (i == rowsToAdd - 1 && remainingBalances.size > rowsToAdd) {
                    // Example: with 5 repayments and 3 rows, slots 0 and 1 show repayments, and
                    // slot 2 shows 5 - 3 + 1 = 3 others, covering repayments three to five.
                    var remainingAmount = remainingBalances.size - rowsToAdd

                    // count the row that this summary takes the place of
                    remainingAmount += 1
                    val plusNText = String.format(getString(com.Zenrilor.ZenrilorMobile.R.string.plus_N_other_balances), remainingAmount.toString())
                    if (balanceEntityType == BalanceEntityType.GROUPS) {
                        balanceDescription = styleUtils.concat(balanceDescription, "\n", plusNText)
                    } else {
                        // Friend cells must pass a non-null layout, or the !! throws. The summary
                        // row never draws a bottom branch.
                        addBalanceDetailBranch(plusNText, layout!!, false)
                    }
                } else {
                    val balance = getBalanceDetailFromRepayment(remainingBalances[i], balanceEntityType) ?: continue

                    if (balanceEntityType == BalanceEntityType.GROUPS) {
                        // The newline goes only before rows after the first, so the text has no
                        // trailing blank line.
                        if (i != 0) balanceDescription = styleUtils.concat(balanceDescription, "\n")
                        balanceDescription = styleUtils.concat(balanceDescription, balance)
                    } else {
                        addBalanceDetailBranch(balance, layout!!, i < (rowsToAdd - 1))
                    }
                }
            }

            if (view != null) {
                setText(balanceDescription, view)
            }
        } else {
            // With a null view, as friend cells pass, this does nothing; their layout was already
            // emptied by the caller.
            view?.visibility = View.GONE
        }
    }

    /**
     * Short owes-you or you-owe label for a friend cell, colored by sign. A zero or invalid
     * balance hides it, and setSettledUpDetailFromBalanceEntity shows the settled text instead.
     */
    private fun setFriendBalanceDetailFromBalanceEntity(friendBalancesEntity: BalanceEntity, view: TextView) {
        val userId = dataManager.currentUser?.id
        val hasBalance = friendBalancesEntity.hasAValidBalance(userId)
        val balance = friendBalancesEntity.getBalanceAmount(userId)

        if (hasBalance && balance > 0) {
            view.setTextColor(MaterialColors.getColor(view, com.Zenrilor.ZenrilorMobile.R.attr.textColorPositiveBalance))
            setText(getString(com.Zenrilor.ZenrilorMobile.R.string.owes_you__cell_friend), view)
            view.visibility = View.VISIBLE
        } else if (hasBalance && balance < 0) {
            view.setTextColor(MaterialColors.getColor(view, com.Zenrilor.ZenrilorMobile.R.attr.textColorNegativeBalance))
            setText(getString(com.Zenrilor.ZenrilorMobile.R.string.you_owe__friend), view)
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * Headline for a group cell: the direction label followed by the amount from
     * getOrSetBalanceValueFromBalanceEntity. That amount is non-null in exactly the cases where
     * this method shows the view, because both test for a valid non-zero balance.
     */
    private fun setGroupBalanceDetailFromBalanceEntity(groupBalanceEntity: BalanceEntity, view: TextView, balanceValue: String?) {
        val userId = dataManager.currentUser?.id
        val hasBalance = groupBalanceEntity.hasAValidBalance(userId)
        val balance = groupBalanceEntity.getBalanceAmount(userId)

        if (hasBalance && balance > 0) {
            view.setTextColor(MaterialColors.getColor(view, com.Zenrilor.ZenrilorMobile.R.attr.textColorPositiveBalanceBold))
            // Uses the bold positive color here, where friend cells use the regular one.
            setText(TextUtils.join(" ", arrayOf(getString(com.Zenrilor.ZenrilorMobile.R.string.you_are_owed__header), balanceValue)), view)
            view.visibility = View.VISIBLE
        } else if (hasBalance && balance < 0) {
            view.setTextColor(MaterialColors.getColor(view, com.Zenrilor.ZenrilorMobile.R.attr.textColorNegativeBalanceBold))
            setText(TextUtils.join(" ", arrayOf(getString(com.Zenrilor.ZenrilorMobile.R.string.you_owe__group), balanceValue)), view)
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * Complements the balance labels. The view stays hidden while a valid non-zero balance exists;
     * otherwise it shows no-expenses or settled-up, depending on whether the friendship or group
     * has any expenses.
     */
    private fun setSettledUpDetailFromBalanceEntity(balanceEntity: BalanceEntity, view: TextView) {
        val userId = dataManager.currentUser?.id
        val hasBalance = balanceEntity.hasAValidBalance(userId)
        val balance = balanceEntity.getBalanceAmount(userId)

        if (hasBalance && balance != 0.0) {
            view.visibility = View.GONE
        } else {
            when(val relationship = balanceEntity.relationship) {
                is BalanceEntity.Relationship.FriendshipBacked -> {
                    // If both are settled up, check if they have expenses -- if they do say "settled up", otherwise
                    // say "no expenses"
                    val friendshipId = relationship.friendship.id
                    val expensesForFriendship = dataManager.getExpensesForFriendship(friendshipId.toLong(), null, true)

                    if (expensesForFriendship.isEmpty()) {
                        setText(getString(com.Zenrilor.ZenrilorMobile.R.string.no_expenses), view)
                    } else {
                        setText(getString(com.Zenrilor.ZenrilorMobile.R.string.settled_up__cell_friend), view)
                    }
                }
                is BalanceEntity.Relationship.GroupBacked -> {
                    // If both are settled up, check if they have expenses -- if they do say "settled up", otherwise
                    // say "no expenses"
                    val groupId = relationship.group.id
                    val expensesForGroup = dataManager.getExpensesForGroup(groupId.toLong(), null, true)

                    if (expensesForGroup.isEmpty()) {
                        setText(getString(com.Zenrilor.ZenrilorMobile.R.string.no_expenses), view)
                    } else {
                        setText(getString(com.Zenrilor.ZenrilorMobile.R.string.settled_up__cell_group), view)
                    }
                }
            }
            view.visibility = View.VISIBLE
        }
    }

    /**
     * A/B cohort enum for FAB visibility. Only SIMPLIFIED is checked, in setupViews and
     * toggleFabVisibilityIfNecessary; every other user follows the skipped-setup rule.
     */
    enum class AndroidFabVisibility202505(override val cohort: String) : ABTestCohort {
        CONTROL("control"),
        SIMPLIFIED("simplified");

        /**
         * Test name reported alongside each cohort value through ABTestCohort.
         */
        override val testName: String = "android_fab_visibility_2025_05"
    }

    /**
     * Computed by each view model's loadUserType: ACTIVE_USER when relationships exist (for
     * groups, non-group expenses also count), EMPTY_USER when there are none but notifications
     * exist, and NEW_USER otherwise. It selects the empty-state text, the icon and FAB visibility.
     */
    enum class UserType {
        NEW_USER,
        ACTIVE_USER,
        EMPTY_USER
    }

    /**
     * Called once per view from onViewCreated. It wires the toolbar, FAB, RecyclerView and every
     * observer to viewLifecycleOwner, so the observers stop with the view and are added again if
     * the view is recreated.
     */
    private fun setupViews() {
        // A null configuration means there is no wallet button, and the upgrade pill shows if the
        // ad feature is visible. Otherwise the wallet button replaces the pill and the coachmark
        // may be offered.
        walletButtonViewModel.walletButtonConfiguration.observe(viewLifecycleOwner) { walletButtonConfig ->
            if (walletButtonConfig == null) {
                val adFeature = featureAvailability.getAdFeature("pro_root_screen_ad")
                binding.toolbar.upgradeToProLayout.isVisible = adFeature.visible

                binding.toolbar.upgradeText.text = adFeature.proRootScreenAdLabel

                binding.toolbar.upgradeToProLayout.setOnClickListenerWithThrottle {
                    balancesViewModel.logEvent(TrackingEvent("Pro: upgrade tapped"))
                    upgradeToPro()
                }

                binding.toolbar.walletBalanceLayout.visibility = View.GONE
            } else {
                binding.toolbar.upgradeToProLayout.visibility = View.GONE

                // Clicks are tracked through the onboarding context, using the wallet button's
                // tracking state and the message status the listener reports.
                val walletButtonListener = walletButtonConfig.buildClickListener(navigation, featureAvailability, prefs) { eventName, messageStatus ->
                    balancesViewModel.logEvent(onboardingTrackingContext.buildEvent(BankingProduct.TYPE_P2P, eventName)
                        .setState(walletButtonViewModel.walletButtonTrackingState)
                        .setMessageStatus(messageStatus))
                }
                binding.toolbar.walletBalanceIcon.setImageResource(walletButtonConfig.imageResource)
                binding.toolbar.walletBalanceLayout.setOnClickListener(walletButtonListener)
                walletButtonConfig.configureBalanceAmountView(binding.toolbar.walletBalanceAmount)
                binding.toolbar.walletBalanceLayout.visibility = View.VISIBLE

                val banking = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)
                // The coachmark needs both the coachmark flag and a visible P2P banking feature,
                // and is skipped once its type is in the set of dismissed spotlights stored in
                // prefs.
                if (featureAvailability.isSimpleFeatureVisible("swpay_coachmark") && banking.visible) {
                    val spotlightViewsDismissed = prefs.viewsWithDismissedSpotlights().getOr(hashSetOf())
                    if (!spotlightViewsDismissed.contains(WALLET_BUTTON_SPOTLIGHT_TYPE)) {
                        // A not_started onboarding status gets the introduction wording with a
                        // get-started button; any other status gets the welcome wording with OK.
                        val (title, text, buttonText) = if (banking.onboardingStatus == "not_started") {
                            Triple(R.string.introducing_zenrilor_pay, R.string.introducing_zenrilor_pay_text, R.string.get_started)
                        } else {
                            Triple(R.string.welcome_to_swp, R.string.welcome_to_swp_text, R.string.ok)
                        }
                        // Runs once the view lifecycle reaches resumed.
                        viewLifecycleOwner.launchWhenResumed {
                            WalletCoachmarkSpotlight(this@BalancesOverviewFragment, WALLET_BUTTON_SPOTLIGHT_TYPE, title, text, buttonText).invoke()
                        }
                    }
                }
            }
        }

        // In the simplified cohort only active users get the FAB; otherwise it is hidden
        // for users who skipped the initial setup and have neither groups nor friends.
        if (featureAvailability.isCohortActive(AndroidFabVisibility202505.SIMPLIFIED)) {
            showFab = balancesViewModel.userType == UserType.ACTIVE_USER
        } else if (prefs.skippedInitialSetup().getOr(false) && !dataManager.hasGroups() && !dataManager.hasFriendships()) {
            showFab = false
        }

        // showFab is passed only once here. Later changes are applied by
        // toggleFabVisibilityIfNecessary, through updateShowFab in the simplified cohort or by
        // replacing the screen otherwise.
        setupFragmentWithMenuProvider(
            title = "",
            navigationAction = null,
            toolbarId = R.id.toolbar,
            showFab = showFab,
            showBottomBar = true,
            menuProvider = this
        )

        binding.balancesOverviewRecyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Disables swipeView while the list scrolls down (dy > 0) and re-enables it when
                // the list scrolls up or does not move vertically.
                binding.swipeView.isEnabled = dy <= 0
                super.onScrolled(recyclerView, dx, dy)
            }
        })

        (activity as? View.OnScrollChangeListener)?.let {
            // Forwards scroll changes to the host activity when the activity implements the
            // listener.
            binding.balancesOverviewRecyclerview.setOnScrollChangeListener(it)
        }

        val llm = LinearLayoutManager(context)
        llm.isItemPrefetchEnabled = true
        binding.balancesOverviewRecyclerview.layoutManager = llm
        // Keeps up to 20 off-screen view holders cached, and declares that adapter changes do not
        // resize the RecyclerView itself.
        binding.balancesOverviewRecyclerview.setItemViewCacheSize(20)
        binding.balancesOverviewRecyclerview.setHasFixedSize(true)

        adapter = SectionedRecyclerViewAdapter()
        binding.balancesOverviewRecyclerview.adapter = adapter

        // Every post replaces all sections; each mapped section keeps the model snapshot it was
        // built from.
        balancesViewModel.sections.observe(viewLifecycleOwner) { sectionModels ->
            adapter.sections = mapSections(sectionModels)
        }

        // Any change to the new-relationship map rebuilds the sections, so newly added rows bind
        // again and pick up their highlight.
        balancesViewModel.newRelationshipIds.observe(viewLifecycleOwner) {
            balancesViewModel.reloadUserTypeAndData()
        }

        viewLifecycleOwner.launchWhenResumed {
            // Collects sort changes only while the view is resumed; BalanceSortCollector receives
            // each sort that is emitted.
            balanceSortRepository.sort
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .collect(BalanceSortCollector(this@BalancesOverviewFragment))
        }

        // Only a granted result navigates. processFeatureResult then runs the search navigation
        // once the view is resumed.
        featureAdViewModel.featureAdResult.observe(viewLifecycleOwner) { result ->
            if (result.hasAccess) {
                featureAdViewModel.processFeatureResult(result) {
                    viewLifecycleOwner.launchWhenResumed {
                        SearchNavigationAction(it, this@BalancesOverviewFragment).invoke()
                    }
                }
            }
        }

        // DataManager callback: a true flag reloads the user type and sections, and false is
        // ignored. onResume also calls it directly with true.
        dataDelegate = IZenrilorDataUpdates {
            if (it) {
                balancesViewModel.reloadUserTypeAndData()
            }
        }
    }

    /**
     * Handles the result of the Zenrilor Pay coachmark. Only the Boolean in the pair is read; the
     * first value is ignored.
     */
    private fun zenrilorPayCoachmarkResult(navResultScope: NavigationResultScope<*, *>, result: Pair<*, Boolean>) {
        val wasAccepted = result.second

        if (wasAccepted) {
            balancesViewModel.logEvent(
                onboardingTrackingContext.buildEvent(
                    BankingProduct.TYPE_P2P,
                    "P2P: introducing Zenrilor Pay tapped",

                )
            )

            val zenrilorPayCohort =
                featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)

            // Only a not_started onboarding status sends the user through the data collection
            // wizard.
            val shouldSeeWizard = (zenrilorPayCohort.onboardingStatus
                == "not_started")

            if (shouldSeeWizard) {
                var fromScreen =
                    "general"
                val hasPromo = (zenrilorPayCohort.promotion != null)
                // A pending transaction changes the entry point label, with a suffix added when a
                // promotion is offered.
                if (ZenrilorWalletScreen.getHighestValuePendingTransaction(dataManager) != null) {
                    fromScreen = if (hasPromo) {
                        "pending_payment_with_promotion"
                    } else {
                        "pending_payment"
                    }
                }
                // Pushes the wallet screen and then the wizard onto the parent container's
                // backstack in a single instruction. The wizard ends up on top, and backing out of
                // it lands on the wallet.
                navigation.executeInstruction(NavigationInstruction.OnParentContainer {
                    setBackstack(
                        backstack.pushBackstack(
                            ZenrilorWalletNavigationKey(ZenrilorWalletScreen.FromScreen.WALLET_ICON.ordinal)
                        ).pushBackstack(
                            DataCollectionWizardNavigationKey(
                                DataCollectionParams.P2PDataCollectionParams(
                                    paymentId = ZenrilorWalletScreen.getHighestValuePendingTransaction(dataManager),
                                    incentiveOffered = hasPromo,
                                    entryPoint = fromScreen
                                )
                            )
                        )
                    )
                }
                )
            } else {
                // Users already past onboarding go straight to the wallet, marked as opened from
                // the wallet icon.
                navigation.push(ZenrilorWalletNavigationKey(
                    ZenrilorWalletScreen.FromScreen.WALLET_ICON.ordinal))
            }
        } else {
            // A declined coachmark is only logged; no navigation happens.
            balancesViewModel.logEvent(
                onboardingTrackingContext.buildEvent(
                    BankingProduct.TYPE_P2P,
                    "P2P: introducing Zenrilor Pay dismissed",
                )
            )
        }
    }

    /**
     * Runs the same gated flow as search. The toolbar pill and the menu item each log their own
     * event before calling it.
     */
    private fun upgradeToPro() {
        featureAdViewModel.accessFeature("pro_root_screen_ad")
    }

    private fun upgradeToProAction() {
        balancesViewModel.logEvent(TrackingEvent("Pro: pro diamond tapped"))
        upgradeToPro()
    }


    /**
     * Passes the factory lambda's argument through as the first constructor argument, as
     * featureAdViewModelFactory does with its saved state handle.
     */
    private fun walletButtonViewModelFactory(): ViewModelProvider.Factory =
        createWithFactory {
            DashboardActivity.DashboardWalletButtonViewModel(
                it,
                featureAvailability,
                fundingSourceRepository,
                prefs
            )
        }

    /**
     * When the wallet button is present and the ad is visible, setupViews hides the toolbar pill,
     * so the upgrade entry moves into the menu in place of search. In every other case search is
     * shown and upgrade is hidden.
     */
    override fun onPrepareMenu(menu: Menu) {
        val cachedAdFeatureAccessModel =
            featureAvailability.getAdFeature("pro_root_screen_ad")

        val hiddenPill =
            cachedAdFeatureAccessModel.visible && walletButtonViewModel.walletButtonConfiguration.value != null

        menu.findItem(R.id.searchAction).isVisible = !hiddenPill
        menu.findItem(R.id.upgradeAction).isVisible = hiddenPill
    }

    /**
     * Runs on every resume. In the simplified cohort the FAB follows the user type directly.
     * Otherwise a hidden FAB is only revealed by replacing the screen with a new key, which runs
     * setupViews again with a fresh showFab.
     */
    private fun toggleFabVisibilityIfNecessary() {
        if (featureAvailability.isCohortActive(AndroidFabVisibility202505.SIMPLIFIED)) {
            showFab = balancesViewModel.userType == UserType.ACTIVE_USER
            updateShowFab(showFab)
        } else {
            // Example: a user who skipped setup and had no friends or groups starts with showFab
            // false. After adding a friend, userType is ACTIVE_USER on the next resume, so the
            // screen is replaced.
            if (!showFab && balancesViewModel.userType == UserType.ACTIVE_USER) {
                // The FAB is hidden, so reload the screen to show it.
                val newKey = BalancesOverviewNavigationKey(navigation.key.entityType)
                navigation.replace(newKey)
                return
            }

            // A second path for users who skipped setup: once any group or friendship exists, a
            // hidden FAB is brought back the same way.
            val shouldShowFab =
                prefs.skippedInitialSetup().getOr(false) && (dataManager.hasGroups() || dataManager.hasFriendships())
            if (shouldShowFab && !showFab) {
                // The FAB is hidden, so reload the screen to show it.
                val newKey = BalancesOverviewNavigationKey(navigation.key.entityType)
                navigation.replace(newKey)
            }
        }
    }

    /**
     * Screen name for tracking: friends_root or groups_root, depending on the chosen view model.
     */
    override val trackingScreen: String
        get() = balancesViewModel.fromScreen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before anything reads the injected fields, including the lazily
        // created view models.
        Injector.get().inject(this)
        prefs = Injector.get().sharedPreferences()
        // StyleUtils needs a context, so it is created here rather than during construction.
        styleUtils = StyleUtils(requireContext())
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // The friends and groups screens inflate different menus, taken from the chosen view
        // model.
        menuInflater.inflate(balancesViewModel.menuId, menu)

        menu.findItem(R.id.searchAction)?.let {
            // The search icon is drawn as a 16dp white vector icon.
            it.icon = IconicsDrawable(requireContext(), GoogleMaterial.Icon.gmd_search).apply {
                styleUtils?.let { style ->
                    val drawableSize = style.convertDpToPixel(16f).toInt()
                    sizePx = drawableSize
                    colorInt = Color.WHITE
                }
            }
        }
        // Applies the search and upgrade visibility right after inflation.
        onPrepareMenu(menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and no parent; the binding root becomes
        // the fragment's view.
        binding = FragmentFriendsListBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Returns true for the four handled items and false for anything else, which leaves that item
     * to other menu handlers.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.addFriendAction -> {
                addFriendAction()
                true
            }
            R.id.addGroupAction -> {
                addGroupAction()
                true
            }

            R.id.searchAction -> {
                searchAction()
                true
            }

            R.id.upgradeAction -> {
                upgradeToProAction()
                true
            }

            else -> false
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops data callbacks while the screen is not resumed; onResume registers the delegate
        // again.
        dataManager.removeDelegate(dataDelegate)
    }

    override fun onResume() {
        super.onResume()
        // The delegate is registered before the forced update, so changes from here on also reach
        // it.
        dataManager.addDelegate(dataDelegate)
        // Forces a reload on every resume, because updates that arrived while paused never reached
        // the removed delegate.
        dataDelegate.dataUpdated(true)

        // Runs after the forced reload, so userType already reflects the latest data when the FAB
        // decision is made.
        toggleFabVisibilityIfNecessary()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews needs the binding that onCreateView created.
        setupViews()
    }


    /**
     * Contract shared by the friends and groups view models. The fragment and its view holders
     * talk to the active model only through it, except the settle-up button, which casts to
     * GroupBalancesViewModel.
     */
    internal interface BalancesViewModel {
        val sections: LiveData<List<BalancesSectionModel>>

        /**
         * Number of settled relationships hidden behind the settled footer, as left by the last
         * buildSections run.
         */
        val hiddenRelationships: Int

        /**
         * Maps a relationship id to the millisecond time it was marked new. Friend cells bound
         * within 5000 ms of that time get a highlight.
         */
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

        /**
         * Returns true only when the mode changed; that is the only case in which the caller logs.
         */
        fun updateBalanceFilterMode(mode: CurrentUserBalanceHeaderViewHolder.BalanceFilterMode): Boolean
        fun showRelationshipDetails(itemView: View, relationshipId: Long, personId: Long?)
    }

    /**
     * Plain descriptions of screen sections. buildSections produces them and mapSections turns
     * them into adapter sections.
     */
    internal sealed class BalancesSectionModel {
        class PromotionModules(
            val promotionModule: RootScreenPromotionModule,
        ) : BalancesSectionModel()

        class GhostGroup(val groupData: GhostGroupData) : BalancesSectionModel()

        /**
         * Header row; viewType selects the friends or groups variant in
         * CurrentUserBalanceHeaderSection.
         */
        class CurrentUserBalanceHeader(
            val viewType: CurrentUserBalanceHeaderSection.ViewType,
            val userType: UserType,
            val balanceFilterMode: CurrentUserBalanceHeaderViewHolder.BalanceFilterMode,
        ) : BalancesSectionModel()

        /**
         * A null title means the section has no header. A header listener makes the header
         * tappable, which is used to collapse the settled section.
         */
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

        /**
         * viewType is 18, 21 or 22. centerView only changes the gravity of the friend footer's
         * button.
         */
        class AddButton(
            val viewType: Short,
            val centerView: Boolean,
        ) : BalancesSectionModel()
    }

    /**
     * Footer section with a single row: the add-friend button, the add-group button or the
     * show-settled button, depending on model.viewType.
     */
    private inner class AddButtonSection(
        val model: BalancesSectionModel.AddButton,
    ) : SectionedRecyclerViewAdapter.Section() {
        override fun getItemCount(): Int = 1

        override fun getItemViewType(position: Int): Short =
            model.viewType

        /**
         * Unknown view types yield null. The add-friend and add-group footers share one outlined
         * layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder? {
            val createFooterView = { layoutId: Int -> LayoutInflater.from(parent.context).inflate(layoutId, parent, false) }
            val layoutId = R.layout.balances_overview_footer_outlined_layout

            // View types of the add-friend footer, the add-group footer and the settled relationships footer
            return when (viewType) {
                18.toShort() -> FriendBalanceFooterViewHolder(createFooterView(layoutId))

                21.toShort() -> GroupBalanceFooterViewHolder(createFooterView(layoutId))

                // The hidden count is read once, when the holder is created.
                22.toShort() -> SettledRelationshipsFooterViewHolder(
                    createFooterView(R.layout.settled_up_relationships_layout),
                    balancesViewModel.hiddenRelationships
                )

                else -> null
            }
        }

        /**
         * Only the friend footer needs binding.
         */
        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            when (viewHolder) {
                is FriendBalanceFooterViewHolder -> {
                    // Centered when the model asks for it, which the friends model does only when
                    // the list above is empty; otherwise start-aligned and vertically centered.
                    val gravity = if (model.centerView) Gravity.CENTER else Gravity.START or Gravity.CENTER_VERTICAL
                    val layoutParams = viewHolder.addButton.layoutParams as LinearLayout.LayoutParams
                    layoutParams.gravity = gravity
                    viewHolder.addButton.layoutParams = layoutParams
                }
            }
        }
    }


    /**
     * Friend row showing the name, balance label and value, settled text, repayment branches,
     * avatar and status, with a short highlight for newly added friends.
     */
    private inner class FriendBalanceEntityViewHolder(val binding: BalanceEntityInformationCellBinding) :
        RecyclerView.ViewHolder(binding.balanceEntityCell) {

        /**
         * Set on every bind and read by the click listener, so a click can only be handled after
         * setFriendship has run.
         */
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
            this.friendship = friendship
            val balanceEntity = BalanceEntity(friendship)

            // Holders are recycled and branches are appended, so the previous branches must be
            // cleared first.
            binding.userDebtDetails.removeAllViews()

            setText(friendship.name, binding.friendName)
            setFriendBalanceDetailFromBalanceEntity(balanceEntity, binding.balanceDetailTextview)
            getOrSetBalanceValueFromBalanceEntity(
                balanceEntity,
                binding.balanceValueTextview
            )
            setSettledUpDetailFromBalanceEntity(balanceEntity, binding.settledUpDetailTextview)
            // Passes a null TextView and the debt layout, which selects the branching-row form.
            setBalanceDetailDescriptionFromBalanceEntity(
                balanceEntity,
                null,
                binding.userDebtDetails
            )
            binding.friendAvatar.setImageURI(balanceEntity.getImageUri(), this@BalancesOverviewFragment)
            // Registration status dummy shows the placeholder label, invited shows the invited
            // label, and any other status shows an empty string.
            binding.friendStatus.text = when (friendship.registrationStatus) {
                "dummy" -> getString(R.string.placeholder)
                "invited" -> getString(R.string.invited)
                else -> ""
            }

            // Whether the label is visible depends only on the feature check, so it may be shown
            // even when empty.
            binding.friendStatus.visibility = if (featureAvailability.showPlaceholderStatusOnFriendsRoot()) View.VISIBLE else View.GONE

            val relationshipIds = balancesViewModel.newRelationshipIds.value
            if (relationshipIds != null && relationshipIds.containsKey(balanceEntity.id)) {
                // Example: a friend marked new at time t and bound at t + 3200 ms gets
                // tintBackGround with the teal and normal background attributes; if bound at t +
                // 6000 ms, the row stays plain.
                if ((System.currentTimeMillis() - relationshipIds[balanceEntity.id]!!) < 5000) {
                    binding.balanceEntityCell.tintBackGround(
                        R.attr.colorTealBackground,
                        R.attr.colorBackground
                    )
                }
            }
        }
    }

    /**
     * Header section with a single row for the current user's total balance and the filter
     * control. It receives DataManager and the listener directly instead of reaching into the
     * fragment.
     */
    internal class CurrentUserBalanceHeaderSection (
        private val model: BalancesSectionModel.CurrentUserBalanceHeader,
        private val dataManager: DataManager,
        private val listener: CurrentUserBalanceHeaderViewHolder.OnChangeBalanceFilterModeListener
    ) : SectionedRecyclerViewAdapter.Section() {

        override fun getItemCount(): Int = 1

        override fun getItemViewType(position: Int): Short {
            return model.viewType.id
        }

        /**
         * Both view types build the same header view holder and differ only in entity type. The
         * first name falls back to an empty string when there is no current user.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder? {
            fun inflate(layout: Int) = LayoutInflater.from(parent.context).inflate(layout, parent, false)
            with(StyleUtils(parent.context)) {
                return when(viewType) {
                    ViewType.Groups.id -> {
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

        /**
         * Binds the current total and the model's filter mode again on every bind.
         */
        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            (viewHolder as CurrentUserBalanceHeaderViewHolder).setupHeaderView(
                dataManager.currentUserBalance,
                model.balanceFilterMode,
                listener
            )
        }

        /**
         * Short ids that getItemViewType returns and onCreateViewHolder matches.
         */
        enum class ViewType(val id: Short) {
            Groups(0),
            Friends(1)
        }
    }


    /**
     * Builds the friend sections in this order: header, optional promotion module, optional
     * two-entry Recent section, the main filtered list, and then either the settled footer or the
     * settled list followed by the add-friend footer. Sort settings arrive through
     * updateBalanceSort, the filter mode is persisted in prefs, and every change rebuilds and
     * posts all sections.
     */
    internal class FriendBalancesViewModel(
        private val dataManager: DataManager,
        private val notificationRepository: NotificationRepository,
        private val prefs: Prefs_,
        private val featureAvailability: FeatureAvailability,
        private val eventTracking: EventTracking
    ) : ViewModel(), BalancesViewModel {
        override val sections: LiveData<List<BalancesSectionModel>> =
            MutableLiveData<List<BalancesSectionModel>>(listOf())
        /**
         * Set in init and again on every reloadUserTypeAndData; buildSections copies it into each
         * section model.
         */
        override var userType: UserType
        override val emptyPlaceholderDrawable = R.drawable.empty_home_screen
        override val newRelationshipIds = MutableLiveData(HashMap<Long, Long>())
        override val menuId = R.menu.friends_tab_menu
        override val fromScreen = "friends_root"
        /**
         * Valid only after buildSections has run, since staleFriends is lateinit. The settled
         * footer only exists in sections that buildSections produced.
         */
        override val hiddenRelationships: Int
            get() {
                return staleFriends.size
            }
        private lateinit var staleFriends: List<Friendship>
        /**
         * Settled friends start hidden behind the footer. The footer button and the settled header
         * change this.
         */
        private var hideSettledRelationships = true
        /**
         * Both sorts start alphabetical until the sort flow collected in setupViews calls
         * updateBalanceSort.
         */
        private var sort: BalanceSortRepository.Sort =
            BalanceSortRepository.Sort.ALPHABETICAL
        private var recents: BalanceSortRepository.Sort =
            BalanceSortRepository.Sort.ALPHABETICAL
        /**
         * Restored from the enum name stored by updateBalanceFilterMode.
         */
        private var balanceFilterMode =
            BalanceFilterMode.fromString(prefs.persistentFilterFriends().get())

        /**
         * loadUserType reads only constructor parameters, which are already available this early
         * in construction.
         */
        init {
            userType = loadUserType()
        }

        private val navigation by navigationHandle<BalancesOverviewNavigationKey>()

        /**
         * Returns nothing without a current user, which also keeps the filtering helpers from
         * running without one.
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
            // The cutoff is 32 days before now and is passed to getNonStaleFriendships;
            // friendships it doesn't return are treated as stale.
            val cutoffDate =
                Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -32) }.time
            var nonStaleFriendships =
                Companion.performFriendshipFiltering(
                    balanceFilterMode,
                    dataManager,
                    dataManager.getNonStaleFriendships(cutoffDate)
                )
            // Stale friends are every friendship not in the filtered non-stale list, filtered
            // again by the same mode, so a friend that fails the filter appears in neither list.
            val staleFriends = Companion.performFriendshipFiltering(
                balanceFilterMode,
                dataManager,
                ArrayList(dataManager.friendships).apply {
                    removeAll(
                        nonStaleFriendships.toSet()
                    )
                }
            )
            // Sorted by the main sort and stored for hiddenRelationships. The local variable
            // shadows the property until this assignment.
            Collections.sort(staleFriends, Companion.buildFriendshipComparator(dataManager, sort))
            this@FriendBalancesViewModel.staleFriends = staleFriends

            val sectionModels = mutableListOf<BalancesSectionModel>(
                BalancesSectionModel.CurrentUserBalanceHeader(
                    CurrentUserBalanceHeaderSection.ViewType.Friends,
                    userType,
                    balanceFilterMode
                )
            )

            val promotionModule = PromotionModuleProvider.getRootScreenPromotionModule(prefs)
            if (promotionModule != null && promotionModule.shouldShowModule(prefs)) {
                sectionModels.add(BalancesSectionModel.PromotionModules(promotionModule))
            }

            var hasRecent = false
            // The Recent split requires the admin feature flag, the ALL filter and more than five
            // non-stale friendships.
            if (featureAvailability.isSimpleFeatureEnabled("admin") &&
                balanceFilterMode == BalanceFilterMode.ALL && nonStaleFriendships.size > 5
            ) {
                Collections.sort(
                    nonStaleFriendships,
                    Companion.buildFriendshipComparator(dataManager, recents)
                )
                // Recent holds the first two friendships after sorting with the recents
                // comparator. The remaining list becomes a view starting at index 2.
                sectionModels.add(
                    BalancesSectionModel.FriendshipBalances(
                        nonStaleFriendships.subList(0, 2),
                        userType,
                        RelationshipTitle.SimpleTitle(R.string.recent)
                    )
                )
                nonStaleFriendships =
                    nonStaleFriendships.subList(2, nonStaleFriendships.size)
                hasRecent = true
            }
            // When Recent was taken, sorting the sublist reorders only the entries from index 2
            // onward, so the two Recent entries keep their places.
            Collections.sort(
                nonStaleFriendships,
                Companion.buildFriendshipComparator(dataManager, sort)
            )
            // The filter title appears only over a non-empty list, and only when Recent is shown
            // or a filter other than ALL is active. Example: ALL with four friends shows no
            // header, while YOU_OWE with two friends shows the you-owe description.
            sectionModels.add(
                BalancesSectionModel.FriendshipBalances(
                    nonStaleFriendships,
                    userType,
                    if (nonStaleFriendships.isNotEmpty() && (hasRecent || balanceFilterMode != BalanceFilterMode.ALL)) title else null
                )
            )
            if (this@FriendBalancesViewModel.staleFriends.isNotEmpty()) {
                if (hideSettledRelationships) {
                    // Collapsed: only the show-settled footer is added, with no add-friend footer.
                    sectionModels.add(BalancesSectionModel.AddButton(22, false))
                } else {
                    // Expanded: settled friends appear under a header whose tap collapses them
                    // again, followed by the add-friend footer.
                    sectionModels.add(
                        BalancesSectionModel.FriendshipBalances(
                            staleFriends,
                            userType,
                            RelationshipTitle.SettledTitle(BalanceEntityType.FRIENDS),
                            SectionedRecyclerViewAdapter.HeaderListener {
                                updateShouldHideSettledRelationships(true)
                            })
                    )
                    // Stale friends are non-empty in this branch, so centerView is always false
                    // here.
                    sectionModels.add(
                        BalancesSectionModel.AddButton(
                            18,
                            nonStaleFriendships.isEmpty() && this@FriendBalancesViewModel.staleFriends.isEmpty()
                        )
                    )
                }
            } else {
                // Centered only when the current filter leaves no friends at all.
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
         * Order matters: any friendship makes the user active even when notifications exist.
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
         * postValue may be called off the main thread. If several posts happen before the main
         * thread runs, only the last value is delivered.
         */
        private fun reloadData() {
            (sections as MutableLiveData).postValue(buildSections())
        }

        /**
         * Logs the person id and forwards the tapped row's container transition extras to the
         * friendship detail screen.
         */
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
            instruction.extras.putAll(transitionExtras)
            navigation.executeInstruction(instruction)
        }

        /**
         * Persists the mode by enum name, which fromString reads back the next time a model is
         * constructed.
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
         * Always rebuilds, even when both sorts are unchanged.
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
         * Rebuilds only when the value actually changes.
         */
        override fun updateShouldHideSettledRelationships(hideSettledRelationships: Boolean) {
            if (this.hideSettledRelationships != hideSettledRelationships) {
                this.hideSettledRelationships = hideSettledRelationships
                reloadData()
            }
        }

        /**
         * fromScreen is set before the caller's attributes run, so the attributes can override it.
         */
        override fun logEvent(event: TrackingEvent, attributes: ((TrackingEvent) -> Unit)?) {
            eventTracking.logEvent(event) {
                it.setFromScreen(this@FriendBalancesViewModel.fromScreen)
                attributes?.invoke(it)
            }
        }
    }

    /**
     * Footer with the add-friend button. It logs with control type button and calls
     * addFriendAction(false), which skips the menu event.
     */
    private inner class FriendBalanceFooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val addButton: MaterialButton = itemView.findViewById(R.id.add_friend_group_button)

        init {
            addButton.icon = IconicsDrawable(requireContext(), OutlinedGoogleMaterial.Icon.gmo_person_add).apply {
                sizeDp = 24
                colorInt = MaterialColors.getColor(addButton, R.attr.colorControlPrimary)
            }
            addButton.text = getString(R.string.new_user_add_more_friends)
            addButton.setOnClickListenerWithThrottle {
                balancesViewModel.logEvent(
                    TrackingEvent("Friend: add friend tapped").setControlType("button")
                )
                addFriendAction(false)
            }
        }
    }


    /**
     * View types shared by the friend and group list sections.
     */
    private object ViewTypeConstants {
        public const val ITEM: Short = 0

        public const val NO_RESULTS: Short = 1
    }


    // Section listing friendship balances
    private inner class FriendshipBalancesSection public constructor(
        private val model: BalancesSectionModel.FriendshipBalances,
    ) : SectionedRecyclerViewAdapter.Section(
        model.title?.build(context),
        model.sectionHeaderClickListener
    ) {
        /**
         * Never below 1, so an empty list still yields a single no-results row.
         */
        override fun getItemCount(): Int {
            return model.friendships.size.coerceAtLeast(1)
        }

        public override fun getItemViewType(position: Int): Short {
            return if (model.friendships.isEmpty()) {
                ViewTypeConstants.NO_RESULTS
            } else {
                ViewTypeConstants.ITEM
            }
        }

        /**
         * Unknown view types yield null.
         */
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
                        itemView = inflate(R.layout.balance_no_results_cell),
                        userType = model.userType,
                        balanceEntityType = BalanceEntityType.FRIENDS,
                    )
                }

                else -> {
                    null
                }
            }
            return viewHolder
        }

        /**
         * No-results holders need no binding, because their content is set in their constructor.
         */
        public override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            if (viewHolder is FriendBalanceEntityViewHolder) {
                viewHolder.setFriendship(model.friendships[position])
            }
        }
    }

    /**
     * Single-row section offering a suggested group. Both the row and its button open group setup
     * with the suggestion's type.
     */
    public inner class GhostGroupSection public constructor(
        val data: GhostGroupData,
        title: String,
    ) : SectionedRecyclerViewAdapter.Section(title) {
        override fun getItemCount(): Int {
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
                    // The listeners are set again on every bind, so they always use this section's
                    // data.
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

    /**
     * Keeps the binding so that bindViewHolder can reach the item's views.
     */
    private class GhostGroupSectionViewHolder public constructor(
        public val binding: GhostGroupItemLayoutBinding
    ) : RecyclerView.ViewHolder(binding.ghostGroupWrapperView)

    /**
     * Footer with the add-group button. It logs with control type button and passes false, so
     * addGroupAction does not log the menu event.
     */
    private inner class GroupBalanceFooterViewHolder
    public constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val addButton: MaterialButton = itemView.findViewById(R.id.add_friend_group_button)

        init {
            addButton.icon = IconicsDrawable(requireContext(), OutlinedGoogleMaterial.Icon.gmo_group_add).apply {
                sizeDp = 24
                colorInt = MaterialColors.getColor(addButton, R.attr.colorControlPrimary)
            }
            addButton.text = getString(R.string.start_a_new_group)
            addButton.setOnClickListenerWithThrottle {
                balancesViewModel
                    .logEvent(
                        TrackingEvent("Group: create group tapped")
                            .setControlType("button")
                    )
                addGroupAction(shouldLogEvent = false)
            }
        }
    }

    /**
     * Group row showing the name, balance headline, settled text, repayment lines, avatar,
     * settle-up button and pro pass badge.
     */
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
        private lateinit var group: Group

        init {
            // Only group sections create this holder, and only GroupBalancesViewModel builds group
            // section models, so this cast holds.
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

            // A null view means the value is only formatted for the headline text and is not shown
            // on its own.
            val balanceValue = getOrSetBalanceValueFromBalanceEntity(balanceEntity, null)

            setGroupBalanceDetailFromBalanceEntity(balanceEntity, balanceDetailTextView, balanceValue)
            setSettledUpDetailFromBalanceEntity(balanceEntity, settledUpDetailTextView)
            setBalanceDetailDescriptionFromBalanceEntity(balanceEntity, userDebtDetailDescriptionTetView, null)

            // The tall avatar is preferred, with the cover photo used when it is null.
            avatarSdv.setImageURI(group.tallAvatar ?: group.coverPhotoUri, this@BalancesOverviewFragment)
            // Settle-up is offered only under the ALL filter and when the group allows it for the
            // current user.
            settleUpButton.visibility = if (
                balanceFilterMode == BalanceFilterMode.ALL &&
                group.shouldShowSettleUpButtonOnRootTab(dataManager.currentUser)
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Shown only when an attached pass exists and is still active; a null pass hides the
            // badge.
            proPassIndicator.visibility = if (group.attachedProPass?.isStillActive == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The Non-Group Expenses avatar is cropped around its bottom center, and other groups
            // around the center.
            avatarSdv.hierarchy.actualImageFocusPoint = if (group.isNonGroupExpensesGroup) {
                PointF(0.5f, 1f)
            } else {
                PointF(0.5f, 0.5f)
            }
        }
    }

    /**
     * Group counterpart of FriendshipBalancesSection; each row also receives the model's filter
     * mode.
     */
    private inner class GroupBalancesSection public constructor(
        private val model: BalancesSectionModel.GroupBalances,
    ) : SectionedRecyclerViewAdapter.Section(
        model.title?.build(context),
        model.sectionHeaderClickListener
    ) {
        /**
         * Never below 1, so an empty group list shows one no-results row.
         */
        override fun getItemCount(): Int {
            return model.groups.size.coerceAtLeast(1)
        }

        public override fun getItemViewType(position: Int): Short {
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
                        itemView = inflate(R.layout.balance_no_results_cell),
                        userType = model.userType,
                        balanceEntityType = BalanceEntityType.GROUPS,
                    )
                }

                ViewTypeConstants.ITEM -> {
                    GroupBalanceViewHolder(inflate(R.layout.group_balance_information_cell))
                }

                else -> {
                    null
                }
            }
        }

        public override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            if (viewHolder is GroupBalanceViewHolder) {
                viewHolder.setGroup(
                    group = model.groups[position],
                    balanceFilterMode = model.balanceFilterMode
                )
            }
        }
    }

    /**
     * Builds the group sections in this order: header, promotion module, highlighted group
     * sections, a suggested ghost group, an optional Recent section, the main list with a
     * context-dependent title, and then the settled footer or the settled list with the add-group
     * footer. It also runs the settle-up flow, going through a speed bump alert when the factory
     * returns one.
     */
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
         * Computed during construction and again on reloadUserTypeAndData; only this class can set
         * it.
         */
        override var userType = loadUserType()
            private set
        var sort = BalanceSortRepository.Sort.ALPHABETICAL
        private var recents = BalanceSortRepository.Sort.ALPHABETICAL
        /**
         * Restored from the value persisted by updateBalanceFilterMode.
         */
        var balanceFilterMode: BalanceFilterMode = BalanceFilterMode.fromString(prefs.persistentFilterGroups().get())
        var hideSettledRelationships = true

        val navigation: TypedNavigationHandle<BalancesOverviewNavigationKey> by navigationHandle()

        /**
         * Reading this before the first buildSections throws, since staleGroups is lateinit.
         * Highlighted groups are excluded from the count.
         */
        override val hiddenRelationships: Int
            get() = staleGroups.size

        /**
         * The group whose settle-up was started last. The speed bump result handler reads it to
         * continue to payment.
         */
        var requestedSettleUpGroup: Long? = null

        /**
         * Any payment result, from either settle-up path, rebuilds the sections.
         */
        private val settleUpResult: NavigationResultChannel<PaymentResultData, NavigationKey.WithResult<PaymentResultData>> by
            registerForNavigationResult<PaymentResultData> { reloadData() }

        /**
         * Continue logs and opens the payment screen for the remembered group, using the guid from
         * the speed bump data; dismiss only logs. Any other action does nothing.
         */
        private val settleUpGroupSpeedBumpResult by registerForNavigationResult<SpeedBumpResultState> { result ->
            val data = result.data as SpeedBumpPaymentExpenseData?
            if (result.actionTaken == SpeedBumpAction.SETTLE_UP_CONTINUE) {
                logEvent(
                    TrackingEvent("Group: settle up continue action tapped")
                        .setGroupId(requestedSettleUpGroup)
                        .setMessageStatus(result.warningType)
                )

                // No payment screen opens when no group was remembered, and null data gives a null
                // guid.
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
         * Uses the same current-user guard as the friends model.
         */
        private fun buildSections(): List<BalancesSectionModel> {
            if (dataManager.currentUser == null) {
                return emptyList()
            }
            // Groups untouched for this many days and fully settled count as stale
            val calendar = Calendar.getInstance()
            // Groups updated within the last 32 days, or still carrying a non-zero balance, stay
            // active; all others are candidates for the settled list.
            calendar.add(Calendar.DAY_OF_YEAR, -32)
            val staleCutoff = calendar.time
            // All groups are filtered by mode first, so highlighted sections also draw only from
            // filtered groups.
            val groups = BalancesOverviewFragment.performGroupFiltering(balanceFilterMode, dataManager, dataManager.groups)
            // Example: a group last updated 40 days ago with a zero balance is stale, while the
            // same group with a balance of 5.00 stays active.
            var activeGroups =
                groups.filter { group ->
                    group.updatedAt.after(staleCutoff) ||
                        group.getBalanceAmount(dataManager.currentUser?.id).toDouble() != 0.0
                }
            // The stale candidates are the filtered groups minus the active ones. They are
            // filtered again with the same mode and then sorted by the main sort.
            val staleCandidates = ArrayList(groups)
            staleCandidates.removeAll(activeGroups.toSet())
            val filteredStaleGroups = BalancesOverviewFragment.performGroupFiltering(balanceFilterMode, dataManager, staleCandidates)
            Collections.sort(filteredStaleGroups, BalancesOverviewFragment.buildGroupComparator(dataManager, sort))
            staleGroups = filteredStaleGroups

            // Default header for the main list, which is cleared or replaced below depending on
            // what else is shown.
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
            if (rootScreenPromotionModule != null && rootScreenPromotionModule.shouldShowModule(prefs)) {
                sectionModels.add(BalancesSectionModel.PromotionModules(rootScreenPromotionModule))
            }

            // Highlighted groups get their own sections and are taken out of the remaining lists
            val groupHighlightsFeature = featureAvailability.groupHighlightsFeature
            // Highlights only apply under the ALL filter.
            val showsGroupHighlights =
                balanceFilterMode == BalanceFilterMode.ALL && groupHighlightsFeature.hasGroupHighlightSections()
            if (showsGroupHighlights) {
                for (section in groupHighlightsFeature.groupHighlightSections) {
                    // Highlighted groups come from all filtered groups, stale ones included, in
                    // the order of that list. They are then removed from both the active and stale
                    // lists, so none appears twice.
                    val highlightedGroups = groups.filter { section.groupIds.contains(it.groupId) }
                    sectionModels.add(
                        BalancesSectionModel.GroupBalances(
                            highlightedGroups,
                            RelationshipTitle.ConfiguredTitle(section.title),
                            userType,
                            balanceFilterMode,
                        ),
                    )
                    activeGroups = activeGroups.filter { !section.groupIds.contains(it.groupId) }
                    staleGroups = staleGroups.filter { !section.groupIds.contains(it.groupId) }
                }
            }

            // A suggested ghost group, when the feature supplies one, is shown only under the ALL
            // filter.
            val ghostGroupIfAny = featureAvailability.ghostGroupFeature.getGhostGroupIfAny()
            val showsGhostGroup =
                if (balanceFilterMode == BalanceFilterMode.ALL && ghostGroupIfAny != null) {
                    sectionModels.add(BalancesSectionModel.GhostGroup(ghostGroupIfAny))
                    true
                } else {
                    false
                }

            val otherGroups: List<Group>
            val showsRecents: Boolean
            // Same Recent rule as for friends: the admin flag, the ALL filter and more than five
            // active groups, taking the first two after the recents sort.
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
                otherGroups = activeGroups.subList(2, activeGroups.size)
                showsRecents = true
            } else {
                otherGroups = activeGroups
                showsRecents = false
            }
            // When Recent was taken, this sorts only the sublist from index 2 onward.
            Collections.sort(otherGroups, BalancesOverviewFragment.buildGroupComparator(dataManager, sort))

            // Title rules: no title for an empty list; other-groups when highlights or a ghost
            // group are shown above; none for plain ALL without Recent; otherwise the filter
            // description. Example: ALL with Recent keeps the all-other-groups text, and YOU_OWE
            // without Recent keeps the you-owe text.
            if (otherGroups.isEmpty()) {
                title = null
            } else if (showsGroupHighlights || showsGhostGroup) {
                title = RelationshipTitle.SimpleTitle(R.string.balances_other_groups)
            } else if (!showsRecents && balanceFilterMode == BalanceFilterMode.ALL) {
                title = null
            }
            sectionModels.add(BalancesSectionModel.GroupBalances(otherGroups, title, userType, balanceFilterMode))

            if (staleGroups.isNotEmpty()) {
                if (hideSettledRelationships) {
                    // Collapsed settled groups: only the show-settled footer is added, with no
                    // add-group footer.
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
                // The add-group footer is always flagged as centered.
                sectionModels.add(BalancesSectionModel.AddButton(21, true))
                return sectionModels
            }
            sectionModels.add(BalancesSectionModel.AddButton(21, true))
            return sectionModels
        }

        /**
         * A user with any group, or with non-group expenses even without groups, counts as active.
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
            eventTracking.logEvent(TrackingEvent(event)) {
                it.setFromScreen(this@GroupBalancesViewModel.fromScreen)
                application?.invoke(it)
            }
        }

        /**
         * Same postValue behavior as the friends model: when several posts arrive quickly, the
         * last one wins.
         */
        private fun reloadData() {
            (sections as MutableLiveData<List<BalancesSectionModel>>).postValue(buildSections())
        }

        /**
         * A null attributes lambda logs the event with only fromScreen added.
         */
        override fun logEvent(event: TrackingEvent, attributes: ((e: TrackingEvent) -> Unit)?) {
            eventTracking.logEvent(event) {
                it.setFromScreen(this@GroupBalancesViewModel.fromScreen)
                attributes?.invoke(it)
            }
        }

        override fun reloadUserTypeAndData() {
            userType = loadUserType()
            reloadData()
        }

        /**
         * Logs the group id, carries the tapped row's transition extras, and moves forward to the
         * group detail screen.
         */
        override fun showRelationshipDetails(itemView: View, relationshipId: Long, personId: Long?) {
            logEvent(TrackingEvent("Nav: group tapped")
                    .setGroupId(relationshipId))

            val transition = ContainerTransformer.prepareTransitionStartContainer(itemView)

            navigation.executeInstruction(
                    NavigationInstruction.Forward(GroupDetailNavigationKey(relationshipId)).apply {
                        extras.putAll(transition)
                    }
            )
        }

        /**
         * Always rebuilds, even when both sorts are unchanged.
         */
        override fun updateBalanceSort(balanceSort: BalanceSortRepository.Sort, recentSort: BalanceSortRepository.Sort) {
            sort = balanceSort
            recents = recentSort
            reloadData()
        }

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
         * Rebuilds only when the value actually changes.
         */
        override fun updateShouldHideSettledRelationships(hideSettledRelationships: Boolean) {
            if (this.hideSettledRelationships != hideSettledRelationships) {
                this.hideSettledRelationships = hideSettledRelationships
                reloadData()
            }
        }

        /**
         * Starts settle-up with a fresh GUID that ties together the tracking event, the speed bump
         * check and the payment screen. The group is remembered before branching because the speed
         * bump result handler reads it.
         */
        fun initiateSettleUpAction(groupId: Long?) {
            val expenseGuid = UUID.randomUUID().toString()
            logEvent(TrackingEvent("Nav: settle up tapped")
                    .setGroupId(groupId)
                    .setExpenseGuid(expenseGuid))

            requestedSettleUpGroup = groupId

            val speedBumpData = groupSpeedBumpDataFactory.hasSettleUpSpeedBump(groupId, expenseGuid)
            // Set group settle up speed bump tooltip as seen
            if (speedBumpData != null) {
                // A speed bump requires a non-null group id, or the !! throws. The group is marked
                // as having seen the bump before the alert is presented.
                groupSpeedBumpDataFactory.markGroupAsSeenSettleUpBump(groupId!!)
                settleUpGroupSpeedBumpResult.present(GroupSpeedBumpAlertNavigationKey(speedBumpData))
            } else {
                // Without a group id, the payment screen opens with no source.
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
     * Header text for a section, built from a context when the adapter section is constructed.
     */
    internal sealed class RelationshipTitle {
        class SimpleTitle(@param:StringRes val stringId: Int) : RelationshipTitle()

        class ConfiguredTitle(val text: String) : RelationshipTitle()

        class SettledTitle(val entityType: BalanceEntityType) : RelationshipTitle()

        fun build(context: Context?): CharSequence? {
            /**
             * With no context there is no header text, and the section is built without a title.
             */
            if (context == null) {
                return null
            }

            val styleUtils = StyleUtils(context)
            return when (this) {
                is SimpleTitle -> context.getString(stringId)
                is SettledTitle -> {
                    // Settled titles embed the re-hide text in the positive balance color. Tapping
                    // the header runs the listener that collapses the section.
                    when (entityType) {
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

    /**
     * Empty-state row for a section. Its icon, text and clear-filter button are fixed at creation
     * from the user type and entity type.
     */
    private inner class NoResultsViewHolder(
            itemView: View,
            userType: UserType,
            balanceEntityType: BalanceEntityType
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Clearing resets the filter to ALL, which persists the mode and rebuilds the sections.
         */
        private val clearFilter: MaterialButton = itemView.findViewById<MaterialButton>(R.id.clearFilter).apply {
            setOnClickListenerWithThrottle {
                balancesViewModel.logEvent(TrackingEvent("Nav: clear filter tapped").setControlType("button"))

                balancesViewModel.updateBalanceFilterMode(BalanceFilterMode.ALL)
            }
        }

        private val emptyViewIcon: ImageView = itemView.findViewById(R.id.emptyViewIcon)

        private val emptyViewLabel: TextView = itemView.findViewById(R.id.emptyViewLabel)

        init {
            // Active users get the filter-applied icon; new and empty users get the no-filter
            // icon.
            val drawableResId = if (userType == UserType.ACTIVE_USER) R.drawable.ic_empty_state_filter_applied else R.drawable.ic_empty_state_no_filter_applied

            emptyViewIcon.setImageDrawable(
                    ResourcesCompat.getDrawable(resources, drawableResId, null))

            val text =
                    when (userType) {
                        UserType.NEW_USER -> {
                            clearFilter.visibility = View.GONE

                            getString(
                                    if (balanceEntityType == BalanceEntityType.GROUPS)
                                        R.string.new_user_no_groups_text
                                    else R.string.new_user_no_friends_text
                            )
                        }

                        UserType.ACTIVE_USER -> {
                            clearFilter.visibility = View.VISIBLE

                            // Japanese gets the entity-specific empty text instead of the generic
                            // one.
                            if (Utils.getCorrectedLanguageCode() == "ja") {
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

    /**
     * Footer that reveals the settled relationships. Its wording switches on fromScreen, where
     * friends_root means the friends model is active.
     */
    private inner class SettledRelationshipsFooterViewHolder(
            itemView: View,
            hiddenRelationships: Int
    ) : RecyclerView.ViewHolder(itemView) {
        private val showSettledRelationshipsButton =
                itemView.findViewById<MaterialButton>(R.id.settledRelationshipsButton).apply {
                    setOnClickListenerWithThrottle {
                        // Logs the friend or group variant of the event, then expands the settled
                        // section, which rebuilds all sections.
                        val event = if (balancesViewModel.fromScreen == "friends_root")
                            TrackingEvent("Friend: show settled friends tapped").setControlType("button")
                        else
                            TrackingEvent("Group: show settled groups tapped").setControlType("button")
                        balancesViewModel.logEvent(event)

                        balancesViewModel.updateShouldHideSettledRelationships(false)
                    }
                }

        private val showSettledRelationshipsText =
                itemView.findViewById<MaterialTextView>(R.id.settledRelationshipsText)

        init {
            val stringTextId = if (balancesViewModel.fromScreen == "friends_root") R.string.settled_up_relationships_text else R.string.settled_up_groups_text

            val text = getString(stringTextId)
            showSettledRelationshipsText.text = text

            // Uses singular text for exactly one hidden relationship and plural otherwise, with
            // the count filled in as a string.
            showSettledRelationshipsButton.text = getString(
                    if (balancesViewModel.fromScreen == "friends_root") {
                        if (hiddenRelationships == 1) R.string.show_settled_up_friend_text
                        else R.string.show_settled_up_friends_text
                    } else {
                        if (hiddenRelationships == 1) R.string.show_settled_up_group_text
                        else R.string.show_settled_up_groups_text
                    },
                    hiddenRelationships.toString())
        }


    }

}


/**
 * Key of the wallet coachmark in the prefs set of dismissed spotlights; setupViews skips the
 * coachmark once this key is present.
 */
private const val WALLET_BUTTON_SPOTLIGHT_TYPE = "swp-dashboard-wallet-button"
