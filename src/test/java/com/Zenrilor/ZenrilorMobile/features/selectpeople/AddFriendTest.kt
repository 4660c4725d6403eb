package com.Zenrilor.ZenrilorMobile.features.selectpeople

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

/**
 * Adding friends from the dashboard's Friends tab: the select-people wizard's new-contact step, then its create_friends
 * call; a second friend added the same way in the same session.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class AddFriendTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/add-friend-test")
            AppStart.dinnerInTrip(server)
            server.createUser("cat@x.test", "password3", "Cat Ray")
            server.createUser("dan@x.test", "password4", "Dan Fox")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun newContactsTypedInTheWizardBecomeFriendsListedOnTheFriendsTab() {
        val app = RuntimeEnvironment.getApplication()
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))
        assertTrue(device.clickText("Friends"))
        assertTrue(device.settle(10_000) { "Bob Stone" in device.texts() })

        fun addFriend(name: String, email: String, wrongEmail: String? = null) {
            // The Friends tab's toolbar item opens the wizard; the contacts permission prompt goes unanswered.
            assertTrue(device.clickText("Add friend action"))
            assertTrue(device.settle(20_000) { it is SelectPeopleWizard && device.view("filterText") != null })
            device.type(device.view("filterText")!!, name)
            assertTrue(device.clickText(app.getString(R.string.add_person_to_zenrilor, name)))
            assertTrue(device.settle(10_000) { device.view("emailInputField") != null && name in device.texts() })

            if (wrongEmail != null) {
                // Neither an email nor a phone number: the alert comes up and the step stays open.
                device.type(device.view("emailInputField")!!, wrongEmail)
                device.click(device.view("finish")!!)
                val alert = ShadowDialog.getLatestDialog()
                assertTrue(device.texts(alert.window!!.decorView).toString(),
                    app.getString(R.string.invalid_email_or_phone_alert) in device.texts(alert.window!!.decorView))
                alert.dismiss()
                device.settle(5_000) // a person reads the alert: the Finish button drops a second tap within 500 ms
            }
            device.type(device.view("emailInputField")!!, email)
            device.click(device.view("finish")!!)

            // Back on the chooser with the new person picked; the review step's next action sends create_friends.
            assertTrue(device.settle(10_000) { device.view("filterText") != null && name.substringBefore(' ') in device.texts() })
            assertTrue(device.clickText("Proceed action"))
            assertTrue(device.settle(10_000) { email in device.texts() })
            assertTrue(device.clickText("Selected people wizard next action"))

            // The server's answer puts the new friend among Ann's friends on the Friends tab.
            assertTrue(device.texts().toString(), device.settle(30_000) { it.javaClass.simpleName == "DashboardActivity" && name in device.texts() })
        }

        addFriend("Cat Ray", "cat@x.test", wrongEmail = "cat.x.test")
        assertTrue(device.texts().toString(), device.texts().containsAll(listOf("Friends", "Bob Stone")))
        addFriend("Dan Fox", "dan@x.test")
        assertTrue(device.texts().toString(), device.texts().containsAll(listOf("Bob Stone", "Cat Ray", "Dan Fox")))
    }

    @Test
    fun theEditContactStepSavesAChosenEmailAndKeepsItWhenTheNewPhoneRowIsLeftEmpty() {
        val app = RuntimeEnvironment.getApplication()
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))
        assertTrue(device.clickText("Friends"))
        assertTrue(device.clickText("Add friend action"))
        assertTrue(device.settle(20_000) { it is SelectPeopleWizard && device.view("filterText") != null })
        device.type(device.view("filterText")!!, "Eve Moss")
        assertTrue(device.clickText(app.getString(R.string.add_person_to_zenrilor, "Eve Moss")))
        assertTrue(device.settle(10_000) { device.view("emailInputField") != null })
        device.type(device.view("emailInputField")!!, "eve@x.test")
        device.click(device.view("finish")!!)
        assertTrue(device.settle(10_000) { device.view("filterText") != null && "Eve" in device.texts() })
        assertTrue(device.clickText("Proceed action"))

        // The review step's Edit: a new email typed in its row, then the row [pick] chosen; saved, the review lists [shown].
        fun edit(typed: String?, pick: String?, shown: String) {
            assertTrue(device.settle(10_000) { device.view("editAlmostMember") != null })
            device.click(device.view("editAlmostMember")!!)
            assertTrue(device.settle(10_000) { device.view("contactDetailsList") != null })
            typed?.let { assertTrue(device.clickText(app.getString(R.string.enter_new_email))); device.type(device.view("enterNewEmailView")!!, it) }
            pick?.let { assertTrue(device.clickText(it)) }
            assertTrue(device.clickText("Selected people wizard next action"))
            assertTrue(device.texts().toString(), device.settle(10_000) { device.view("editAlmostMember") != null && shown in device.texts() })
        }
        edit("eve.moss@x.test", null, "eve.moss@x.test")
        edit(null, "eve@x.test", "eve@x.test")
        edit("eve3@x.test", app.getString(R.string.enter_new_phone), "eve@x.test")
    }
}
