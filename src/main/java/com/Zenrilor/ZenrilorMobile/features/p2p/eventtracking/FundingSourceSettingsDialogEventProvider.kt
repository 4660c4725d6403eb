/*
 * Holds the event names that the funding source settings dialog uses for tracking verify,
 * credential update, remove, cancel, confirm, support and verification-required actions.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable implementation, so an instance can travel in a Bundle or in
 * Intent extras.
 */
@Parcelize
data class FundingSourceSettingsDialogEventProvider(
    val verifyFundingSourceEventName: String,
    val updateFundingSourceCredentialsEventName: String,
    val removeFundingSourceEventName: String,
    val removeFundingSourceCanceledEventName: String,
    val removeFundingSourceConfirmedEventName: String,
    val contactSupportEventName: String,
    val verificationRequiredEventName: String
) : Parcelable
