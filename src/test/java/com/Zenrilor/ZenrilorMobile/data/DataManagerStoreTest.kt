/*
 * Feeds one sync's worth of parsed server JSON through the app's DataManager and reads it back
 * with the getters the screens use, under Robolectric. Small string builders make the JSON: person
 * gives a user's fields, expense gives a whole expense with its shares, and friends gives a
 * friendship list. parse turns any of them into model objects with the legacy Jackson mapper. sync
 * stores the current user, then friends, groups and expenses in that order. The tests check
 * lookups by server and local id, replacement on a later save, deletion, a wallet pin date and
 * database upgrades.
 */
package com.Zenrilor.ZenrilorMobile.data

import com.Zenrilor.ZenrilorMobile.db.DaoMaster
import com.Zenrilor.ZenrilorMobile.db.UpgradeHelper
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.web.LegacyResponseParser
import com.fasterxml.jackson.core.type.TypeReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

/** What a sync hands the DataManager is stored through greenDAO and read back the way the screens read it. */
@RunWith(RobolectricTestRunner::class)
class DataManagerStoreTest {
    /**
     * This is the DataManager the app's Injector provides; every test stores through it and reads
     * back through it.
     */
    private val dm = Injector.get().dataManager()

    /**
     * The anonymous TypeReference subclass keeps the full generic type, such as
     * ArrayList<Friendship>, so Jackson builds list elements of the right class. Reified T is what
     * lets that type be named inside an inline function.
     */
    private inline fun <reified T> parse(json: String): T =
        LegacyResponseParser.mapper.readValue(json, object : TypeReference<T>() {})

    private fun person(id: Int, name: String) = """"id":$id,"first_name":"$name","email":"${name.lowercase()}@example.com""""

    /**
     * The expense is always id 100 in group 10, created by Ann. Each pair is a user id and an owed
     * share, and user 1 pays the whole cost. With cost 30.0 and pairs 1 to 15.0 and 2 to 15.0,
     * Ann's paid_share is 30.0 and Bob's is 0.0.
     */
    private fun expense(cost: String, updated: String, vararg shares: Pair<Int, String>) = """{"id":100,"group_id":10,
        "description":"Dinner","cost":"$cost","currency_code":"USD","date":"2024-03-01T19:00:00Z","updated_at":"$updated",
        "created_by":{${person(1, "Ann")}},"users":[${shares.joinToString(",") { (id, owed) ->
            """{"user":{"id":$id},"owed_share":"$owed","paid_share":"${if (id == 1) cost else "0.0"}"}""" }}]}"""

    /**
     * The friendship objects are joined into one JSON array before parsing.
     */
    private fun friends(vararg json: String) = parse<ArrayList<Friendship>>("[${json.joinToString(",")}]")

    /**
     * Ann (server id 1) is the current user and the creditor. Bob owes her 15.0 USD, which shows
     * as +15.0 on his friendship and as -15.0 for his group balance.
     */
    private fun sync() {
        dm.saveCurrentUser(parse<Person>("{${person(1, "Ann")},\"currency_code\":\"USD\"}"), true)
        dm.saveFriends(friends("""{${person(2, "Bob")},"last_name":"Lee","balance":[{"currency_code":"USD","amount":"15.0"}]}""",
            "{${person(3, "Cy")}}"))
        dm.saveGroups(parse("""[{"id":10,"name":"Trip","simplify_by_default":false,
            "original_debts":[{"from":2,"to":1,"amount":"15.0","currency_code":"USD"}],"members":[{${person(1, "Ann")}},{${person(2, "Bob")},
            "balance":[{"currency_code":"USD","amount":"-15.0"}]}]}]"""))
        // Taxi, id 101, has no group and no shares. Its updated_at is earlier than Dinner's even
        // though it comes later in the list.
        dm.saveExpenses(parse("[${expense("30.0", "2024-03-09T10:00:00Z", 1 to "15.0", 2 to "15.0")}," +
            """{"id":101,"description":"Taxi","cost":"8.0","currency_code":"USD","updated_at":"2024-03-05T10:00:00Z"}]"""), null)
    }

    // Reloaded, so the rows stored are read rather than the list the sync handed in.
    private fun shares(e: Expense) = e.apply { resetDatabaseShares() }.shares.associate { it.person.personId to it.owedShare }

