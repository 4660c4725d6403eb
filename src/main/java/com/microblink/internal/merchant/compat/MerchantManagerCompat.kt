/*
 * Adapts a MerchantManager for Java callers: every interface method is forwarded unchanged to the
 * wrapped manager, and the Compat variants turn a lookup Job into a Play Services Task. Those
 * variants launch on the supplied scope, wait for the lookup job to finish, then complete the task
 * with the value the matching MerchantStore field holds at that moment. The result is therefore
 * read from the store, not from the job itself. observeMerchantGuessProcess registers a listener
 * on the wrapped manager that, on signal 1, picks a winning merchant from the store and hands it
 * to a MerchantLookupListener.
 */
package com.microblink.internal.merchant.compat

import android.content.Context
import android.graphics.Bitmap

import androidx.annotation.NonNull

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.microblink.Receipt
import com.microblink.internal.OcrProduct
import com.microblink.internal.merchant.DetectedMerchantHandler
import com.microblink.internal.merchant.MerchantLookupListener
import com.microblink.internal.merchant.TaxMatch
import com.microblink.internal.merchant.dto.Merchant
import com.microblink.internal.merchant.dto.MerchantStore
import com.microblink.internal.phone.PhoneMatch

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Layer of compatibility with java.
 * */
class MerchantManagerCompat(
    private val coroutineScope: CoroutineScope,
    private val merchantManager: MerchantManager,
    val merchantStore: MerchantStore
): MerchantManager {

    override fun cancel() = merchantManager.cancel()

    override fun clearListener() = merchantManager.clearListener()

    override fun findMerchantByCSVLookup(merchantMatchName: String): Job? = merchantManager.findMerchantByCSVLookup(merchantMatchName)

    override fun findMerchantByLogo(bitmap: Bitmap): Job = merchantManager.findMerchantByLogo(bitmap)

    override fun findMerchantByLongTailLookup(
        merchantMatchGuess: String?,
        storeAddress: String?,
        city: String?,
        state: String?,
        zip: String?,
        phone: String?
    ): Job = merchantManager.findMerchantByLongTailLookup(
        merchantMatchGuess,
        storeAddress,
        city,
        state,
        zip,
        phone
    )

    fun findMerchantByLongTailLookupCompat(
        merchantMatchGuess: String?,
        storeAddress: String?,
        city: String?,
        state: String?,
        zip: String?,
        phone: String?
    ): Task<Merchant.LongTailMerchant> {
        // The task is returned at once, before the lookup runs; callers get the result only when
        // the coroutine below calls setResult.
        val tcs = TaskCompletionSource<Merchant.LongTailMerchant>()
        coroutineScope.launch {
            // Joining the lookup job suspends this coroutine until the lookup finishes, so the
            // store is read only after the lookup has run.
            merchantManager.findMerchantByLongTailLookup(
                merchantMatchGuess,
                storeAddress,
                city,
                state,
                zip,
                phone
            ).join()
            // Whatever longTailMerchant holds after the join, including null, becomes the task
            // result.
            tcs.setResult(merchantStore.longTailMerchant.value)
        }

        return tcs.task
    }

    override fun findMerchantByPhone(
        phoneMatch: PhoneMatch,
        city: String?,
        state: String?,
        rawResults: ArrayList<String>
    ): Job? = merchantManager.findMerchantByPhone(phoneMatch, city, state, rawResults)

    override fun findMerchantByProducts(octProducts: List<OcrProduct>): Job? = merchantManager.findMerchantByProducts(octProducts)

    override fun findMerchantByRawTextLookup(context: Context, receipt: Receipt): Job? = merchantManager.findMerchantByRawTextLookup(context, receipt)

    fun findMerchantByRawTextLookupCompat(context: Context, receipt: Receipt): Task<Merchant.RawTextBasedLookup> {
        val tcs = TaskCompletionSource<Merchant.RawTextBasedLookup>()

        coroutineScope.launch {
            // When the manager returns no job, the join is skipped, and the task completes
            // straight away with the current store value.
            merchantManager.findMerchantByRawTextLookup(context, receipt)?.join()
            tcs.setResult(merchantStore.rawTextBasedLookup.value)
        }

        return tcs.task
    }

    override fun findMerchantByTaxId(@NonNull taxMatch: TaxMatch, @NonNull rawResults: ArrayList<String>): Job? = merchantManager.findMerchantByTaxId(taxMatch, rawResults)

    override fun listener(listener: (Int) -> Unit) = merchantManager.listener(listener)

    fun observeMerchantGuessProcess(receipt: Receipt, onLookupCompletedListener: MerchantLookupListener) {
        merchantManager.listener {
            // Any listener value other than 1 is ignored and reaches no callback.
            if (it == 1) {
                // The winner is chosen from every entry in the store; if none is chosen, the
                // listener returns and onMerchantFound is not called.
                val merchant = DetectedMerchantHandler().determineWinningMerchant(
                    receipt,
                    merchantStore.asList()
                ) ?: return@listener
                onLookupCompletedListener.onMerchantFound(merchant)
            }
        }
    }
}
