package com.Zenrilor.ZenrilorMobile.web

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.work.WorkManager
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.ExpenseTask
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.login.LoginFragment
import com.Zenrilor.ZenrilorMobile.features.login.LoginViewModel
import com.Zenrilor.ZenrilorMobile.features.login.LoginViewModel.LoginResult
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import server.StubServer
import start.AppStart
import start.HostApplication
import java.util.Date
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** The app's login call (v4 auth), its sync (v3 expenses) and its group and expense calls against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostApplication::class])
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class ServerApiTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/server-api-test")
            AppStart.dinnerInTrip(server)
            server.createUser("cat@x.test", "password3", "Cat Ray")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /** The login screen's own view model, made by the factory the app injects into its login screen. */
    private fun login(email: String, password: String): LoginResult? {
        val screen = LoginFragment().also { Injector.get().inject(it) }
        return runBlocking {
            screen.loginViewModelFactory.create(SavedStateHandle())
                .performLoginAction(LoginViewModel.CurrentUserData(email, password)) { it() }
        }
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        } while (!done() && System.currentTimeMillis() < end)
    }

    /** Waits for an expense task's work (the expense worker, then the sync it requests) to end. */
    private fun waitForWork(task: ExpenseTask) {
        val work = WorkManager.getInstance(Injector.get().applicationContext())
        val jobs = Injector.get().jobManager()
        waitFor { work.getWorkInfosForUniqueWork(task.expenseId.toString()).get().all { it.state.isFinished } && !jobs.refreshStatus.value.isPending }
    }

    /** A CoreApi call as the screens make it; its callback runs on the HTTP client's thread. */
    private fun call(request: (CoreApi.ApiCallback) -> Unit): Map<String, Any?> {
        val result = CompletableFuture<Map<String, Any?>>()
        request(object : CoreApi.ApiCallback {
            override fun onSuccess(responseData: Map<String, Any?>) { result.complete(responseData) }
            override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) { result.completeExceptionally(Exception(errorMessage)) }
        })
        return result.get(30, TimeUnit.SECONDS)
    }

    /** Ann logged in through the login screen, with the sync that her login requests done. */
    private fun loginAndSync(): DataManager {
        assertEquals(LoginResult.LoginSuccess, login("ann@x.test", "password1"))
        val jobs = Injector.get().jobManager()
        waitFor { !jobs.refreshStatus.value.isPending }
        assertNull(jobs.refreshStatus.value.errorMessage)
        return Injector.get().dataManager()
    }

    /** An expense as the add-expense screen builds it: the cost, each person's owed share, the payer's paid share. */
    private fun expense(description: String, groupId: Long, payer: Long, owed: Map<Long, Double>) = ExpenseTask.addExpenseTask().apply {
        setPayment(false)
        cost = owed.values.sum()
        currencyCode = Injector.get().dataManager().currentUser!!.currencyCode
        date = Date()
        this.groupId = groupId
        this.description = description
        owed.forEach { (id, share) -> addShare(hashMapOf<String, Any>("user_id" to id, "owed_share" to share).apply { if (id == payer) put("paid_share", cost) }) }
    }

    @Test
    fun logsInAndSyncsTheUsersGroupAndExpenseIntoTheStore() {
        // The login's data holds the group; the sync it requests brings the group's expenses.
        val data = loginAndSync()
        assertEquals("Ann", data.currentUser?.firstName)
        val trip = data.groups.single { it.name == "Trip" }
        val dinner = data.getExpensesForGroup(trip.groupId, null, false).single()
        assertEquals("Dinner", dinner.description)
        assertEquals(60.0, dinner.cost, 0.001)
        assertTrue(data.friends.any { it.firstName == "Bob" })
    }

    @Test
    fun createsAGroupWithTwoFriendsAndSplitsAnExpenseThreeWaysIntoTheSyncedBalances() {
        val data = loginAndSync()
        val api = Injector.get().coreApi()
        // The create-group screen's call and its callback's save, then the select-people screen's call and save.
        val created = call { api.createGroup(hashMapOf("name" to "Flat", "group_type" to "home", "invite_code" to "Fl4tInv1te9"), null, it) }
        val groupId = (created["group"] as Group).also { data.saveGroup(it) }.groupId
        val people = listOf(data.friends.single { it.firstName == "Bob" }, Person().apply { firstName = "Cat"; email = "cat@x.test" })
        @Suppress("UNCHECKED_CAST")
        val added = call { api.addUsersToGroup(it, hashMapOf("users" to people, "group_id" to groupId)) }["users"] as List<Person>
        data.addUsersToGroup(added, groupId)
        val ids = data.getGroupForLocalId(groupId)!!.members.map { it.person.id }
        assertEquals(3, ids.size)

        // 30 paid by Ann, 10 owed by each: the expense worker sends it, the sync after it brings the group's balances.
        val ann = data.currentUser!!.id
        val task = expense("Groceries", groupId, ann, ids.associateWith { 10.0 })
        data.enqueueExpenseTaskWithReceiptForImmediateUpload(task, null)
        waitForWork(task)
        val balances = data.getGroupForLocalId(groupId)!!.members.associate { it.person.firstName to it.primaryBalance?.amount }
        assertEquals(mapOf("Ann" to 20.0, "Bob" to -10.0, "Cat" to -10.0), balances)
    }

    @Test
    fun wrongPasswordAndMissingDescriptionGiveTheErrorsTheAppShows() {
        val incorrect = LoginResult.LoginFailed(
            TextModel.LocalResource(R.string.email_or_password_incorrect),
            TextModel.LocalResource(R.string.email_or_password_incorrect_text),
        )
        assertEquals(incorrect, login("ann@x.test", "wrong-password"))
        assertNull(Injector.get().dataManager().currentUser)

        val data = loginAndSync()
        val trip = data.groups.single { it.name == "Trip" }
        val ann = data.currentUser!!.id
        val owed = trip.members.associate { it.person.id to 30.0 }
        // An empty description: the add-expense screen's check shows its message and sends nothing.
        val empty = expense("", trip.groupId, ann, owed)
        val context = Injector.get().applicationContext()
        assertEquals(context.getString(R.string.missing_bill_description_error_message), empty.validationErrorString(context, ann))
        // A blank one passes that check; the server answers 400 with errors.description, which the worker keeps on the task.
        val blank = expense(" ", trip.groupId, ann, owed)
        data.enqueueExpenseTaskWithReceiptForImmediateUpload(blank, null)
        waitForWork(blank)
        assertEquals("Description can't be blank", data.getExpenseTaskForId(blank.id)?.errorString?.trim())
    }
}
