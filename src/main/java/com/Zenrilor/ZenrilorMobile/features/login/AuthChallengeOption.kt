package com.Zenrilor.ZenrilorMobile.features.login

/**
 * One challenge choice; sent_at may be null, the other fields never.
 */
data class AuthChallengeOption (
        var type: String,
        var id: String,
        var hint: String,
        var sent_at: java.util.Date?
)
