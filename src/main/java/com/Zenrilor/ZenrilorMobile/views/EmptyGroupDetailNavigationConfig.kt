/*
 * A shared no-op configuration block for group-detail navigation handles: invoking it changes
 * nothing on the given configuration, so defaults stay in effect.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.GroupDetailNavigationKey
import dev.enro.core.NavigationHandleConfiguration

public object EmptyGroupDetailNavigationConfig : (NavigationHandleConfiguration<GroupDetailNavigationKey>) -> Unit {
    override fun invoke(config: NavigationHandleConfiguration<GroupDetailNavigationKey>) { }
}
