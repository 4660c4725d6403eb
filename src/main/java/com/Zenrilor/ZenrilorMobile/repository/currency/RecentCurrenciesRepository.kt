/*
 * Keeps up to five recently used currency codes as one comma-separated preference string, newest
 * first, and maps them back to stored currencies.
 */
package com.Zenrilor.ZenrilorMobile.repository.currency

import android.text.TextUtils
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.model.CurrencyModel
import javax.inject.Inject

class RecentCurrenciesRepository @Inject constructor(
    private val currencyRepository: CurrencyRepository,
    private val prefs: Prefs_
) {
    companion object {
        private const val MAX_RECENT_CURRENCIES = 5
    }

    fun addToRecentCurrencies(currencyCode: String?) {
        currencyCode?.let {
            val existingCurrencyCodes = prefs.commaSeparatedRecentlyUsedCurrencyCodes().get()
            // The new code goes first, and old codes follow in order, skipping duplicates, until
            // five entries exist. Re-adding a code moves it to the front, e.g. "EUR,USD" plus USD
            // gives "USD,EUR". dropLastWhile removes the empty piece that an empty stored string
            // splits into.
            val newEntries = mutableListOf(it)
            existingCurrencyCodes.split(",".toRegex())
                .dropLastWhile { it.isEmpty() }
                .asSequence()
                .takeWhile { newEntries.size < MAX_RECENT_CURRENCIES }
                .forEach { currencyCode -> if (!newEntries.contains(currencyCode)) { newEntries.add(currencyCode) } }

            (prefs
                .edit()
                .commaSeparatedRecentlyUsedCurrencyCodes()
                .put(TextUtils.join(",", newEntries)) as Prefs_.PrefsEditor_
           ).apply()
        }
    }

    fun getRecentCurrencies(): List<CurrencyModel> {
        val recentCurrencyCodes = prefs
            .commaSeparatedRecentlyUsedCurrencyCodes()
            .get()
            .split(",".toRegex())
            .dropLastWhile { it.isEmpty() }
        val allCurrencies = currencyRepository.getCurrencies()
        // Results follow the order of getCurrencies, not recency, and codes without a stored
        // currency are left out.
        return allCurrencies.filter { it.code in recentCurrencyCodes}
    }
}
