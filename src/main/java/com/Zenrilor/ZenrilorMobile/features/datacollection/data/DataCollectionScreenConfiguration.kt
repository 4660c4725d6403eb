/*
 * Holds the texts, flags and linked screens that set up one data collection step and its review
 * view, and is Parcelable so it can be passed in a Bundle or Intent.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.data

import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.features.shared.Asset
import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes the parcel code from the constructor properties. Every property has a default,
 * so an empty instance is valid. showDisclosure is the only var and is nullable.
 */
@Parcelize
data class DataCollectionScreenConfiguration(
    val nextButtonText: String? = null,
    val documentCategory: String? = null,
    val documentType: String? = null,
    val title: String? = null,
    val content: String? = null,
    val secondaryButtonText: String? = null,
    val alternateScreen: Screen? = null,
    val reviewScreenButtonText: String? = null,
    val reviewScreenTitle: String? = null,
    val reviewScreenContent: String? = null,
    val navigateBack: Boolean = false,
    val disclosure: String? = null,
    var showDisclosure: Boolean? = false,
    val dataCategory: String? = null,
    val screenVersion: String? = null,
    val nextScreen: Screen? = null,
    val asset: Asset? = null
) : Parcelable
