/*
 * Holds the group-highlights feature flags and the highlight sections built from behavior data.
 * parseBehaviorData converts the "active_groups" and "pinned_groups" entries into
 * GroupHighlightSection objects through the shared mapper and appends them to
 * groupHighlightSections. It then reports whether the feature should show.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.data

import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureStatus
import com.Zenrilor.ZenrilorMobile.web.Utils
import java.util.ArrayList
import java.util.HashMap

@StabilityInferred(parameters = 0)
class GroupHighlightsFeatureStatus : FeatureStatus {
    override var enabled: Boolean = false
    override var visible: Boolean = false
    private var tracking: Boolean = false
    override var method: String? = null

    override val trackingEnabled: Boolean
        get() = tracking

    val groupHighlightSections = ArrayList<GroupHighlightSection>()

    fun hasGroupHighlightSections(): Boolean {
        return groupHighlightSections.isNotEmpty()
    }

    override fun setTracking(tracking: Boolean) {
        this.tracking = tracking
    }

    override fun parseBehaviorData(behavior: HashMap<String, Any>?): Boolean {
        // This local copy shadows the property, so parsing never writes back to the enabled field.
        var enabled = enabled

        // Any behavior data counts as enabled; without it the stored flag decides
        if (behavior != null) {
            val mapper = Utils.sharedMapper
            // Each key adds at most one section, active before pinned, so one call adds zero to
            // two entries.
            if (behavior["active_groups"] != null) {
                groupHighlightSections.add(
                    mapper.convertValue(
                        behavior["active_groups"],
                        GroupHighlightSection::class.java
                    )
                )
            }
            if (behavior["pinned_groups"] != null) {
                groupHighlightSections.add(
                    mapper.convertValue(
                        behavior["pinned_groups"],
                        GroupHighlightSection::class.java
                    )
                )
            }
            enabled = true
        }

        // Visible must also be true. With behavior present and visible false, the result is false;
        // with behavior null and enabled and visible both true, it is true.
        return enabled && visible
    }
}
