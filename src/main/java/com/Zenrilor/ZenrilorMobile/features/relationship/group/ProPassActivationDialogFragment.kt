/*
 * Shows a Pro Pass offer as a fully expanded bottom sheet and carries out the user's choice. The
 * pass from the navigation key is turned into view data, which supplies the colours, text, buttons
 * and the action tied to each button. Every action goes through handleButtonAction, which logs the
 * action's event and then closes, opens a web page, follows an app link or redeems the pass.
 * Redeeming calls the API, saves the returned pass and metadata, and then either redraws the sheet
 * from the returned half-sheet module or closes it with a true result. The Navigator overrides let
 * the shared request handler route app-link navigation back through this sheet.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.ProPassActivationModalLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetModule
import com.Zenrilor.ZenrilorMobile.features.shared.ProPassActivationNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.features.shared.data.DefaultJsonResponse
import com.Zenrilor.ZenrilorMobile.features.shared.data.ProPass
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.DismissRequest
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.LoadableData
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequestHandler
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.RootTabKey
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.compatibleInstructionsForKeys
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.AppLinkUtils
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.views.DashboardActivity
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi.ApiResponse
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mikepenz.iconics.utils.colorInt

import dev.enro.annotations.NavigationDestination
import dev.enro.core.NavigationKey
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.navigationContext
import dev.enro.core.navigationHandle
import dev.enro.core.parentContainer
import dev.enro.core.push
import dev.enro.core.replace
import dev.enro.core.container.pop

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/*
    FEATURE SPECIFICATION

    Inputs: The inputs to this feature include the Pro Pass data object which holds all the information needed to configure the view.

    Layout: The layout of this feature is a dialog fragment which is defined in pro_pass_activation_modal_layout.xml. This layout
            includes a container for the middle content of the view and the buttons. The bulk of the behaviors that control the content
            of this view are contained in the viewData portion of the Pro Pass data object.

    Action: To redeem the Pro Pass we need to call the redeemProPass call on the modern core API.

*/

@NavigationDestination(ProPassActivationNavigationKey::class)
class ProPassActivationDialogFragment : BottomSheetDialogFragment(), NavigationRequestHandler.Navigator {

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var modernCoreApi: ModernCoreApi

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    @Inject
    lateinit var navigationRequestHandler: NavigationRequestHandler

    /**
     * Typed to the key so proPassData, trackingContext and groupId can be read from it.
     */
    private val navigation by navigationHandle<ProPassActivationNavigationKey>()
    /**
     * Set from the key in onViewCreated and replaced by the redeemed pass after a successful
     * redemption, so a later setupViews draws the new state.
     */
    private lateinit var data: ProPass

    private lateinit var binding: ProPassActivationModalLayoutBinding
    private lateinit var styleUtils: StyleUtils
    /**
     * Null means no loading overlay is shown. showLoading relies on this to avoid adding a second
     * overlay.
     */
    private var loadingView: LoadingView? = null

    /**
     * Backed by the binding, so it throws if read before onCreateView has run.
     */
    override val mainView: ViewGroup get() = binding.mainLayout

    /**
     * If the sheet has no parent container, nothing happens. Otherwise each instruction is
     * executed in the order it is returned.
     */
    override suspend fun navigateTo(
        key: NavigationKey,
        childKeys: Array<out NavigationKey>,
    ) {
        // Navigate within the parent container, with this sheet popped off its backstack
        navigationContext.parentContainer()?.let { parent ->
            parent.compatibleInstructionsForKeys(
                listOf(key) + childKeys,
                parent.backstack.pop()
            ).forEach { instruction ->
                navigation.executeInstruction(instruction)
            }
        }
    }

    /**
     * Passes this fragment to the handler so that it can show the loadable on this sheet's
     * navigator.
     */
    override suspend fun showLoadable(data: LoadableData) {
        navigationRequestHandler.showLoadable(this, data)
    }

