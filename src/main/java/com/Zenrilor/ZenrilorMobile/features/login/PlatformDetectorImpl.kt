/*
 * Classifies the running build as DEBUG, INTERNAL or RELEASE from its signing certificate.
 * getAppSignatureHash digests the package name together with the first signer's certificate into
 * an 11-character Base64 string. detectPlatform then reduces that string to one number built from
 * its first and last characters. Two specific values map to INTERNAL and RELEASE, while a missing
 * hash or any other value yields DEBUG.
 */
package com.Zenrilor.ZenrilorMobile.features.login

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import android.util.Log
import java.nio.charset.StandardCharsets
import java.security.MessageDigest

class PlatformDetectorImpl(private val context: Context) : PlatformDetector {

    private val tag = "PlatformDetector"

    override fun detectPlatform(): Platform {
        val hash = getAppSignatureHash(context = context)

        // A null hash comes from a lookup failure or an empty signer list, so both cases fall back
        // to DEBUG.
        if (hash == null || hash.isBlank()) return Platform.DEBUG

        // Simple checksum over the first and last characters of the hash
        val first = hash.first()
        val last = hash.last()
        // For example, a first character 'a' (97) and a last character 'b' (98) give (97 + 98) * 9
        // = 1755, which matches neither case and returns DEBUG.
        val expectedSum = (((first.code + last.code) * 9))

        Log.d(tag, "Expected: $expectedSum")

        return when (expectedSum) {
            1179 -> Platform.INTERNAL
            1359 -> Platform.RELEASE
            else -> Platform.DEBUG
        }
    }

    @SuppressLint("PackageManagerGetSignatures")
    private fun getAppSignatureHash(context: Context): String? {
        try {
            val packageName = context.packageName
            val packageManager = context.packageManager

            val signatures =
                packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_SIGNING_CERTIFICATES
                ).signingInfo?.apkContentsSigners

            // Only the first signer is used
            return if (!signatures.isNullOrEmpty()) {
                // SHA-256 of the package name and the signature
                val appInfo = "$packageName ${signatures[0].toCharsString()}"
                val messageDigest = MessageDigest.getInstance("SHA-256")
                messageDigest.update(appInfo.toByteArray(StandardCharsets.UTF_8))
                val hashSignature = messageDigest.digest()

                // 9 bytes give a 12 character Base64 encoding with no padding
                // Only the first 11 characters are kept
                val truncatedHash = hashSignature.copyOfRange(0, 9)

                Base64.encodeToString(truncatedHash, Base64.NO_PADDING or Base64.NO_WRAP).take(11)
            } else {
                null
            }
        } catch (e: Exception) {
            // Any exception, such as NameNotFoundException or a missing SHA-256 provider, is
            // logged and turned into null, which detectPlatform maps to DEBUG.
            Log.e(tag, "Error generating app hash", e)
            return null
        }
    }
}
