/*
 * Reads the Lithic public key from the WALLET_CARDS banking feature and encrypts a PIN several
 * times with it, each time paired with a fresh random token. The Base64 results go to an
 * EncryptionListener. Every read of lithicPublicKey decodes the key again, and failures there or
 * during encryption are reported through onEncryptionErrorEncountered. One Cipher instance is
 * shared and reinitialised for each block.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.utils

import android.annotation.SuppressLint
import android.util.Base64
import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.cards.data.LithicEncryptedPinBlock
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.PublicKey
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import kotlin.random.asKotlinRandom

/**
 * Generates and encrypts pin blocks for Lithic. By default 10 pin blocks are generated.
 * The listener is notified once encryption is completed or when an error is encountered.
 */
@StabilityInferred(parameters = 0)
class LithicEncryptionHelper(private val encryptionListener: EncryptionListener) {

    companion object {
        private const val RSA_ALGORITHM = "RSA"
        private const val CIPHER_TYPE_FOR_RSA = "RSA/ECB/OAEPPadding"
    }

    private val keyFactory = KeyFactory.getInstance(RSA_ALGORITHM)

    private val cipher = Cipher.getInstance(CIPHER_TYPE_FOR_RSA)

    /**
     * Wrapping SecureRandom as a Kotlin Random allows the ranged nextInt call below.
     */
    private val pinTokenRandom = SecureRandom().asKotlinRandom()

    /**
     * Each read fetches the key string, Base64-decodes it and builds an X.509 RSA key. On any
     * exception it notifies the listener and returns null, so null always means the error was
     * already reported.
     */
    private val lithicPublicKey: PublicKey?
        get()
        {
            try {
                val lithicKey = Injector.get().featureAvailability()
                    .getBankingFeature(BankingProduct.WALLET_CARDS)
                    .getProcessedLithicPublicKey

                val publicKeyBytes = Base64.decode(lithicKey?.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
                return keyFactory.generatePublic(X509EncodedKeySpec(publicKeyBytes))
            } catch (e: Exception) {
                e.printStackTrace()
                encryptionListener.onEncryptionErrorEncountered(e)
            }
            return null
        }

    /**
     * On the early null-key return, onEncryptionCompleted is never called. A numberOfPinBlocks of
     * zero or less makes the range empty, so completion receives an empty array.
     */
    @SuppressLint("LogNotTimber")
    suspend fun generatePinBlocksForPin(pin: String, numberOfPinBlocks: Int = 10) {
        // Here we preemptively return if the key can not be found, the caller should handle this
        // response and should fail for the same reason that this helper failed.
        if (lithicPublicKey == null) return

        val encryptedPinBlocks = mutableListOf<String>()

        for (i in 1..numberOfPinBlocks) {
            var encryptedPinBlock: String?
            var exception: Exception? = null

            try {
                // The upper bound is exclusive, so tokens fall in 100000000..2147483646, nine or
                // ten digits.
                val randomPinToken = pinTokenRandom.nextInt(100000000, Int.MAX_VALUE) // At least 9 digits
                // Passing the property here re-runs the key getter for every block.
                cipher.init(Cipher.ENCRYPT_MODE, lithicPublicKey)
                // OAEP padding is randomised, so even identical plaintext would give different
                // ciphertext.
                val bytes = cipher.doFinal(LithicEncryptedPinBlock(randomPinToken, pin).toString().toByteArray(Charset.forName("UTF-8")))
                encryptedPinBlock = Base64.encodeToString(bytes, Base64.DEFAULT)

                if (encryptedPinBlock.isNullOrBlank()) {
                    exception = Exception("LithicEncryptionHelper encountered error while encrypting pin")
                }
            } catch (e: Exception) {
                exception = e
                encryptedPinBlock = null
            }

            // The first error stops the loop, but completion still follows with the blocks made so
            // far; a failure on pass 3 of 10 delivers 2.
            if (exception != null) {
                encryptionListener.onEncryptionErrorEncountered(exception)
                break
            }
            // Reached only when no exception was set, which means the try assigned a non-blank
            // value.
            encryptedPinBlocks.add(encryptedPinBlock!!)
        }
        encryptionListener.onEncryptionCompleted(encryptedPinBlocks.toTypedArray())
    }

    interface EncryptionListener {
        fun onEncryptionErrorEncountered(exception: Exception?)
        /**
         * Being suspend, completion lets the listener do suspending work, and
         * generatePinBlocksForPin must itself run in a coroutine.
         */
        suspend fun onEncryptionCompleted(encryptedPinBlocks: Array<String>)
    }
}
