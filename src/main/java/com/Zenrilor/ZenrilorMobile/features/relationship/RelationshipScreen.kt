/*
 * Builds the shared behavior of a group or friend detail screen. It finds the payment requests the
 * current user owes in the relationship, turns them into a promotion banner, and routes a banner
 * tap to payment, onboarding, an alert or a subclass fallback. Subclasses supply the navigation
 * handle, tracking screen name, relationship id and type, and refresh logic, and the injected
 * fields must be set before any of this runs. onViewCreated wires the collapsing app bar to
 * onOffsetChanged and observes the feature ad view model, so an import request proceeds only once
 * access is granted.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import android.animation.Animator
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.animation.AnimationView
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequest
import com.Zenrilor.ZenrilorMobile.features.payment.utils.PaymentOptionsUtilities
import com.Zenrilor.ZenrilorMobile.features.promotionmodule.Button
import com.Zenrilor.ZenrilorMobile.features.promotionmodule.PromotionModuleNavConfigurator
import com.Zenrilor.ZenrilorMobile.features.promotionmodule.RelationshipDetailsPromotionModule
import com.Zenrilor.ZenrilorMobile.features.shared.Asset
import com.Zenrilor.ZenrilorMobile.features.shared.BalanceEntityType
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionParams
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionUpsellNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import com.Zenrilor.ZenrilorMobile.features.shared.SentimentReviewPromptNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequestHandler
import com.Zenrilor.ZenrilorMobile.features.shared.utils.ConsolidatedConfirmPaymentDetailsCohort
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdViewModel
import com.Zenrilor.ZenrilorMobile.repository.SwpRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.Zenrilor.ZenrilorMobile.views.DashboardActivity
import com.airbnb.lottie.LottieCompositionFactory
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.present
import dev.enro.core.push
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels
import javax.inject.Inject
import kotlin.math.abs

/**
 * Superclass for the group/friend screens
 */
abstract class RelationshipScreen : BaseNavigationFragment(), AppBarLayout.OnOffsetChangedListener {
    /**
     * Fed from onOffsetChanged, where fullyExpanded is true when the app bar offset is zero or
     * above, meaning the bar is not scrolled up at all.
     */
    interface ViewUpdateListener {
        fun onScrollHappened(fullyExpanded: Boolean)
    }

    /**
     * The injected fields are lateinit, so reading any of them before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var paymentOptionsUtilities: PaymentOptionsUtilities

    @Inject
    lateinit var swpRepository: SwpRepository

    /**
     * Settle-up flows are pushed through this result channel. The handler here is empty, and the
     * property is open so a subclass can supply its own.
     */
    open val settleUpResult by registerForNavigationResult<PaymentResultData> { }

    /**
     * Null by default, in which case scroll changes are not reported to anyone.
     */
    protected var updateListener: ViewUpdateListener? = null

    abstract val navigation: TypedNavigationHandle<*>

    /**
     * Set as the from-screen on events sent through logEvent and the promotion module, and passed
     * into the review prompt key.
     */
    abstract val trackingScreen: String

    /**
     * For groups this is a local group id. For friends, this class looks up a friendship by person
     * server id, both here and in logEvent.
     */
    abstract val relationshipId: Long?

    open val relationshipType: BalanceEntityType
        get() = BalanceEntityType.GROUPS

    /**
     * Reached from a banner tap only when more than one payment request exists and no earlier
     * branch in handlePaymentRequestNavigation applied.
     */
    abstract fun handlePromotionModuleFallbackAction(action: String)

    /**
     * Invoked by the promotion module configurator's refresh callback.
     */
    abstract fun refreshRelationship()

