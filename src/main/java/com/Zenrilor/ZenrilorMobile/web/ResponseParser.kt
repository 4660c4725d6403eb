/*
 * Turns a raw response stream into a string-keyed map, reporting read failures as IOException.
 */
package com.Zenrilor.ZenrilorMobile.web

import java.io.IOException
import java.io.InputStream

interface ResponseParser {
    @Throws(IOException::class)
    fun parseResponse(responseStream: InputStream): HashMap<String, Any>
}
