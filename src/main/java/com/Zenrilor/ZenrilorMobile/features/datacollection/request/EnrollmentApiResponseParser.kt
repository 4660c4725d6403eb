/*
 * Reads enrollment API JSON by looking up a Jackson reader for each top-level field name. The
 * constructor turns caller-given key/type pairs into readers, next to a fixed reader that turns
 * "errors" into a list of EnrollmentError. All instances share one ObjectMapper, built once in the
 * companion with custom deserializers for funding sources, connection options and imported
 * transaction sources, and with a server date format. createParser and readerForField are the
 * overrides through which JsonResponseParser uses them.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.request

import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.data.ImportedTransactionSource
import com.Zenrilor.ZenrilorMobile.features.datacollection.data.EnrollmentError
import com.Zenrilor.ZenrilorMobile.features.p2p.data.FundingSourceConnectionOption
import com.Zenrilor.ZenrilorMobile.web.FundingSourceConnectionOptionDeserializer
import com.Zenrilor.ZenrilorMobile.web.FundingSourceDeserializer
import com.Zenrilor.ZenrilorMobile.web.ImportedTransactionSourceDeserializer
import com.Zenrilor.ZenrilorMobile.web.JsonResponseParser
import com.Zenrilor.ZenrilorMobile.web.ServerTimeFormatter
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.ObjectReader
import com.fasterxml.jackson.databind.module.SimpleModule
import java.io.IOException
import java.io.InputStream

@StabilityInferred(parameters = 0)
class EnrollmentApiResponseParser(vararg results: Pair<String, Any>) : JsonResponseParser() {
    /**
     * "errors" is put first, so a caller pair keyed "errors" overwrites it. For example, passing
     * "result" to DataCollectionResultResponse::class.java leaves two entries, "errors" and
     * "result".
     */
    private val mapping = HashMap<String, ObjectReader>().apply {
        put("errors", objectMapper.readerFor(object : TypeReference<ArrayList<EnrollmentError>>() {}))
        // Any specifier that is neither a Class nor a TypeReference makes the constructor throw
        // IllegalArgumentException.
        results.forEach { (key, specifier) ->
            put(
                key, when (specifier) {
                    is TypeReference<*> -> objectMapper.readerFor(specifier)
                    is Class<*> -> objectMapper.readerFor(specifier)
                    else -> throw IllegalArgumentException("Data specifier must be Class<*> or TypeReference<*>")
                }
            )
        }
    }

    @Throws(IOException::class)
    override fun createParser(inputStream: InputStream?): JsonParser =
        objectMapper.factory.createParser(inputStream)

    /**
     * A field name with no mapped key, or a null name, yields null.
     */
    override fun readerForField(fieldName: String?): ObjectReader? = mapping[fieldName]

    companion object {
        val objectMapper: ObjectMapper

        init {
            val simpleModule = SimpleModule()
            simpleModule.addDeserializer(FundingSource::class.java, FundingSourceDeserializer())
            simpleModule.addDeserializer(
                FundingSourceConnectionOption::class.java,
                FundingSourceConnectionOptionDeserializer()
            )
            simpleModule.addDeserializer(
                ImportedTransactionSource::class.java,
                ImportedTransactionSourceDeserializer()
            )
            objectMapper = Utils.serverObjectMapper(simpleModule).apply {
                dateFormat = ServerTimeFormatter()
            }
        }
    }
}
