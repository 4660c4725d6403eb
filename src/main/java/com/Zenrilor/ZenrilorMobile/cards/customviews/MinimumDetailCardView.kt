/*
 * A compound card view that inflates its own layout into itself and offers setters for the
 * last-four text, the status text, the background and the view button's click listener. XML
 * attributes read at construction pick the background drawable and whether the view button shows.
 * When no attributes are given, the layout's own defaults stay in place. Each setter looks up its
 * child by id on every call, so the setters depend on the inflation done in init.
 */
package com.Zenrilor.ZenrilorMobile.cards.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.Zenrilor.ZenrilorMobile.R
import com.google.android.material.textview.MaterialTextView

class MinimumDetailCardView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0,
        defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyle, defStyleRes) {
    init {
        // Attaching to this view as root makes the inflated children ours, which is why the later
        // findViewById calls can find them.
        LayoutInflater
                .from(context)
                .inflate(R.layout.minimum_details_card_layout, this, true)
        // Built from code with no attributes, this block is skipped, so neither the background nor
        // the button visibility is changed here.
        if (attrs != null) {
            val array = context.obtainStyledAttributes(
                    attrs,
                    R.styleable.MinimumDetailCardView,
                    0, 0
            )
            // Used when the BackgroundImage attribute is absent.
            val cardBackgroundIdDefault = R.drawable.ic_card_detail_bg_green_mini
            val hasViewButton = array.getBoolean(R.styleable.MinimumDetailCardView_ButtonView, false)
            val bgImage = array.getResourceId(R.styleable.MinimumDetailCardView_BackgroundImage, cardBackgroundIdDefault)
            setCustomBackgroundResource(bgImage)
            hasViewFunction(hasViewButton)
            // The typed array must not be read after recycling, so every read happens above.
            array.recycle()
        }

    }

    private fun hasViewFunction(hasViewButton: Boolean){
        val viewCardButton = findViewById<MaterialTextView>(R.id.viewCardButton)
        // INVISIBLE keeps the button's space in the layout, unlike showStatus, which uses GONE.
        viewCardButton.visibility = if(hasViewButton) View.VISIBLE else View.INVISIBLE
    }

    fun setCustomBackgroundResource(bgImage: Int) {
        val cardlayout =  findViewById<RelativeLayout>(R.id.cardLayout)
        cardlayout.setBackgroundResource(bgImage)
    }

    fun setLastFour(lastFourValue : String){
        val lastfourTextView =  findViewById<MaterialTextView>(R.id.lastFour)
        lastfourTextView.text = lastFourValue
    }

    fun setStatus(status: String){
        val lastfourTextView =  findViewById<MaterialTextView>(R.id.cardStatus)
        lastfourTextView.text = status
    }

    fun setViewClickListener(clickListener: OnClickListener) {
        findViewById<MaterialTextView>(R.id.viewCardButton).setOnClickListener(clickListener)
    }

    fun showStatus(statusShow: Boolean){
        val statusTv = findViewById<MaterialTextView>(R.id.cardStatus)
        // GONE removes the status view from layout, so the neighbouring views can shift into its
        // space.
        statusTv.visibility = if (statusShow) View.VISIBLE else View.GONE
    }
}
