package com.microblink.internal.merchant

import com.microblink.Receipt
import com.microblink.internal.merchant.dto.MerchantStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * ResolvedMerchantObserver is responsible for subscribing to
 * all detected merchants (if any) and updating the receipt
 * with them
 */
class ResolvedMerchantObserver(
    private val coroutineScope: CoroutineScope,
    private val store: MerchantStore,
    val receipt: Receipt
) {

    /**
     * Trigger update of receipt with new bannerId
     * @param bannerId banner that will be set if
     * it has any valid value
     */
    internal fun updateReceiptBannerId(bannerId: Int) {
        // -1 is skipped so it is never written to the receipt from here.
        if (bannerId != -1) {
            // update banner id
            receipt.detectedBannerId(bannerId)
        }
    }

    /**
     * Observes banner ids and merchants based on phone / logo
     */
    fun observeMerchantResolutions() {
        // observe merchantLogo banner
        coroutineScope.launch {
            // The two collectors run in separate coroutines, so logo and phone updates reach the
            // receipt in no fixed order relative to each other.
            store.logoMerchant.collect { merchantLogo ->
                merchantLogo?.let {
                    receipt.logoMerchant(it)
                    receipt.detectedBannerId(it.bannerId)
                }

            }
        }

        // observe phone merchant banner
        coroutineScope.launch {
            // Null emissions are ignored; only non-null phone merchants touch the receipt.
            store.phoneMerchant.collect { phoneMerchant ->
                phoneMerchant?.let {
                    updateReceiptBannerId(it.bannerId)
                }
            }
        }
    }


}
