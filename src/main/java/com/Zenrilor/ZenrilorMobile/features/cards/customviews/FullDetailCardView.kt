/*
 * Shows a payment card with its number, CVV and expiry masked by dot placeholders, and reveals
 * them on tap by loading sensitive data through an injected loader; the next tap masks them again.
 * A long press copies the number to the clipboard and loads it first when it is masked. The
 * current card and the isSensitiveDataVisible flag are shared by the tap, long-press and
 * load-callback paths. updateViewWith must run first, because showSensitiveData does nothing while
 * no card is set. A nested span changes letter spacing so that the dots take the same width as the
 * digits they stand for.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.customviews

import android.content.Context
import android.graphics.BlurMaskFilter
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.animation.AnimationView
import com.Zenrilor.ZenrilorMobile.data.Card
import com.Zenrilor.ZenrilorMobile.databinding.FullDetailCardLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.cards.data.SensitiveCardDataLoader
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.airbnb.lottie.LottieCompositionFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics

class FullDetailCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyle, defStyleRes), View.OnClickListener, View.OnLongClickListener {

    /**
     * Each callback fires only while a card is set. The display callback fires before the load
     * starts, so it is reported even when the load later fails.
     */
    interface Listener {
        fun didTapToCopySensitiveDataFor(card: Card)
        fun didTapToDisplaySensitiveDataFor(card: Card)
        fun didTapToHideSensitiveDataFor(card: Card)
    }

    var sensitiveDataListener: Listener? = null

    /**
     * Every setter replaces the whole text and then invalidates and requests layout. The init
     * block switches the view to a software layer, and that layer also draws the blur mask filter
     * set by blurCardNumber.
     */
    private class CardNumberWrapper(val textView: TextView) {
        companion object {
            private const val numberWidthSpace = "\u2007"
            private const val dotLiterals = "\u2219\u2219\u2219\u2219"
            private const val sampleFourDigits = "0000"
        }

        init {
            textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        fun setBlankLastFour() {
            val numberString = SpannableStringBuilder()
            // Builds four groups of four dots, each followed by a figure space, so the text ends
            // with a trailing space. Each group gets a kerning span measured against four zeros,
            // so the mask is as wide as four digits.
            for (i in 0..3) {
                val cardNumberSpan = SpannableString(dotLiterals)
                cardNumberSpan.setSpan(
                    FixCardNumberKerningSpan(sampleFourDigits, dotLiterals), 0, cardNumberSpan.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                numberString.append(cardNumberSpan)
                numberString.append(numberWidthSpace)
            }
            textView.text = numberString
            textView.invalidate()
            textView.requestLayout()
        }

        fun setCardNumberLastFour(lastFourDigits: String) {
            // Add spaces before last four digits
            val numberString = SpannableStringBuilder()
            // Three masked groups come before the real digits, so "1234" becomes dots, space,
            // dots, space, dots, space, "1234".
            for (i in 0..2) {
                val cardNumberSpan = SpannableString(dotLiterals)
                cardNumberSpan.setSpan(
                    FixCardNumberKerningSpan(sampleFourDigits, dotLiterals), 0, cardNumberSpan.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                numberString.append(cardNumberSpan)
                numberString.append(numberWidthSpace)
            }
            // Append last four digits
            numberString.append(lastFourDigits)
            textView.text = numberString
            textView.invalidate()
            textView.requestLayout()
        }

        /**
         * For example, "4111111111111111" becomes four groups of four. A length that is not a
         * multiple of four leaves a shorter last group.
         */
        fun setCardNumber(cardNumberText: String) {
            // Split the card number into groups of 4 separated by fixed-width spaces
            textView.text = cardNumberText.chunked(4).joinToString(numberWidthSpace)
            textView.invalidate()
            textView.requestLayout()
        }

        /**
         * Returns null whenever the text starts with a dot group, which covers both the fully
         * masked form and the last-four form. A copy therefore gets a number only after
         * setCardNumber has run. Otherwise whitespace and figure spaces are stripped, leaving the
         * bare digits.
         */
        val cardNumber: CharSequence?
            get() {
                return if (textView.text == null || textView.text.startsWith(dotLiterals)) null
                else {
                    textView.text.replace(Regex("[\\s\\u2007]"), "")
                }
            }

        /**
         * Blurs the card number using the {@link BlurMaskFilter.Blur.NORMAL} blur style, which blurs
         * the text around the bounds of each character.
         */
        fun blurCardNumber(shouldBlur: Boolean) {
            if (shouldBlur) {
                // The radius is a third of the text size in pixels, so 48px text gets a 16px blur.
                // Only the paint changes here and no invalidate is called.
                val radius = (textView.textSize / 3)
                val filter = BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)
                textView.paint.maskFilter = filter
            } else {
                textView.paint.maskFilter = null
            }
        }
    }

    private val sensitiveCardDataLoader: SensitiveCardDataLoader = Injector.get().sensitiveCardDataLoader()

    private val binding: FullDetailCardLayoutBinding
    private val cardNumber: CardNumberWrapper
    private var card: Card? = null
    /**
     * This is set to true before the load finishes, so it means "revealed or loading". A second
     * tap while loading therefore hides the data.
     */
    private var isSensitiveDataVisible = false

    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = FullDetailCardLayoutBinding.inflate(layoutInflater, this)
        // The background attribute is read only when XML attributes are given, with the green
        // drawable as the default. updateViewWith later replaces it with the card art. The
        // TypedArray is recycled after reading.
        if (attrs != null) {
            val a = context.obtainStyledAttributes(
                attrs, R.styleable.FullDetailCardView, 0, 0
            )
            val resourceId = a.getResourceId(
                0, R.drawable.ic_card_detail_bg_green
            )
            binding.cardLayout.setBackgroundResource(resourceId)
            a.recycle()
        }

        cardNumber = CardNumberWrapper(binding.cardNumberView)

        // The view is its own click and long-click listener, so a tap anywhere on it toggles the
        // data.
        setOnClickListener(this)
        setOnLongClickListener(this)
    }

    /**
     * Override Function
     */
    override fun onClick(v: View?) {
        toggleSensitiveData()
    }

    /**
     * Returning true consumes the long press, so no click follows it and the data is not toggled.
     */
    override fun onLongClick(v: View?): Boolean {
        // Copies the card number to clipboard if sensitive data is visible. Otherwise the sensitive data gets
        // loaded, and then it is copied. If the copy succeeds, call `didTapToCopySensitiveDataFor`
        if (isSensitiveDataVisible) {
            copyCardNumber()
        } else {
            showSensitiveData {
                copyCardNumber()
            }
        }
        return true
    }

    /**
     * All Helper functions
     */
    fun setCardAlpha(alpha: Float) {
        binding.cardLayout.alpha = alpha
    }

    /**
     * The composition loads asynchronously, and the view is built and played only in the listener.
     * Each call adds another AnimationView to rootView.
     */
    fun showConfettiAnimationView(rootView: ViewGroup, translationY: Float, layoutParams: FrameLayout.LayoutParams){
        LottieCompositionFactory.fromRawRes(context, R.raw.confetti3).addListener { composition ->
            val confettiAnimationView = AnimationView(context).apply {
                setBackgroundResource(R.color.transparent)
                this.layoutParams = layoutParams
                this.translationY = translationY
                if (this.parent != null) {
                    (this.parent as ViewGroup).removeView(this)
                }

                rootView.addView(this)
                setComposition(composition)
                playAnimation()
            }
        }
    }

    fun showMasterCardLogo(showLogo: Boolean){
        if (showLogo) {
            binding.mcLogo.visibility = View.VISIBLE
            binding.blankLogo.visibility = View.GONE
        } else {
            binding.mcLogo.visibility = View.GONE
            binding.blankLogo.visibility = View.VISIBLE
        }
    }

    /**
     * Shows full dot masks for the number, CVV and expiry, and removes the status label from
     * layout.
     */
    fun configureViewAsDummyCard() {
        cardNumber.setBlankLastFour()
        setCvvAndExpiryDate(null, null)
        showStatus(false)
    }

    fun showStatus(isVisible: Boolean) {
        binding.cardStatus.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun blurCardNumber(shouldBlur: Boolean) {
        cardNumber.blurCardNumber(shouldBlur)
    }

    /**
     * Status text is chosen in priority order: closed, then frozen, then unused. When it is empty
     * the label is INVISIBLE and keeps its space, unlike showStatus(false), which uses GONE. The
     * flag is set before show or hide runs. With true, showSensitiveData sees the flag already set
     * and skips the display callback. With false, hideSensitiveData skips the hide callback.
     */
    fun updateViewWith(card: Card, sensitiveDataVisible: Boolean = false) {
        this.card = card

        binding.cardLayout.setBackgroundResource(
            card.getFullDetailCardArt()
        )
        binding.cardStatus.text = when {
            card.isClosed -> context.getString(R.string.closed)
            card.isFrozen -> context.getString(R.string.frozen)
            card.isUnused -> context.getString(R.string.unused)
            else -> ""
        }
        if (binding.cardStatus.text.isNotEmpty()) {
            binding.cardStatus.visibility = View.VISIBLE
        } else {
            binding.cardStatus.visibility = View.INVISIBLE
        }

        isSensitiveDataVisible = sensitiveDataVisible

        if (sensitiveDataVisible) {
            showSensitiveData()
            card.setShouldBlurCardNumber(true)
        } else {
            hideSensitiveData()
            card.setShouldBlurCardNumber(false)
        }
    }

    /**
     * The listener is told only when UIUtilities reports a successful copy and a card is set. A
     * masked number reaches it as null.
     */
    private fun copyCardNumber() {
        if (UIUtilities.copyCardNumberToClipboard(
                context, cardNumber.cardNumber?.toString()
            )
        ) {
            sensitiveDataListener?.let { listener ->
                card?.let { card ->
                    listener.didTapToCopySensitiveDataFor(card)
                }
            }
        }
    }

    fun toggleSensitiveData() {
        if (isSensitiveDataVisible) {
            hideSensitiveData()
        } else {
            showSensitiveData()
        }
    }

    /**
     * The hide callback fires only when data was visible. The number then falls back to the last
     * four when the card has them, and to a full mask when it does not.
     */
    private fun hideSensitiveData() {
        // Notify the listener if one is set
        if (isSensitiveDataVisible) {
            sensitiveDataListener?.let { listener ->
                card?.let { card ->
                    listener.didTapToHideSensitiveDataFor(card)
                }
            }
        }

        val card = card
        if (card?.lastFour != null) {
            cardNumber.setCardNumberLastFour(card.lastFour!!)
        } else {
            cardNumber.setBlankLastFour()
        }
        setCvvAndExpiryDate(null, null)
        // Clearing the flag makes any load still in flight fail the check in its callback, so its
        // result is dropped.
        isSensitiveDataVisible = false
    }

    /**
     * onSuccess runs only when data arrives while it is still wanted for the same card. On failure
     * the caller's action is skipped.
     */
    private fun showSensitiveData(onSuccess: (() -> Unit)? = null) {

        val card = this.card
        if (card != null) {

            // Notify the listener if one is set
            if (!isSensitiveDataVisible) {
                sensitiveDataListener?.let { listener ->
                    listener.didTapToDisplaySensitiveDataFor(card)
                }
            }

        } else {
            return
        }

        isSensitiveDataVisible = true

        // The card id is converted to Long for the loader, and the callback checks the id again on
        // return.
        sensitiveCardDataLoader.load(card.id.toLong(), object : SensitiveCardDataLoader.SensitiveCardDataCallback {
            override fun onSensitiveDataLoaded(
                data: SensitiveCardDataLoader.SensitiveCardData?,
                errorMessage: String?
            ) {
                if (data != null) {
                    // A result arriving after the data was hidden, or after the view moved to
                    // another card, is ignored, and the pending copy is skipped with it.
                    if (isSensitiveDataVisible && this@FullDetailCardView.card?.id == card.id) {
                        cardNumber.setCardNumber(data.pan)
                        setCvvAndExpiryDate(data.cvv, data.expirationString)

                        onSuccess?.invoke()
                    }
                } else {
                    // Fall back to a generic message when no error message is given
                    val crashlyticsError = errorMessage
                        ?: context.getString(R.string.general_unknown_error)

                    // On failure the flag is cleared, as the digits remain masked, so the next tap
                    // loads them again.
                    isSensitiveDataVisible = false
                    FirebaseCrashlytics.getInstance().recordException(
                        Throwable(crashlyticsError)
                    )
                }
            }
        })
    }

    /**
     * If either value is missing, both fields show placeholders. The check on the CVV text skips
     * rebuilding when the three-dot mask is already shown. Placeholder CVV dots use the large
     * font, while real values use the medium font.
     */
    private fun setCvvAndExpiryDate(cvv: String?, expirationDate: String?) {
        if (cvv.isNullOrEmpty() || expirationDate.isNullOrEmpty()) {
            if (binding.cvv.text?.toString() != "\u2219\u2219\u2219") {
                var expDate = "01/23"
                binding.cvv.text = "\u2219\u2219\u2219"
                binding.cvv.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, resources.getDimension(
                    R.dimen.font_size_card_large
                    )
                )
                val sample = SpannableString("\u2219\u2219/\u2219\u2219")
                // The expiry dots are kerned to match the width of the text shown now, or of the
                // fixed sample string when the field is empty.
                if (!binding.expDate.text.isNullOrEmpty()) {
                    expDate = binding.expDate.text.toString()
                }
                // Match the width of the dot placeholder to the expiry date text
                sample.setSpan(
                    FixCardNumberKerningSpan(
                        expDate, sample.toString()
                    ), 0, sample.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.expDate.text = sample
                binding.expDate.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, resources.getDimension(
                        R.dimen.font_size_card_medium)
                )
            }
        } else {
            binding.cvv.text = cvv
            binding.cvv.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, resources.getDimension(
                    R.dimen.font_size_card_medium)
            )
            binding.expDate.text = expirationDate
            binding.expDate.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, resources.getDimension(
                    R.dimen.font_size_card_medium)
            )
        }
    }

    /**
     * Being a MetricAffectingSpan means the same spacing applies both when text is measured and
     * when it is drawn, so layout width and drawn width match.
     */
    private class FixCardNumberKerningSpan constructor(val numberText: String, val placeholderText: String) :
        MetricAffectingSpan() {
        /**
         * Spacing is cached per text size for each span instance, so every size is measured only
         * once.
         */
        private var bulletSpacings = HashMap<Float, Float>()

        /**
         * Drawing reuses the measure logic, and a null paint is ignored.
         */
        override fun updateDrawState(textPaint: TextPaint?) {
            textPaint?.also {
                updateMeasureState(it)
            }
        }

        /**
         * Letter spacing is in ems, so the width gap is divided by the character count times the
         * text size. For example, at 40px with digits 100px wide and dots 80px wide over four
         * characters, (100 - 80) / (4 × 40) = 0.125 em is added to the existing spacing.
         */
        override fun updateMeasureState(textPaint: TextPaint) {
            // Adjust letter spacing for the passed in fonts that have a default coded spacing
            // jump around numbers. We dynamically adjust based on the difference in width of the
            // placeholder with the what the non-placeholder text will look like.
            val bulletSpacing = bulletSpacings[textPaint.textSize]
                ?: ((textPaint.measureText(numberText) - textPaint.measureText(
                    placeholderText
                )) / (placeholderText.length * textPaint.textSize) + textPaint.letterSpacing).also {
                    bulletSpacings[textPaint.textSize] = it
                }
            textPaint.letterSpacing = bulletSpacing
        }
    }
}
