/*
 * Handles a group picked on the dashboard. It logs the choice, then builds an add-expense key with
 * a fresh random id, the group, the current local friend and any scanned receipt data. It pushes
 * that key 50 ms later through the activity's handler.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseNavigationKey
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import java.util.UUID
import kotlinx.coroutines.CoroutineScope

internal class DashboardPickGroupResult(val it: DashboardActivity, val groupId: Long) {
    suspend operator fun CoroutineScope.invoke() {
        it.logEvent(TrackingEvent("Expense: group selected"))
        val key = AddExpenseNavigationKey(
            UUID.randomUUID().toString(),
            null,
            groupId,
            it.currentLocalFriendId(),
            scannedReceiptData = it.dashboardActivityViewModel.scanReceiptData
        )
        // Open the add-expense screen after a short delay
        it.handler.postDelayed({
            it.addExpenseResult.push(key)
        }, 50)
    }
}
