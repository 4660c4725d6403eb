/*
 * Shows a half-sheet module, taken from this fragment's navigation key, as a bottom-sheet dialog
 * with up to two call-to-action buttons, and reports view, button and dismiss events both to event
 * tracking and to the module events API. onCreate injects the dependencies, onCreateView inflates
 * the binding, and onViewCreated builds a view configuration from the module and binds it to the
 * layout. Button taps go through handleButtonAction, which either dismisses, shows an error, or
 * hands a parsed app-link request to the NavigationRequestHandler. This fragment passes itself to
 * that handler as the Navigator, whose navigateTo, showLoadable and showTab it implements.
 */
package com.Zenrilor.ZenrilorMobile.features.halfsheet

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.HalfSheetModuleLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.HalfSheetModuleNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.DismissRequest
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.LoadableData
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequestHandler
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.RootTabKey
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.compatibleInstructionsForKeys
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.AppLinkUtils
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.views.DashboardActivity
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mikepenz.iconics.utils.colorInt
import dev.enro.annotations.NavigationDestination
import dev.enro.core.NavigationKey
import dev.enro.core.close
import dev.enro.core.navigationContext
import dev.enro.core.navigationHandle
import dev.enro.core.parentContainer
import dev.enro.core.container.pop
import kotlinx.coroutines.launch
import javax.inject.Inject

@NavigationDestination(HalfSheetModuleNavigationKey::class)
class HalfSheetModuleDialogFragment : BottomSheetDialogFragment(), NavigationRequestHandler.Navigator, HalfSheetPresentable {

    /**
     * These strings are passed as the eventType argument of reportModuleEvents.
     */
    companion object {
        private const val EVENT_TYPE_VIEW = "view"
        private const val EVENT_TYPE_PRIMARY_CTA = "primary_cta"
        private const val EVENT_TYPE_SECONDARY_CTA = "secondary_cta"
        private const val EVENT_TYPE_DISMISS = "dismiss"
    }

    private lateinit var binding: HalfSheetModuleLayoutBinding
    /**
     * The key supplies the module, plus the fromScreen, groupId and friendshipId copied onto every
     * tracking event.
     */
    private val navigation by navigationHandle<HalfSheetModuleNavigationKey>()

    /**
     * These are set by Injector in onCreate, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var modernCoreApi: ModernCoreApi
    @Inject lateinit var navigationRequestHandler: NavigationRequestHandler
    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var eventTracking: EventTracking

    /**
     * This reads the lateinit binding, so it is only usable after onCreateView has run.
     */
    override val mainView: ViewGroup
        get() = binding.halfSheetLayout

    override val halfSheetModule: HalfSheetModule
        get() = navigation.key.module

