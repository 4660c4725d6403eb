package com.Zenrilor.ZenrilorMobile.ocr

import android.net.Uri
import com.Zenrilor.ZenrilorMobile.utils.KeyCredentials
import com.microblink.BlinkReceiptSdk
import com.microblink.InvalidLicenceException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The receipt SDK stays locked: the app's saved-receipt scan initializes it with the key the app holds (none on this
 * host: the native key getter's stand-in has no setting for it), and the SDK refuses and stays uninitialized.
 */
@RunWith(RobolectricTestRunner::class)
class ReceiptLicenceTest {
    private fun scan(key: String) = runBlocking {
        BlinkReceiptScan.scanSavedReceipt(RuntimeEnvironment.getApplication(), key, Uri.EMPTY, null)
    }

    @Test
    fun theSdkRefusesWithoutALicenceAndStaysUninitialized() {
        assertThrows(InvalidLicenceException::class.java) { scan(KeyCredentials().blinkReceiptKey().orEmpty()) }
        assertFalse(BlinkReceiptSdk.initialized())
    }
}
