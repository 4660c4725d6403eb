/*
 * Requests window insets for the toolbar once the target view is attached, then stops listening.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.view.View

class SetUpGroupOnAttachListener(
    val targetView: View,
    val fragment: ZenrilorSetUpGroupFragment
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        // Removed first so any later attach does not request insets again.
        targetView.removeOnAttachStateChangeListener(this)
        fragment.binding.toolbar.toolbar.requestApplyInsets()
    }

    override fun onViewDetachedFromWindow(view: View) {}
}
