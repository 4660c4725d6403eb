/*
 * Builds a pill-shaped button from an inflated card, a text label and an optional image asset,
 * styled by XML attributes and then by setters. The init block reads the
 * LongOvalRoundedCornerButton styleable by index. Text colour and card colour fall back to the
 * theme's colorOnBackground and colorBackground. Stroke and asset are optional: their OrThrow
 * lookups throw when the attribute is absent, and the exception is caught, so the stroke stays
 * unset and the asset is hidden. Setters taking @AttrRes resolve theme attributes against the
 * card, while the Res variants resolve colour resources.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.getColorOrThrow
import androidx.core.content.res.getResourceIdOrThrow
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.LongOvalRoundedCornerButtonBinding
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.setPlaceholderImageVector
import com.google.android.material.color.MaterialColors

class LongOvalRoundedCornerButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: LongOvalRoundedCornerButtonBinding

    init {
        binding = LongOvalRoundedCornerButtonBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        // Gives a flat card with no shadow and with corner-overlap prevention turned off.
        binding.button.cardElevation = 0f
        binding.button.preventCornerOverlap = false

        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(
                it, R.styleable.LongOvalRoundedCornerButton, 0, 0)

            // Indices into R.styleable.LongOvalRoundedCornerButton
            typedArray.getString(4)?.let(::setButtonText)
            // Index 5 is the text colour. When it is unset, the theme's colorOnBackground resolved
            // on the card is used.
            binding.text.setTextColor(typedArray.getColor(
                5,
                MaterialColors.getColor(binding.button, R.attr.colorOnBackground)))
            binding.button.setCardBackgroundColor(
                typedArray.getColor(
                    1,
                    MaterialColors.getColor(binding.button, R.attr.colorBackground))
            )
            // Index 6 is read as a dimension and applied in raw pixels. Its fallback is 16 px, not
            // 16 sp.
            binding.text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                typedArray.getDimension(
                    6, 16f)
            )
            // The stroke is applied only when a stroke colour is given, and its width then
            // defaults to 0. Any exception here, including a missing colour, is swallowed.
            try {
                val strokeColor = typedArray.getColorOrThrow(
                    2)
                val strokeWidth = typedArray.getInteger(
                    3, 0)
                binding.button.setStrokeColor(strokeColor)
                binding.button.setStrokeWidth(strokeWidth)
            } catch (_: Exception) { }

            // The asset shows only when index 0 holds a resource and setPlaceholderImageVector
            // succeeds. Otherwise the stack trace is printed and the asset is hidden.
            binding.asset.visibility = if (
                try {
                    binding.asset.setPlaceholderImageVector(
                        typedArray.getResourceIdOrThrow(
                            0)
                    )
                    true
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            ) VISIBLE else GONE

            // Recycled only after every index has been read.
            typedArray.recycle()
        }
    }

    /**
     * A null resource hides the asset, and any other value shows it.
     */
    fun setAsset(buttonDrawableRes: Int?) {
        binding.asset.let {
            if (buttonDrawableRes != null) {
                it.setImageResource(buttonDrawableRes)
                it.visibility = VISIBLE
            } else {
                it.visibility = GONE
            }
        }
    }

    /**
     * A null string hides the asset. Otherwise the image loads from the string and the asset is
     * shown.
     */
    fun setAsset(buttonAssetUri: String?) {
        binding.asset.let {
            if (buttonAssetUri != null) {
                it.setImageURI(buttonAssetUri)
                it.visibility = VISIBLE
            } else {
                it.visibility = GONE
            }
        }
    }

    /**
     * Takes a theme attribute, not a colour resource, resolved against the card's theme. Use
     * setButtonBackgroundColorRes for R.color ids.
     */
    fun setButtonBackgroundColor(@AttrRes backgroundColor: Int) {
        binding.button.setCardBackgroundColor(
            MaterialColors.getColor(
                binding.button,
                backgroundColor
            )
        )
    }

    fun setButtonBackgroundColorRes(backgroundColor: Int) {
        binding.button.setCardBackgroundColor(
            ContextCompat.getColor(binding.root.context, backgroundColor)
        )
    }

    fun setButtonHeight(heightDP: Int) {
        // The value goes to minimumHeight unchanged, so it is treated as pixels.
        binding.button.minimumHeight = heightDP
    }

    /**
     * The colour is a theme attribute resolved on the card, and the width is passed straight to
     * setStrokeWidth.
     */
    fun setButtonStroke(@AttrRes strokeColor: Int, strokeWidth: Int) {
        binding.button.setStrokeColor(
            MaterialColors.getColor(
                binding.button,
                strokeColor
            )
        )
        binding.button.setStrokeWidth(strokeWidth)
    }

    fun setButtonText(buttonText: CharSequence) {
        binding.text.text = buttonText
    }

    fun setButtonText(@StringRes buttonTextResId: Int) {
        binding.text.text = context.getString(buttonTextResId)
    }

    fun setButtonTextAppearance(style: Int) {
        binding.text.setTextAppearance(style)
    }

    fun setButtonTextColor(@AttrRes textColor: Int) {
        binding.text.setTextColor(MaterialColors.getColor(
            binding.button,
            textColor
        ))
    }

    fun setButtonTextColorRes(textColor: Int) {
        binding.text.setTextColor(
            ContextCompat.getColor(binding.root.context, textColor)
        )
    }

    fun setButtonTextSize(textSize: Float) {
        // The size is in pixels, matching the size read from XML.
        binding.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    fun setClickListener(clickListener: OnClickListener) {
        // Goes through the throttling helper. The listener receives the inner card as its view,
        // not this layout.
        binding.button.setOnClickListenerWithThrottle {
            clickListener.onClick(binding.button)
        }
    }

    fun setCornerRadius(radius: Float) {
        // Sets the card's corner radius in pixels.
        binding.button.radius = radius
    }
}
