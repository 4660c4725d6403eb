/*
 * A compact card tile with a background, status text, last four digits and an optional view
 * button. It can be set from XML attributes at inflation or through its setters later. The binding
 * is assigned in init before any attribute is applied, so the setters can only be used after
 * construction.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.MinimumDetailsCardLayoutBinding

class MinimumDetailCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyle, defStyleRes) {
    private val binding: MinimumDetailsCardLayoutBinding

    /**
     * INVISIBLE keeps the button's space in the layout even when it is hidden.
     */
    private fun hasViewFunction(hasView: Boolean) {
        binding.viewCardButton.visibility = if (hasView) View.VISIBLE else View.INVISIBLE
    }

    fun showStatus(isVisible: Boolean) {
        binding.cardStatus.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setCustomBackgroundResource(resourceId: Int) {
        binding.cardLayout.setBackgroundResource(resourceId)
    }

    fun setStatus(status: String) {
        binding.cardStatus.text = status
    }

    fun setLastFour(lastFourValue: String) {
        binding.lastFour.text = lastFourValue
    }

    fun setViewClickListener(clickListener: View.OnClickListener) {
        binding.viewCardButton.setOnClickListener(clickListener)
    }

    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = MinimumDetailsCardLayoutBinding.inflate(layoutInflater, this)
        // Attribute index 0 is the background, defaulting to the mini green drawable, and index 1
        // sets whether the button shows, defaulting to false. Without attributes, neither is
        // applied.
        if (attrs != null) {
            val a = context.obtainStyledAttributes(
                attrs, R.styleable.MinimumDetailCardView, 0, 0
            )
            val backgroundResource = a.getResourceId(
                0,
                R.drawable.ic_card_detail_bg_green_mini
            )
            val hasView = a.getBoolean(
                1,
                false
            )
            setCustomBackgroundResource(backgroundResource)
            hasViewFunction(hasView)
            a.recycle()
        }
    }
}
