/*
 * Three actions a custom alert can report as the first element of CustomAlertNavigationKey's
 * result.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

enum class CustomAlertAction {
	PRIMARY_ACTION,
	SECONDARY_ACTION,
	DISMISS_ACTION
}
