package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleResult
import dev.zalvator.core.NavigationKey
import dev.zalvator.core.result.NavigationResultScope

// No-op close handler
val GroupScreenResultHandler15: NavigationResultScope<SelectPeopleResult, NavigationKey.WithResult<SelectPeopleResult>>.() -> Unit = {

}
