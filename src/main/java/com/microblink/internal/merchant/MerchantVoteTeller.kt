package com.microblink.internal.merchant

import com.microblink.internal.merchant.dto.Merchant
import com.microblink.internal.merchant.utils.log

/**
 * MerchantVoteTeller is responsible for sorting and grouping
 * multiple merchant detections based on same merchant name.
 */
class MerchantVoteTeller {
    /**
     * Compares two merchants
     */
    private fun isSameMerchant(
        thisMerchant: Merchant,
        otherMerchant: Merchant
    ): Boolean {
        // bannerId equality
        val bannerIdEqual = (thisMerchant.bannerId == otherMerchant.bannerId) &&
                (thisMerchant.bannerId != -1 && otherMerchant.bannerId != -1)

        // bidirectional name matching
        val name1 = thisMerchant.name
        val name2 = otherMerchant.name
        // Containment in either direction, ignoring case: "Shell" and "SHELL STATION" match. A
        // name match is enough even when the banner ids differ.
        val nameMatch = name1.contains(name2, ignoreCase = true) ||
                name2.contains(name1, ignoreCase = true)

        return bannerIdEqual || nameMatch
    }

    /**
     * Adds a merchant entry to the tally of an existing equivalent merchant,
     * else starts a new tally entry for it.
     * @param merchant merchant to be considered for tallying
     */
    private fun tallyMerchant(map: MutableMap<Merchant, MutableList<Merchant>>, merchant: Merchant){
        // find the equivalent key
        val key = map.keys.firstOrNull { existing -> isSameMerchant(thisMerchant = existing, otherMerchant = merchant) }

        // Only the first matching key gets the vote, so a detection matching several groups counts
        // once. Matching is against the key only, not the other members.
        key?.let {
            map[it]?.add(merchant)
        } ?: run {
            // The key is also the first member of its own list, so list size equals the vote
            // count.
            map[merchant] = mutableListOf(merchant)
        }
    }

    /**
     * Cast merchant vote based on detection
     */
    fun vote(merchants: List<Merchant>): Map<Merchant, List<Merchant>> {
        val map = mutableMapOf<Merchant, MutableList<Merchant>>()

        println("Vote teller input list: $merchants")

        // First sort them based on source ordinal value
        val sortedMerchants = merchants.sortedBy { it.source.ordinal }

        println("Vote teller sorted list output: $sortedMerchants")

        // Keys are never replaced, so sorting first makes the detection from the earliest source
        // become the group key. The sort is stable, so equal sources keep input order.
        sortedMerchants.forEach { merchant ->
            log("Vote being tallied for merchant: $merchant")
            tallyMerchant(map, merchant)
            log("totalVoteTally $map after vote for merchant $merchant")
        }

        // mutableMapOf keeps insertion order, so groups stay in first-seen order, which the
        // resolver's find calls depend on.
        return map
    }
}
