/*
 * A block over a LocalDate navigation result scope that does nothing, for places where such a
 * scope callback must be passed.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import java.time.LocalDate

object LocalDateResultScopeDefault : Function1<NavigationResultScope<LocalDate, NavigationKey.WithResult<LocalDate>>, Unit> {

    override fun invoke(scope: NavigationResultScope<LocalDate, NavigationKey.WithResult<LocalDate>>) {}

}
