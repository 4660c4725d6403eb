/*
 * Fetches the currency list through CoreApi and turns it into CurrencyModel objects for the
 * currency repository. CurrencyResponse maps one entry's JSON fields, currency_code and unit, onto
 * properties.
 */
package com.Zenrilor.ZenrilorMobile.network

import com.Zenrilor.ZenrilorMobile.model.CurrencyModel
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRemoteDataSource
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.fasterxml.jackson.annotation.JsonProperty
import javax.inject.Inject

class CurrencyApi @Inject constructor(
    private val coreApi: CoreApi
) : CurrencyRemoteDataSource {

    data class CurrencyResponse(
        @field:JsonProperty("currency_code")
        val currencyCode: String,
        @field:JsonProperty("unit")
        val unit: String
    )

    override suspend fun fetchCurrencies(): List<CurrencyModel>? {
        val response = coreApi.getCurrencies()

        return when (response) {
            is CoreApi.ApiResponse.Failure -> null
            is CoreApi.ApiResponse.Success -> {
                // A missing "currencies" key, or a value that is not an ArrayList, gives null, the
                // same result as a Failure response; an empty array gives an empty list.
                val currencyArray = response.responseData["currencies"] as? ArrayList<*>
                currencyArray?.map { item ->
                    val currencyResponse = item as CurrencyResponse
                    CurrencyModel(currencyResponse.currencyCode, currencyResponse.unit)
                }
            }
        }
    }
}
