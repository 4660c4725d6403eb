/*
 * Text field for one date part that reports every delete key press to backSpaceListener together
 * with its view id. It does this by wrapping the keyboard's InputConnection. The listener is
 * lateinit and must be set before the first delete key arrives.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import com.Zenrilor.ZenrilorMobile.customviews.SWEditText

class DateInputViewEditText : SWEditText {

  lateinit var backSpaceListener: BackSpaceListener
  
  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  )
  constructor(context: Context, attrs: AttributeSet) : super(
    context,
    attrs
  )
  constructor(context: Context) : super(context)

  interface BackSpaceListener {

    fun onBackSpaceDetected(viewId: Int)
  }

  /**
   * The wrapper is mutable (true), so the connection's target can be changed later.
   */
  override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
    return DateInputConnection(
      super.onCreateInputConnection(outAttrs),
      true
    )
  }

  private inner class DateInputConnection(
    target: InputConnection?,
    mutable: Boolean
  ) : InputConnectionWrapper(
    target,
    mutable
  ) {

    override fun sendKeyEvent(event: KeyEvent): Boolean {
      // Return false on backspace key event when text in the edit text is empty
      if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
        // The listener is called before the deletion happens, even when the field is already
        // empty, so it sees the text as it was before the key.
        backSpaceListener.onBackSpaceDetected(this@DateInputViewEditText.id)
        // Here text is the outer field's text. When it is empty, the key event is not passed on,
        // and false is returned to the keyboard.
        if (text.isNullOrEmpty()) {
          return false
        }
      }

      // Continue with the original behavior
      return super.sendKeyEvent(event)
    }
  }
}
