/*
 * Waits 50 ms, then refreshes the screen's sections only if the scope was not cancelled in the
 * meantime.
 */
package com.Zenrilor.ZenrilorMobile.views

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.updateSectionsAfterDelay(screen: RecentActivityScreen) {
    delay(50)
    if (isActive) {
        screen.updateSections()
    }
}
