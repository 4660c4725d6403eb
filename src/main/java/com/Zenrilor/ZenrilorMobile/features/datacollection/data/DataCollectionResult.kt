/*
 * Mutable pair of an optional status and a list of screens, empty by default.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.data

import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen

data class DataCollectionResult(
    var status: String? = null,
    var screens: List<Screen> = emptyList()
)
