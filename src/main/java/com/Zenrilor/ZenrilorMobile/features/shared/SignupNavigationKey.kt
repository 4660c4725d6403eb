/*
 * Enro key that pushes the signup screen and expects a Boolean result.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
class SignupNavigationKey : NavigationKey.SupportsPush.WithResult<Boolean>
