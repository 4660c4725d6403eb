/*
 * Enro navigation key that presents a screen and receives a Boolean result.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
public class PayByBankConnectedAccountNavigationKey : NavigationKey.SupportsPresent.WithResult<Boolean>