    @Test
    fun syncedFriendGroupAndExpenseAreReadBack() {
        sync()
        // personId holds the server id, while id is the local row id, which the group balance and
        // debt checks below use.
        assertEquals(1L, dm.requireCurrentUser().personId)
        val bob = dm.getFriendshipForPersonServerId(2)!!
        assertEquals("Bob Lee", bob.person.fullName)
        assertEquals(15.0, bob.getBalanceForCurrencyCode("USD")!!.amount, 0.0)
        val trip = dm.getGroupForLocalId(10)!!
        assertEquals("Trip", trip.name)
        assertEquals(listOf(1L, 2L), trip.members.map { it.person.personId }.sorted())
        assertEquals(-15.0, trip.getBalanceAmount(bob.person.id), 0.0)
        // Debts arrive with server person ids and are stored with local ones.
        assertEquals(listOf(bob.person.id to dm.requireCurrentUser().id), trip.repayments.map { it.fromPersonId to it.toPersonId })
        val dinner = dm.getExpenseForServerId(100)!!
        assertEquals("Dinner", dinner.description)
        assertEquals(mapOf(1L to 15.0, 2L to 15.0), shares(dinner))
        // Only Dinner belongs to group 10; Taxi has no group_id and is left out.
        assertEquals(listOf(100L), dm.getExpensesForGroup(10, null, false).map { it.expenseId })
        // The next sync asks for what changed after the newest expense, not the last one in the list.
        assertEquals("2024-03-09T10:00:00Z", dm.lastUpdatedAtDateAsString)
    }

    @Test
    fun laterSyncReplacesRowsAndDeletedExpenseIsGone() {
        sync()
        // The local id is kept so the test can show that a re-save with the same server id updates
        // the same row.
        val localId = dm.getExpenseForServerId(100)!!.id
        // This is the same expense 100, now costing 40.0 and split 10.0 to Ann and 30.0 to Cy.
        // Bob's old share must disappear rather than remain beside the new ones.
        dm.saveExpense(parse<ArrayList<Expense>>("[${expense("40.0", "2024-03-10T10:00:00Z", 1 to "10.0", 3 to "30.0")}]")[0])
        val dinner = dm.getExpenseForServerId(100)!!
        assertEquals(localId, dinner.id)
        assertEquals(40.0, dinner.cost, 0.0)
        assertEquals(mapOf(1L to 10.0, 3L to 30.0), shares(dinner))
        // A friend list without Cy drops Cy's friendship and keeps Bob's.
        dm.saveFriends(friends("{${person(2, "Bob")}}"))
        assertNull(dm.getFriendshipForPersonServerId(3))
        assertEquals("Bob", dm.getFriendshipForPersonServerId(2)!!.person.firstName)
        // Deleting removes the row under both its server id and its local id.
        dm.deleteExpense(dinner)
        assertNull(dm.getExpenseForServerId(100))
        assertNull(dm.getExpenseForLocalId(localId))
    }

    @Test
    fun aSetPinIsStoredWithTheCardAccount() {
        dm.saveWalletCardAccount(WalletCardAccount("account"))
        // The card is tied to the account through walletCardAccountId and carries a fixed creation
        // time.
        dm.saveWalletCard(WalletCard("card").apply { walletCardAccountId = "account"; createdAt = Date(1_700_000_000_000) })
        // The stored pin date is expected to equal this card's createdAt, as the final assertion
        // checks.
        dm.updateWalletCardAccountPinSetAtDate()
        dm.daoSession.clear() // read from the database, as after a restart, not the session's cached account
        assertEquals(Date(1_700_000_000_000), dm.walletCardAccount!!.pinSetAt)
    }

    @Test
    fun olderEntitiesHaveTablesOnNewAndUpgradedDatabases() {
        // Reading active cards on a fresh database returns an empty list.
        assertEquals(emptyList<Card>(), dm.activeCards)
        // A database left at the previous version gets them when it is opened.
        val context = RuntimeEnvironment.getApplication()
        // Setting version to 47 writes SQLite's user_version, so the helper treats the file as an
        // older database and upgrades it when it is opened.
        context.openOrCreateDatabase("previous-db", 0, null).apply { version = 47; close() }
        // count() queries the bank account table, and getting zero rows shows that the upgrade
        // created the table.
        assertEquals(0L, DaoMaster(UpgradeHelper(context, "previous-db", null).writableDatabase).newSession().bankAccountDao.count())
    }
}
