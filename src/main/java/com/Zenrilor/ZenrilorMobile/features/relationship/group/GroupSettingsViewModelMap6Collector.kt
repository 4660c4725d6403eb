package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.model.CurrencyModel
import kotlinx.coroutines.flow.FlowCollector

// Emits whether the group can be deleted: the group exists and the current
// user either has no primary balance in it or that balance is zero.
class GroupSettingsViewModelMap6Collector<T>(
  private val unsafeFlow: FlowCollector<Boolean>,
  private val viewModel: GroupSettingsViewModel,
) : FlowCollector<T> {
  override suspend fun emit(`value`: T) {
    // Throws ClassCastException if first is neither null nor a Group.
    val it = (value as Pair<*, *>).first as Group?
    val canDeleteGroup: Boolean
    if (it == null) {
      canDeleteGroup = false
    } else {
      val localUser = viewModel.dataManager.currentUser
      val member = it.memberForLocalPersonId(localUser?.id)
      val bal = member?.primaryBalance
      // A user with no membership or no primary balance can still delete.
      if (bal == null) {
        canDeleteGroup = true
      } else {
        // The amount is converted to Double before the zero check.
        canDeleteGroup = CurrencyModel.isEqualToZero(bal.amount.toDouble())
      }
    }
    unsafeFlow.emit(canDeleteGroup)
  }
}
