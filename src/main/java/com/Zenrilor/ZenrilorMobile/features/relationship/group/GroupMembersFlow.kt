/*
 * Maps each group UI value to its member list. One list goes downstream per upstream value, with
 * no filtering or deduplication, so equal consecutive lists are emitted again.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class GroupMembersFlow(
    private val upstream: Flow<GroupUiData>,
) : Flow<List<GroupMemberUiData>> {
    override suspend fun collect(collector: FlowCollector<List<GroupMemberUiData>>) {
        upstream.collect(Collector(collector))
    }

    private class Collector(
        private val downstream: FlowCollector<List<GroupMemberUiData>>,
    ) : FlowCollector<GroupUiData> {
        override suspend fun emit(value: GroupUiData) {
            downstream.emit(value.members)
        }
    }
}
