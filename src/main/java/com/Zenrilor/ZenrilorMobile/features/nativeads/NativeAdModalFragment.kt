/*
 * Shows a full-screen native ad modal built from a NativeModal, which the view model takes from
 * FeatureAvailability using the navigation key's feature key and keeps in saved state. onCreate
 * reports an impression, onCreateView applies the ad's theme to the inflater, and onViewCreated
 * either closes at once when there is no modal data or sets up the toolbar and calls setupViews.
 * setupViews builds the views, then collects the view type to switch between the main and benefits
 * screens. Button taps, the close menu and back presses end in closeWithResult, which returns a
 * Boolean paired with the feature key. Timer buttons feed exitAlertNotifiers, which decides
 * whether closing first asks for confirmation.
 */
package com.Zenrilor.ZenrilorMobile.features.nativeads

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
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
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.FragmentNativeAdModalLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.RainbowButtonBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.NativeAdModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.NativeAdPurchaseModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.resolveHomeDrawable
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.LoadableData
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequestHandler
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.RootTabKey
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.compatibleInstructionsForKeys
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.SavedStateFlow
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyNumberOrNull
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertySerializableOrNull
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.savedFlow
import com.Zenrilor.ZenrilorMobile.features.shared.views.DeterminateProgressButton
import com.Zenrilor.ZenrilorMobile.features.shared.views.InsetSide
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.AppLinkUtils
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.views.DashboardActivity
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.afollestad.materialdialogs.MaterialDialog
import com.facebook.drawee.drawable.ScalingUtils
import com.google.android.material.button.MaterialButton
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp

import dev.enro.annotations.NavigationDestination
import dev.enro.core.NavigationKey
import dev.enro.core.closeWithResult
import dev.enro.core.container.accept
import dev.enro.core.fragment.container.navigationContainer
import dev.enro.core.navigationContext
import dev.enro.core.navigationHandle
import dev.enro.core.parentContainer
import dev.enro.core.push
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels

import javax.inject.Inject

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

/**
 * Registered as the destination for NativeAdModalNavigationKey. It also acts as the MenuProvider
 * for the close action and as the Navigator that NavigationRequestHandler calls back into when an
 * applink button resolves to a navigation request.
 */
