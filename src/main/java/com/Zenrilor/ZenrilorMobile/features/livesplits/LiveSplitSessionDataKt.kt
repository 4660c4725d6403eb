/*
 * Turns a live-split session into web view navigation arguments, copying its title, OAuth flag,
 * share-button flag and theme.
 */
@file:JvmName("LiveSplitSessionDataKt")

package com.Zenrilor.ZenrilorMobile.features.livesplits

import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource

/**
 * Returns null when url is null, empty or only whitespace, so callers get no key to navigate with.
 */
fun LiveSplitSessionData.asWebViewNavigationKey(): WebViewNavigationKey? =
    url?.takeIf { it.isNotBlank() }?.let { routingUrl ->
        WebViewNavigationKey(
            source = WebViewSource.Url(routingUrl),
            title = title,
            isOAuthSigned = oauth,
            showShareButton = showShareButton,
            theme = theme,
        )
    }
