/*
 * Runs a card onboarding flow that chooses a relationship (group or person), shows
 * identity-verification screens and submits the data, with an optional card tour in front. The
 * Mode from the intent picks the start: NORMAL begins at entity selection or fetches onboarding
 * data, ENTITY_SELECTION only returns the chosen relationship to the caller, and the two tour
 * modes fetch data and then show the tour. The activity-scoped KYCData holds the screen list, and
 * every value of its currentScreen LiveData goes to moveToScreen, which swaps fragments and sets
 * the buttons. Fetch and submit share one callback, so server results always pass through
 * processOnboardingResult, which feeds screens back into KYCData. The flags splittable,
 * onboardingScreensLoaded, shouldShowExitAlert and startingFragmentWasEntitySelection decide how
 * back, exit and end of flow behave.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuInflater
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
import com.Zenrilor.ZenrilorMobile.cards.tour.CardTourFragment
import com.Zenrilor.ZenrilorMobile.cards.utils.CardHelper
import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardsOnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.data.Card
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.KYCData
import com.Zenrilor.ZenrilorMobile.data.NamedObject
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.databinding.ActivityZenrilorCardsOnboardingLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.EntityPickerNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.setupActionBar
import com.Zenrilor.ZenrilorMobile.features.shared.views.EntityPickerScreen
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.views.UIUtils
import com.github.omadahealth.lollipin.lib.PinCompatActivity
import com.google.android.material.color.MaterialColors

import dev.enro.core.NavigationInstruction
import dev.enro.core.addOpenInstruction

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Acts as the Observer for each OnboardingFragment's nextStepEnabled LiveData, which enables or
 * disables the next button. It also receives picks from OnboardingSelectEntityFragment through
 * EntitySelectionListener.
 */
class ZenrilorCardsOnboardingActivity : PinCompatActivity(), Observer<Boolean?>, OnboardingSelectEntityFragment.EntitySelectionListener {
    private lateinit var binding: ActivityZenrilorCardsOnboardingLayoutBinding
    private lateinit var kycData: KYCData
    /**
     * Set once the flow has opened on the entity selection fragment. Back presses and the
     * end-of-flow branch of moveToScreen then return to that fragment or leave from it, instead of
     * walking KYCData back.
     */
    private var startingFragmentWasEntitySelection = false
    /**
     * Set only in the tour modes after the screens were queued from a result, so
     * startOnboardingWithSplittable can call kycData.start() instead of fetching again.
     */
    private var onboardingScreensLoaded = false
    /**
     * Matched in onActivityResult to pick out results from the entity picker started by
     * showEntityPickerScreen.
     */
    private val entityPickerRequestCode = 2243
    /**
     * moveToScreen sets this back to true for every screen, and some screens clear it.
     * dismissOnboardingScreen reads it to decide whether to ask before closing.
     */
    private var shouldShowExitAlert = true
    /**
     * Relationship the onboarding is for. It may stay null; in NORMAL mode a null value sends the
     * user to entity selection unless the status is pending_review.
     */
    private var splittable: Card.Splittable? = null
    private var mode: Mode = Mode.NORMAL

    /**
     * Holds the view added by showLoading so hideLoading can remove it; the field is then replaced
     * by whatever removal returns.
     */
    private var loadingView: LoadingView? = null

    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var enrollmentApi: EnrollmentApi
    @Inject lateinit var eventTracking: EventTracking
    @Inject lateinit var cardsOnboardingTrackingContext: CardsOnboardingTrackingContext
    @Inject lateinit var featureAvailability: FeatureAvailability

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityZenrilorCardsOnboardingLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Injection must happen before the dataManager and featureAvailability reads below,
        // because reading a lateinit field before assignment throws.
        Injector.get().inject(this)

        // Obtained through ViewModelProvider, so the KYCData instance belongs to this activity and
        // survives configuration changes.
        kycData = ViewModelProvider(this).get(KYCData::class.java)

