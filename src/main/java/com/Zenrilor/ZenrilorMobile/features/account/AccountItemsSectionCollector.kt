/*
 * Forwards each emitted list of account items straight into one items section. Collecting a flow
 * with it keeps that section matched to the latest list.
 */
package com.Zenrilor.ZenrilorMobile.features.account

import com.Zenrilor.ZenrilorMobile.features.account.sections.AccountItem
import com.Zenrilor.ZenrilorMobile.features.account.sections.AccountItemsSection

import kotlinx.coroutines.flow.FlowCollector

class AccountItemsSectionCollector(
    private val section: AccountItemsSection
) : FlowCollector<ArrayList<AccountItem>> {
    /**
     * Calls updateItems on emit
     */
    override suspend fun emit(value: ArrayList<AccountItem>) {
        section.updateItems(value)
    }
}
