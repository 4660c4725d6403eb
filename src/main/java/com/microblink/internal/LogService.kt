/*
 * Posts a LinuxMessage and yields the server's text, or null.
 */
package com.microblink.internal

internal interface LogService {
    suspend fun linux(message: LinuxMessage): String?
}