    /**
     * Null means the group, friendship, user or request list could not be resolved, which is
     * distinct from an empty list. For groups, the result is whatever getPaymentRequestsForGroup
     * returns for the group and current user. For friends, only requests that are addressed to the
     * current user, of friendship type and still valid are kept.
     */
    val paymentRequestsForRelationship: List<PaymentRequest>?
        get() {
            val currentUser = dataManager.currentUser
            return if (relationshipType == BalanceEntityType.GROUPS) {
                val localGroupId = relationshipId
                // A local group id of zero yields null before any lookup. A null id is passed on
                // to getGroupForLocalId.
                if (localGroupId == 0L) return null
                val group = dataManager.getGroupForLocalId(localGroupId) ?: return null
                currentUser ?: return null
                PaymentRequest.getPaymentRequestsForGroup(dataManager, group, currentUser)
            } else {
                val friendship = dataManager.getFriendshipForPersonServerId(relationshipId) ?: return null
                val paymentRequests = friendship.paymentRequestList ?: return null
                paymentRequests.filter {
                    // With no current user, every request fails the filter, so the result is an
                    // empty list rather than null.
                    currentUser?.let { user ->
                        // Requestee should be me
                        val shouldDisplayRequest =
                            it.requesteeId == user.personId &&
                                // Relationship type must be friends
                                it.relationshipType == PaymentRequest.RelationshipType.Friendship &&
                                // Must still be valid
                                it.isStillValid()
                        shouldDisplayRequest
                    } ?: false
                }
            }
        }

    /**
     * Returns null when there are no requests; otherwise returns a slim info banner with a
     * view-and-pay button. For example, three requests produce the multiple-requests text
     * formatted with 3, while a single request names its requester by first name and last initial.
     */
    val paymentRequestSection: PromotionModuleSection?
        get() {
            val paymentRequests = paymentRequestsForRelationship
            if (paymentRequests.isNullOrEmpty()) {
                return null
            }

            val paymentRequestCount = paymentRequests.size ?: 0
            val sharedVia = paymentRequests.first().id
            val text = if (paymentRequestCount > 1) {
                requireContext().getString(R.string.multiple_payment_requests_text, paymentRequestCount)
            } else {
                val requesterId = paymentRequests.first().requesterId
                val requester = dataManager.getPersonForServerId(requesterId)
                requireContext().getString(R.string.single_payment_request_text, requester.firstNameAndLastInitial)
            }
            val button = Button(requireContext().getString(R.string.view_and_pay), "")
            // The icon URL is built from the fixed p2p key, and the asset has no dark-mode
            // variant.
            val requestGraphicURl = UIUtilities.getPaymentIconUrl("zenrilor_p2p", null, null)
            val asset = Asset(source = requestGraphicURl, darkModeSource = null)
            val sectionItem = RelationshipDetailsPromotionModule(
                "info",
                "slim",
                text,
                false,
                null,
                button,
                null,
                asset
            )
            // Ties banner actions back to this screen: tracking events get the screen name,
            // refresh calls refreshRelationship, and the action callback goes to
            // handlePaymentRequestNavigation.
            sectionItem.moduleNavConfigurator =
                PromotionModuleNavConfigurator(
                    navigationRequestHandler,
                    navigator,
                    { type -> TrackingEvent(type).setFromScreen(trackingScreen) },
                    { refreshRelationship() },
                    { action -> handlePaymentRequestNavigation(action) }
                )
            return PromotionModuleSection(promotionModule = sectionItem)
        }

