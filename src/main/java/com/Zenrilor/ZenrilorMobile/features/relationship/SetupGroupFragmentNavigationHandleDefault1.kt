package com.Zenrilor.ZenrilorMobile.features.relationship

import com.Zenrilor.ZenrilorMobile.features.shared.SetupGroupNavigationKey
import dev.enro.core.NavigationHandleConfiguration

/**
 * Default configuration block for the SetupGroupFragment navigation handle; configures nothing.
 */
internal val __com_Zenrilor_ZenrilorMobile_features_relationship_SetupGroupFragmentNavigationHandleDefault1: NavigationHandleConfiguration<SetupGroupNavigationKey>.() -> Unit = { }
