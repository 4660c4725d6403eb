/*
 * Keeps only the member list from each upstream pair of members and a string, and the string is
 * dropped. One list goes downstream per pair, in upstream order, even when the list is unchanged.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class MembersFromPairFlow(
    private val upstream: Flow<Pair<List<GroupMemberUiData>, String>>,
) : Flow<List<GroupMemberUiData>> {
    override suspend fun collect(collector: FlowCollector<List<GroupMemberUiData>>) {
        upstream.collect(Collector(collector))
    }

    private class Collector(
        private val downstream: FlowCollector<List<GroupMemberUiData>>,
    ) : FlowCollector<Pair<List<GroupMemberUiData>, String>> {
        override suspend fun emit(value: Pair<List<GroupMemberUiData>, String>) {
            downstream.emit(value.first)
        }
    }
}
