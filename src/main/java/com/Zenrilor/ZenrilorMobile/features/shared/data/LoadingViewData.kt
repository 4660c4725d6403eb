/*
 * Holds a parent view group and optional text, with no behaviour.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.data

import android.view.ViewGroup

class LoadingViewData(
    val rootView: ViewGroup,
    val loadingViewText: String?
)
