package com.Zenrilor.ZenrilorMobile.features.expense

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import com.Zenrilor.ZenrilorMobile.R
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import server.StubServer
import start.AppStart
import start.Device
import start.HostApplication
import start.Seed

/** An expense for a group of three, split equally: the person chooser's group token involves every member; the group's spreadsheet lists it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class AddGroupExpenseTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/add-group-expense-test")
            server.createUser("ann@x.test", "password1", "Ann Lee")
            server.createUser("bob@x.test", "password2", "Bob Stone")
            server.createUser("cat@x.test", "password3", "Cat Ray")
            Seed("https://127.0.0.1:${server.port()}", server.trustStore(), mapOf("ann@x.test" to "password1"))
                .createGroup("ann@x.test", "House", listOf("bob@x.test", "cat@x.test"))
            server.setSplitTest("ann@x.test", "export_in_settings_2025_12", "export")
            server.setFeature("ann@x.test", "relationship_export", true)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun anEqualSplitInTheGroupChangesEachMembersBalance() {
        val app = RuntimeEnvironment.getApplication()
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))

        // Ann's only group stands in the person chooser of the screen the add button opens.
        device.click(device.view("fab")!!)
        assertTrue(device.settle(20_000) { it is AddExpenseScreen })
        assertTrue(device.texts().toString(), "House" in device.texts())
        device.type(device.view("descriptionView")!!, "Rent")
        device.type(device.view("amountView")!!, "30")

        // The split screen's equal tab counts the three members, and its done action keeps that split.
        device.click(device.view("splitButton")!!)
        val three = app.getString(R.string.split_equally_n_people_involved, "3")
        assertTrue(device.texts().toString(), device.settle(10_000) { three in device.texts() })
        assertTrue(device.clickText("Done action"))
        assertTrue(device.settle(10_000) { device.view("splitButton") != null })
        assertTrue(device.clickText("Done action"))

        // After the sync each of the other two owes Ann a third.
        assertTrue(device.texts().toString(), device.settle(30_000) {
            it.javaClass.simpleName == "DashboardActivity" && device.texts().any { "$10.00" in it }
        })
        assertTrue(device.texts().toString(), device.texts().any { "Bob S. owes you $10.00" in it && "Cat R. owes you $10.00" in it })

        // The group's settings export it: the spreadsheet handed to the app the person picks lists the expense, in its category.
        assertTrue(device.clickText("Groups"))
        assertTrue(device.settle(20_000) { "House" in device.texts() })
        assertTrue(device.clickText("House"))
        assertTrue(device.settle(20_000) { device.view("settingsAction") != null })
        assertTrue(device.clickText("Settings action"))
        assertTrue(device.texts().toString(), device.settle(20_000) { app.getString(R.string.group_settings) in device.texts() })
        val mail = ComponentName("com.example.mail", "com.example.mail.Compose") // an app on the device that takes a file
        shadowOf(app.packageManager).run {
            addActivityIfNotPresent(mail)
            addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SEND).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("*/*") })
        }
        assertTrue(device.clickText(app.getString(R.string.export_data)))
        assertTrue(device.settle(20_000) { device.handedOut.any { it.action == Intent.ACTION_CHOOSER } })
        val send = device.handedOut.last { it.action == Intent.ACTION_CHOOSER }.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val csv = app.contentResolver.openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!)!!.use { it.readBytes().decodeToString() }
        assertTrue(csv, csv.lines().any { Regex(",Rent,[A-Za-z/ ]+,30.00,USD,20.00,-10.00,-10.00").containsMatchIn(it) })
        // its Total balance row holds each member's balance in his own column, as the header names them
        assertTrue(csv, csv.lines().first().endsWith(",Currency,Ann Lee,Bob Stone,Cat Ray") && ",Total balance,,,USD,20.00,-10.00,-10.00" in csv.lines())
    }
}
