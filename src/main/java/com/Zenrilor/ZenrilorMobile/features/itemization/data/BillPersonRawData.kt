/*
 * Carries one person's bill share as unformatted values, and Parcelable lets it pass through
 * Android Bundles and Intents.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.data

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * percentage is a whole-number percent rounded half-up by the caller, while totalAmount keeps the
 * unformatted BigDecimal share.
 */
@Parcelize
data class BillPersonRawData(
    val name: String,
    val avatarUrl: Uri?,
    val totalAmount: BigDecimal,
    val percentage: Int,
    val numberOfItems: Int,
) : Parcelable
