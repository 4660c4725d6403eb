package start

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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

/**
 * The start: logged out it shows the home screen; a server user logs in and sees their balances, a friend's row
 * listing what each group owes (Bob paid a taxi in a second group, so Ann owes him there), and on his screen the
 * non-group balance (a lunch he paid) once.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's, which can't start with Conscrypt first among the providers.
@ConscryptMode(ConscryptMode.Mode.OFF)
class StartTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/start-test")
            AppStart.dinnerInTrip(server)
            Seed("https://127.0.0.1:${server.port()}", server.trustStore(), mapOf("bob@x.test" to "password2"))
                .apply { expense("Taxi:40:bob@x.test:ann@x.test:Home"); expense("Lunch:10:bob@x.test:ann@x.test") }
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun logsInFromTheLoggedOutHomeToTheDashboardBalances() {
        val device = Device()
        device.launch()
        assertTrue(device.settle(20_000) { it.javaClass.simpleName == "LoggedOutHomeScreen" })

        device.login("ann@x.test", "password1")
        assertTrue(device.settle(60_000) { it.javaClass.simpleName == "DashboardActivity" })
        val groups = device.texts()
        assertTrue(groups.toString(), groups.any { "Trip" in it } && groups.any { "30.00" in it })
        assertTrue(device.clickText("Friends"))
        device.settle()
        val friends = device.texts()
        assertTrue(friends.toString(), friends.any { "Bob" in it } && friends.any { "30.00" in it })
        // Bob's row: one line per group, worded and formatted by the app (name and initial, amount, group).
        val bob = Injector.get().dataManager().friendships.first { it.person.email == "bob@x.test" }.person.firstNameAndLastInitial
        val usd = { amount: Double -> UIUtilities.currencyDisplayString(amount, "USD") }
        assertTrue(friends.toString(), "You owe $bob ${usd(20.0)} for Home" in friends)
        assertTrue(friends.toString(), "$bob owes you ${usd(30.0)} for Trip" in friends)
        assertEquals("DashboardActivity", device.top!!.javaClass.simpleName)
        // His screen: each balance once, the non-group one (which the app adds to the groups it shares with him) too.
        assertTrue(device.clickText("Bob Stone"))
        val nonGroup = RuntimeEnvironment.getApplication().getString(R.string.balance_in_non_group, "You owe Bob ${usd(5.0)}")
        assertTrue(device.texts().toString(), device.settle(20_000) { nonGroup in device.texts() })
        assertEquals(device.texts().toString(), 1, device.texts().count { "You owe Bob ${usd(5.0)}" in it })
    }
}
