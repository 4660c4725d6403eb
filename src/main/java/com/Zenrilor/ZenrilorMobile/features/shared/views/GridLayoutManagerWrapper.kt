package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * The grid layout of the app's image lists.
 */
class GridLayoutManagerWrapper(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount)
