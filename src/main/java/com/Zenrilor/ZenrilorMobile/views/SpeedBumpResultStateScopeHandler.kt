/*
 * Singleton callback that takes a SpeedBumpResultState result scope and does nothing with it, for
 * call sites that need a function value of this type without any handling.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.relationship.group.SpeedBumpResultState
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

public object SpeedBumpResultStateScopeHandler :
    (NavigationResultScope<SpeedBumpResultState, NavigationKey.WithResult<SpeedBumpResultState>>) -> Unit {
    // Default no-op handler.
    override fun invoke(scope: NavigationResultScope<SpeedBumpResultState, NavigationKey.WithResult<SpeedBumpResultState>>) {
    }
}
