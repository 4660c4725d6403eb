/*
 * Reports, for each configured scan option, whether the current recognition results hold a value
 * for that field. A shared table in the companion pairs each option with an extractor over the
 * frame and merchant results. The public method maps the option list in order, and the private
 * helper runs the matching extractor and checks its result for null. An option with no table entry
 * comes out as not found.
 */
package com.microblink.camera.ui.internal

import com.microblink.FrameResults
import com.microblink.MerchantRecognizerResult

internal class ScanCharacteristicsOptionMapper(private val options: List<ScanCharacteristicsOption>) {

    private companion object {
        /**
         * Only the MERCHANT extractor reads the merchant result: it prefers that result's name and
         * falls back to the merchant name in the frame results.
         */
        private val map: Map<ScanCharacteristicsOption, (frameResults: FrameResults?, merchantResult: MerchantRecognizerResult?) -> Any?> =
            mapOf(
                ScanCharacteristicsOption.DATE to { frameResults, _ -> frameResults?.receiptDate() },
                ScanCharacteristicsOption.TOTAL to { frameResults, _ -> frameResults?.total() },
                ScanCharacteristicsOption.MERCHANT to { frameResults, merchantResult ->
                    merchantResult?.name
                        ?: frameResults?.merchantName()
                },
                ScanCharacteristicsOption.SUBTOTAL to { frameResults, _ -> frameResults?.subtotal() },
                ScanCharacteristicsOption.STORE_ADDRESS to { frameResults, _ -> frameResults?.storeAddress() },
                ScanCharacteristicsOption.STORE_CITY to { frameResults, _ -> frameResults?.storeCity() },
                ScanCharacteristicsOption.STORE_COUNTRY to { frameResults, _ -> frameResults?.storeCountry() },
                ScanCharacteristicsOption.STORE_STATE to { frameResults, _ -> frameResults?.storeState() },
                ScanCharacteristicsOption.STORE_ZIP to { frameResults, _ -> frameResults?.storeZip() },
                ScanCharacteristicsOption.STORE_PHONE to { frameResults, _ -> frameResults?.storePhone() },
                ScanCharacteristicsOption.TIME to { frameResults, _ -> frameResults?.receiptTime() },
            )
    }

    private fun createReceiptDataItem(
        key: ScanCharacteristicsOption,
        frameResults: FrameResults?,
        merchantResults: MerchantRecognizerResult?
    ): ScanCharacteristicItem {
        // The item holds the option's enum name and a found flag. With null frameResults, every
        // extractor except MERCHANT returns null, so TOTAL, for example, gives false.
        return ScanCharacteristicItem(
            key.name,
            map[key]?.invoke(frameResults, merchantResults) != null
        )
    }

    internal fun mapReceiptDataItemFromFrameResult(
        frameResults: FrameResults?,
        merchantResults: MerchantRecognizerResult?
    ): List<ScanCharacteristicItem> {
        // Produces one item per option, in the same order, so duplicates repeat. An empty option
        // list gives an empty list.
        return options.map { createReceiptDataItem(it, frameResults, merchantResults) }
    }
}
