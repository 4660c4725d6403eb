/*
 * Runs a step-by-step identity-verification onboarding flow for a banking product, showing one
 * fragment per step in a shared container. On creation it injects dependencies, seeds an
 * activity-scoped CardsP2PKYCData with the user's name and fetches onboarding data. The fetch and
 * the later submission both report to the same enrollment callback. Each screen state that
 * CardsP2PKYCData emits goes through moveToScreen, which picks the fragment, tag, button labels
 * and visibility, and then pushes it onto or pops back to it in the back stack. A state with no
 * fragment either submits the collected data or closes the flow with false. Server results branch
 * by product and status into a landing page, the P2P tour or more screens, and the stored feature
 * onboarding status is rewritten when it changes.
 */
package com.Zenrilor.ZenrilorMobile.features.onboarding

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.cards.customviews.LoadingView
import com.Zenrilor.ZenrilorMobile.cards.data.OnboardingResult
import com.Zenrilor.ZenrilorMobile.cards.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.cards.utils.CardHelper
import com.Zenrilor.ZenrilorMobile.cards.views.OnboardingLandingPageActivity
import com.Zenrilor.ZenrilorMobile.data.Card
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.ActivityZenrilorCardsOnboardingLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.onboarding.data.CardsP2PKYCData
import com.Zenrilor.ZenrilorMobile.features.onboarding.utils.OnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2POnboardingIntroFragment
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorOnboardingNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2POnboardingLandingPageNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2POnboardingTourNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.setupActionBar
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.views.UIUtils
import com.github.omadahealth.lollipin.lib.PinCompatActivity
import com.google.android.material.color.MaterialColors
import dev.enro.annotations.NavigationDestination
import dev.enro.core.NavigationKey
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.result.EnroResultChannel
import dev.enro.core.result.closeWithResult
import dev.enro.core.result.internal.LazyResultChannelProperty
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@NavigationDestination(ZenrilorOnboardingNavigationKey::class)
class ZenrilorOnboardingActivity : PinCompatActivity(), Observer<Boolean?> {
    /**
     * Holds the overlay returned by CardHelper when loading is shown. hideLoading passes it back
     * to the removal call and stores whatever that call returns.
     */
    private var loadingView: LoadingView? = null
    /**
     * Reset to true on every screen change in moveToScreen. Only intro, update prompt, KYC failure
     * and screens not built on ZenrilorOnboardingBaseFragment turn it off.
     */
    private var shouldShowExitAlert: Boolean = true
    /**
     * Resolved from the navigation key in onCreate. It is only read when a cards result is
     * "passed", where it is forwarded as an extra to the landing page.
     */
    private var splittable: Card.Splittable? = null

    /**
     * Its product is set in onCreate, before any event is built through it in closeOnboarding,
     * onBackPressed or logEvent.
     */
    @Inject
    lateinit var onboardingTrackingContext: OnboardingTrackingContext
    @Inject
    lateinit var dataManager: DataManager
    @Inject
    lateinit var enrollmentApi: EnrollmentApi
    @Inject
    lateinit var featureAvailability: FeatureAvailability
    @Inject
    lateinit var eventTracking: EventTracking

    /**
     * Set in onCreate before setupViews starts observing it. logEvent and onBackPressed read it,
     * so they throw if they run before onCreate.
     */
    private lateinit var kycData: CardsP2PKYCData
    private lateinit var binding: ActivityZenrilorCardsOnboardingLayoutBinding

    /**
     * The key supplies the product, optional splittable and payment values. The flow ends through
     * closeWithResult(false) on dismissal and closeWithResult(true) on completion.
     */
    val navigation: TypedNavigationHandle<ZenrilorOnboardingNavigationKey> by navigationHandle()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityZenrilorCardsOnboardingLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run before the injected fields are read on the next lines, because they are
        // lateinit and would throw uninitialised.
        Injector.get().inject(this)

