/*
 * Holds one permission request's outcome: whether it was granted and whether to show a rationale.
 */
package com.Zenrilor.ZenrilorMobile.features.permissions

data class PermissionResult(
    val isGranted: Boolean,
    val shouldShowRationale: Boolean,
)
