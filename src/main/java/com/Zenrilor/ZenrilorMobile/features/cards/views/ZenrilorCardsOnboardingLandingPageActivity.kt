/*
 * Runs the cards onboarding landing page: once an active bank funding source exists and no card is
 * held, it creates a card for the splittable in the navigation key, then animates from a dummy
 * "almost there" preview to the real card. A 2.5 second timer ends the animation and shows the
 * "here it is" view, from which the user can push the card to a wallet; the backend payload
 * launches an intent whose result comes back through onActivityResult. The fields card,
 * creatingCard and loadingView are shared by the network callbacks, the UI-thread blocks and the
 * lifecycle methods. Injection in onCreate must happen before any injected field or the
 * funding-source view model is touched.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Card
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.ActivityCardsOnboardingLandingPageLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.di.module.ActivityModule
import com.Zenrilor.ZenrilorMobile.features.cards.request.PushProvisioningRepositoryFactory
import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardHelper
import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardsOnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorCardsOnboardingLandingNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorCardsOnboardingSplittableType
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.views.UIUtils
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.views.BaseActivity
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.afollestad.materialdialogs.MaterialDialog

import dev.enro.annotations.NavigationDestination
import dev.enro.core.navigationHandle
import dev.enro.core.result.closeWithResult
import dev.enro.viewmodel.enroViewModels

import javax.inject.Inject

/**
 * Registers this activity as the navigation destination for the landing key; the key's splittable
 * drives card creation, the restore lookup and tracking ids.
 */
@NavigationDestination(ZenrilorCardsOnboardingLandingNavigationKey::class)
class ZenrilorCardsOnboardingLandingPageActivity : BaseActivity() {

    /**
     * Inflated in onCreate before any view method runs; reading it earlier throws because it is
     * lateinit.
     */
    private lateinit var binding: ActivityCardsOnboardingLandingPageLayoutBinding
    /**
     * Null until createCard succeeds or onCreate restores a saved card; requireCard throws while
     * it is null, so the here-it-is, transition and provisioning paths need it set.
     */
    private var card: Card? = null
    // True while a create-card request is out, so a resume in the meantime sends no second one.
    private var creatingCard = false
    /**
     * Holds the single overlay currently shown; every removal stores back what
     * CardHelper.removeLoadingViewFromScreen returns, and the loadingAction observer replaces it
     * as well.
     */
    private var loadingView: LoadingView? = null
    val navigation by navigationHandle<ZenrilorCardsOnboardingLandingNavigationKey> { }

    @Inject
    lateinit var accountConnectionViewModelFactory: AccountConnectionViewModel.Factory

    /**
     * Built lazily by enro through the injected factory, so it must not be read before the inject
     * call in onCreate.
     */
    private val fundingSourceConnectionViewModel by enroViewModels<AccountConnectionViewModel>(
        factoryProducer = {
            createWithFactory {
                // Ties the connection flow to the cards product, this activity and the navigation
                // handle, with fixed screen and provider labels.
                accountConnectionViewModelFactory.create(
                    it,
                    navigation,
                    BankingProduct.TYPE_CARDS,
                    this@ZenrilorCardsOnboardingLandingPageActivity,
                    "cards_onboarding_kyc_landing_page",
                    "plaid"
                )
            }
        }
    )

    @Inject
    lateinit var coreApi: CoreApi

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var fundingSourceRepository: FundingSourceRepository

    @Inject
    lateinit var backgroundJobManager: BackgroundJobManager

    @Inject
    lateinit var cardsOnboardingTrackingContext: CardsOnboardingTrackingContext

    @Inject
    lateinit var pushProvisioningRepositoryFactory: PushProvisioningRepositoryFactory

    /**
     * Lazy so the injected factory is only asked for a repository on first use, after injection.
     */
    private val pushProvisioningApi by lazy { pushProvisioningRepositoryFactory.get() }

    @Inject
    lateinit var enrollmentApi: EnrollmentApi