        // prefill KYC data with available data from current user
        dataManager.currentUser?.let { kycData.updateFullName(it.firstName, it.lastName) }

        // Absent extra gives null, which setupViews and initiateOnboardingMode treat as "no
        // relationship chosen yet".
        splittable = intent.getParcelableExtra(EXTRA_SPLITTABLE)

        if (intent.hasExtra(EXTRA_MODE)) {
            // Enum values are Serializable, so the Mode passed by the caller comes back through
            // getSerializableExtra; without the extra, NORMAL stays.
            mode = intent.getSerializableExtra(EXTRA_MODE) as Mode
        }

        //fetch existing feature to know onboarding status
        val curFeature = featureAvailability.getBankingFeature(BankingProduct.TYPE_CARDS)
        UIUtils.hideKeyboard(this)
        // The status may be null; only NORMAL mode uses it, in initiateOnboardingMode.
        setupViews(curFeature.onboardingStatus)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful picker result that carries data goes on; a cancelled picker leaves the
        // current screen unchanged.
        if (requestCode == entityPickerRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            // Read with the same key as EXTRA_SPLITTABLE; a parcelable of another type becomes
            // null through as? and the result is ignored.
            val splittable = data.getParcelableExtra<Parcelable>("splittable") as? Card.Splittable
            splittable?.let {
                logRelationshipSet(it, "select_relationship")

                // In ENTITY_SELECTION mode the pick is handed straight back to the caller under
                // the same key; otherwise onboarding begins for it.
                if (mode == Mode.ENTITY_SELECTION) {
                    val retIntent = Intent()
                    retIntent.putExtra("splittable", it)
                    setResult(Activity.RESULT_OK, retIntent)
                    finish()
                } else {
                    startOnboardingWithSplittable(it)
                }
            }
        }
    }

    /**
     * Back is routed by which frame is visible, and super is not called. On the onboarding frame,
     * the selection fragment that opened the flow either returns to the tour (KYC_WITH_TOUR) or
     * leaves; every other screen asks KYCData to step back, and moveToScreen then pops to that
     * screen. On the tour frame the tour fragment may consume the press first.
     */
    override fun onBackPressed() {
        if (binding.fragmentFrame.visibility == View.VISIBLE) {
            val currentFragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
            if (currentFragment?.tag == "Select entity" && startingFragmentWasEntitySelection) {
                if (mode == Mode.KYC_WITH_TOUR) {
                    showTourViews(true)
                } else {
                    dismissOnboardingScreen()
                }
            } else {
                logEvent("Cards: onboarding back tapped")
                kycData.navigateBack()
            }
        } else if (binding.tourFrame.visibility == View.VISIBLE) {
            val cardTourFragment = supportFragmentManager.findFragmentByTag("CardTourFragment") as? CardTourFragment
            // If the tour fragment is missing or does not handle the press, the whole activity
            // finishes through exitCardTour.
            if (cardTourFragment == null || !cardTourFragment.handleBackTapped()) {
                exitCardTour(binding.tourFrame)
            }
        }
    }

    // Menu methods

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.sw_onboarding_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The action bar up button shares the back-press routing above.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.dismissOnboarding -> {
                dismissOnboardingScreen()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // Observer
    override fun onChanged(t: Boolean?) = enableNextStep(t ?: true)

    // EntitySelectionListener
    override fun onEntitySelected(entity: NamedObject) {
        if (mode == Mode.ENTITY_SELECTION) {
            returnEntityToCaller(entity)
        } else {
            processEntityForOnboarding(entity)
        }
    }

    // UI helpers
    fun enableNextStep(enable: Boolean) {
        binding.nextButton.isEnabled = enable;
    }

    /**
     * The next and secondary buttons are shown as exclusive alternatives: showing one hides the
     * other.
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

    // show the fragment and button states for the given onboarding screen
    fun moveToScreen(onboardingScreen: KYCData.OnboardingScreen) {

        var fragment: Fragment? = null
        var title: String = getString(R.string.next)
        var secondaryActionButtonTitle = getString(R.string.pick_a_different_group_or_friend)
        var nextButtonVisibility = View.VISIBLE
        var secondaryActionButtonVisibility = View.GONE
        var fragmentTag: String? = null
        // Reset for every screen, so only the branches below that clear it skip the exit
        // confirmation.
        shouldShowExitAlert = true

        when (onboardingScreen.state) {
            KYCData.OnboardingState.STATE_ID_TEXT -> {
                fragment = OnboardingStateIDTextEntryFragment.newInstance()
                fragmentTag = "State_ID_Text"
            }
            KYCData.OnboardingState.INTRO -> {
                fragment = OnboardingIntroFragment.newInstance()
                title = getString(R.string.onboarding_lets_go_text)
                fragmentTag = "Intro"
                shouldShowExitAlert = false
            }
            KYCData.OnboardingState.PHONE_ENTRY -> {
                fragment = OnboardingPhoneNumberFragment.newInstance()
                if (kycData.phone.value != null) {
                    title = getString(R.string.looks_good)
                }
                fragmentTag = "Phone"
            }
            KYCData.OnboardingState.PHONE_VERIFICATION -> {
                fragment = OnboardingPhoneNumberVerificationFragment.newInstance()
                fragmentTag = "Phone OTP"
            }
            KYCData.OnboardingState.DOB_ENTRY -> {
                fragment = OnboardingDOBFragment.newInstance()
                fragmentTag = "DOB"
            }
            KYCData.OnboardingState.SSN_ENTRY -> {
                fragment = OnboardingSSNFragment.newInstance()
                fragmentTag = "SSN"
            }
            KYCData.OnboardingState.ONBOARDING_UPDATE_PROMPT -> {
                fragment = OnboardingUpdateRequiredFragment.newInstance()
                title = getString(R.string.update_zenrilor_app)
                fragmentTag = "Update"
                shouldShowExitAlert = false
            }
            KYCData.OnboardingState.COMBINED -> {
                fragment = OnboardingAllKYCFragment()
                fragmentTag = "Combined"
            }
            KYCData.OnboardingState.ADDRESS_ENTRY -> {
                fragment = OnboardingAddressFragment.newInstance()
                fragmentTag = "Address"
            }
            KYCData.OnboardingState.NAME_VERIFICATION -> {
                fragment = OnboardingNameFragment.newInstance()
                title = getString(R.string.looks_good)
                fragmentTag = "Name"
            }
            KYCData.OnboardingState.DATA_REVIEW -> {
                fragment = OnboardingDataReviewFragment.newInstance()
                title = getString(R.string.submit)
                fragmentTag = "Data Review"
            }
            KYCData.OnboardingState.VERIFY_IDENTITY_INTRO -> {
                fragment = OnboardingVerifyIdentityIntroFragment.newInstance()
                title = getString(R.string.onboarding_lets_go_text)
                fragmentTag = "Verify_Identity_Intro"
            }
            KYCData.OnboardingState.VERIFY_IDENTITY_INTRO_CHOICE -> {
                fragment = OnboardingVerifyIdentityIntroChoiceFragment.newInstance()
                fragmentTag = "Verify_Identity_Intro_Choice"
                nextButtonVisibility = View.GONE
            }
            // Reuses the state ID text fragment under the same tag, but also shows the secondary
            // button, which handleSecondaryAction turns into the passport path.
            KYCData.OnboardingState.STATE_ID_OPTIONS -> {
                fragment = OnboardingStateIDTextEntryFragment.newInstance()
                fragmentTag = "State_ID_Text"
                nextButtonVisibility = View.VISIBLE
                secondaryActionButtonVisibility = View.VISIBLE
                secondaryActionButtonTitle = getString(R.string.use_passport_text)
            }
            KYCData.OnboardingState.STATE_ID_PHOTO -> {
                fragment = OnboardingStateIDPhotoFragment.newInstance()
                fragmentTag = "State_ID_Photo"
                title = getString(R.string.open_the_camera)
            }
            KYCData.OnboardingState.PASSPORT_PHOTO -> {
                fragment = OnboardingPassportPhotoFragment.newInstance()
                fragmentTag = "Passport_Photo"
                title = getString(R.string.open_the_camera)
            }
            KYCData.OnboardingState.SELF_PORTRAIT -> {
                fragment = OnboardingSelfPortraitPhotoFragment.newInstance()
                fragmentTag = "Self_Portrait_Photo"
                title = getString(R.string.open_the_camera)
            }
            KYCData.OnboardingState.PASSPORT_PHOTO_REVIEW -> {
                fragment = OnboardingPhotoVerificationFragment.newInstance(OnboardingPhotoVerificationFragment.PhotoType.PASSPORT, BankingProduct.TYPE_CARDS)
                fragmentTag = "Passport_Photo_Verification"
                title = getString(R.string.looks_good)
            }
            KYCData.OnboardingState.SELF_PORTRAIT_PHOTO_REVIEW -> {
                fragment = OnboardingPhotoVerificationFragment.newInstance(OnboardingPhotoVerificationFragment.PhotoType.SELF_PORTRAIT, BankingProduct.TYPE_CARDS)
                fragmentTag = "Self_Portrait_Photo_Verification"
                title = getString(R.string.looks_good)
            }
            KYCData.OnboardingState.STATE_ID_PHOTO_REVIEW -> {
                fragment = OnboardingPhotoVerificationFragment.newInstance(OnboardingPhotoVerificationFragment.PhotoType.STATE_ID, BankingProduct.TYPE_CARDS)
                fragmentTag = "State_ID_Photo_Verification"
                title = getString(R.string.looks_good)
            }
            // Only the secondary "close" button is shown, and handleSecondaryAction maps it to
            // dismissal for this state.
            KYCData.OnboardingState.FAILED_KYC -> {
                fragment = OnboardingKYCFailureFragment.newInstance()
                fragmentTag = "KYC Failure"
                secondaryActionButtonTitle = getString(R.string.close)
                nextButtonVisibility = View.GONE
                secondaryActionButtonVisibility = View.VISIBLE
                shouldShowExitAlert = false
            }
            else -> {}
        }

        // The fragment itself is the lifecycle owner, so the observation ends when the fragment is
        // destroyed. Any other fragment, and a null one, gets an enabled next button and no exit
        // alert.
        when (fragment) {
            is OnboardingFragment -> {
                (fragment as OnboardingFragment).nextStepEnabled.observe(fragment, this)
            }
            else -> {
                enableNextStep(true)
                shouldShowExitAlert = false
            }
        }

        if (fragment != null) {
            //change the bottom screen
            if (!onboardingScreen.navigateBack) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer, fragment, fragmentTag)
                    .addToBackStack(fragmentTag)
                    .commit()
            } else {
                //pop the back stack to the correct fragment
                supportFragmentManager.popBackStackImmediate(fragmentTag, 0)
            }

            //update the button titles
            binding.nextButton.text = if (onboardingScreen.inReview) getString(R.string.update) else title
            binding.nextButton.visibility = nextButtonVisibility
            binding.secondaryActionButton.visibility = secondaryActionButtonVisibility
            binding.secondaryActionButton.text = secondaryActionButtonTitle
        } else {
            // The end-of-flow checks run in priority order: submit when data is complete, then
            // return to the selection fragment that opened the flow, then the tour, then exit.
            if (kycData.isDataReadyForSubmission()) {
                submitKYCData()
            } else if (startingFragmentWasEntitySelection) {
                // Reuses the selection fragment instance still held by the fragment manager, and
                // shows it with replace without adding a new back stack entry.
                val select = supportFragmentManager.findFragmentByTag("Select entity")
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer, select!!, "Select entity")
                    .commit()
            } else if (mode == Mode.KYC_WITH_TOUR) {
                showTourViews(true)
            } else {
                dismissOnboardingScreen()
            }
        }
    }

    /**
     * runOnUiThread runs at once on the main thread and posts otherwise, so this can be called
     * from any thread.
     */
    fun showLoading() { runOnUiThread {
        loadingView = CardHelper.addLoadingViewToScreen(this, binding.topLayout, null)
    } }

    fun hideLoading() { runOnUiThread {
        loadingView = CardHelper.removeLoadingViewFromScreen(binding.topLayout, loadingView)
    } }

    /**
     * The view argument is not read; the action depends only on the current KYC screen.
     */
    fun handleSecondaryAction(view: View) {
        when (kycData.currentScreen.value?.state) {
            KYCData.OnboardingState.STATE_ID_OPTIONS -> {
                logEvent("Cards: switched to passport", "onboarding_state_id_text_or_alternate_passport_photo_self_portrait")

                // Adds the two passport screens right after the current one, so the forward step
                // lands on PASSPORT_PHOTO.
                val passportScreens = arrayListOf(KYCData.OnboardingState.PASSPORT_PHOTO, KYCData.OnboardingState.SELF_PORTRAIT)
                kycData.insertScreensAfterCurrentScreen(passportScreens)

                //navigate forward to the screen after STATE_ID_OPTIONS
                kycData.navigateForward()
            }
            KYCData.OnboardingState.FAILED_KYC -> {
                dismissOnboardingScreen()
            }
            else -> {
                // This covers the default secondary button, whose label is the
                // pick-different-relationship text.
                logEvent("Cards: pick different relationship tapped")
                showEntityPickerScreen()
            }
        }
    }

    fun showEntityPickerScreen() {
        val intent = Intent(this, EntityPickerScreen::class.java)
        intent.addOpenInstruction(NavigationInstruction.Forward(EntityPickerNavigationKey(true)))
        // The result comes back to onActivityResult under entityPickerRequestCode.
        startActivityForResult(intent, entityPickerRequestCode)
    }

    /**
     * Adds the selection fragment (without replacing) under the tag "Select entity", which
     * onBackPressed and moveToScreen later look up. The secondary button is shown and no exit
     * alert is needed.
     */
    private fun showEntitySelectionFragment() {
        showNextButton(false)
        shouldShowExitAlert = false

        supportFragmentManager.beginTransaction()
            .add(R.id.fragmentContainer, OnboardingSelectEntityFragment.newInstance(), "Select entity")
            .addToBackStack("Select entity")
            .commit()
        startingFragmentWasEntitySelection = true
    }

    /**
     * When confirmation is needed, the positive "exit" label is tinted over its full length with
     * the theme's colorError; only that button closes, while cancel keeps the flow open.
     */
    private fun dismissOnboardingScreen() {
        if (shouldShowExitAlert) {
            MaterialDialogShim(this).show {
                title(R.string.onboarding_exit_alert_title)
                message(R.string.onboarding_exit_alert_msg)
                negativeButton(R.string.cancel_button)
                val redButton = SpannableStringBuilder(getString(R.string.exit))
                val colorError = MaterialColors.getColor(binding.root, R.attr.colorError)
                val fcSpan = ForegroundColorSpan(colorError)
                redButton.setSpan(fcSpan, 0, redButton.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                positiveButton(null, redButton) {
                    closeOnboarding()
                }
            }
        } else {
            closeOnboarding()
        }
    }

    /**
     * Hides the keyboard before finishing so it does not stay over the previous screen.
     */
    fun closeOnboarding() {
        logEvent("Cards: onboarding screen dismissed")
        UIUtils.hideKeyboard(this)
        finish()
    }

    /**
     * A Group becomes a group splittable and anything else is cast to Person, so callers must pass
     * one of those two types.
     */
    private fun processEntityForOnboarding(entity: NamedObject) {
        var splittable: Card.Splittable? = null

        if (entity is Group) {
            splittable = Card.Splittable.forGroup(entity)
        } else {
            splittable = Card.Splittable.forPerson(entity as Person)
        }
        if (splittable != null) {
            logRelationshipSet(splittable)
            startOnboardingWithSplittable(splittable)
        }
    }

    /**
     * Same Group/Person mapping as processEntityForOnboarding, but the result goes back to the
     * caller under "splittable" and the activity ends.
     */
    private fun returnEntityToCaller(entity: NamedObject) {
        val intent = Intent()

        var splittable: Card.Splittable?
        if (entity is Group) {
            splittable = Card.Splittable.forGroup(entity)
        } else {
            splittable = Card.Splittable.forPerson(entity as Person)
        }
        logRelationshipSet(splittable!!)

        intent.putExtra("splittable", splittable!!)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun startOnboardingWithSplittable(splittable: Card.Splittable) {
        // Qualified with the class name because the parameter hides the field of the same name.
        this@ZenrilorCardsOnboardingActivity.splittable = splittable
        // Screens not yet loaded are fetched first and their result starts the flow; already
        // loaded screens, from the tour modes, start at once.
        if (!onboardingScreensLoaded) {
            getOnboardingData()
        } else {
            kycData.start()
        }
    }

    private fun getOnboardingData() {
        showLoading()
        // Fetch and submit share onboardingResultHandler, so both end in processOnboardingResult
        // or handleOnboardingFailure.
        enrollmentApi.getOnboardingData(BankingProduct.TYPE_CARDS,onboardingResultHandler)
    }

    private fun submitKYCData() {
        showLoading()
        enrollmentApi.submitOnboardingData(kycData, BankingProduct.TYPE_CARDS, onboardingResultHandler)
    }

    /**
     * pending_review and in_progress sync the stored status and show the server's screens; passed
     * syncs and opens the landing page. Any other status shows screens at once in NORMAL and
     * ENTITY_SELECTION. In the tour modes it only queues them behind the tour, and
     * exitTourAndProceedToOnboarding later starts them.
     */
    private fun processOnboardingResult(onboardingResult: OnboardingResult) {
        //update the onboarding status of the cards feature
        when (onboardingResult.status) {
            "pending_review" -> {
                refreshDataIfNecessary("pending_review")
                kycData.showScreensFrom(onboardingResult)
            }
            "in_progress" -> {
                refreshDataIfNecessary("in_progress")
                kycData.showScreensFrom(onboardingResult)
            }
            "passed" -> {
                refreshDataIfNecessary("passed")
                launchLandingPage()
            }
            else -> {
                if (mode == Mode.KYC_WITH_TOUR || mode == Mode.TOUR_ONLY) {
                    kycData.addScreensFromResult(onboardingResult)
                    // Marks the screens as present so a later relationship pick calls
                    // kycData.start() instead of fetching again.
                    onboardingScreensLoaded = true
                    showCardsTourFragment()
                } else {
                    kycData.showScreensFrom(onboardingResult)
                }
            }
        }

    }

    /**
     * The tour goes into tourFrame, whose visibility onBackPressed checks; leaving the tour needs
     * no exit confirmation.
     */
    private fun showCardsTourFragment() {
        showTourViews(true)
        shouldShowExitAlert = false
        supportFragmentManager.beginTransaction().add(R.id.tourFrame, CardTourFragment(), "CardTourFragment")
            .addToBackStack("CardTourFragment").commit()
    }

    /**
     * A null or empty message falls back to the generic error text. If the data was complete, the
     * failed call was a submission, so the review state is restored for another try.
     */
    private fun handleOnboardingFailure(errorMessage: String? = null) {
        val msg = if (!errorMessage.isNullOrEmpty()) errorMessage else getString(R.string.general_unknown_error)
        UIUtils.showErrorAlert(this, msg)
        if (kycData.isDataReadyForSubmission()) {
            kycData.restoreDataReviewStateAfterSubmissionFailure()
        }
    }

    /**
     * Writes only when a stored status exists and differs. For example, a stored "in_progress"
     * with a current "pending_review" is updated, while a stored null is left alone.
     */
    fun refreshDataIfNecessary(currentStatus: String) {
        //fetch existing feature to know onboarding status
        val curFeature = featureAvailability.getBankingFeature(BankingProduct.TYPE_CARDS)
        if (curFeature.onboardingStatus != null
            && currentStatus != curFeature.onboardingStatus) {
            //refresh data
            featureAvailability.updateOnboardingStatusInFeatureMetadata(dataManager, "zenrilor_cards", currentStatus)
        }
    }

    fun launchLandingPage() {
        val landingPageIntent = Intent(this@ZenrilorCardsOnboardingActivity, OnboardingLandingPageActivity::class.java)
        // The splittable may be null here; this activity finishes so back does not return to
        // onboarding.
        landingPageIntent.putExtra(EXTRA_SPLITTABLE, splittable)
        startActivity(landingPageIntent)
        finish()
    }

    //helpers
    private fun setupViews(onboardingStatus: String?) {
        // The screen observer is registered before any mode branch starts the flow, so every
        // screen KYCData emits reaches moveToScreen.
        setupActionBar(title = null, isLogo = true, navBarId = R.id.nav_bar)

        kycData.currentScreen.observe(this) { screen ->
            moveToScreen(screen)
        }

        if (mode == Mode.NORMAL) {
            initiateOnboardingMode(onboardingStatus)
        } else if (mode == Mode.ENTITY_SELECTION) {
            showEntitySelectionFragment()
        } else {
            // KYC_WITH_TOUR or TOUR_ONLY
            getOnboardingData()
        }
    }

    /**
     * Loading is hidden before anything else in both paths. A response without an OnboardingResult
     * under "onboarding" counts as a failure with the generic message.
     */
    val onboardingResultHandler = object: EnrollmentApi.EnrollmentCallback {
        override fun onSuccess(responseData: Map<String, Any>) {
            hideLoading()
            val onboardingResult = responseData["onboarding"] as? OnboardingResult
            if (null != onboardingResult) {
                processOnboardingResult(onboardingResult)
            } else {
                handleOnboardingFailure()
            }
        }
        override fun onFailure(errorMessage: String?, errorData: Map<String, Any>) {
            hideLoading()
            handleOnboardingFailure(errorMessage)
        }
    }

    private fun initiateOnboardingMode(onboardingStatus: String?) {
        // A true value opens entity selection. For example, a null status with no splittable opens
        // selection, while pending_review fetches data even without a splittable.
        val showTourFragment = onboardingStatus != "pending_review" && splittable == null
        if (showTourFragment) {
            showEntitySelectionFragment()
        } else {
            getOnboardingData()
        }
    }

    /**
     * Swaps between the tour frame and the onboarding frame with its buttons and nav bar;
     * onBackPressed depends on which of the two frames is visible.
     */
    fun showTourViews(shouldShow: Boolean) {
        runOnUiThread {
            if (shouldShow) {
                binding.buttons.visibility = View.GONE
                binding.navBar.root.visibility = View.GONE
                binding.fragmentFrame.visibility = View.GONE
                binding.tourFrame.visibility = View.VISIBLE
            } else {
                binding.buttons.visibility = View.VISIBLE
                binding.navBar.root.visibility = View.VISIBLE
                binding.fragmentFrame.visibility = View.VISIBLE
                binding.tourFrame.visibility = View.GONE
            }
        }
    }

    /**
     * TOUR_ONLY simply ends. Other modes reveal the onboarding frame and either ask for a
     * relationship or start the screens queued by processOnboardingResult.
     */
    fun exitTourAndProceedToOnboarding(view: View) {
        if (mode == Mode.TOUR_ONLY) {
            exitCardTour(binding.tourFrame)
        } else {
            logEvent("Cards: onboarding next tapped", "tour_how_do_i_get_it")
            showTourViews(false)
            if (splittable == null) {
                showEntitySelectionFragment()
            } else {
                kycData.start()
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun exitCardTour(view: View) {
        // The tour fragment's fromScreen is logged when it is found; otherwise logEvent falls back
        // to the current KYC screen.
        val cardTourFragment = supportFragmentManager.findFragmentByTag("CardTourFragment") as? CardTourFragment
        logEvent("Cards: onboarding screen dismissed", fromScreen = cardTourFragment?.fromScreen())
        finish()
    }

    /**
     * Reads the cards feature again on every call instead of caching it.
     */
    fun getEnvironment(): String {
        val curFeature = featureAvailability.getBankingFeature(BankingProduct.TYPE_CARDS)
        return curFeature.env
    }

    fun logEvent(eventName: String, fromScreen: String? = null) {
        val event = cardsOnboardingTrackingContext.buildEvent(eventName)
        logEvent(event, fromScreen)
    }

    /**
     * Only the type string "Group" fills groupId; any other type records the id as friendId.
     */
    private fun logRelationshipSet(relationship: Card.Splittable, fromScreen: String? = null) {
        val event = cardsOnboardingTrackingContext.buildEvent("Cards: relationship set")
        if (relationship.splittableType == "Group") event.groupId = relationship.splittableId
        else event.friendId = relationship.splittableId
        logEvent(event, fromScreen)
    }

    /**
     * Every event carries the phone confirmation status. Without an explicit fromScreen, the
     * current KYC screen is used, and "onboarding_select_relationship" is used when there is no
     * screen or setFromScreen returns null.
     */
    fun logEvent(event: TrackingEvent, fromScreen: String? = null) {
        event.phoneConfirmed = kycData.phoneConfirmationStatus
        if (fromScreen.isNullOrEmpty()) {
            // set fromScreen to the onboarding screen the user's currently on
            val fromOnboardingScreen = kycData.currentScreen.value?.state?.fromScreen
            if (fromOnboardingScreen == null || event.setFromScreen(fromOnboardingScreen) == null) {
                // fall back to the relationship selection screen
                event.setFromScreen("onboarding_select_relationship")
            }
        } else {
            event.setFromScreen(fromScreen)
        }
        eventTracking.logEvent(event)
    }

    /**
     * Scrolls so the bottom of the content, padding included, reaches the visible bottom, measured
     * 300 ms after posting. For example, child bottom 1500, padding 20, scrollY 0 and height 1000
     * give a scroll of 520; a negative difference scrolls up.
     */
    fun scrollScreen() {
        lifecycleScope.launch(Dispatchers.Main) {
            binding.fragmentFrame.postDelayed({
                // scroll by the distance between the content's bottom and the visible bottom
                val view = binding.fragmentFrame.getChildAt(0)
                val diff = view.bottom + binding.fragmentFrame.paddingBottom - (binding.fragmentFrame.scrollY + binding.fragmentFrame.height)
                binding.fragmentFrame.smoothScrollBy(0, diff)
            }, 300)
        }
    }

    companion object {
        /**
         * Also the key under which launchLandingPage passes the relationship on.
         */
        const val EXTRA_SPLITTABLE = "splittable"
        const val EXTRA_MODE = "mode"
    }

    /**
     * Decides how setupViews starts the flow and how back, tour exit and entity picks behave.
     */
    enum class Mode {
        NORMAL,
        ENTITY_SELECTION,
        KYC_WITH_TOUR,
        TOUR_ONLY
    }
}
