/*
 * A titled group of offered plans, read from JSON by Jackson and passed between Android components
 * as a Parcelable.
 */
package com.Zenrilor.ZenrilorMobile.features.nativeads

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

@Parcelize
data class OfferedPlanSection(
    @field:JsonProperty("section_title")
    var sectionTitle: String? = null,
    @field:JsonProperty("plans")
    var plans: ArrayList<OfferedPlan>? = null
) : Parcelable {

    /**
     * True when any plan has hiddenPlan set; false when plans is null or empty.
     */
    val hasHiddenPlans: Boolean
        get() = plans?.firstOrNull { it.hiddenPlan } != null
}
