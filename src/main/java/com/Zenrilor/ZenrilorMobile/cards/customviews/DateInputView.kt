/*
 * Builds a month/day/year date entry from three masked text fields inflated from a layout, and
 * unlocks each field only after the one before it is filled. Each field gets a DateInputMask that
 * calls back onDateInputProcessed or onDateInputCleared with its mode. Each field also gets a
 * backspace hook that calls onBackSpaceDetected. These callbacks enable, dim or focus the
 * neighbouring fields, then notify the DateInputViewListener. checkDateInput and didEditDOB parse
 * all three fields as integers, so each field must hold digits; isReady checks only that the
 * fields are non-empty and the year has four characters.
 */
package com.Zenrilor.ZenrilorMobile.cards.customviews

import com.Zenrilor.ZenrilorMobile.features.datacollection.customviews.DateInputViewEditText
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.datacollection.utils.DateInputMask
import com.Zenrilor.ZenrilorMobile.views.UIUtils

import java.util.Calendar
import java.util.Date

class DateInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : LinearLayout(
    context, attrs, defStyleAttr, defStyleRes
),
    DateInputMask.DateInputListener,
    DateInputViewEditText.BackSpaceListener {

    /**
     * Set only through setDateInputViewListener. The mask callbacks and backspace-on-empty path
     * call it unconditionally, so an edit before that setter runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dateInputViewListener: DateInputViewListener

    // Blocks "next" while the following field is still disabled
    private val inputNextListener = TextView.OnEditorActionListener { textView, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            // Returning true consumes the action, so focus cannot jump into a disabled field. The
            // final false lets the default "next" handling run.
            if (textView.id == R.id.monthInput && !findViewById<DateInputViewEditText>(R.id.dayInput).isEnabled) {
                return@OnEditorActionListener true
            }
            if (textView.id == R.id.dayInput && !findViewById<DateInputViewEditText>(R.id.yearInput).isEnabled) {
                return@OnEditorActionListener true
            }
        }
        false
    }

    /**
     * The 40% opacity is the only visual cue that an earlier field is still incomplete.
     */
    private fun disableInputField(inputField: EditText) {
        inputField.apply {
            isEnabled = false
            alpha = 0.4f
        }
    }

    /**
     * With move = false the field is unlocked without taking focus, so the user stays in the field
     * that just became complete.
     */
    private fun enableInputField(
        inputField: EditText, move: Boolean = true
    ) {
        inputField.apply {
            isEnabled = true
            alpha = 1f
            if (move) {
                requestFocusFromTouch()
            }
        }
    }

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.date_input_layout_mmddyyyy, this, true)

        // The masks are not kept in fields here; each receives this view as its DateInputListener,
        // so its events come back to onDateInputProcessed and onDateInputCleared with the matching
        // mode.
        DateInputMask(findViewById(R.id.monthInput), DateInputMask.Mode.MONTH, this)
        DateInputMask(findViewById(R.id.dayInput), DateInputMask.Mode.DAY, this)
        DateInputMask(findViewById(R.id.yearInput), DateInputMask.Mode.YEAR, this)

        // Year is left out because setDoneListener puts the caller's own action listener on it.
        findViewById<DateInputViewEditText>(R.id.dayInput).setOnEditorActionListener(
            inputNextListener
        )
        findViewById<DateInputViewEditText>(R.id.monthInput).setOnEditorActionListener(
            inputNextListener
        )

        findViewById<DateInputViewEditText>(R.id.monthInput).backSpaceListener = this
        findViewById<DateInputViewEditText>(R.id.dayInput).backSpaceListener = this
        findViewById<DateInputViewEditText>(R.id.yearInput).backSpaceListener = this

        // Starting state: focus is on month, and day and year are locked and dimmed until month is
        // complete.
        findViewById<DateInputViewEditText>(R.id.monthInput).requestFocusFromTouch()
        findViewById<DateInputViewEditText>(R.id.dayInput).apply {
            disableInputField(this)
        }
        findViewById<DateInputViewEditText>(R.id.yearInput).apply {
            disableInputField(this)
        }
    }

    interface DateInputViewListener {
        fun onDateInputErased()
        fun onDateInputUpdated()
    }

    /**
     * Starts at 1 January 2020, so day-of-month is 1 while month and year change and cannot
     * overflow into another month. Hour, minute and second stay at the current time, so the
     * returned Date carries today's time of day. Example: 02/30/2019 gives an actual maximum of
     * 28, the day field is rewritten to "28", and the result is 28 Feb 2019.
     */
    fun checkDateInput(): Date {
        val calendar = Calendar.getInstance()
        calendar.set(2020, Calendar.JANUARY, 1)

        // toInt throws NumberFormatException when a field is empty or holds non-digits.
        val month = findViewById<DateInputViewEditText>(R.id.monthInput).text.toString().toInt()
        val day = findViewById<DateInputViewEditText>(R.id.dayInput).text.toString().toInt()
        val year = findViewById<DateInputViewEditText>(R.id.yearInput).text.toString().toInt()

        // Typed months are 1-based and Calendar.MONTH is 0-based, so "03" becomes 2 (March). Month
        // and year are both set before the maximum is read, because February's length depends on
        // the year.
        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.YEAR, year)


        // Only correct days that are too large (Feb 29, 2019)
        val correctedDay = if (day > calendar.getActualMaximum(Calendar.DATE)) {
            calendar.getActualMaximum(Calendar.DATE)
        } else {
            day
        }
        // The field is rewritten with the clamped value, zero-padded to two digits, so the screen
        // shows the date that is returned.
        if (correctedDay != day) {
            findViewById<DateInputViewEditText>(R.id.dayInput).setText(
                String.format("%02d", correctedDay)
            )
        }
        calendar.set(Calendar.DATE, correctedDay)
        return calendar.time
    }

    /**
     * Returns true only when the typed month, day and year all equal those of initialDOB. Any
     * difference, or a null initialDOB, gives false.
     */
    fun didEditDOB(initialDOB: Date?): Boolean {
        if (initialDOB == null) {
            return false
        }
        val initialCalendar = Calendar.getInstance().apply {
            time = initialDOB
        }
        val initialDay = initialCalendar.get(Calendar.DATE)
        // Calendar months are 0-based, so 1 is added to compare with the typed month.
        val initialMonth = initialCalendar.get(Calendar.MONTH) + 1
        val initialYear = initialCalendar.get(Calendar.YEAR)

        val month = findViewById<DateInputViewEditText>(R.id.monthInput).text.toString().toInt()
        val day = findViewById<DateInputViewEditText>(R.id.dayInput).text.toString().toInt()
        val year = findViewById<DateInputViewEditText>(R.id.yearInput).text.toString().toInt()

        return initialDay == day && initialMonth == month && initialYear == year
    }

    /**
     * DateInputViewEditText calls this on backspace key-down before the deletion is applied, so
     * the text still includes the character about to be removed. It relocks the following field
     * when what will remain is incomplete or out of range.
     */
    override fun onBackSpaceDetected(viewId: Int) {
        // Unknown view ids leave view null, so nothing happens; the default mode is then never
        // used.
        var mode: DateInputMask.Mode = DateInputMask.Mode.MONTH
        val view: DateInputViewEditText? = when (viewId) {
            R.id.monthInput -> {
                mode = DateInputMask.Mode.MONTH
                findViewById<DateInputViewEditText>(R.id.monthInput)
            }
            R.id.dayInput -> {
                mode = DateInputMask.Mode.DAY
                findViewById<DateInputViewEditText>(R.id.dayInput)
            }
            R.id.yearInput -> {
                mode = DateInputMask.Mode.YEAR
                findViewById<DateInputViewEditText>(R.id.yearInput)
            }
            else -> null
        }
        view?.let { inputView ->
            if (inputView.text.toString().isEmpty()) {
                onDateInputCleared(mode)
            } else {
                // The length left after the pending deletion. For example, "12" leaves 1.
                val numberOfCharacters = inputView.text.toString().length.minus(1)
                when (mode) {
                    DateInputMask.Mode.MONTH -> {
                        val currentMonthNumber: Int = if (numberOfCharacters > 0) {
                            inputView.text.toString().dropLast(1).toInt()
                        } else {
                            0
                        }
                        // Day stays enabled only if two digits will remain and they form 1 to 12.
                        // Deleting from "12" leaves one character, so day locks.
                        if (!(numberOfCharacters == 2 && (1 <= currentMonthNumber && 12 >= currentMonthNumber))) {
                            disableInputField(findViewById<DateInputViewEditText>(R.id.dayInput))
                        }
                    }
                    DateInputMask.Mode.DAY -> {
                        val currentDayNumber: Int = if (numberOfCharacters > 0) {
                            inputView.text.toString().dropLast(1).toInt()
                        } else {
                            0
                        }
                        // Same rule for day with range 1 to 31. For example, "05" becomes "0", one
                        // character, so year locks.
                        if (!(numberOfCharacters == 2 && (1 <= currentDayNumber && 31 >= currentDayNumber))) {
                            disableInputField(findViewById<DateInputViewEditText>(R.id.yearInput))
                        }
                    }
                    // Year has no following field to lock.
                    DateInputMask.Mode.YEAR -> {}
                }
            }
        }
    }

    /**
     * Clearing a field locks the field after it and focuses the one before; month has no field
     * before it, and clearing year only moves focus to day. The listener is then told the date is
     * no longer complete.
     */
    override fun onDateInputCleared(mode: DateInputMask.Mode) {
        when (mode) {
            DateInputMask.Mode.MONTH -> {
                disableInputField(findViewById<DateInputViewEditText>(R.id.dayInput))
            }
            DateInputMask.Mode.DAY -> {
                findViewById<DateInputViewEditText>(R.id.monthInput).requestFocusFromTouch()
                disableInputField(findViewById<DateInputViewEditText>(R.id.yearInput))
            }
            DateInputMask.Mode.YEAR -> {
                findViewById<DateInputViewEditText>(R.id.dayInput).requestFocusFromTouch()
            }
        }
        dateInputViewListener.onDateInputErased()
    }

    /**
     * The next field is first locked, then reopened: with focus when the mask says to proceed, or
     * without focus when the current field already holds two characters. So any edit that leaves a
     * field short relocks what follows. Year edits only notify the listener.
     */
    override fun onDateInputProcessed(mode: DateInputMask.Mode, shouldProceedToNextField: Boolean) {
        when (mode) {
            DateInputMask.Mode.MONTH -> {
                disableInputField(findViewById<DateInputViewEditText>(R.id.dayInput))
                if (shouldProceedToNextField) {
                    enableInputField(findViewById<DateInputViewEditText>(R.id.dayInput))

                } else {
                    findViewById<DateInputViewEditText>(R.id.monthInput)
                        .apply {
                            if (this.text.toString().length == 2) {
                                enableInputField(this@DateInputView.findViewById<DateInputViewEditText>(R.id.dayInput), false)
                            }
                        }
                }
            }
            DateInputMask.Mode.DAY -> {
                disableInputField(findViewById<DateInputViewEditText>(R.id.yearInput))
                if (shouldProceedToNextField) {
                    enableInputField(findViewById<DateInputViewEditText>(R.id.yearInput))
                } else {
                    findViewById<DateInputViewEditText>(R.id.dayInput)
                        .apply {
                            // Ensure its complete before moving on
                            if (this.text.toString().length == 2) {
                                enableInputField(this@DateInputView.findViewById<DateInputViewEditText>(R.id.yearInput), false)
                            }
                        }
                }
            }
            DateInputMask.Mode.YEAR -> {}
        }
        dateInputViewListener.onDateInputUpdated()
    }

    /**
     * Fills all three fields zero-padded, for example month 3 becomes "03" and year 987 becomes
     * "0987". It then focuses year and shows the keyboard. A null date only focuses month and
     * shows the keyboard there.
     */
    fun setDate(date: Date?) {
        date?.let {
            val calendar = Calendar.getInstance().apply {
                time = it
            }
            val day = calendar.get(Calendar.DATE)
            val month = calendar.get(Calendar.MONTH) + 1
            val year = calendar.get(Calendar.YEAR)

            findViewById<DateInputViewEditText>(R.id.dayInput).setText(
                String.format("%02d", day)
            )
            findViewById<DateInputViewEditText>(R.id.monthInput).setText(
                String.format("%02d", month)
            )
            findViewById<DateInputViewEditText>(R.id.yearInput).setText(
                String.format("%04d", year)
            )
            findViewById<DateInputViewEditText>(R.id.yearInput).requestFocusFromTouch()
            UIUtils.showSoftKeyboardForEditText(findViewById<DateInputViewEditText>(R.id.yearInput))
        } ?: run {
            findViewById<DateInputViewEditText>(R.id.monthInput).requestFocusFromTouch()
            UIUtils.showSoftKeyboardForEditText(findViewById<DateInputViewEditText>(R.id.monthInput))
        }
    }

    fun setDateInputViewListener(dateInputViewListener: DateInputViewListener) {
        this.dateInputViewListener = dateInputViewListener
    }

    /**
     * Checks presence and year length only. Month and day ranges are not checked, and
     * checkDateInput clamps only a day that is too large.
     */
    fun isReady(): Boolean {
        return findViewById<DateInputViewEditText>(R.id.monthInput).text.toString().isNotEmpty()
                && findViewById<DateInputViewEditText>(R.id.dayInput).text.toString().isNotEmpty()
                && findViewById<DateInputViewEditText>(R.id.yearInput).text.toString().isNotEmpty()
                && findViewById<DateInputViewEditText>(R.id.yearInput).text.toString().length == 4
    }

    /**
     * Replaces any editor-action listener on the year field; year gets no inputNextListener, so
     * this is its only one.
     */
    fun setDoneListener(listener: TextView.OnEditorActionListener) {
        findViewById<DateInputViewEditText>(R.id.yearInput).setOnEditorActionListener(
            listener
        )
    }
}
