/*
 * Sealed Parcelable choice of web view content: either a URL to load or raw HTML to render.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class WebViewSource : Parcelable {
    @Parcelize
    data class Url(
        val url: String,
    ) : WebViewSource()

    @Parcelize
    data class Html(
        val content: String,
    ) : WebViewSource()
}
