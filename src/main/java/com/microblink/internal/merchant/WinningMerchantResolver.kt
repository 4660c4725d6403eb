package com.microblink.internal.merchant

import com.microblink.internal.merchant.dto.Merchant
import com.microblink.internal.merchant.utils.log

/**
 * WinningMerchantResolver is responsible for determining whether
 * a winning vote exists out of all the tallied vote entries.
 */
class WinningMerchantResolver {
    companion object {
        /**
         * Both thresholds are strict: a confidence of exactly 0.5 fails.
         */
        private val LOGO_CONFIDENCE_THRESHOLD = 0.5f
        private val RAW_TEXT_CONFIDENCE_THRESHOLD = 0.5f
    }

    /**
     * In case of tie occurring (multiple merchant have same number of votes)
     * choose the first valid one in order of source.
     */
    private fun declareWinnerFromTieBreak(
        listOfMerchantsWithMostVotes: List<Map.Entry<Merchant, List<Merchant>>>,
    ): Merchant? {
        // Sorts by the enum's ordinal, the same order the vote teller uses. The sort is stable, so
        // equal sources keep tally order.
        val sortedListOnSource = listOfMerchantsWithMostVotes.sortedBy { it.key.source }

        // order by source and choose the first valid one
        for (entry in sortedListOnSource) {
            // Only the group key is checked, not the other votes in its list.
            val validWinningMerchant = isValidWinningMerchant(entry.key)
            if (validWinningMerchant) {
                return entry.key
            }
        }

        // Null when no tied key passes its confidence rule.
        return null
    }

    /**
     * Rules that dictate picking of number of winning votes merchant.
     */
    private fun isValidWinningMerchant(merchant: Merchant): Boolean {
        println(merchant)
        // A logo merchant with null confidence counts as 0 and fails.
        return when (merchant) {
            is Merchant.LogoMerchant -> (merchant.confidence ?: 0f) > LOGO_CONFIDENCE_THRESHOLD
            is Merchant.RawTextBasedLookup -> merchant.confidence > RAW_TEXT_CONFIDENCE_THRESHOLD
            else -> true // other merchant types are always valid
        }
    }

    /**
     * Finds the first tallied merchant that received both a phone and a logo vote.
     */
    private fun merchantWithLogoAndPhoneVote(talliedResults: Map<Merchant, List<Merchant>>): Merchant? {
        // When several groups hold both a phone and a logo vote, the first in map order wins.
        return talliedResults.entries.find { entry ->
            entry.value.find { it is Merchant.PhoneMerchant } != null &&
                    entry.value.find { it is Merchant.LogoMerchant } != null
        }?.key
    }

    /**
     * Tries to discern best merchant entry based on votes + tie-break
     * @param talliedResults Map of lists of merchants based on vote tally
     */
    fun determineWinningMerchantEntry(talliedResults: Map<Merchant, List<Merchant>>): Map.Entry<Merchant, List<Merchant>>? {
        if (talliedResults.isEmpty()) {
            return null
        }

        // rule #1: if an entry exists that mentions same vote of merchant
        //  from different sources, automatically pick that one as valid winning entry.
        val winningMerchant = merchantWithLogoAndPhoneVote(talliedResults)

        // This rule overrides vote counts and skips the confidence checks entirely.
        winningMerchant?.let { merchant ->

            return talliedResults.entries.find {
                it.key == merchant
            }
        }

        // shortlist potential winners based on highest number of votes
        val highestNumberOfVotes = talliedResults.entries.maxOfOrNull { it.value.size }

        // The map is non-empty here, so highestNumberOfVotes is non-null. Example: groups of 3, 3
        // and 1 votes shortlist the two groups with 3.
        val listOfMerchantsWithMostVotes =
            talliedResults.entries.filter {
                highestNumberOfVotes?.let { votes ->
                    it.value.size == votes
                } ?: false
            }.toList()


        // in case there is clear winner with more votes, choose it, provided confidence is OK.
        return if (listOfMerchantsWithMostVotes.size == 1) {

            // Example: groups of 3, 1 and 1 votes give one leader. If its key fails confidence the
            // result is null, with no fallback to the runner-up.
            val winningMerchant = listOfMerchantsWithMostVotes.first().key
            val validWinningMerchant = isValidWinningMerchant(winningMerchant)

            if (!validWinningMerchant) {
                null
            } else {
                talliedResults.entries.find {
                    it.key == winningMerchant
                }
            }
        } else {
            // there are more than 1 merchants who share equal number of votes,
            // tie break is necessary based on source or confidence [raw text]
            val resolvedWinning = declareWinnerFromTieBreak(listOfMerchantsWithMostVotes)

            if (resolvedWinning == null) {
                null
            } else {
                talliedResults.entries.find { resolvedWinning == it.key }
            }
        }.also { winningEntry ->
            log("Determined winning entry: $winningEntry")
        }
    }
}
