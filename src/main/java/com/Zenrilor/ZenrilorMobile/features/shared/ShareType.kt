/*
 * Chooses between a plain share and an Instagram stories share; ShareSheetNavigationKey defaults
 * to SHARE.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

enum class ShareType {
    SHARE,
    SHARE_INSTAGRAM_STORIES
}
