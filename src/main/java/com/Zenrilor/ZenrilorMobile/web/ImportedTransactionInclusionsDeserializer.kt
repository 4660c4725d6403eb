/*
 * Fills an ImportedTransactionInclusions by handing its sources array to an
 * ImportedTransactionSourceDeserializer. Every other field name returns false.
 */
package com.Zenrilor.ZenrilorMobile.web

import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.data.ImportedTransactionSource
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionInclusions
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext

@StabilityInferred(parameters = 0)
class ImportedTransactionInclusionsDeserializer :
    BaseJsonDeserializer<ImportedTransactionInclusions>(ImportedTransactionInclusions::class.java) {

    /**
     * One nested deserializer is created for each instance of this class and reused for every
     * sources field it reads.
     */
    private val itsDeserializer = ImportedTransactionSourceDeserializer()

    override fun createObject() = ImportedTransactionInclusions()

    override fun deserializeAndSetProperty(
        jp: JsonParser,
        ctx: DeserializationContext,
        inclusions: ImportedTransactionInclusions,
        fieldName: String?,
    ): Boolean =
        when (fieldName) {
            "sources" -> {
                // The array is parsed by the nested deserializer, and the list it returns replaces
                // sources whole.
                val sources: ArrayList<ImportedTransactionSource> = itsDeserializer.deserializeArray(jp, ctx)
                inclusions.sources = sources
                true
            }
            else -> false
        }
}
