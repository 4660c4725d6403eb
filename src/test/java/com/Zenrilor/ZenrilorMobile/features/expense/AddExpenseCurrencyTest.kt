/*
 * Checks that an expense entered in euros through add expense's currency chooser reaches the
 * dashboard in euros. The companion starts the stub server once, creates Eve and Fay, and, as Eve,
 * seeds one expense through Seed whose string ends in "Zoo". The test opens add expense, taps the
 * currency beside the amount, and picks EUR. It then types a description and 24, presses done, and
 * waits for the dashboard to show the euro amount.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import server.StubServer
import start.AppStart
import start.Device
import start.HostApplication
import start.Seed

/** An expense in another currency, picked from the currency chooser add expense opens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class AddExpenseCurrencyTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/add-expense-currency-test")
            server.createUser("eve@x.test", "password-eve", "Eve Park")
            server.createUser("fay@x.test", "password-fay", "Fay Hill")
            // Seed reaches the server over HTTPS on localhost, trusting the server's own trust
            // store and logging in with Eve's password.
            Seed("https://127.0.0.1:${server.port()}", server.trustStore(), mapOf("eve@x.test" to "password-eve"))
                .expense("Bus:10:eve@x.test:fay@x.test:Zoo")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun anExpenseInEurosPickedFromTheCurrencyChooser() {
        val device = Device()
        assertTrue(device.launchAndLogin("eve@x.test", "password-eve"))
        device.click(device.view("fab")!!)
        // The test goes on only once the screen is AddExpenseScreen and also shows "Zoo", the last
        // field of the seeded expense.
        assertTrue(device.settle(20_000) { it is AddExpenseScreen && "Zoo" in device.texts() })

        // The currency next to the amount opens the chooser's list; EUR is picked from it.
        device.click(device.view("currency")!!)
        assertTrue(device.texts().toString(), device.settle(20_000) { "EUR" in device.texts() })
        assertTrue(device.clickText("EUR"))
        // Waiting for the € sign confirms the chosen currency is in place before the description
        // and amount are typed.
        assertTrue(device.texts().toString(), device.settle(20_000) { device.view("descriptionView") != null && "€" in device.texts() })
        device.type(device.view("descriptionView")!!, "Museum")
        device.type(device.view("amountView")!!, "24")
        assertTrue(device.clickText("Done action"))

        // Expects €12.00, half of the 24 typed, in a dashboard line, so the amount is checked in
        // the chosen currency and not only the currency sign.
        assertTrue(device.texts().toString(), device.settle(30_000) { it.javaClass.simpleName == "DashboardActivity" && device.texts().any { "€12.00" in it } })
    }
}