        onboardingTrackingContext.product = navigation.key.product

        // Scoped to the activity, so fragments asking the same provider for CardsP2PKYCData get
        // this instance, and it survives configuration changes.
        kycData = ViewModelProvider(this)[CardsP2PKYCData::class.java]
        // currentUser is non-null asserted, so opening onboarding with no current user crashes
        // here.
        kycData.updateFullName(dataManager.currentUser!!.firstName, dataManager.currentUser!!.lastName)

        // A splittable whose type is exactly "group" is looked up as a group by local id, and
        // every other type is looked up as a person. A missing local record throws because of the
        // non-null assertions.
        navigation.key.splittable?.let {
            this.splittable = if (it.type == "group") {
                Card.Splittable.forGroup(dataManager.getGroupForLocalId(it.id)!!)
            } else {
                Card.Splittable.forPerson(dataManager.getPersonForLocalId(it.id)!!)
            }
        }

        UIUtils.hideKeyboard(this)
        // Runs last because it registers the screen observer and starts the network fetch, both of
        // which rely on the state set up above.
        setupViews()
    }

    fun hideLoading() {
        // Posts to the UI thread so it can be called from the enrollment callbacks as well as from
        // the main thread.
        runOnUiThread {
            loadingView = CardHelper.removeLoadingViewFromScreen(binding.topLayout, loadingView)
        }
    }

    /**
     * Scrolls the frame so the bottom of its first child, padding included, lines up with the
     * bottom of the viewport. The measurement runs 300 ms after being posted.
     */
    fun scrollScreen() {
        lifecycleScope.launch(Dispatchers.Main) {
            binding.fragmentFrame.postDelayed({
                val childHeight = binding.fragmentFrame.getChildAt(0).bottom + binding.fragmentFrame.paddingBottom
                // Distance from the visible bottom to the content bottom. For example, a child
                // bottom of 1200 plus padding 40 gives 1240; with scrollY 300 and height 800 the
                // visible bottom is 1100, so it scrolls by 140. A negative value scrolls upward.
                val scrollDiff = childHeight - (binding.fragmentFrame.scrollY + binding.fragmentFrame.height)

                binding.fragmentFrame.smoothScrollBy(0, scrollDiff)
            }, 300)
        }
    }

    /**
     * Shows exactly one of the two buttons. moveToScreen sets their visibility separately and can
     * show both or neither.
     */
    fun showNextButton(shouldShow: Boolean) {
        if (shouldShow) {
            binding.nextButton.visibility = View.VISIBLE
            binding.secondaryActionButton.visibility = View.GONE
        } else {
            binding.nextButton.visibility = View.GONE
            binding.secondaryActionButton.visibility = View.VISIBLE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.sw_onboarding_menu, menu)

        // Returning true makes the inflated menu appear.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.dismissOnboarding -> {
            // The dismiss item goes through the exit-alert check instead of closing directly.
            dismissOnboardingScreen()
            true
        }
        android.R.id.home -> {
            // The home arrow steps back one onboarding screen, the same as the back key, rather
            // than leaving the flow.
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    private fun dismissOnboardingScreen() {
        // Asks for confirmation only while shouldShowExitAlert is set. Otherwise it closes
        // straight away.
        if (shouldShowExitAlert) {
            MaterialDialogShim(this)
                .show {
                    title(R.string.onboarding_exit_alert_title)
                    message(R.string.onboarding_exit_alert_msg)
                    negativeButton(R.string.cancel_button)
                    val dialogSpannable = SpannableStringBuilder(getString(R.string.exit))
                    val errorColor = MaterialColors.getColor(binding.root, R.attr.colorError)
                    // Colours the whole "exit" label with the theme's colorError attribute.
                    dialogSpannable.setSpan(
                        ForegroundColorSpan(errorColor),
                        0,
                        dialogSpannable.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    positiveButton(text = dialogSpannable) {
                        closeOnboarding()
                    }
                }
        } else {
            closeOnboarding()
        }
    }

    /**
     * Logs the dismissal and ends the flow with a false result for the caller.
     */
    private fun closeOnboarding() {
        val trackingLabel = when (navigation.key.product) {
            // Only TYPE_CARDS gets the cards label; every other product is logged with the P2P
            // label.
            BankingProduct.TYPE_CARDS -> "Cards: onboarding screen dismissed"
            else -> "P2P: onboarding screen dismissed"
        }
        logEvent(onboardingTrackingContext.buildEvent(trackingLabel), null)

        UIUtils.hideKeyboard(this)
        navigation.closeWithResult(false)
    }

    /**
     * Does not call super, so back never finishes the activity here. It only asks CardsP2PKYCData
     * to emit the previous screen, which moveToScreen then pops to.
     */
    override fun onBackPressed() {
        val trackingLabel = when (navigation.key.product) {
            BankingProduct.TYPE_CARDS -> "Cards: onboarding back tapped"
            else -> "P2P: onboarding back tapped"
        }
        logEvent(onboardingTrackingContext.buildEvent(trackingLabel), null)

        kycData.navigateBack()
    }

    private fun setupViews() {
        setupActionBar(null, true, navBarId = R.id.nav_bar)

        // Null emissions are ignored; each non-null screen is rendered through moveToScreen.
        kycData.currentScreen.observe(this) { onboardingScreen ->
            moveToScreen(onboardingScreen ?: return@observe)
        }

        // Called after the observer is registered, so screens added from the fetch result are
        // picked up.
        getOnboardingData()
    }

    /**
     * Maps one screen state to a fragment, back-stack tag and button setup. A state with no
     * fragment ends the step sequence, leading to submission or closing.
     */
    private fun moveToScreen(onboardingScreen: CardsP2PKYCData.OnboardingScreen) {
        val screenState = onboardingScreen.state

        var buttonVisibility = View.VISIBLE
        var secondaryButtonVisibility = View.GONE
        var nextLabel = getString(R.string.next)
        var secondaryLabel = getString(R.string.pick_a_different_group_or_friend)
        var nextScreen: Fragment? = null
        // Reset on every call, so a screen that turned the exit alert off does not leave it off
        // for later screens.
        shouldShowExitAlert = true
        // Default tag used by STATE_ID_TEXT and STATE_ID_OPTIONS, so both share one back-stack
        // name. popBackStackImmediate later finds screens only by this tag.
        var tag = "State_ID_Text"

        when (screenState) {
            CardsP2PKYCData.OnboardingState.COMBINED -> {
                nextScreen = OnboardingAllKYCFragment()
                tag = "Combined"
            }
            CardsP2PKYCData.OnboardingState.STATE_ID_TEXT -> {
                nextScreen = OnboardingStateIDTextEntryFragment.newInstance()
            }
            CardsP2PKYCData.OnboardingState.STATE_ID_PHOTO -> {
                nextScreen = OnboardingStateIDPhotoFragment.newInstance()
                nextLabel = getString(R.string.open_the_camera)
                tag = "State_ID_Photo"
            }
            CardsP2PKYCData.OnboardingState.STATE_ID_PHOTO_REVIEW -> {
                nextScreen =
                    OnboardingPhotoVerificationFragment.newInstance(OnboardingPhotoVerificationFragment.PhotoType.STATE_ID)
                nextLabel = getString(R.string.looks_good)
                tag = "State_ID_Photo_Verification"
            }
            CardsP2PKYCData.OnboardingState.PASSPORT_PHOTO -> {
                nextScreen = OnboardingPassportPhotoFragment.newInstance()
                nextLabel = getString(R.string.open_the_camera)
                tag = "Passport_Photo"
            }
            CardsP2PKYCData.OnboardingState.SELF_PORTRAIT -> {
                nextScreen = OnboardingSelfPortraitPhotoFragment.newInstance()
                nextLabel = getString(R.string.open_the_camera)
                tag = "Self_Portrait_Photo"
            }
            CardsP2PKYCData.OnboardingState.PASSPORT_PHOTO_REVIEW -> {
                nextScreen =
                    OnboardingPhotoVerificationFragment.newInstance(OnboardingPhotoVerificationFragment.PhotoType.PASSPORT)
                nextLabel = getString(R.string.looks_good)
                tag = "Passport_Photo_Verification"
            }
            CardsP2PKYCData.OnboardingState.SELF_PORTRAIT_PHOTO_REVIEW -> {
                nextScreen =
                    OnboardingPhotoVerificationFragment.newInstance(OnboardingPhotoVerificationFragment.PhotoType.SELF_PORTRAIT)
                nextLabel = getString(R.string.looks_good)
                tag = "Self_Portrait_Photo_Verification"
            }
            CardsP2PKYCData.OnboardingState.SSN_ENTRY -> {
                nextScreen = OnboardingSSNFragment.newInstance()
                tag = "SSN"
            }
            CardsP2PKYCData.OnboardingState.ADDRESS_ENTRY -> {
                nextScreen = OnboardingAddressFragment.newInstance()
                tag = "Address"
            }
            CardsP2PKYCData.OnboardingState.NAME_VERIFICATION -> {
                nextScreen = OnboardingNameFragment.newInstance()
                nextLabel = getString(R.string.looks_good)
                tag = "Name"
            }
            CardsP2PKYCData.OnboardingState.PHONE_ENTRY -> {
                nextScreen = OnboardingPhoneNumberFragment.newInstance()
                // When a phone number is already stored, the button confirms it instead of reading
                // "next".
                if (kycData.phone.value != null) {
                    nextLabel = getString(R.string.looks_good)
                }
                tag = "Phone"
            }
            CardsP2PKYCData.OnboardingState.PHONE_VERIFICATION -> {
                nextScreen = OnboardingPhoneNumberVerificationFragment.newInstance()
                tag = "Phone OTP"
            }
            CardsP2PKYCData.OnboardingState.DOB_ENTRY -> {
                nextScreen = OnboardingDOBFragment.newInstance()
                tag = "DOB"
            }
            CardsP2PKYCData.OnboardingState.DATA_REVIEW -> {
                nextScreen = OnboardingDataReviewFragment.newInstance()
                nextLabel = getString(R.string.submit)
                tag = "Data Review"
            }
            CardsP2PKYCData.OnboardingState.P2P_INTRO -> {
                nextScreen = ZenrilorP2POnboardingIntroFragment.newInstance()
                nextLabel = getString(R.string.onboarding_lets_go_text)
                shouldShowExitAlert = false
                tag = "Intro"
            }
            CardsP2PKYCData.OnboardingState.VERIFY_IDENTITY_INTRO -> {
                nextScreen = OnboardingVerifyIdentityIntroFragment.newInstance()
                nextLabel = getString(R.string.onboarding_lets_go_text)
                tag = "Verify_Identity_Intro"
            }
            CardsP2PKYCData.OnboardingState.VERIFY_IDENTITY_INTRO_CHOICE -> {
                nextScreen = OnboardingVerifyIdentityIntroChoiceFragment.newInstance()
                // This screen hides the primary button entirely.
                buttonVisibility = View.GONE
                tag = "Verify_Identity_Intro_Choice"
            }
            CardsP2PKYCData.OnboardingState.ONBOARDING_UPDATE_PROMPT -> {
                nextScreen = ZenrilorOnboardingUpdateRequiredFragment.newInstance()
                nextLabel = getString(R.string.update_zenrilor_app)
                shouldShowExitAlert = false
                tag = "Update"
            }
            // Only the secondary button, labelled close, is shown. handleSecondaryAction routes it
            // to dismissOnboardingScreen, which closes without a prompt because the exit alert is
            // off.
            CardsP2PKYCData.OnboardingState.FAILED_KYC -> {
                nextScreen = OnboardingKYCFailureFragment.newInstance()
                secondaryLabel = getString(R.string.close)
                buttonVisibility = View.GONE
                secondaryButtonVisibility = View.VISIBLE
                shouldShowExitAlert = false
                tag = "KYC Failure"
            }
            // Reuses the text-entry fragment and adds a secondary "use passport" button, which
            // handleSecondaryAction turns into passport and selfie steps.
            CardsP2PKYCData.OnboardingState.STATE_ID_OPTIONS -> {
                nextScreen = OnboardingStateIDTextEntryFragment.newInstance()
                secondaryButtonVisibility = View.VISIBLE
                secondaryLabel = getString(R.string.use_passport_text)
            }
            else -> {}
        }

        // Base fragments drive the next button's enabled state through onChanged. Their fragment
        // is used as the lifecycle owner, so observation stops when it is destroyed.
        if (nextScreen is ZenrilorOnboardingBaseFragment) {
            nextScreen.nextStepEnabled.observe(nextScreen, this)
        } else {
            // Other fragments, and the null case, get an always-enabled button and no exit prompt.
            enableNextStep(true)
            shouldShowExitAlert = false
        }

        if (nextScreen != null) {
            // A forward step replaces the container and records the transaction under the tag. A
            // back step pops to the newest entry with that tag and keeps it, since flag 0 is not
            // inclusive, so the freshly created fragment is left unused.
            if (!onboardingScreen.navigateBack) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer, nextScreen, tag)
                    .addToBackStack(tag)
                    .commit()
            } else {
                supportFragmentManager.popBackStackImmediate(tag, 0)
            }

            // On a screen revisited from review, the primary label becomes "update" whatever
            // nextLabel was chosen.
            binding.nextButton.text = if (onboardingScreen.inReview) {
                getString(R.string.update)
            } else {
                nextLabel
            }

            binding.nextButton.visibility = buttonVisibility
            binding.secondaryActionButton.visibility = secondaryButtonVisibility
            binding.secondaryActionButton.text = secondaryLabel
        } else {
            // With no screen to show, complete data is submitted; otherwise the flow closes with
            // false.
            if (kycData.isDataReadyForSubmission()) {
                submitKYCData()
            } else {
                navigation.closeWithResult(false)
            }
        }
    }

    private fun submitKYCData() {
        // The result arrives in onboardingResultHandler, the same callback used by the initial
        // fetch, so success can lead to more screens.
        showLoading()
        enrollmentApi.submitOnboardingData(kycData, navigation.key.product, onboardingResultHandler)
    }

    fun showLoading() {
        runOnUiThread {
            loadingView = CardHelper.addLoadingViewToScreen(this, binding.topLayout, null)
        }
    }

    fun logEvent(eventName: String, fromScreen: String?) {
        logEvent(onboardingTrackingContext.buildEvent(eventName), fromScreen)
    }

    /**
     * Every event carries the phone confirmation status. A null or empty fromScreen falls back to
     * the current state's own from-screen, and to "onboarding_select_relationship" when there is
     * no current screen or it gives null.
     */
    fun logEvent(event: TrackingEvent, fromScreen: String?) {
        event.phoneConfirmed = kycData.getPhoneConfirmationStatus()
        if (fromScreen.isNullOrEmpty()) {
            kycData.currentScreen.value?.state?.getFromScreen()?.let { event.setFromScreen(it) }
                ?: event.setFromScreen("onboarding_select_relationship")
        } else {
            event.setFromScreen(fromScreen)
        }
        eventTracking.logEvent(event)
    }

    /**
     * Handles both the initial onboarding fetch and KYC submission. Either way it removes the
     * loading overlay first.
     */
    private val onboardingResultHandler: EnrollmentApi.EnrollmentCallback = object : EnrollmentApi.EnrollmentCallback {
        override fun onSuccess(responseData: Map<String, Any>) {
            hideLoading()
            // A missing "onboarding" entry, or one of another type, is treated as a failure with
            // the generic message.
            val onboardingResult = responseData["onboarding"] as? OnboardingResult
            if (onboardingResult != null) {
                // Only TYPE_P2P takes the P2P path; every other product is handled as cards.
                if (navigation.key.product == BankingProduct.TYPE_P2P) {
                    processP2POnboardingResult(onboardingResult)
                } else {
                    processCardsOnboardingResult(onboardingResult)
                }
            } else {
                handleOnboardingFailure()
            }
        }

        override fun onFailure(errorMessage: String?, errorData: Map<String, Any>) {
            hideLoading()
            // errorData is not used; only the message decides what is shown.
            handleOnboardingFailure(errorMessage)
        }
    }

    /**
     * "passed" opens the P2P landing page through a result channel, and a true result closes this
     * flow. "not_started" queues the server's screens and opens the tour without updating the
     * stored status. "pending_review" and "in_progress" update the status and show the screens.
     * Any other status only shows the screens.
     */
    private fun processP2POnboardingResult(onboardingResult: OnboardingResult) {
        when (onboardingResult.status) {
            "passed" -> {
                refreshDataIfNecessary("passed")
                initiateOnboardingCompletion.open(ZenrilorP2POnboardingLandingPageNavigationKey(Screen(Screen.SCREEN_TYPE_CONNECT_A_FS)))
            }
            "not_started" -> {
                kycData.addScreensFromResult(onboardingResult)
                showP2PTour.open(
                    ZenrilorP2POnboardingTourNavigationKey(Screen(Screen.SCREEN_TYPE_P2P_TOUR), navigation.key.paymentValue, navigation.key.paymentId, fromScreen = CardsP2PKYCData.OnboardingState.P2P_INTRO.getFromScreen())
                )
            }
            "pending_review" -> {
                refreshDataIfNecessary("pending_review")
                kycData.showScreensFrom(onboardingResult)
            }
            "in_progress" -> {
                refreshDataIfNecessary("in_progress")
                kycData.showScreensFrom(onboardingResult)
            }
            else -> {
                kycData.showScreensFrom(onboardingResult)
            }
        }
    }

    /**
     * A cards "passed" result opens the landing page activity with the splittable, then closes
     * with true. There is no "not_started" branch, so that status falls through to just showing
     * the screens.
     */
    private fun processCardsOnboardingResult(onboardingResult: OnboardingResult) {
        when (onboardingResult.status) {
            "passed" -> {
                refreshDataIfNecessary("passed")
                val cardLandingIntent = Intent(this, OnboardingLandingPageActivity::class.java)
                cardLandingIntent.putExtra("splittable", this.splittable)

                startActivity(cardLandingIntent)

                navigation.closeWithResult(true)
            }
            "pending_review" -> {
                refreshDataIfNecessary("pending_review")
                kycData.showScreensFrom(onboardingResult)
            }
            "in_progress" -> {
                refreshDataIfNecessary("in_progress")
                kycData.showScreensFrom(onboardingResult)
            }
            else -> {
                kycData.showScreensFrom(onboardingResult)
            }
        }
    }

    /**
     * Writes the new status to the feature metadata only when a stored status exists and differs.
     * For example, stored "in_progress" and new "passed" writes "passed"; stored "passed" and new
     * "passed", or a null stored status, writes nothing.
     */
    private fun refreshDataIfNecessary(newStatus: String) {
        val feature = featureAvailability.getBankingFeature(navigation.key.product)
        // Maps the product to the feature key under which the status is stored.
        val featureName = when (navigation.key.product) {
            BankingProduct.TYPE_P2P -> "zenrilor_p2p"
            BankingProduct.TRANSACTION_IMPORT -> FeatureAvailability.TRANSACTION_IMPORT
            BankingProduct.WALLET_CARDS -> FeatureAvailability.WALLET_CARDS
        }

        val oldStatus = feature.onboardingStatus ?: return
        if (newStatus != oldStatus) {
            featureAvailability.updateOnboardingStatusInFeatureMetadata(dataManager, featureName, newStatus)
        }
    }

    private fun handleOnboardingFailure(errorMessage: String? = null) {
        // An empty message is treated like a missing one and replaced by the generic error string.
        if (!errorMessage.isNullOrEmpty()) {
            UIUtils.showErrorAlert(this, errorMessage)
        } else {
            UIUtils.showErrorAlert(this, getString(R.string.general_unknown_error))
        }

        // After a failed submission of complete data, CardsP2PKYCData is returned to its
        // data-review state.
        if (kycData.isDataReadyForSubmission()) {
            kycData.restoreDataReviewStateAfterSubmissionFailure()
        }
    }

    private fun enableNextStep(enabled: Boolean) {
        // The only place the primary button's enabled flag is set.
        binding.nextButton.isEnabled = enabled
    }

    private fun getOnboardingData() {
        showLoading()
        // The first request of the flow. Its result decides the initial screens through
        // showScreensFrom.
        enrollmentApi.getOnboardingData(navigation.key.product, onboardingResultHandler)
    }

    /**
     * A true result from the P2P landing page ends this flow with true. A false result leaves it
     * open.
     */
    private val initiateOnboardingCompletion: EnroResultChannel<Boolean, NavigationKey.WithResult<Boolean>> by LazyResultChannelProperty(this, Boolean::class.javaObjectType) { complete ->
        if (complete) {
            navigation.closeWithResult(true)
        }
    }

    /**
     * A true result closes this flow without a result. A false result puts P2P_INTRO at the front
     * of the steps and restarts them, so the intro screen is shown here.
     */
    private val showP2PTour: EnroResultChannel<Boolean, NavigationKey.WithResult<Boolean>> by LazyResultChannelProperty(this, Boolean::class.javaObjectType) { showTour ->
        if (showTour) {
            navigation.close()
        } else {
            val introState = arrayListOf(CardsP2PKYCData.OnboardingState.P2P_INTRO)
            kycData.insertScreensAtPosition(0, introState)
            kycData.start()
        }
    }

    fun handleSecondaryAction(view: View) {
        // Does nothing when no screen is current.
        val onboardingScreenState = kycData.currentScreen.value?.state ?: return

        when (onboardingScreenState) {
            CardsP2PKYCData.OnboardingState.FAILED_KYC -> {
                // On the failure screen the exit alert is off, so this closes straight away.
                dismissOnboardingScreen()
            }
            CardsP2PKYCData.OnboardingState.STATE_ID_OPTIONS -> {
                val trackingLabel = when (navigation.key.product) {
                    BankingProduct.TYPE_CARDS -> "Cards: switched to passport"
                    else -> "P2P: switched to passport"
                }
                // Passes an explicit from-screen so the event is not attributed to the current
                // state's default.
                logEvent(onboardingTrackingContext.buildEvent(trackingLabel), "onboarding_state_id_text_or_alternate_passport_photo_self_portrait")

                val newScreens = arrayListOf(CardsP2PKYCData.OnboardingState.PASSPORT_PHOTO, CardsP2PKYCData.OnboardingState.SELF_PORTRAIT)
                // Adds the passport and selfie steps right after the current screen, then moves
                // onto the first of them.
                kycData.insertScreensAfterCurrentScreen(newScreens)
                kycData.navigateForward()
            }
            else -> {}
        }
    }

    /**
     * Receives each base fragment's nextStepEnabled value. A null value is treated as enabled.
     */
    override fun onChanged(value: Boolean?) {
        enableNextStep(value ?: true)
    }
}
