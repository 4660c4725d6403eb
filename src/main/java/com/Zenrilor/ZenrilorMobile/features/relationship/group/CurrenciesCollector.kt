/*
 * Maps each value from an upstream flow to the group's currency codes and passes that list
 * downstream.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.data.DataManager
import java.util.Date
import kotlinx.coroutines.flow.FlowCollector

class CurrenciesCollector<T>(
    private val downstream: FlowCollector<ArrayList<String>>,
    private val dataManager: DataManager,
    private val groupId: Long
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(
                (value as Date).let {
                    ArrayList(dataManager.getCurrenciesForGroup(groupId))
                }
            )
    }
}
