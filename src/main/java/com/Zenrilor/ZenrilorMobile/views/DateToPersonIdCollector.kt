package com.Zenrilor.ZenrilorMobile.views

import java.util.Date

import kotlinx.coroutines.flow.FlowCollector

internal class DateToPersonIdCollector(
    private val collector: FlowCollector<Long?>,
    private val activity: DashboardActivity
): FlowCollector<Date?> {

    /**
     * The date is ignored; each emission rereads the current user's person id, null without a
     * user.
     */
    override suspend fun emit(value: Date?) = collector.emit(activity.dataManager.currentUser?.personId)
}
