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
import start.Seed

/** Invite links: an emailed invite (/i/) merged into the logged-in account or, logged out, signed up through; a group's link (/join/) joined or declined. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class InviteLinksTest {
    companion object {
        private lateinit var server: StubServer
        private lateinit var seed: Seed

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/invite-links-test")
            server.createUser("ann@x.test", "password1", "Ann Lee")
            server.createUser("bob@x.test", "password2", "Bob Stone")
            server.createUser("cat@x.test", "password3", "Cat Ray")
            server.createUser("dee@x.test", "password4", "Dee Holt")
            seed = Seed("https://127.0.0.1:${server.port()}", server.trustStore(), mapOf("bob@x.test" to "password2"))
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    private fun dialog() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    @Test
    fun anEmailedInviteIsMergedIntoTheLoggedInAccount() {
        val app = RuntimeEnvironment.getApplication()
        // Bob split a lunch with Ann's work address, which has no account: its invite went there.
        seed.expense("Lunch:20:bob@x.test:ann.work@x.test")
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))

        device.openLink("https://billshare.example/i/" + server.inviteCode("ann.work@x.test"))
        val merge = app.getString(R.string.invite_merge_account_positive_button_text)
        assertTrue(device.settle(20_000) { dialog()?.let { merge in device.texts(it) } == true })
        assertTrue(device.texts(dialog()).toString(), device.texts(dialog()).any { "ann.work@x.test" in it })
        assertTrue(device.clickText(merge, dialog()))

        // The lunch is Ann's now: Bob is her friend, and she owes him her half.
        assertTrue(device.settle(30_000) { it is DashboardActivity })
        assertTrue(device.clickText("Friends"))
        assertTrue(device.texts().toString(), device.settle(30_000) { "Bob Stone" in device.texts() && "$10.00" in device.texts() })
    }

    @Test
    fun anEmailedInviteOpenedLoggedOutSignsUpWithAMaskedPassword() {
        val app = RuntimeEnvironment.getApplication()
        // Bob split a taxi with Eve, who has no account; she opens her invite's link, logged out, and signs up.
        seed.expense("Taxi:30:bob@x.test:eve@x.test")
        val device = Device()
        device.openLink("https://billshare.example/i/" + server.inviteCode("eve@x.test"))
        assertTrue(device.texts().toString(), device.settle(30_000) { it is InviteAcceptanceActivity && "eve@x.test" in device.texts() })
        val (name, email, password) = listOf(R.string.full_name, R.string.email_address, R.string.password).map(app::getString)
        assertTrue(device.texts().toString(), device.field(email) === device.view("emailInputField"))
        device.type(device.field(name)!!, "Eve Park")
        // A short password is refused; a good one shows masked, the eye shows it and masks it again.
        device.type(device.field(password)!!, "taxi")
        assertTrue(device.clickText("Sign up button"))
        assertTrue(device.settle(10_000) { dialog()?.let { app.getString(R.string.password_length_error) in device.texts(it) } == true })
        assertTrue(device.clickText("Ok", dialog()))
        device.type(device.field(password)!!, "taxi-pass9")
        assertTrue(device.texts().toString(), "••••••••••" in device.texts() && "taxi-pass9" !in device.texts())
        device.png(java.io.File("target/invite-links-test/sign-up.png"))
        device.click(device.view("visibilityToggle")!!)
        assertTrue(device.texts().toString(), "taxi-pass9" in device.texts())
        device.step(1_200) // a moment later: the eye takes no second tap within half a second
        device.click(device.view("visibilityToggle")!!)
        assertTrue(device.texts().toString(), "••••••••••" in device.texts())
        assertTrue(device.clickText("Sign up button"))

        // Eve is signed in under the name she gave: the tour welcomes her.
        assertTrue(device.texts().toString(), device.settle(60_000) { "Welcome, Eve" in device.texts() })
    }

    @Test
    fun aGroupLinkShowsItsAcceptanceAndJoinsAsTheChosenPlaceholder() {
        val app = RuntimeEnvironment.getApplication()
        // Bob's cabin group holds placeholders for Dan and Eve, who have no accounts.
        val cabin = seed.createGroup("bob@x.test", "Cabin", listOf("Dan", "Eve"))
        val device = Device()
        assertTrue(device.launchAndLogin("cat@x.test", "password3"))

        device.openLink(seed.inviteLink("bob@x.test", cabin))
        assertTrue(device.texts().toString(), device.settle(30_000) { "Cabin" in device.texts() && "Dan" in device.texts() })
        assertTrue(device.clickText("Dan"))
        val claim = app.getString(R.string.claim_invite)
        assertTrue(device.settle(20_000) { dialog()?.let { claim in device.texts(it) } == true })
        assertTrue(device.texts(dialog()).toString(), app.getString(R.string.claim_invite_as_NAME, "Dan") in device.texts(dialog()))
        assertTrue(device.clickText(claim, dialog()))

        // Cat takes Dan's place: the group opens; its settings list Bob, Cat and the placeholder Eve, and no Dan.
        assertTrue(device.texts().toString(), device.settle(30_000) { device.view("settingsAction") != null && "Cabin" in device.texts() })
        assertTrue(device.clickText("Settings action"))
        assertTrue(device.texts().toString(), device.settle(40_000) { "Bob Stone" in device.texts() && "Eve" in device.texts() && device.texts().any { "Cat Ray" in it } })
        assertTrue(device.texts().toString(), "Dan" !in device.texts())
    }

    @Test
    fun aGroupLinkDeclinedLeavesThePersonOutAndAnotherJoins() {
        // Bob's Lake and Hill groups hold no placeholders: their links ask whether to join.
        val lake = seed.createGroup("bob@x.test", "Lake", listOf())
        val hill = seed.createGroup("bob@x.test", "Hill", listOf())
        val device = Device()
        assertTrue(device.launchAndLogin("cat@x.test", "password3"))

        device.openLink(seed.inviteLink("bob@x.test", lake))
        assertTrue(device.texts().toString(), device.settle(30_000) { "Lake" in device.texts() && "Do not join group" in device.texts() })
        assertTrue(device.clickText("Do not join group"))
        assertTrue(device.settle(20_000) { it is DashboardActivity })

        device.openLink(seed.inviteLink("bob@x.test", hill))
        assertTrue(device.texts().toString(), device.settle(30_000) { "Hill" in device.texts() && "Join group" in device.texts() })
        assertTrue(device.clickText("Join group"))
        assertTrue(device.texts().toString(), device.settle(30_000) { device.view("settingsAction") != null && "Hill" in device.texts() })

        // Cat's groups: Hill, and not Lake.
        assertTrue(device.clickText("Groups"))
        assertTrue(device.texts().toString(), device.settle(30_000) { "Hill" in device.texts() })
        assertTrue(device.texts().toString(), "Lake" !in device.texts())
    }

    @Test
    fun aFriendAddedThroughHisLinkIsListedAmongFriends() {
        // Bob shares his add-friend link; Dee opens it and adds him.
        val link = seed.addFriendLink("bob@x.test")
        val device = Device()
        assertTrue(device.launchAndLogin("dee@x.test", "password4"))
        device.openLink(link)
        assertTrue(device.settle(20_000) { dialog()?.let { "Add now" in device.texts(it) } == true })
        assertTrue(device.texts(dialog()).toString(), "Bob Stone" in device.texts(dialog()))
        assertTrue(device.clickText("Add now", dialog()))

        assertTrue(device.settle(30_000) { it is DashboardActivity })
        assertTrue(device.clickText("Friends"))
        assertTrue(device.texts().toString(), device.settle(30_000) { "Bob Stone" in device.texts() })
    }
}
