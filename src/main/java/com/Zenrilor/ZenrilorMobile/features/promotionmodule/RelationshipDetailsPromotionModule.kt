/*
 * Holds a promotion module read from JSON by Jackson and turns its button taps into tracking
 * events and in-app navigation. The constructor values are copied into a
 * PromotionModuleViewConfigurator, which decides whether the module shows and fills a
 * PromotionModuleViewWrapper together with a handler for its callbacks. Each button handler logs
 * an event and may trigger onRefresh. It then passes the button's action string to
 * handleModuleAction. moduleNavConfigurator must be assigned before the action and dismiss
 * handlers use it.
 */
package com.Zenrilor.ZenrilorMobile.features.promotionmodule

import android.net.Uri

import androidx.compose.runtime.internal.StabilityInferred

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.Asset
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.utils.AppLinkUtils
import com.afollestad.materialdialogs.MaterialDialog
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

@StabilityInferred(parameters = 0)
data class RelationshipDetailsPromotionModule(
    @JsonProperty("theme") val theme: String,
    @JsonProperty("template") val template: String,
    @JsonProperty("content") val content: String,
    @JsonProperty("dismiss") val dismiss: Boolean,
    @JsonProperty("header") val header: String?,
    @JsonProperty("primary_button") val primaryButton: Button?,
    @JsonProperty("secondary_button") val secondaryButton: Button?,
    @JsonProperty("asset") val asset: Asset?
) : PromotionModuleActionHandler {
    /**
     * Jackson skips this field, so callers must set it after deserializing; reading it unset
     * throws UninitializedPropertyAccessException.
     */
    @JsonIgnore lateinit var moduleNavConfigurator: PromotionModuleNavConfigurator
    val type = PromotionModuleProvider.ModuleType.RELATIONSHIP_DETAILS
    /**
     * This is resolved from the Injector at construction, so the Injector must be ready before
     * Jackson builds an instance.
     */
    private val eventTracking: EventTracking = Injector.get().eventTracking()
    /**
     * This is built once at construction from the deserialized values, and both shouldShowModule
     * and populateTemplateView delegate to it.
     */
    val viewConfigurator = PromotionModuleViewConfigurator(
        type = type,
        theme = theme,
        template = template,
        content = content,
        dismiss = dismiss,
        header = header,
        primaryButton = primaryButton,
        secondaryButton = secondaryButton,
        asset = asset
    )

    fun shouldShowModule() = viewConfigurator.shouldShowModule()

    fun populateTemplateView(
        moduleViewWrapper: PromotionModuleViewWrapper,
        moduleActionHandler: PromotionModuleActionHandler
    ) {
        moduleViewWrapper.populateViews(viewConfigurator, moduleActionHandler)
    }

    override fun reportViewEvent() {
        //do nothing
    }

    override fun handlePrimaryButtonAction() {
        // If there is no primary button, the tap is ignored and no event is logged.
        primaryButton ?: return
        eventTracking.logEvent(moduleNavConfigurator.trackingContext.buildEvent("Relationship details module: button tapped").setState(primaryButton.title))
        // The second element names the button that fired, and fallbackAction receives it when the
        // action string is blank.
        val actionData = Pair(primaryButton.action, "primary_cta")
        // onRefresh runs before navigation is attempted, so the module refreshes even if the
        // action later fails to resolve.
        if (primaryButton.dismissOnAction) {
            moduleNavConfigurator.onRefresh.invoke()
        }
        handleModuleAction(actionData)
    }

    override fun handleSecondaryButtonAction() {
        secondaryButton ?: return
        eventTracking.logEvent(moduleNavConfigurator.trackingContext.buildEvent("Relationship details module: secondary button tapped").setState(secondaryButton.title))
        val actionData = Pair(secondaryButton.action, "secondary_cta")
        if (secondaryButton.dismissOnAction) {
            moduleNavConfigurator.onRefresh.invoke()
        }
        handleModuleAction(actionData)
    }

    override fun handleModuleAction(actionData: Pair<String, String>) {
        // For example, "" or "   " goes to fallbackAction with "primary_cta" or "secondary_cta",
        // while any other string is parsed as a URI.
        if (actionData.first.isNotBlank()) {
            val uri = Uri.parse(actionData.first)
            val context = moduleNavConfigurator.navigator.mainView.context
            val navigationRequest = AppLinkUtils.getNavigationRequestForAppLinkPath(uri, context)
            // A null request means the link path was not recognised, so the user sees a generic
            // error dialog instead of navigating.
            if (navigationRequest != null) {
                moduleNavConfigurator.navigationRequestHandler.handleNavigationRequest(moduleNavConfigurator.navigator, navigationRequest)
            } else {
                val dialogContext = moduleNavConfigurator.navigator.mainView.context
                MaterialDialog(dialogContext).show {
                    title(R.string.error)
                    message(R.string.general_unknown_error)
                    positiveButton(R.string.ok)
                }
            }
        } else {
            moduleNavConfigurator.fallbackAction.invoke(actionData.second)
        }
    }

    override fun handleDismissAction() {
        //do nothing
    }

    override fun dismissModule(logDismissEventIfEnabled: Boolean) {
        // This logs the dismiss tap and then calls onRefresh, the same callback the buttons use
        // when dismissOnAction is set.
        eventTracking.logEvent(moduleNavConfigurator.trackingContext.buildEvent("Relationship details module: dismiss tapped"))
        moduleNavConfigurator.onRefresh.invoke()
    }

    /**
     * These named theme and template strings are shared with other code, while this class passes
     * theme and template unchanged to the view configurator.
     */
    companion object {
        const val MODULE_THEME_INFO = "info"
        const val MODULE_THEME_ERROR = "error"
        const val MODULE_THEME_WARNING = "warning"
        const val MODULE_THEME_PRO = "pro"

        const val MODULE_TEMPLATE_COLOR_BAR = "error"
        const val MODULE_TEMPLATE_ICON = "icon"
        const val MODULE_TEMPLATE_HEADER_IMAGE = "warning"
        const val MODULE_TEMPLATE_SLIM = "slim"
    }
}
