/*
 * Holds a token with optional state and expiry; a no-argument constructor also exists.
 */
package com.Zenrilor.ZenrilorMobile.features.login

data class AuthSequence (
        var token: String,
        var state: String?,
        var expires_at: java.util.Date?
) {
    constructor() : this("", null, null)
}
