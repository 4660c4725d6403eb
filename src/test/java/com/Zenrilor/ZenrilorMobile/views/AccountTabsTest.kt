package com.Zenrilor.ZenrilorMobile.views

import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.login.LoggedOutHomeScreen
import com.Zenrilor.ZenrilorMobile.features.reviewprompt.ReviewPromptData
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import start.AppStart
import start.Device
import start.HostApplication
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.net.URLEncoder

/**
 * The dashboard's Activity and Account tabs (with the version footer), Security's lock timeout picked and shown again
 * when reopened, then logging out from the Account tab; the
 * account's name changed through its page (an email already taken refused first); an email setting turned off through
 * its page, still off when reopened; the review prompt a settle-up brings, answered; a stored review prompt timeout
 * that the testing tools' spinner doesn't list, kept when the spinner is shown.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class AccountTabsTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/account-tabs-test")
            AppStart.dinnerInTrip(server)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun theActivityTabListsTheExpenseTheAccountTabShowsTheUserAndLogOutReturnsToTheLoggedOutHome() {
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))

        // The Activity tab's list holds the notifications the sync brought: the seeded expense among them.
        assertTrue(device.clickText("Activity"))
        assertTrue(device.texts().toString(), device.settle(20_000) { "You added \"Dinner\"." in device.texts() })

        assertTrue(device.clickText("Account"))
        assertTrue(device.texts().toString(), device.settle(20_000) { device.texts().containsAll(listOf("Ann Lee", "ann@x.test")) })
        // Its footer names the app's version and build.
        assertTrue(device.texts().toString(), "v26.4.3/924" in device.texts())

        // Security's lock timeout: another row of its list picked, and shown.
        assertTrue(device.clickText("Security"))
        assertTrue(device.settle(10_000) { device.view("biometrics_timeout_period") != null })
        device.click(device.view("biometrics_timeout_period")!!)
        val fiveMinutes = device.top!!.getString(R.string.pin_code_change_timeout_option_5mins)
        assertTrue(device.clickText(fiveMinutes, shadowOf(device.top!!.application).latestPopupWindow.contentView.rootView))
        assertTrue(device.texts().toString(), device.settle(10_000) { fiveMinutes in device.texts() })
        (device.top as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        assertTrue(device.settle(10_000) { "Log out" in device.texts() })
        // Security opened again shows the timeout picked.
        assertTrue(device.clickText("Security"))
        assertTrue(device.settle(10_000) { device.view("biometrics_timeout_period") != null })
        assertTrue(device.texts().toString(), device.settle(10_000) { fiveMinutes in device.texts() })
        (device.top as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        assertTrue(device.settle(10_000) { "Log out" in device.texts() })

        // Log out asks first; its Ok wipes the local data and opens the logged-out home.
        assertTrue(device.clickText("Log out"))
        device.click(device.view("md_button_positive", ShadowDialog.getLatestDialog().window!!.decorView)!!)
        assertTrue(device.settle(20_000) { it is LoggedOutHomeScreen })
        assertNull(Injector.get().dataManager().currentUser)
    }

    /**
     * Submits the page's form as the web view does: its fields (some changed; null unchecks a box, and an unchecked box is
     * not sent) posted to its action, without the app's signature.
     */
    private fun submit(pageUrl: String, html: String, changes: Map<String, String?>): String {
        val action = Regex("<form [^>]*action=\"([^\"]*)\"").find(html)?.groupValues?.get(1) ?: error("no form: $html")
        val fields = (Regex("<input [^>]*name=\"([^\"]*)\"[^>]*value=\"([^\"]*)\"[^>]*>").findAll(html)
            .filter { "type=\"checkbox\"" !in it.value || " checked" in it.value }.associate { it.groupValues[1] to it.groupValues[2].replace("&quot;", "\"").replace("&lt;", "<").replace("&amp;", "&") } + changes)
            .mapNotNull { (k, v) -> v?.let { k to it } }.toMap()
        val post = URL(URI(pageUrl).resolve(action).toString()).openConnection() as HttpURLConnection
        post.requestMethod = "POST"; post.doOutput = true
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        post.outputStream.use { out -> out.write(fields.entries.joinToString("&") { (k, v) -> URLEncoder.encode(k, "UTF-8") + "=" + URLEncoder.encode(v, "UTF-8") }.toByteArray()) }
        return post.inputStream.use { it.readBytes().decodeToString() }
    }

    @Test
    fun theAccountsNameIsChangedThroughItsPage() {
        val device = Device()
        assertTrue(device.launchAndLogin("bob@x.test", "password2"))
        assertTrue(device.clickText("Account"))
        assertTrue(device.texts().toString(), device.settle(20_000) { "Bob Stone" in device.texts() })
        device.click(device.view("accountSettings")!!)
        assertTrue(device.texts().toString(), device.settle(20_000) { it is WebViewScreen && device.view("webView") != null })
        val web = device.view("webView") as WebView
        val url = shadowOf(web).lastLoadedUrl
        var html = device.webPage()!!
        // an email already taken is refused, the form shown again
        html = submit(url, html, mapOf("email" to "ann@x.test"))
        assertTrue(html, "email has already been taken" in html)
        html = submit(url, html, mapOf("first_name" to "Robert", "email" to "bob@x.test"))
        assertTrue(html, "Saved: Robert Stone" in html)
        // back (past the page the form left) to the account, which shows the new name once the app syncs
        repeat(2) { if (device.top is WebViewScreen) { (device.top as ComponentActivity).onBackPressedDispatcher.onBackPressed(); device.settle(3_000) } }
        assertTrue(device.clickText("Friends"))
        device.pull(device.view("swipeView")!!, 600)
        assertTrue(device.clickText("Account"))
        assertTrue(device.texts().toString(), device.settle(20_000) { "Robert Stone" in device.texts() })
        device.png(java.io.File("target/account-tabs-test/renamed.png"))

        // Email settings: comment emails turned off through its page, still off (the rest on) when it is opened again
        fun emailSettings(): String {
            assertTrue(device.clickText("Email settings"))
            assertTrue(device.texts().toString(), device.settle(20_000) { it is WebViewScreen && device.view("webView") != null })
            return device.webPage()!!
        }
        html = emailSettings()
        html = submit(shadowOf(device.view("webView") as WebView).lastLoadedUrl, html, mapOf("comment_added" to null))
        assertTrue(html, "Saved." in html)
        repeat(2) { if (device.top is WebViewScreen) { (device.top as ComponentActivity).onBackPressedDispatcher.onBackPressed(); device.settle(3_000) } }
        html = emailSettings()
        assertTrue(html, "name=\"comment_added\" value=\"1\">" in html && "name=\"expense_added\" value=\"1\" checked>" in html)
    }

    @Test
    fun theReviewPromptAfterASettleUpIsAnswered() {
        server.setFeature("ann@x.test", "app_store_review_prompt", true)
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))
        assertTrue(device.clickText("Friends"))
        assertTrue(device.settle(10_000) { "Bob Stone" in device.texts() })
        assertTrue(device.clickText("Bob Stone"))
        assertTrue(device.settle(10_000) { device.view("settleUpButton") != null })
        device.click(device.view("settleUpButton")!!)
        assertTrue(device.settle(20_000) { device.view("nextButton") != null })
        device.click(device.view("nextButton")!!)
        // Back on his screen after the payment, the prompt asks; "Not really" leads to the support sheet, "Not now" closes it.
        fun sheet() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        assertTrue(device.settle(30_000) { sheet()?.let { device.view("sadSentiment", it) } != null })
        assertTrue(device.clickText("Not really", sheet()))
        assertTrue(device.settle(10_000) { sheet()?.let { device.view("notNow", it) } != null })
        device.click(device.view("notNow", sheet())!!)
        assertTrue(device.settle(10_000) { sheet() == null })
    }

    @Test
    fun aReviewTimeoutTheTestingToolsDoNotListIsKept() {
        // Cy has the testing tools and a stored review prompt timeout (3 minutes) that their spinner has no option for.
        server.createUser("cy@x.test", "password3", "Cy Park")
        server.setFeature("cy@x.test", "testing_tools", true)
        val device = Device()
        assertTrue(device.launchAndLogin("cy@x.test", "password3"))
        val prefs = Prefs_(RuntimeEnvironment.getApplication())
        prefs.edit().inAppReviewPromptData().put(ReviewPromptData(timeOutOverride = 3).toString()).apply()
        assertTrue(device.clickText("Account"))
        // Scrolled to the spinner, which shows its first option; nothing is chosen, so the stored timeout stays.
        assertTrue(device.settle(20_000) { device.view("accountRecyclerView") != null })
        val list = device.view("accountRecyclerView") as RecyclerView
        val title = "Select a review prompt timeout in minutes"
        assertTrue(device.texts().toString(), device.settle(20_000) { title in device.texts() || list.scrollBy(0, 300).let { false } })
        assertEquals(3, ReviewPromptData.getReviewPromptDataFromString(prefs.inAppReviewPromptData().get())!!.timeOutOverride)
    }
}
