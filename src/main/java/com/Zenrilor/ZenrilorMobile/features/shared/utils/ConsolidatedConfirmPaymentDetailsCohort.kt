/*
 * Two cohorts of a single split test; both share the test name, and matching compares only the
 * cohort string.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.utils

enum class ConsolidatedConfirmPaymentDetailsCohort(override val cohort: String): ABTestCohort {
    CONTROL("control"),
    REDESIGN("redesign");

    override val testName: String
        get() = TEST_NAME

    companion object {
        const val TEST_NAME = "unified_payments_redesign_2025_10"
    }
}
