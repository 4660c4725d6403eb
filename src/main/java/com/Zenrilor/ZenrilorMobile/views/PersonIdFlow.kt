package com.Zenrilor.ZenrilorMobile.views

import java.util.Date

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PersonIdFlow(
    private val upstream: Flow<Date?>,
    private val activity: DashboardActivity
): Flow<Long?> {

    /**
     * Each collect collects upstream again, emitting one person id per date.
     */
    override suspend fun collect(collector: FlowCollector<Long?>) = upstream.collect(DateToPersonIdCollector(collector, activity))
}
