package com.Zenrilor.ZenrilorMobile.features.expense

import com.Zenrilor.ZenrilorMobile.R
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import org.junit.AfterClass
import org.junit.Assert.assertFalse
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
import start.Seed

/** An expense split unequally from the split choices' pages of add expense: a row for each person on each page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class AddExpenseSplitTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/add-expense-split-test")
            server.createUser("cat@x.test", "password-cat", "Cat Moss")
            server.createUser("dan@x.test", "password-dan", "Dan Roe")
            Seed("https://127.0.0.1:${server.port()}", server.trustStore(), mapOf("cat@x.test" to "password-cat"))
                .expense("Bus:10:cat@x.test:dan@x.test:Ski")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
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
    fun anExpenseIsSplitUnequallyWithARowForEachPerson() {
        val device = Device()
        assertTrue(device.launchAndLogin("cat@x.test", "password-cat"))
        device.click(device.view("fab")!!)
        assertTrue(device.settle(20_000) { it is AddExpenseScreen && "Ski" in device.texts() })
        device.type(device.view("descriptionView")!!, "Taxi")
        device.type(device.view("amountView")!!, "24")
        // With two people the split row is one button; its choices' last opens the split choices.
        device.click(device.view("twoPersonSplitButton")!!)
        assertTrue(device.settle(20_000) { device.view("moreOptionsButton") != null })
        device.click(device.view("moreOptionsButton")!!)
        assertTrue(device.settle(20_000) { device.view("splitChoicePager") != null })

        // On the equal page, with Dan left out, the "All" label takes everyone back in.
        val equal = device.page("Equally")
        device.click(device.view("checkBox", row(equal, "Dan Roe"))!!)
        assertFalse((device.view("checkBoxAll", equal) as CheckBox).isChecked)
        device.click(device.view("allText", equal)!!)
        assertTrue((device.view("checkBoxAll", equal) as CheckBox).isChecked)

        // The percent and shares pages have a row for Cat and one for Dan, each working out Dan's part.
        val percent = device.page("Split by percent tab")
        device.type(device.view("amountView", row(percent, "Cat Moss"))!!, "25")
        device.type(device.view("amountView", row(percent, "Dan Roe"))!!, "75")
        assertTrue(device.texts(percent).toString(), "$18.00" in device.texts(row(percent, "Dan Roe")))
        val shares = device.page("Split by shares tab")
        device.type(device.view("sharesView", row(shares, "Cat Moss"))!!, "1")
        device.type(device.view("sharesView", row(shares, "Dan Roe"))!!, "2")
        assertTrue(device.texts(shares).toString(), "$16.00" in device.texts(row(shares, "Dan Roe")))

        // Exact amounts a dollar short of the total are refused; mended, they are the split in force.
        val exact = device.page("Unequally")
        device.type(device.view("amountView", row(exact, "Cat Moss"))!!, "14")
        device.type(device.view("amountView", row(exact, "Dan Roe"))!!, "9")
        assertTrue(device.clickText("Done action"))
        val alert = ShadowDialog.getLatestDialog()
        val app = RuntimeEnvironment.getApplication()
        assertTrue(device.texts(alert.window!!.decorView).toString(),
            app.getString(R.string.exact_amounts_under_total, "$24.00", "$1.00") in device.texts(alert.window!!.decorView))
        alert.dismiss()
        device.type(device.view("amountView", row(exact, "Dan Roe"))!!, "10")
        assertTrue(device.texts(exact).toString(), "$0.00 left" in device.texts(exact))
        assertTrue(device.clickText("Done action"))
        assertTrue(device.settle(20_000) { device.view("descriptionView") != null })
        assertTrue(device.clickText("Done action"))

        assertTrue(device.texts().toString(), device.settle(30_000) { it.javaClass.simpleName == "DashboardActivity" && device.texts().any { "$15.00" in it } })
        assertTrue(device.texts().toString(), device.texts().contains("Dan R. owes you $15.00"))
    }
}
