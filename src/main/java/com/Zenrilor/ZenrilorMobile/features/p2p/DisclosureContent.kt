package com.Zenrilor.ZenrilorMobile.features.p2p

/**
 * The disclosure of the chosen funding source on the send-payment screen, and whether to show it.
 */
data class DisclosureContent(val visible: Boolean, val text: String?)
