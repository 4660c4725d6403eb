package com.Zenrilor.ZenrilorMobile.views

import android.text.Spanned
import android.widget.LinearLayout
import androidx.core.view.MenuProvider
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.BranchingTextView
import com.Zenrilor.ZenrilorMobile.customviews.CurrentUserBalanceHeaderViewHolder
import com.Zenrilor.ZenrilorMobile.data.Balance
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.GroupRepayment
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.databinding.FragmentFriendsListBinding
import com.Zenrilor.ZenrilorMobile.delegates.IZenrilorDataUpdates
import com.Zenrilor.ZenrilorMobile.features.dashboard.BalanceSortRepository
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSpeedBumpFactory
import com.Zenrilor.ZenrilorMobile.features.shared.BalanceEntityType
import com.Zenrilor.ZenrilorMobile.features.shared.BalancesOverviewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleResult
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SetupGroupNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdViewModel
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.repository.notification.NotificationRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import dev.zalvator.annotations.NavigationDestination
import dev.zalvator.core.navigationHandle
import dev.zalvator.core.push
import dev.zalvator.core.result.registerForNavigationResult
import dev.zalvator.viewmodel.enroViewModels
import java.util.Locale
import javax.inject.Inject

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

    private var showFab = true

    internal lateinit var binding: FragmentFriendsListBinding
    internal val navigation by navigationHandle<BalancesOverviewNavigationKey>()

    private val walletButtonViewModel: DashboardActivity.DashboardWalletButtonViewModel by activityViewModels { walletButtonViewModelFactory() }

    private var adapter: SectionedRecyclerViewAdapter? = null
    private lateinit var dataDelegate: IZenrilorDataUpdates
    private lateinit var styleUtils: StyleUtils

    /**
     * The handler waits for the view lifecycle to be resumed, so requireContext() and navigation
     * are used only while the view exists.
     */
    private val addFriendsResult = registerForNavigationResult<SelectPeopleResult> { result ->
        launchWhenResumed(viewLifecycleOwner) {
            when (result.status) {
                SelectPeopleResult.Status.CANCELED -> Unit
                SelectPeopleResult.Status.SUCCESS -> {
                    // Only multi-person selections can get the speed bump. If the factory returns
                    // a destination, the flow goes there and no group is created from this result.
                    if (result.userIds.size > 1) {
                        groupSpeedBumpDataFactory.create(
                            context = requireContext(),
                            enteredGroupName = result.groupName,
                            invitedPersonIds = result.userIds,
                            currentUserId = prefs.currentUserId,
                        )?.let {
                            navigation.push(it)
                            return@launchWhenResumed
                        }
                    }

                    // This is reached for single-person selections, or when the factory returns
                    // null. The `!!` throws if the result has no group name.
                    groupBalancesViewModel.createGroup(result.groupName!!, result.userIds)
                }
            }
        }
    }
    private val zenrilorPayCoachmarkResult =
        registerForNavigationResult<Pair<*, *>> { result ->
            onZenrilorPayCoachmarkResult(result)
        }

    private val groupBalancesViewModel: GroupBalancesViewModel by enroViewModels { groupBalancesViewModelFactory() }
    private val friendBalancesViewModel: FriendBalancesViewModel by enroViewModels { friendBalancesViewModelFactory() }
    /**
     * This is resolved once, on first access, from the navigation key's entity type. FRIENDS uses
     * the friend view model and every other type uses the group view model.
     */
    internal val balancesViewModel: BalancesViewModel by lazy {
        if (navigation.key.entityType == BalanceEntityType.FRIENDS) friendBalancesViewModel else groupBalancesViewModel
    }

    private val featureAdViewModel: FeatureAdViewModel by enroViewModels { featureAdViewModelFactory() }

    private fun featureAdViewModelFactory(): ViewModelProvider.Factory {
        return createWithFactory { savedStateHandle -> FeatureAdViewModel(savedStateHandle, featureAvailability) }
    }

    private fun friendBalancesViewModelFactory(): ViewModelProvider.Factory {
        return createWithFactory {
            FriendBalancesViewModel(dataManager, notificationRepository, prefs, featureAvailability, eventTracking)
        }
    }

    private val onChangeBalanceFilterModeListener: CurrentUserBalanceHeaderViewHolder.OnChangeBalanceFilterModeListener =
        object : CurrentUserBalanceHeaderViewHolder.OnChangeBalanceFilterModeListener {
            override fun onBalanceFilterTapped() {
                balancesViewModel.logEvent(TrackingEvent("Nav: balance filter tapped"))
            }

            override fun onChangeFilterMode(newBalanceFilterMode: CurrentUserBalanceHeaderViewHolder.BalanceFilterMode) {
                // The selection event is logged only when updateBalanceFilterMode returns true.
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
     * The menu tap is logged unless shouldLogEvent is false. Navigation happens either way.
     */
    private fun addFriendAction(shouldLogEvent: Boolean = true) {
        if (shouldLogEvent) {
            balancesViewModel.logEvent(TrackingEvent("Friend: add friend tapped").setControlType("menu"))
        }
        // This is pushed through addFriendsResult so the chosen people come back to the result
        // handler above.
        addFriendsResult.push(SelectPeopleWizardNavigationKey())
    }

    private fun addGroupAction(shouldLogEvent: Boolean = true) {
        if (shouldLogEvent) {
            balancesViewModel.logEvent(TrackingEvent("Group: create group tapped").setControlType("menu"))
        }
        navigation.push(SetupGroupNavigationKey())
    }

    private fun addGhostGroupAction(type: String) {
        balancesViewModel.logEvent(TrackingEvent("Group: create suggested group tapped").setState(type))
        // Only the suggested-group type is passed. The first key argument stays null.
        navigation.push(SetupGroupNavigationKey(null, type))
    }

    /**
     * Appends one branch row to layout. showBottom decides whether the row draws its bottom
     * branch.
     */
    private fun addBalanceDetailBranch(
        balanceDetailText: CharSequence,
        layout: LinearLayout,
        showBottom: Boolean
    ) {
        val context = requireContext()
        val view = BranchingTextView(context)
        view.showBottomBranch(showBottom)
        view.setBranchDetail(balanceDetailText)
        layout.addView(view)
    }

    companion object {
        private const val MAX_NUMBER_OF_REPAYMENTS_TO_DISPLAY = 3
        private const val VIEW_TYPE_BALANCE_ENTITY: Short = 0
        private const val VIEW_TYPE_NO_RESULTS: Short = 1
        private const val VIEW_TYPE_FRIEND_BALANCE_FOOTER: Short = 18
        private const val VIEW_TYPE_GROUP_BALANCE_FOOTER: Short = 21
        private const val VIEW_TYPE_SETTLED_FOOTER: Short = 22
    }

    /**
     * Builds the styled repayment line, or returns null when no person matches the counterparty
     * id. A balance that is not a GroupRepayment leaves every repayment field null.
     */
    private fun getBalanceDetailFromRepayment(balance: Balance, balanceEntityType: BalanceEntityType) : Spanned? {
        val repayment = balance as? GroupRepayment
        val currentUserId = dataManager.currentUser?.id
        val formattedValue = UIUtilities.currencyDisplayString(balance.amount, balance.currencyCode)
        val group = dataManager.getGroupForLocalId(repayment?.groupId)
        // A found group gives its name. A group id of 0 gives the non-group label. Any other id,
        // including a null id, gives an empty string.
        val groupName = if (group != null) group.name else
            (repayment?.groupId.let { if (it == 0L) getString(R.string.non_group_expenses) else ""})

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

        // A missing person stops the method before any string is built.
        val person = dataManager.getPersonForLocalId(personId) ?: return null

        // Only the FRIENDS strings take a group argument. The group-view strings take just the
        // name and the coloured amount.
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
}
