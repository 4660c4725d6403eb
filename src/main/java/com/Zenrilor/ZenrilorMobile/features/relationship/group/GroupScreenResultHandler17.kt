package com.Zenrilor.ZenrilorMobile.features.relationship.group

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

// No-op close handler
val GroupScreenResultHandler17: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>.() -> Unit = {

}
