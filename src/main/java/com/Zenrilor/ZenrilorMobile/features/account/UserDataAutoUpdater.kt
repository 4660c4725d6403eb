/*
 * Feeds the account details section from the view model's user data flow, but only while the owner
 * is resumed. run suspends until the lifecycle is destroyed.
 */
package com.Zenrilor.ZenrilorMobile.features.account

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import com.Zenrilor.ZenrilorMobile.features.account.sections.AccountDetailsSection

class UserDataAutoUpdater(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: AccountViewModel,
    private val section: AccountDetailsSection
) {

    /**
     * While resumed, collects the user data flow into the account details section
     */
    suspend fun run() {
        // Leaving RESUMED cancels this collection, and re-entering starts a fresh collect, so the
        // flow is subscribed anew each time.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED)  {
            viewModel.userDataFlow
                .collect(
                    UserDataSectionCollector(
                        section
                    )
                )
        }
    }
}
