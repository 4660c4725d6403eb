/*
 * Maps each receipt scan validation outcome to the lowercase string used in JSON.
 */
package com.Zenrilor.ZenrilorMobile.network

import com.fasterxml.jackson.annotation.JsonValue

enum class ReceiptScanValidationResult(@field:JsonValue val value: String) {
    PASSED("passed"),
    FAILED("failed"),
    INSUFFICIENT_DATA("insufficient_data");
}
