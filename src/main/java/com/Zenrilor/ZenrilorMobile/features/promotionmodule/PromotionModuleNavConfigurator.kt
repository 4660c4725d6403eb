/*
 * Groups what promotion module navigation needs: a request handler, a navigator, tracking context,
 * a refresh callback and a string-taking fallback callback.
 */
package com.Zenrilor.ZenrilorMobile.features.promotionmodule

import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequestHandler
import com.Zenrilor.ZenrilorMobile.tracking.TrackingContext

/**
 * Holds its constructor values only and has no behaviour of its own.
 */
class PromotionModuleNavConfigurator(
    val navigationRequestHandler: NavigationRequestHandler,
    val navigator: NavigationRequestHandler.Navigator,
    val trackingContext: TrackingContext,
    val onRefresh: () -> Unit,
    val fallbackAction: (String) -> Unit
)