@NavigationDestination(NativeAdModalNavigationKey::class)
class NativeAdModalFragment :
    BaseNavigationFragment(), MenuProvider, NavigationRequestHandler.Navigator {

    /**
     * Which of the two screens is shown; it is parcelable so it can be stored through the saved
     * state handle.
     */
    @Parcelize
    enum class ModalView : Parcelable {
        /**
         * Header, asset, body, action buttons and disclosure; this is the default, and back on
         * this screen closes the modal.
         */
        MAIN_VIEW,
        /**
         * Shows only the benefits list; back on this screen returns to MAIN_VIEW instead of
         * closing.
         */
        BENEFITS_VIEW
    }

    /**
     * Keeps the modal's state in a SavedStateHandle: the current screen, the child index of the
     * benefits button added to the content layout, and the modal data. The default for the modal
     * data is read from FeatureAvailability for the given feature key.
     */
    class NativeAdModalViewModel(
        savedStateHandle: SavedStateHandle,
        val featureAvailability: FeatureAvailability,
        featureKey: String
    ) : ViewModel() {
        /**
         * Starts at MAIN_VIEW; setView writes here, and the collector in setupViews reacts through
         * viewType.
         */
        private val _viewType: SavedStateFlow<ModalView> by savedStateHandle.savedFlow(ModalView.MAIN_VIEW)

        val viewType: StateFlow<ModalView> = _viewType.stateFlow

        /**
         * Index within contentLayout at which setupViews last added the benefits button, or null
         * if none was added; a later setupViews uses it to remove that view before adding a new
         * one.
         */
        var benefitsButton: Int? by savedStateHandle.propertyNumberOrNull(null)

        /**
         * The default is looked up when the view model is constructed; null means the feature has
         * no modal, in which case onViewCreated closes straight away and setupViews does nothing.
         */
        val modalData: NativeModal? by savedStateHandle.propertySerializableOrNull(
            featureAvailability.getAdFeature(featureKey).modal
        )

        /**
         * The only way the screen changes; called by the benefits button and by back in the
         * benefits view.
         */
        fun setView(currentView: ModalView) {
            _viewType.value = currentView
        }
    }

    /**
     * Set in onCreateView, so reading it before then throws; each recreated view replaces it.
     */
    internal lateinit var binding: FragmentNativeAdModalLayoutBinding

    /**
     * The injected fields are filled by Injector in onCreate and must not be used before that call
     * has run.
     */
    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    /**
     * Used by createAdImpression to report impressions and their actions.
     */
    @Inject
    lateinit var modernCoreApi: ModernCoreApi

    /**
     * Handles navigation requests from applink buttons, using this fragment as its Navigator.
     */
    @Inject
    lateinit var navigationRequestHandler: NavigationRequestHandler

    /**
     * A close request from the navigation framework goes to onBackPressed, so it follows the same
     * screen-dependent rule as the toolbar.
     */
    private val navigation by navigationHandle<NativeAdModalNavigationKey> {
        onCloseRequested { onBackPressed() }
    }

    /**
     * The view model factory reads featureAvailability, so injection must come before the first
     * viewModel access below. An impression without an action is reported each time onCreate runs
     * with modal data present.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)
        if (viewModel.modalData != null) {
            createAdImpression()
        }
    }

    /**
     * Maps a timer button's index in actionButtons to whether its countdown is still running.
     * Example: timers at indices 0 and 2 with {0=false, 2=true} still make closing show the alert.
     */
    private var exitAlertNotifiers = hashMapOf<Int, Boolean>()
    /**
     * Built by the factory with the navigation key's adFeatureKey, which selects the modal data.
     */
    val viewModel by enroViewModels<NativeAdModalViewModel> {
        createWithFactory {
            NativeAdModalViewModel(it, featureAvailability, navigation.key.adFeatureKey)
        }
    }

    /**
     * True when at least one timer countdown is still running; false when there are no timer
     * buttons, because the map then stays empty.
     */
    private val showExitAlert get() = exitAlertNotifiers.filterValues { it }.isNotEmpty()

    /**
     * The same uuid is sent with every impression and set as the guid on every tracked event,
     * which ties them to one modal presentation.
     */
    private val uuid get() = navigation.key.uuid

    /**
     * The coroutine collecting viewType; it is started at the end of setupViews and cancelled at
     * its start, so only one collector updates the views.
     */
    private var job: Job? = null

    /**
     * Back in the benefits view returns to the main view; back in the main view goes through
     * closeAdModal, which may show the exit alert. Both cases are logged.
     */
    private fun onBackPressed() {
        logEvent(TrackingEvent("Native ad: back tapped"))
        return when (viewModel.viewType.value) {
            ModalView.MAIN_VIEW -> closeAdModal()
            ModalView.BENEFITS_VIEW -> viewModel.setView(ModalView.MAIN_VIEW)
        }
    }

    /**
     * The result pairs the outcome with the feature key. True is used for purchase, continue,
     * timer completion and missing data; false is used for closing and tab switches.
     */
    private fun closeWithResult(result: Boolean) {
        navigation.closeWithResult(result to navigation.key.adFeatureKey)
    }

    /**
     * Child container over adLayout that accepts only NativeAdPurchaseModalNavigationKey.
     */
    private val purchaseContainer by
    navigationContainer(
        containerId = R.id.adLayout,
        filter = accept { key<NativeAdPurchaseModalNavigationKey>() }
    )

    /**
     * A true result from the purchase modal closes this modal with true; a false result leaves it
     * open so the user can choose again.
     */
    private val purchaseResult by registerForNavigationResult<Boolean> {
        if (it) {
            closeWithResult(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The modal's theme style, or the app theme when there is none, wraps the inflater's
        // context, so the layout's themed attributes resolve against the ad's theme.
        val theme = viewModel.modalData?.getStyleForTheme() ?: R.style.Theme_Zenrilor
        binding = FragmentNativeAdModalLayoutBinding.inflate(
            inflater.cloneInContext(ContextThemeWrapper(inflater.context, theme)),
            container,
            false
        )
        return binding.root
    }

    /**
     * Inflates the close action. With modal data, its icon is replaced by a 24 dp close glyph with
     * 4 dp padding, tinted with the foreground colour for the current mode so it stays readable on
     * the ad's base colour.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.close_menu, menu)
        viewModel.modalData?.let { modalData ->
            menu.findItem(R.id.closeAction).icon = IconicsDrawable(requireContext()).apply {
                icon = GoogleMaterial.Icon.gmd_close
                colorInt =
                    modalData.getColorOnBaseColorForTheme(requireContext(), isDarkModeEnabled())
                sizeDp = 24
                paddingDp = 4
            }
        }
    }

    /**
     * Only the close action is handled here; returning false for other items lets other handlers
     * process them.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.closeAction) {
            logEvent(TrackingEvent("Native ad: close ad tapped"))
            closeAdModal()
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // After a 50 ms delay, the toolbar navigation icon and listener are rebuilt from the
        // current view type. In the main view both are set to null.
        lifecycleScope.launch {
            delay(50)
            updateToolbarNavigation()
        }
    }

    /**
     * Called from onResume and on every viewType emission, so the toolbar back arrow appears only
     * in the benefits view.
     */
    private fun updateToolbarNavigation() {
        val navigationAction = buildNavigationAction()
        binding.appBar.toolbar.navigationIcon =
            navigationAction?.let { resolveHomeDrawable(binding.appBar.toolbar.context) }
        binding.appBar.toolbar.setNavigationOnClickListener(
            navigationAction?.let { action -> View.OnClickListener { action(it) } }
        )
    }

    /**
     * In the benefits view the action hides the keyboard, then goes back through onBackPressed,
     * which returns to the main view. In the main view it is null, so no icon is shown. The same
     * value is also passed to setupFragmentWithMenuProvider.
     */
    internal fun buildNavigationAction(): ((View) -> Unit)? =
        if (viewModel.viewType.value == ModalView.BENEFITS_VIEW) {
            {
                UIUtilities.hideKeyboard(requireActivity())
                onBackPressed()
            }
        } else {
            null
        }

    /**
     * When a timer countdown is still running and an alert is configured, closing needs
     * confirmation: confirm reports the close impression and closes with false, while cancel only
     * dismisses the dialog. Otherwise the close impression is reported and the modal closes with
     * false at once.
     */
    private fun closeAdModal() {
        if (showExitAlert && viewModel.modalData!!.alert != null) {
            viewModel.modalData!!.alert!!.showAlert(
                requireContext(),
                {
                    logEvent(TrackingEvent("Native ad: confirm close ad tapped"))
                    createAdImpression("close" to null)
                    closeWithResult(false)
                },
                {
                    logEvent(TrackingEvent("Native ad: cancel close ad tapped"))
                    it.dismiss()
                }
            )
        } else {
            createAdImpression("close" to null)
            closeWithResult(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no modal data there is nothing to show, so the modal closes with true, as if the
        // user had continued, and no views are set up.
        if (viewModel.modalData == null) {
            closeWithResult(true)
            return
        }
        setupFragmentWithMenuProvider(
            title = "",
            navigationAction = buildNavigationAction(),
            toolbarId = R.id.appBar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = this
        ) {
            // Top insets pad the app bar and bottom insets pad the disclosure, the views at the
            // two screen edges.
            systemInsets(binding.appBar.root, InsetSide.Top)
            systemInsets(binding.mainDisclosure, InsetSide.Bottom)
        }
        setupViews()
    }

    /**
     * Inflates a rainbow-styled button that fills the parent width with a 16 dp top margin; a tap
     * runs the same handleButtonAction as regular buttons.
     */
    private fun createRainbowButton(
        data: NativeModal,
        button: Button
    ): View {
        val rainbowBinding = RainbowButtonBinding.inflate(layoutInflater).apply {
            rainbowButton.text = button.title
            val margin = 16f.getDPValue(requireContext())
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(0, margin, 0, 0)
            rainbowButton.layoutParams = params
            rainbowButton.setOnClickListenerWithThrottle {
                handleButtonAction(data, button)
            }
        }
        return rainbowBinding.rainbowButton
    }

    /**
     * Dispatches on button.action. Purchase opens the purchase modal, applink reports an applink
     * impression and tries to navigate, and any other value, including null, reports continue and
     * closes with true.
     */
    private fun handleButtonAction(data: NativeModal, button: Button) {
        val trackingEvent = TrackingEvent(button.getActionButtonTrackingEventName)
        logEvent(trackingEvent)
        if (button.action == "purchase") {
            // Prefers non-empty plan sections, otherwise wraps the flat plan list in one section
            // with a null first argument. Example: empty offeredPlanSections with offeredPlans [A,
            // B] gives [OfferedPlanSection(null, [A, B])].
            val list = data.offeredPlanSections?.takeIf { it.isNotEmpty() }
                ?: data.offeredPlans?.let { arrayListOf(OfferedPlanSection(null, it)) }
            // Both a disclosure and a non-null plan list are needed; without them the tap is
            // logged but nothing opens.
            if (data.disclosure != null && list != null) {
                val key = NativeAdPurchaseModalNavigationKey(
                    list,
                    data.disclosure!!,
                    data.purchaseButton,
                    data.theme,
                    data.showAllPlansButton
                )
                purchaseResult.present(key)
            }
        } else if (button.action == "applink") {
            val applink = button.applink
            // The applink impression is reported before the link is checked, so it is sent even
            // when navigation then fails.
            createAdImpression(APPLINK to null)
            if (!button.applink.isNullOrBlank()) {
                val uri = Uri.parse(applink)
                // A path that maps to no navigation request shows the generic error dialog, and so
                // does a blank or missing link.
                val request = AppLinkUtils.getNavigationRequestForAppLinkPath(uri, requireContext())
                if (request != null) {
                    navigationRequestHandler.handleNavigationRequest(this, request)
                } else {
                    MaterialDialog(requireContext()).title(R.string.error)
                        .message(R.string.general_unknown_error)
                        .positiveButton(R.string.ok).show()
                }
            } else {
                MaterialDialog(requireContext()).title(R.string.error)
                    .message(R.string.general_unknown_error)
                    .positiveButton(R.string.ok).show()
            }
        } else {
            createAdImpression("continue" to null)
            closeWithResult(true)
        }
    }

    /**
     * Uses the same layout and tap handling as the rainbow button, but builds a MaterialButton
     * themed by the button's style resource and style attribute, with the text appearance taken
     * from that same style.
     */
    private fun createRegularButton(data: NativeModal, button: Button): MaterialButton {
        val buttonStyle = button.buttonStyle(binding.root)
        return MaterialButton(ContextThemeWrapper(requireContext(), buttonStyle), null, button.buttonStyleAttr(binding.root)).apply {
            setTextAppearance(buttonStyle)
            val margin = 16f.getDPValue(requireContext())
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(0, margin, 0, 0)
            layoutParams = params
            text = button.title
            setOnClickListenerWithThrottle {
                handleButtonAction(data, button)
            }
        }
    }

    /**
     * Dark mode is read from the view hierarchy, so this works only after onCreateView has set
     * binding; onCreateMenu depends on that too.
     */
    private fun isDarkModeEnabled() = UIUtilities.isDarkModeEnabled(binding.root)

    /**
     * Builds a button that counts down the timer's duration. While the countdown runs, its index
     * in exitAlertNotifiers is true, so closing asks for confirmation. Once the countdown is done,
     * the entry becomes false and the click listener reports continue and closes with true.
     */
    private fun createTimerButton(
        data: NativeModal,
        button: Button,
        index: Int
    ): DeterminateProgressButton {
        val margin = 16f.getDPValue(requireContext())
        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(0, margin, 0, 0)
        // The indicator colour stays null when the modal provides no resource for the current
        // mode.
        val indicatorColor = data.getIndicatorColor(isDarkModeEnabled())?.let { resources.getColor(it, null) }
        val progressColor = data.getInProgressColor(isDarkModeEnabled())

        return DeterminateProgressButton.create(
            context = requireContext(),
            text = button.title,
            shouldOverride = button.timer!!.overrideText,
            duration = button.timer!!.delayDuration,
            backgroundColor = resources.getColor(button.getProgressButtonBaseColor(binding.root), null),
            indicatorColor = indicatorColor,
            textColor = resources.getColor(button.getProgressButtonTextColor(binding.root), null),
            progressTextColor = progressColor,
            isOutlinedButtonOnComplete = button.getStyleAsOutlinedButton()
        ).apply {
            layoutParams = params
        }.apply {
            // Observed with the view lifecycle owner, so observation ends with the view; this code
            // sets the click listener only after the countdown reports completion.
            isCountDownDone.observe(viewLifecycleOwner) {
                if (it) {
                    exitAlertNotifiers[index] = false
                    setOnClickListenerWithThrottle {
                        logEvent(TrackingEvent(button.getActionButtonTrackingEventName))
                        createAdImpression("continue" to null)
                        closeWithResult(true)
                    }
                } else {
                    exitAlertNotifiers[index] = true
                }
            }
        }
    }

    /**
     * Builds all views from the modal data and does nothing without it; it must run after
     * onCreateView. It cancels the earlier collector and removes a previously added benefits
     * button before adding new ones.
     */
    private fun setupViews() {
        if (viewModel.modalData == null) {
            return
        }

        job?.cancel()

        // Remove the benefits button added by a previous setup
        viewModel.benefitsButton?.let {
            // The stored index may not exist in the current layout, for example a freshly inflated
            // one with fewer children, so it is checked before removal.
            if (binding.contentLayout.getChildAt(it) != null) {
                binding.contentLayout.removeViewAt(it)
            }
        }

        val data = viewModel.modalData!!

        val viewBackgroundColor =
            data.getBaseColorForTheme(requireContext(), isDarkModeEnabled())
        val viewForegroundColor =
            data.getColorOnBaseColorForTheme(requireContext(), isDarkModeEnabled())
        // The toolbar and the logo mask take the base colour, and clearing outlineProvider removes
        // the elevation shadow between the toolbar and the content.
        binding.appBar.toolbar.setBackgroundColor(viewBackgroundColor)
        binding.appBar.toolbar.outlineProvider = null
        binding.maskLayout.setBackgroundColor(viewBackgroundColor)
        binding.headerText.text = data.header
        binding.headerText.setTextColor(viewForegroundColor)
        // Without a logo, both the logo layout and the mask behind it are hidden.
        if (data.getLogoAsset(isDarkModeEnabled()) != null) {
            binding.logoImageViewLayout.setBackgroundColor(viewBackgroundColor)
            binding.logoImageView.setImageResource(data.getLogoAsset(isDarkModeEnabled())!!)
        } else {
            binding.logoImageViewLayout.isVisible = false
            binding.maskLayout.isVisible = false
        }
        data.backgroundRes?.let {
            binding.adLayout.background = ContextCompat.getDrawable(requireContext(), it)
        }
        val styleUtils = StyleUtils(requireContext())
        // Body and disclosure are styled through StyleUtils and hidden when absent; the disclosure
        // also gets link colours and LinkMovementMethod so its links respond to taps.
        data.body?.let {
            binding.bodyText.text = styleUtils.builder(it, true).commit()
            binding.bodyText.setTextColor(viewForegroundColor)
            binding.bodyText.isVisible = true
        } ?: run { binding.bodyText.isVisible = false }
        data.mainDisclosure?.let {
            binding.mainDisclosure.text = styleUtils.builder(it, true).commit()
            binding.mainDisclosure.setTextColor(viewForegroundColor)
            binding.mainDisclosure.setLinkTextColor(viewForegroundColor)
            binding.mainDisclosure.movementMethod = LinkMovementMethod.getInstance()
            binding.mainDisclosure.isVisible = true
        } ?: run { binding.mainDisclosure.isVisible = false }
        // With an asset, exactly one asset view is shown: the animation loaded from its source, a
        // banner image when the modal supports it, or a fit-centre image. With no asset, the
        // animation and the standard image are hidden.
        data.asset?.let { asset ->
            if (asset.isAnimation()) {
                binding.animationAsset.setAnimationUrl(asset.getSourceForView(binding.root))
                binding.animationAsset.playAnimation()
                binding.asset.isVisible = false
                binding.bannerAsset.isVisible = false
            } else {
                if (data.supportsBannerAsset()) {
                    binding.bannerAsset.setImageURI(asset.getSourceForView(binding.root), null)
                    binding.bannerAsset.isVisible = true
                    binding.asset.isVisible = false
                } else {
                    binding.asset.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
                    binding.asset.setImageURI(asset.getSourceForView(binding.root))
                    binding.asset.isVisible = true
                    binding.bannerAsset.isVisible = false
                }
            }
            binding.animationAsset.isVisible = asset.isAnimation()
        } ?: run {
            binding.animationAsset.isVisible = false
            binding.asset.isVisible = false
        }
        // The benefits button wraps its content and is appended to contentLayout, and its index is
        // saved for later removal. Tapping it sets BENEFITS_VIEW, and the collector below swaps
        // the layouts.
        data.benefitsButton?.let { benefitsButton ->
            val buttonStyle = benefitsButton.buttonStyle(binding.root)

            val button =
                MaterialButton(
                    ContextThemeWrapper(requireContext(), buttonStyle),
                    null,
                    benefitsButton.buttonStyleAttr(binding.root)
                ).apply {
                    setTextAppearance(buttonStyle)
                    val margin = 16f.getDPValue(requireContext())
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    params.setMargins(0, margin, 0, 0)
                    layoutParams = params
                    text = benefitsButton.title
                    setOnClickListenerWithThrottle {
                        logEvent(TrackingEvent("Native ad: benefits_button tapped"))
                        viewModel.setView(ModalView.BENEFITS_VIEW)
                    }
                }
            binding.contentLayout.addView(button)
            viewModel.benefitsButton = binding.contentLayout.indexOfChild(button)
        }

        // The buttons area is hidden only when there are no action buttons and no non-blank
        // headline. Example: no buttons with the headline "Save now" still shows the area, holding
        // just the headline.
        if ((data.actionButtons == null || data.actionButtons!!.isEmpty()) &&
            (data.promotionalHeadline == null || data.promotionalHeadline!!.isBlank())
        ) {
            binding.buttonsLayout.isVisible = false
        } else {
            binding.promotionalHeadLine.isVisible =
                (data.promotionalHeadline != null && data.promotionalHeadline!!.isNotBlank())
            if (data.promotionalHeadline?.isNotBlank() == true) {
                binding.promotionalHeadLine.setTextColor(viewForegroundColor)
                binding.promotionalHeadLine.setLinkTextColor(viewForegroundColor)
                binding.promotionalHeadLine.text =
                    styleUtils.builder(data.promotionalHeadline, true).commit()
                binding.promotionalHeadLine.movementMethod = LinkMovementMethod()
            }

            // The gradient background is applied when there is a headline or the modal asks for a
            // button background.
            if ((data.promotionalHeadline == null || data.promotionalHeadline!!.isBlank()) && !data.hasButtonBackground) {
                // no background needed without a headline
            } else {
                binding.buttonsLayout.background =
                    ContextCompat.getDrawable(requireContext(), data.gradientRes)
            }
            // The index given to timer buttons is their position in actionButtons, which keys
            // exitAlertNotifiers.
            data.actionButtons?.forEachIndexed { index, button: Button ->
                val actionButton = when (button.getButtonStyle()) {
                    Button.ButtonStyle.RAINBOW -> createRainbowButton(data, button)
                    Button.ButtonStyle.TIMER -> createTimerButton(data, button, index)
                    Button.ButtonStyle.REGULAR -> createRegularButton(data, button)
                }
                binding.buttonsLayout.addView(actionButton)
            }
            binding.buttonsLayout.isVisible = true
        }

        // Tapping a benefit with a non-blank url logs its title and pushes a web view for that url
        // from this modal; tapping a benefit without a url does nothing.
        data.benefits?.let { benefits ->
            binding.benefitsList.setAdapter(
                NativeAdBenefitsAdapter(
                    benefits,
                    viewForegroundColor,
                    data.getBenefitsPlaceholderIconResForTheme(isDarkModeEnabled()),
                    object : NativeAdBenefitsAdapter.BenefitActionListener {
                        override fun onBenefitTapped(benefit: Benefit) {
                            if (!benefit.url.isNullOrBlank()) {
                                logEvent(
                                    TrackingEvent("Native ad: benefit info tapped").setState(benefit.title)
                                )
                                navigation.push(
                                    WebViewNavigationKey(
                                        source = WebViewSource.Url(benefit.url!!),
                                        isOAuthSigned = false,
                                        hideToolbar = false,
                                    )
                                )
                            }
                        }
                    }
                )
            )
        }

        // viewType is a StateFlow, so the collector runs at once with the current screen,
        // including a saved benefits view, and again after every setView. Each emission toggles
        // the layouts and refreshes the toolbar navigation.
        job =
            lifecycleScope.launch {
                viewModel.viewType.collect {
                    when (it) {
                        ModalView.MAIN_VIEW -> {
                            binding.benefitsLayout.isVisible = false
                            binding.contentLayout.isVisible = true
                            binding.maskLayout.isVisible = true
                            // The disclosure reappears only if the modal has one.
                            binding.mainDisclosure.isVisible = data.mainDisclosure != null
                        }

                        ModalView.BENEFITS_VIEW -> {
                            binding.benefitsLayout.isVisible = true
                            binding.contentLayout.isVisible = false
                            binding.maskLayout.isVisible = false
                            binding.mainDisclosure.isVisible = false
                        }
                    }
                    updateToolbarNavigation()
                }
            }
    }

    /**
     * Reports an impression to the core API, optionally with an action name and number; callers
     * pass no action, close, applink or continue. The uuid, ad name and modal data are captured
     * before launch. The coroutine runs in GlobalScope on Main, so it is not tied to this
     * fragment's lifecycle when the modal closes right after. Failures are only logged, with the
     * action name as the method.
     */
    @OptIn(DelicateCoroutinesApi::class)
    fun createAdImpression(actionData: Pair<String, Int?>? = null) {
        val impressionUuid = uuid
        // The ad variant names the ad when present; otherwise the feature key does.
        val adName = navigation.key.adVariant ?: navigation.key.adFeatureKey
        val modalData = viewModel.modalData!!
        GlobalScope.launch(Dispatchers.Main) {
            when (
                val response = modernCoreApi.reportAdImpression(
                    impressionUuid,
                    adName,
                    modalData.campaignId,
                    actionData?.first,
                    actionData?.second,
                    modalData.product
                )
            ) {
                is ModernCoreApi.ApiResponse.Failure -> {
                    logEvent(
                        TrackingEvent("Native ad: ad_impression creation failed")
                            .setMethod(actionData?.first)
                    )
                }

                is ModernCoreApi.ApiResponse.Precondition,
                is ModernCoreApi.ApiResponse.Success -> {
                    // ignore...
                }
            }
        }
    }

    /**
     * Tags the event with the modal template as the source screen and with the campaign id when
     * modal data exists, and always with this modal's uuid as the guid, then passes it to
     * eventTracking.
     */
    fun logEvent(event: TrackingEvent) {
        viewModel.modalData?.let { modalData ->
            event.setFromScreen(modalData.template)
            event.setCampaignId(modalData.campaignId)
        }
        event.setGuid(uuid)
        eventTracking.logEvent(event)
    }

    /**
     * The Navigator's main view is the ad layout.
     */
    override val mainView: ViewGroup get() = binding.adLayout

    /**
     * Showing loadable data is handed back to the request handler, with this fragment as the
     * navigator.
     */
    override suspend fun showLoadable(data: LoadableData) {
        navigationRequestHandler.showLoadable(this, data)
    }

    /**
     * Waits until the view lifecycle is resumed. Only inside DashboardActivity does it close the
     * modal with false and then switch to the requested tab.
     */
    override suspend fun showTab(tabKey: RootTabKey) {
        viewLifecycleOwner.launchWhenResumed {
            (requireActivity() as? DashboardActivity)?.let {
                closeWithResult(false)
                it.showTab(tabKey)
            }
        }
    }

    /**
     * Turns the key and its child keys into instructions that the parent container can accept and
     * runs each through this modal's navigation handle; without a parent container nothing
     * happens.
     */
    override suspend fun navigateTo(key: NavigationKey, vararg childKeys: NavigationKey) {
        navigationContext.parentContainer()?.let { container ->
            container.compatibleInstructionsForKeys(listOf(key) + childKeys)
                .forEach { navigation.executeInstruction(it) }
        }
    }

    /**
     * APPLINK is the impression action sent when an applink button is tapped.
     */
    companion object {
        const val RECENT_ACTIVITY = "recent_activity"
        const val EXPENSE_DETAILS = "expense_details"
        const val APPLINK = "applink"
        const val WALLET_MODULE = "wallet_module"
        const val POST_KYC_CARDS_ONBOARDING = "post_kyc_cards_onboarding"
    }
}
