/*
 * Opens an unknown link under the optional links path while logged in and expects the app to hand
 * out a view intent for the same address under the backup path. The companion starts one stub
 * server and seeds it for the whole class, and the test drives a Device through login and the
 * link.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.content.Intent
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

/** An optional link this version doesn't know opens its backup page in the browser. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class OptionalAppLinkTest {
    /**
     * One server serves every test in this class: it starts before the first test and stops after
     * the last.
     */
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/optional-link-test")
            AppStart.dinnerInTrip(server)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun anUnknownOptionalLinkOpensItsBackupPageInTheBrowser() {
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))
        device.openLink("https://www.billshare.example/optional_applinks/new_feature/7?x=1")
        // The settle result is not asserted, so the check below rests only on the intents the app
        // handed out.
        device.settle(10_000)
        // Only optional_applinks becomes backup_applinks; new_feature, 7 and the query x=1 must
        // carry over unchanged.
        val backup = "https://www.billshare.example/backup_applinks/new_feature/7?x=1"
        // The message lists every handed-out intent, so a failure shows what the app sent instead.
        assertTrue(device.handedOut.toString(), device.handedOut.any { it.action == Intent.ACTION_VIEW && it.dataString == backup })
    }
}
