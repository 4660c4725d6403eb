/*
 * Holds padding and margin inset data, each keyed by its View.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.view.View

data class AllViewInsetData(
    val paddingInsets: Map<View, ViewInsetData>,
    val marginInsets: Map<View, ViewInsetData>
)
