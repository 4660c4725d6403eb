package com.Zenrilor.ZenrilorMobile.features.relationship.group

import dev.zalvator.core.NavigationKey
import dev.zalvator.core.result.NavigationResultScope

/** No-op handler for a group note result scope. */
object EmptyGroupNoteResultHandler :
    (NavigationResultScope<GroupNoteContext, NavigationKey.WithResult<GroupNoteContext>>) -> Unit {

    /**
     * Empty body: wherever this is passed as a handler, that event has no effect.
     */
    override fun invoke(scope: NavigationResultScope<GroupNoteContext, NavigationKey.WithResult<GroupNoteContext>>) {
    }
}
