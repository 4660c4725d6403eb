/*
 * Enumerates the four cohorts of one A/B test, each holding the string it exposes as its cohort.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.utils

enum class UnifiedPaymentRedesignCohort(override val cohort: String) : ABTestCohort {
    CONTROL("control"),
    REDESIGN_COACHMARK("redesign_coachmark"),
    REDESIGN_THIRD_PARTY_COLLAPSED("redesign_third_party_collapsed"),
    REDESIGN_COACHMARK_THIRD_PARTY_COLLAPSED("redesign_coachmark_third_party_collapsed");

    /**
     * A getter, so every cohort returns the one shared TEST_NAME.
     */
    override val testName: String get() = TEST_NAME

    companion object {
        const val TEST_NAME = "unified_payments_redesign_2026_01"
    }
}
