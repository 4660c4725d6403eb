/*
 * Carries an optional title and message as a Parcelable, so errors can travel in bundles.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class DataCollectionError(
    var title: String? = null,
    var message: String? = null
) : Parcelable
