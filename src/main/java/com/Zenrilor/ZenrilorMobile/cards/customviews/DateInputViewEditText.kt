/*
 * Provides an EditText whose input connection reports each backspace key-down to a
 * BackSpaceListener, passing the field's view id so one listener can serve several fields. The
 * report comes before the key event is passed on, so the listener sees the text before the
 * deletion. backSpaceListener is lateinit and must be set before the first backspace.
 */
package com.Zenrilor.ZenrilorMobile.cards.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper

import com.Zenrilor.ZenrilorMobile.customviews.SWEditText

class DateInputViewEditText : SWEditText {
    interface BackSpaceListener {
        fun onBackSpaceDetected(viewId: Int)
    }

    lateinit var backSpaceListener: BackSpaceListener

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context) : super(context)

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection =
        DateInputConnection(super.onCreateInputConnection(outAttrs), true)

    private inner class DateInputConnection internal constructor(
        target: InputConnection?,
        mutable: Boolean
    ) :
        InputConnectionWrapper(target, mutable) {

        // Only deletions delivered as KEYCODE_DEL key events pass through here. All other keys and
        // actions are forwarded unchanged.
        override fun sendKeyEvent(event: KeyEvent): Boolean {
            return if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                backSpaceListener.onBackSpaceDetected(this@DateInputViewEditText.id)
                // On an empty field the event is not forwarded and false is returned; otherwise
                // the wrapped connection applies the deletion.
                if (this@DateInputViewEditText.text.isNullOrEmpty()) false else super.sendKeyEvent(
                    event
                )
            } else {
                super.sendKeyEvent(event)
            }
        }
    }
}
