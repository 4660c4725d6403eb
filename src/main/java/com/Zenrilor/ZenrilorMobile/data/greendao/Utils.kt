/*
 * Reads a whole raw Android resource into a String.
 */
package com.Zenrilor.ZenrilorMobile.data.greendao

import android.content.Context
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException

object Utils {

    @Throws(IOException::class)
    fun loadFile(context: Context, resource: Int): String {
        val inputStream = context.resources.openRawResource(resource)
        val bufferedInputStream = BufferedInputStream(inputStream)
        val byteArrayOutputStream = ByteArrayOutputStream()

        var i: Int
        try {
            i = bufferedInputStream.read()
            // Copies one byte per read; -1 marks the end of the stream.
            while (i != -1) {
                byteArrayOutputStream.write(i)
                i = bufferedInputStream.read()
            }
        } finally {
            // Closing the buffered stream also closes the resource stream beneath it, even when a
            // read throws.
            bufferedInputStream.close()
        }

        // Decodes with the platform default charset.
        return byteArrayOutputStream.toString()
    }
}
