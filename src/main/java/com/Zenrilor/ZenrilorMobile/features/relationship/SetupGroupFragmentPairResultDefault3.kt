package com.Zenrilor.ZenrilorMobile.features.relationship

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

/**
 * Default configuration block for the SetupGroupFragment Pair result channel; configures nothing.
 */
internal val __com_Zenrilor_ZenrilorMobile_features_relationship_SetupGroupFragmentPairResultDefault3: NavigationResultScope<Pair<String, Int>, NavigationKey.WithResult<Pair<String, Int>>>.() -> Unit = { }
