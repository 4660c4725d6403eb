package com.Zenrilor.ZenrilorMobile.features.relationship

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import java.time.LocalDate

/** Default result scope configuration for LocalDate results; configures nothing */
object LocalDateResultScopeConfiguration : (NavigationResultScope<LocalDate, NavigationKey.WithResult<LocalDate>>) -> Unit {
    /**
     * Leaves the scope unchanged, so LocalDate results receive no extra configuration from here.
     */
    override fun invoke(scope: NavigationResultScope<LocalDate, NavigationKey.WithResult<LocalDate>>) {
    }
}
