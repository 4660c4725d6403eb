/*
 * Bundles a bill's presentation state with optional people, per-person item-id assignments,
 * per-person share amounts and a notes string into one Parcelable value.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.data

import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.data.Person
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

@Parcelize
data class ItemizedExpenseData(
    val billPresentationState: BillPresentationState,
    val people: List<Person>? = null,
    val assignments: Map<Long, List<String>>? = null,
    val peopleSharesMap: HashMap<Long, BigDecimal>? = null,
    val summarizedNotes: String? = null
) : Parcelable
