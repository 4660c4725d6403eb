package com.microblink.core.internal

import android.os.Build

import androidx.annotation.Keep

import java.io.IOException

import okio.FileSystem
import okio.Path.Companion.toPath
import okio.buffer

import kotlin.jvm.JvmField

/**
 * Checks of the device's processor.
 */
@Keep
open class Processor {

    /**
     * Counts any device listing armeabi-v7a among its ABIs, even when 64-bit ABIs are also
     * supported.
     */
    private fun isArm7Processor():
        Boolean = Build.SUPPORTED_ABIS.contains("armeabi-v7a")

    /**
     * Stops at the first line mentioning neon. If /proc/cpuinfo can't be read, the IOException
     * propagates to the caller.
     */
    @Throws(IOException::class)
    private fun neon(): Boolean = FileSystem.SYSTEM.source(PATH.toPath()).use { file ->
        file.buffer().use { buffer ->
            var line = buffer.readUtf8Line()

            while (line != null) {
                if (line.contains("neon")) {
                    return@use NEON_REQUIRED
                }
                line = buffer.readUtf8Line()
            }
            !NEON_REQUIRED
        }
    }

    /**
     * Compatible unless the processor is ARMv7 and /proc/cpuinfo lists no neon support.
     */
    @Throws(IOException::class)
    open fun compatible(): Boolean = !isArm7Processor() || neon()

    /**
     * Is the processor x86.
     */
    open fun x86(): Boolean =
        Build.SUPPORTED_ABIS.contains("x86") || Build.SUPPORTED_ABIS.contains("x86_64")

    /**
     * DEVICE is an anonymous subclass, so its checks read this device's Build values and cpuinfo.
     */
    @Keep
    companion object {
        // Path of the file that lists the processor info.
        private const val PATH = "/proc/cpuinfo"

        // Result of the neon check when neon is found.
        private const val NEON_REQUIRED = true

        /**
         * Processor of this device.
         */
        @JvmField
        val DEVICE: Processor = object : Processor() {}
    }
}
