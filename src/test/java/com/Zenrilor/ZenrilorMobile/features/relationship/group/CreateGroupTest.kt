package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.graphics.Rect
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.relationship.data.DateRangeReminder
import com.Zenrilor.ZenrilorMobile.features.relationship.data.ExpectedMembersReminder
import com.facebook.drawee.view.SimpleDraweeView
import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizard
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowUiAutomation
import server.StubServer
import start.AppStart
import start.Device
import start.HostApplication
import start.HostCamera
import java.time.LocalDate

/**
 * Starting a group from the dashboard's Groups tab: the create-group screen, its empty state's share link asking how many
 * people the group expects, then its add-members wizard.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class CreateGroupTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/create-group-test")
            AppStart.dinnerInTrip(server)
            server.createUser("cat@x.test", "password3", "Cat Reed")
            server.setSplitTest("ann@x.test", "expected_members_speed_bump_2025_03", "speed_bump")
            server.setSplitTest("ann@x.test", "group_empty_share_sheet_QR_2025_03", "QR_code")
            server.setFeature("ann@x.test", "trip_dates", true)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun aNewGroupGetsAFriendThroughItsAddMembersFlow() {
        val app = RuntimeEnvironment.getApplication()
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))

        // The Groups tab's footer button opens the create-group screen; the group is created on the server and shown.
        assertTrue(device.clickText(app.getString(R.string.start_a_new_group)))
        assertTrue(device.settle(20_000) { device.view("groupNameInputField") != null })
        // A blank name is refused before any call, with the app's alert over the screen.
        assertTrue(device.clickText("Done"))
        val alert = ShadowDialog.getLatestDialog()
        val alertTexts = device.texts(alert.window!!.decorView)
        assertTrue(alertTexts.toString(), app.getString(R.string.you_have_not_entered_a_name_for_your_group_yet) in alertTexts)
        alert.dismiss()
        device.type(device.view("groupNameInputField")!!, "Flat")
        assertTrue(device.clickText("Home button"))
        assertTrue(device.clickText("Done"))
        val addMembers = app.getString(R.string.add_group_members)
        assertTrue(device.texts().toString(), device.settle(30_000) { addMembers in device.texts() })
        assertTrue(device.texts().toString(), "Flat" in device.texts())

        // Its link: the first share asks how many people the group expects: 4 chosen, Next; the server's answer, saved in the
        // app's store, holds the count (kept by the server, so the next share goes straight on); the invite screen shows the
        // link's QR code, which reads as the group's invite link.
        val share = app.getString(R.string.share_group_link)
        fun qr() = (device.view("codeImage") as? SimpleDraweeView)?.hierarchy?.hasImage() == true
        assertTrue(device.clickText(share))
        assertTrue(device.settle(20_000) { device.view("skipButton") != null })
        assertTrue(device.clickText("4"))
        device.click(device.view("nextButton")!!)
        assertTrue(device.texts().toString(), device.settle(30_000) { qr() })
        val flat = Injector.get().dataManager().groups.first { it.name == "Flat" }
        assertEquals("home", flat.groupType)
        assertEquals(ExpectedMembersReminder(true, 4), ExpectedMembersReminder.getExpectedMembersReminderFromHash(flat.groupReminders))
        assertEquals(flat.inviteLink, HostCamera.read(device.view("codeImage")!!))
        device.show(java.io.File("target/h30"), "invite-qr")
        (device.top as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        assertTrue(device.settle(20_000) { share in device.texts() })
        assertTrue(device.clickText(share))
        assertTrue(device.texts().toString(), device.settle(20_000) { qr() })
        (device.top as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        assertTrue(device.settle(20_000) { addMembers in device.texts() })

        // A new group's only member is Ann: its empty state offers the wizard, where Bob is picked among her friends.
        assertTrue(device.clickText(addMembers))
        assertTrue(device.settle(20_000) { it is SelectPeopleWizard && "Bob Stone" in device.texts() })
        assertTrue(device.clickText("Bob Stone"))
        assertTrue(device.clickText("Proceed action"))
        assertTrue(device.settle(20_000) { "bob@x.test" in device.texts() })
        assertTrue(device.clickText("Selected people wizard next action"))

        // Back on the group: the server's answer counts two members; the Groups tab lists the group.
        val twoMembers = app.getString(R.string.number_people, "2")
        assertTrue(device.texts().toString(), device.settle(30_000) { it.javaClass.simpleName == "DashboardActivity" && twoMembers in device.texts() })
        assertTrue(device.clickText("Groups"))
        assertTrue(device.texts().toString(), device.settle(20_000) { app.getString(R.string.start_a_new_group) in device.texts() && "Flat" in device.texts() })

        // A trip: its dates the 1st and 2nd of the month its date pickers open at; the server's group has the type and dates.
        assertTrue(device.clickText(app.getString(R.string.start_a_new_group)))
        assertTrue(device.settle(20_000) { device.view("groupNameInputField") != null })
        device.type(device.view("groupNameInputField")!!, "Lisbon")
        assertTrue(device.clickText("Trip button"))
        device.pickDay(app.getString(R.string.start_date), 1)
        device.pickDay(app.getString(R.string.end_date), 2)
        assertTrue(device.clickText("Done"))
        assertTrue(device.texts().toString(), device.settle(30_000) { addMembers in device.texts() && "Lisbon" in device.texts() })
        val lisbon = Injector.get().dataManager().groups.first { it.name == "Lisbon" }
        val first = LocalDate.now().withDayOfMonth(1)
        assertEquals("trip", lisbon.groupType)
        assertEquals(DateRangeReminder(true, first, first.plusDays(1)), DateRangeReminder.getDateRangeReminderFromHash(lisbon.groupReminders))
    }

    /** Opens the date picker of the row labelled [row] and puts a finger on [day] of the month its calendar shows. */
    private fun Device.pickDay(row: String, day: Int) {
        assertTrue(clickText(row))
        fun sheet() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        assertTrue(settle(20_000) { sheet()?.let { view("calendarView", it) } != null })
        fun months(v: View): List<View> =
            if (v.javaClass.simpleName == "SimpleMonthView") listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { months(g.getChildAt(it)) } }.orEmpty()
        val month = months(sheet()!!).first { val r = Rect(); it.isShown && it.getGlobalVisibleRect(r) && r.width() > it.width / 2 }
        val cell = Rect().also { month.javaClass.getMethod("getBoundsForDay", Int::class.java, Rect::class.java).invoke(month, day, it) }
        val at = IntArray(2).also { month.getLocationOnScreen(it) }
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val e = MotionEvent.obtain(t, t + 50, action, at[0] + cell.exactCenterX(), at[1] + cell.exactCenterY(), 0)
            e.source = InputDevice.SOURCE_TOUCHSCREEN
            ShadowUiAutomation.injectInputEvent(e); e.recycle(); step()
        }
        assertTrue(settle(20_000) { sheet() == null })
    }
}
