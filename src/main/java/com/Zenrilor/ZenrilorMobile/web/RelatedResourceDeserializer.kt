/*
 * Fills an ImportedTransactionsRelatedResource from JSON in which each related entry arrives as a
 * nested object and only its "id" member is kept. createObject supplies the empty instance that
 * deserializeAndSetProperty fills one field at a time. Names it does not handle return false.
 */
package com.Zenrilor.ZenrilorMobile.web

import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionsRelatedResource
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationContext

@StabilityInferred(parameters = 0)
class RelatedResourceDeserializer :
    BaseJsonDeserializer<ImportedTransactionsRelatedResource>(ImportedTransactionsRelatedResource::class.java) {

    /**
     * Reads the whole current JSON value into a string-keyed map, consuming it from the parser.
     */
    private fun parseMaps(jp: JsonParser): HashMap<String, Any>? {
        return jp.readValueAs(object : TypeReference<HashMap<String, Any>>() {})
    }

    override fun createObject(): ImportedTransactionsRelatedResource {
        return ImportedTransactionsRelatedResource()
    }

    override fun deserializeAndSetProperty(
        jp: JsonParser,
        ctx: DeserializationContext?,
        resource: ImportedTransactionsRelatedResource,
        fieldName: String?
    ): Boolean {
        // The "expense" id is accepted as any JSON number and narrowed to Long, so 42 read as an
        // Integer becomes 42L. A non-numeric id gives null.
        when (fieldName) {
            "source" -> resource.sourceId = parseMaps(jp)?.get("id") as String
            "expense" -> resource.expenseId = (parseMaps(jp)?.get("id") as? Number)?.toLong()
            else -> return false
        }
        return true
    }
}