    override suspend fun showTab(tabKey: RootTabKey) {
        // Waits until the view lifecycle is resumed. It closes the sheet first and then switches
        // tabs; if the host is not a DashboardActivity, it only closes the sheet.
        viewLifecycleOwner.launchWhenResumed {
            navigation.close()
            (requireActivity() as? DashboardActivity)?.showTab(tabKey)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs in onCreate so that the injected fields are set before onViewCreated and the click
        // handlers use them.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ProPassActivationModalLayoutBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The data and styleUtils must be set before setupViews, because it reads both.
        data = navigation.key.proPassData
        styleUtils = StyleUtils(requireContext())
        setupViews()
    }

    /**
     * Called once on creation and again after a successful redemption with the returned half-sheet
     * module. Each call rebuilds the view data and replaces the click listeners on the existing
     * views.
     */
    private fun setupViews(optionalHalfSheetModule: HalfSheetModule? = null) {
        val viewData = data.getViewData(
            binding.contentLayout,
            styleUtils,
            navigation.key.trackingContext,
            optionalHalfSheetModule
        )

        binding.run {
            contentWrapper.setBackgroundResource(viewData.backgroundResId)
            // Clearing first keeps a redraw from stacking the new buttons under the old ones.
            buttonsLayout.removeAllViews()
            // Clips the children to the outline of the layout's background.
            mainLayout.clipToOutline = true

            viewData.primaryButton?.let { primaryButton ->
                primaryButton.setOnClickListenerWithThrottle {
                    // If the view data supplies a button but no action for it, a click does
                    // nothing.
                    viewData.primaryButtonAction?.let { handleButtonAction(it) }
                }
                buttonsLayout.addView(primaryButton)
            }

            viewData.secondaryButton?.let { secondaryButton ->
                secondaryButton.setOnClickListenerWithThrottle {
                    viewData.secondaryButtonAction?.let { handleButtonAction(it) }
                }
                buttonsLayout.addView(secondaryButton)
            }

            // If the dismiss button has no icon, no tint is applied.
            dismissButton.icon?.apply {
                colorInt = viewData.textColor
            }
            dismissButton.setOnClickListenerWithThrottle {
                handleButtonAction(viewData.dismissActionType)
            }

            sheetTitle.setText(viewData.title)
            sheetTitle.setTextColor(viewData.textColor)
            sheetTitle.visibility = viewData.titleVisibility

            sheetContent.setTextColor(viewData.textColor)
            sheetContent.setLinkTextColor(viewData.textColor)
            sheetContent.setText(viewData.contentText)
            // Makes links inside contentText clickable. The click listener below also runs the
            // content action when one is set.
            sheetContent.movementMethod = LinkMovementMethod.getInstance()
            sheetContent.setOnClickListenerWithThrottle {
                viewData.contentActionType?.let { handleButtonAction(it) }
            }

            (dialog as BottomSheetDialog).behavior.run {
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
            }
        }
    }

    /**
     * Every branch logs the action's event before it acts. Dismiss gives a false result, while
     * app-link outcomes and a redemption without a half sheet give true.
     */
    private fun handleButtonAction(action: ProPass.ActionType) {
        when (action) {
            is ProPass.ActionType.Dismiss -> {
                logEvent(action.event)

                // A false result tells the caller that the pass was dismissed without anything
                // being done.
                navigation.closeWithResult(false)
            }

            is ProPass.ActionType.ViewBenefits -> {
                logEvent(action.event)

                val urlSource = WebViewSource.Url(action.url)
                // Pushed on top of the sheet, so the sheet is still there when the web view
                // closes.
                navigation.push(
                    WebViewNavigationKey(
                        source = urlSource,
                        hideToolbar = true,
                        isFullScreenAd = true,
                    )
                )
            }

            is ProPass.ActionType.Redeem -> {
                logEvent(action.event)

                redeemProPassAction()
            }

            is ProPass.ActionType.AppLink -> {
                logEvent(action.event)

                // A null or blank URL skips all of this and closes the sheet with a true result.
                action.url?.takeIf { it.isNotBlank() }?.let { path ->
                    val uri = Uri.parse(path)
                    val requestNavigationToUri = AppLinkUtils.getNavigationRequestForAppLinkPath(
                        uri,
                        requireContext()
                    )
                    // If the path does not resolve to any request, an error dialog is shown, and
                    // the sheet closes only after OK is tapped.
                    if (requestNavigationToUri != null) {
                        // A DismissRequest closes this sheet, showing its message as a snackbar
                        // first if it has one.
                        if (requestNavigationToUri is DismissRequest) {
                            requestNavigationToUri.message?.let { message ->
                                UIUtilities.showSnackBar(this, message)
                            }
                            navigation.closeWithResult(true)
                        } else {
                            // Any other request goes to the shared handler with this fragment as
                            // the Navigator, so its navigation comes back through navigateTo,
                            // showTab or showLoadable.
                            navigationRequestHandler.handleNavigationRequest(this, requestNavigationToUri)
                        }
                    } else {
                        MaterialDialog(requireContext()).apply {
                            title(R.string.error)
                            message(R.string.general_unknown_error)
                            positiveButton(R.string.ok) {
                                navigation.closeWithResult(true)
                            }
                            show()
                        }
                    }
                } ?: navigation.closeWithResult(true)
            }
        }
    }

    private fun logEvent(event: TrackingEvent) {
        eventTracking.logEvent(event)
    }

    private fun redeemProPassAction() {
        // The coroutine is tied to the fragment's lifecycleScope, so leaving the fragment cancels
        // a request that is still running.
        lifecycleScope.launch {
            // The overlay is added before the suspend call and removed after it, whatever the
            // response turns out to be.
            showLoading()

            val json = modernCoreApi.redeemProPass(
                proPassId = data.id,
                groupId = navigation.key.groupId
            )

            hideLoading()

            when (json) {
                is ApiResponse.Failure -> {
                    // The error screen replaces this sheet rather than opening on top of it.
                    navigation.replace(json.error.asErrorNavigationKey)
                }

                is ApiResponse.Success -> {

                    // The returned pass replaces data and is then attached to its group through
                    // the data manager.
                    json.responseData["data"]?.let {
                        data = (it as DefaultJsonResponse).asProPass()!!

                        // attach the redeemed pass to its group
                        data.attachToGroup(dataManager)
                    }

                    // The metadata_v3 entry is saved first. The half_sheet entry is then mapped to
                    // a HalfSheetModule; if it maps, the sheet is redrawn in place with it, and
                    // otherwise the sheet closes with true. If the response has no meta entry, the
                    // sheet stays as it is.
                    json.responseData["meta"]?.let {
                        val metaData = it as HashMap<*, *>
                        dataManager.saveMetadata(metaData["metadata_v3"] as HashMap<String, Any>)

                        val halfSheetData = Utils.sharedMapper.convertValue(
                            metaData["half_sheet"],
                            HalfSheetModule::class.java
                        )
                        halfSheetData?.let {
                            setupViews(it)
                        } ?: navigation.closeWithResult(true)
                    }
                }

                is ApiResponse.Precondition -> {
                    // A precondition response shows the generic error screen in place of this
                    // sheet.
                    navigation.replace(ShowErrorNavigationKey())
                }
            }
        }
    }

    private fun showLoading() {
        lifecycleScope.launch(Dispatchers.Main) {
            // Skips adding an overlay when one is already tracked.
            if (loadingView == null) {
                loadingView = LoadingView
                    .addLoadingViewToScreenWithDelay(
                        viewLifecycleOwner,
                        binding.mainLayout,
                        null,
                        viewOverlayMode = LoadingView.ViewOverlayMode.AGNOSTIC_DARK
                    )
            }
        }
    }

    private fun hideLoading() {
        lifecycleScope.launch(Dispatchers.Main) {
            // Does nothing when no overlay is tracked. Resetting the field to null lets the next
            // showLoading add a new overlay.
            loadingView?.removeFromScreen()
            loadingView = null
        }
    }
}
