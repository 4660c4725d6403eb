/*
 * Pushes each user data value from a flow into one account details section. UserDataAutoUpdater
 * uses it while resumed.
 */
package com.Zenrilor.ZenrilorMobile.features.account

import com.Zenrilor.ZenrilorMobile.features.account.sections.AccountDetailsSection

import kotlinx.coroutines.flow.FlowCollector

class UserDataSectionCollector(
    private val section: AccountDetailsSection
) : FlowCollector<AccountViewModel.UserData> {

    /**
     * Calls updateUserData on emit
     */
    override suspend fun emit(value: AccountViewModel.UserData) {
        section.updateUserData(value)
    }
}
