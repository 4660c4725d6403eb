/*
 * Shows a payment card face whose number, CVV and expiry stay masked until the user taps to reveal
 * them. updateViewWith stores the card, sets art and status, then calls showSensitiveData or
 * hideSensitiveData. Showing fetches the data asynchronously through the injected loader and
 * applies it only if the same card is still meant to be revealed. The isSensitiveDataVisible flag
 * is shared by tap, long press and updateViewWith, and decides whether the Listener hears about a
 * change. The private CardNumberWrapper formats the number text, widens bullet groups to digit
 * width and applies the blur.
 */
package com.Zenrilor.ZenrilorMobile.cards.customviews

import android.content.Context
import android.graphics.BlurMaskFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.animation.AnimationView
import com.Zenrilor.ZenrilorMobile.cards.data.SensitiveCardDataLoader
import com.Zenrilor.ZenrilorMobile.customviews.SWTextView
import com.Zenrilor.ZenrilorMobile.data.Card
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.views.UIUtils
import com.airbnb.lottie.LottieCompositionFactory
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.crashlytics.FirebaseCrashlytics

class FullDetailCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyle, defStyleRes), View.OnClickListener, View.OnLongClickListener {

    /**
     * The display callback fires only on a change from hidden to shown, and the hide callback only
     * on a change from shown to hidden. The copy callback fires only after the clipboard helper
     * reports success.
     */
    interface Listener {
        fun didTapToDisplaySensitiveDataFor(card: Card)
        fun didTapToHideSensitiveDataFor(card: Card)
        fun didTapToCopySensitiveDataFor(card: Card)

    }
    var sensitiveDataListener: Listener? = null
    /**
     * Becomes true as soon as a reveal is requested, before the loaded data arrives; the load
     * callback checks it to drop results that return after a hide.
     */
    private var isSensitiveDataVisible = false
    private val sensitiveCardDataLoader = Injector.get().sensitiveCardDataLoader()
    private var card: Card? = null
    private val cardNumber: CardNumberWrapper

