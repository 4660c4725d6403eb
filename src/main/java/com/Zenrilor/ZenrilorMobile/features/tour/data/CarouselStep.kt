/*
 * Title and body text of one carousel step.
 */
package com.Zenrilor.ZenrilorMobile.features.tour.data

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class CarouselStep(
    val title: String,
    val body: String
) : Parcelable
