package com.Zenrilor.ZenrilorMobile.features.relationship.group

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps the upstream pairs to whether their group can be deleted.
public class GroupSettingsViewModelMap6(
  public val upstream: Flow<Pair<*, *>>,
  public val viewModel: GroupSettingsViewModel,
) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    // The current user is read from viewModel on each emission, not once per collect.
    upstream.collect(GroupSettingsViewModelMap6Collector<Pair<*, *>>(collector, viewModel))
  }
}
