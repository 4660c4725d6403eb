/*
 * Shows the wallet card setup "learn more" screen inside a modal gradient theme, and can create
 * the card account before the user moves on. When the "wallet_cards" ad feature supplies an
 * explainer screen, the content is built from that config's header and bullet items, with either
 * one button or a primary and secondary pair. Otherwise the screen shows the built-in layout.
 * Activation either creates a virtual card account through ModernCoreApi, saves it and refreshes
 * metadata, or just steps forward. Dismissal logs an event and steps backward. Both directions go
 * through the onboarding view model, which is found by walking up the parent fragments.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.onboarding

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MenuProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.WalletCard
import com.Zenrilor.ZenrilorMobile.data.WalletCardAccount
import com.Zenrilor.ZenrilorMobile.databinding.CardsExplainerScreenBulletContentItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.CardsExplainerScreenHeaderContentItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.FragmentZenrilorWalletCardsSetupLearnMoreScreenLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.cards.data.ExplainerScreenBulletContentItem
import com.Zenrilor.ZenrilorMobile.features.cards.data.ExplainerScreenHeaderContentItem
import com.Zenrilor.ZenrilorMobile.features.cards.data.ZenrilorWalletCardExplainerScreen
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetupLearnMoreNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.present
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Bound to ZenrilorWalletCardSetupLearnMoreNavigationKey, so presenting that key opens this
 * screen; the key's createCard flag later decides whether activation creates an account.
 */
