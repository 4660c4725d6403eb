/*
 * Builds an EnrollmentError from JSON. createObject supplies an empty error, and
 * deserializeAndSetProperty then reads the title, status and detail fields as strings.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.data

import com.Zenrilor.ZenrilorMobile.web.BaseJsonDeserializer
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import java.io.IOException

class EnrollmentErrorDeserializer :
    BaseJsonDeserializer<EnrollmentError>(EnrollmentError::class.java) {
    override fun createObject(): EnrollmentError {
        return EnrollmentError()
    }

    @Throws(IOException::class)
    override fun deserializeAndSetProperty(
        jp: JsonParser?,
        ctx: DeserializationContext?,
        error: EnrollmentError?,
        fieldName: String?
    ): Boolean {
        // Each of the three known names sets its field and returns true. Any other field name
        // returns false and leaves the error as it is.
        when (fieldName) {
            "title" -> error?.title = parseString(jp)
            "status" -> error?.status = parseString(jp)
            "detail" -> error?.detail = parseString(jp)
            else -> return false
        }

        return true
    }
}
