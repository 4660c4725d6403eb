package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.R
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
import start.Seed

/** A trip group's notes (the header chip of the notes split test) and a Pro pass redeemed for it from its settings. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class GroupNotesAndProPassTest {
    companion object {
        private lateinit var server: StubServer
        private lateinit var seed: Seed
        private var trip = 0L

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/group-notes-test")
            server.createUser("ann@x.test", "password1", "Ann Lee")
            server.createUser("bob@x.test", "password2", "Bob Stone")
            server.createUser("sue@x.test", "password3", "Sue<Mum> Hart")
            seed = Seed("https://127.0.0.1:${server.port()}", server.trustStore(),
                mapOf("ann@x.test" to "password1", "bob@x.test" to "password2", "sue@x.test" to "password3"))
            trip = seed.createGroup("ann@x.test", "Trip", listOf("bob@x.test"), type = "trip")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    private fun Device.openGroup(name: String) {
        assertTrue(clickText("Groups"))
        assertTrue(texts().toString(), settle(20_000) { name in texts() })
        assertTrue(clickText(name))
        assertTrue(settle(20_000) { view("settingsAction") != null })
    }

    @Test
    fun notesAreSavedAndAnEditOverAStaleVersionIsRefused() {
        val app = RuntimeEnvironment.getApplication()
        server.setSplitTest("ann@x.test", "group_notes_in_header_2025_05", "new_group_notes")
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))
        device.openGroup("Trip")

        // The empty notes chip opens the editor; Ann's notes are saved and the chip shows them.
        val addNotes = app.getString(R.string.add_group_notes)
        assertTrue(device.texts().toString(), device.settle(20_000) { addNotes in device.texts() })
        assertTrue(device.clickText(addNotes))
        assertTrue(device.settle(20_000) { device.view("groupNotesText") != null })
        device.type(device.view("groupNotesText")!!, "Snacks: Ann")
        assertTrue(device.clickText("Save menu item"))
        assertTrue(device.texts().toString(), device.settle(30_000) { device.view("groupNotesText") == null && "Snacks: Ann" in device.texts() })

        // Bob, who has seen Ann's notes, adds to them; Ann edits the version she has (from the chip's overlay).
        seed.groupNotes("bob@x.test", trip, "Snacks: Ann\nTickets: Bob", 1)
        assertTrue(device.clickText("Snacks: Ann"))
        val overlay = ShadowDialog.getLatestDialog().window!!.decorView
        device.click(device.view("editAction", overlay)!!)
        assertTrue(device.settle(20_000) { device.view("groupNotesText") != null })
        device.type(device.view("groupNotesText")!!, "Snacks: Ann, chips")
        assertTrue(device.clickText("Save menu item"))

        // Her edit was made over the version before Bob's: the server refuses it and says why.
        assertTrue(device.settle(20_000) { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog().window!!.decorView != overlay })
        val refusal = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(device.texts(refusal).toString(), device.texts(refusal).any { it.startsWith("Someone else changed these notes") })
    }

    @Test
    fun aProPassIsRedeemedForTheTripFromItsSettings() {
        val app = RuntimeEnvironment.getApplication()
        // Ann holds an unredeemed 30-day pass, which her metadata offers in a trip's settings.
        val pass = server.grantProPass("ann@x.test", "P30D")
        server.setFeature("ann@x.test", "group_settings_redeem_pro_pass", true, mapOf(
            "title" to "Trip Pass", "description" to "Pro for everyone in this trip", "pro_pass_id" to pass,
            "cta_button" to mapOf("title" to "Use my pass", "theme" to "pro")))
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))
        device.openGroup("Trip")
        assertTrue(device.clickText("Settings action"))
        assertTrue(device.texts().toString(), device.settle(20_000) { "Trip Pass" in device.texts() && "Use my pass" in device.texts() })

        // The offer opens the pass's sheet; redeeming it there attaches the pass to the group.
        assertTrue(device.clickText("Use my pass"))
        val redeem = app.getString(R.string.redeem_my_trip_pass)
        fun sheet() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        assertTrue(device.settle(20_000) { sheet()?.let { redeem in device.texts(it) } == true })
        assertTrue(device.clickText(redeem, sheet()))
        val active = app.getString(R.string.trip_pass_section_title)
        assertTrue(device.texts().toString(), device.settle(30_000) { active in device.texts() && "Use my pass" !in device.texts() })
    }

    @Test
    fun aPassAnotherMemberRedeemedShowsHerNameAsTyped() {
        // Sue redeemed her pass for the trip she shares with Ann; Ann's settings name her as she typed her name.
        val ski = seed.createGroup("sue@x.test", "Ski", listOf("ann@x.test"), type = "trip")
        seed.redeemProPass("sue@x.test", server.grantProPass("sue@x.test", "P30D"), ski)
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))
        device.openGroup("Ski")
        assertTrue(device.clickText("Settings action"))
        assertTrue(device.texts().toString(), device.settle(30_000) { device.texts().any { it.startsWith("Sue<Mum> H. activated a Trip Pass") } })
    }
}