    /**
     * Re-reads the request list, so it acts on current data rather than on the list the banner was
     * built from, and returns if there is none. Branch order matters. The redesign cohort goes
     * straight to payment whatever the banking status. Otherwise, an in-review P2P product shows
     * an alert, a user who needs onboarding gets data collection for the first request, several
     * requests defer to the subclass, and a single request opens payment.
     */
    private fun handlePaymentRequestNavigation(action: String) {
        val paymentRequest = paymentRequestsForRelationship?.firstOrNull() ?: return
        // Logged before branching, so every handled tap is tracked with the first request's id.
        val trackingParams = TrackingEvent("Request: request banner tapped")
            .setSharedVia(paymentRequest.id)
        logEvent(trackingParams)
        val bankingFeature = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)
        when {
            Injector.get().abTestResolver().isCohortActive(ConsolidatedConfirmPaymentDetailsCohort.REDESIGN) -> {
                settleUpResult.push(paymentRequest.toNavigationKey(paymentOptionsUtilities, dataManager))
            }
            bankingFeature.inReview -> {
                UIUtilities.showAlert(
                    requireActivity(),
                    requireContext().getString(
                        R.string.zenrilor_payments_not_available_text,
                        dataManager.currentUser?.email ?: ""
                    ),
                    requireContext().getString(R.string.zenrilor_payments_not_available)
                )
            }
            bankingFeature.needsOnboarding -> {
                val value = paymentRequest.toPaymentValue(dataManager)
                val requestId = paymentRequest.id
                val params = DataCollectionParams.P2PDataCollectionParams(value, entryPoint = "sending_payment", paymentRequestId = requestId)
                navigation.push(DataCollectionWizardNavigationKey(params))
            }
            (paymentRequestsForRelationship?.size ?: 0) > 1 -> {
                handlePromotionModuleFallbackAction(action)
            }
            else -> {
                settleUpResult.push(paymentRequest.toNavigationKey(paymentOptionsUtilities, dataManager))
            }
        }
    }

    /**
     * Does not navigate directly. It asks the feature ad view model for access, and the observer
     * set up in onViewCreated launches the import once access is granted.
     */
    fun importExpenseAction() {
        featureAdViewModel.accessFeature("transaction_import")
    }

    /**
     * Opens the imported transactions list when a non-discarded third-party source exists, and
     * otherwise opens the upsell. launchWhenResumed holds the push until the fragment is resumed.
     */
    private fun launchImportExpenseAction() {
        if (dataManager.hasNonDiscardedThirdPartyImportedTransactionSources()) {
            lifecycleScope.launchWhenResumed {
                val key = ImportedTransactionsNavigationKey()
                navigation.push(key)
            }
        } else {
            lifecycleScope.launchWhenResumed {
                val upsellKey = ImportedTransactionUpsellNavigationKey()
                navigation.push(upsellKey)
            }
        }
    }

    /**
     * Adds the screen name and relationship identity to each event, then applies the caller's
     * attributes last so they can override those values.
     */
    fun logEvent(event: TrackingEvent, attributes: (TrackingEvent.() -> Unit)? = null) {
        eventTracking.logEvent(event) {
            this.setFromScreen(trackingScreen)
            if (relationshipType == BalanceEntityType.GROUPS) {
                // A group id of zero is left off the event.
                if (relationshipId == null || relationshipId != 0L) {
                    setGroupId(relationshipId)
                }
            } else {
                // For friends, the id is treated as a person server id and resolved to a
                // friendship before being attached.
                event.setFriendIdFromFriendship(dataManager.getFriendshipForPersonServerId(relationshipId))
            }
            attributes?.invoke(this)
        }
    }

    /**
     * Both accessors cast the host activity, so the fragment must be attached to a
     * DashboardActivity. Otherwise the cast throws, and requireActivity throws when the fragment
     * is detached.
     */
    private val navigationRequestHandler: NavigationRequestHandler
        get() = (requireActivity() as DashboardActivity).navigationRequestHandler

    private val navigator: NavigationRequestHandler.Navigator
        get() = (requireActivity() as DashboardActivity)

    /**
     * Assigned in onViewCreated, and onOffsetChanged depends on it. The other three views are
     * nullable because the layout may lack them.
     */
    private lateinit var collapsingToolbar: CollapsingToolbarLayout
    private var groupOverlay: View? = null
    private var friendOverlay: View? = null
    private var titleLabel: View? = null

    /**
     * Maps the offset to a fraction per, clamped to the range 0 to 1 of the total scroll range.
     * For example, a range of 400 and an offset of -100 give per 0.25, so the group overlay alpha
     * is 0.7, the friend overlay alpha is 0.2125 and the title alpha is 0.0625. The title stays
     * hidden until per passes 0.2 and reaches 1 when fully collapsed.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, offsetInt: Int) {
        val totalScrollRange = appBarLayout.totalScrollRange
        val offset = abs(offsetInt).toFloat()
        val per = (offset / totalScrollRange).coerceAtMost(1f).coerceAtLeast(0f)
        collapsingToolbar.translationY = 1f * per
        groupOverlay?.alpha = (0.6f + 0.4f * per)
        friendOverlay?.alpha = (0.85f * per)
        titleLabel?.alpha = ((1.25f * (per - 0.2f)).coerceAtLeast(0f))

        updateListener?.onScrollHappened(offsetInt >= 0)
    }

    /**
     * Every view used by onOffsetChanged is looked up here, so scroll callbacks rely on this
     * having run first.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val appbar: AppBarLayout? = view.findViewById(R.id.appBar)
        appbar?.addOnOffsetChangedListener(this)
        collapsingToolbar = view.findViewById(R.id.collapsingToolBar)
        groupOverlay = view.findViewById(R.id.groupOverlayView)
        friendOverlay = view.findViewById(R.id.friendOverlayView)
        titleLabel = view.findViewById(R.id.titleLabel)

        // Tied to the view lifecycle. Results without access are ignored, and only the
        // transaction_import feature triggers an action.
        featureAdViewModel.featureAdResult.observe(viewLifecycleOwner) { featureAdResult ->
            if (featureAdResult.hasAccess) {
                featureAdViewModel.processFeatureResult(featureAdResult) { featureToAccess ->
                    when (featureToAccess) {
                        "transaction_import" -> {
                            launchImportExpenseAction()
                        }
                    }
                }
            }
        }
    }

    /**
     * The factory captures the injected featureAvailability, so the view model must first be
     * requested after injection.
     */
    open val featureAdViewModel by enroViewModels<FeatureAdViewModel>(factoryProducer = {
        createWithFactory { handle -> FeatureAdViewModel(handle, featureAvailability) }
    })

    /**
     * Reads a companion flag shared by every instance in the process rather than stored per
     * screen.
     */
    open fun shouldShowTutorial(): Boolean {
        return !hasShownTutorial
    }

    /**
     * Does nothing unless UIUtilities allows the prompt, and a null relationshipId also skips it.
     * With a delay, the countdown ignores its 250 ms ticks and presents on finish only if the
     * fragment is still resumed. Without a delay, it presents at once.
     */
    fun showAppStoreReviewPromptIfNecessary(delay: Long? = null) {
        if (UIUtilities.shouldShowAppStoreReviewPrompt()) {
            if (delay != null) {
                object : CountDownTimer(delay, 250L) {
                    override fun onTick(millisUntilFinished: Long) {}
                    override fun onFinish() {
                        if (isResumed) {
                            relationshipId?.let {
                                navigation.present(
                                    SentimentReviewPromptNavigationKey(relationshipType, it, trackingScreen)
                                )
                            }
                        }
                    }
                }.start()
            } else {
                relationshipId?.let {
                    navigation.present(
                        SentimentReviewPromptNavigationKey(relationshipType, it, trackingScreen)
                    )
                }
            }
        }
    }

    /**
     * Returns silently when there is no view or rootView. Otherwise it loads the confetti
     * composition asynchronously and, once ready, adds a transparent full-width view 1200 dp tall,
     * centered in rootView.
     */
    fun showConfettiAnimationView() {
        val rootView = view?.findViewById<ViewGroup>(R.id.rootView) ?: return
        // The downward offset is half the root view's width, for example 540 px for a 1080 px wide
        // root.
        val rootMiddleY = rootView.width / 2f
        val confettiHeight = 1200f.getDPValue(rootView.context)
        val confettiParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, confettiHeight)
        confettiParams.gravity = Gravity.CENTER

        LottieCompositionFactory.fromRawRes(context, R.raw.confetti3).addListener {
            val confettiView = AnimationView(rootView.context)
            confettiView.setBackgroundResource(R.color.transparent)
            confettiView.layoutParams = confettiParams
            confettiView.translationY = rootMiddleY

            if (confettiView.parent != null) {
                (confettiView.parent as ViewGroup).removeView(confettiView)
            }
            rootView.addView(confettiView)
            confettiView.setComposition(it)

            // Ending removes the view and then offers the review prompt. Cancelling only offers
            // the prompt, leaving the view attached.
            confettiView.addAnimatorListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationCancel(animation: Animator) {
                        showAppStoreReviewPromptIfNecessary()
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        rootView.removeView(confettiView)
                        showAppStoreReviewPromptIfNecessary()
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }
                }
            )
            confettiView.playAnimation()
        }
    }

    companion object {
        /**
         * Lives in the companion, so the value is shared across all RelationshipScreen instances
         * for the life of the process.
         */
        var hasShownTutorial = false
    }
}
