/*
 * Enumerates the two arms of one A/B test as ABTestCohort values, each supplying its own cohort
 * string.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.shared.utils.ABTestCohort

enum class ConsolidatedConfirmPaymentDetailsCohort(
    override val cohort: String,
) : ABTestCohort {
    CONTROL("control"),
    REDESIGN("redesign");


    /**
     * Every constant reports the same companion test name.
     */
    override val testName: String
        get() = TEST_NAME

    companion object {
        const val TEST_NAME = "unified_payments_redesign_2025_10"
    }
}
