/*
 * Keeps one candidate merchant per lookup type, each in its own MutableStateFlow that starts at
 * null. Callers can observe or replace a flow, or read its current value through the matching
 * value accessor. asList collects whichever candidates are present into a plain list. Because the
 * fields are vars holding flow objects, copy() gives a new store that shares the same flow
 * instances, so a value set through one store is seen by the other.
 */
package com.microblink.internal.merchant.dto

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Internal class that stores merchants by type.
 */
data class MerchantStore(var matchTypeWinner: MutableStateFlow<Merchant.MatchTypeWinner?> = MutableStateFlow(
        null),
                         var logoMerchant: MutableStateFlow<Merchant.LogoMerchant?> = MutableStateFlow(
                                 null),
                         var taxIdMerchant: MutableStateFlow<Merchant.TaxIdMerchant?> = MutableStateFlow(
                                 null),
                         var phoneMerchant: MutableStateFlow<Merchant.PhoneMerchant?> = MutableStateFlow(
                                 null),
                         var csvMerchant: MutableStateFlow<Merchant.CSVMerchant?> = MutableStateFlow(
                                 null),
                         var rawTextBasedLookup: MutableStateFlow<Merchant.RawTextBasedLookup?> = MutableStateFlow(
                                 null),
                         var productLookupMerchant: MutableStateFlow<Merchant.ProductLookupMerchant?> = MutableStateFlow(
                                 null),
                         var longTailMerchant: MutableStateFlow<Merchant.LongTailMerchant?> = MutableStateFlow(
                                 null)

) {
    /**
     * Each accessor reads the flow's value once at call time; it returns null until something
     * assigns a merchant to that flow.
     */
    fun matchTypeWinnerValue(): Merchant.MatchTypeWinner? {
        return matchTypeWinner.value
    }

    fun logoMerchantValue(): Merchant.LogoMerchant? {
        return logoMerchant.value
    }

    fun taxIdMerchantValue(): Merchant.TaxIdMerchant? {
        return taxIdMerchant.value
    }

    fun phoneMerchantValue(): Merchant.PhoneMerchant? {
        return phoneMerchant.value
    }

    fun csvMerchantValue(): Merchant.CSVMerchant? {
        return csvMerchant.value
    }

    fun rawTextBasedLookupValue(): Merchant.RawTextBasedLookup? {
        return rawTextBasedLookup.value
    }

    fun productLookupMerchantValue(): Merchant.ProductLookupMerchant? {
        return productLookupMerchant.value
    }

    fun longTailMerchantValue(): Merchant.LongTailMerchant? {
        return longTailMerchant.value
    }

    /**
     * Builds a new list on every call from seven of the eight flows; matchTypeWinner is not read
     * here. Each flow is read separately, so values set while the list is being built can give a
     * mix of older and newer entries.
     */
    fun asList(): List<Merchant> {
        val list: MutableList<Merchant> = mutableListOf()

        // Null slots are skipped, so the list has zero to seven entries in this fixed order: logo,
        // tax id, phone, CSV, raw text, product lookup, long tail.
        logoMerchantValue()?.let {
            list.add(it)
        }

        taxIdMerchantValue()?.let {
            list.add(it)
        }

        phoneMerchantValue()?.let {
            list.add(it)
        }

        csvMerchantValue()?.let {
            list.add(it)
        }

        rawTextBasedLookupValue()?.let {
            list.add(it)
        }

        productLookupMerchantValue()?.let {
            list.add(it)
        }

        // If only the phone and long-tail flows hold values, the result is [phone, longTail].
        longTailMerchantValue()?.let {
            list.add(it)
        }

        return list
    }
}
