/*
 * Holds one person's bill total as a BigDecimal and their item count, all mutable.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.data

import com.Zenrilor.ZenrilorMobile.data.Person
import java.math.BigDecimal

class BillItemsAndTotalStats(
    var person: Person,
    var personTotal: BigDecimal,
    var totalItems: Int
)
