/*
 * Synchronous reads of stored currencies: the full list, or one by code, which may be null.
 */
package com.Zenrilor.ZenrilorMobile.repository.currency

import com.Zenrilor.ZenrilorMobile.model.CurrencyModel

interface CurrencyLocalDataSource {
    fun getCurrencies(): List<CurrencyModel>
    fun getCurrency(currencyCode: String): CurrencyModel?
}
