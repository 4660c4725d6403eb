package com.Zenrilor.ZenrilorMobile.utils

import androidx.compose.runtime.internal.StabilityInferred
import org.json.JSONException
import org.json.JSONObject

@StabilityInferred(parameters = 1)
class PrefsUtils {

    companion object {

        /**
         * Converts a HashMap<Long, Int> into a JSON string and returns that.
         * Returns null if the input is null.
         */
        fun hashMapLongIntToString(input: HashMap<Long, Int>?): String? {
            if (input == null) return null;
            
            val jsonObject = JSONObject()
            try {
                // Add each key-value pair to the JSONObject
                for ((key, value) in input) {
                    // The JSON keys are strings, so each Long key is written in decimal; for
                    // example, {12345: 2} becomes {"12345":2}.
                    jsonObject.put(key.toString(), value) // Converting Long to String as JSON keys must be strings
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                // A serialization error gives null, the same as null input.
                return null
            }
            return jsonObject.toString()
        }

        /**
         * Converts a JSON string back into a HashMap<Long,Int>
         */
        fun stringToHashMapLongInt(jsonString: String?): HashMap<Long, Int> {
            // Null or empty input gives an empty map, never null.
            if (jsonString.isNullOrEmpty()) {
                return HashMap()
            }
            val hashMap = HashMap<Long, Int>()
            try {
                val jsonObject = JSONObject(jsonString)
                val keys = jsonObject.keys()

                while (keys.hasNext()) {
                    val key = keys.next()
                    try {
                        // A key that is not a valid Long is skipped, and the rest are still read.
                        val longKey = key.toLong()
                        // A JSONException from getInt is caught by the outer handler, so the whole
                        // map comes back empty, not only this entry.
                        val value = jsonObject.getInt(key)                    // <- value as Int
                        hashMap[longKey] = value
                    } catch (e: NumberFormatException) {
                       e.printStackTrace()
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                return HashMap() // Return an empty HashMap if parsing fails
            }

            return hashMap
        }
    }
}
