/*
 * Holds per-service payment flags decoded from a JSON array through the shared Jackson mapper,
 * with lookups over such a list keyed by serviceName. Each lookup scans the list and reads from
 * the first entry with a matching name, so callers must assign serviceName on parsed entries
 * before the lookups can match.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.data

import com.Zenrilor.ZenrilorMobile.web.Utils
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.type.TypeReference

data class ThirdPartyPaymentSettings(
    @JsonProperty("eligible") val eligibleForService: Boolean = true,
    @JsonProperty("invitable") val invitableToService: Boolean = true,
    @JsonProperty("indicator") val showServiceIndicator: Boolean = true,
    @JsonProperty("currency_support") val currencySupportData: CurrencySupportData = CurrencySupportData()
) {
    /**
     * Declared outside the constructor, so data-class equals, copy and toString ignore it; it
     * starts empty, so no lookup matches until it is set.
     */
    var serviceName: String = ""

    companion object {
        const val SERVICE_NAME_ZENRILOR_PAY = "zenrilor_p2p"
        const val SERVICE_NAME_VENMO = "venmo"
        const val SERVICE_NAME_PAY_BY_BANK = "pay_by_bank"

        fun getExistingServiceDataFromString(data: String?): ArrayList<ThirdPartyPaymentSettings> {
            // Null or blank input returns an empty list without calling the mapper.
            if (data.isNullOrBlank()) {
                return arrayListOf()
            }

            // Malformed JSON makes readValue throw rather than fall back to the empty list.
            return Utils.sharedMapper.readValue(
                data,
                object : TypeReference<ArrayList<ThirdPartyPaymentSettings>>() {}
            ) ?: arrayListOf()
        }

        fun eligibleForService(serviceName: String, currentData: ArrayList<ThirdPartyPaymentSettings>): Boolean {
            // With no matching entry, null == true gives false; with duplicate names, only the
            // first entry counts.
            return currentData.find { it.serviceName == serviceName }?.eligibleForService == true
        }

        fun invitableToService(serviceName: String, currentData: ArrayList<ThirdPartyPaymentSettings>): Boolean {
            return currentData.find { it.serviceName == serviceName }?.invitableToService == true
        }

        fun showServiceIndicator(serviceName: String, currentData: ArrayList<ThirdPartyPaymentSettings>): Boolean {
            return currentData.find { it.serviceName == serviceName }?.showServiceIndicator == true
        }

        // return the service name (eg; SERVICE_NAME_ZENRILOR_PAY) if a service is supported as a default payment option for a given currency
        fun getDefaultPaymentServiceForCurrency(currentData: ArrayList<ThirdPartyPaymentSettings>, currencyCode: String): String? {
            // The first entry whose default-currency collection contains the code wins, and null
            // means none does.
            return currentData.find { it.currencySupportData.defaultServiceForCurrency.contains(currencyCode) }?.serviceName
        }

        // remove / clear existing service data if present for a given service
        fun clearExistingServiceDataIfAny(serviceName: String, currentData: ArrayList<ThirdPartyPaymentSettings>): ArrayList<ThirdPartyPaymentSettings> {
            // Removes every entry with that name from the caller's list in place, and returns that
            // same list instance.
            currentData.removeIf { it.serviceName == serviceName }
            return currentData
        }
    }
}
