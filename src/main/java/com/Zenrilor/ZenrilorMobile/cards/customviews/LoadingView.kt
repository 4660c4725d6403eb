/*
 * Inflates a loading layout into itself and shows an optional message, taken from the styleable
 * attribute at inflation or later from setLoadingText.
 */
package com.Zenrilor.ZenrilorMobile.cards.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.Zenrilor.ZenrilorMobile.R
import com.google.android.material.textview.MaterialTextView

class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyle, defStyleRes)
{
    /**
     * A null text leaves the current label unchanged.
     */
    fun setLoadingText (modalLoadingText: String?) {
        modalLoadingText?.let {
            findViewById<MaterialTextView>(R.id.loadingText).text = modalLoadingText
        }
    }
    init {
        LayoutInflater.from(context).inflate(R.layout.loading_view_layout, this, true)
        attrs?.let {
            val a = context.theme.obtainStyledAttributes(it, R.styleable.LoadingView, 0, 0)
            // Reads index 0 of the styleable; when the attribute is absent, getString returns null
            // and the layout's own text stays.
            setLoadingText(a.getString(0))
            a.recycle()
        }
    }
}
