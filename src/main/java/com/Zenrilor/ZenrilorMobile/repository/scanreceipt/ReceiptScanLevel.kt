/*
 * Maps integer scan levels to enum entries.
 */
package com.Zenrilor.ZenrilorMobile.repository.scanreceipt

enum class ReceiptScanLevel(val value: Int) {
    SCAN_LEVEL_ONE(1),
    SCAN_LEVEL_TWO(2);

    companion object {
        /**
         * Unmatched values fall back to level one, so from(2) returns SCAN_LEVEL_TWO and from(3)
         * returns SCAN_LEVEL_ONE.
         */
        fun from(level: Int): ReceiptScanLevel = entries.find { it.value == level } ?: SCAN_LEVEL_ONE
    }
}
