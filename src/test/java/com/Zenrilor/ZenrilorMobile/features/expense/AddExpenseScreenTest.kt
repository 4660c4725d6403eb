package com.Zenrilor.ZenrilorMobile.features.expense

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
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

/**
 * Adding an expense through the app's screens: the dashboard's add button, the add-expense screen, its done action;
 * split unequally from the split choices' pages; in another currency from the currency chooser.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class AddExpenseScreenTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/add-expense-test")
            AppStart.dinnerInTrip(server)
            // Two more pairs, each with its own group, so that each test's expense is the only one it adds.
            for ((email, name) in listOf("cat" to "Cat Moss", "dan" to "Dan Roe", "eve" to "Eve Park", "fay" to "Fay Hill"))
                server.createUser("$email@x.test", "password-$email", name)
            Seed("https://127.0.0.1:${server.port()}", server.trustStore(), mapOf("cat@x.test" to "password-cat", "eve@x.test" to "password-eve"))
                .apply { expense("Bus:10:cat@x.test:dan@x.test:Ski"); expense("Bus:10:eve@x.test:fay@x.test:Zoo") }
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun anExpenseSavedInTheGroupReturnsToTheDashboardWithTheNewBalance() {
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))

        // The group's token stands in the person chooser (the app's token view) of the screen the add button opens.
        device.click(device.view("fab")!!)
        assertTrue(device.settle(20_000) { it is AddExpenseScreen })
        assertTrue(device.texts().toString(), "Trip" in device.texts())
        device.type(device.view("descriptionView")!!, "Taxi")
        device.type(device.view("amountView")!!, "24")
        assertTrue(device.clickText("Done action"))

        // The screen closes once (the dashboard doesn't open it again); the worker sends the expense, the sync
        // after it brings Bob's share of 12 into the balance.
        assertTrue(device.settle(30_000) { it.javaClass.simpleName == "DashboardActivity" && device.texts().any { "$42.00" in it } })
        assertTrue(device.texts().toString(), device.texts().contains("Bob S. owes you $42.00"))
    }

    /** The split choices' page under [tab], once it is the one shown. */
    private fun Device.page(tab: String): View {
        assertTrue(clickText(tab))
        settle(2_000)
        val pager = view("splitChoicePager") as ViewPager2
        return (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
    }

    /** The row of [page] that names [person]. */
    private fun row(page: View, person: String): View {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == person) v.parent as View
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(page) ?: error("no row for $person")
    }

    @Test
    fun anExpenseIsSplitByExactAmountsPercentagesAndSharesWithARowForEachPerson() {
        val device = Device()
        assertTrue(device.launchAndLogin("cat@x.test", "password-cat"))
        device.click(device.view("fab")!!)
        assertTrue(device.settle(20_000) { it is AddExpenseScreen && "Ski" in device.texts() })
        device.type(device.view("descriptionView")!!, "Taxi")
        device.type(device.view("amountView")!!, "24")
        device.click(device.view("splitButton")!!)
        assertTrue(device.settle(20_000) { device.view("splitChoicePager") != null })

        // Each way of splitting has a row for Cat and one for Dan.
        val exact = device.page("Unequally")
        device.type(device.view("amountView", row(exact, "Cat Moss"))!!, "14")
        device.type(device.view("amountView", row(exact, "Dan Roe"))!!, "10")
        assertTrue(device.texts(exact).toString(), "$0.00 left" in device.texts(exact))

        val percent = device.page("Split by percent tab")
        device.type(device.view("amountView", row(percent, "Cat Moss"))!!, "25")
        device.type(device.view("amountView", row(percent, "Dan Roe"))!!, "75")
        assertTrue(device.texts(percent).toString(), "$18.00" in device.texts(row(percent, "Dan Roe")))

        // The shares page is the one in force when the split is done: Dan owes 2 shares of 3.
        val shares = device.page("Split by shares tab")
        device.type(device.view("sharesView", row(shares, "Cat Moss"))!!, "1")
        device.type(device.view("sharesView", row(shares, "Dan Roe"))!!, "2")
        assertTrue(device.texts(shares).toString(), "$16.00" in device.texts(row(shares, "Dan Roe")))
        assertTrue(device.clickText("Done action"))
        assertTrue(device.settle(20_000) { device.view("descriptionView") != null })
        assertTrue(device.clickText("Done action"))

        assertTrue(device.texts().toString(), device.settle(30_000) { it.javaClass.simpleName == "DashboardActivity" && device.texts().any { "$21.00" in it } })
        assertTrue(device.texts().toString(), device.texts().contains("Dan R. owes you $21.00"))
    }

    @Test
    fun anExpenseInEurosPickedFromTheCurrencyChooser() {
        val device = Device()
        assertTrue(device.launchAndLogin("eve@x.test", "password-eve"))
        device.click(device.view("fab")!!)
        assertTrue(device.settle(20_000) { it is AddExpenseScreen && "Zoo" in device.texts() })

        // The currency next to the amount opens the chooser's list; EUR is picked from it.
        device.click(device.view("currency")!!)
        assertTrue(device.texts().toString(), device.settle(20_000) { "EUR" in device.texts() })
        assertTrue(device.clickText("EUR"))
        assertTrue(device.texts().toString(), device.settle(20_000) { device.view("descriptionView") != null && "€" in device.texts() })
        device.type(device.view("descriptionView")!!, "Museum")
        device.type(device.view("amountView")!!, "24")
        assertTrue(device.clickText("Done action"))

        assertTrue(device.texts().toString(), device.settle(30_000) { it.javaClass.simpleName == "DashboardActivity" && device.texts().any { "€12.00" in it } })
    }
}
