/*
 * Holds the text and tracking event names for a half-sheet alert dialog that has a single primary
 * button.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests

import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel

/**
 * Only status may be left out by callers; it then defaults to null.
 */
data class HalfSheetAlertDialogInfo(
    val title: TextModel,
    val content: TextModel,
    val primaryTrackingEvent: String,
    val dismissTrackingEvent: String,
    val buttonPrimaryText: TextModel,
    val status: String? = null
)
