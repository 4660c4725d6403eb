/*
 * Routes user actions on a root screen promotion module. Each tap logs a local tracking event and
 * may report a module event to the server. A button may also navigate through an app link. A
 * dismissal records the module in preferences and then calls onRefresh so the caller can reload.
 * Server reports run in the navigator's lifecycle scope, and their results are ignored.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.promotionmodule.RootScreenPromotionModule
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequestHandler
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingContext
import com.Zenrilor.ZenrilorMobile.utils.AppLinkUtils
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.afollestad.materialdialogs.MaterialDialog
import kotlinx.coroutines.launch

/**
 * Handles actions for a root screen promotion module such as dismissing it, tapping buttons,
 * and reporting events.
 */
class RootScreenPromotionModuleActionHandler(
  private val navigationRequestHandler: NavigationRequestHandler,
  private val navigator: NavigationRequestHandler.Navigator,
  private val trackingContext: TrackingContext,
  private val onRefresh: () -> Unit
) {
  /**
   * Both dependencies are taken from Injector when the handler is constructed, so Injector must be
   * ready before this handler is created.
   */
  private val eventTracking: EventTracking = Injector.get().eventTracking()
  private val modernCoreApi: ModernCoreApi = Injector.get().modernCoreApi()

  fun handleDismissAction(module: RootScreenPromotionModule) {
    eventTracking.logEvent(
      trackingContext.buildEvent("Root screen module: dismiss tapped")
        .setCampaignId(module.campaignId)
    )
    // Passing true means the server "dismiss" report is sent only for an explicit dismiss tap, not
    // when a button dismisses the module.
    dismissModule(module, true)
  }

  fun handlePrimaryButtonAction(module: RootScreenPromotionModule) {
    module.primaryButton?.let { primaryButton ->
      eventTracking.logEvent(
        trackingContext.buildEvent("Root screen module: button tapped")
          .setCampaignId(module.campaignId)
          .setState(primaryButton.title)
      )
      // The second element of the pair is the event type sent to the server, here "primary_cta".
      handleModuleAction(Pair(primaryButton.action, "primary_cta"), module)
      // The action is handled before the dismissal, so navigation or the error dialog starts
      // before onRefresh runs.
      if (primaryButton.dismissOnAction) {
        dismissModule(module, false)
      }
    }
  }

  fun handleSecondaryButtonAction(module: RootScreenPromotionModule) {
    module.secondaryButton?.let { secondaryButton ->
      eventTracking.logEvent(
        trackingContext.buildEvent("Root screen module: secondary button tapped")
          .setCampaignId(module.campaignId)
          .setState(secondaryButton.title)
      )
      handleModuleAction(Pair(secondaryButton.action, "secondary_cta"), module)
      if (secondaryButton.dismissOnAction) {
        dismissModule(module, false)
      }
    }
  }

  fun reportViewEvent(module: RootScreenPromotionModule) {
    if (module.shouldLogEvent()) {
      // This force-unwraps campaignId, so campaignId must be non-null whenever shouldLogEvent
      // returns true.
      reportModuleEvent(module.type.type, module.campaignId!!, module.cacheKey, "view")
    }
  }

  private fun dismissModule(module: RootScreenPromotionModule, logDismissEventIfEnabled: Boolean) {
    // A module with neither a campaignId nor a cacheKey is ignored entirely. Nothing is stored,
    // reported or refreshed for it.
    if (module.campaignId.isNullOrEmpty() && module.cacheKey.isNullOrEmpty()) {
      return
    }
    val prefs = Injector.get().prefs()
    // The first dismissal starts from an empty HashSet. The whole set is read, extended with
    // dismissTrackingKey and written back. Adding a key that is already present leaves the set
    // unchanged.
    val dismissedPromotionModuleCampaigns = prefs.dismissedPromotionModuleCampaigns().getOr(HashSet())
    dismissedPromotionModuleCampaigns.add(module.dismissTrackingKey)
    prefs.edit().dismissedPromotionModuleCampaigns().put(dismissedPromotionModuleCampaigns).apply()
    if (logDismissEventIfEnabled && module.shouldLogEvent()) {
      reportModuleEvent(module.type.type, module.campaignId!!, module.cacheKey, "dismiss")
    }
    // Called only after the key has been written, so a reload triggered here can read the updated
    // dismissed set.
    onRefresh.invoke()
  }

  private fun handleModuleAction(actionData: Pair<String, String>, module: RootScreenPromotionModule) {
    if (module.shouldLogEvent()) {
      reportModuleEvent(module.type.type, module.campaignId!!, module.cacheKey, actionData.second)
    }
    // A blank action string skips navigation, so the button only reports the event and may dismiss
    // the module.
    if (actionData.first.isNotBlank()) {
      val uri = Uri.parse(actionData.first)
      // A null result means the URI did not resolve to a navigation request, and the generic error
      // dialog is shown instead.
      val appLinkUri = AppLinkUtils.getNavigationRequestForAppLinkPath(uri, navigator.mainView.context)
      if (appLinkUri !== null) {
        navigationRequestHandler.handleNavigationRequest(navigator, appLinkUri)
      } else {
        MaterialDialog(navigator.mainView.context).show {
          title(R.string.error)
          message(R.string.general_unknown_error)
          positiveButton(R.string.ok)
        }
      }
    }
  }

  private fun reportModuleEvent(moduleType: String, campaignId: String, cacheKey: String?, eventType: String) {
    // This is fire-and-forget. The coroutine is tied to the navigator's lifecycle, so the report
    // is cancelled if that lifecycle ends first.
    navigator.lifecycleScope.launch {
      val response = modernCoreApi.reportModuleEvents(
        moduleType,
        campaignId,
        cacheKey,
        eventType
      )
      // Every response type is deliberately ignored, so a failed report is never shown to the
      // user.
      when (response) {
        is ModernCoreApi.ApiResponse.Failure, is ModernCoreApi.ApiResponse.Precondition -> {}
        is ModernCoreApi.ApiResponse.Success -> {}
      }
    }
  }
}
