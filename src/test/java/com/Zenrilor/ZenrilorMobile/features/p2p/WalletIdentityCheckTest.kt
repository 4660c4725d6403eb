/*
 * Runs the wallet's identity check through its screens against a stub server where Dan has the
 * wallet features, and separately checks the server-controlled fields wrapper on a freshly
 * inflated layout. The main test fills each step in order and waits for the next field before
 * typing, since a field exists only once its step shows. The refusal dialog, the dismiss
 * confirmation and the second pass follow one another in that order. Small Device extensions read
 * the showing dialog and turn a failed wait into an assertion that reports the screen.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.KycServerControlledFieldsLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.datacollection.utils.ServerControlledFieldsWrapper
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
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import start.AppStart
import start.Device
import start.HostApplication

/** The wallet's identity check through its screens: a birth date under 18 is refused, the rest kept; then it passes. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class WalletIdentityCheckTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/wallet-identity-test")
            server.createUser("dan@x.test", "password4", "Dan Moss")
            // Dan gets the features but no acceptPayments call, so his wallet opens on Get started
            // rather than on a passed check.
            for (f in listOf("zenrilor_p2p", "wallet")) server.setFeature("dan@x.test", f, true)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Gives an empty list when there is no dialog or the latest one is hidden, so an in-check
     * simply fails and settle keeps polling rather than throwing.
     */
    private fun Device.dialogTexts() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { texts(it.window!!.decorView) } ?: emptyList()
    /** Waits (as settle does) until the screen shows what [until] looks for; else fails with what it shows. */
    private fun Device.awaits(ms: Long, until: (android.app.Activity) -> Boolean) =
        assertTrue("${top?.javaClass?.simpleName} ${texts()} ${dialogTexts()}", settle(ms, until = until))
    private fun Device.dialogView(id: String) = view(id, ShadowDialog.getLatestDialog().window!!.decorView)!!
    private fun Device.next() = click(view("nextButton")!!)

    @Test
    fun theIdentityCheckRefusesAMinorThenPasses() {
        val device = Device()
        assertTrue(device.launchAndLogin("dan@x.test", "password4"))
        assertTrue(device.settle(10_000) { device.view("walletBalanceLayout") != null })
        device.click(device.view("walletBalanceLayout")!!)
        // Uses awaits rather than settle, so a timeout reports the top activity's class along with
        // the screen and dialog texts.
        device.awaits(20_000) { "Get started" in device.texts() }
        device.clickText("Get started")
        assertTrue(device.settle(10_000) { device.view("animatedTourStartButton") != null })
        device.click(device.view("animatedTourStartButton")!!)
        assertTrue(device.settle(10_000) { device.view("firstName") != null })
        device.next()
        assertTrue(device.settle(10_000) { device.view("monthInput") != null })
        // This birth date makes Dan under 18, but the refusal only comes after the code step.
        device.type(device.view("monthInput")!!, "03"); device.type(device.view("dayInput")!!, "04"); device.type(device.view("yearInput")!!, "2015")
        device.next()
        assertTrue(device.settle(10_000) { device.view("addressLine") != null })
        device.type(device.view("addressLine")!!, "1 Main St"); device.type(device.view("city")!!, "New York")
        device.type(device.view("state")!!, "NY"); device.type(device.view("zip")!!, "10001")
        device.next()
        assertTrue(device.settle(10_000) { device.view("ssnLastFour") != null })
        device.type(device.view("ssnLastFour")!!, "1234")
        device.next()
        assertTrue(device.settle(10_000) { device.view("phone") != null })
        device.type(device.view("phone")!!, "2125550123")
        device.next()
        assertTrue(device.settle(10_000) { device.view("code") != null })
        // The phone code is read from the stub server's record of the last code sent to Dan, so
        // the test needs no fixed code.
        device.type(device.view("code")!!, server.lastPhoneCode("dan@x.test")!!)
        // Clicked only if present; the test goes on to the refusal wait either way.
        device.view("nextButton")?.let { device.click(it) }

        // the answers go in together: the birth date is refused, the rest kept
        assertTrue(device.settle(10_000) { "You must be at least 18 years old to use Zenrilor Pay." in device.dialogTexts() })
        device.click(device.dialogView("md_button_positive"))
        // Leaving the onboarding raises a confirmation dialog, whose positive button is pressed
        // next.
        assertTrue(device.clickText("Dismiss onboarding"))
        assertTrue(device.settle(3_000) { device.dialogTexts().isNotEmpty() })
        device.click(device.dialogView("md_button_positive"))
        assertTrue(device.settle(10_000) { device.view("featureStatusAction") != null })

        // continuing asks for the birth date alone
        device.click(device.view("featureStatusAction")!!)
        assertTrue(device.settle(10_000) { device.view("monthInput") != null })
        // A 1990 birth date makes Dan an adult, so this single answer passes.
        device.type(device.view("monthInput")!!, "03"); device.type(device.view("dayInput")!!, "04"); device.type(device.view("yearInput")!!, "1990")
        device.next()
        device.awaits(15_000) { "You're verified" in device.texts() }
        device.next()
        // In the Kotlin literal "$0.00", a dollar sign before a digit is not a template, so it
        // matches the text $0.00 exactly as written.
        device.awaits(15_000) { "Connect a bank account" in device.texts() && "$0.00" in device.texts() }
    }

    @Test
    fun aSkipTextShowsItsButtonWithoutAServerConfig() {
        // The context carries the app's theme so the layout's themed attributes resolve when
        // inflating.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Zenrilor)
        // The two-argument inflate, which attaches to the given parent, is the one ViewBinding
        // generates for a layout whose root is a merge tag.
        val fields = KycServerControlledFieldsLayoutBinding.inflate(LayoutInflater.from(context), FrameLayout(context))
        // With a null server config, a skip text alone is enough for hasAlternateButton to be
        // true.
        assertTrue(ServerControlledFieldsWrapper(fields, null, skipButtonText = "Not now").hasAlternateButton)
    }
}
