package com.Zenrilor.ZenrilorMobile.features.relationship.group

import dev.zalvator.core.NavigationKey
import dev.zalvator.core.result.NavigationResultScope

// No-op close handler
val GroupScreenResultHandler13: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>.() -> Unit = {

}
