/*
 * Models a root-screen promotion module read from JSON and handles what the user does with it. A
 * button tap logs a tracking event, dismisses the module if that button asks for it, then passes
 * the button's action and event label to handleModuleAction. handleModuleAction reports to the
 * server when a campaign id is present and turns a non-blank app-link path into a navigation
 * request, or shows an error dialog if the path cannot be resolved. Dismissal adds
 * dismissTrackingKey to a stored set, which shouldShowModule later checks. moduleNavConfigurator
 * must be assigned before any handler or reportViewEvent is called.
 */
package com.Zenrilor.ZenrilorMobile.features.promotionmodule

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.Asset
import com.Zenrilor.ZenrilorMobile.utils.AppLinkUtils
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.afollestad.materialdialogs.MaterialDialog
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.coroutines.launch

data class RootScreenPromotionModule(
    @field:JsonProperty("theme") val theme: String,
    @field:JsonProperty("template") val template: String,
    @field:JsonProperty("content") val content: String,
    @field:JsonProperty("dismiss") val dismiss: Boolean,
    @field:JsonProperty("campaign_id") val campaignId: String?,
    @field:JsonProperty("cache_key") val cacheKey: String?,
    @field:JsonProperty("header") val header: String?,
    @field:JsonProperty("primary_button") val primaryButton: Button?,
    @field:JsonProperty("secondary_button") val secondaryButton: Button?,
    @field:JsonProperty("asset") val asset: Asset?
) : PromotionModuleActionHandler {

    /**
     * Kept out of JSON and set after parsing; using a handler or reportViewEvent before assignment
     * throws UninitializedPropertyAccessException.
     */
    @JsonIgnore
    lateinit var moduleNavConfigurator: PromotionModuleNavConfigurator
    @JsonIgnoreProperties
    val type: PromotionModuleProvider.ModuleType =
        PromotionModuleProvider.ModuleType.ROOT_SCREEN
    /**
     * Built once at construction, so later changes elsewhere do not reach it; type is declared
     * above so it is already initialized when passed here.
     */
    @JsonIgnoreProperties
    val viewConfigurator: PromotionModuleViewConfigurator =
        PromotionModuleViewConfigurator(
            type,
            theme,
            template,
            content,
            dismiss,
            header,
            primaryButton,
            secondaryButton,
            asset
        )

    /**
     * Order is tracking event, optional dismissal, then the action, so the stored dismissal and
     * refresh happen before any navigation starts.
     */
    override fun handlePrimaryButtonAction() {
        primaryButton ?: return
        Injector.get().eventTracking()
            .logEvent(
                moduleNavConfigurator.trackingContext.buildEvent("Root screen module: button tapped")
                    .setCampaignId(campaignId)
                    .setState(primaryButton.title)
            )
        // The second element becomes the eventType sent by reportModuleEvent.
        val pairActionCtaTitle = Pair(primaryButton.action, "primary_cta")
        // Passing false stops dismissModule from also sending a "dismiss" report; only
        // "primary_cta" is reported for this tap.
        if (primaryButton.dismissOnAction) {
            dismissModule(false)
        }
        handleModuleAction(pairActionCtaTitle)
    }

    override fun handleSecondaryButtonAction() {
        secondaryButton ?: return
        Injector.get().eventTracking()
            .logEvent(
                moduleNavConfigurator.trackingContext
                    .buildEvent("Root screen module: secondary button tapped")
                    .setCampaignId(campaignId)
                    .setState(secondaryButton.title)
            )
        val pairActionCtaTitle = Pair(secondaryButton.action, "secondary_cta")
        if (secondaryButton.dismissOnAction) {
            dismissModule(false)
        }
        handleModuleAction(pairActionCtaTitle)
    }

    /**
     * Unlike the button paths, this passes true, so a "dismiss" report is sent when shouldLogEvent
     * allows it.
     */
    override fun handleDismissAction() {
        Injector.get().eventTracking()
            .logEvent(
                moduleNavConfigurator.trackingContext.buildEvent("Root screen module: dismiss tapped")
                    .setCampaignId(campaignId)
            )
        dismissModule(true)
    }

    override fun handleModuleAction(actionData: Pair<String, String>) {
        if (shouldLogEvent()) {
            // The !! cannot throw here, because shouldLogEvent has just confirmed campaignId is
            // non-null and non-blank.
            reportModuleEvent(type.type, campaignId!!,
                cacheKey, actionData.second)
        }
        // A blank or whitespace action skips navigation; only the server report above may happen.
        actionData.first.takeIf { it.isNotBlank() }?.let {
            val request = AppLinkUtils.getNavigationRequestForAppLinkPath(
                Uri.parse(it),
                moduleNavConfigurator.navigator.mainView.context
            )
            // A null request means the path did not map to a known destination, so the user gets a
            // generic error dialog.
            if (request != null) {
                moduleNavConfigurator.navigationRequestHandler.handleNavigationRequest(
                    moduleNavConfigurator.navigator,request)
            } else {
                MaterialDialog(moduleNavConfigurator.navigator.mainView.context).apply {
                    title(R.string.error)
                    message(R.string.general_unknown_error)
                    positiveButton(R.string.ok)
                }.show()
            }
        }
    }

    override fun dismissModule(logDismissEventIfEnabled: Boolean) {
        // With both values null or empty the key would be "", so nothing is stored and no refresh
        // happens. An empty campaignId with cacheKey "k" still stores "k" but sends no report.
        if (campaignId.isNullOrEmpty() && cacheKey.isNullOrEmpty()) return
        with (Injector.get().prefs()) {
            // The stored set is copied into a new HashSet, the key is added to the copy, and the
            // whole set is written back.
            val dismissedCampaignIds = HashSet(dismissedPromotionModuleCampaigns().getOr(HashSet()))
            dismissedCampaignIds.add(dismissTrackingKey)
            edit().dismissedPromotionModuleCampaigns().put(dismissedCampaignIds).apply()
            if (logDismissEventIfEnabled && shouldLogEvent()) {
                reportModuleEvent(type.type, campaignId!!, cacheKey, "dismiss")
            }
            // Refresh runs after the write, so a following shouldShowModule check sees the new
            // key.
            moduleNavConfigurator.onRefresh()
        }
    }


    /**
     * moduleNavConfigurator, type and viewConfigurator are left out. dismissTrackingKey comes only
     * from cacheKey and campaignId, so leaving it out of hashCode still keeps equal objects'
     * hashes equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RootScreenPromotionModule

        if (theme != other.theme) return false
        if (template != other.template) return false
        if (content != other.content) return false
        if (dismiss != other.dismiss) return false
        if (campaignId != other.campaignId) return false
        if (cacheKey != other.cacheKey) return false
        if (header != other.header) return false
        if (primaryButton != other.primaryButton) return false
        if (secondaryButton != other.secondaryButton) return false
        if (asset != other.asset) return false
        if (dismissTrackingKey != other.dismissTrackingKey) return false

        return true
    }

    override fun hashCode(): Int {
        var result = theme.hashCode()
        result = 31 * result + template.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + dismiss.hashCode()
        result = 31 * result + (campaignId?.hashCode() ?: 0)
        result = 31 * result + (cacheKey?.hashCode() ?: 0)
        result = 31 * result + (header?.hashCode() ?: 0)
        result = 31 * result + (primaryButton?.hashCode() ?: 0)
        result = 31 * result + (secondaryButton?.hashCode() ?: 0)
        result = 31 * result + (asset?.hashCode() ?: 0)
        return result
    }


    /**
     * Runs on the navigator's lifecycle scope, so the caller does not wait. No branch acts on the
     * response.
     */
    private fun reportModuleEvent(
        moduleType: String,
        campaignId: String,
        cacheKey: String?,
        eventType: String
    ) {
        val coreApi = Injector.get().modernCoreApi()
        moduleNavConfigurator.navigator.lifecycleScope.launch {
            when (coreApi.reportModuleEvents(moduleType, campaignId, cacheKey, eventType)) {
                is ModernCoreApi.ApiResponse.Failure -> {
                }
                is ModernCoreApi.ApiResponse.Precondition -> {
                }
                is ModernCoreApi.ApiResponse.Success -> {
                }
            }
        }
    }

    /**
     * Null or blank ids turn off every server report, but dismissals are still stored.
     */
    internal fun shouldLogEvent(): Boolean {
        return !campaignId.isNullOrBlank()
    }

    override fun reportViewEvent() {
        if (shouldLogEvent()) {
            reportModuleEvent(type.type, campaignId!!, cacheKey, "view")
        }
    }

    /**
     * This is the same key that dismissModule stores.
     */
    fun shouldShowModule(prefs: Prefs_): Boolean {
        return viewConfigurator.shouldShowModule(prefs, dismissTrackingKey)
    }

    /**
     * Joined with no separator: cacheKey "home" and campaignId "42" give "home42". cacheKey null
     * and campaignId "42" give "42".
     */
    val dismissTrackingKey: String
        get() = "${cacheKey ?: ""}${campaignId ?: ""}"

    /**
     * Views call the handler passed in, which need not be this module.
     */
    fun populateTemplateView(
        moduleViewWrapper: PromotionModuleViewWrapper,
        moduleActionHandler: PromotionModuleActionHandler
    ) {
        with(moduleViewWrapper) {
            populateViews(viewConfigurator, moduleActionHandler)
        }
    }
}
