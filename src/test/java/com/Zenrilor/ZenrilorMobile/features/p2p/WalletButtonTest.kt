/*
 * Drives the app through Robolectric against one stub server that starts before both tests and
 * stops after them. Each test builds its own Device, logs in, waits with settle (a timeout in
 * milliseconds and a condition checked on the top activity), then taps. A test passes once the
 * activity's fragment tree holds a resumed fragment of the expected screen type.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import android.app.Dialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import start.AppStart
import start.Device
import start.HostApplication
import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizard

/**
 * The dashboard's wallet button (shown when the server's wallet feature is on) opens the wallet screen; offered
 * Zenrilor Pay, its feature tip shows on the button and its action opens the wallet's sign-up.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class WalletButtonTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/wallet-button-test")
            AppStart.dinnerInTrip(server)
            // Ann gets only the wallet flag, without the two further flags that Bob's tip test
            // turns on.
            server.setFeature("ann@x.test", "wallet", true)
            // Bob is offered Zenrilor Pay with its feature tip.
            for (f in listOf("wallet", "zenrilor_p2p", "swpay_coachmark")) server.setFeature("bob@x.test", f, true)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Flattens the fragment tree depth first, with each fragment followed by everything in its
     * child manager, so a screen hosted inside another fragment is still found. An activity with
     * no fragments gives an empty list.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    @Test
    fun theWalletButtonOpensTheWallet() {
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))
        assertTrue(device.settle(10_000) { device.view("walletBalanceLayout") != null })
        device.click(device.view("walletBalanceLayout")!!)
        // The screen's texts are the assertion's message, so a timeout shows what was on screen
        // instead of the wallet screen.
        assertTrue(device.texts().toString(), device.settle(20_000) {
            (it as FragmentActivity).supportFragmentManager.all().any { f -> f is ZenrilorWalletScreen && f.isResumed }
        })
    }

    @Test
    fun theFeatureTipShowsAndItsActionOpensTheSignUp() {
        val device = Device()
        assertTrue(device.launchAndLogin("bob@x.test", "password2"))
        // The feature tip is a dialog, so the wait reads Robolectric's latest dialog rather than
        // the activity's views.
        assertTrue(device.settle(10_000) { ShadowDialog.getLatestDialog()?.isShowing == true })
        // The texts and the click below are looked up in the dialog's own decor view, which the
        // activity's view tree does not contain.
        val tip = (ShadowDialog.getLatestDialog() as Dialog).window!!.decorView
        assertTrue(device.texts(tip).toString(), "Introducing zenrilor pay" in device.texts(tip))
        assertTrue(device.clickText("Get started", tip))
        assertTrue(device.texts().toString(), device.settle(20_000) {
            (it as FragmentActivity).supportFragmentManager.all().any { f -> f is DataCollectionWizard && f.isResumed }
        })
    }
}
