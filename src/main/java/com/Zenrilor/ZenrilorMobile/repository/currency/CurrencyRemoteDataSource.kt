/*
 * Suspending remote fetch of the currency list, which may return null.
 */
package com.Zenrilor.ZenrilorMobile.repository.currency

import com.Zenrilor.ZenrilorMobile.model.CurrencyModel

interface CurrencyRemoteDataSource {
    suspend fun fetchCurrencies(): List<CurrencyModel>?
}
