/*
 * Builds an ImportedTransactionSourceData from a JSON object. createObject supplies an empty
 * instance, and deserializeAndSetProperty fills one property per call, chosen by the JSON field
 * name, then returns whether it handled that name. Most fields are read as plain strings. The
 * nested expense_relationship object is read whole into a map and split into splittableId and
 * splittableType.
 */
package com.Zenrilor.ZenrilorMobile.web

import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionSourceData
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationContext

@StabilityInferred(parameters = 0)
class ImportedTransactionSourceDataDeserializer :
    BaseJsonDeserializer<ImportedTransactionSourceData>(ImportedTransactionSourceData::class.java) {
    override fun createObject(): ImportedTransactionSourceData = ImportedTransactionSourceData()

    @Suppress("UNCHECKED_CAST")
    private fun parseMaps(jp: JsonParser): HashMap<String, Any>? {
        // readValueAs reads the entire current value, including nested objects, into a HashMap,
        // and a JSON null yields null. The cast is unchecked because the generic type is erased at
        // runtime.
        return jp.readValueAs(object : TypeReference<HashMap<String, Any>>() {
        }) as HashMap<String, Any>?
    }

    override fun deserializeAndSetProperty(
        jp: JsonParser,
        ctx: DeserializationContext?,
        sourceData: ImportedTransactionSourceData,
        fieldName: String?
    ): Boolean {
        // An unknown name returns false before its value is read, so the caller must still consume
        // or skip that value.
        when (fieldName) {
            "logo_asset" -> sourceData.logoAsset = parseString(jp)
            "logo_asset_dark" -> sourceData.logoAssetDark = parseString(jp)
            "name" -> sourceData.name = parseString(jp)
            "account_type" -> sourceData.accountType = parseString(jp)
            "account_subtype" -> sourceData.accountSubtype = parseString(jp)
            "institution_name" -> sourceData.institutionName = parseString(jp)
            "expense_relationship" -> {
                // The relationship is an object holding the linked item's id and type
                val relationshipInfo = parseMaps(jp)
                // When the relationship is JSON null, both splittable properties keep whatever
                // values they already had.
                relationshipInfo?.let {
                    // Safe cast: an id that isn't a number sets splittableId to null instead of
                    // throwing.
                    sourceData.splittableId = (it["id"] as? Number)?.toLong()
                    sourceData.splittableType = it["type"] as String
                }
            }

            "last_four" -> sourceData.lastFour = parseString(jp)
            else -> return false
        }
        return true
    }
}
