package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.features.payment.AddPaymentActivity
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

/** A group's Balances, from the group screen: who gets back and who owes whom, each debt with its Settle button. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class GroupBalancesTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/group-balances-test")
            AppStart.dinnerInTrip(server)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun theGroupsBalancesListEachDebtAndItsSettleOpensThePayment() {
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))
        assertTrue(device.clickText("Groups"))
        assertTrue(device.clickText("Trip"))
        assertTrue(device.settle(20_000) { "Dinner" in device.texts() && device.view("balancesButton") != null })

        device.click(device.view("balancesButton")!!)
        assertTrue(device.texts().toString(), device.settle(20_000) { "Bob Stone owes $30.00 to Ann Lee" in device.texts() })
        assertTrue(device.texts().toString(), "Ann Lee gets back $30.00 in total" in device.texts())

        assertTrue(device.clickText("Settle"))
        assertTrue(device.texts().toString(), device.settle(20_000) { it is AddPaymentActivity && "30.00" in device.texts() })
    }
}
