/*
 * Parcelable Enro key for a presented destination that takes a PasscodeAction and returns a
 * PasscodeAction result.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class PasscodeAuthNavigationKey(
    val action: PasscodeAction,
) : NavigationKey.SupportsPresent.WithResult<PasscodeAction>
