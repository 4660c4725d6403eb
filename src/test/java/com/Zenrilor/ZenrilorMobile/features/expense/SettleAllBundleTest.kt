package com.Zenrilor.ZenrilorMobile.features.expense

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.payment.AddPaymentActivity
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

/**
 * Settling all balances with a friend: Bob's cash payment to Ann, recorded from Bob's friend screen, also settles
 * their debt in "Trip"; the settle-all row opens the bundle's details, which list the group the payment settled; deleting
 * it there takes the whole bundle, and the debt is back.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class SettleAllBundleTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/settle-all-bundle-test")
            AppStart.dinnerInTrip(server)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    @Test
    fun aSettleAllPaymentsBundleListsTheGroupItSettled() {
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))
        assertTrue(device.clickText("Friends"))
        assertTrue(device.settle(10_000) { "Bob Stone" in device.texts() })
        assertTrue(device.clickText("Bob Stone"))
        assertTrue(device.settle(10_000) { device.view("settleUpButton") != null })
        device.click(device.view("settleUpButton")!!)
        assertTrue(device.settle(20_000) { it is AddPaymentActivity && "30.00" in device.texts() })
        device.click(device.view("nextButton")!!)

        // Once synced, the friend screen lists the settle-all row the payment made; it opens the bundle's details.
        assertTrue(device.settle(30_000) { it.javaClass.simpleName == "DashboardActivity" && device.view("settleUpButton") != null })
        assertTrue(device.clickText("Friends"))
        assertTrue(device.texts().toString(), device.settle(30_000) { "Settled up" in device.texts() })
        assertTrue(device.clickText("Bob Stone"))
        val app = RuntimeEnvironment.getApplication()
        // Settled expenses hide behind the list's settled-up row.
        assertTrue(device.texts().toString(), device.settle(20_000) { device.view("settledUpBackground") != null })
        device.click(device.view("settledUpBackground")!!)
        val settled = app.getString(R.string.you_fully_settled_up)
        assertTrue(device.texts().toString(), device.settle(30_000) { settled in device.texts() })
        assertTrue(device.clickText(settled))
        assertTrue(device.texts().toString(), device.settle(20_000) {
            (it as FragmentActivity).supportFragmentManager.all().any { f -> f is SABExpenseDetailScreen && f.isResumed } && "Trip" in device.texts()
        })

        // Deleting it from there takes the whole bundle: Bob owes Ann his 30 from "Trip" again.
        assertTrue(device.clickText("Delete sab expense"))
        assertTrue(device.settle(10_000) { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertTrue(device.clickText(app.getString(R.string.continue_button_text), ShadowDialog.getLatestDialog().window!!.decorView))
        assertTrue(device.texts().toString(), device.settle(30_000) { device.texts().any { "owes you" in it && "$30.00" in it } })
        device.show(java.io.File("target/h30"), "bundle-deleted")
    }
}
