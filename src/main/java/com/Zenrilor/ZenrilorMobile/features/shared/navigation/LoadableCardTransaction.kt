/*
 * Parcelable LoadableData subtype that carries nothing but a card transaction id.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LoadableCardTransaction(val cardTransactionId: Long) : LoadableData(), Parcelable
