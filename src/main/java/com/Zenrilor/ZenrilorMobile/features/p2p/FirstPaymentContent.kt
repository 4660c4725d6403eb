package com.Zenrilor.ZenrilorMobile.features.p2p

/**
 * The first-payment warning modal of the send-payment screen: whether it shows, and its texts.
 */
data class FirstPaymentContent(val visible: Boolean, val header: String? = null, val content: String? = null)
