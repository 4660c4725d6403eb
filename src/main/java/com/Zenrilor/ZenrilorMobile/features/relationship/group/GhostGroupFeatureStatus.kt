/*
 * A feature flag for suggesting a placeholder group. parseBehaviorData reads an optional
 * "group_type" from behavior data. getGhostGroupIfAny maps that type to trip or home display data
 * only when both visible and enabled are true. Tracking is a settable flag exposed read-only
 * through trackingEnabled.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureStatus
import java.util.HashMap

class GhostGroupFeatureStatus: FeatureStatus {
    override var enabled = false
    override var visible = false

    override var method: String? = null

    private var groupType: String? = null

    private var tracking = false

    override val trackingEnabled: Boolean
        get() = tracking

    override fun parseBehaviorData(behavior: HashMap<String, Any>?): Boolean {
        // A null map makes the result fall back to enabled. Any non-null map counts as parsed,
        // even without "group_type". A non-String value sets groupType to null, and a missing key
        // keeps the old value. Either way, visible gates the return.
        val parsed = behavior?.let {
            behavior["group_type"]?.let {
                groupType = it as? String
            }
            true
        } ?: enabled
        return parsed && visible
    }

    override fun setTracking(tracking: Boolean) {
        this.tracking = tracking
    }

    fun getGhostGroupIfAny(): GhostGroupData? {
        if (!(visible && enabled)) {
            return null
        }
        // A null or unrecognised type yields no placeholder group.
        return when (groupType) {
            "trip" -> GhostGroupData(Group.Type.TRIP.toString(), R.string.your_next_adventure, R.drawable.ic_ghost_group_trip_avatar)
            "home" -> GhostGroupData(Group.Type.HOME.toString(), R.string.use_sw_at_home, R.drawable.ic_ghost_group_home_avatar)
            else -> {
                null
            }
        }
    }
}
