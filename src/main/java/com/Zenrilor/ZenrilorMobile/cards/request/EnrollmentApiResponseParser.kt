/*
 * Builds a JSON response parser that maps top-level field names to Jackson readers. A shared
 * companion ObjectMapper registers the custom deserializers and the server date format. Readers
 * are cached across instances by field name, and every instance maps "errors" plus the fields
 * passed to its constructor.
 */
package com.Zenrilor.ZenrilorMobile.cards.request

import com.Zenrilor.ZenrilorMobile.cards.data.EnrollmentError
import com.Zenrilor.ZenrilorMobile.cards.data.EnrollmentErrorDeserializer
import com.Zenrilor.ZenrilorMobile.cards.data.OnboardingResult
import com.Zenrilor.ZenrilorMobile.cards.data.OnboardingResultDeserializer
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.web.FundingSourceDeserializer
import com.Zenrilor.ZenrilorMobile.web.JsonResponseParser
import com.Zenrilor.ZenrilorMobile.web.ServerTimeFormatter
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.ObjectReader
import com.fasterxml.jackson.databind.module.SimpleModule
import java.io.InputStream

class EnrollmentApiResponseParser(vararg results: Pair<String, Any>) : JsonResponseParser() {

    companion object {
        /**
         * A cached ObjectMapper for enrollment API response parsing.
         */
        private val objectMapper: ObjectMapper = {
            val module = SimpleModule().apply {
                addDeserializer(EnrollmentError::class.java, EnrollmentErrorDeserializer())
                addDeserializer(FundingSource::class.java, FundingSourceDeserializer())
                addDeserializer(OnboardingResult::class.java, OnboardingResultDeserializer())
            }

            val mapper = Utils.serverObjectMapper(module)
            mapper.dateFormat = ServerTimeFormatter()
            mapper
        }()

        /**
         * This is keyed only by field name, so the first type registered for a name is reused by
         * later instances, even if they pass a different Class or TypeReference for it.
         */
        private val cachedReaders: MutableMap<String, ObjectReader> = mutableMapOf(
            "errors" to objectMapper.readerFor(object: TypeReference<ArrayList<EnrollmentError>>() {})
        )
    }

    private val mapping: HashMap<String, ObjectReader> = HashMap()


    init {
        // Every instance maps "errors" first, before the caller's specs.
        cachedReaders["errors"]?.let { errorReader ->
            mapping["errors"] = errorReader
        }

        // Each pair is a field name and either a Class or a TypeReference. A duplicate name
        // resolves to the reader cached by its first occurrence.
        results.forEach { spec: Pair<String, Any> ->
            val reader = cachedReaders[spec.first] ?: run {
                when (spec.second) {
                    is Class<*> -> {
                        objectMapper.readerFor(spec.second as Class<*>)
                    }
                    is TypeReference<*> -> {
                        objectMapper.readerFor(spec.second as TypeReference<*>)
                    }
                    else -> {
                        // This is thrown from the constructor; readers built for earlier specs
                        // stay in the shared cache.
                        throw IllegalArgumentException("Data specifier must be Class<*> or TypeReference<*>")
                    }
                }.also { objectReader: ObjectReader ->
                    cachedReaders[spec.first] = objectReader
                }
            }

            mapping[spec.first] = reader
        }
    }

    /**
     * The parser comes from the same mapper's factory, so it shares that mapper's configuration
     * with the readers.
     */
    override fun createParser(inputStream: InputStream?): JsonParser = objectMapper.factory.createParser(inputStream)

    /**
     * Returns null for any field not mapped, including a null name.
     */
    override fun readerForField(fieldName: String?): ObjectReader? = mapping[fieldName]
}
