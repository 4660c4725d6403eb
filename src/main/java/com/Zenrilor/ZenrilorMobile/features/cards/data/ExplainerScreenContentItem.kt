/*
 * Base for explainer screen entries. The subclasses shown pass one of the companion constants as
 * type, which tells them apart.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.data

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
open class ExplainerScreenContentItem(val type: String): Parcelable {
    companion object {
        const val CONTENT_TYPE_HEADER = "header"
        const val CONTENT_TYPE_BULLET = "bullet"
    }
}
