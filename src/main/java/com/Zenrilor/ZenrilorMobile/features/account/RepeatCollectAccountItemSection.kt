/*
 * Collects a flow of item lists into an account section only while the lifecycle is resumed, and
 * starts a new collection each time it resumes.
 */
package com.Zenrilor.ZenrilorMobile.features.account

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.Zenrilor.ZenrilorMobile.features.account.sections.AccountItem
import com.Zenrilor.ZenrilorMobile.features.account.sections.AccountItemsSection
import kotlinx.coroutines.flow.Flow

/**
 * Suspends until the lifecycle is destroyed.
 */
suspend fun repeatCollectAccountItemSection(
    lifecycleOwner: LifecycleOwner,
    dataSource: Flow<ArrayList<AccountItem>>,
    section: AccountItemsSection
) = lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
    dataSource.collect(AccountItemsSectionCollector(section))
}
