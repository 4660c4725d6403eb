/*
 * Parcelable wrapper that nests one RelationshipData under data.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Relationship(val data: RelationshipData):Parcelable
