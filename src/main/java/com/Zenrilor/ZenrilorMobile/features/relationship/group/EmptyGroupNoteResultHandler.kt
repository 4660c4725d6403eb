/*
 * Supplies a group note result handler that ignores whatever scope it receives.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

/** No-op handler for a group note result scope. */
object EmptyGroupNoteResultHandler :
    (NavigationResultScope<GroupNoteContext, NavigationKey.WithResult<GroupNoteContext>>) -> Unit {

    /**
     * Nothing is read from the scope, so repeated calls have no effect.
     */
    override fun invoke(scope: NavigationResultScope<GroupNoteContext, NavigationKey.WithResult<GroupNoteContext>>) {
    }
}
