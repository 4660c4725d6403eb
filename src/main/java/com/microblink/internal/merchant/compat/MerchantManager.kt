package com.microblink.internal.merchant.compat

import android.content.Context
import android.graphics.Bitmap

import androidx.annotation.NonNull

import com.microblink.Receipt
import com.microblink.internal.OcrProduct
import com.microblink.internal.merchant.TaxMatch
import com.microblink.internal.phone.PhoneMatch

import java.util.ArrayList

import kotlinx.coroutines.Job

/**
 * Defines a set of use cases for determining a merchant
 * (retail establishment) using a variety of methods.
 */
interface MerchantManager {

    /**
     * Cancel any work that could be ongoing at the moment of calling.
     */
    fun cancel()

    /**
     * Clear the listener that listens for merchant determination results.
     */
    fun clearListener()

    /**
     * Initiate merchant matching process by looking up predefined CSV rows
     *
     * @param merchantMatchName The merchant name (raw text) to match against the predefined CSV rows.
     */
    fun findMerchantByCSVLookup(merchantMatchName: String): Job?

    /**
     * Initiate merchant lookup using the logo image.
     */
    fun findMerchantByLogo(bitmap: Bitmap): Job

    /**
     * Initiate merchant look up process using the LongTail data check.
     */
    fun findMerchantByLongTailLookup(
		merchantMatchGuess: String?,
		storeAddress: String?,
		city: String?,
		state: String?,
		zip: String?,
		phone: String?
    ): Job

    /**
     * Method to start initial Merchant lookup when Phone Number element is OcrExtracted from image
     * @param phoneMatch - class that wraps phone number and its country code
     * @param city - city of the merchant
     * @param state - shortcode or whole state name
     */
    fun findMerchantByPhone(
		phoneMatch: PhoneMatch, city: String?, state: String?, rawResults: ArrayList<String>
    ): Job?

    /**
     * Method to start initial Merchant lookup when TaxId was OcrExtracted from image
     * @param taxMatch - collection of TaxId data that are lookup ready
     */
    fun findMerchantByTaxId(@NonNull taxMatch: TaxMatch, @NonNull rawResults: ArrayList<String>): Job?

    /**
     * Initiate merchant lookup using raw text fields extracted from receipt.
     */
    fun findMerchantByRawTextLookup(context: Context, receipt: Receipt): Job?

    /**
     * Initiate merchant lookup using the extracted products.
     */
    fun findMerchantByProducts(octProducts: List<OcrProduct>): Job?

    /**
     * Defines lambda to listen for the merchant lookup completion.
     */
    fun listener(listener: (Int) -> Unit)

}
