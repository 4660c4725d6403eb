package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

// No-op close handler
val GroupScreenResultHandler15: NavigationResultScope<SelectPeopleResult, NavigationKey.WithResult<SelectPeopleResult>>.() -> Unit = {

}