    /**
     * If there is no parent container, this returns without navigating.
     */
    override suspend fun navigateTo(key: NavigationKey, vararg childKeys: NavigationKey) {
        // Open the keys in the parent container, replacing this sheet on its backstack
        val container = navigationContext.parentContainer() ?: return
        // With two child keys, three keys go in, in the order key, first child, second child, and
        // their instructions are executed in the order returned.
        container.compatibleInstructionsForKeys(listOf(key) + childKeys, container.backstack.pop())
            .forEach { instruction ->
                navigation.executeInstruction(instruction)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens before onCreateView and onViewCreated, which depend on the injected
        // fields.
        Injector.get().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = HalfSheetModuleLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * This runs whenever the dialog is dismissed, so a tap on a button with a blank URL reports
     * primary_cta or secondary_cta and then dismiss.
     */
    override fun onDismiss(dialog: DialogInterface) {
        logEvent("Half sheet: dismiss tapped")
        // The report is launched in lifecycleScope, so it is cancelled if the fragment reaches
        // DESTROYED before the call finishes.
        reportModuleEvent(EVENT_TYPE_DISMISS)
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewConfiguration = HalfSheetModuleViewConfiguration.fromHalfSheetModule(
            halfSheetModule,
            binding.contentLayout
        )

        binding.contentLayout.setBackgroundResource(viewConfiguration.backgroundResId)
        // The container is cleared so that only this configuration's buttons appear, with the
        // primary button added before the secondary one.
        binding.buttonsLayout.removeAllViews()
        // Children are clipped to the layout's outline, for example to rounded background corners.
        binding.halfSheetLayout.clipToOutline = true

        viewConfiguration.primaryButton?.run {
            // Each throttled tap reports the event, logs the button's current text as the state,
            // and then acts on that button's URL.
            setOnClickListenerWithThrottle {
                reportModuleEvent(EVENT_TYPE_PRIMARY_CTA)
                logEvent("Half sheet: button tapped") { event ->
                    event.state = viewConfiguration.primaryButton.text.toString()
                }
                handleButtonAction(viewConfiguration.primaryButtonAction)
            }
            binding.buttonsLayout.addView(viewConfiguration.primaryButton)
        }
        viewConfiguration.secondaryButton?.run {
            setOnClickListenerWithThrottle {
                reportModuleEvent(EVENT_TYPE_SECONDARY_CTA)
                logEvent("Half sheet: secondary button tapped") { event ->
                    event.state = viewConfiguration.secondaryButton.text.toString()
                }
                handleButtonAction(viewConfiguration.secondaryButtonAction)
            }
            binding.buttonsLayout.addView(viewConfiguration.secondaryButton)
        }
        // The dismiss icon is tinted with the same colour as the text.
        binding.dismissButton.icon?.apply { colorInt = viewConfiguration.textColor }
        binding.dismissButton.setOnClickListenerWithThrottle { dismiss() }
        binding.asset.setImageURI(viewConfiguration.assetUri, null)
        binding.asset.visibility = viewConfiguration.assetVisibility
        binding.header.text = viewConfiguration.title
        binding.header.setTextColor(viewConfiguration.textColor)
        binding.header.visibility = viewConfiguration.titleVisibility
        binding.content.setTextColor(viewConfiguration.textColor)
        binding.content.setLinkTextColor(viewConfiguration.textColor)
        binding.content.text = viewConfiguration.contentText
        // LinkMovementMethod makes links inside contentText respond to taps.
        binding.content.movementMethod = LinkMovementMethod.getInstance()
        // Modules flagged shouldSuppressViewEvents are shown without reporting a view event.
        if (!halfSheetModule.shouldSuppressViewEvents) {
            reportModuleEvent(EVENT_TYPE_VIEW)
        }

        (dialog as BottomSheetDialog).behavior.apply {
            // The sheet opens fully expanded, and skipCollapsed means a swipe down hides it
            // instead of stopping at a collapsed height.
            setShouldRemoveExpandedCorners(false)
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }
    }

    /**
     * A null or blank URL, such as "" or "  ", just dismisses the sheet. A URL that yields no
     * request shows an error dialog and leaves the sheet open. A DismissRequest shows its message,
     * if any, and then dismisses. Any other request goes to the handler.
     */
    private fun handleButtonAction(url: String?) {
        if (url.isNullOrBlank()) {
            dismiss()
            return
        }
        val uri = Uri.parse(url)
        val request = AppLinkUtils.getNavigationRequestForAppLinkPath(uri, requireContext())
        if (request == null) {
            val builder = MaterialDialog(requireContext())
            builder.title(R.string.error)
            builder.message(R.string.general_unknown_error)
            builder.positiveButton(R.string.ok) { builder.dismiss() }
            builder.show()
            return
        }
        if (request is DismissRequest) {
            request.message?.let {
                UIUtilities.showSnackBar(this, it)
            }
            dismiss()
            return
        }
        navigationRequestHandler.handleNavigationRequest(this, request)
    }

    /**
     * The common fields are filled first, so eventBuilder can override any of them before the
     * event is logged.
     */
    private fun logEvent(eventName: String, eventBuilder: ((TrackingEvent) -> Unit)? = null) {
        val trackingEvent = TrackingEvent(eventName)
        trackingEvent.fromScreen = navigation.key.fromScreen
        navigation.key.groupId?.run { trackingEvent.groupId = toLong() }
        navigation.key.friendshipId?.run { trackingEvent.friendId = toLong() }
        trackingEvent.campaignId = halfSheetModule.campaignId
        eventBuilder?.invoke(trackingEvent)
        eventTracking.logEvent(trackingEvent)
    }

    /**
     * This is fire-and-forget. Success, precondition and failure responses are all ignored, with
     * no retry and nothing shown to the user.
     */
    private fun reportModuleEvent(eventType: String) {
        lifecycleScope.launch {
            val api = modernCoreApi
            val type = halfSheetModule.moduleType
            val id = halfSheetModule.campaignId
            val cache = halfSheetModule.cacheKey

            when (api.reportModuleEvents(type, id, cache, eventType)) {
                is ModernCoreApi.ApiResponse.Success -> Unit
                is ModernCoreApi.ApiResponse.Precondition -> Unit
                is ModernCoreApi.ApiResponse.Failure -> Unit
            }
        }
    }

    override suspend fun showLoadable(loadable: LoadableData) {
        // The handler receives this fragment, so any display it performs runs in the sheet's
        // context.
        navigationRequestHandler.showLoadable(this, loadable)
    }

    override suspend fun showTab(tabKey: RootTabKey) {
        // This waits until the view lifecycle is resumed. navigation.close() then runs even when
        // the activity is not a DashboardActivity and no tab is switched.
        viewLifecycleOwner.launchWhenResumed {
            (requireActivity() as? DashboardActivity)?.showTab(tabKey)
            navigation.close()
        }
    }
}
