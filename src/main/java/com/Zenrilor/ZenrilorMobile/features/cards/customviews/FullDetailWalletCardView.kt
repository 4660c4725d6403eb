/*
 * Renders a wallet card with a masked card number, placeholder CVV and expiry, and an overlay for
 * frozen, paused or unfunded states, and reveals the real number, CVV and expiry on request. Taps
 * reach onClick, which calls toggleSensitiveData; that either reports a large font scale to the
 * Listener or calls showSensitiveData, which loads data for virtual cards through the injected
 * loader, fills the views in its callback and starts a 30-second timer that calls
 * hideSensitiveData. hideSensitiveData restores the masked state and picks the overlay from
 * frozenCardData, the card's paused time and needsFunding, which read balances through Injector.
 * CardNumberWrapper lays out digit groups and reports whether the text wrapped, and
 * FixCardNumberKerningSpan widens placeholder groups to the width of four digits.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.customviews

import android.content.Context
import android.graphics.BlurMaskFilter
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.animation.AnimationView
import com.Zenrilor.ZenrilorMobile.data.WalletCard
import com.Zenrilor.ZenrilorMobile.databinding.FullDetailWalletCardLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.cards.data.SensitiveWalletCardDataLoader
import com.Zenrilor.ZenrilorMobile.features.p2p.data.WalletBalanceFundingSourceData
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.utils.updateText
import com.afollestad.materialdialogs.MaterialDialog
import com.airbnb.lottie.LottieCompositionFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.math.BigDecimal

/**
 * Card view that switches between a masked and a revealed state. The caller supplies data with
 * updateViewWith and should call setLifeCycleOwner so that the wrap check runs on resume and
 * revealed data is hidden on pause.
 */
class FullDetailWalletCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyle, defStyleRes), View.OnClickListener {

    /**
     * Inflates the layout with this FrameLayout as its parent, so the child views live directly
     * inside this view.
     */
    private val binding = FullDetailWalletCardLayoutBinding.inflate(
        LayoutInflater.from(context),
        this
    )
    /**
     * Holds the full card number, shown only while sensitive data is revealed.
     */
    private val pan: CardNumberWrapper
    /**
     * Receives a fixed sample number on each resume only to learn whether a full number would
     * wrap. Its result sets panTextTruncationTriggered, which blocks revealing.
     */
    private val panScaleCheck: CardNumberWrapper
    /**
     * Holds the masked groups plus the last four digits. If that text wraps,
     * lastFourTextTruncationTriggered is set, which also blocks revealing.
     */
    private val lastFour: CardNumberWrapper
    private var lifecycleOwner: LifecycleOwner? = null
    private var isSensitiveDataVisible: Boolean = false
    /**
     * Both truncation flags start false and change only when their wrapper's callback runs. Until
     * then, only the font scale check can block a reveal.
     */
    private var panTextTruncationTriggered = false
    private var lastFourTextTruncationTriggered = false
    /**
     * When false, the show/hide buttons are kept hidden or invisible, so the card cannot be
     * revealed from this view.
     */
    private var shouldAllowSensitiveDataAction: Boolean = false

    /**
     * Fetched once when the view is built and reused for every reveal.
     */
    private val sensitiveWalletCardDataLoader = Injector.get().sensitiveWalletCardDataLoader()

    var sensitiveDataListener: Listener? = null
    private var walletCard: WalletCard? = null

    init {
        // Reads attributes only when the view comes from XML. A view built in code keeps whatever
        // background the inflated layout gives cardLayout.
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, R.styleable.FullDetailWalletCardView, 0, 0)

            // Index 0 is the first attribute in the FullDetailWalletCardView styleable. If that
            // attribute is not set, the green card background is used.
            val bgId = typedArray.getResourceId(
                0,
                R.drawable.ic_card_detail_bg_green
            )
            binding.cardLayout.setBackgroundResource(bgId)

