/*
 * Outcomes a web view screen can return to the caller that pushed it.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

enum class WebViewNavigationResult {
    DISMISSED,
    SUBSCRIBED,
    GRANT_FEATURE_ACCESS,
}
