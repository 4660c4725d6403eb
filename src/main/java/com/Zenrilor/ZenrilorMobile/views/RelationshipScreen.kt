/*
 * Base fragment for relationship screens that ties a collapsing app bar to a MotionLayout toolbar
 * and its overlay views, routes the transaction-import action through a feature-access check, and
 * shows a confetti animation followed by an optional review prompt. Subclasses supply the
 * navigation handle, relationship id and tracking screen name. onViewCreated must run first,
 * because it looks up the views and registers the scroll listener that onOffsetChanged relies on.
 * When the confetti finishes or is cancelled, the review prompt is requested with no delay.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.animation.Animator
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.animation.AnimationView
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.features.shared.BalanceEntityType
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionUpsellNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SentimentReviewPromptNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.airbnb.lottie.LottieCompositionFactory
import com.google.android.material.appbar.AppBarLayout
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.present
import dev.enro.core.push
import dev.enro.viewmodel.enroViewModels
import javax.inject.Inject
import kotlin.math.abs

abstract class RelationshipScreen : BaseNavigationFragment(), AppBarLayout.OnOffsetChangedListener {

    companion object {
        /**
         * Lives in the companion, so one flag is shared by every instance in the process;
         * shouldShowTutorial reads it.
         */
        var hasShownTutorial = false
    }

    interface ViewUpdateListener {
        fun onScrollHappened(fullyExpanded: Boolean)
    }

    abstract val navigation: TypedNavigationHandle<*>
    open val relationshipType = BalanceEntityType.GROUPS

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    protected var updateListener: ViewUpdateListener? = null

    private lateinit var collapsingToolbar: MotionLayout
    private var groupOverlay: View? = null
    private var nongroupOverlay: View? = null
    private var friendOverlay: View? = null
    private var titleLabel: View? = null

    abstract val relationshipId: Long?
    abstract val trackingScreen: String

    /**
     * Its featureAdResult is observed in onViewCreated, which is how importExpenseAction's request
     * comes back to this screen.
     */
    open val featureAdViewModel by enroViewModels<FeatureAdViewModel> {
        createWithFactory { handle ->
            FeatureAdViewModel(handle, featureAvailability)
        }
    }

    /**
     * Chooses the destination by whether any non-discarded third-party import sources exist.
     * launchWhenResumed holds the push until the fragment is resumed, so navigation does not
     * happen while it is paused.
     */
    fun launchImportExpenseAction() {
        if (dataManager.hasNonDiscardedThirdPartyImportedTransactionSources()) {
            lifecycleScope.launchWhenResumed {
                navigation.push(ImportedTransactionsNavigationKey())
            }
        } else {
            lifecycleScope.launchWhenResumed {
                navigation.push(ImportedTransactionUpsellNavigationKey())
            }
        }
    }

    /**
     * Does not navigate directly. The result arrives through the observer in onViewCreated, which
     * calls launchImportExpenseAction only when access is granted for this feature name.
     */
    fun importExpenseAction() {
        featureAdViewModel.accessFeature("transaction_import")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val appBarLayout = view.findViewById<AppBarLayout>(R.id.appbar)
        // Registers this fragment as the listener, so onOffsetChanged starts receiving scroll
        // offsets from here.
        appBarLayout.addOnOffsetChangedListener(this)
        collapsingToolbar = view.findViewById(R.id.collapsingToolbar)
        groupOverlay = view.findViewById(R.id.groupOverlayView)
        nongroupOverlay = view.findViewById(R.id.nongroupOverlayView)
        friendOverlay = view.findViewById(R.id.friendOverlayView)
        titleLabel = view.findViewById(R.id.titleLabel)

        // Tied to viewLifecycleOwner, so results stop arriving once the view is destroyed. Results
        // without access are ignored here.
        featureAdViewModel.featureAdResult.observe(viewLifecycleOwner) { featureAccessMetaData ->
            if (featureAccessMetaData.hasAccess) {
                featureAdViewModel.processFeatureResult(featureAccessMetaData) { featureName ->
                    if (featureName == "transaction_import") {
                        launchImportExpenseAction()
                    }
                }
            }
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Maps the app bar offset to a 0..1 collapse fraction. For example, an offset of -150 with
        // a scroll range of 300 gives 0.5.
        val percentage =
            0.0f.coerceAtLeast(
                (abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange).coerceAtMost(1.0f)
            )
        //Animate the toolbar
        collapsingToolbar.progress = percentage
        // Never fully transparent: the alpha runs from 0.6 when expanded to 1.0 when collapsed, so
        // it is 0.8 at 0.5.
        groupOverlay?.alpha = 0.6f + 0.4f * percentage

        // Hidden when expanded and reaching 0.85 when fully collapsed, so it is 0.425 at 0.5.
        nongroupOverlay?.alpha = 0.85f * percentage
        friendOverlay?.alpha = 0.85f * percentage

        // Stays hidden until the collapse passes 0.2, then reaches full alpha at 1.0. At 0.5 it
        // gives (0.3 × 1.25) = 0.375.
        titleLabel?.alpha = ((percentage - 0.2f) * 1.25f).coerceAtLeast(0.0f)

        // AppBarLayout reports an offset of 0 when fully expanded and negative values while
        // collapsing, so this passes true only at full expansion.
        updateListener?.onScrollHappened(verticalOffset >= 0)
    }

    open fun shouldShowTutorial(): Boolean {
        return !hasShownTutorial
    }

    fun showAppStoreReviewPromptIfNecessary(prePromptDelay: Long? = null) {
        // only show sentiment prompt under specific conditions
        if (!UIUtilities.shouldShowAppStoreReviewPrompt()) {
            return
        }

        // with a delay, the prompt is presented once the timer finishes
        if (prePromptDelay != null) {
            // Only the finish callback matters; the 250 ms ticks do nothing.
            object : CountDownTimer(prePromptDelay, 250) {
                override fun onTick(timeRemaining: Long) {

                }

                override fun onFinish() {
                    // The fragment may have been paused or left during the delay, so presenting is
                    // skipped unless it is still resumed.
                    if (this@RelationshipScreen.isResumed) {
                        relationshipId?.let { id ->
                            navigation.present(
                                SentimentReviewPromptNavigationKey(
                                    relationshipType,
                                    id,
                                    trackingScreen
                                )
                            )
                        }
                    }
                }
            }.start()
        } else {
            // The immediate path does not check isResumed. With a null relationshipId nothing is
            // presented on either path.
            relationshipId?.let { id ->
                navigation.present(
                    SentimentReviewPromptNavigationKey(
                        relationshipType,
                        id,
                        trackingScreen
                    )
                )
            }
        }
    }

    fun showConfettiAnimationView() {
        // Returns quietly if the view is gone or has no content frame.
        val rootView = view?.findViewById<ViewGroup>(R.id.contentFrameLayout) ?: return
        // Shifts the animation down by half the container's width. For example, a 1080 px wide
        // frame gives 540 px.
        val viewTranslationY = rootView.width / 2.0f

        val layoutParams =
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1200.0f.getDPValue(rootView.context))
                .also {
                    it.gravity = Gravity.CENTER
                }

        // Loads the composition asynchronously. The view is only built and added once the
        // composition is ready.
        LottieCompositionFactory.fromRawRes(context, R.raw.confetti3)
            .addListener { composition ->
                val animationView = AnimationView(rootView.context).apply {
                    setBackgroundResource(R.color.transparent)
                    this.layoutParams = layoutParams
                    translationY = viewTranslationY
                }

                if (animationView.parent != null) {
                    (animationView.parent as ViewGroup).removeView(animationView)
                }

                rootView.addView(animationView)
                animationView.setComposition(composition)
                animationView.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    // Removes the view and then asks for the review prompt with no delay.
                    override fun onAnimationEnd(animation: Animator) {
                        rootView.removeView(animationView)
                        showAppStoreReviewPromptIfNecessary()
                    }

                    // A cancelled animation also leads to the review prompt.
                    override fun onAnimationCancel(animation: Animator) {
                        showAppStoreReviewPromptIfNecessary()
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                animationView.playAnimation()
            }
    }
}
