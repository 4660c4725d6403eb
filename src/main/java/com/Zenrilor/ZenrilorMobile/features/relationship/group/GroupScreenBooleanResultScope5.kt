/*
 * Provides a singleton function object that fits any parameter expecting a result scope callback
 * for Boolean navigation results. Its invoke body is empty, so calling it changes nothing.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import kotlin.jvm.functions.Function1

object GroupScreenBooleanResultScope5 : Function1<NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>, Unit> {
    // Default result scope: nothing to set up
    override fun invoke(configuration: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>) {
    }
}
