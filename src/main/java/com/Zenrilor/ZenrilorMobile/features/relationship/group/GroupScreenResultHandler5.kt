package com.Zenrilor.ZenrilorMobile.features.relationship.group

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

// No-op close handler
val GroupScreenResultHandler5: NavigationResultScope<Long, NavigationKey.WithResult<Long>>.() -> Unit = {

}
