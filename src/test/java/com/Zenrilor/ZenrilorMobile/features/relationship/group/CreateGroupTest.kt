package com.Zenrilor.ZenrilorMobile.features.relationship.group

import androidx.activity.ComponentActivity
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.di.Injector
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
import server.StubServer
import start.AppStart
import start.Device
import start.HostApplication
import start.HostCamera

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
    }
}
