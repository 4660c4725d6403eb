/*
 * Keeps the pro account card section configured from the view model's feature availability. run
 * suspends until the lifecycle is destroyed, so it needs its own coroutine.
 */
package com.Zenrilor.ZenrilorMobile.features.account

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import com.Zenrilor.ZenrilorMobile.features.account.sections.AccountProSection

class ProAccountCardSectionUpdater(
    private val lifecycleOwner: LifecycleOwner,
    private val section: AccountProSection,
    private val viewModel: AccountViewModel
) {

    /**
     * Each time the lifecycle is resumed, updates the account pro section configuration
     */
    suspend fun run() {
        // The block runs on each entry into RESUMED, so the subscription configuration is read
        // again after every pause and resume.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED)  {
            section.updateSectionConfiguration(
                viewModel.featureAvailability.proAccountCardFeature.proSubscriptionConfiguration
            )
        }
    }

}
