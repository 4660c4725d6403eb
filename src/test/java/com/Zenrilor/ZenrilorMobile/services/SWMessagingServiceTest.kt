/*
 * Logs in on a Device against a StubServer set up once for the class, then hands the app's
 * SWMessagingService two push payloads, each a Bundle wrapped in a RemoteMessage. After each push
 * it reads the notification with id 1 from Robolectric's shadow NotificationManager. The first
 * push's title is the first line of its message. After the second, the same id carries a count
 * title, showing that both pushes share one notification.
 */
package com.Zenrilor.ZenrilorMobile.services

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.Zenrilor.ZenrilorMobile.data.NotificationType
import com.google.firebase.messaging.RemoteMessage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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

/** Pushes to a logged-in user: the app's messaging service shows them as one notification, which counts them once there are two. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class SWMessagingServiceTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/messaging-service-test")
            AppStart.dinnerInTrip(server)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun twoPushesMergeIntoOneNotificationTitledWithTheirCount() {
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // A fresh service is built for each push, so the count carried into the second push does
        // not come from one instance's fields. The t field is the expense-added type's value as
        // text, and each push has its own nid.
        fun push(nid: String, message: String) {
            val data = Bundle().apply {
                putString("message", message)
                putString("t", NotificationType.EXPENSE_ADDED.value.toString())
                putString("nid", nid)
            }
            Robolectric.buildService(SWMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(data))
            // step lets the work the service posted run before the notification is read.
            device.step()
        }

        push("101", "Bob S. added \"Taxi\"\nYou owe \$20.00")
        // The title is the text before the newline; the line saying what is owed is left out.
        assertEquals("Bob S. added \"Taxi\"", notifications.getNotification(1).extras.getString(Notification.EXTRA_TITLE))
        push("102", "Bob S. added \"Lunch\"\nYou owe \$8.00")
        // Still id 1: the second push replaces the first notification instead of adding another.
        assertEquals("2 new alerts", notifications.getNotification(1).extras.getString(Notification.EXTRA_TITLE))
    }
}
