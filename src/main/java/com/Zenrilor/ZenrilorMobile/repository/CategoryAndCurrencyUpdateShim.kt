/*
 * Waits eight seconds and then refreshes categories and then currencies, all inside the injected
 * owner's lifecycleScope, so the pending work is cancelled if that lifecycle is destroyed first.
 */
package com.Zenrilor.ZenrilorMobile.repository

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CategoryAndCurrencyUpdateShim @Inject constructor(
    private val categoryRepository: CategoryRepository,
    private val currencyRepository: CurrencyRepository,
    private val lifecycleOwner: LifecycleOwner
) {
    fun update() {
        lifecycleOwner.lifecycleScope.launch {
            delay(8000)
            categoryRepository.updateCategories()
            // Currencies start only after updateCategories has returned.
            currencyRepository.updateCurrencies() }
    }
}
