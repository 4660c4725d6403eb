/*
 * Lists where group invite links are created, each pairing a one-letter link parameter with a
 * longer attribution value. getAccessPointForParam returns the first entry whose parameter equals
 * the given string, or null if none match.
 */
package com.Zenrilor.ZenrilorMobile.utils

/**
 * Group join intent link (and/or affiliate link) creation access points
 *
 */
enum class GroupInviteLinkAccessPoint (
    private val param: String,
    val attributionParam: String,
){
    GROUP_SETTINGS("s", "settings"),
    GROUP_DETAILS_EMPTY_STATE("e", "empty_screen"),
    QR_CODE("q", "qr_code"),
    HAND_DELIVERED_INVITES("h", "hand_delivered_invite"),
    WEB("w", "web_settings");

    fun getParam(): String {
        return param
    }

    companion object {
        fun getAccessPointForParam(param: String): GroupInviteLinkAccessPoint? {
            return entries.firstOrNull() { it.getParam() == param }
        }
    }
}
