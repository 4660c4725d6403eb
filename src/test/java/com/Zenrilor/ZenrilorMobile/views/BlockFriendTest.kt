package com.Zenrilor.ZenrilorMobile.views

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

/** Blocking a friend from the friend's settings screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class BlockFriendTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/block-friend-test")
            server.createUser("cat@x.test", "password3", "Cat Ray")
            AppStart.dinnerInTrip(server).friend("ann@x.test", "cat@x.test", "Cat")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun aFriendBlockedFromHisSettingsLeavesTheFriendsList() {
        val app = RuntimeEnvironment.getApplication()
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))
        assertTrue(device.clickText("Friends"))
        assertTrue(device.texts().toString(), device.settle(20_000) { "Bob Stone" in device.texts() && "Cat Ray" in device.texts() })

        // Cat's screen (a friend Ann shares no group or expense with), its settings, Block, and the confirmation.
        assertTrue(device.clickText("Cat Ray"))
        assertTrue(device.settle(20_000) { device.view("settingsAction") != null })
        assertTrue(device.clickText("Settings action"))
        assertTrue(device.texts().toString(), device.settle(20_000) { device.view("blockFriend") != null })
        device.click(device.view("blockFriend")!!)
        val confirm = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(device.texts(confirm).toString(), app.getString(R.string.block_friend_text, "Cat Ray") in device.texts(confirm))
        assertTrue(device.clickText(app.getString(R.string.block), confirm))

        // The server's answer (Ann's metadata) and the sync that follows close the settings; Cat is gone from the Friends tab.
        val blocked = app.getString(R.string.friend_has_been_blocked_text, "Cat Ray")
        assertTrue(device.texts().toString(), device.settle(30_000) { device.view("blockFriend") == null && blocked in device.texts() })
        // The message lies over the tabs until it goes.
        assertTrue(device.settle(10_000) { blocked !in device.texts() })
        assertTrue(device.clickText("Friends"))
        assertTrue(device.texts().toString(), device.settle(20_000) { "Bob Stone" in device.texts() && "Cat Ray" !in device.texts() })
    }
}
