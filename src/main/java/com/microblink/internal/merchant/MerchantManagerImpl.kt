/*
 * Runs merchant lookups from several kinds of receipt evidence as coroutines on the IO dispatcher.
 * The evidence is products, tax id, address criteria, phone, CSV name, logo image and raw text,
 * and each lookup writes its result into its own field of a shared MerchantStore. Every lookup
 * goes through resolveMerchantForSource, which cancels a still-running job for the same
 * MerchantSource, launches the new job under one SupervisorJob and records it. Each job's
 * completion recomputes whether any sibling is still active and reports RUNNING or COMPLETED to
 * the single registered listener. Phone, tax-id and CSV lookups remember their inputs, so a
 * repeated input returns null instead of starting a job.
 */
package com.microblink.internal.merchant

import android.content.Context
import android.graphics.Bitmap

import com.microblink.Receipt
import com.microblink.core.internal.TypeValueUtils
import com.microblink.internal.OcrProduct
import com.microblink.internal.Sdk
import com.microblink.internal.merchant.compat.MerchantManager
import com.microblink.internal.merchant.dto.MerchantSource
import com.microblink.internal.merchant.dto.MerchantStore
import com.microblink.internal.merchant.resolvers.CsvMerchantResolver
import com.microblink.internal.merchant.resolvers.LogoMerchantResolver
import com.microblink.internal.merchant.resolvers.LongTailMerchantResolver
import com.microblink.internal.merchant.resolvers.PhoneMerchantResolver
import com.microblink.internal.merchant.resolvers.ProductLookupMerchantResolver
import com.microblink.internal.merchant.resolvers.TaxIdMerchantResolver
import com.microblink.internal.merchant.resolvers.TextBasedLookupMerchantResolver
import com.microblink.internal.merchant.utils.log
import com.microblink.internal.phone.PhoneMatch
import com.microblink.internal.services.merchants.MerchantLookupProcess

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/**
 * The scope supplies the context, but its Job is replaced by parentJob. Lookups are therefore
 * children of parentJob, not of the caller's job.
 */
