/*
 * Holds static helpers that read and write server data. One function sets up Jackson ObjectMapper
 * instances, and a shared mapper built on first use turns JSON text into maps and maps into JSON.
 * Server dates go both ways between strings and Date or LocalDate. Parse, serialise and migration
 * failures go to Crashlytics and become null results instead of being thrown. The mapper's date
 * format and both Date conversion methods use one DateFormat instance, so dates are read and
 * written the same way everywhere.
 */
package com.Zenrilor.ZenrilorMobile.web

import android.content.Context
import android.text.TextUtils
import android.util.Base64

import androidx.compose.runtime.internal.StabilityInferred

import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.Module
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.PropertyNamingStrategies
import com.fasterxml.jackson.databind.SerializationFeature
import com.fasterxml.jackson.module.kotlin.KotlinFeature
import com.fasterxml.jackson.module.kotlin.KotlinModule
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.text.DateFormat
import java.text.ParseException
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.HashMap
import java.util.Locale

import kotlin.jvm.JvmStatic

import org.androidannotations.api.sharedpreferences.StringPrefEditorField
import org.androidannotations.api.sharedpreferences.StringPrefField

@StabilityInferred(parameters = 0)
object Utils {
    
    private val serverTimeFormat: DateFormat = ServerTimeFormatter().withOldFormatFirst()
    /**
     * Built on first access with no extra module, then reused by hashifyJSONString and
     * serializeJSONHash.
     */
    @JvmStatic val sharedMapper by lazy { serverObjectMapper(null) }

    @JvmStatic
    fun configureObjectMapper(mapper: ObjectMapper) {
        // Unknown JSON fields are ignored, and a class with no properties serialises instead of
        // failing.
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
        mapper.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)
        // Integers read into untyped targets become Long. For example, {"a":1} read as a map gives
        // 1L, not 1.
        mapper.enable(DeserializationFeature.USE_LONG_FOR_INTS)
        // A Kotlin property createdAt maps to the JSON key "created_at".
        mapper.propertyNamingStrategy = PropertyNamingStrategies.SNAKE_CASE
        mapper.dateFormat = serverTimeFormat
        // With NullIsSameAsDefault, a JSON null for a constructor parameter that has a default
        // value uses that default.
        mapper.registerModule(
            KotlinModule.Builder()
                .enable(KotlinFeature.NullIsSameAsDefault)
                .build()
        )
    }

    @JvmStatic
    fun doesAssetAtPathExist(path: String?, context: Context): Boolean {
        val assetManager = context.resources.assets

        var stream: InputStream? = null

        stream = try {
            assetManager.open(path!!)
        } catch (e: IOException) {
            return false
        }

        if (stream != null) {
            try {
                stream.close()
            } catch (e: IOException) {
                // A failure to close is only recorded; the asset still counts as existing.
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        return true
    }

    @JvmStatic
    fun getDateFromServerString(date: String?): Date? {
        var result: Date? = null
        if (date != null && date.isNotBlank()) {
            try {
                result = serverTimeFormat.parse(date)
            } catch (exc: ParseException) {
                FirebaseCrashlytics.getInstance().log(
                    String.format(
                        "ParseException while trying to parse date - %s",
                        date
                    )
                )
                FirebaseCrashlytics.getInstance().recordException(exc)
            } catch (exc: NumberFormatException) {
                FirebaseCrashlytics.getInstance().log(
                    String.format(
                        "NumberFormatException while trying to parse date - %s",
                        date
                    )
                )
                FirebaseCrashlytics.getInstance().recordException(exc)
            } catch (exc: Exception) {
                FirebaseCrashlytics.getInstance().log(
                    String.format(
                        "Exception while trying to parse date - %s",
                        date
                    )
                )
                FirebaseCrashlytics.getInstance().recordException(exc)
            }
        }

        return result
    }

    @JvmStatic
    fun getServerTimeStringFromDate(date: Date): String {
        // Uses the same formatter as parsing, so output can be parsed back by
        // getDateFromServerString.
        return serverTimeFormat.format(date)
    }

    @JvmStatic
    fun asLongList(values: LongArray?): List<Long> = values?.toList() ?: emptyList()

    /**
     * Reads a raw resource as UTF-8 text.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun loadFile(context: Context, resourceId: Int): String =
        context.resources.openRawResource(resourceId).use { it.readBytes().toString(Charsets.UTF_8) }

    @JvmStatic
    fun <T> hashifyJSONString(jsonString: String): HashMap<String, T>? {
        var hash: HashMap<String, T>? = null

        try {
            hash = sharedMapper.readValue(jsonString, object : TypeReference<HashMap<String, T>>() {

            })
        } catch (e: IOException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        return hash
    }

    @JvmStatic
    fun migrateObjectPrefToJson(
        pref: StringPrefField,
        editorField: StringPrefEditorField<Prefs_.PrefsEditor_>
    ) {
        if (pref.exists()) {
            var hash: HashMap<*, *>? = null
            try {
                val bytes = Base64.decode(pref.get().toByteArray(), 0)
                val byteArrayInputStream = ByteArrayInputStream(bytes)
                val objectInputStream = ObjectInputStream(byteArrayInputStream)
                hash = objectInputStream.readObject() as HashMap<*, *>
                objectInputStream.close()
            } catch (e: Exception) {
                // On any decode failure hash stays null, and Jackson writes null as the text
                // "null", which then gets stored.
                FirebaseCrashlytics.getInstance().recordException(e)
            }

            editorField.put(serializeJSONHash(hash)).apply()
        }
    }

    @JvmStatic
    fun serializeJSONHash(hash: Map<*, *>?): String? {
        var json: String? = null
        try {
            json = sharedMapper.writeValueAsString(hash)
        } catch (e: JsonProcessingException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        return json
    }

    @JvmStatic
    fun serverObjectMapper(module: Module?): ObjectMapper = ObjectMapper().apply {
        configureObjectMapper(this)
        module?.let { registerModule(it) }
    }

    /**
     * Java's Locale gives the old codes iw, in and ji for Hebrew, Indonesian and Yiddish; these
     * map to he, id and yi. A missing or empty language gives "en".
     */
    fun getCorrectedLanguageCode(): String {
        val locale: Locale? = Locale.getDefault()
        return if (locale == null || TextUtils.isEmpty(locale.language)) {
            "en"
        } else when (locale.language) {
            "iw" -> "he"
            "in" -> "id"
            "ji" -> "yi"
            else -> locale.language
        }
    }

    /**
     * Only the text before the first "T" is parsed, so the time part of a timestamp is dropped.
     * ISO_DATE also accepts an offset after the date, which LocalDate.from ignores. Text that does
     * not parse throws.
     */
    fun getLocalDateFromServerDateString(dateString: String): LocalDate =
        LocalDate.from(DateTimeFormatter.ISO_DATE.parse(dateString.split("T").first()))

    /**
     * A LocalDate has no offset, so the output is always yyyy-MM-dd.
     */
    fun getServerDateStringFromLocalDate(localDate: LocalDate): String =
        DateTimeFormatter.ISO_DATE.format(localDate)
}
