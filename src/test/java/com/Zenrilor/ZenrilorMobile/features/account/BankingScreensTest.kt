/*
 * Drives the logged-in app against an in-JVM stub server to check that the Account tab's
 * pay-by-bank and wallet rows open their screens. The companion starts the server once for the
 * class, seeds it through AppStart.dinnerInTrip, turns both features on for Ann, and stops the
 * server after all tests. The test taps each row and waits with settle until showing finds the
 * expected resumed screen. Between the two rows it presses back so the Account rows can be reached
 * again.
 */
package com.Zenrilor.ZenrilorMobile.features.account

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletScreen
import com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupScreen
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import server.StubServer
import start.AppStart
import start.Device
import start.HostApplication

/** The Account tab's wallet and pay-by-bank rows open their screens, which read the server's behaviours for them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class BankingScreensTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/banking-screens-test")
            AppStart.dinnerInTrip(server)
            // Both flags are set before any login, so Ann's session starts with them already on.
            server.setFeature("ann@x.test", "zenrilor_p2p", true)
            server.setFeature("ann@x.test", "pay_by_bank", true)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Recurses through each fragment's child manager, so fragments nested inside other fragments
     * are found too; parents come before their children.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
    /**
     * Yields false when there is no top activity or it is not a FragmentActivity, because the
     * null-safe chain gives null and null == true is false.
     */
    private fun Device.showing(type: Class<*>) = (top as? FragmentActivity)?.supportFragmentManager?.all()?.any { type.isInstance(it) && it.isResumed } == true

    @Test
    fun theWalletAndPayByBankRowsOpenTheirScreens() {
        val app = RuntimeEnvironment.getApplication()
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))
        assertTrue(device.clickText("Account"))
        // The failure message lists the screen's texts, so a timeout shows what was on screen
        // rather than only a bare false.
        assertTrue(device.texts().toString(), device.settle(20_000) { app.getString(R.string.enable_pay_by_bank) in device.texts() })

        // Pay by bank opens on the server's connect screen (Ann has no bank connected).
        assertTrue(device.clickText(app.getString(R.string.enable_pay_by_bank)))
        assertTrue(device.texts().toString(), device.settle(20_000) {
            device.showing(PayByBankAccountSetupScreen::class.java) && "Get paid straight to your bank" in device.texts()
        })
        (device.top as FragmentActivity).onBackPressedDispatcher.onBackPressed()
        // Back has to bring the Account tab back first; this wait checks that the wallet row's
        // text is shown again before it is clicked.
        assertTrue(device.settle(20_000) { app.getString(R.string.zenrilor_pay) in device.texts() })

        // The wallet opens for someone whose onboarding has not started.
        assertTrue(device.clickText(app.getString(R.string.zenrilor_pay)))
        assertTrue(device.texts().toString(), device.settle(20_000) { device.showing(ZenrilorWalletScreen::class.java) })
    }
}
