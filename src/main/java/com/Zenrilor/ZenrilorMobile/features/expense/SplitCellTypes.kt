/*
 * Short view type codes, one for each kind of split list row.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

enum class SplitCellTypes(val viewType: Short) {
    HEADER_CELL(0),
    EQUAL_CELL(1),
    EXACT_AMOUNTS_CELL(2),
    SHARES_CELL(3),
    ADJUSTMENT_CELL(4),
    PERCENT_CELL(5),
}
