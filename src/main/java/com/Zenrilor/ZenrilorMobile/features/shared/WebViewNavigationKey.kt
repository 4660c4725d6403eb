/*
 * Defines the Parcelable Enro navigation key for a web view screen, carrying its content source
 * plus display, ad and subscription options; pushing it returns a WebViewNavigationResult.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class WebViewNavigationKey @JvmOverloads constructor(
    val source: WebViewSource?,
    val title: String? = null,
    val userAgent: String? = null,
    val initialLoadError: String? = null,
    val isOAuthSigned: Boolean = false,
    val isFullScreenAd: Boolean = false,
    val dismissButtonDelay: Double = 0.0,
    val isProFeature: Boolean = false,
    val theme: String? = null,
    val showShareButton: Boolean = false,
    val refreshOnEachLoad: Boolean = false,
    val darkModeStrategy: Int = 2,
    val initialLoadErrorInt: Int? = null,
    val hideToolbar: Boolean = false,
    val autoDismissWhenSubscribed: Boolean = false,
) : NavigationKey.SupportsPush.WithResult<com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationResult>, Parcelable