    /**
     * The layout must be inflated before cardNumber is built, because the wrapper is given a view
     * looked up from it.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.full_detail_card_layout, this, true)
        attrs?.let {
            val a = context.theme.obtainStyledAttributes(it, R.styleable.FullDetailCardView, 0, 0)
            // Index 0 of the styleable gives the card background, with the green art as the
            // default when the attribute is absent.
            val cardBackgroundResource = a.getResourceId(0, R.drawable.ic_card_detail_bg_green)
            findViewById<RelativeLayout>(R.id.cardLayout).setBackgroundResource(cardBackgroundResource)
            a.recycle()
        }
        cardNumber = CardNumberWrapper(findViewById<MaterialTextView>(R.id.cardNumberView))
        setOnClickListener(this)
        setOnLongClickListener(this)
    }
    /**
     * Tells the listener only if data was showing. It then shows the last four digits, or four
     * bullet groups when card or its lastFour is null, and masks CVV and expiry.
     */
    private fun hideSensitiveData() {
        if (isSensitiveDataVisible) {
            sensitiveDataListener?.let { listener ->
                card?.let { listener.didTapToHideSensitiveDataFor(card = it) }
            }
        }
        card?.lastFour?.let { cardNumber.setCardNumberLastFour(it) } ?: cardNumber.setBlankLastFour()
        setCvvAndExpiryDate(null, null)
        isSensitiveDataVisible = false
    }
    private fun setCvvAndExpiryDate(cvvText: String?, expDateText: String?) {
        // Both fields are masked if either value is null or empty. Masked bullets use the large
        // font, and real values use the regular one.
        if (cvvText.isNullOrEmpty() || expDateText.isNullOrEmpty()) {
            findViewById<SWTextView>(R.id.cvv).apply {
                text = "\u2219\u2219\u2219"
                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_size_large))
            }
            findViewById<SWTextView>(R.id.expDate).apply {
                text = "\u2219\u2219/\u2219\u2219"
                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_size_large))
            }
        } else {
            findViewById<SWTextView>(R.id.cvv).apply {
                text = cvvText
                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_size_regular))
            }
            findViewById<SWTextView>(R.id.expDate).apply {
                text = expDateText
                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_size_regular))
            }
        }
    }

    private fun showSensitiveData(onSuccess: (() -> Unit)? = null) {
        val crd = card ?: return
        if (isSensitiveDataVisible == false) {
            sensitiveDataListener?.let { listener -> listener.didTapToDisplaySensitiveDataFor(card = crd) }
        }
        isSensitiveDataVisible = true
        sensitiveCardDataLoader.load(crd.id, object : SensitiveCardDataLoader.SensitiveCardDataCallback {
            override fun onSensitiveDataLoaded(data: SensitiveCardDataLoader.SensitiveCardData?, errorMessage: String?) {
                if (data != null) {
                    // Drops stale results: if the data was hidden or updateViewWith switched to
                    // another card id during the load, nothing is drawn and onSuccess is skipped.
                    if (isSensitiveDataVisible && card?.id == crd.id) {
                        cardNumber.setCardNumber(data.pan)
                        setCvvAndExpiryDate(data.cvv, data.expirationString)
                        onSuccess?.invoke()
                    }
                }
                else {
                    // On failure the masked text stays in place, and a report is recorded with the
                    // loader's message or a generic string.
                    FirebaseCrashlytics.getInstance().recordException(
                        Throwable(errorMessage ?: context.getString(R.string.general_unknown_error))
                    )
                }
            }
        })

    }
    /**
     * Masks every field and hides the status, without changing card or the visible flag.
     */
    fun configureViewAsDummyCard() {
        cardNumber.setBlankLastFour()
        setCvvAndExpiryDate(null, null)
        showStatus(isVisible = false)
    }
    override fun onClick(v: View?) {
        this.toggleSensitiveData()
    }

    /**
     * Returning true consumes the press, so onClick does not also toggle. When the data is hidden,
     * the copy waits until the loaded number is drawn, so digits are copied instead of bullets.
     */
    override fun onLongClick(v: View?): Boolean {
        if (isSensitiveDataVisible) {
            copyCardNumber()
        } else {
            showSensitiveData {
                copyCardNumber()
            }
        }
        return true;
    }

    private fun copyCardNumber() {
        // getCardNumber returns null while bullets show; the listener is told only when the
        // clipboard helper returns true.
        if (UIUtils.copyTextToClipboard(context, cardNumber.getCardNumber()?.toString())) {
            sensitiveDataListener?.let { listener ->
                card?.let { crd ->
                    listener.didTapToCopySensitiveDataFor(card = crd)
                }
            }
        }
    }
    fun blurCardNumber(shouldBlur: Boolean) {
        this.cardNumber.blurCardNumber(shouldBlur)
    }
    fun setCardAlpha(alpha: Float) {
        val cardLayout = findViewById<RelativeLayout>(R.id.cardLayout)
        cardLayout.alpha = alpha
    }

    /**
     * The composition loads asynchronously. Each completed load builds a new AnimationView with
     * the given layout params and offset, adds it to rootView and starts playback.
     */
    fun showConfettiAnimationView(rootView: ViewGroup, translationY: Float, layoutParams: FrameLayout.LayoutParams) {
        val confettiFuture = LottieCompositionFactory.fromRawRes(context, R.raw.confetti3)
        confettiFuture.addListener { inner ->
            val animationView = AnimationView(context)
            animationView.setBackgroundResource(R.color.transparent)
            animationView.layoutParams = layoutParams
            animationView.translationY = translationY
            if (animationView.parent != null) {
                val vg = animationView.parent as ViewGroup
                vg.removeView(animationView)
            }
            rootView.addView(animationView)
            animationView.setComposition(inner)
            animationView.playAnimation()
        }
    }

    fun showMasterCardLogo(showLogo: Boolean) {
        if (showLogo) {
            findViewById<ImageView>(R.id.mcLogo).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.blankLogo).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.mcLogo).visibility = View.GONE
            findViewById<ImageView>(R.id.blankLogo).visibility = View.VISIBLE
        }
    }

    fun showStatus(isVisible: Boolean) {
        findViewById<MaterialTextView>(R.id.cardStatus).visibility = if (isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun toggleSensitiveData() {
        if (isSensitiveDataVisible) {
            hideSensitiveData()
        } else {
            showSensitiveData()
        }
    }

    fun updateViewWith(card: Card, sensitiveDataVisible: Boolean = false) {
        this.card = card
        val cardLayout = findViewById<RelativeLayout>(R.id.cardLayout)
        cardLayout.setBackgroundResource(card.fullDetailCardArt)
        // Status precedence is closed, then frozen, then unused; a card that is none of these gets
        // empty text.
        findViewById<MaterialTextView>(R.id.cardStatus).text = if (card.isClosed) {
            context.getString(R.string.closed)
        } else if (card.isFrozen) {
            context.getString(R.string.frozen)
        } else if (card.isUnused) {
            context.getString(R.string.unused)
        } else {
            ""
        }
        if (findViewById<MaterialTextView>(R.id.cardStatus).text.isNotEmpty()) {
            findViewById<MaterialTextView>(R.id.cardStatus).visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the status space in the layout, unlike showStatus, which uses GONE.
            findViewById<MaterialTextView>(R.id.cardStatus).visibility = View.INVISIBLE
        }
        // The flag is set before show or hide runs, so neither one sends the listener a display or
        // hide event from here; only a tap or a long press does.
        this.isSensitiveDataVisible = sensitiveDataVisible
        if (sensitiveDataVisible) {
            showSensitiveData()
            card.setShouldBlurCardNumber(true)
        } else {
            hideSensitiveData()
            card.setShouldBlurCardNumber(false)
        }
    }

    private class CardNumberWrapper(val textView: TextView) {

        // Render with a software layer; BlurMaskFilter is not drawn under hardware acceleration.
        init {
            textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        /**
         * Returns null when the text starts with a bullet group. Otherwise it strips whitespace
         * and figure spaces, so grouped "4111 1111 1111 1111" becomes "4111111111111111".
         */
        fun getCardNumber() =
            textView.text?.let { cardText -> if (cardText.startsWith(dotLiterals)) null else whiteSpaceRegex.replace(cardText, "") }

        fun setCardNumber(number: String) {
            // Splits the number into groups of four joined by a figure space; a length not
            // divisible by four leaves a shorter final group.
            textView.text = number.chunked(4).joinToString(numberWidthSpace)
            textView.invalidate()
            textView.requestLayout()
        }
        fun setBlankLastFour() {
            val wrapper = SpannableStringBuilder()
            val startingOffset = 0
            val flags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            // Mapping over the four characters of sampleFourDigits gives four bullet groups, each
            // followed by a figure space, including the last one.
            val blanks = sampleFourDigits.map { SpannableString(dotLiterals) }
            blanks.forEach { span ->
                span.setSpan(FixCardNumberKerningSpan(), startingOffset, span.length, flags)
                wrapper.append(span)
                wrapper.append(numberWidthSpace)
            }
            textView.text = wrapper
            textView.invalidate()
            textView.requestLayout()

        }

        fun setCardNumberLastFour(number: String) {
            val wrapper = SpannableStringBuilder()
            val startingOffset = 0
            val flags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            // slice(0..2) keeps three characters, so three bullet groups come before the digits; a
            // lastFour of "1234" renders as three bullet groups and then "1234".
            val blanks = sampleFourDigits.slice(0..2).map { SpannableString(dotLiterals) }
            blanks.forEach { span ->
                span.setSpan(FixCardNumberKerningSpan(), startingOffset, span.length, flags)
                wrapper.append(span)
                wrapper.append(numberWidthSpace)
            }
            wrapper.append(number)
            textView.text = wrapper
            textView.invalidate()
            textView.requestLayout()
        }

        // Spaces the bullets so that a group of four takes the width of four digits.
        private inner class FixCardNumberKerningSpan : MetricAffectingSpan() {

            private var bulletSpacing: Float? = null

            override fun updateDrawState(textPaint: TextPaint?) {
                if (textPaint != null) {
                    updateMeasureState(textPaint)
                }
            }

            override fun updateMeasureState(textPaint: TextPaint) {
                // Letter spacing is in ems, so each width is divided by the text size. If "0000"
                // measures 2.4 em and the bullets measure 2.0 em, each of the four characters gets
                // 0.1 em on top of the existing spacing. The value is computed once per span and
                // then reused.
                val actualSpacing = bulletSpacing ?: {
                    val numberSpacing = textPaint.measureText(sampleFourDigits) / textPaint.textSize
                    val bulletsSpacing = textPaint.measureText(dotLiterals) / textPaint.textSize
                    val calculated = (numberSpacing - bulletsSpacing) / 4 + textPaint.letterSpacing
                    bulletSpacing = calculated
                    calculated
                }.invoke()
                textPaint.letterSpacing = actualSpacing
            }
        }

        fun blurCardNumber(shouldBlur: Boolean) {
            if (!shouldBlur) {
                textView.paint.maskFilter = null
            } else {
                // The radius scales with text size: 48px text blurs with a 16px radius.
                val radius: Float = textView.textSize / 3
                val filter = BlurMaskFilter(
                    radius,
                    BlurMaskFilter.Blur.NORMAL
                )
                textView.paint.maskFilter = filter
            }
        }

        companion object {
            /**
             * A figure space is as wide as a digit, so separators keep the groups aligned with
             * digits.
             */
            private const val numberWidthSpace = "\u2007"
            private const val sampleFourDigits = "0000"
            private const val dotLiterals = "\u2219\u2219\u2219\u2219"
            private val whiteSpaceRegex = """[\s\u2007]""".toRegex()
        }
    }
}
