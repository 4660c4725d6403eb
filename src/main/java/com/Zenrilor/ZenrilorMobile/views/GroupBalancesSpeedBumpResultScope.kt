/*
 * Empty callback for a speed bump result scope; it reads nothing from the scope and has no effect
 * when invoked.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.relationship.group.SpeedBumpResultState
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

internal object GroupBalancesSpeedBumpResultScope: (NavigationResultScope<SpeedBumpResultState, NavigationKey.WithResult<SpeedBumpResultState>>) -> Unit{
    override fun invoke(scope: NavigationResultScope<SpeedBumpResultState, NavigationKey.WithResult<SpeedBumpResultState>>) {
    }
}
