package com.Zenrilor.ZenrilorMobile.features.relationship

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import java.time.LocalDate

/**
 * Default configuration block for a SetupGroupFragment LocalDate result channel; configures nothing.
 */
internal val __com_Zenrilor_ZenrilorMobile_features_relationship_SetupGroupFragmentLocalDateResultDefault1: NavigationResultScope<LocalDate, NavigationKey.WithResult<LocalDate>>.() -> Unit = { }
