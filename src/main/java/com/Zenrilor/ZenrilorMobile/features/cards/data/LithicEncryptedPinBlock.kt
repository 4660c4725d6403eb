/*
 * Pairs a nonce with a PIN string and renders both as JSON-style text.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LithicEncryptedPinBlock(val nonce: Int, val pin: String) : Parcelable {
    override fun toString(): String {
        return "{\"nonce\": $nonce, \"pin\": \"$pin\"}"
    }
}
