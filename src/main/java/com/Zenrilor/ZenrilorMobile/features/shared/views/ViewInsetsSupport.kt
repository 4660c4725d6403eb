/*
 * Kotlin DSL helpers that choose which sides of which views get system-bar and keyboard insets,
 * with the bottom side optional.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.view.View

fun View.addViewInsets(build: ViewInsetsBuilder.() -> Unit) {
    // The first apply runs the block on a new builder; the second is the builder's own apply,
    // which acts on what the block recorded.
    ViewInsetsBuilder(this).apply(build).apply()
}

fun ViewInsetsBuilder.collapsingToolbarInsets(rootView: View?, contentView: View? = null, insetBottom: Boolean = true) {
    rootView?.apply {
        systemInsets(this, *InsetSide.HORIZONTAL)
        if (insetBottom) {
            systemInsets(this, InsetSide.Bottom)
            keyboardInsets(this, InsetSide.Bottom)
        }
    }
    contentView?.let { systemInsets(it, InsetSide.Top) }
}

fun ViewInsetsBuilder.defaultInsets(content: View?, insetBottom: Boolean = true) {
    content?.apply {
        systemInsets(this, InsetSide.Left, InsetSide.Top, InsetSide.Right)
        if (insetBottom) {
            systemInsets(this, InsetSide.Bottom)
            keyboardInsets(this, InsetSide.Bottom)
        }
    }
}
