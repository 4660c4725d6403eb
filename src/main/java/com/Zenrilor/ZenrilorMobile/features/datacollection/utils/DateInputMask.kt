package com.Zenrilor.ZenrilorMobile.features.datacollection.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.util.Calendar

private const val MONTH_LIMIT = 12
private const val DAY_LIMIT = 31

private const val PLACE_HOLDER_VALUE = "%s"
private const val ONE_DIGIT_PLACE_HOLDER = "%02d"

/**
 * Formats one date part (month, day or year) in the given EditText as the user types, and reports
 * each result to inputListener. It registers itself as a text watcher when constructed.
 */
class DateInputMask(
    private val input: EditText,
    private val inputMode: Mode,
    private val inputListener: DateInputListener
) :
    TextWatcher {

    interface DateInputListener {
        fun onDateInputProcessed(mode: Mode, shouldProceedToNextField: Boolean)
        fun onDateInputCleared(mode: Mode)
    }

    enum class Mode(val format: String) { MONTH("MM"), DAY("DD"), YEAR("YYYY") }

    /**
     * Set while this watcher rewrites the text. setText calls back into onTextChanged at once, and
     * this flag turns that nested call into a no-op.
     */
    private var isProcessingInput = false

    private var currentDate = String()
    private val dateFormat = inputMode.format
    private val calendar: Calendar = Calendar.getInstance()

    private val monthLimit: Int = MONTH_LIMIT
    private val dayLimit: Int = DAY_LIMIT

    // we don't want to allow current year or future year
    private val yearLimit: Int = Calendar.getInstance().get(Calendar.YEAR) - 1

    init {
        input.addTextChangedListener(this)
    }

    /**
     * Two-character entries are clamped and zero-padded, e.g. day "45" -> "31" and month "00" ->
     * "01". A single digit that can't start a two-digit value is padded at once (month "5" ->
     * "05", day "4" -> "04"). Otherwise it is kept as typed so a second digit can follow.
     */
    private fun formatDayMonthEntries(input: String, limit: Int) {
        val formatString: String

        val value = input.toInt().coerceIn(1, limit)
        if (input.length > 1) {
            formatString = ONE_DIGIT_PLACE_HOLDER
        } else {
            if (inputMode == Mode.MONTH) {
                // if the first digit is > 1 for month or > 3 for day, we want to add a 0 padding
                formatString = if (value > 1) ONE_DIGIT_PLACE_HOLDER else
                    PLACE_HOLDER_VALUE
            } else {
                formatString = if (value > 3) ONE_DIGIT_PLACE_HOLDER else
                    PLACE_HOLDER_VALUE
            }
        }

        // unpadded entries keep the text as typed
        currentDate = if (formatString == PLACE_HOLDER_VALUE) String.format(formatString, input)
        else String.format(formatString, value)
    }

    /**
     * True once no further digit could give a valid value. That means two numeric characters, or a
     * first digit above 1 for month or above 3 for day. YEAR never returns true. This checks the
     * whole text, not just the last two characters.
     */
    private fun getShouldProceedToNextField(enteredValue: String): Boolean {
        val firstDigit = Character.getNumericValue(enteredValue.first())
        // default is -1 if second digit is null
        val secondDigit =
            if (enteredValue.length > 1) (Character.getNumericValue(enteredValue.last())) else -1

        if (inputMode == Mode.MONTH) {
            // any two digit input should move to next field, allow valid input including "0"
            if (firstDigit > 1 || (secondDigit in 0..9)) return true
        } else if (inputMode == Mode.DAY) {
            // any two digit input should move to next field, allow valid input including "0"
            if (firstDigit > 3 || (secondDigit in 0..9)) return true
        }

        // any one digit input or single "0" is valid for the following cases:
        // 1. month with underlying value of 10, 11, 12
        // 2. day with underlying value of 10, 11, 12, 13, 14, 15 ... 30, 31 (31 has a second digit)
        return false
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (!isProcessingInput) {

            isProcessingInput = true

            if (s.isEmpty()) {
                inputListener.onDateInputCleared(inputMode)
                isProcessingInput = false
                return
            }

            // A lone "0" can start a value like "05", so it is reported as is. Clamping it would
            // turn it into "1".
            if (s.toString() == "0") {
                inputListener.onDateInputProcessed(inputMode, false)
                isProcessingInput = false
                return
            }

            // Text that equals the last formatted value needs no rewrite.
            if (s.toString() == currentDate) {
                val shouldProceedToNextField = getShouldProceedToNextField(s.toString())

                // Nothing changed, no reformatting needed
                inputListener.onDateInputProcessed(inputMode, shouldProceedToNextField)
                isProcessingInput = false
                return
            }

            val shouldProceedToNextField = getShouldProceedToNextField(s.toString())

            when (inputMode) {
                Mode.MONTH -> {
                    // Only 1-2 digit input is supported
                    val enteredValue = s.takeLast(2).toString()

                    // Make sure the entered month is between 1 and 12; just to be safe
                    val monthToUse = enteredValue.toInt().coerceIn(1, monthLimit)
                    // Calendar.MONTH is zero-based.
                    calendar.set(Calendar.MONTH, monthToUse - 1)

                    formatDayMonthEntries(enteredValue, monthLimit)
                }
                Mode.DAY -> {
                    // Only 1-2 digit input is supported
                    val enteredValue = s.takeLast(2).toString()
                    calendar.set(
                        Calendar.DAY_OF_MONTH,
                        enteredValue.toInt().coerceIn(1, dayLimit)
                    )

                    formatDayMonthEntries(enteredValue, dayLimit)
                }
                Mode.YEAR -> {
                    currentDate = s.toString()
                    // Only a full four-digit year is clamped to 1900..yearLimit, e.g. "2099"
                    // becomes the year before the current one. Shorter text is kept so typing can
                    // go on.
                    if (currentDate.length == 4) {
                        // Year
                        val year = currentDate.toInt()
                        currentDate = String.format(PLACE_HOLDER_VALUE, year.coerceIn(1900, yearLimit))
                    }
                }
            }

            // This runs while the flag is still set, so the change event it raises is ignored.
            input.setText(currentDate)
            input.setSelection(currentDate.length)

            inputListener.onDateInputProcessed(
                inputMode,
                // only need to advance to next field
                // if it's month, 2-9 will all be string size 1 here
                // or day, 4-9 will all be string size 1 here
                shouldProceedToNextField
            )

            isProcessingInput = false
        }
    }

    override fun afterTextChanged(s: Editable) {

    }
}
