package com.Zenrilor.ZenrilorMobile.features.relationship.group

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps the upstream pairs to whether their group is missing.
public class GroupSettingsViewModelMap5(
  public val upstream: Flow<Pair<*, *>>,
) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    // Each collect starts a new upstream collection, and every pair yields exactly one Boolean.
    upstream.collect(GroupSettingsViewModelMap5Collector<Pair<*, *>>(collector))
  }
}
