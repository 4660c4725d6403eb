/*
 * Shows one expense, chosen by its navigation key, in a toolbar screen whose body is a sectioned
 * list. The factory is injected in onCreate, before the lazily built SettleAllBalancesViewModel
 * reads the key's group, friendship and expense ids. The view model is then used in onViewCreated
 * and onResume. onViewCreated sets up the toolbar menu and collects two view model flows into the
 * list's sections, then invalidates the menu so edit, delete and restore reflect the latest state.
 * onResume asks the view model to load the expense again, and taps from the sections return here
 * through the two ActionListener interfaces.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.SabExpenseDetailsScreenLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.FriendshipDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SABExpenseDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NotificationActionType
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter.Section
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp

import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.push
import dev.enro.core.TypedNavigationHandle
import dev.enro.viewmodel.enroViewModels

import javax.inject.Inject

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

@NavigationDestination(SABExpenseDetailsNavigationKey::class)
class SABExpenseDetailScreen :
    BaseNavigationFragment(),
    MenuProvider,
    SABExpenseDetailsTopSection.ActionListener,
    SABExpenseDetailsBottomSection.ActionListener {
    /**
     * Filled by Injector in onCreate, so it is set before the viewModel delegate first calls
     * create on it.
     */
    @Inject
    lateinit var viewModelFactory: SettleAllBalancesViewModel.Factory
    private lateinit var binding: SabExpenseDetailsScreenLayoutBinding
    private val navigation: TypedNavigationHandle<SABExpenseDetailsNavigationKey> by navigationHandle()
    /**
     * Built on first access, passing the saved state plus the ids and tracking screen carried by
     * this screen's navigation key.
     */
    private val viewModel: SettleAllBalancesViewModel by enroViewModels {
        createWithFactory { savedState ->
            viewModelFactory.create(
                savedState,
                groupId = navigation.key.launchedFromGroupId,
                friendshipId = navigation.key.launchedFromFriendshipId,
                expenseId = navigation.key.expenseId,
                trackingScreen = navigation.key.fromScreen,
            )
        }
    }
    /**
     * Assigned only after the expense check in onViewCreated, so it stays uninitialized when the
     * screen closes early.
     */
    private lateinit var adapter: SectionedRecyclerViewAdapter
    /**
     * Kept across emissions so later data updates the same section in place; null until the first
     * combined emission arrives.
     */
    private var sabExpenseDetailsTopSection: SABExpenseDetailsTopSection? = null
    /**
     * Reused for both the loading and error states, switched by toggleErrorState.
     */
    private lateinit var sabExpenseBundleDetailsLoadingSection: ExpenseBundleDetailsLoadingSection
    private var notificationAction: NotificationActionType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything touches viewModel, since the view model's factory comes from
        // this injection.
        Injector.get().inject(this)
    }

    override fun onCreateMenu(
        menu: Menu,
        menuInflater: MenuInflater,
    ) {
        menuInflater.inflate(R.menu.sab_expense_details_menu, menu)
        // Called right after inflation so the icons, colors and visibility are set before the menu
        // is first shown.
        onPrepareMenu(menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = SabExpenseDetailsScreenLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onFriendButtonTapped(id: Long) {
        viewModel.logEvent(TrackingEvent("Nav: relationship chip tapped").setFriendId(id))

        // Pushes the friendship screen unless this screen was opened from that same friendship.
        // Launched from friendship 7: tapping 7 only logs the event, while tapping 9 pushes
        // friendship 9.
        if (navigation.key.launchedFromFriendshipId == null || navigation.key.launchedFromFriendshipId != id) {
            navigation.push(FriendshipDetailNavigationKey(id))
        }
    }

    override fun onGroupTapped(id: Long) {
        viewModel.onGroupTapped(id)
    }

    /**
     * Returns true only for the three expense actions, so any other item falls through to other
     * handlers.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
        when (menuItem.itemId) {
            R.id.deleteSabExpense -> {
                viewModel.performDeleteExpenseAction()
                true
            }
            R.id.editSabExpense -> {
                viewModel.performEditExpenseAction()
                true
            }
            R.id.restoreSabExpense -> {
                viewModel.performRestoreExpenseAction()
                true
            }
            else -> false
        }

    override fun onPrepareMenu(menu: Menu) {
        super.onPrepareMenu(menu)
        val editExpenseItem = menu.findItem(R.id.editSabExpense)
        // The color is looked up from the toolbar root view, so the toolbar's theme decides the
        // tint.
        editExpenseItem.icon =
            IconicsDrawable(requireContext()).apply {
                icon = OutlinedGoogleMaterial.Icon.gmo_create
                colorInt =
                    MaterialColors.getColor(
                        binding.toolbar.root,
                        R.attr.colorTertiaryBackground,
                    )
                sizeDp = 24
                paddingDp = 3
            }
        // A deleted expense hides edit and delete and shows only restore. A live expense shows
        // edit and delete and hides restore.
        editExpenseItem.isVisible = !viewModel.isExpenseDeleted

        val deleteExpenseItem = menu.findItem(R.id.deleteSabExpense)
        // A disabled delete stays visible and is only tinted with the tertiary background color,
        // which still lets its selection reach the view model.
        val disableDeleteAction = viewModel.shouldDisableDeleteAction
        val deleteExpenseColorAttrRes =
            if (disableDeleteAction) {
                R.attr.colorTertiaryBackground
            } else {
                R.attr.titleTextColor
            }
        deleteExpenseItem.icon =
            IconicsDrawable(requireContext()).apply {
                icon = OutlinedGoogleMaterial.Icon.gmo_delete_outline
                colorInt =
                    MaterialColors.getColor(
                        binding.toolbar.root,
                        deleteExpenseColorAttrRes,
                    )
                sizeDp = 24
                paddingDp = 3
            }
        deleteExpenseItem.isVisible = !viewModel.isExpenseDeleted

        val restoreExpenseItem = menu.findItem(R.id.restoreSabExpense)
        val disableRestoreAction = viewModel.shouldDisableRestoreAction
        val restoreExpenseColorAttrRes =
            if (disableRestoreAction) {
                R.attr.colorTertiaryBackground
            } else {
                R.attr.colorPrimaryDark
            }
        // Restore is a styled text title rather than an icon, and a disabled restore is shown in
        // the tertiary background color.
        restoreExpenseItem.title =
            StyleUtils(requireContext())
                .builder(R.string.restore)
                .colorAttr(restoreExpenseColorAttrRes)
                .commit()
        restoreExpenseItem.isVisible = viewModel.isExpenseDeleted
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the expense is reloaded when the user comes back from another
        // screen.
        viewModel.loadExpense()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        notificationAction = navigation.key.notificationAction

        // Created again with each view.
        sabExpenseBundleDetailsLoadingSection =
            ExpenseBundleDetailsLoadingSection(
                lifecycleOwner = viewLifecycleOwner,
                loadingText = getString(R.string.loading),
                errorText = getString(R.string.expense_bundle_details_loading_error_text),
                showError = false,
            )

        // The toolbar's navigation button hides the keyboard before closing, so no keyboard is
        // left open over the previous screen.
        setupFragmentWithMenuProvider(
            menuProvider = this,
            navigationAction = {
                UIUtilities.hideKeyboard(requireActivity())
                navigation.close()
            },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
        )

        // With no expense, closing is deferred until the fragment is resumed, and the return skips
        // building the adapter and collecting flows.
        if (viewModel.expense == null) {
            launchWhenResumed {
                navigation.close()
            }
            return
        }

        adapter = SectionedRecyclerViewAdapter()
        binding.sabExpenseDetails.adapter = adapter

        lifecycleScope.launch {
            // Collection starts each time the view reaches RESUMED and is cancelled when it drops
            // below, so updates are applied only while the screen is in front.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel
                    .expenseViewDataFlow
                    .combine(viewModel.expenseDetailsFlow) { expenseViewData, expenseDetails ->
                        expenseViewData to expenseDetails
                    }
                    .collect { (expenseViewData, details) ->
                        val sections = mutableListOf<Section>()

                        // The first emission creates the top section. Later emissions only push
                        // the new view data into it.
                        if (sabExpenseDetailsTopSection == null) {
                            sabExpenseDetailsTopSection =
                                SABExpenseDetailsTopSection(
                                    sabExpenseViewData = expenseViewData,
                                    actionListener = this@SABExpenseDetailScreen,
                                )
                        } else {
                            sabExpenseDetailsTopSection?.updateViewData(expenseViewData)
                        }
                        // Not null here, because the branch above has just set it.
                        sections.add(sabExpenseDetailsTopSection!!)

                        // When the user is not involved, the list holds only the top section.
                        if (expenseViewData.isCurrentUserInvolved) {
                            // The details below the top section are only shown when the current user is involved in the expense.
                            when (details) {
                                // Error and Loading show the same section instance; only its error
                                // flag differs.
                                ExpenseBundleDetails.ViewData.Error -> {
                                    sabExpenseBundleDetailsLoadingSection.toggleErrorState(showError = true)
                                    sections.add(sabExpenseBundleDetailsLoadingSection)
                                }
                                ExpenseBundleDetails.ViewData.Loading -> {
                                    sabExpenseBundleDetailsLoadingSection.toggleErrorState(showError = false)
                                    sections.add(sabExpenseBundleDetailsLoadingSection)
                                }
                                is ExpenseBundleDetails.ViewData.Loaded -> {
                                    sections.add(
                                        SABExpenseDetailsBottomSection(
                                            sectionTitle = details.headerLabel?.resolve(requireContext()),
                                            sabExpenseBundleDetailsViewData = details.details,
                                            actionListener = this@SABExpenseDetailScreen,
                                        ),
                                    )
                                }
                            }
                        }

                        // Replaces the whole section list at once, so sections dropped since the
                        // last emission disappear.
                        adapter.setSections(sections)
                        // Runs onPrepareMenu again so item visibility and tints follow the deleted
                        // and disable flags after each data change.
                        binding.toolbar.toolbar.invalidateMenu()
                    }
            }
        }
    }
}
