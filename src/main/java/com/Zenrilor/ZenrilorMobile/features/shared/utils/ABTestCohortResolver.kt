package com.Zenrilor.ZenrilorMobile.features.shared.utils

/**
 * This is the coordinator used for modifying a/b split test experiences. Implementors of this coordinator should allow for:
 *  - fetching individual split test cases
 *  - fetching split test data for a specific split test which should affect settings of a group
 *  - checking if a specific cohort is current
 *  - checking whether or not a cohort is active
 */
interface ABTestCohortResolver {
    /**
     * Fetches a split test by name
     */
    fun getSplitTest(testName: String): FeatureAvailability.SplitTest?

    /**
     * Fetches the split test scoped for a specific group
     */
    fun getSplitTestForGroup(testName: String, groupId: Long): FeatureAvailability.SplitTest?

    fun testPresentAndMatchesTestCase(testName: String, testCase: String): Boolean

    /**
     * Checks if a cohort is active
     */
    fun isCohortActive(cohort: ABTestCohort): Boolean {
        // Lookup is keyed by the cohort's test name, so all cohorts of one test read the same
        // split test.
        val test = getSplitTest(cohort.testName)
        // A missing test falls back to an empty string, which matches only a cohort whose own
        // value is empty.
        val currentCohort = test?.cohort ?: ""

        return cohort.matches(currentCohort)
    }
}
