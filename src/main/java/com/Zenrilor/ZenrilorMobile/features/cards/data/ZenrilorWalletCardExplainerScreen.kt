/*
 * Holds the content of one wallet card explainer screen as a Parcelable; only secondaryButtonTitle
 * may be null.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.data

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ZenrilorWalletCardExplainerScreen(
    val type: String,
    val screenVersion: String,
    val buttonTitle: String,
    val secondaryButtonTitle: String?,
    val disclosure: String,
    val contentItems: ArrayList<ExplainerScreenContentItem>
) : Parcelable
