/*
 * Defines the two cohorts of the group image gallery A/B test; each reports the shared TEST_NAME
 * with its own cohort string.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.data

import com.Zenrilor.ZenrilorMobile.features.shared.utils.ABTestCohort

enum class GroupImageGalleryV2Cohort(override val cohort: String) : ABTestCohort {
    CONTROL("control"),
    GALLERY("gallery");

    override val testName: String
        get() = TEST_NAME

    companion object {
        const val TEST_NAME = "android_group_image_v2_2026_03"
    }
}
