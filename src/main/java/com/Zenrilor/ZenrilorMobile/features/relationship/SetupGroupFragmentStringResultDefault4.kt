package com.Zenrilor.ZenrilorMobile.features.relationship

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

/**
 * Default configuration block for the SetupGroupFragment String result channel; configures nothing.
 */
internal val __com_Zenrilor_ZenrilorMobile_features_relationship_SetupGroupFragmentStringResultDefault4: NavigationResultScope<String, NavigationKey.WithResult<String>>.() -> Unit = { }
