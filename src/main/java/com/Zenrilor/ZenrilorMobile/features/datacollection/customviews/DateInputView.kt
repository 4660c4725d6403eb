/*
 * Collects a date as three text fields, month, day and year, unlocked in that order. Each field
 * gets a DateInputMask that reports back through onDateInputProcessed and onDateInputCleared, and
 * each field's DateInputViewEditText reports delete keys to onBackSpaceDetected. Those callbacks
 * turn the next field on or off and move focus. Once the year is complete, the fields are turned
 * into currentDate and dateInputViewListener is told. That listener is lateinit, so
 * setDateInputViewListener must be called before the user can type or delete, or the first
 * callback throws.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.DateInputLayoutMmddyyyyBinding
import com.Zenrilor.ZenrilorMobile.features.datacollection.utils.DateInputMask
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import java.util.Calendar
import java.util.Date

class DateInputView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0,
  defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyle, defStyleRes), DateInputViewEditText.BackSpaceListener,
  DateInputMask.DateInputListener {

  interface DateInputViewListener {

    fun onDateInputErased()
    fun onDateInputUpdated()
  }

  private val binding: DateInputLayoutMmddyyyyBinding
  val dayInput: DateInputViewEditText
  val monthInput: DateInputViewEditText
  val yearInput: DateInputViewEditText

  /**
   * Set only by setDate and by a completed year entry, and stays null until then;
   * focusAndShowKeyboard uses it to pick a field.
   */
  var currentDate: Date? = null

  internal lateinit var dateInputViewListener: DateInputViewListener

  /**
   * Handles the keyboard's Next action. Returning true consumes Next on month while day is still
   * disabled, and on day while year is disabled, so focus cannot jump to a locked field. Returning
   * false keeps the default move.
   */
  private var inputNextListener = TextView.OnEditorActionListener { v, actionId, _ ->
    if (actionId == EditorInfo.IME_ACTION_NEXT) {
      if (v.id == R.id.monthInput && !this.dayInput.isEnabled) {
        return@OnEditorActionListener true
      } else if (v.id == R.id.dayInput && !this.yearInput.isEnabled) {
        return@OnEditorActionListener true
      }
    }
    false
  }

  init {
    // Passing this as the parent attaches the inflated fields directly under this LinearLayout.
    binding = DateInputLayoutMmddyyyyBinding.inflate(LayoutInflater.from(context), this)
    monthInput = binding.monthInput
    dayInput = binding.dayInput
    yearInput = binding.yearInput

    DateInputMask(monthInput, DateInputMask.Mode.MONTH, this)
    DateInputMask(dayInput, DateInputMask.Mode.DAY, this)
    DateInputMask(yearInput, DateInputMask.Mode.YEAR, this)

    // Year gets no Next handler here; its editor action comes only from setDoneListener.
    this.dayInput.setOnEditorActionListener(inputNextListener)
    this.monthInput.setOnEditorActionListener(inputNextListener)
    this.monthInput.backSpaceListener = this
    this.dayInput.backSpaceListener = this
    this.yearInput.backSpaceListener = this

    monthInput.requestFocusFromTouch()

    // At the start only month can be edited; day and year unlock through onDateInputProcessed.
    disableInputField(dayInput)
    disableInputField(yearInput)
  }

  /**
   * Starts from 1 January 2020, so fields that do not parse leave that date. Setting day 1 before
   * month and year stops a current day such as 31 from rolling into the next month. Month and year
   * are set before the day, so getActualMaximum measures the entered month. For example,
   * 02/30/2023 gets a maximum of 28, so the day becomes 28 and dayInput is rewritten as "28". The
   * time of day is kept from Calendar.getInstance().
   */
  private fun checkDateInput(): Date {
    val birthdayCalendar = Calendar.getInstance()
    birthdayCalendar.set(Calendar.YEAR, 2020)
    birthdayCalendar.set(Calendar.MONTH, 0)
    birthdayCalendar.set(Calendar.DAY_OF_MONTH, 1)

    val providedMonth = monthInput.text.toString().toIntOrNull()
    val providedDay = dayInput.text.toString().toIntOrNull()
    val providedYear = yearInput.text.toString().toIntOrNull()

    if (providedMonth != null && providedDay != null && providedYear != null) {
      birthdayCalendar.set(Calendar.MONTH, providedMonth - 1)
      birthdayCalendar.set(Calendar.YEAR, providedYear)

      // handle leap year when setting day
      var actualDay = providedDay.let {
        if (it > birthdayCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
          birthdayCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        } else {
          it
        }
      }
      if (actualDay != providedDay) {
        this.dayInput.setText(String.format("%02d", actualDay))
      }

      birthdayCalendar.set(Calendar.DAY_OF_MONTH, actualDay)
    }

    return birthdayCalendar.time
  }

  private fun disableInputField(inputField: EditText) {
    inputField.isEnabled = false
    inputField.alpha = 0.4f
  }

  private fun enableInputField(
    inputField: EditText,
    withFocus: Boolean = true
  ) {
    inputField.isEnabled = true
    inputField.alpha = 1f

    if (withFocus) {
      inputField.requestFocusFromTouch()
    }
  }

  /**
   * Returns true only when all three fields parse and equal the day, month and year of
   * initialDate. It returns false for a null initialDate or any empty or non-numeric field.
   */
  fun didEditDOB(initialDate: Date?): Boolean {
    if (initialDate == null) return false

    val birthdayCalendar = Calendar.getInstance()
    birthdayCalendar.time = initialDate
    val day = birthdayCalendar.get(Calendar.DAY_OF_MONTH)
    val month = birthdayCalendar.get(Calendar.MONTH) + 1
    val year = birthdayCalendar.get(Calendar.YEAR)

    val providedMonth = monthInput.text.toString().toIntOrNull()
    val providedDay = dayInput.text.toString().toIntOrNull()
    val providedYear = yearInput.text.toString().toIntOrNull()

    // Elvis binds tighter than &&, so each field is read as (parsed and equal) ?: false before the
    // results are joined.
    return providedDay?.let { day == providedDay } ?: false && providedMonth?.let {
      month == providedMonth
    } ?: false && providedYear?.let { year == providedYear } ?: false
  }

  fun focusAndShowKeyboard() {
    val inputView = if (currentDate == null) monthInput else yearInput
    inputView.requestFocusFromTouch()
    UIUtilities.showSoftKeyboardForEditText(inputView)
  }

  /**
   * Year must be exactly four characters, so "202" is not ready even though every field has text.
   */
  fun isReady(): Boolean {
    return monthInput.text.toString().isNotEmpty() &&
        dayInput.text.toString().isNotEmpty() &&
        yearInput.text.toString().isNotEmpty() && yearInput.text.toString().length == 4
  }

  /**
   * Runs before the key is applied, so the field still holds its old text; subCount is the length
   * left after the deletion. An unknown view id does nothing. Mode stays MONTH for monthInput.
   */
  override fun onBackSpaceDetected(viewId: Int) {
    var mode = DateInputMask.Mode.MONTH
    val editText = when (viewId) {
      R.id.dayInput -> {
        mode = DateInputMask.Mode.DAY
        dayInput
      }
      R.id.monthInput -> {
        monthInput
      }
      R.id.yearInput -> {
        mode = DateInputMask.Mode.YEAR
        yearInput
      } else -> null
    }
    editText?.let { editTextVal ->
      if (editTextVal.text.toString().isEmpty()) {
        onDateInputCleared(mode)
      } else {
        // Example: month "12" plus a delete gives subCount 1, which is not 2, so the day field is
        // locked again.
        val subCount = editTextVal.text.toString().length - 1
        when (mode) {
          DateInputMask.Mode.DAY -> {
            val intVal = if (subCount > 0) editTextVal.text.toString().dropLast(1).toInt() else 0
            if (!(subCount == 2 && intVal in 1..31)) {
              disableInputField(yearInput)
            }
          }
          DateInputMask.Mode.MONTH -> {
            val intVal = if (subCount > 0) editTextVal.text.toString().dropLast(1).toInt() else 0
            if (!(subCount == 2 && intVal in 1..12)) {
              disableInputField(dayInput)
            }
          }
          DateInputMask.Mode.YEAR -> {
          }
        }
      }
    }
  }

  /**
   * Clearing a field locks the fields after it and, for day and year, sends focus back one field.
   * The listener is then told the date was erased.
   */
  override fun onDateInputCleared(mode: DateInputMask.Mode) {
    when (mode) {
      DateInputMask.Mode.DAY -> {
        monthInput.requestFocusFromTouch()
        disableInputField(yearInput)
      }
      DateInputMask.Mode.MONTH -> {
        disableInputField(dayInput)
      }
      DateInputMask.Mode.YEAR -> {
        dayInput.requestFocusFromTouch()
      }
    }
    dateInputViewListener.onDateInputErased()
  }

  /**
   * Month and day first lock their next field, then unlock it: with focus when the mask asks to
   * move on, or without focus if the field already holds two characters. Year updates currentDate
   * only when isReady passes. The listener hears about every call.
   */
  override fun onDateInputProcessed(
    mode: DateInputMask.Mode,
    shouldProceedToNextField: Boolean
  ) {
    when (mode) {
      DateInputMask.Mode.MONTH -> {
        disableInputField(dayInput)
        if (shouldProceedToNextField) {
          enableInputField(dayInput)
        } else if (this.monthInput.text.toString().length == 2) {
          enableInputField(dayInput, false)
        }
      }
      DateInputMask.Mode.DAY -> {
        disableInputField(yearInput)
        if (shouldProceedToNextField) {
          enableInputField(yearInput)
        } else if (this.dayInput.text.toString().length == 2) {
          enableInputField(yearInput, false)
        }
      }
      DateInputMask.Mode.YEAR -> if (isReady()) {
        currentDate = checkDateInput()

        // position cursor at end of text
        yearInput.setSelection(yearInput.text.toString().length)
      }
    }
    dateInputViewListener.onDateInputUpdated()
  }

  /**
   * A null date clears currentDate but leaves the fields' text as it was. Otherwise, for example,
   * 5 March 2021 fills "05", "03" and "2021"; Calendar.MONTH counts from zero, so one is added.
   */
  fun setDate(date: Date?) {
    currentDate = date

    if (currentDate == null) return

    val birthdayCalendar = Calendar.getInstance()
    birthdayCalendar.time = currentDate!!
    val day = birthdayCalendar.get(Calendar.DAY_OF_MONTH)
    val month = birthdayCalendar.get(Calendar.MONTH) + 1
    val year = birthdayCalendar.get(Calendar.YEAR)

    this.dayInput.setText(String.format("%02d", day))
    this.monthInput.setText(String.format("%02d", month))
    this.yearInput.setText(String.format("%04d", year))

  }

  fun setDateInputViewListener(dateInputViewListener: DateInputViewListener) {
    this.dateInputViewListener = dateInputViewListener
  }

  fun setDoneListener(listener: TextView.OnEditorActionListener) {
    this.yearInput.setOnEditorActionListener(listener)
  }
}
