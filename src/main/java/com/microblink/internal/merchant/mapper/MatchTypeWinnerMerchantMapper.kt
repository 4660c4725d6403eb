/*
 * Merges a list of per-lookup merchant votes into one MatchTypeWinner. The first vote supplies the
 * name, banner id and source, and every vote's source is kept in sourceCollection. The votes are
 * then walked in list order, and each one copies in the fields its subtype carries. Later votes
 * overwrite earlier ones, so the order of the input list decides which value wins when two votes
 * fill the same field.
 */
package com.microblink.internal.merchant.mapper

import com.microblink.core.internal.Mapper
import com.microblink.internal.merchant.dto.Merchant
import com.microblink.internal.merchant.dto.Merchant.LogoMerchant
import com.microblink.internal.merchant.dto.Merchant.MatchTypeWinner
import com.microblink.internal.merchant.dto.Merchant.PhoneMerchant
import com.microblink.internal.merchant.dto.Merchant.ProductLookupMerchant
import com.microblink.internal.merchant.dto.Merchant.RawTextBasedLookup
import com.microblink.internal.merchant.dto.Merchant.TaxIdMerchant

class MatchTypeWinnerMerchantMapper : Mapper<MatchTypeWinner, List<Merchant>> {
    /**
     * Requires a non-empty list, because first() throws NoSuchElementException on an empty one.
     */
    override fun transform(merchantVotes: List<Merchant>): MatchTypeWinner {
        val sourceVotes = merchantVotes.map { it.source }
        var matchTypeWinner = merchantVotes.first().let {
            MatchTypeWinner(
                name = it.name,
                bannerId = it.bannerId,
                source = it.source,
                sourceCollection = sourceVotes
            )
        }
        // Each vote fills in the fields that its lookup type provides
        merchantVotes.forEach {
            // Votes of any other subtype add only their source, plus the seed fields if they come
            // first.
            when (it) {
                is LogoMerchant -> {
                    // Logo keeps the earlier channel or channelConfidence when its own value is
                    // null. For example, a Phone vote with channel A followed by a Logo vote with
                    // a null channel leaves channel A.
                    matchTypeWinner = matchTypeWinner.copy(
                        channel = it.channel ?: matchTypeWinner.channel,
                        channelConfidence = it.confidence ?: matchTypeWinner.channelConfidence,
                    )
                }
                is PhoneMerchant -> {
                    // Unlike Logo, only channel falls back to the earlier value here.
                    // channelConfidence, address and the other place fields are set even when
                    // null, which clears what an earlier vote set.
                    matchTypeWinner = matchTypeWinner.copy(
                        channel = it.channel ?: matchTypeWinner.channel,
                        channelConfidence = it.channelConfidence,
                        storeNumber = it.storeNumber,
                        address = it.address,
                        mallName = it.mallName,
                        yelpId = it.yelpId,
                        googleVicinity = it.googleVicinity,
                        googlePlaceId = it.googlePlaceId,
                        googleFormattedAddress = it.googleFormattedAddress,
                    )
                }
                is TaxIdMerchant -> {
                    matchTypeWinner = matchTypeWinner.copy(
                        state = it.state,
                        zipCode = it.zipCode
                    )
                }
                is RawTextBasedLookup -> {
                    // Raw-text and product lookups both write confidence, so whichever of them
                    // comes last in the list sets it.
                    matchTypeWinner = matchTypeWinner.copy(
                        confidence = it.confidence
                    )
                }
                is ProductLookupMerchant -> {
                    matchTypeWinner = matchTypeWinner.copy(
                        confidence = it.confidence
                    )
                }
                else -> Unit
            }
        }

        return matchTypeWinner
    }
}
