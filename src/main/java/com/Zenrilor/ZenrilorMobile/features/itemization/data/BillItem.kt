/*
 * A named, priced bill line that can be parcelled, whose secondary constructor gives it a random
 * UUID id.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.util.UUID

@Parcelize
data class BillItem(
        val id: String,
        val name: String,
        val price: BigDecimal,
) : Parcelable {

    /**
     * Each call makes a new id, so two items with equal name and price are still unequal.
     */
    constructor(name: String, price: BigDecimal) : this(
            id = UUID.randomUUID().toString(),
            name = name,
            price = price
    )
}
