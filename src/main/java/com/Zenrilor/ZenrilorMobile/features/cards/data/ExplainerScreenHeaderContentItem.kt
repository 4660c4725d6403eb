/*
 * Header entry for an explainer screen. It holds only its text and is tagged with the header type.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.data

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
class ExplainerScreenHeaderContentItem(val content: String) : ExplainerScreenContentItem(CONTENT_TYPE_HEADER), Parcelable
