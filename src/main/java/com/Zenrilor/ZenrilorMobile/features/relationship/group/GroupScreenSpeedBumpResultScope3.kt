/*
 * Provides a singleton function object that matches a result scope callback for keys returning
 * SpeedBumpResultState. It has no fields, and its empty invoke leaves the scope unchanged.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import kotlin.jvm.functions.Function1

object GroupScreenSpeedBumpResultScope3 : Function1<NavigationResultScope<SpeedBumpResultState, NavigationKey.WithResult<SpeedBumpResultState>>, Unit> {
    // Default result scope: nothing to set up
    override fun invoke(configuration: NavigationResultScope<SpeedBumpResultState, NavigationKey.WithResult<SpeedBumpResultState>>) {
    }
}