@NavigationDestination(ZenrilorWalletCardSetupLearnMoreNavigationKey::class)
class ZenrilorWalletCardSetupLearnMoreScreen : BaseNavigationFragment(), MenuProvider {
    /**
     * Close requests on the handle are routed to onBackPressedAction, so the dismissal is logged
     * and the onboarding flow steps backward instead of this fragment closing on its own.
     */
    private val navigation: TypedNavigationHandle<ZenrilorWalletCardSetupLearnMoreNavigationKey> by navigationHandle {
        onCloseRequested { onBackPressedAction() }
    }
    /**
     * Assigned in onCreateView; the menu callbacks and createVirtualCard read it, so they rely on
     * the view already existing.
     */
    private lateinit var binding: FragmentZenrilorWalletCardsSetupLearnMoreScreenLayoutBinding
    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var eventTracking: EventTracking
    @Inject lateinit var featureAvailability: FeatureAvailability
    @Inject lateinit var modernCoreApi: ModernCoreApi

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here, before onCreateView and onViewCreated, so the injected fields below
        // are ready by the time the view is set up.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflater is cloned with a themed context so that only this layout picks up the modal
        // gradient status bar theme, without changing the activity theme.
        binding = FragmentZenrilorWalletCardsSetupLearnMoreScreenLayoutBinding.inflate(
            inflater.cloneInContext(
            ContextThemeWrapper(
                inflater.context,
                R.style.Theme_Zenrilor_Modal_Gradient_StatusBar)
            ),
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passing this fragment as the menu provider is what routes the toolbar menu to
        // onCreateMenu and onMenuItemSelected.
        setupFragmentWithMenuProvider(
            navigationAction = { onBackPressedAction() },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = this
        )

        with(binding.toolbar.toolbar) {
            // The colour is resolved from the toolbar's own context, which carries the modal
            // gradient theme applied at inflation.
            setBackgroundColor(MaterialColors.getColor(binding.toolbar.toolbar, R.attr.colorGradientModalToolbar))
        }
        with(binding) {
            // explainerScreen is a getter that queries featureAvailability again on every access;
            // this branch decides whether server-driven or built-in content is shown.
            if (explainerScreen == null) {
                // No server-provided explainer: show the built-in content
                with(StyleUtils(requireContext())) {
                    // The ad feature's disclosure text takes precedence; when the feature or its
                    // disclosure is null, the bundled terms string is used.
                    accountSetupTerms.text = builder(
                        featureAvailability.getAdFeature(
                            "wallet_cards"
                        )?.zenrilorPayDisclosure ?:
                        getString(R.string.cards_account_setup_terms_text_v1),
                        true
                    )
                        .commit()
                }
                // A link movement method is needed for links inside the styled disclosure text to
                // respond to taps.
                accountSetupTerms.movementMethod = LinkMovementMethod()
                activateButton.setOnClickListenerWithThrottle {
                    eventTracking.logEvent(TrackingEvent("Cards: learn more activate tapped").also {
                        it.fromScreen = fromScreen
                        explainerScreen?.screenVersion?.let { screenVersion ->
                            it.method = screenVersion
                        }
                    }
                    )
                    activateAction()
                }
                // The built-in content always uses the single-button layout, with the server
                // container and the overlay hidden.
                serverControlledContentLayout.visibility = View.GONE
                hardCodedContentLayout.visibility = View.VISIBLE
                primaryActionButtonOnlyLayout.visibility = View.VISIBLE
                primaryAndSecondaryActionButtonsLayout.visibility = View.GONE
                overlayView.visibility = View.GONE
            } else {
                // The container is emptied first, so it holds exactly one view per recognised
                // content item, in the config's order.
                serverControlledContentLayout.removeAllViews()
                // Items whose type is neither "header" nor "bullet" fall through the when and are
                // skipped without producing a view.
                explainerScreen?.let { screen ->
                    screen.contentItems.forEachIndexed { index, contentItem ->
                        when (contentItem.type) {
                            "header" -> {
                                CardsExplainerScreenHeaderContentItemLayoutBinding.inflate(
                                    layoutInflater,
                                    null,
                                    false
                                ).apply {
                                    // An item typed "header" must be an
                                    // ExplainerScreenHeaderContentItem; any other class throws
                                    // ClassCastException at this cast.
                                    content.text = (contentItem as ExplainerScreenHeaderContentItem).content
                                    val params = LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                                        // The first item gets no top margin, and every later
                                        // header gets 20dp above and 24dp below. For example, a
                                        // header at index 0 has top 0, while a header at index 3
                                        // has top 20dp.
                                        setMargins(
                                            0,
                                            if (index == 0) 0 else 20f.getDPValue(requireContext()),
                                            0,
                                            24f.getDPValue(requireContext())
                                        )
                                    }
                                    content.layoutParams = params
                                    serverControlledContentLayout.addView(root)
                                }
                            }
                            "bullet" -> {
                                CardsExplainerScreenBulletContentItemLayoutBinding.inflate(
                                    layoutInflater,
                                    null,
                                    false
                                ).apply {
                                    // As with headers, the "bullet" type string is trusted to
                                    // match the item's class.
                                    val bulletItem = contentItem as ExplainerScreenBulletContentItem
                                    val asset = bulletItem.asset
                                    // The image is loaded only when an asset exists, and the icon
                                    // is hidden otherwise, so text-only bullets take up no icon
                                    // space.
                                    if (asset != null) {
                                        icon.setImageURI(asset.getSourceForView(icon), null)
                                    }
                                    icon.visibility = if (asset != null) View.VISIBLE else View.GONE
                                    content.text = with(StyleUtils(requireContext())) {
                                        builder(
                                            bulletItem.text,
                                            true
                                        )
                                            .commit()
                                    }
                                    content.movementMethod = LinkMovementMethod.getInstance()
                                    val params = ConstraintLayout.LayoutParams(
                                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                                        ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                                        // Each bullet adds a 20dp bottom margin, which spaces it
                                        // from the next item.
                                        setMargins(0, 0, 0, 20f.getDPValue(requireContext()))
                                    }
                                    bulletItemLayout.layoutParams = params
                                    serverControlledContentLayout.addView(root)
                                }
                            }
                        }
                    }
                    // A null or blank secondary title selects the single-button layout; any other
                    // text selects the two-button layout, whose disclosure goes into terms instead
                    // of accountSetupTerms.
                    if (screen.secondaryButtonTitle.isNullOrBlank()) {
                        with(StyleUtils(requireContext())) {
                            accountSetupTerms.text = builder(screen.disclosure, true).commit()
                        }
                        accountSetupTerms.movementMethod = LinkMovementMethod.getInstance()
                        activateButton.text = screen.buttonTitle
                        // The tap event carries the button title as messageStatus and the screen
                        // version as method, then runs the same activateAction as the built-in
                        // screen.
                        activateButton.setOnClickListenerWithThrottle {
                            eventTracking.logEvent(TrackingEvent("Cards: primary button tapped").also {
                                it.fromScreen = fromScreen
                                explainerScreen?.screenVersion?.let { screen -> it.method = screen }
                                it.messageStatus = screen.buttonTitle
                            })
                            activateAction()
                        }
                        primaryActionButtonOnlyLayout.visibility = View.VISIBLE
                        primaryAndSecondaryActionButtonsLayout.visibility = View.GONE
                        overlayView.visibility = View.GONE
                    }
                    else {
                        with(StyleUtils(requireContext())) {
                            terms.text = builder(screen.disclosure, true).commit()
                        }
                        terms.movementMethod = LinkMovementMethod.getInstance()
                        primaryActionButton.text = screen.buttonTitle
                        // The primary button in the two-button layout behaves like the single
                        // button: it logs the event and then runs activateAction.
                        primaryActionButton.setOnClickListenerWithThrottle {
                            eventTracking.logEvent(TrackingEvent("Cards: primary button tapped").also {
                                it.fromScreen = fromScreen
                                explainerScreen?.screenVersion?.let { screen -> it.method = screen }
                                it.messageStatus = screen.buttonTitle
                            })
                            activateAction()
                        }
                        secondaryActionButton.text = screen.secondaryButtonTitle
                        // The secondary button logs its own title and closes the navigation handle
                        // rather than moving the onboarding flow.
                        secondaryActionButton.setOnClickListenerWithThrottle {
                            eventTracking.logEvent(TrackingEvent("Cards: secondary button tapped").also {
                                it.fromScreen = fromScreen
                                explainerScreen?.screenVersion?.let { screen -> it.method = screen }
                                it.messageStatus = screen.secondaryButtonTitle
                            })
                            navigation.close()
                        }
                        primaryActionButtonOnlyLayout.visibility = View.GONE
                        // The overlay is shown only together with the two-button layout.
                        overlayView.visibility = View.VISIBLE
                        primaryAndSecondaryActionButtonsLayout.visibility = View.VISIBLE
                    }
                }
                // Set after either button branch, so server-driven content always replaces the
                // hard-coded layout.
                serverControlledContentLayout.visibility = View.VISIBLE
                hardCodedContentLayout.visibility = View.GONE
            }
        }
    }

    /**
     * The close icon is drawn at 24dp with 4dp padding and tinted with colorOnBackground, resolved
     * from the themed root view.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.close_menu, menu)
        with(menu.findItem(R.id.closeAction)) {
            icon = IconicsDrawable(requireContext()).apply {
                icon = GoogleMaterial.Icon.gmd_close
                colorInt = MaterialColors.getColor(binding.root, R.attr.colorOnBackground)
                sizeDp = 24
                paddingDp = 4
            }
        }
    }

    /**
     * The close item does the same as back and consumes the event; any other item returns false so
     * it can be handled elsewhere.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.closeAction -> {
                onBackPressedAction()
                return true
            }
            else -> false
        }
    }

    /**
     * The getter steps up parentFragment until it reaches a ZenrilorWalletCardOnboardingFragment,
     * for example two steps when this screen sits inside a host fragment nested in onboarding.
     * With no such ancestor, it falls back to the activity-scoped view model.
     */
    private val onboardingViewModel: ZenrilorWalletCardOnboardingFragment.ZenrilorWalletCardOnboardingViewModel
        get() {
            var parent = parentFragment
            while (parent != null && parent !is ZenrilorWalletCardOnboardingFragment) {
                parent = parent.parentFragment
            }
            return (parent as? ZenrilorWalletCardOnboardingFragment)?.viewModel
                ?: ViewModelProvider(requireActivity()).get(ZenrilorWalletCardOnboardingFragment.ZenrilorWalletCardOnboardingViewModel::class.java)
        }
    /**
     * The value is re-read on every access and is null when the feature provides no explainer
     * screen; fromScreen, dismissEventName and the click handlers all depend on it.
     */
    private val explainerScreen: ZenrilorWalletCardExplainerScreen?
        get() = featureAvailability.getAdFeature("wallet_cards").walletCardExplainerScreen
    /**
     * With an explainer whose type is "x", the result is "explainer_screen_x"; without an
     * explainer, it is "cards_learn_more".
     */
    private val fromScreen: String
        get() {
            return if (explainerScreen != null) "explainer_screen_${explainerScreen?.type}"
            else "cards_learn_more"
        }
    private val dismissEventName: String
        get() {
            return if (explainerScreen != null) "Cards: screen dismissed"
            else "Cards: learn more dismissed"
        }
    /**
     * The dismissal event is logged before navigating backward, so it records the screen that was
     * showing.
     */
    private fun onBackPressedAction() {
        eventTracking.logEvent(TrackingEvent(dismissEventName).also {
            it.fromScreen = fromScreen
            explainerScreen?.screenVersion?.let { screenVersion -> it.method = screenVersion }
        }
        )
        onboardingViewModel.navigateBackward()
    }

    /**
     * An account is created only when the navigation key asks for it and no account is cached yet;
     * in every other case the flow simply moves forward.
     */
    private fun activateAction() {
        if (navigation.key.createCard && dataManager.walletCardAccount == null) {
            createVirtualCard()
        } else {
            onboardingViewModel.navigateForward()
        }
    }

    private fun createVirtualCard() {
        // The call runs in the fragment's lifecycle scope, and every response branch removes the
        // loading view before presenting an error or navigating.
        lifecycleScope.launch {
            // The loading view is tied to viewLifecycleOwner and added with a delay, so a fast
            // response may finish without it ever appearing.
            val creatingLoading = LoadingView.addLoadingViewToScreenWithDelay(
                viewLifecycleOwner,
                binding.walletCardsLearnMoreLayout,
                getString(R.string.creating_loading_text)
            )
            when (val response = modernCoreApi.createZenrilorWalletCardAccount()) {
                is ModernCoreApi.ApiResponse.Success -> {
                    creatingLoading.removeFromScreen()
                    // A success response with no "data" entry is treated as an error.
                    if (response.responseData["data"] == null) {
                        navigation.present(ShowErrorNavigationKey())
                    } else {
                        // "data" must be a list of WalletCardAccount, and only its first element
                        // is used. The included cards are cast with as?, so a missing or
                        // differently typed "included" passes null to saveWalletCards.
                        @Suppress("UNCHECKED_CAST")
                        (response.responseData["data"] as ArrayList<WalletCardAccount>).firstOrNull()?.let { account ->
                            @Suppress("UNCHECKED_CAST")
                            dataManager.saveWalletCards(response.responseData["included"] as? ArrayList<WalletCard>)
                            dataManager.saveWalletCardAccount(account)
                            // The metadata refresh is awaited before navigating forward; its
                            // failures are ignored, so navigation goes ahead either way.
                            refreshMetadata()
                            onboardingViewModel.navigateForward()
                        } ?: kotlin.run {
                            navigation.present(ShowErrorNavigationKey())
                        }
                    }
                }
                is ModernCoreApi.ApiResponse.Failure -> {
                    creatingLoading.removeFromScreen()
                    // API failures present the error's own navigation key, unlike the other error
                    // paths, which show the generic ShowErrorNavigationKey.
                    navigation.present(response.error.asErrorNavigationKey)
                }
                is ModernCoreApi.ApiResponse.Precondition -> {
                    creatingLoading.removeFromScreen()
                    navigation.present(ShowErrorNavigationKey())
                }
            }
        }
    }
    /**
     * Metadata is saved only when the response contains a "metadata" key; failure and precondition
     * responses leave the stored metadata unchanged and raise nothing to the caller.
     */
    private suspend fun refreshMetadata() {
        when (val response = modernCoreApi.getMetadata()) {
            is ModernCoreApi.ApiResponse.Success -> {
                if (response.responseData.containsKey("metadata")) {
                    @Suppress("UNCHECKED_CAST")
                    dataManager.saveMetadata(response.responseData["metadata"] as HashMap<String, Any>)
                }
            }
            is ModernCoreApi.ApiResponse.Failure -> { }
            is ModernCoreApi.ApiResponse.Precondition -> { }
        }
    }
}
