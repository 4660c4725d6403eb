/*
 * Resolves display symbols for currency codes, trying the JVM Currency table first and falling
 * back to stored currency units, and serves stored currency lists. The chosen symbol is compared
 * with the symbol of the user's default currency, or USD as fallback, and a code sharing that
 * symbol is shown as its plain code instead. Updates fetch remotely and save through the
 * persistence adapter, skipping null or empty results.
 */
package com.Zenrilor.ZenrilorMobile.repository.currency

import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.model.CurrencyModel
import com.Zenrilor.ZenrilorMobile.repository.LocalPersistenceAdapter
import java.util.Currency
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CurrencyRepository @Inject constructor(
    private val localDataSource: CurrencyLocalDataSource,
    private val remoteDataSource: CurrencyRemoteDataSource,
    private val localPersistenceAdapter: LocalPersistenceAdapter
) {
    private fun lookupServerCurrencySymbol(currencyCode: String): String {
        // Falls back to the code when no unit is stored, and to an empty string if the lookup fails
        return try {
            val currency: CurrencyModel? = localDataSource.getCurrency(currencyCode)
            currency?.unit ?: currencyCode
        } catch (e: Exception) {
            ""
        }
    }

    fun getAmbiguousCurrencySymbolForCurrencyCode(currencyCode: String): String {
        return try {
            val javaCurrency = Currency.getInstance(currencyCode)
            val symbol = javaCurrency.symbol
            // Currency.getInstance throws for codes the JVM does not know, which sends them to the
            // stored lookup; a "Rs." symbol is swapped for the rupee sign.
            if ("Rs." == symbol) "₹" else symbol!!
        } catch (e: Exception) {
            lookupServerCurrencySymbol(currencyCode)
        }
    }

    fun getCurrencies(): List<CurrencyModel> {
        return localDataSource.getCurrencies()
    }

    fun getCurrenciesForCodes(currencyCodes: List<String>?): List<CurrencyModel> {
        // Codes with no stored currency are dropped, and a null list gives an empty result.
        return currencyCodes?.let { codes ->
            codes.mapNotNull { localDataSource.getCurrency(it) }
        } ?: emptyList()
    }

    fun getCurrencySymbolForCurrencyCode(currencyCode: String, currentUser: Person?): String {
        val unambiguousSymbol = getAmbiguousCurrencySymbolForCurrencyCode(currencyCode)
        val defaultCurrencyCode = currentUser?.currencyCode ?: "USD"

        return if (currencyCode == defaultCurrencyCode) {
            // A JVM symbol equal to the code means no distinct symbol was found, so the stored
            // unit is tried instead.
            if (unambiguousSymbol == currencyCode) {
                lookupServerCurrencySymbol(currencyCode)
            } else {
                unambiguousSymbol
            }
        } else {
            // The recursion stops after one level because the default code always matches itself.
            // For example, if a user whose default is USD views another code and both resolve to
            // "$", that other code is shown as text.
            val defaultCurrencySymbol = getCurrencySymbolForCurrencyCode(
                defaultCurrencyCode,
                currentUser
            )
            if (unambiguousSymbol == defaultCurrencySymbol) {
                currencyCode
            } else {
                unambiguousSymbol
            }
        }
    }

    suspend fun updateCurrencies() {
        remoteDataSource.fetchCurrencies()?.takeIf { it.isNotEmpty() }?.let {
            localPersistenceAdapter.saveModels(it, CurrencyModel::class)
        }
    }
}
