package com.Zenrilor.ZenrilorMobile.customviews.tokenautocomplete

import android.content.Context
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import android.widget.Adapter
import android.widget.AdapterView
import android.widget.TextView
import com.Zenrilor.ZenrilorMobile.R
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import java.util.concurrent.atomic.AtomicInteger

/**
 * A [MaterialAutoCompleteTextView] that supports [ItemListener].
 *
 * By default, the completion character for this view is the semicolon (`;`) and the comma (`,`).
 * If one of the completion characters is entered in the
 * [view][com.Zenrilor.ZenrilorMobile.customviews.tokenautocomplete.TokenizedAutoCompleteTextView],
 * completion will be attempted, thus, [ItemListener.onCompletedText] is notified.
 */
class TokenizedAutoCompleteTextView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : MaterialAutoCompleteTextView(context, attrs, defStyle),
    TextView.OnEditorActionListener,
    AdapterView.OnItemClickListener,
    AdapterView.OnItemSelectedListener {

  private var savedText: CharSequence? = null
  private val recentEventTimes: MutableList<Long> = ArrayList()
  var textItemListener: ItemListener? = null
  /**
   * Checked by both the input filter and the text watcher.
   */
  var terminators: Set<Char> = setOf(';', ',')
  var wantsDropDownVisibleCounter: AtomicInteger? = null

  init {
    addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

      override fun afterTextChanged(s: Editable?) {
        for (charTerminator in terminators) {
          // A second check for a terminator that reached the text without passing through the
          // filter.
          if (s?.toString()?.contains(charTerminator, true) == true) {
            performCompletion()
            break
          }
        }
      }
    })

    // Starts at 0 so dismissDropDown works until a caller raises the count.
    wantsDropDownVisibleCounter = AtomicInteger(0)

    setOnEditorActionListener(this)
    onItemClickListener = this
    onItemSelectedListener = this
    filters = arrayOf(
      InputFilter { source, _, _, _, _, _ ->
        for (i in source.indices) {
          // The whole inserted chunk is dropped, not just the terminator: pasting "ab;c" completes
          // the existing text and inserts nothing.
          if (terminators.contains(source[i])) {
            performCompletion()
            return@InputFilter ""
          }
        }
        null
      }
    )

    setOnKeyListener { _, keyCode, event ->
      if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN && text.isEmpty()) {
        receivedDeleteKeyEvent(event.eventTime)
        return@setOnKeyListener true
      }
      false
    }

    post {
      setDropDownBackgroundResource(R.drawable.add_expense_drop_down_shadow)
    }
  }

  private fun processItem(adapter: Adapter?, position: Int) {
    adapter?.getItem(position)?.let {
      textItemListener?.onCompletedItem(it)
    }
    clearComposingText()
    // The field is cleared after every item completion.
    text = null
  }

  override fun performCompletion() {
    // No drop-down row is highlighted, so the typed text is completed with at most three adapter
    // items as candidates; 7 suggestions give 3, none give an empty list.
    if (listSelection == -1) {
      if (enoughToFilter()) {
        val possibleItems =
          (0 until adapter.count.coerceAtMost(3)).map { adapter.getItem(it) }
        textItemListener?.onCompletedText(text?.toString() ?: "", possibleItems)
      }
      // Text is cleared even when too short to filter, so a lone terminator never stays behind.
      clearComposingText()
      text = null
    } else {
      super.performCompletion()
    }
  }

  override fun replaceText(text: CharSequence?) {
    super.replaceText(text)
  }

  /**
   * A listener that notifies when completion to the destination view ([text]) or the attached
   * [adapter] occurs. Note that the destination view is cleared of any text when a token is
   * completed.
   */
  interface ItemListener {
    /**
     * Activated upon completion with a text destination.
     *
     * @param text          The text from the (text) destination view.
     * @param possibleItems The possible choices in the (adapter) destination view.
     */
    fun onCompletedText(text: String, possibleItems: List<Any>)

    /**
     * Activated upon completion with an object destination.
     *
     * @param item The item that was selected from the destination view.
     */
    fun onCompletedItem(item: Any)

    /**
     * Activated when the text is empty and the delete key is pressed.
     */
    fun onEmptyDelete()
  }

  /**
   * One press can arrive through both the key listener and the input connection; matching
   * eventTime reports it once. Only the last five times are kept.
   */
  private fun receivedDeleteKeyEvent(eventTime: Long) {
    if (recentEventTimes.contains(eventTime)) {
      return
    }

    // Keep a small bag of recent times to check for duplication
    recentEventTimes.add(eventTime)
    val size = recentEventTimes.size
    if (size > 5) recentEventTimes.removeAt(0)

    textItemListener?.onEmptyDelete()
  }

  override fun onCreateInputConnection(outAttrs: EditorInfo?): InputConnection {
    val conn = super.onCreateInputConnection(outAttrs)

    // Also report delete key events sent through the input connection while the text is empty.
    return object : InputConnectionWrapper(conn, false) {

      override fun sendKeyEvent(event: KeyEvent?): Boolean {
        if (event?.keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN &&
            text.isEmpty()
        ) {
          receivedDeleteKeyEvent(event.eventTime)
        }
        // The event is still forwarded, so normal delete handling is unchanged.
        return super.sendKeyEvent(event)
      }
    }
  }

  override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
    when (actionId) {
      EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_GO -> {
        // Complete the token if there is enough text, otherwise move focus down.
        if (enoughToFilter()) {
          performCompletion()
        } else {
          focusSearch(View.FOCUS_DOWN)?.requestFocus()
        }
        return true
      }
      // The Enter key reaches here as IME_NULL; only ACTION_DOWN acts, so one press completes
      // once.
      EditorInfo.IME_NULL -> {
        if (event != null && event.action == KeyEvent.ACTION_DOWN) {
          if (enoughToFilter()) {
            performCompletion()
          } else {
            focusSearch(View.FOCUS_DOWN)?.requestFocus()
          }
          return true
        }
      }
    }
    return false
  }

  override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
    // A view that is not visible cannot take focus.
    visibility = View.VISIBLE
    return super.requestFocus(direction, previouslyFocusedRect)
  }

  override fun dismissDropDown() {
    // Only dismiss drop down if completion View is not wanting to show it.
    if (wantsDropDownVisibleCounter?.get() == 0) {
      super.dismissDropDown()
    }
  }

  override fun onFocusChanged(focused: Boolean, direction: Int, prev: Rect?) {
    super.onFocusChanged(focused, direction, prev)
    if (focused) {
      if (TextUtils.isEmpty(text)) {
        setText(savedText)
      }
    } else {
      // Text is moved to savedText on focus loss and restored on focus gain only if the field is
      // still empty.
      savedText = text // Always save text
      text = null
    }
  }

  override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    processItem(parent?.adapter, position)
  }

  override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    processItem(parent?.adapter, position)
  }

  override fun onNothingSelected(parent: AdapterView<*>?) {}

  override fun onSaveInstanceState(): Parcelable {
    val superState = super.onSaveInstanceState()

    return SavedState(superState).apply {
      // Stores savedText, the text kept from the last focus loss.
      content = savedText
    }
  }

  override fun onRestoreInstanceState(state: Parcelable?) {
    var savedState: Parcelable? = state
    (savedState as? SavedState)?.let {
      savedText = it.content
      // The unwrapped parent state goes to the superclass, which cannot read SavedState.
      it.superState?.let { superState -> savedState = superState }
    }
    super.onRestoreInstanceState(savedState)
  }

  private class SavedState : BaseSavedState {
    var content: CharSequence? = null

    constructor(superState: Parcelable?) : super(superState)

    constructor(parcel: Parcel) : super(parcel) {
      // Must read fields in the same order writeToParcel writes them.
      content = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
      super.writeToParcel(out, flags)
      TextUtils.writeToParcel(content, out, flags)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
        override fun createFromParcel(parcel: Parcel) = SavedState(parcel)
        override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
      }
    }
  }
}
