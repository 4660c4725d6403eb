/*
 * Drag callback that always allows dragging the app bar; installed when the relationship search
 * closes.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.utils

import com.google.android.material.appbar.AppBarLayout

class RelationshipCollapseDragCallback : AppBarLayout.Behavior.DragCallback() {
    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
        return true
    }
}