            typedArray.recycle()
        }

        // The full-number wrapper ignores its truncation result. Only the probe and the last-four
        // wrapper update the flags that block reveals.
        pan = CardNumberWrapper(binding.pan) {}
        panScaleCheck = CardNumberWrapper(binding.panScaleTestView) { didTruncate ->
            panTextTruncationTriggered = didTruncate
        }
        lastFour = CardNumberWrapper(binding.lastFour) { didTruncate ->
            lastFourTextTruncationTriggered = didTruncate
        }

        // All seven clickable areas share one listener and are told apart by view id in onClick.
        binding.cardSensitiveActionLayout.setOnClickListener(this)
        binding.overlayCardSensitiveActionLayout.setOnClickListener(this)
        binding.frozenLabelView.setOnClickListener(this)
        binding.lockedLabelView.setOnClickListener(this)
        binding.panLayout.setOnClickListener(this)
        binding.expDateLayout.setOnClickListener(this)
        binding.cvvLayout.setOnClickListener(this)
    }

    fun showMasterCardLogo(showLogo: Boolean) {
        if (showLogo) {
            binding.mcLogo.setVisibility(View.VISIBLE)
            binding.blankLogo.setVisibility(View.GONE)
        } else {
            binding.mcLogo.setVisibility(View.GONE)
            binding.blankLogo.setVisibility(View.VISIBLE)
        }
    }

    override fun onClick(view: View?) {
        // Copy taps do nothing while data is hidden, because the fields then hold placeholder
        // values. Taps on other ids are ignored.
        when (view?.id) {
            R.id.cardSensitiveActionLayout, R.id.overlayCardSensitiveActionLayout -> toggleSensitiveData()
            R.id.panLayout -> if (this.isSensitiveDataVisible) {
                copyCardNumber()
            }
            R.id.expDateLayout -> if (this.isSensitiveDataVisible) {
                copyExpDate()
            }
            R.id.cvvLayout -> if (this.isSensitiveDataVisible) {
                copyCVV()
            }
            // frozenCardData is a getter that recomputes from the funding source on every access.
            // So the check, the balance sent to the listener and the dialog message each read it
            // separately.
            R.id.frozenLabelView -> if (this.frozenCardData.isFrozen) {
                sensitiveDataListener?.didTapFrozen(this.frozenCardData.cardBalance)

                MaterialDialog(binding.root.context).show {
                    title(R.string.card_frozen)
                    message(res = this@FullDetailWalletCardView.frozenCardData.errorMessage)
                    positiveButton(res = R.string.ok)
                }
            }
            R.id.lockedLabelView -> sensitiveDataListener?.didTapLock()
        }
    }

    // region public functions
    fun configureViewAsDummyCard() {
        // Puts the card in a placeholder state: four masked groups, placeholder CVV and expiry,
        // and no overlay. Both buttons are removed, so nothing can be revealed. The stored
        // walletCard is left unchanged.
        lastFour.setBlankLastFour()
        setCvvAndExpiryDate(null, null)

        binding.lastFour.setVisibility(View.VISIBLE)
        binding.cvvDot.setVisibility(View.VISIBLE)
        binding.expDot.setVisibility(View.VISIBLE)

        binding.panLayout.setVisibility(View.GONE)
        binding.sensitiveDataLayout.setVisibility(View.GONE)

        binding.overlayLayer.setVisibility(View.GONE)
        binding.frozenLabelView.setVisibility(View.GONE)
        binding.lockedLabelView.setVisibility(View.GONE)
        binding.needsFundingView.setVisibility(View.GONE)

        binding.cardSensitiveActionLayout.setVisibility(View.GONE)
        binding.overlayCardSensitiveActionLayout.setVisibility(View.GONE)
    }

    fun updateViewWith(
        walletCard: WalletCard,
        sensitiveDataVisible: Boolean = false,
        allowSensitiveDataAction: Boolean = true
    ) {
        // The card and both flags are stored before the show or hide call because both of those
        // read them.
        this.walletCard = walletCard
        this.shouldAllowSensitiveDataAction = allowSensitiveDataAction
        // Setting this first means neither listener event fires from here. showSensitiveData sees
        // the flag already true and skips the display event. Each hide path clears the flag before
        // hideSensitiveData checks it, so no hide event is sent either.
        this.isSensitiveDataVisible = sensitiveDataVisible

        if (sensitiveDataVisible) {
            // Revealing is refused if either wrapper wrapped or the font scale is 1.7 or more. For
            // example, a scale of 1.5 with no wrap shows the data, while 1.7 reports to the
            // listener and stays masked.
            if (panTextTruncationTriggered ||
                lastFourTextTruncationTriggered ||
                (fontScale >= 1.7f)
            ) {
                sensitiveDataListener?.didDetectLargeFontScale()
                this.isSensitiveDataVisible = false
                hideSensitiveData()
            } else {
                showSensitiveData()
            }
        } else {
            hideSensitiveData()
        }

        // The block below overrides the visibility choices of the hide/show call when actions are
        // not allowed.
        if (!this.shouldAllowSensitiveDataAction) {
            // This runs after the show or hide call. The reveal button stays INVISIBLE rather than
            // GONE, so the layout keeps its space.
            binding.overlayLayer.setVisibility(View.GONE)
            binding.frozenLabelView.setVisibility(View.GONE)
            binding.lockedLabelView.setVisibility(View.GONE)
            binding.needsFundingView.setVisibility(View.GONE)

            binding.cardSensitiveActionLayout.setVisibility(View.INVISIBLE)
            binding.overlayCardSensitiveActionLayout.setVisibility(View.GONE)
        }
    }

    fun hideSensitiveData() {
        // Send a hidden event for the tapped card only if it's coming from the revealed state
        if (isSensitiveDataVisible) {
            this.walletCard?.let { this.sensitiveDataListener?.didTapToHideSensitiveDataFor(it) }
        }

        // With no card or no last four digits, four masked groups are shown instead.
        val lastFourCardNumberText = walletCard?.lastFour
        if (lastFourCardNumberText != null) {
            lastFour.setCardNumberLastFour(lastFourCardNumberText)
        } else {
            lastFour.setBlankLastFour()
        }

        setCvvAndExpiryDate(null, null)

        val buttonTitle = context.getString(R.string.show)
        binding.cardSensitiveAction.setText(buttonTitle)
        binding.overlayCardSensitiveAction.setText(buttonTitle)

        binding.lastFour.setVisibility(View.VISIBLE)
        binding.expDot.setVisibility(View.VISIBLE)
        binding.cvvDot.setVisibility(View.VISIBLE)

        // The revealed panel is set INVISIBLE, so it keeps its space while the masked fields show.
        binding.sensitiveDataLayout.setVisibility(View.INVISIBLE)
        binding.panLayout.setVisibility(View.GONE)

        // Cleared here so that a load callback arriving after this point finds the flag false and
        // leaves the masked state alone.
        isSensitiveDataVisible = false

        // Display Overlay
        binding.overlayLayer.setVisibility(
            when {
                frozenCardData.isFrozen -> {
                    // Show frozen overlay
                    binding.frozenLabelView.setVisibility(View.VISIBLE)
                    binding.lockedLabelView.setVisibility(View.GONE)
                    binding.needsFundingView.setVisibility(View.GONE)
                    View.VISIBLE
                }
                (walletCard?.userPausedAt != null) -> {
                    binding.frozenLabelView.setVisibility(View.GONE)
                    binding.needsFundingView.setVisibility(View.GONE)
                    binding.lockedLabelView.setVisibility(View.VISIBLE)
                    View.VISIBLE
                }
                needsFunding -> {
                    binding.frozenLabelView.setVisibility(View.GONE)
                    binding.lockedLabelView.setVisibility(View.GONE)
                    binding.needsFundingView.setVisibility(View.VISIBLE)
                    View.VISIBLE
                }
                else -> {
                    binding.frozenLabelView.setVisibility(View.GONE)
                    binding.lockedLabelView.setVisibility(View.GONE)
                    binding.needsFundingView.setVisibility(View.GONE)
                    View.GONE
                }
            }
        )

        // Display Overlay Reveal Button
        if (binding.overlayLayer.getVisibility() == View.VISIBLE) {
            if (this.shouldAllowSensitiveDataAction) {
                binding.cardSensitiveActionLayout.setVisibility(View.INVISIBLE)
                binding.overlayCardSensitiveActionLayout.setVisibility(View.VISIBLE)
                binding.overlayCardSensitiveActionLayout.setBackground(
                    AppCompatResources.getDrawable(
                        context,
                        R.drawable.darker_teal_rounded_corner_background
                    )
                )
            }
        } else {
            binding.cardSensitiveActionLayout.setVisibility(
                if (this.shouldAllowSensitiveDataAction) View.VISIBLE else View.INVISIBLE
            )
            binding.overlayCardSensitiveActionLayout.setVisibility(View.GONE)
        }
    }

    fun setCardAlpha(alpha: Float) {
        binding.cardLayout.setAlpha(alpha)
    }

    /**
     * Turns the blur on or off for both the masked and the full number text. The sample wrapper is
     * not affected.
     */
    fun blurCardNumber(shouldBlur: Boolean) {
        lastFour.blurCardNumber(shouldBlur)
        pan.blurCardNumber(shouldBlur)
    }

    /**
     * The observer is added each time this is called. The onCreate, onStart, onStop and onDestroy
     * overrides only call super.
     */
    fun setLifeCycleOwner(owner: LifecycleOwner) {
        lifecycleOwner = owner

        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                panScaleCheck.setCardNumber("5555555544441111")
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
                // Masks the data whenever the owner pauses, so revealed values do not stay on
                // screen while the owner is in the background.
                hideSensitiveData()
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
            }

            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
            }
        })
    }

    fun showConfettiAnimationView(
        rootView: ViewGroup,
        translationY: Float,
        layoutParams: FrameLayout.LayoutParams
    ) {
        // The composition loads asynchronously. Each time it loads, a new AnimationView is
        // created, added to rootView and played. Those views are not removed here.
        LottieCompositionFactory
            .fromRawRes(context, R.raw.confetti3)
            .addListener { composition ->
                val animationView = AnimationView(context).apply {
                    setBackgroundResource(R.color.transparent)
                    this.layoutParams = layoutParams
                    this.translationY = translationY
                }
                animationView.parent?.let { parent ->
                    (parent as ViewGroup).removeView(animationView)
                }
                rootView.addView(animationView)
                animationView.setComposition(composition)
                animationView.playAnimation()
            }
    }

    val frozenCardData: FrozenCardData
        get() {
            // Frozen means the available balance is below zero. Example: available −10 and pending
            // 25 give 15, so the card is FROZEN with the deposit message and balance 15. Available
            // −10 and pending 5 give −5, so it is FROZEN_NEEDS_DEPOSIT. A zero or positive
            // available balance, or no funding source, gives NOT_FROZEN with null message and
            // balance.
            return walletBalanceFundingSource?.let { walletBalance ->
                if (walletBalance.availableBalance < BigDecimal.ZERO) {
                    val cardBalance = walletBalance.availableBalance.add(walletBalance.pendingBalance)
                    if (cardBalance < BigDecimal.ZERO) {
                        FrozenCardData(
                            FrozenCardType.FROZEN_NEEDS_DEPOSIT,
                            R.string.frozen_card_no_deposit_error_message,
                            cardBalance
                        )
                    } else {
                        FrozenCardData(
                            FrozenCardType.FROZEN,
                            R.string.frozen_card_with_deposit_error_message,
                            cardBalance
                        )
                    }
                } else {
                    FrozenCardData(FrozenCardType.NOT_FROZEN, null, null)
                }
            } ?: FrozenCardData(FrozenCardType.NOT_FROZEN, null, null)
        }
    // endregion

    // region private functions
    private val needsFunding: Boolean
        get() {
            // True only when there is no top-up funding source and the available balance is
            // exactly zero. A missing funding source counts as zero. signum ignores scale, so 0.00
            // also counts as zero.
            val walletBalanceFundingSourceData = this.walletBalanceFundingSource
            val availableBalance = walletBalanceFundingSourceData?.availableBalance
                ?: BigDecimal.ZERO

            return Injector.get()
                .dataManager()
                .walletCardAccountTopUpFundingSource == null &&
                availableBalance.signum() == 0
        }

    /**
     * Looked up through Injector on every read, so the values always reflect the repository's
     * current state.
     */
    private val walletBalanceFundingSource: WalletBalanceFundingSourceData?
        get() = Injector.get().fundingSourceRepository().walletFundingSource
            ?.walletFundingSourceData

    private val fontScale: Float
        get() = binding.root.getContext().getResources().getConfiguration().fontScale

    private fun setCvvAndExpiryDate(cvv: String?, expirationDate: String?) {
        // If either value is null or blank, both fields get fixed placeholder text. Real values
        // are therefore only ever shown together.
        if (cvv.isNullOrBlank() || expirationDate.isNullOrBlank()) {
            // Set dummy data instead of the ones coming from the sensitive data data source
            binding.cvv.setText("000")
            binding.expDate.setText("01/23")
        } else {
            binding.cvv.setText(cvv)
            binding.expDate.setText(expirationDate)
        }
    }

    private fun showSensitiveData(showCompletion: (() -> Unit)? = null) {
        // Nothing happens when no card has been set. The flag is not changed in that case.
        val walletCard = this.walletCard ?: return

        // The display event fires only when going from hidden to revealed.
        if (!isSensitiveDataVisible) {
            sensitiveDataListener?.didTapToDisplaySensitiveDataFor(walletCard)
        }

        // Set before the asynchronous load, so a tap during loading calls hideSensitiveData, and
        // the callback then drops its result.
        isSensitiveDataVisible = true

        // Only virtual cards are loaded. Any other card type clears the flag and stays masked.
        when (WalletCard.CardType.from(walletCard.cardType)) {
            WalletCard.CardType.VIRTUAL -> {
                sensitiveWalletCardDataLoader.load(
                    walletCard.walletCardId,
                    object : SensitiveWalletCardDataLoader.SensitiveCardDataCallback {
                        override fun onSensitiveDataLoaded(
                            sensitiveCardData: SensitiveWalletCardDataLoader.SensitiveCardData?,
                            errorMessage: String?
                        ) {
                            sensitiveCardData?.let {
                                // Checked again because the user, the pause observer or the timer
                                // may have hidden the data while the load was in progress.
                                if (isSensitiveDataVisible) {
                                    // Hide Overlay
                                    binding.overlayLayer.setVisibility(View.GONE)
                                    binding.frozenLabelView.setVisibility(View.GONE)
                                    binding.lockedLabelView.setVisibility(View.GONE)
                                    binding.needsFundingView.setVisibility(View.GONE)

                                    setCvvAndExpiryDate(it.cvv, it.expirationString)

                                    val buttonText = context.getString(R.string.hide)

                                    // The button label changes on whichever reveal button is
                                    // currently shown, the plain one or the one on the overlay.
                                    if (binding.cardSensitiveActionLayout.visibility == View.VISIBLE) {
                                        binding.cardSensitiveAction.setText(buttonText)
                                    } else {
                                        binding.overlayCardSensitiveAction.setText(buttonText)
                                        binding.overlayCardSensitiveActionLayout.background = AppCompatResources.getDrawable(
                                            context,
                                            R.drawable.dark_teal_rounded_corner_bg
                                        )
                                    }

                                    binding.panLayout.setVisibility(View.VISIBLE)
                                    pan.setCardNumber(it.pan)

                                    binding.sensitiveDataLayout.setVisibility(View.VISIBLE)

                                    binding.expDot.setVisibility(View.GONE)
                                    binding.cvvDot.setVisibility(View.GONE)
                                    binding.lastFour.setVisibility(View.GONE)

                                    showCompletion?.invoke()

                                    // Restarting the timer means the 30 seconds count from the
                                    // latest successful reveal, not the first.
                                    if (hideCardDataTimer.isRunning) {
                                        hideCardDataTimer.cancel()
                                    }
                                    hideCardDataTimer.start()
                                }
                            } ?: run {
                                // With no data, the flag is reset and the error, or a generic
                                // message, is recorded in Firebase Crashlytics. The masked layout
                                // is left as it was.
                                isSensitiveDataVisible = false
                                FirebaseCrashlytics.getInstance().recordException(
                                    Throwable(errorMessage ?: context.getString(R.string.general_unknown_error))
                                )
                            }
                        }
                    }
                )
            }
            else -> {
                isSensitiveDataVisible = false
            }
        }
    }

    private fun toggleSensitiveData() {
        // Hides if revealed. Otherwise it applies the same wrap and 1.7 font scale gate as
        // updateViewWith before loading.
        if (isSensitiveDataVisible) {
            hideSensitiveData()
        } else {
            if (panTextTruncationTriggered ||
                lastFourTextTruncationTriggered ||
                (fontScale >= 1.7f)
            ) {
                sensitiveDataListener?.didDetectLargeFontScale()
            } else {
                showSensitiveData()
            }
        }
    }

    /**
     * Counts down 30,000 ms with a tick every 1,000 ms. isRunning becomes true on the first tick
     * and false at finish.
     */
    private val hideCardDataTimer = object : CountDownTimer(30_000, 1000) {
        var isRunning = false

        override fun onTick(millisUntilFinished: Long) {
            isRunning = true
        }

        override fun onFinish() {
            isRunning = false
            // Masks the data only if the view is still attached when time runs out.
            if (isAttachedToWindow) {
                hideSensitiveData()
            }
        }
    }

    private fun copyCardNumber() {
        // cardNumber is null while the masked text is shown. The copy event is sent only when the
        // clipboard helper returns true.
        if (UIUtilities.copyCardNumberToClipboard(context, pan.cardNumber?.toString())) {
            walletCard?.let { sensitiveDataListener?.didTapToCopySensitiveDataFor(it, SensitiveDataType.PAN) }
        }
    }

    private fun copyExpDate() {
        // Copies the expiry text currently shown. The event is sent only when the helper returns
        // true.
        if (UIUtilities.copyCardNumberToClipboard(context, binding.expDate.getText()?.toString())) {
            walletCard?.let { sensitiveDataListener?.didTapToCopySensitiveDataFor(it, SensitiveDataType.EXP_DATE) }
        }
    }

    private fun copyCVV() {
        // Copies the CVV text currently shown. The event is sent only when the helper returns
        // true.
        if (UIUtilities.copyCardNumberToClipboard(context, binding.cvv.getText()?.toString())) {
            walletCard?.let { sensitiveDataListener?.didTapToCopySensitiveDataFor(it, SensitiveDataType.CVV) }
        }
    }
    // endregion

    // region nested classes
    private class CardNumberWrapper(
        val textView: TextView,
        val truncationListener: (Boolean) -> Unit
    ) {

        init {
            // A software layer is needed because a BlurMaskFilter on the paint is only drawn when
            // the view is not hardware accelerated.
            textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        fun blurCardNumber(blur: Boolean) {
            if (!blur) {
                textView.paint.maskFilter = null
                return
            }

            // The blur radius is one third of the text size. For example, 48 px text gets a 16 px
            // blur.
            val radiusFilter = textView.textSize / 3
            val blurMaskFilter = BlurMaskFilter(radiusFilter, BlurMaskFilter.Blur.NORMAL)
            textView.paint.maskFilter = blurMaskFilter
        }

        // Shows masked groups followed by the last four digits; falls back to a single masked group when the text wraps.
        fun setCardNumberLastFour(lastFour: String) {
            // Builds three kerned placeholder groups, each followed by a spacer, then the digits.
            // For example, "1234" becomes three masked groups and then 1234.
            val lastFourSpannableStringBuilder = SpannableStringBuilder()
            for (i in 0..2) {
                val launderWord = SpannableString(DOT_LITERALS).apply {
                    setSpan(
                        FixCardNumberKerningSpan(SAMPLE_FOUR_DIGITS, DOT_LITERALS),
                        0,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                lastFourSpannableStringBuilder.append(launderWord)
                lastFourSpannableStringBuilder.append(NUMBER_WIDTH_SPACE)
            }

            lastFourSpannableStringBuilder.append(lastFour)
            // If the laid-out text spans more than one line, it is cut to one masked group, a
            // spacer and the digits. The listener gets true in that case and false otherwise.
            textView.updateText(lastFourSpannableStringBuilder) { lineCount ->
                val didTruncate = lineCount > 1
                if (didTruncate) {
                    val newText = SpannableStringBuilder().apply {
                        val launderWord = SpannableString(DOT_LITERALS).apply {
                            setSpan(
                                FixCardNumberKerningSpan(SAMPLE_FOUR_DIGITS, DOT_LITERALS),
                                0,
                                length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        append(launderWord)
                        append(NUMBER_WIDTH_SPACE)
                        append(lastFour)
                    }
                    textView.text = newText
                }
                truncationListener(didTruncate)
            }
            textView.invalidate()
            textView.requestLayout()
        }

        fun setCardNumber(text: String) {
            // Splits the text into four-character groups joined by spacers. For example, 16 digits
            // give four groups. If that wraps, the text becomes the first two groups, a newline
            // and the last two groups.
            val groupsOfFourCharacters = text.chunked(4)
            val textAsSpannable = SpannableStringBuilder(groupsOfFourCharacters.joinToString(NUMBER_WIDTH_SPACE))

            textView.updateText(textAsSpannable) { lineCount ->
                val didTruncate = lineCount > 1
                if (didTruncate) {
                    val firstLineOfSpannable = SpannableStringBuilder().apply {
                        append(groupsOfFourCharacters.take(2).joinToString(NUMBER_WIDTH_SPACE))
                        append("\n")
                        append(groupsOfFourCharacters.takeLast(2).joinToString(NUMBER_WIDTH_SPACE))
                    }
                    textView.text = firstLineOfSpannable
                }
                truncationListener(didTruncate)
            }
            textView.invalidate()
            textView.requestLayout()
        }

        fun setBlankLastFour() {
            // Shows four kerned placeholder groups, each followed by a spacer, with no digits. The
            // truncation listener is not called.
            val ssBuilder = SpannableStringBuilder()
            val spannedStrings = Array(4) { SpannableString(DOT_LITERALS) }
            spannedStrings.indices.forEach {
                val spannedString = spannedStrings[it]
                spannedString.setSpan(
                    FixCardNumberKerningSpan(SAMPLE_FOUR_DIGITS, DOT_LITERALS),
                    0,
                    spannedString.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                ssBuilder.append(spannedString)
                ssBuilder.append(NUMBER_WIDTH_SPACE)
            }
            textView.text = ssBuilder
            textView.invalidate()
            textView.requestLayout()
        }

        val cardNumber: CharSequence?
            get() = if (textView.text == null || textView.text.startsWith(DOT_LITERALS)) {
                null
            } else {
                textView.text.replace(Regex("[\\s\\u2007]"), "")
            }

        companion object {
            /**
             * SAMPLE_FOUR_DIGITS is the reference text whose width each placeholder group is
             * stretched to match.
             */
            private const val SAMPLE_FOUR_DIGITS = "0000"
            private const val DOT_LITERALS = "\u2219\u2219\u2219\u2219"
            private const val NUMBER_WIDTH_SPACE = "\u2007"
        }
    }

    /**
     * Span that adds letter spacing to a placeholder group so it takes the same width as four
     * digits. This keeps masked and revealed numbers the same width.
     */
    private class FixCardNumberKerningSpan(
        private val numberText: String,
        private val placeholderText: String
    ) : MetricAffectingSpan() {

        // Letter spacing per text size that makes the placeholder as wide as the digits
        private val bulletSpacings = HashMap<Float, Float>()

        override fun updateMeasureState(textPaint: TextPaint) {
            // A cached value replaces the paint's letterSpacing instead of adding to it. The base
            // spacing seen when the value was first computed is already included.
            bulletSpacings[textPaint.textSize]?.apply {
                textPaint.letterSpacing = this
            } ?: run {
                // The extra width is spread over each placeholder character and converted to ems
                // by dividing by the text size. For example, with size 40, digits 88 px and
                // placeholder 72 px over 4 characters, 16/160 gives 0.1 em added.
                val calculatedLetterSpace = (
                        (
                                textPaint.measureText(numberText) -
                                        textPaint.measureText(placeholderText)
                                ) /
                                (placeholderText.length * textPaint.textSize)
                        ) + textPaint.letterSpacing

                textPaint.letterSpacing = calculatedLetterSpace
                bulletSpacings.put(textPaint.textSize, calculatedLetterSpace)
            }
        }

        override fun updateDrawState(textPaint: TextPaint?) {
            // Drawing uses the same spacing as measuring, so the drawn text matches its measured
            // width.
            textPaint?.let { updateMeasureState(it) }
        }
    }

    /**
     * Tells the listener which field a copy event was for.
     */
    enum class SensitiveDataType {
        PAN,
        CVV,
        EXP_DATE
    }

    /**
     * Callbacks for the host. Display and hide events fire only on real changes in state.
     * didDetectLargeFontScale fires whenever a reveal is refused because of wrapping or font
     * scale.
     */
    interface Listener {
        fun didDetectLargeFontScale()
        fun didTapToCopySensitiveDataFor(walletCard: WalletCard, type: SensitiveDataType)
        fun didTapToDisplaySensitiveDataFor(walletCard: WalletCard)
        fun didTapToHideSensitiveDataFor(walletCard: WalletCard)
        fun didTapFrozen(cardBalance: BigDecimal?)
        fun didTapLock()
    }

    /**
     * errorMessage is a string resource id, and both errorMessage and cardBalance are null when
     * the card is not frozen. cardBalance is available plus pending balance.
     */
    data class FrozenCardData(
        val frozenCardType: FrozenCardType,
        val errorMessage: Int?,
        val cardBalance: BigDecimal?
    ) {
        /**
         * isFrozen is true for both frozen types. shouldShowDepositView is true only when a
         * deposit is needed.
         */
        val isFrozen: Boolean = frozenCardType != FrozenCardType.NOT_FROZEN
        val shouldShowDepositView: Boolean = frozenCardType == FrozenCardType.FROZEN_NEEDS_DEPOSIT
    }

    /**
     * FROZEN_NEEDS_DEPOSIT means available plus pending is still below zero. FROZEN means pending
     * funds bring it to zero or above.
     */
    enum class FrozenCardType {
        FROZEN_NEEDS_DEPOSIT,
        FROZEN,
        NOT_FROZEN
    }
    // endregion
}
