/*
 * Runs the app end to end against a StubServer started once for the class, seeded with the shared
 * data plus an extra group named Spare that has an empty member list. One logged-in Device renames
 * the Trip group and then deletes Spare through the group settings screen. Each step acts by
 * visible text or view id, then waits with settle until the expected texts appear, so each check
 * reflects what the UI shows after the server's reply. The openSettings helper holds the shared
 * path to the settings screen. The rename runs first because the delete step checks that the
 * renamed group is still listed.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.R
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

/** A group's settings screen, opened from the group's gear: renaming the group, and deleting an empty one. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class GroupSettingsTest {
    /**
     * Server setup sits in the companion so JUnit can call it through the JvmStatic BeforeClass
     * and AfterClass hooks, once per class; the server and its seeded groups are shared by every
     * test in the class.
     */
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Each test class passes its own directory under target.
            server = AppStart.serve("target/group-settings-test")
            // Spare gets an empty list, giving the delete step a group besides Trip to remove
            // while Trip, renamed, stays.
            AppStart.dinnerInTrip(server).createGroup("ann@x.test", "Spare", emptyList())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Extension on Device: Groups tab, then the group's row, then its gear. Each click is asserted
     * true, so a missing label fails at that step rather than at a later wait.
     */
    private fun Device.openSettings(group: String) {
        assertTrue(clickText("Groups"))
        // Passing texts().toString() as the message puts everything on screen into the failure
        // report when the 20-second wait runs out.
        assertTrue(texts().toString(), settle(20_000) { group in texts() })
        assertTrue(clickText(group))
        // Waiting for the settingsAction view before clicking it by label keeps the click from
        // racing the group screen's load.
        assertTrue(settle(20_000) { view("settingsAction") != null })
        assertTrue(clickText("Settings action"))
        // The title is read from the string resource, not a literal; requiring both the title and
        // the group name confirms the settings belong to this group.
        val title = RuntimeEnvironment.getApplication().getString(R.string.group_settings)
        assertTrue(texts().toString(), settle(20_000) { title in texts() && group in texts() })
    }

    @Test
    fun aGroupIsRenamedAndAnEmptyGroupDeletedFromItsSettings() {
        val app = RuntimeEnvironment.getApplication()
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))

        // The name row opens the setup screen; its Done saves the name, and the server's answer is what is shown.
        device.openSettings("Trip")
        // On the settings screen the current name is a clickable row that opens the name editor.
        assertTrue(device.clickText("Trip"))
        assertTrue(device.settle(20_000) { device.view("groupNameInputField") != null })
        device.type(device.view("groupNameInputField")!!, "Road trip")
        assertTrue(device.clickText("Done"))
        // The wait passes only when the new name shows and the editor field is gone, which means
        // Done closed the setup screen.
        assertTrue(device.texts().toString(), device.settle(30_000) { "Road trip" in device.texts() && device.view("groupNameInputField") == null })
        assertTrue(device.clickText(app.getString(R.string.screen_back_label)))
        assertTrue(device.texts().toString(), device.settle(20_000) { device.view("settingsAction") != null && "Road trip" in device.texts() })
        assertTrue(device.clickText("Groups"))
        assertTrue(device.texts().toString(), device.settle(20_000) { "Road trip" in device.texts() && "Spare" in device.texts() })
        // Checked after the list already shows Road trip, so the old name's absence is not just a
        // list that has not loaded yet.
        assertFalse("Trip" in device.texts())

        // Delete group asks first; once the server has deleted it, the Groups tab no longer lists it.
        device.openSettings("Spare")
        assertTrue(device.clickText(app.getString(R.string.delete_group)))
        // ShadowDialog keeps the latest dialog shown; its decor view scopes the text check and the
        // OK click to the confirmation, not the screen beneath it.
        val confirm = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(app.getString(R.string.are_you_absolutely_sure_you_want_to_delete_this_group) in device.texts(confirm))
        assertTrue(device.clickText(app.getString(R.string.ok), confirm))
        val newGroup = app.getString(R.string.start_a_new_group)
        // The start-a-new-group entry showing alongside Road trip marks the Groups tab as loaded
        // again, so the assertFalse below runs on the refreshed list.
        assertTrue(device.texts().toString(), device.settle(30_000) { newGroup in device.texts() && "Road trip" in device.texts() })
        assertFalse("Spare" in device.texts())
    }
}
