/*
 * Two cohorts of one A/B test, each carrying its raw cohort string and reporting the shared test
 * name from the companion constant.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.shared.utils.ABTestCohort

enum class ExportInSettingsCohort(override val cohort: String) : ABTestCohort {
    CONTROL("control"),
    EXPORT("export");

    override val testName: String
        get() = TEST_NAME

    /**
     * Delegates unchanged to the ABTestCohort default implementation.
     */
    override fun matches(value: String): Boolean = super.matches(value)

    companion object {
        const val TEST_NAME = "export_in_settings_2025_12"
    }
}
