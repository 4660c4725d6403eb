/*
 * Names the two ways an adjustment changes a bill total.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.data

enum class BillAdjustmentAction {
    ADD,
    SUBTRACT;

    companion object {
        /**
         * Only an exact "+" gives ADD; any other string gives SUBTRACT.
         */
        fun fromSymbol(symbol: String): BillAdjustmentAction {
            return if (symbol == "+") ADD else SUBTRACT
        }
    }
}
