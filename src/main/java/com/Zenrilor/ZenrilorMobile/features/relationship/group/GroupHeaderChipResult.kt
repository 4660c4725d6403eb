/*
 * Pairs a header chip view with the GroupHeaderChipAction it stands for; both properties can be
 * reassigned.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class GroupHeaderChipResult(
    var chip: LinearLayout,
    var action: GroupHeaderChipAction
)
