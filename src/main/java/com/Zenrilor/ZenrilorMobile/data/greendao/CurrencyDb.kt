/*
 * Keeps the currency list in the local database behind an in-memory list and a code-to-currency
 * map built from that list. Setting the list clears the map, which getCurrencies then rebuilds on
 * the next lookup. Saving replaces every stored row with the new list, USD first, and an empty
 * table is seeded from a bundled raw resource on the first read.
 */
package com.Zenrilor.ZenrilorMobile.data.greendao

import android.content.Context

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Currency
import com.Zenrilor.ZenrilorMobile.db.DaoSession
import com.Zenrilor.ZenrilorMobile.model.CurrencyModel
import com.Zenrilor.ZenrilorMobile.network.CurrencyApi
import com.Zenrilor.ZenrilorMobile.repository.LocalPersistenceHandler
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyLocalDataSource
import com.Zenrilor.ZenrilorMobile.web.LegacyResponseParser

import com.fasterxml.jackson.core.type.TypeReference

import java.io.IOException

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CurrencyDb @Inject constructor(
    private val daoSession: DaoSession, private val applicationContext: Context,
) : CurrencyLocalDataSource, LocalPersistenceHandler<CurrencyModel> {

    /**
     * Assigning any value, null included, drops the derived map, so getCurrency never reads from a
     * stale list.
     */
    private var cachedCurrencies: List<CurrencyModel>? = null
        set(value) {
            field = value
            cachedCurrencyCodeToCurrency = null
        }

    private var cachedCurrencyCodeToCurrency: Map<String, CurrencyModel>? = null
        get() = field ?: getCurrencies().associateBy { it.code }.also { field = it }

    override val modelType = CurrencyModel::class

    override fun saveModels(models: List<CurrencyModel>, completeSet: Boolean) =
        saveCurrencies(models)

    private fun saveCurrencies(currencies: List<CurrencyModel>?) {
        currencies ?: return
        val sortedCurrencies = currencies.sortedWith { currency1, currency2 ->
            sortCodes(currency1.code, currency2.code)
        }
        // The cache is updated before the transaction runs, so it holds the new list even if the
        // database write fails.
        cachedCurrencies = sortedCurrencies
        daoSession.runInTx {
            // Deleting first makes each save a full replacement, so completeSet has no effect.
            daoSession.currencyDao.deleteAll()
            daoSession.currencyDao.insertOrReplaceInTx(sortedCurrencies.map { currencyModel ->
                Currency().apply {
                    code = currencyModel.code
                    unit = currencyModel.unit
                }
            }, true)
        }
    }

    override fun getCurrencies(): List<CurrencyModel> {
        return cachedCurrencies ?: daoSession.currencyDao.loadAll().map {
            CurrencyModel(it.code, it.unit)
        }.let {
            cachedCurrencies = it
            // When the table is empty, saveCurrencies replaces the empty cache with the sorted
            // seed list, and the !! below returns that list.
            if (it.isEmpty()) {
                saveCurrencies(currencies = loadInitialCurrencies().map { currencyResponse ->
                    CurrencyModel(currencyResponse.currencyCode, currencyResponse.unit)
                })
            }
            cachedCurrencies!!
        }
    }

    private fun loadInitialCurrencies(): List<CurrencyApi.CurrencyResponse> {
        try {
            return LegacyResponseParser.mapper.readValue(
                Utils.loadFile(applicationContext, R.raw.initial_currencies),
                object : TypeReference<ArrayList<CurrencyApi.CurrencyResponse>>() {}
            )
        } catch (e: IOException) {
            throw RuntimeException(e)
        }
    }

    // USD always sorts first, the rest by code.
    private fun sortCodes(code1: String, code2: String): Int =
        if (code1 == "USD") {
            -1
        } else if (code2 == "USD") {
            1
        } else {
            // This is plain String.compareTo, so "EUR" against "GBP" is negative and the order is
            // case-sensitive.
            code1.compareTo(code2)
        }

    override fun getCurrency(currencyCode: String): CurrencyModel? =
        cachedCurrencyCodeToCurrency?.get(currencyCode)
}
