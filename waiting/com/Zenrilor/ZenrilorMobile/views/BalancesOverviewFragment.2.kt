package com.Zenrilor.ZenrilorMobile.views

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.customviews.CurrentUserBalanceHeaderViewHolder
import com.Zenrilor.ZenrilorMobile.data.Balance
import com.Zenrilor.ZenrilorMobile.data.BalanceEntity
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.features.dashboard.PromotionModuleSection
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.promotionmodule.PromotionModuleNavConfigurator
import com.Zenrilor.ZenrilorMobile.features.shared.BalanceEntityType
import com.Zenrilor.ZenrilorMobile.features.shared.BalancesOverviewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequestHandler
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.spotlight.data.SpotlightItem
import com.Zenrilor.ZenrilorMobile.tracking.TrackingContext
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.setText
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.google.android.material.color.MaterialColors
import dev.zalvator.annotations.NavigationDestination
import dev.zalvator.core.navigationHandle
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@NavigationDestination(BalancesOverviewNavigationKey::class)
class BalancesOverviewFragment : BaseNavigationFragment(), MenuProvider, HalfSheetContext {

    @Inject
    lateinit var dataManager: DataManager
    lateinit var prefs: Prefs_

    private lateinit var styleUtils: StyleUtils

    val navigation by navigationHandle<BalancesOverviewNavigationKey>()
    private val walletButtonViewModel: DashboardActivity.DashboardWalletButtonViewModel by viewModels()
    val zenrilorPayCoachmarkResult by resultChannel<Pair<SpotlightItem, Boolean>>()
    /**
     * The factory lambda runs only when the ViewModel is first created, so dataManager, prefs and
     * the other collaborators must be set before groupBalancesViewModel is first read.
     */
    private val groupBalancesViewModel: BalancesViewModel by viewModels<GroupBalancesViewModel> {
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

    private val onChangeBalanceFilterModeListener = object : CurrentUserBalanceHeaderViewHolder.OnChangeBalanceFilterModeListener {
        override fun onChangeBalanceFilterModeOwe() {
            // The pref write runs on the IO dispatcher, off the main thread. lifecycleScope
            // cancels it if the fragment's lifecycle is destroyed first.
            lifecycleScope.launch(Dispatchers.IO) {
                prefs.balancesFilterMode().put(BalanceFilterMode.OWING)
            }
        }

        override fun onChangeBalanceFilterModeNone() {
            lifecycleScope.launch(Dispatchers.IO) {
                // Clearing the owe filter stores OWING_AND_OWED, not an empty mode.
                prefs.balancesFilterMode().put(BalanceFilterMode.OWING_AND_OWED)
            }
        }
    }

    /**
     * Hosting activity must be DashboardActivity: requireActivity() throws when detached, and the
     * cast throws when hosted elsewhere.
     */
    private fun getNavigationRequestHandler(): NavigationRequestHandler = (requireActivity() as DashboardActivity).navigationRequestHandler
    private fun getNavigator(): NavigationRequestHandler.Navigator = (requireActivity() as DashboardActivity)

    /**
     * A null list gives 0 rows. A friend with exactly one repayment also gets 0 rows. Anything
     * else is capped at 3, e.g. 5 repayments -> 3 rows, 2 repayments -> 2 rows.
     */
    private fun getNumberOfRepaymentRowsToAdd(balances: List<Balance>?, balanceEntityType: BalanceEntityType): Int {
        balances ?: return 0

        val numOfRepayments = balances.size
        return when {
            balanceEntityType == BalanceEntityType.FRIENDS && numOfRepayments == 1 -> 0
            else -> numOfRepayments.coerceAtMost(3)
        }
    }

    private fun getOrSetBalanceValueFromBalanceEntity(balanceEntity: BalanceEntity, view: TextView?): String? {
        val userId = dataManager.currentUser?.id
        val hasBalance = balanceEntity.hasAValidBalance(userId)
        val balance = balanceEntity.getBalanceAmount(userId)
        val currencyCode = balanceEntity.getBalanceCurrencyCode(userId)

        // A trailing "*" marks an entity with balances in more than one currency, e.g. "$12.00*".
        val stringFormat = if (balanceEntity.hasBalancesInMultipleCurrencies(userId)) "%s*" else "%s"

        // An invalid or exactly zero balance hides the view and returns null. A valid non-zero
        // balance is expected to have a currency code, or the !! throws.
        if (hasBalance && balance != 0.0) {
            val balanceValue = String.format(stringFormat, UIUtilities.currencyDisplayString(balance, currencyCode!!))
            if (view != null) {
                view.visibility = View.VISIBLE
                setText(balanceValue, view)

                // The sign picks the colour. Positive uses the positive-balance colour, and
                // anything below zero uses the negative one.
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

    private fun mapSections(sectionModels: List<BalancesSectionModel>): List<SectionedRecyclerViewAdapter.Section> {
        return sectionModels.map {
            when (it) {
                is BalancesSectionModel.GroupBalances -> GroupBalancesSection(it)
                is BalancesSectionModel.FriendshipBalances -> FriendshipBalancesSection(it)
                is BalancesSectionModel.AddButton -> AddButtonSection(it)
                is BalancesSectionModel.CurrentUserBalanceHeader -> CurrentUserBalanceHeaderSection(it, dataManager, onChangeBalanceFilterModeListener)
                is BalancesSectionModel.PromotionModules -> {
                    // The configurator must be attached before the section is built, so promotion
                    // navigation goes through the dashboard's handler and navigator. Events are
                    // tagged with the view model's fromScreen.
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

    private fun searchAction() {
        // The tap is logged before access is requested, so it is recorded whatever accessFeature
        // decides.
        balancesViewModel.logEvent(TrackingEvent("Pro: search tapped"))
        featureAdViewModel.accessFeature("search")
    }

    private fun setBalanceDetailDescriptionFromBalanceEntity(balanceEntity: BalanceEntity, view: TextView?, layout: LinearLayout?) {
        // Unlike the other helpers, which use a nullable user id, this requires a current user.
        val remainingBalances = balanceEntity.getRepaymentsWithPerson(dataManager.requireCurrentUser())
        val balanceEntityType = when(balanceEntity.relationship) {
            is BalanceEntity.Relationship.FriendshipBacked -> BalanceEntityType.FRIENDS
            else -> BalanceEntityType.GROUPS
        }
        val rowsToAdd = getNumberOfRepaymentRowsToAdd(remainingBalances, balanceEntityType)

        if (rowsToAdd > 0) {
            view?.visibility = View.VISIBLE

            var balanceDescription: CharSequence = ""

            for (i in 0 until rowsToAdd) {
                // If this is the last balance to add, and its not explicitly the only balance, add the other balance information
                if (i == rowsToAdd - 1 && remainingBalances.size > rowsToAdd) {
                    var remainingAmount = remainingBalances.size - rowsToAdd

                    // count the row that this summary takes the place of
                    remainingAmount += 1
                    val plusNText = String.format(getString(com.Zenrilor.ZenrilorMobile.R.string.plus_N_other_balances), remainingAmount.toString())
                    if (balanceEntityType == BalanceEntityType.GROUPS) {
                        balanceDescription = styleUtils.concat(balanceDescription, "\n", plusNText)
                    } else {
                        // For friendship entities each row is added to the layout, so callers must
                        // pass a non-null layout whenever rows are added.
                        addBalanceDetailBranch(plusNText, layout!!, false)
                    }
                } else {
                    val balance = getBalanceDetailFromRepayment(remainingBalances[i], balanceEntityType)

                    if (balanceEntityType == BalanceEntityType.GROUPS) {
                        // The newline goes only between rows, so the text never starts with a
                        // blank line.
                        if (i != 0) balanceDescription = styleUtils.concat(balanceDescription, "\n")
                        balanceDescription = styleUtils.concat(balanceDescription, balance)
                    } else {
                        // The flag is true for every row except the last one.
                        addBalanceDetailBranch(balance, layout!!, i < (rowsToAdd - 1))
                    }
                }
            }

            // For friendship entities balanceDescription stays empty, so a non-null view gets
            // empty text here.
            if (view != null) {
                setText(balanceDescription, view)
            }
        } else {
            view?.visibility = View.GONE
        }
    }

    private fun setFriendBalanceDetailFromBalanceEntity(friendBalancesEntity: BalanceEntity, view: TextView) {
        val userId = dataManager.currentUser?.id
        val hasBalance = friendBalancesEntity.hasAValidBalance(userId)
        val balance = friendBalancesEntity.getBalanceAmount(userId)

        // A valid balance of exactly 0 matches neither branch and hides the view, same as an
        // invalid balance.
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

    private fun setGroupBalanceDetailFromBalanceEntity(groupBalanceEntity: BalanceEntity, view: TextView, balanceValue: String) {
        val userId = dataManager.currentUser?.id
        val hasBalance = groupBalanceEntity.hasAValidBalance(userId)
        val balance = groupBalanceEntity.getBalanceAmount(userId)

        // Same sign rules as the friend detail, but with the bold colours and the formatted
        // balanceValue appended after the label.
        if (hasBalance && balance > 0) {
            view.setTextColor(MaterialColors.getColor(view, com.Zenrilor.ZenrilorMobile.R.attr.textColorPositiveBalanceBold))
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

    private fun setSettledUpDetailFromBalanceEntity(balanceEntity: BalanceEntity, view: TextView) {
        val userId = dataManager.currentUser?.id
        val hasBalance = balanceEntity.hasAValidBalance(userId)
        val balance = balanceEntity.getBalanceAmount(userId)

        // This is the complement of the balance views: the settled-up text shows only when there
        // is no valid non-zero balance.
        if (hasBalance && balance != 0.0) {
            view.visibility = View.GONE
        } else {
            when(val relationship = balanceEntity.relationship) {
                is BalanceEntity.Relationship.FriendshipBacked -> {
                    // If both are settled up, check if they have expenses -- if they do say "settled up", otherwise
                    // say "no expenses"
                    val friendshipId = relationship.friendship.id
                    // Settled up with no expenses reads "no expenses". Settled up with expenses
                    // reads "settled up".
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
            // Shown only after the text is chosen, for both friendship and group relationships.
            view.visibility = View.VISIBLE
        }
    }
}