class MerchantManagerImpl(
    scope: CoroutineScope,
    private val sdk: Sdk,
    private val storeLookupProcess: MerchantLookupProcess,
    private val store: MerchantStore = MerchantStore()
) : MerchantManager {

    companion object {
        /**
         * State values passed to the listener, computed from whether any child of parentJob is
         * still active.
         */
        const val DETECTOR_LOOKUP_RUNNING = 0
        const val DETECTOR_LOOKUP_COMPLETED = 1
    }

    /**
     * Only one listener is held; listener() replaces it and clearListener() drops it, after which
     * state changes are only logged.
     */
    private var listener: ((Int) -> Unit)? = null

    /**
     * Holds the latest job per source so a new lookup for that source can cancel the previous one.
     * Entries are overwritten, never removed.
     */
    private val pendingLookupJobsMap = mutableMapOf<MerchantSource, Job>()

    /**
     * A supervisor, so one failing lookup does not cancel the other running lookups.
     */
    private val parentJob: CompletableJob = SupervisorJob()

    private val coroutineScope: CoroutineScope = scope + parentJob

    /**
     * Inputs already looked up, compared by equality. Nothing in this class clears these sets, so
     * a repeated input is skipped even after cancel().
     */
    private val phoneLookupSearchSet = mutableSetOf<PhoneMatch>()

    private val taxMatchLookupSearchSet = mutableSetOf<TaxMatch>()

    private val csvNameLookupSearchSet = mutableSetOf<String>()

    init {
        coroutineScope + parentJob
    }

    /**
     * True when no child is active, including when no lookup was ever started.
     */
    private fun merchantLookupsCompleted(): Boolean {
        return parentJob.children.none { it.isActive }
    }

    /**
     * Runs block as a new job for source, replacing any active job for the same source, and
     * returns the job.
     */
    private fun resolveMerchantForSource(
        source: MerchantSource,
        block: CoroutineScope.() -> Unit
    ): Job {
        // Cancelling the older job still fires its own completion handler, so the listener can
        // receive an extra RUNNING update while the new job is pending.
        pendingLookupJobsMap[source].let { job ->
            if (job?.isActive == true) job.cancel()
        }
        // block runs with the launched job's scope as receiver, so isActive inside the lookups
        // refers to that job.
        return coroutineScope.launch(Dispatchers.IO) {
            block()
        }.also { job ->
            pendingLookupJobsMap[source] = job
            // Fires on normal completion, cancellation and failure alike, so the listener hears
            // about every finished or stopped lookup.
            job.invokeOnCompletion {
                updateMerchantManagerState()
            }
        }
    }

    private fun updateMerchantManagerState() {
        // Example: with a phone and a logo lookup running, the phone job finishing reports
        // RUNNING; when the logo job then finishes, no child is active and COMPLETED is reported.
        val state = if (merchantLookupsCompleted()) DETECTOR_LOOKUP_COMPLETED else DETECTOR_LOOKUP_RUNNING
        log("Update Merchant Manager State ${if (state == DETECTOR_LOOKUP_COMPLETED) "COMPLETED" else "RUNNING"}")
        listener?.invoke(state)
    }

    override fun clearListener() {
        listener = null
    }

    /**
     * Only the children are cancelled; parentJob stays active, so later find calls can still
     * launch lookups.
     */
    override fun cancel() {
        parentJob.cancelChildren()
    }

    override fun listener(listener: ((Int) -> Unit)) {
        this.listener = listener
    }

    /**
     * No deduplication: each call replaces any running product lookup. A null result leaves the
     * store's previous product merchant untouched.
     */
    override fun findMerchantByProducts(octProducts: List<OcrProduct>): Job {
        log("Attempt to resolve merchant by ocr product: $octProducts")
        return resolveMerchantForSource(MerchantSource.PRODUCT_LOOKUP_MERCHANT) {
            val result = ProductLookupMerchantResolver(octProducts).resolveMerchant()
            result?.let { merchant ->
                if (isActive) {
                    store.productLookupMerchant.value = merchant
                    log("Update store with ocrProducts merchant $octProducts from tax match $merchant")
                } else {
                    log("Call completed for $octProducts, but job is cancelled")
                }
            }
        }
    }

    override fun findMerchantByTaxId(
        taxMatch: TaxMatch,
        rawResults: ArrayList<String>,
    ): Job? {
        log("Attempt to resolve merchant by tax id: $taxMatch")
        // The first call for a given taxMatch launches a lookup; later equal taxMatch values
        // return null without starting a job.
        return if (taxMatchLookupSearchSet.contains(taxMatch)) null
        else {
            taxMatchLookupSearchSet.add(taxMatch)
            return resolveMerchantForSource(MerchantSource.ABN) {
                val result = TaxIdMerchantResolver(sdk, taxMatch, rawResults).resolveMerchant()
                result?.let { merchant ->
                    if (isActive) {
                        store.taxIdMerchant.value = merchant
                        log("Update store with tax id merchant $merchant from tax match $taxMatch")
                    } else {
                        log("Call completed for $taxMatch, but job is cancelled")
                    }
                }
            }
        }
    }

    @Suppress("LongMethod")
    override fun findMerchantByLongTailLookup(merchantMatchGuess: String?, storeAddress: String?, city: String?, state: String?, zip: String?, phone: String?): Job {
        log("Attempt to resolve merchant by long tail lookup")
        return resolveMerchantForSource(MerchantSource.LONG_TAIL_MERCHANT_LOOKUP) {
            val result =
                LongTailMerchantResolver(merchantMatchGuess, storeAddress, city, state, zip, phone)
                    .resolveMerchant()
            result?.let { merchant ->
                if (isActive) {
                    store.longTailMerchant.value = merchant
                    // trimMargin strips each line's leading whitespace up to the "|" so the logged
                    // criteria line up.
                    log(("Update store with long tail merchant $merchant with criteria {\n" +
                        "                    | merchantMatchGuess: $merchantMatchGuess\n" +
                        "                    | storeAddress: $storeAddress\n" +
                        "                    | city: $city\n" +
                        "                    | state: $state\n" +
                        "                    | zip: $zip\n" +
                        "                    |}\n                    ").trimMargin())
                } else {
                    log(("Call completed for long tail look up with criteria {\n" +
                        "                    | merchantMatchGuess: $merchantMatchGuess\n" +
                        "                    | storeAddress: $storeAddress\n" +
                        "                    | city: $city\n" +
                        "                    | state: $state\n" +
                        "                    | zip: $zip\n" +
                        "                    |}, but job is cancelled").trimMargin())
                }
            }
        }
    }

    override fun findMerchantByPhone(phoneMatch: PhoneMatch, city: String?, state: String?, rawResults: ArrayList<String>): Job? {
        log("Attempt to resolve merchant by phone number: $phoneMatch")
        return if (phoneLookupSearchSet.contains(phoneMatch)) null
        else {
            phoneLookupSearchSet.add(phoneMatch)
            resolveMerchantForSource(MerchantSource.PHONE) {
                val result = PhoneMerchantResolver(phoneMatch, rawResults, city, state, storeLookupProcess).resolveMerchant()
                // Unlike the other lookups, an invalid or missing result is stored as null. A
                // phone lookup can therefore clear an earlier phone merchant.
                val filteredResult = if (result?.valid() == true) result else null
                if (isActive) {
                    store.phoneMerchant.value = filteredResult
                    log("Update store with phone merchant $filteredResult from phone match $phoneMatch")
                } else {
                    log("Call completed for $phoneMatch, but job is cancelled")
                }
            }
        }
    }

    override fun findMerchantByCSVLookup(merchantMatchName: String): Job? {
        log("Attempt to resolve merchant by CSV lookup $merchantMatchName")
        // Deduplication is by exact string equality, so names differing only in case or spacing
        // each start their own lookup.
        return if (csvNameLookupSearchSet.contains(merchantMatchName)) null
        else {
            csvNameLookupSearchSet.add(merchantMatchName)
            return resolveMerchantForSource(MerchantSource.CSV) {
                val result =
                    CsvMerchantResolver(merchantMatchName).resolveMerchant()
                result?.let { merchant ->
                    if (isActive) {
                        store.csvMerchant.value = merchant
                        log("Update store with csv merchant $merchant from csv name $merchantMatchName")
                    } else {
                        log("Call completed for $merchantMatchName, but job is cancelled")
                    }
                }
            }
        }
    }

    /**
     * No deduplication: each bitmap starts a new lookup that cancels a still-running logo lookup.
     */
    override fun findMerchantByLogo(bitmap: Bitmap): Job {
        log("Attempt to resolve merchant by logo bitmap")
        return resolveMerchantForSource(MerchantSource.LOGO) {
            val result =
                LogoMerchantResolver(bitmap, sdk).resolveMerchant()
            result?.let { merchant ->
                if (isActive) {
                    store.logoMerchant.value = merchant
                    log("Update store with logo merchant $merchant")
                } else {
                    log("Call completed for logo lookup, but job is cancelled")
                }
            }
        }
    }

    override fun findMerchantByRawTextLookup(context: Context, receipt: Receipt): Job? {
        log("Attempt to resolve merchant by raw text lookup")
        // When the combined raw text is empty, no job is launched, null is returned and the
        // listener is not notified.
        return TypeValueUtils.value(receipt.combinedRaw()).takeIf {
            it.isNotEmpty()
        }?.let { rawText ->
            resolveMerchantForSource(MerchantSource.RAW_TEXT_RETAILER) {
                val result =
                    TextBasedLookupMerchantResolver(rawText, context).resolveMerchant()
                result?.let { merchant ->
                    if (isActive) {
                        store.rawTextBasedLookup.value = merchant
                        log("Call completed for raw text lookup with result $merchant")
                    } else {
                        log("Call completed for raw text lookup but cancelled")
                    }
                }
            }
        }
    }
}
