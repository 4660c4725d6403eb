/*
 * Builds an ImportedTransactionSource from JSON. Dates go through _parseDate and text through
 * parseString. The nested data object is handed to a held
 * ImportedTransactionSourceDataDeserializer and stored twice: once as the parsed sourceData and
 * once as JSON text re-serialized through Utils.sharedMapper.
 */
package com.Zenrilor.ZenrilorMobile.web

import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.data.ImportedTransactionSource
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext

@StabilityInferred(parameters = 0)
class ImportedTransactionSourceDeserializer :
    BaseJsonDeserializer<ImportedTransactionSource>(ImportedTransactionSource::class.java) {
    override fun createObject(): ImportedTransactionSource {
        return ImportedTransactionSource()
    }

    /**
     * Set in the init block and reused for every data field this instance reads.
     */
    private val itsDataDeserializer: ImportedTransactionSourceDataDeserializer
    override fun deserializeAndSetProperty(
        jp: JsonParser,
        ctx: DeserializationContext,
        source: ImportedTransactionSource,
        fieldName: String?
    ): Boolean {
        when (fieldName) {
            "discarded_at" -> source.discardedAt = _parseDate(jp, ctx)
            "provider" -> source.provider = parseString(jp)
            "status" -> source.status = parseString(jp)
            "updated_at" -> source.updatedAt = _parseDate(jp, ctx)
            "last_imported_at" -> source.lastImportedAt = _parseDate(jp, ctx)
            "id" -> source.sourceId = parseString(jp)
            "data" -> {
                // Keep both the raw JSON and the parsed data
                val itsData = itsDataDeserializer.deserialize(jp, ctx)
                // This text is written from the parsed object, not copied from the input, so it
                // holds only what that object serializes to.
                source.data = Utils.sharedMapper.writeValueAsString(itsData)
                source.sourceData = itsData
            }

            "uuid" -> source.uuid = parseString(jp)
            "created_at" -> source.createdAt = _parseDate(jp, ctx)
            else -> return false
        }
        return true
    }

    /**
     * This runs at construction, so the field is assigned before any deserialize call can reach
     * the data branch.
     */
    init {
        this.itsDataDeserializer = ImportedTransactionSourceDataDeserializer()
    }
}
