/*
 * Holds display-ready values for one group member row, already turned into text, a string resource
 * ID and flags. Parcelize generates the Parcelable code, so an instance can be stored in a Bundle.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.parcelize.Parcelize

/**
 * Only avatarUrl, balanceDetailsRes and inviteText can be null. balanceDetailsRes and the last
 * four properties have defaults, so callers can leave them out.
 */
@Parcelize
@StabilityInferred(parameters = 0)
data class GroupMemberUiData(
    val personId: Long,
    val localId: Long,
    val displayName: String,
    val emailText: String,
    val avatarUrl: String?,
    val showBalance: Boolean,
    @StringRes val balanceDetailsRes: Int? = null,
    val balanceValueText: String,
    val shouldShowProGem: Boolean,
    val owesBalance: Boolean,
    val shouldHighlight: Boolean,
    val isEqualToZeroBalance: Boolean = false,
    val dummyUserType: DummyUserType = DummyUserType.NONE,
    val inviteText: String? = null,
    val activatedTripPass: Boolean = false
) : Parcelable
