package com.Zenrilor.ZenrilorMobile.features.relationship.group

import dev.zalvator.core.NavigationKey
import dev.zalvator.core.result.NavigationResultScope

// No-op close handler
val GroupScreenResultHandler5: NavigationResultScope<Long, NavigationKey.WithResult<Long>>.() -> Unit = {

}
