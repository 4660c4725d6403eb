/*
 * Drives a card onboarding page through three layouts: an "almost there" view, a confetti
 * transition, and a "here it is" view from which the new card can be pushed to a phone wallet. On
 * resume, once dataManager reports an active funding source and no card exists or is pending, a
 * create-card request goes to coreApi. A successful response stores the card and swaps to the
 * transition, and transitionTimer then shows the final view. Callback view changes are posted with
 * runOnUiThread. Wallet provisioning starts in saveToPhone and ends in onActivityResult, matched
 * by REQUEST_CODE_WALLET_PUSH_PROVISIONING.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.cards.customviews.FullDetailCardView
import com.Zenrilor.ZenrilorMobile.cards.customviews.LoadingView
import com.Zenrilor.ZenrilorMobile.cards.request.PushProvisioningApi
import com.Zenrilor.ZenrilorMobile.cards.utils.CardHelper
import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardsOnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.data.Card
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.di.module.ActivityModule
import com.Zenrilor.ZenrilorMobile.features.shared.PlaidLinkNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.views.BaseActivity
import com.Zenrilor.ZenrilorMobile.views.UIUtils
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.textview.MaterialTextView

import dev.enro.core.NavigationInstruction
import dev.enro.core.addOpenInstruction

import javax.inject.Inject

class OnboardingLandingPageActivity : BaseActivity() {

    @Inject
    lateinit var backgroundJobManager: BackgroundJobManager

    /**
     * Set only by a successful create response or by the restore path in onCreate; onResume checks
     * isInitialized to tell whether a card exists yet.
     */
    private lateinit var card: Card

    @Inject
    lateinit var cardsOnboardingTrackingContext: CardsOnboardingTrackingContext

    @Inject
    lateinit var coreApi: CoreApi
    /**
     * Read from the "splittable" intent extra in onCreate and stays null if that extra is absent;
     * saveToPhone logs its tap event only when this is non-null.
     */
    private var splittable: Card.Splittable? = null

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    /**
     * Holds the overlay returned by CardHelper so the matching remove call can find it; each
     * remove stores its return value back here.
     */
    private var loadingView: LoadingView? = null
    // True while a create-card request is out, so a resume in the meantime sends no second one.
    private var creatingCard = false

    @Inject
    lateinit var pushProvisioningApi: PushProvisioningApi

    /**
     * Runs 2500 ms in total, and its ticks at 1000 ms steps do nothing, so showHereItIsView
     * follows about 2.5 s after showTransitionViewWithAnimation starts the timer.
     */
    val transitionTimer = object : CountDownTimer(2500, 1000) {

        override fun onFinish() {
            this@OnboardingLandingPageActivity.showHereItIsView()
        }

        override fun onTick(millisUntilFinished: Long) {
        }
    }

    companion object {
        /**
         * Passed to launchPushProvisioningIntent and compared in onActivityResult; results with
         * any other request code only reach super.
         */
        const val REQUEST_CODE_WALLET_PUSH_PROVISIONING = 1237
    }

    @SuppressLint("DefaultLocale")
    private fun createCardForEntity() {
        // Set before the request goes out and cleared only on the failure path; on success the
        // card becomes initialized, which keeps onResume from requesting again.
        this.creatingCard = true
        this.loadingView = CardHelper.addLoadingViewToScreen(this, this.findViewById(R.id.almostThereLayout), getString(R.string.creating_loading_text))
        this.coreApi.createCard(this.splittable!!, object : CoreApi.ApiCallback {
            override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                this@OnboardingLandingPageActivity.handleUpdateFundingSourceFailure(errorMessage)
            }

            override fun onSuccess(responseData: Map<String, Any?>) {
                // A success with no "card" entry, or a null one, is handled as a failure with the
                // general unknown error text, which also clears creatingCard and the overlay.
                if (!responseData.containsKey("card") || responseData["card"] == null) {
                    this@OnboardingLandingPageActivity.handleUpdateFundingSourceFailure(this@OnboardingLandingPageActivity.getString(R.string.general_unknown_error))
                    return
                }

                this@OnboardingLandingPageActivity.card = responseData["card"] as Card
                // Storing the card lets onCreate find it through getCardForSplittable when the
                // activity is recreated.
                this@OnboardingLandingPageActivity.dataManager.saveCard(this@OnboardingLandingPageActivity.card)
                this@OnboardingLandingPageActivity.updateCardPreview()
            }
        })
    }

    private fun handleUpdateFundingSourceFailure(errorMessage: String?) {
        // Resets creatingCard so a later onResume can retry, removes the overlay from
        // almostThereLayout, and shows an alert only for a non-empty message; a null or "" message
        // just removes the overlay.
        val updatedSuccessfulCallback = {
            this.creatingCard = false
            this.loadingView = CardHelper.removeLoadingViewFromScreen(this.findViewById(R.id.almostThereLayout), this.loadingView)
            if (!errorMessage.isNullOrEmpty()) {
                UIUtils.showErrorAlert(this, errorMessage)
            }
        }
        this.runOnUiThread(updatedSuccessfulCallback)
    }

    private fun initiatePushProvisioning() {
        // The overlay goes on hereItIsLayout because provisioning starts from the final view; both
        // callbacks remove it before doing anything else.
        this.loadingView = CardHelper.addLoadingViewToScreen(this, this.findViewById(R.id.hereItIsLayout), getString(R.string._in_progress, getString(R.string.loading)))
        this.coreApi.getPushProvisioningData(this.card.id, object : CoreApi.ApiCallback {
            override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                this@OnboardingLandingPageActivity.runOnUiThread {
                    this@OnboardingLandingPageActivity.loadingView = CardHelper.removeLoadingViewFromScreen(this@OnboardingLandingPageActivity.findViewById(R.id.hereItIsLayout), this@OnboardingLandingPageActivity.loadingView)
                    UIUtils.showErrorAlert(this@OnboardingLandingPageActivity, errorMessage)
                }
            }

            override fun onSuccess(responseData: Map<String, Any?>) {
                this@OnboardingLandingPageActivity.runOnUiThread {
                    this@OnboardingLandingPageActivity.loadingView = CardHelper.removeLoadingViewFromScreen(this@OnboardingLandingPageActivity.findViewById(R.id.hereItIsLayout), this@OnboardingLandingPageActivity.loadingView)
                    // The safe cast gives null both for a missing key and for a non-String value,
                    // and either case ends in the generic error alert.
                    val provisioningPayload = responseData["provisioning_payload"] as? String
                    if (provisioningPayload != null) {
                        this@OnboardingLandingPageActivity.pushProvisioningApi.launchPushProvisioningIntent(this@OnboardingLandingPageActivity, OnboardingLandingPageActivity.REQUEST_CODE_WALLET_PUSH_PROVISIONING, this@OnboardingLandingPageActivity.card, provisioningPayload)
                    } else {
                        UIUtils.showErrorAlert(this@OnboardingLandingPageActivity)
                    }
                }
            }
        })
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupViews() {
        this.setActionBarTitle("")
        // The almost-there preview shows a dummy card without the logo and is disabled, since no
        // real card exists yet.
        this.findViewById<FullDetailCardView>(R.id.cardPreview).configureViewAsDummyCard()
        this.findViewById<FullDetailCardView>(R.id.cardPreview).showMasterCardLogo(false)
        this.findViewById<FullDetailCardView>(R.id.cardPreview).isEnabled = false
    }

    private fun showHereItIsView() {
        // Hiding both earlier layouts leaves only hereItIsLayout visible, whether this runs from
        // the timer or from the restore path in onCreate.
        this.findViewById<FrameLayout>(R.id.almostThereLayout).visibility = View.GONE
        this.findViewById<FrameLayout>(R.id.transitionLayout).visibility = View.GONE
        this.findViewById<FullDetailCardView>(R.id.hereItIsCardPreview).updateViewWith(this.card)
        this.findViewById<FullDetailCardView>(R.id.hereItIsCardPreview).showStatus(false)
        this.findViewById<FullDetailCardView>(R.id.hereItIsCardPreview).callOnClick()
        val window = this.window
        // Let the window draw the status bar background so it can take the dark card color
        window.addFlags(Int.MIN_VALUE)
        // A status bar color set through statusBarColor only shows once translucent status is
        // cleared, so this must come before the color is applied.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.here_it_is_dark_color)
        this.findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(ContextCompat.getColor(this, R.color.here_it_is_dark_color))
        this.findViewById<RelativeLayout>(R.id.hereItIsLayout).visibility = View.VISIBLE
    }

    private fun showTransitionViewWithAnimation() {
        this.findViewById<FrameLayout>(R.id.almostThereLayout).visibility = View.GONE
        this.findViewById<RelativeLayout>(R.id.hereItIsLayout).visibility = View.GONE
        this.findViewById<FullDetailCardView>(R.id.transitionCardPreview).updateViewWith(this.card)
        this.findViewById<FullDetailCardView>(R.id.transitionCardPreview).showStatus(false)
        this.findViewById<FullDetailCardView>(R.id.transitionCardPreview).isEnabled = false
        this.findViewById<FrameLayout>(R.id.transitionLayout).visibility = View.VISIBLE
        // Confetti container: full width, 1200 dp tall, 16 dp side margins and a 100 dp top
        // margin, centered vertically; getValueInDP converts each dp value.
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, CardHelper.getValueInDP(this, 1200f))
        layoutParams.setMargins(CardHelper.getValueInDP(this, 16f), CardHelper.getValueInDP(this, 100f), CardHelper.getValueInDP(this, 16f), 0)
        layoutParams.gravity = Gravity.CENTER_VERTICAL
        // Confetti offset scales with the width of the transition layout
        val offsetY = this.findViewById<FrameLayout>(R.id.transitionLayout).width / 375f * -690f
        this.findViewById<FullDetailCardView>(R.id.transitionCardPreview).showConfettiAnimationView(this.findViewById(R.id.transitionLayout), offsetY, layoutParams)
        // Started only after the confetti is placed, so the final view replaces the transition
        // once the 2500 ms run out.
        this.transitionTimer.start()
    }

    private fun updateCardPreview() {
        val updatedSuccessfulCallback = {
            this.loadingView = CardHelper.removeLoadingViewFromScreen(this.findViewById(R.id.almostThereLayout), this.loadingView)
            this.showTransitionViewWithAnimation()
        }
        // Only the view swap is posted to the UI thread; the foreground refresh request below is
        // made at once from the calling thread.
        this.runOnUiThread(updatedSuccessfulCallback)
        this.backgroundJobManager.requestRefresh(BackgroundJobManager.SyncType.Foreground)
    }

    fun connectFundingSource(view: View) {
        this.logEvent(this.cardsOnboardingTrackingContext.buildEvent("Cards: add funding source tapped"))
        // Opens the Plaid link screen with an Enro forward instruction; on return, onResume may
        // start card creation if a funding source is now active.
        val intent = Intent(this, PlaidLinkWebView::class.java)
        intent.addOpenInstruction(NavigationInstruction.Forward(PlaidLinkNavigationKey()))
        this.startActivity(intent)
    }

    fun finishOnboarding(view: View) {
        this.logEvent(this.cardsOnboardingTrackingContext.buildEvent("Cards: onboarding screen dismissed"))
        this.finish()
    }

    fun logEvent(event: TrackingEvent) {
        // Every event sent from this screen is stamped with phoneConfirmed and this fromScreen
        // value, overwriting whatever the builder set.
        event.phoneConfirmed = true
        event.fromScreen = "onboarding_kyc_landing_page"
        this.eventTracking.logEvent(event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == OnboardingLandingPageActivity.REQUEST_CODE_WALLET_PUSH_PROVISIONING) {
            // The first element carries the status flags and the second is passed to
            // reportProvisioning; finishedProvisioning is checked first, and when neither flag is
            // set nothing is shown.
            val result = this.pushProvisioningApi.processResult(resultCode, data)
            if (result.first.finishedProvisioning) {
                this.coreApi.reportProvisioning(this.card.id, result.second)
                this.updateViewAfterGPayProvisioning()
            } else if (result.first.requiresAuthentication) {
                // The positive button opens a support email for this card; the negative button
                // only closes the dialog.
                MaterialDialogShim(this).show {
                    this.title(R.string.cards_onboarding_contact_support_title)
                    this.message(R.string.cards_onboarding_requires_authentication_message)
                    this.positiveButton(R.string.cards_onboarding_email_support_button, click = object : MaterialDialogShim.CallbackCompat {
                        override fun onClick(it: MaterialDialog) {
                            UIUtils.launchCardsOnboardingAuthenticationEmail(this@OnboardingLandingPageActivity, this@OnboardingLandingPageActivity.card)
                        }
                    })
                    this.negativeButton(R.string.cancel_button)
                }
            }
        }
    }

    override fun onBackPressed() {
        // The dismiss menu item also routes through here, so both exits log the same dismissal
        // event as finishOnboarding.
        this.logEvent(this.cardsOnboardingTrackingContext.buildEvent("Cards: onboarding screen dismissed"))
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_onboarding_landing_page_layout)
        // Injection follows setContentView and comes before setupViews and the restore path, which
        // use the injected dataManager.
        Injector.get().newActivitySubcomponent(ActivityModule(this)).inject(this)
        this.splittable = this.intent.getParcelableExtra("splittable")
        this.setupViews()
        // A recreated page takes back the card it created, which saveCard stored.
        if (savedInstanceState != null) {
            // Runs only on recreation; if no card is stored for the splittable, the page stays on
            // the almost-there view and onResume may create one.
            this.dataManager.getCardForSplittable(this.splittable)?.let {
                this.card = it
                this.showHereItIsView()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menuInflater.inflate(R.menu.sw_landing_page_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.dismissLandingPage) {
            this.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Runs on every resume, so a card is requested on a return to this screen while
     * dataManager.activeFundingSource is non-null and no card has been created or requested yet.
     */
    override fun onResume() {
        super.onResume()
        // All three must hold: an active funding source, no card yet, and no request already out.
        if (this.dataManager.activeFundingSource != null && !this::card.isInitialized && !this.creatingCard) {
            this.createCardForEntity()
        }
    }

    fun saveToPhone(view: View) {
        if (this.splittable != null) {
            val event = this.cardsOnboardingTrackingContext.buildEvent("Cards: add to google pay tapped")
            val splittableParams = this.splittable!!.toParams()
            // A "Group" splittable fills groupId and any other type fills friendId, both from the
            // Long under "splittable_id".
            if (splittableParams["splittable_type"] as String == "Group") {
                event.groupId = splittableParams["splittable_id"] as Long
            } else {
                event.friendId = splittableParams["splittable_id"] as Long
            }
            this.logEvent(event)
        }
        // Provisioning starts whether or not splittable is set; only the tap event depends on it.
        this.initiatePushProvisioning()
    }

    fun updateViewAfterGPayProvisioning() {
        // Hides the add-to-wallet button, shows the added label and relabels the done view with
        // the done string.
        this.runOnUiThread {
            this.findViewById<LinearLayout>(R.id.hereItIsAddToWallet).visibility = View.GONE
            this.findViewById<MaterialTextView>(R.id.hereItIsAddedToWallet).visibility = View.VISIBLE
            this.findViewById<MaterialTextView>(R.id.doneView).text = getString(R.string.done)
        }
    }
}
