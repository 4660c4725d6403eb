/*
 * Plain mutable holder for a type plus an OAuth token and secret.
 */
package com.Zenrilor.ZenrilorMobile.features.login

data class AuthData (
        var type: String,
        var oauth_token: String,
        var oauth_secret: String
)
