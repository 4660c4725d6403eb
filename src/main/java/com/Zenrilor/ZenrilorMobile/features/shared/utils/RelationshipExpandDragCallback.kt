/*
 * Drag callback that always refuses dragging the app bar, used while relationship search is open.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.utils

import com.google.android.material.appbar.AppBarLayout

class RelationshipExpandDragCallback : AppBarLayout.Behavior.DragCallback() {
    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
        return false
    }
}
