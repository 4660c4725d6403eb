/*
 * Runs Robolectric tests of the pin lock screen and the group totals chart through the app's own
 * classes. The two pin tests share lockScreen, which turns the app lock on and opens
 * PasscodeActivity in set mode. They then type into its pin field and read the outcome from both
 * the activity's result and the app lock that the Injector provides. The chart test builds chart
 * options from three months of data, draws the chart view into a 300 by 200 bitmap and checks
 * pixel colours at fixed points.
 */
package com.Zenrilor.ZenrilorMobile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.Zenrilor.ZenrilorMobile.databinding.FragmentZenrilorGroupTotalsLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupTotalsViewModel.ChartData
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupTotalsViewModel.ChartDataSelection
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupTotalsViewModel.SelectionMonth
import com.Zenrilor.ZenrilorMobile.utils.PasscodeUtils
import com.Zenrilor.ZenrilorMobile.views.PasscodeActivity
import com.github.omadahealth.lollipin.lib.managers.AppLock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Month

/** The app's jobs that run through the stand-ins of unserved libraries (pin lock, chart). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StandInsThroughAppTest {
    /**
     * This is a getter, so each use reads the application that Robolectric set up for the current
     * test rather than one captured when the instance was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The app lock is enabled with the two-minute timeout before the screen opens. The intent asks
     * for ENABLE_PINLOCK with the SET action, and setup() takes the activity through create, start
     * and resume, so its views exist for typing into.
     */
    private fun lockScreen(): PasscodeActivity {
        PasscodeUtils.enableAppLock(app, PasscodeUtils.TWO_MINUTES)
        val intent = Intent(app, PasscodeActivity::class.java).putExtra(AppLock.EXTRA_TYPE, AppLock.ENABLE_PINLOCK)
            .putExtra(PasscodeActivity.EXTRA_PASSCODE_ACTION, PasscodeActivity.PasscodeAction.SET.text)
        return Robolectric.buildActivity(PasscodeActivity::class.java, intent).setup().get()
    }

    /** A pin set on the old lock screen is the one the app's lock accepts until it migrates it. */
    @Test
    fun pinSetOnTheLockScreenUnlocksTheAppLock() {
        val screen = lockScreen()
        val pin = screen.findViewById<EditText>(R.id.pin_code_input_view)
        // The first four digits are taken as the new pin, and the screen waits for them to be
        // confirmed.
        pin.setText("1234")
        assertFalse(screen.isFinishing)
        // Repeating the same digits is the confirmation, which closes the screen with RESULT_OK
        // and the success string as its result text.
        pin.setText("1234")
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(app.getString(R.string.pin_code_set_successfully),
            shadowOf(screen).resultIntent.getStringExtra(PasscodeActivity.EXTRA_PASSCODE_ACTION_RESULT_TEXT))

        // The lock the app consults at run time now holds the pin: 1234 passes, and a different
        // pin such as 4321 fails.
        val appLock = Injector.get().appLockLifecycleListener().appLock
        assertTrue(appLock.isPasscodeSet())
        assertTrue(appLock.checkPasscode("1234"))
        assertFalse(appLock.checkPasscode("4321"))
    }

    /** A confirmation that differs sets no pin and leaves the screen open, answering cancelled. */
    @Test
    fun mismatchedConfirmationSetsNoPin() {
        val screen = lockScreen()
        val pin = screen.findViewById<EditText>(R.id.pin_code_input_view)
        pin.setText("1234")
        // The confirmation 9999 differs from the entry 1234.
        pin.setText("9999")
        assertFalse(screen.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        // This checks the app's lock itself, not just the screen's result: no pin reached it.
        assertFalse(Injector.get().appLockLifecycleListener().appLock.isPasscodeSet())
    }

    /** The group totals chart draws the selected month's total and the user's share as bars of their heights. */
    @Test
    fun groupTotalsChartDrawsTheMonthsTotalOverTheShare() {
        // The totals and shares per month are 100/50, 0/0 and 300/100. Every other ChartData
        // amount is zero, and all months share the same label.
        val months = listOf(100.0 to 50.0, 0.0 to 0.0, 300.0 to 100.0)
            .map { (total, share) -> ChartData("M", total, share, 0.0, 0.0, 0.0, 0.0) }
        // The selection is March 2024 in USD. The test expects getChartModel to return options for
        // this input, and the !! throws if it returns null.
        val options = ChartDataSelection(false, SelectionMonth(2024, Month.MARCH), "USD", false)
            .getChartModel(false, months)!!
        // The layout is inflated under the app theme so that theme attributes in it resolve as
        // they do in the app.
        val context = ContextThemeWrapper(app, R.style.Theme_Zenrilor)
        val chart = FragmentZenrilorGroupTotalsLayoutBinding.inflate(LayoutInflater.from(context)).chartView
        chart.aa_drawChartWithChartOptions(options)
        // The view is measured at exactly 300 by 200 and laid out at the origin, so the bitmap's
        // pixels map one-to-one to view coordinates.
        chart.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        chart.layout(0, 0, 300, 200)
        // ARGB_8888 keeps full colour, so getPixel returns exact values to compare against the
        // parsed colours.
        val bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)
        chart.draw(Canvas(bitmap))

        // Three month slots; the selected month is the last. Its total fills the plot's height, its share a third.
        val x = 8 + (284 * 5 / 6)
        // At y=40 the point lies inside the total's bar but above the share's bar, so only the
        // total's colour shows.
        assertEquals(Color.parseColor("#45A0CE"), bitmap.getPixel(x, 40))
        // At y=150 the point is in the lower third, where the share's bar covers the total's.
        assertEquals(Color.parseColor("#025B88"), bitmap.getPixel(x, 150))
        // At y=4 the point is above the tallest bar, so only the white background shows.
        assertEquals(Color.WHITE, bitmap.getPixel(x, 4))
    }
}
