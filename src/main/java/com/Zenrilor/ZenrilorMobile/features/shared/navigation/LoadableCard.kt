/*
 * Parcelable LoadableData subtype that carries nothing but a card id.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LoadableCard(val cardId: Long) : LoadableData(), Parcelable
