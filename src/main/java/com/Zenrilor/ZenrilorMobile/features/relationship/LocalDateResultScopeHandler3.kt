/*
 * A stateless singleton that can be passed as a receiver lambda of type
 * NavigationResultScope<LocalDate, WithResult<LocalDate>>.() -> Unit, because Kotlin treats both
 * function forms as the same type.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import java.time.LocalDate

/**
 * Default onClosed callback for [LocalDate] results; does nothing.
 */
object OnDateHandler : (NavigationResultScope<LocalDate, NavigationKey.WithResult<LocalDate>>) -> Unit {
    /**
     * The scope argument is never read.
     */
    override fun invoke(scope: NavigationResultScope<LocalDate, NavigationKey.WithResult<LocalDate>>) {

    }
}
