/*
 * Accumulates what a customer enters across the data-collection wizard in one parcelable object,
 * then renders it for display or flattens it into a server request map. Each update method
 * overwrites one field, and several return whether the new value equals the old one, so a caller
 * can tell if anything changed. Documents are kept per category and filled in by two update calls
 * that merge into the same Document. asAPIParameters starts from the passthrough maps and layers
 * typed fields, documents and the confirmation code on top, so later keys win.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.data

import android.location.Address
import android.net.Uri
import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.data.PhoneNumber
import com.Zenrilor.ZenrilorMobile.features.shared.data.JSONMapParceler
import com.Zenrilor.ZenrilorMobile.features.shared.data.stripEmoji
import java.util.Calendar
import java.util.Date
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith

/**
 * Wizard data class collecting all the various pieces of data the customer has input. Provides a mechanism to present a preview and convert to server parameters.
 */
@Parcelize
class DataCollectionWizardData(
    var fullName: Pair<String, String?>? = null,
    var phone: PhoneNumber? = null,
    var address: Address? = null,
    var dateOfBirth: Date? = null,
    var ssnLastFour: String? = null,
    var ssnFull: String? = null,
    var confirmedPhoneNumber: PhoneNumber? = null,
    var stateIdText: Pair<String, String>? = null,
    var confirmationCode: Pair<String, String>? = null,
    private val uploadedDocuments: MutableMap<String, Document?> = mutableMapOf(),
    private val passthroughData: @WriteWith<JSONMapParceler> MutableMap<String, Map<String, Any?>> = mutableMapOf(),
) : Parcelable {
    fun updateUploadDocumentLocalUri(
        documentCategory: String,
        type: String,
        documentSource: String?,
        localUri: Uri?,
    ) {
        // The Document already stored for this category is reused, so the id and url written by
        // updateUploadDocumentRemoteUrl survive. Type, localUri and source are overwritten even
        // when the argument is null.
        var tmpDocument = uploadedDocuments[documentCategory]
        if (tmpDocument == null) {
            tmpDocument = Document()
        }

        tmpDocument.category = documentCategory
        tmpDocument.type = type
        tmpDocument.localUri = localUri
        tmpDocument.source = documentSource

        uploadedDocuments[documentCategory] = tmpDocument
    }

    fun updateUploadDocumentRemoteUrl(
        documentCategory: String,
        documentId: String?,
        documentSource: String?,
        uploadUrl: String?,
    ) {
        // Unlike the local-URI update, only non-null arguments overwrite fields here. A call that
        // omits the id or URL keeps the values already recorded, and type and localUri are left
        // untouched.
        var tmpDocument = uploadedDocuments[documentCategory]
        if (tmpDocument == null) {
            tmpDocument = Document()
        }

        tmpDocument.category = documentCategory
        if (documentId != null) tmpDocument.id = documentId
        if (uploadUrl != null) tmpDocument.url = uploadUrl
        if (documentSource != null) tmpDocument.source = documentSource

        uploadedDocuments[documentCategory] = tmpDocument
    }

    fun getDocument(documentCategory: String): Document? = uploadedDocuments[documentCategory]

    fun updatePhoneNumber(phoneNumber: PhoneNumber?) {
        this.phone = phoneNumber
    }

    fun updateConfirmedPhoneNumber(confirmedPhone: PhoneNumber?) {
        this.confirmedPhoneNumber = confirmedPhone
    }

    fun updateFullName(
        legalFirstName: String,
        legalLastName: String?,
    ): Boolean {
        // The comparison runs against the stored, emoji-stripped values before they are replaced.
        // It is true only when both parts match, and a null last name matches only a null one.
        val isIdentical = legalFirstName == fullName?.first && legalLastName == fullName?.second
        this.fullName =
            Pair<String, String?>(
                removeEmojiAndSymbolFromString(legalFirstName),
                legalLastName?.let { removeEmojiAndSymbolFromString(it) },
            )
        return isIdentical
    }

    fun updateDateOfBirth(date: Date?) {
        this.dateOfBirth = date
    }

    fun updateSsnLastFour(lastFour: String?): Boolean {
        // True when the value is unchanged, including null to null; the new value is stored either
        // way.
        val ssnLastFourIsIdentical = lastFour == ssnLastFour
        this.ssnLastFour = lastFour
        return ssnLastFourIsIdentical
    }

    fun updateFullSSN(fullSSN: String?): Boolean {
        val ssnFullIsIdentical = fullSSN == ssnFull
        this.ssnFull = fullSSN
        return ssnFullIsIdentical
    }

    private fun removeEmojiAndSymbolFromString(content: String): String {
        return content.stripEmoji()
    }

    fun updateAddress(newAddress: Address?): Boolean {
        // String forms are compared rather than Address objects. Templates render null as "null",
        // so two nulls count as identical, while null against an address does not.
        val isIdentical = "$newAddress" == "$address"
        this.address = newAddress
        return isIdentical
    }

    fun updatePassthroughData(
        dataCategory: String,
        data: HashMap<String, Any?>?,
    ) {
        // A null map is ignored and leaves any earlier entry in place. A non-null map replaces the
        // whole entry for that category rather than merging keys.
        data?.let { passthroughData[dataCategory] = it }
    }

    fun updateStateIdText(
        idNumber: String,
        state: String,
    ) {
        stateIdText = Pair(idNumber, state)
    }

    fun updateConfirmationCode(
        category: String,
        code: String,
    ) {
        confirmationCode = Pair(category, code)
    }

    fun asAPIParameters(): HashMap<String, Any?> {
        // The passthrough maps are copied first, so every typed field set below overwrites a
        // passthrough key of the same name.
        val apiParams: HashMap<String, Any?> = HashMap(passthroughData)

        fullName?.let {
            apiParams["first_name"] = it.first
            apiParams["last_name"] = it.second
        }
        getDateStringForServer()?.let { apiParams["date_of_birth"] = it }
        confirmedPhoneNumber?.let { apiParams["phone"] = it.internationalNumber }
        ssnLastFour?.let { apiParams["ssn_last_four"] = it }
        ssnFull?.let { apiParams["ssn_full_nine"] = it }
        address?.let {
            apiParams["address_line_1"] = it.getAddressLine(0) // Street Number & Name
            apiParams["address_line_2"] = it.getAddressLine(1) // PO Box, Apt, Suite, etc
            apiParams["address_city"] = it.subLocality // City
            apiParams["address_state"] = it.locality // State
            apiParams["address_zipcode"] = it.postalCode // ZipCode
        }
        stateIdText?.let {
            apiParams["state_id_text"] = mutableMapOf(Pair("document_number", it.first), Pair("state", it.second))
        }

        // Send documents
        uploadedDocuments.values.forEach { doc ->
            if (doc?.category != null && doc.id != null && doc.type != null) {
                // A document is sent only once category, id and type are all set, so one that has
                // only a local URI is left out. Its fields are merged into any map already under
                // the category key, such as passthrough data; otherwise a new map is created.
                doc.category?.let { category ->
                    var docParams = apiParams[category] as? MutableMap<String, Any?>
                    if (docParams == null) {
                        docParams = mutableMapOf()
                    }

                    docParams["id"] = doc.id
                    docParams["type"] = doc.type
                    docParams["source"] = doc.source
                    apiParams[category] = docParams
                }
            }
        }

        // This is applied last, so it replaces whatever the steps above placed under the same
        // category key, documents included.
        confirmationCode?.let { apiParams[it.first] = mutableMapOf(Pair("code", it.second)) }

        return apiParams
    }

    fun getAddressStringForDisplay(): String? {
        return address?.let { address ->
            val addressStringBuilder = StringBuilder(address.getAddressLine(0)).append("\n")
            // The trailing newline is chained onto the same conditional expression. Without a
            // second address line the result is two lines, the street and then "city, state zip",
            // instead of three.
            if (!address.getAddressLine(1).isNullOrEmpty()) addressStringBuilder.append(address.getAddressLine(1))
                .append("\n")
            addressStringBuilder
                .append(address.subLocality) // City
                .append(", ")
                .append(address.locality) // State
                .append(" ")
                .append(address.postalCode)
                .toString()
        }
    }

    fun getDateStringForDisplay(): String? {
        return dateOfBirth?.let {
            // Calendar uses the default time zone, so these are the local calendar fields of the
            // stored instant. MONTH is zero-based, so a MONTH of 0 prints as "01".
            val cal = Calendar.getInstance()
            cal.setTime(it)
            return StringBuilder()
                .append(String.format("%02d", cal.get(Calendar.MONTH) + 1))
                .append("/")
                .append(String.format("%02d", cal.get(Calendar.DATE)))
                .append("/")
                .append(String.format("%04d", cal.get(Calendar.YEAR)))
                .toString()
        }
    }

    private fun getDateStringForServer(): String? {
        return dateOfBirth?.let {
            // These are the same calendar fields as the display form, reordered to year-month-day
            // with zero padding, as in "YYYY-MM-DD".
            val cal = Calendar.getInstance()
            cal.setTime(it)
            return StringBuilder(String.format("%04d", cal.get(Calendar.YEAR)))
                .append("-")
                .append(String.format("%02d", cal.get(Calendar.MONTH) + 1))
                .append("-")
                .append(String.format("%02d", cal.get(Calendar.DATE)))
                .toString()
        }
    }

    /**
     * Reading this builds the full parameter map each time. It is also true when only passthrough
     * data is held, or only documents, including ones asAPIParameters skips for lacking an id or
     * type.
     */
    val hasPendingData: Boolean
        get() = asAPIParameters().isNotEmpty() || uploadedDocuments.isNotEmpty()

    /**
     * Three states: null when no phone was entered, false when one was entered but not confirmed,
     * true when the confirmed number is the entered one.
     */
    fun getPhoneConfirmationStatus(): Boolean? {
        if (phone != null && confirmedPhoneNumber == null) {
            return false
        }
        if (phone != null && confirmedPhoneNumber != null) {
            return phone == confirmedPhoneNumber
        }
        return null
    }
}
