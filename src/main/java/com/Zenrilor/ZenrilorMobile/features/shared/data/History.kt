/*
 * Holds a value and the one before it; previous may be null.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.data

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class History<T>(val previous: T?, val current: T)
