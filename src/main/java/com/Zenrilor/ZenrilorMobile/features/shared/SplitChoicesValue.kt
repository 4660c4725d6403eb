/*
 * Pairs a split type with a HashMap of BigDecimal amounts keyed by Long, parcelable so it can
 * travel between screens.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

@Parcelize
data class SplitChoicesValue(
    val splitType: SplitChoicesType,
    val splitChoices: HashMap<Long, BigDecimal>
) : Parcelable
