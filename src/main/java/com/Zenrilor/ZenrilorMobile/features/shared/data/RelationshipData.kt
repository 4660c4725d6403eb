/*
 * Parcelable pair of non-null string id and type.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RelationshipData(
    val id:String,
    val type:String
):Parcelable
