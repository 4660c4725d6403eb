/*
 * Fills an EnrollmentError from JSON through the BaseJsonDeserializer hooks. createObject supplies
 * the empty target, and deserializeAndSetProperty stores one named field at a time.
 */
package com.Zenrilor.ZenrilorMobile.cards.data

import com.Zenrilor.ZenrilorMobile.web.BaseJsonDeserializer
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext

internal class EnrollmentErrorDeserializer @JvmOverloads constructor() : BaseJsonDeserializer<EnrollmentError>(EnrollmentError::class.java) {

    override fun createObject(): EnrollmentError = EnrollmentError()

    /**
     * Returns true only for status and detail, after reading each as a string. Any other name
     * returns false and leaves the object untouched. With a null error, the value is parsed but
     * not stored.
     */
    override fun deserializeAndSetProperty(jp: JsonParser?, ctx: DeserializationContext?, error: EnrollmentError?, fieldName: String?): Boolean =
        when (fieldName) {
            "status" -> { error?.status = parseString(jp); true }
            "detail" -> { error?.detail = parseString(jp); true }
            else -> false
        }
}
