/*
 * Drives the receipt-scanning flow against a stub server running in this JVM. A PNG drawn by
 * receiptPhoto is handed back as the photo picker's result, uploaded and assigned to the Trip
 * group, and the server's scan fills the add-expense screen. Every test first calls
 * itemizeTheScannedReceipt, which leaves the itemize step open, and then either assigns the items
 * and saves, deletes an item, or edits a price. The server and its seeded data are set up once per
 * class and shared by all three tests, so the tests depend on the same starting state.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import start.AppStart
import start.Device
import start.HostApplication

/**
 * The dashboard's scan button: the options sheet's "Upload photo", a receipt photo picked, uploaded, the group picker,
 * the add-expense screen filled from the server's scan, itemized, saved in the group.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class ScanReceiptFromGalleryTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Each test class serves from its own directory under target.
            server = AppStart.serve("target/scan-receipt-test")
            AppStart.dinnerInTrip(server)
            // Ann is the account every test logs in as, so both feature flags are set on her
            // account alone.
            server.setFeature("ann@x.test", "receipt_scanning", true, mapOf("scan_fab_visible" to true, "theme" to "pro"))
            server.setFeature("ann@x.test", "itemization", true)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Collects fragments depth-first, each parent before its children, so a picker nested in a
     * child fragment manager is also found.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    /** Logged in as Ann, the receipt photo picked and scanned into "Trip", its itemize step open. */
    private fun itemizeTheScannedReceipt(device: Device) {
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))
        device.click(device.view("scanFab")!!)
        // getLatestDialog is null until a dialog has been shown, so the safe call lets the wait
        // keep polling rather than throw.
        assertTrue(device.settle(10_000) { ShadowDialog.getLatestDialog()?.isShowing == true })
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        device.click(device.view("uploadPhoto", sheet)!!)
        // Gives the sheet's upload action time to launch the picker before a result is handed back
        // to the top activity.
        device.settle(3_000)

        // The photo picker answers with a photo of a receipt.
        val lines = listOf("CORNER CAFE", "2025-03-14", "Pasta 18.50", "Salad 11.50", "Subtotal 30.00", "Tax 2.40", "TOTAL $32.40")
        val photo = receiptPhoto(lines)
        // receiveResult pairs the result with the request whose intent matches this one, so the
        // action, category and type must equal the ones the app launched.
        val pick = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*")
        // The picked photo comes back as a file URI to the temporary PNG.
        shadowOf(device.top).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        // Uploaded: with no group or friend open, the group picker comes next; the group picked, the server's scan
        // fills the add-expense screen.
        assertTrue(device.texts().toString(), device.settle(30_000) {
            (it as FragmentActivity).supportFragmentManager.all().any { f -> f is AddDetailGroupPickerFragment && f.isResumed }
        })
        assertTrue(device.texts().toString(), device.clickText("Trip"))
        // Waits for the screen and also for the receipt's first line, which shows that the scan
        // result has arrived and not just the empty screen.
        assertTrue(device.texts().toString(), device.settle(30_000) { it is AddExpenseScreen && "CORNER CAFE" in device.texts() })
        assertTrue(device.texts().toString(), device.texts().containsAll(listOf("Trip", "32.40", "$")))

        // Itemized: the receipt's items, one for each.
        assertTrue(device.clickText("Itemize bill button"))
        assertTrue(device.texts().toString(), device.settle(20_000) { device.texts().containsAll(listOf("Pasta", "$18.50", "Salad", "$11.50")) })
    }

    @Test
    fun aReceiptPhotoPickedFromTheOptionsSheetFillsAnItemizedExpense() {
        val device = Device()
        itemizeTheScannedReceipt(device)
        // Ann taps Salad first, then takes it back.
        assertTrue(device.clickText("Next"))
        // First pass: Salad is tapped twice, which toggles it back to zero selected, then Pasta is
        // assigned. Second pass has no mistake and assigns Salad. Each assignment is made with
        // exactly one item selected.
        for ((mistake, item) in listOf("Salad" to "Pasta", null to "Salad")) {
            mistake?.let { assertTrue(device.clickText(it)); assertTrue(device.clickText(it)); assertTrue(device.texts().toString(), "Items selected 0" in device.texts()) }
            assertTrue(device.texts().toString(), device.clickText(item))
            assertTrue(device.texts().toString(), device.clickText("Assign items count 1"))
            device.settle(2_000)
        }
        assertTrue(device.texts().toString(), device.settle(10_000) { "Continue to review" in device.texts() })
        assertTrue(device.clickText("Continue to review"))
        assertTrue(device.texts().toString(), device.settle(10_000) { "Submit expense" in device.texts() })
        // The two people's parts add up to the receipt total: 19.99 + 12.41 = 32.40.
        assertTrue(device.texts().toString(), device.texts().containsAll(listOf("Ann Lee", "$19.99", "Bob Stone", "$12.41")))
        assertTrue(device.clickText("Submit expense"))
        assertTrue(device.texts().toString(), device.settle(10_000) { it is AddExpenseScreen && "unequally" in device.texts() })
        assertTrue(device.clickText("Done action"))

        // Saved, it lists in the group.
        assertTrue(device.texts().toString(), device.settle(30_000) { it.javaClass.simpleName == "DashboardActivity" })
        assertTrue(device.clickText("Groups"))
        assertTrue(device.clickText("Trip"))
        assertTrue(device.texts().toString(), device.settle(20_000) { "CORNER CAFE" in device.texts() })
        // Bob's balance adds his new part to the seeded Dinner's $30.00: 30.00 + 12.41 = 42.41.
        assertTrue(device.texts().toString(), device.texts().containsAll(listOf("You paid $32.40", "$12.41", "Bob S. owes you $42.41")))
    }

    @Test
    fun anItemDeletedWhileEditedLeavesTheBill() {
        val device = Device()
        itemizeTheScannedReceipt(device)
        assertTrue(device.clickText("Salad"))
        assertTrue(device.texts().toString(), device.clickText("Remove"))
        assertTrue(device.texts().toString(), device.clickText("Delete"))
        // Both conditions are required, so a bill emptied entirely would not pass.
        assertTrue(device.texts().toString(), device.settle(10_000) { "Salad" !in device.texts() && "Pasta" in device.texts() })
    }

    /** Puts [to] in place of [text] in the shown Compose text field holding it, then presses its keyboard's action key. */
    private fun retype(device: Device, text: String, to: String) {
        // Every view in the window that is a Compose root, found depth-first, because semantics
        // nodes can be read only through their owners.
        fun owners(v: View): List<ViewRootForTest> = listOfNotNull(v as? ViewRootForTest) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { owners(g.getChildAt(it)) } } ?: emptyList())
        // Matches on the field's exact editable text across the merged semantics of all roots;
        // when no field matches, it fails and lists the screen's texts.
        fun field(t: String) = owners(device.top!!.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
            .firstOrNull { it.config.getOrNull(SemanticsProperties.EditableText)?.text == t } ?: error("no field holds $t: ${device.texts()}")
        // SetText replaces the whole content. The step lets recomposition show the new text,
        // because the next lookup finds the field by that text.
        field(text).config[SemanticsActions.SetText].action!!(AnnotatedString(to))
        device.step()
        field(to).config[SemanticsActions.OnImeAction].action!!()
        device.step()
    }

    @Test
    fun anItemsNewPriceIsKept() {
        val device = Device()
        itemizeTheScannedReceipt(device)
        assertTrue(device.clickText("Pasta"))
        // The field holds the price as "18.5", not the "$18.50" that the item list shows.
        retype(device, "18.5", "20.00")
        assertTrue(device.texts().toString(), device.settle(10_000) { "$20.00" in device.texts() && "$18.50" !in device.texts() })
    }
}
