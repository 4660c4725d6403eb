/*
 * Hosts the account tab: a recycler view of account sections, a toolbar that shows either a wallet
 * balance button or an upgrade-to-pro banner, and search and upgrade menu items. Dependencies are
 * injected in onCreate. The lazy view model delegates read those injected fields when first
 * accessed, which happens in onViewCreated and the menu callbacks. onViewCreated wires the avatar
 * helper child, the action and loading collectors, and the LiveData observers. Search and upgrade
 * requests go through featureAdViewModel, and navigation happens only when its observed result
 * grants access.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.databinding.FragmentAccountTabLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.account.AccountViewModel
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.features.shared.AccountNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.RootSearchNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.embedOrRetrieveChildFragment
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.navigationHandle
import dev.enro.core.push
import dev.enro.viewmodel.enroViewModels
import javax.inject.Inject
import kotlinx.coroutines.launch

@NavigationDestination(key = AccountNavigationKey::class)
class AccountFragment : BaseNavigationFragment(), AvatarImageHelperFragment.AvatarImageHandler, MenuProvider, HalfSheetContext {

    // region dependencies

    @Inject
    lateinit var prefs: Prefs_

    /**
     * Read only inside the viewModel delegate's factory, so it is first needed when viewModel is
     * first accessed rather than at construction.
     */
    @Inject
    lateinit var accountViewModelFactory: AccountViewModel.Factory

    @Inject
    lateinit var fundingSourceRepository: FundingSourceRepository

    /**
     * Shared by the wallet button and feature ad view model factories, the menu visibility check
     * and the toolbar upgrade banner, which all use the same "pro_root_screen_ad" ad.
     */
    @Inject
    lateinit var featureAvailability: FeatureAvailability

    @Inject
    lateinit var onboardingTrackingContext: OnboardingTrackingContext

    // endregion

    // region navigation/lifecycle

    val navigation: TypedNavigationHandle<AccountNavigationKey> by navigationHandle()
    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentAccountTabLayoutBinding
    /**
     * Assigned in onViewCreated; the UpdateAvatar action handler depends on it being set by then.
     */
    private lateinit var avatarImageHelperFragment: AvatarImageHelperFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run after super and before any view model delegate is read, because the delegate
        // factories dereference the lateinit fields injected here.
        Injector.get().inject(this)
    }

    // endregion

    // region tracking and pro upgrade

    override val trackingScreen: String get() = "settings"

    /**
     * Used by both the toolbar banner click and the upgrade menu item, so both paths request the
     * same feature key.
     */
    private fun upgradeToPro() {
        featureAdViewModel.accessFeature("pro_root_screen_ad")
    }

    // endregion

    // region viewModels

    private val viewModel: AccountViewModel by enroViewModels(factoryProducer = {
        createWithFactory { accountViewModelFactory.create(it) }
    })

    /**
     * Scoped to the hosting activity, so the factory runs only if the activity has no instance yet
     * and the same instance survives recreation of this fragment's view.
     */
    private val walletButtonViewModel: DashboardActivity.DashboardWalletButtonViewModel by activityViewModels {
        createWithFactory {
            DashboardActivity.DashboardWalletButtonViewModel(it, featureAvailability, fundingSourceRepository, prefs)
        }
    }

    /**
     * Access requests made here are answered through featureAdResult, which onViewCreated
     * observes.
     */
    private val featureAdViewModel: FeatureAdViewModel by enroViewModels(factoryProducer = {
        createWithFactory { FeatureAdViewModel(it, featureAvailability) }
    })

    // endregion

    // region cell actions

    private fun homeAction() {
        viewModel.logEvent(TrackingEvent("Nav: home tapped"))
        (requireActivity() as DashboardActivity).returnHome()
    }

    /**
     * Does not navigate by itself; the push to search happens only when featureAdResult later
     * grants access for the feature named "search".
     */
    private fun searchAction() {
        viewModel.logEvent(TrackingEvent("Pro: search tapped"))
        featureAdViewModel.accessFeature("search")
    }

    private fun upgradeToProAction() {
        viewModel.logEvent(TrackingEvent("Pro: diamond tapped"))
        upgradeToPro()
    }

    // endregion

    // region avatar

    override fun handleImageUri(imageUri: Uri?) {
        // A null URI means the avatar should be removed; a non-null one is uploaded with the
        // activity passed as context.
        if (imageUri != null) {
            requireActivity().run {
                viewModel.uploadUserAvatar(imageUri, this)
            }
        } else {
            viewModel.removeAvatar()
        }
    }

    // endregion

    // region onCreateView

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, because the fragment framework adds the
        // returned root itself.
        binding = FragmentAccountTabLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    // endregion

    // region menu

    override fun onPrepareMenu(menu: Menu) {
        super.onPrepareMenu(menu)

        // True only when the ad is visible and a wallet configuration exists. For example, a
        // visible ad with a null configuration gives false, so search is shown and upgrade hidden
        // while the toolbar banner offers the upgrade instead.
        val isFeatureAvailable = with(featureAvailability) {
            getAdFeature("pro_root_screen_ad").visible && walletButtonViewModel.walletButtonConfiguration.value != null
        }

        // The item is looked up without a null check, so the inflated menu must contain both ids.
        menu.findItem(R.id.searchAction).isVisible = !isFeatureAvailable
        menu.findItem(R.id.upgradeAction).isVisible = isFeatureAvailable
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.account_tab_menu, menu)

        // The icon is tinted with the theme's colorOnSurface so it matches the toolbar content
        // colour.
        menu.findItem(R.id.searchAction)?.icon = IconicsDrawable(requireContext(), GoogleMaterial.Icon.gmd_search).apply {
            paddingDp = 3
            sizeDp = 24
            colorInt = MaterialColors.getColor(requireContext(), R.attr.colorOnSurface, "")
        }

        // Applies visibility right after inflation instead of waiting for the next prepare pass.
        onPrepareMenu(menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Returning false for other ids leaves them to other menu handlers.
        return when (menuItem.itemId) {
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

    // endregion

    // region onViewCreated

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers this fragment as the toolbar's menu provider, which drives onCreateMenu,
        // onPrepareMenu and onMenuItemSelected.
        setupFragmentWithMenuProvider("", null, toolbarId = R.id.toolbar, showBottomBar = true, menuProvider = this)

        // The tag identifies the child so it can be retrieved instead of embedded again; the
        // lambda supplies a fresh instance.
        avatarImageHelperFragment = embedOrRetrieveChildFragment(
            binding.root.id,
            AvatarImageHelperFragment.AvatarImageHelperNavigationKey("Nav", "account_root"),
            "avatarImageHelperFragment"
        ) {
            AvatarImageHelperFragment()
        }

        // event handlers

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is resumed. It is cancelled on pause and
            // restarted on resume, so actions are never handled while the screen is paused.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.userAction.collect {
                    // Each collected action is handled inside markUserActionHandled, and the when
                    // covers both Action cases.
                    viewModel.markUserActionHandled(it) { userAction ->
                        when (userAction) {
                            AccountViewModel.Action.UpdateAvatar -> {
                                // A missing preference counts as no custom picture, so the picker
                                // is told there is nothing to remove.
                                val hasCustomPicture = prefs.hasCustomPicture().getOr(false)
                                avatarImageHelperFragment.showAvatarPicker(hasCustomPicture)
                            }
                            AccountViewModel.Action.None -> {
                                // no-op
                            }
                        }
                    }
                }
            }
        }

        // loading overlay

        viewLifecycleOwner.lifecycleScope.launch {
            // This is kept outside the repeat block, so the view added before a pause is still
            // known when collection restarts on resume.
            var loadingView: LoadingView? = null
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.loadingString.collect {
                    // A text value updates the existing overlay or, if none exists, adds one with
                    // a delay. Null removes it. For example, "Saving" adds the view, "Uploading"
                    // only changes its text, and null clears it.
                    if (it != null) {
                        loadingView?.setLoadingText(it)
                                ?: run {
                                    loadingView = LoadingView.addLoadingViewToScreenWithDelay(
                                            viewLifecycleOwner,
                                            binding.root,
                                            it
                                    )
                                }
                    } else {
                        // The reference is replaced with removeFromScreen's result; with no
                        // overlay present it stays null.
                        loadingView = loadingView?.removeFromScreen()
                    }
                }
            }
        }

        // setup adapter for sections

        val adapter = SectionedRecyclerViewAdapter(false, true)
        // Sections are bound to the view lifecycle, so their updates stop when the view is
        // destroyed.
        adapter.setSections(viewModel.buildAutoUpdatingSections(viewLifecycleOwner))
        binding.accountRecyclerView.adapter = adapter

        // setup views for wallet button

        walletButtonViewModel.walletButtonConfiguration.observe(viewLifecycleOwner) { configuration ->
            binding.toolbar.root.invalidateMenu()
            // The menu was invalidated just above so onPrepareMenu re-runs with this
            // configuration. A null configuration hides the wallet button and falls back to the
            // pro banner.
            if (configuration == null) {
                binding.toolbar.walletBalanceLayout.visibility = View.GONE

                featureAvailability.getAdFeature("pro_root_screen_ad").let { ad ->
                    binding.toolbar.upgradeToProLayout.visibility = if (ad.visible) View.VISIBLE else View.GONE
                    binding.toolbar.upgradeText.setText(ad.proRootScreenAdLabel)
                    // Throttled so rapid taps do not fire repeated upgrade requests.
                    binding.toolbar.upgradeToProLayout.setOnClickListenerWithThrottle {
                        viewModel.logEvent(TrackingEvent("Pro: upgrade tapped"))
                        upgradeToPro()
                    }
                }
            } else {
                binding.toolbar.upgradeToProLayout.visibility = View.GONE

                // The callback reads walletButtonTrackingState each time it runs, so logged events
                // carry the state current at the moment of the click.
                val clickListener = configuration.buildClickListener(navigation, featureAvailability, prefs) { eventName, messageStatus ->
                    viewModel.logEvent(onboardingTrackingContext.buildEvent(BankingProduct.TYPE_P2P, eventName)
                                               .setState(walletButtonViewModel.walletButtonTrackingState)
                                               .setMessageStatus(messageStatus))
                }

                binding.toolbar.walletBalanceIcon.setImageResource(configuration.imageResource)
                binding.toolbar.walletBalanceLayout.setOnClickListener(clickListener)
                // The configuration sets up the amount view's contents itself.
                configuration.configureBalanceAmountView(binding.toolbar.walletBalanceAmount)

                binding.toolbar.walletBalanceLayout.visibility = View.VISIBLE
            }
        }

        featureAdViewModel.featureAdResult.observe(viewLifecycleOwner) {
            // Results without access are ignored here; only granted results are processed.
            if (it.hasAccess) {
                featureAdViewModel.processFeatureResult(it) { featureName ->
                    launchWhenResumed {
                        // Only "search" leads to navigation here; other granted features, such as
                        // the pro ad key, push nothing from this callback.
                        if (featureName == "search") {
                            navigation.push(RootSearchNavigationKey())
                        }
                    }
                }
            }
        }
    }

    // endregion
}
