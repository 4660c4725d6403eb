package com.Zenrilor.ZenrilorMobile.features.shared.utils

/**
 * This is meant to help define new A/B tests, the enum (though it can be any type which conforms to this protocol).
 */
interface ABTestCohort {
    /**
     * The name of the test which is being ran. This is currently expected to exactly match with the name in the backend of that split test.
     */
    val testName: String

    /**
     * The name of the cohort which the user should be placed in
     */
    val cohort: String

    /**
     * Whether or not the cohort metadata matches the cohort in question
     */
    fun matches(cohort: String): Boolean {
        // Exact, case-sensitive comparison, so the backend value must match the cohort string
        // character for character.
        return this.cohort == cohort
    }
}
