package com.Zenrilor.ZenrilorMobile.features.relationship.group

import kotlinx.coroutines.flow.FlowCollector

// Emits true when the upstream pair holds no group.
class GroupSettingsViewModelMap5Collector<T>(
  private val unsafeFlow: FlowCollector<Boolean>,
) : FlowCollector<T> {
  override suspend fun emit(`value`: T) {
    // A value that is not a Pair throws ClassCastException; the second element is ignored.
    val group = (value as Pair<*, *>).first
    val showAddMember = group == null
    unsafeFlow.emit(showAddMember)
  }
}