    /**
     * 2500 ms in total with an unused 1000 ms tick; only onFinish matters, and it is started by
     * showTransitionViewWithAnimation and cancelled in onDestroy.
     */
    val transitionTimer = object : CountDownTimer(2500, 1000) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
            showHereItIsView()
        }
    }

    @SuppressLint("DefaultLocale")
    private fun createCardForEntity() {
        // Set before the request goes out so onResume cannot send a second one; only the failure
        // path clears it, while on success card becomes non-null, which blocks resends anyway.
        creatingCard = true
        // Covers the almost-there view until the request finishes.
        loadingView = CardHelper.addLoadingViewToScreen(
            this,
            binding.almostThere.root,
            getString(R.string.creating_loading_text)
        )

        // ensure that the card we're creating has the correct entity
        val splittable = navigation.key.splittable

        // Both callback branches end in handlers that post to the UI thread themselves, so this
        // callback may run on any thread.
        coreApi.createCard(
            Card.Splittable.forOnboardingSplittable(splittable),
            object : CoreApi.ApiCallback {
                override fun onSuccess(responseData: Map<String, Any?>) {
                    // A success without a card, or with a null card, is treated as a failure with
                    // the generic error text; a value of another type would make the cast throw.
                    if (responseData.containsKey("card") && responseData["card"] != null) {
                        card = responseData["card"] as Card
                        // Saving it lets onCreate find this card again after the activity is
                        // recreated.
                        dataManager.saveCard(card)
                        updateCardPreview()
                    } else {
                        handleUpdateFundingSourceFailure(getString(R.string.general_unknown_error))
                    }
                }

                override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                    handleUpdateFundingSourceFailure(errorMessage)
                }
            }
        )
    }

    /**
     * Also handles card-creation failures: clearing creatingCard lets the next onResume retry, and
     * the overlay is removed even when a null or empty message suppresses the alert.
     */
    private fun handleUpdateFundingSourceFailure(errorMessage: String?) {
        runOnUiThread {
            creatingCard = false
            loadingView = CardHelper.removeLoadingViewFromScreen(loadingView)
            if (!errorMessage.isNullOrEmpty()) {
                UIUtilities.showErrorAlert(this, errorMessage)
            }
        }
    }

    /**
     * Throws NullPointerException when no card is held.
     */
    private fun requireCard(): Card = card!!

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupViews() {
        // Empty title so only the toolbar shows.
        setActionBarTitle("")

        // Placeholder card for the waiting state, disabled so it takes no clicks.
        binding.almostThere.cardPreview.configureViewAsDummyCard()
        binding.almostThere.cardPreview.showMasterCardLogo(false)
        binding.almostThere.cardPreview.isEnabled = false
    }

    /**
     * Final state, reached from the timer's onFinish or directly from the restore in onCreate; it
     * hides both other layouts and needs card to be set.
     */
    private fun showHereItIsView() {
        binding.apply {
            almostThere.almostThereLayout.visibility = View.GONE
            onboardingLandingPageTransition.transitionLayout.visibility = View.GONE

            hereItIs.hereItIsCardPreview.updateViewWith(requireCard())
            hereItIs.hereItIsCardPreview.showStatus(false)
            hereItIs.hereItIsCardPreview.callOnClick()

            // set status bar
            window.run {
                // The status bar colour only takes effect when system bar backgrounds are drawn
                // and the translucent flag is cleared, hence the two flag changes first.
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                statusBarColor = ContextCompat.getColor(this@ZenrilorCardsOnboardingLandingPageActivity, R.color.here_it_is_dark_color)
            }

            // The toolbar gets the same dark colour so it matches the status bar.
            appbarDark.toolbar.setBackgroundColor(ContextCompat.getColor(
                this@ZenrilorCardsOnboardingLandingPageActivity,
                R.color.here_it_is_dark_color
            ))

            hereItIs.hereItIsLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Middle state: shows the real card in the transition layout and hands the confetti animation
     * its layout params and start offset.
     */
    private fun showTransitionViewWithAnimation() {
        binding.apply {
            almostThere.almostThereLayout.visibility = View.GONE
            hereItIs.hereItIsLayout.visibility = View.GONE

            onboardingLandingPageTransition.transitionCardPreview.updateViewWith(requireCard())
            onboardingLandingPageTransition.transitionCardPreview.showStatus(false)
            onboardingLandingPageTransition.transitionCardPreview.isEnabled = false

            onboardingLandingPageTransition.transitionLayout.visibility = View.VISIBLE

            // need to update the layout params of the cardPreview
            val cardHeight = CardHelper.getValueInDP(this@ZenrilorCardsOnboardingLandingPageActivity, 1200f)
            // Full width and 1200 units tall as converted by CardHelper.getValueInDP; margins are
            // 16 left and right and 100 top, centred vertically.
            val cardParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                cardHeight
            )
            cardParams.setMargins(
                CardHelper.getValueInDP(this@ZenrilorCardsOnboardingLandingPageActivity, 16f),
                CardHelper.getValueInDP(this@ZenrilorCardsOnboardingLandingPageActivity, 100f),
                CardHelper.getValueInDP(this@ZenrilorCardsOnboardingLandingPageActivity, 16f),
                0
            )
            cardParams.gravity = Gravity.CENTER_VERTICAL

            // need to calculate the translationY for the card
            val startYTranslation = onboardingLandingPageTransition.transitionLayout.width / 375f * -690f

            onboardingLandingPageTransition.transitionCardPreview.showConfettiAnimationView(onboardingLandingPageTransition.transitionLayout, startYTranslation, cardParams)
        }

        // The timer starts after the animation is kicked off, so the here-it-is view appears about
        // 2.5 s later.
        transitionTimer.start()
    }
    /**
     * Called from the createCard success callback; the UI work is posted, while the foreground
     * refresh is requested right away on the calling thread.
     */
    private fun updateCardPreview() {
        runOnUiThread {
            loadingView = CardHelper.removeLoadingViewFromScreen(loadingView)
            showTransitionViewWithAnimation()
        }
        backgroundJobManager.requestRefresh(BackgroundJobManager.SyncType.Foreground)
    }

    /**
     * Logs the dismiss event and closes with result true without calling super, so the menu
     * dismiss item and finishOnboarding end the same way.
     */
    override fun onBackPressed() {
        logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: onboarding screen dismissed"))
        navigation.closeWithResult(true)
    }

    /**
     * Starts the account connection flow; its loading state and errors come back through the
     * observers set in onCreate.
     */
    fun connectFundingSource(view: View) {
        logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: add funding source tapped"))
        fundingSourceConnectionViewModel.initiateAccountConnectionFlow()
    }

    fun finishOnboarding(@Suppress("UNUSED_PARAMETER") view: View) {
        logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: onboarding screen dismissed"))
        navigation.closeWithResult(true)
    }

    //region EventTracking

    fun logEvent(event: TrackingEvent) {
        // Every event passing through here is stamped with these two values, overwriting any the
        // caller set.
        event.phoneConfirmed = true
        event.fromScreen = "onboarding_kyc_landing_page"
        eventTracking.logEvent(event)
    }

    //endregion

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this screen's request code is handled. The first element of the result carries the
        // flags and the second is passed to reportProvisioning; results that are neither finished
        // nor require authentication are ignored.
        if (requestCode == REQUEST_CODE_WALLET_PUSH_PROVISIONING) {
            val result = pushProvisioningApi.processResult(resultCode, data)
            result.let {
                if (it.first.finishedProvisioning) {
                    // Reports against the card held on this page and then switches the view to the
                    // added state.
                    coreApi.reportProvisioning(requireCard().id.toLong(), it.second)
                    updateViewAfterGPayProvisioning()
                } else if (it.first.requiresAuthentication) {
                    // handle the manual user validation
                    MaterialDialogShim(this).show {
                        title(R.string.cards_onboarding_contact_support_title)
                        message(R.string.cards_onboarding_requires_authentication_message)
                        positiveButton(R.string.cards_onboarding_email_support_button) {
                            UIUtils.launchCardsOnboardingAuthenticationEmail(
                                this@ZenrilorCardsOnboardingLandingPageActivity,
                                requireCard()
                            )
                        }
                        negativeButton(R.string.cancel_button)
                    }
                }
            }
        }
    }

    /**
     * The order matters: binding before setupViews, and injection before setupViews, dataManager
     * and the view model observers, which all read injected fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCardsOnboardingLandingPageLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Injector.get().newActivitySubcomponent(ActivityModule(this)).inject(this)

        setupViews()
        // A recreated page takes back the card it created, which saveCard stored.
        if (savedInstanceState != null) {
            // On recreation, the card saved for the same splittable is shown straight away in the
            // here-it-is view, skipping the animation; if none is found, card stays null and
            // onResume may create one.
            dataManager.getCardForSplittable(Card.Splittable.forOnboardingSplittable(navigation.key.splittable))?.let {
                card = it
                showHereItIsView()
            }
        }

        // Only unhandled errors are shown, and they are marked handled after the dialog so a
        // redelivered value does not show it again.
        fundingSourceConnectionViewModel.errorData.observe(this) { data ->
            // Coroutines can't interact with the UI once the Activity is destroyed without crashing, lifecycleScope will
            // cancel the coroutine if the activity is destroyed.
            if (data != null && !data.handled) {
                lifecycleScope.launchWhenResumed {
                    MaterialDialog(this@ZenrilorCardsOnboardingLandingPageActivity).show {
                        title(text = data.resolveErrorTitle(this@ZenrilorCardsOnboardingLandingPageActivity))
                        message(text = data.resolveErrorMessage(this@ZenrilorCardsOnboardingLandingPageActivity))
                        positiveButton(R.string.ok)
                    }
                    fundingSourceConnectionViewModel.markErrorDataHandled()
                }
            }
        }

        // The pair's first value shows or hides the overlay; when it is true, the second must be a
        // string resource id or the !! throws. Any existing overlay is removed first, so only one
        // is ever on screen.
        fundingSourceConnectionViewModel.loadingAction.observe(this) {
            if (it != null) {
                lifecycleScope.launchWhenResumed {
                    loadingView?.removeFromScreen()
                    loadingView = if (it.first) {
                        LoadingView.addLoadingViewToScreenWithDelay(
                            this@ZenrilorCardsOnboardingLandingPageActivity,
                            binding.root,
                            getString(it.second!!)
                        )
                    } else {
                        null
                    }
                }
            }
        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.sw_landing_page_menu, menu)
        return true
    }

    /**
     * The dismiss item goes through onBackPressed, so it logs the same event and returns the same
     * result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.dismissLandingPage) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Runs on first display and on every return to the page, so a funding source that became
     * active in the meantime triggers card creation.
     */
    override fun onResume() {
        super.onResume()
        // if a bank funding source is active AND the card is null AND none is being created, then just create a card
        if (fundingSourceRepository.activeBankFundingSource != null && this.card == null && !creatingCard) {
            createCardForEntity()
        }
    }

    override fun onDestroy() {
        // Cancelled before super so onFinish cannot touch the views of a destroyed activity.
        transitionTimer.cancel()
        super.onDestroy()
    }

    /**
     * Tags the event with groupId for group splittables and friendId for every other type, using
     * the splittable's id in both cases.
     */
    fun saveToPhone(@Suppress("UNUSED_PARAMETER") view: View) {
        // log this happening
        val event = cardsOnboardingTrackingContext.buildEvent("Cards: add to google pay tapped")
        if (navigation.key.splittable.type == ZenrilorCardsOnboardingSplittableType.GROUP) {
            event.groupId = navigation.key.splittable.id
        } else {
            event.friendId = navigation.key.splittable.id
        }
        logEvent(event)
        initiatePushProvisioning()
    }

    /**
     * Swaps the add button for the added state and relabels the done view; it posts to the UI
     * thread so any thread may call it.
     */
    fun updateViewAfterGPayProvisioning() {
        runOnUiThread {
            binding.apply {
                hereItIs.hereItIsAddToWallet.visibility = View.GONE
                hereItIs.hereItIsAddedToWallet.visibility = View.VISIBLE
                hereItIs.doneView.text = getString(R.string.done)
            }
        }
    }

    /**
     * Covers the here-it-is view, fetches the provisioning payload for the card and launches the
     * wallet intent; the intent's result returns to onActivityResult under the request code.
     */
    private fun initiatePushProvisioning() {
        // request the push provisioning data for the card from the backend
        loadingView = CardHelper.addLoadingViewToScreen(
            this,
            binding.hereItIs.root,
            getString(R.string._in_progress, getString(R.string.loading))
        )

        coreApi.getPushProvisioningData(requireCard().id.toLong(), object : CoreApi.ApiCallback {
            override fun onSuccess(responseData: Map<String, Any?>) {
                // remove the loading view in the callback
                runOnUiThread {
                    loadingView = CardHelper.removeLoadingViewFromScreen(loadingView)
                    (responseData["provisioning_payload"] as? String)?.let {
                        // Passes the request code, the card's last four digits, a null argument
                        // and the payload.
                        pushProvisioningApi.launchPushProvisioningIntent(
                            this@ZenrilorCardsOnboardingLandingPageActivity,
                            REQUEST_CODE_WALLET_PUSH_PROVISIONING,
                            requireCard().lastFour,
                            null,
                            it
                        )
                    } ?: UIUtilities.showErrorAlert(this@ZenrilorCardsOnboardingLandingPageActivity)
                }
            }

            // Network failures clear the overlay and show the backend's message.
            override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                // make sure we alert the user of the errors
                runOnUiThread {
                    // remove the loading view in the callback
                    loadingView = CardHelper.removeLoadingViewFromScreen(loadingView)
                    UIUtilities.showErrorAlert(this@ZenrilorCardsOnboardingLandingPageActivity, errorMessage)
                }
            }

        })
    }

    companion object {
        /**
         * Matched in onActivityResult to pick out the wallet provisioning result.
         */
        const val REQUEST_CODE_WALLET_PUSH_PROVISIONING = 1237
    }
}
