/*
 * An activity lists the user's cards and, when there are none to show, offers an empty state that
 * leads to creating a card or connecting a funding source. Each onResume reloads the cached active
 * cards, bank accounts and active funding source, then setUpViews picks the empty-state text. It
 * then either fetches cards from CoreApi, when the cache is empty, or shows the cached list. An
 * account-connection view model reports errors and loading state to two observers registered in
 * onCreate. While resumed, a screenshot watcher turns on the adapter's blur and, a second later,
 * replaces the screenshot with a drawing of the wallet frame.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Card
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.databinding.WalletLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.cards.adapters.ZenrilorCardsWalletAdapter
import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardHelper
import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardsOnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequest
import com.Zenrilor.ZenrilorMobile.features.screenshotdetector.ScreenshotDetectorData
import com.Zenrilor.ZenrilorMobile.features.screenshotdetector.ScreenshotDetectorWatcher
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionParams
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorCardsEntityPickerNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorCardsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WalletNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.setupActionBar
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.afollestad.materialdialogs.MaterialDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics

import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.forward
import dev.enro.core.navigationHandle
import dev.enro.viewmodel.enroViewModels

import javax.inject.Inject

/**
 * Registered as the destination for WalletNavigationKey; it also receives hint taps and screenshot
 * callbacks through the two listener interfaces.
 */
@NavigationDestination(WalletNavigationKey::class)
class ZenrilorCardsWalletScreen :
    AppCompatActivity(),
    HintBottomDialogFragment.HintTappedListener,
    ScreenshotDetectorWatcher.Listener {
    /**
     * Not injected; onCreate builds it after injection.
     */
    lateinit var styleUtils: StyleUtils

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var coreApi: CoreApi

    @Inject
    lateinit var enrollmentApi: EnrollmentApi

    @Inject
    lateinit var fundingSourceRepository: FundingSourceRepository

    @Inject
    lateinit var accountConnectionViewModelFactory: AccountConnectionViewModel.Factory

    @Inject
    lateinit var cardsOnboardingTrackingContext: CardsOnboardingTrackingContext

    private lateinit var binding: WalletLayoutBinding

    /**
     * Stays null until the first setUpCardsList call, which creates it; later calls reuse it and
     * only swap its list.
     */
    private var adapter: ZenrilorCardsWalletAdapter? = null
    private var loadingView: LoadingView? = null
    /**
     * Assigned on every onResume, so setUpViews, handleGetCardsFailure and handleEmptyViewAction
     * must not run before the first resume or the lateinit read throws.
     */
    private lateinit var cards: ArrayList<Card>
    /**
     * Both this and fundingSource are refreshed on every resume; cards are listed only when
     * sources is non-empty and fundingSource is non-null.
     */
    private var sources: List<FundingSource>? = null
    private var fundingSource: FundingSource? = null

    /**
     * Flips on each screenshot callback and is reset on resume; onScreenShotTaken uses it to skip
     * every other callback.
     */
    private var screenShotProcessingInProgress = false
    private lateinit var mScreenshotWatcher: ScreenshotDetectorWatcher
    private lateinit var hintBottomDialogFragment: HintBottomDialogFragment

    private val navigation by navigationHandle<WalletNavigationKey>()

    /**
     * The view model is created lazily through the injected factory with the navigation handle,
     * the cards product type, this activity and two fixed labels, so first access must come after
     * injection.
     */
    private val fundingSourceConnectionViewModel by enroViewModels<AccountConnectionViewModel> {
        createWithFactory(this) { savedStateHandle ->
            accountConnectionViewModelFactory.create(
                savedStateHandle,
                navigation,
                BankingProduct.TYPE_CARDS,
                this@ZenrilorCardsWalletScreen,
                "cards_wallet",
                "plaid"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WalletLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Injection runs before the first access to fundingSourceConnectionViewModel below, which
        // reads the injected factory.
        Injector.get().inject(this)
        styleUtils = StyleUtils(this)
        mScreenshotWatcher = ScreenshotDetectorWatcher(this, this)

        // An error is shown only once: the dialog waits until the screen is resumed, and the data
        // is then marked handled so a redelivered value is ignored.
        fundingSourceConnectionViewModel.errorData.observe(this) { data ->
            if (data != null && !data.handled) {
                lifecycleScope.launchWhenResumed {
                    MaterialDialog(this@ZenrilorCardsWalletScreen).show {
                        title(text = data.resolveErrorTitle(this@ZenrilorCardsWalletScreen))
                        message(text = data.resolveErrorMessage(this@ZenrilorCardsWalletScreen))
                        positiveButton(R.string.ok)
                    }
                    fundingSourceConnectionViewModel.markErrorDataHandled()
                }
            }
        }

        // The pair's first value says whether to show the overlay; the second is a string resource
        // used only when showing, and it must be non-null then because of the !!. Any current
        // overlay is removed first so overlays never stack.
        fundingSourceConnectionViewModel.loadingAction.observe(this) { loading ->
            if (loading != null) {
                lifecycleScope.launchWhenResumed {
                    loadingView?.removeFromScreen()
                    loadingView = if (loading.first) {
                        LoadingView.addLoadingViewToScreenWithDelay(
                            this@ZenrilorCardsWalletScreen,
                            binding.root,
                            getString(loading.second!!)
                        )
                    } else {
                        null
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.sw_cards_wallet_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up button closes the screen through the navigation handle rather than
            // finish().
            android.R.id.home -> {
                navigation.close()
                true
            }
            R.id.manageCards -> {
                manageCardsAction()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The transition override follows the forward call so it applies to the screen just opened.
     */
    private fun manageCardsAction() {
        logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: manage wallet tapped"))
        navigation.forward(ZenrilorCardsNavigationKey)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * The callback may arrive off the main thread, so list setup is posted with runOnUiThread.
     * Cards are saved to DataManager before display so the next resume reads them from the cache.
     */
    private fun getCards() {
        coreApi.getCards(object : CoreApi.ApiCallback {
            override fun onSuccess(responseData: Map<String, Any?>) {
                if (responseData["cards"] != null) {
                    @Suppress("UNCHECKED_CAST")
                    val cardResponses = responseData["cards"] as ArrayList<Card>
                    dataManager.saveCards(cardResponses)
                    runOnUiThread {
                        setUpCardsList(cardResponses)
                    }
                } else {
                    // A success response without a cards entry is treated as a failure with the
                    // generic unknown-error text.
                    handleGetCardsFailure(getString(R.string.general_unknown_error))
                }
            }

            override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                handleGetCardsFailure(errorMessage)
            }
        })
    }

    /**
     * The alert appears only when the message is non-empty and nothing is cached. When cached
     * cards exist, a failed refresh leaves the screen as it is, with no message.
     */
    private fun handleGetCardsFailure(error: String?) {
        runOnUiThread {
            if (!error.isNullOrEmpty()) {
                if (cards.isEmpty()) {
                    UIUtilities.showErrorAlert(this, error)
                }
            }
        }
    }

    /**
     * Without bank accounts or an active funding source the response is dropped and an empty list
     * is used, so the empty state shows. For example, sources = [] with three returned cards still
     * gives sortedCards = [].
     */
    private fun setUpCardsList(cardResponses: ArrayList<Card>) {
        val sortedCards: ArrayList<Card> = if (!sources.isNullOrEmpty() && fundingSource != null) {
            CardHelper.sortCardsListForWallet(cardResponses)
        } else {
            ArrayList()
        }

        if (adapter != null) {
            adapter?.updateCardsList(sortedCards)
        } else {
            adapter = ZenrilorCardsWalletAdapter(this, sortedCards, dataManager, eventTracking, cardsOnboardingTrackingContext)
            runOnUiThread {
                (binding.cardsCarousel.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                binding.cardsCarousel.setEmptyView(binding.emptyLayout)
                binding.cardsCarousel.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                binding.cardsCarousel.adapter = adapter
            }
        }
    }

    private fun setUpViews() {
        setupActionBar(toolbarId = R.id.toolbar)
        // Three empty-state texts are possible: with a funding source it is no open cards plus
        // create card. Without one and with no cards it is no funding source plus create card.
        // Without one but with cached cards it is funding source removed plus add funding source.
        if (!sources.isNullOrEmpty() && fundingSource != null) {
            binding.emptyLayoutText.text = getString(R.string.no_open_cards_text)
            binding.emptyLayoutButton.text = getString(R.string.create_new_card)
        } else {
            var emptyText = getString(R.string.wallet_no_funding_source_text)
            var buttonText = getString(R.string.create_new_card)
            if (cards.isNotEmpty()) {
                emptyText = getString(R.string.wallet_removed_funding_source_text)
                buttonText = getString(R.string.add_funding_source)
            }
            binding.emptyLayoutText.text = emptyText
            binding.emptyLayoutButton.text = buttonText
        }

        // Runs on every resume, so while the cache stays empty each resume issues a new getCards
        // request.
        if (cards.isEmpty()) {
            getCards()
        } else {
            runOnUiThread {
                setUpCardsList(cards)
            }
        }

        showHintOverlay() // Wallet Tooltip
    }

    private fun showHintOverlay() {
        // The seen flag is stored before the timer starts, so the tooltip is attempted at most
        // once even if showing it is later skipped.
        if (!Injector.get().sharedPreferences().hasSeenWalletTooltip().getOr(false)) {
            Injector.get().sharedPreferences().edit().hasSeenWalletTooltip().put(true).apply()

            // Only onFinish matters; after 800 ms the hint dialog is shown, and the 100 ms ticks
            // do nothing.
            object : CountDownTimer(800, 100) {
                override fun onTick(millisUntilFinished: Long) {}

                override fun onFinish() {
                    // Showing a fragment after state is saved would throw, so the hint is skipped;
                    // because the flag is already stored, it is not retried.
                    if (supportFragmentManager.isStateSaved) return
                    hintBottomDialogFragment = HintBottomDialogFragment.newInstance(-1)
                    hintBottomDialogFragment.show(supportFragmentManager, "HintBottomDialog")
                    hintBottomDialogFragment.isCancelable = true
                }
            }.start()
        }
    }

    /**
     * With a funding source and no cards it creates a card. Otherwise it logs the
     * add-funding-source event and starts the data collection wizard when there are no cards, or
     * the account connection flow when there are. The view argument is unused.
     */
    fun handleEmptyViewAction(view: View) {
        if (fundingSource != null) {
            if (cards.isEmpty()) {
                createCard()
                return
            }
        }
        logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: add funding source tapped"))
        if (cards.isEmpty()) {
            addFundingSourceThenCreateCard()
        } else {
            addFundingSource()
        }
    }

    fun createCard() {
        logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: create card tapped"))
        navigation.forward(ZenrilorCardsEntityPickerNavigationKey())
    }

    private fun addFundingSourceThenCreateCard() {
        // Opens the data collection wizard with cards parameters instead of the direct account
        // connection used by addFundingSource.
        navigation.forward(DataCollectionWizardNavigationKey(DataCollectionParams.CardsDataCollectionParams()))
    }

    private fun addFundingSource() {
        // Results come back through the errorData and loadingAction observers set up in onCreate.
        fundingSourceConnectionViewModel.initiateAccountConnectionFlow()
    }

    fun closeWallet(view: View) {
        finish()
    }

    /**
     * Every event logged through here is tagged with the wallet screen before it is sent.
     */
    fun logEvent(event: TrackingEvent) {
        event.setFromScreen("wallet")
        eventTracking.logEvent(event)
    }

    override fun onHintTapped() {
        // The dialog exists only if the tooltip timer actually showed it, hence the initialization
        // check.
        if (::hintBottomDialogFragment.isInitialized) hintBottomDialogFragment.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // The cache is read fresh on each resume, and the result is cast to ArrayList for the
        // later setUpCardsList calls.
        cards = dataManager.activeCards as ArrayList<Card>
        screenShotProcessingInProgress = false
        sources = fundingSourceRepository.getAllBankAccounts()
        fundingSource = fundingSourceRepository.activeBankFundingSource.value
        // Registration here and unregistration in onPause limit screenshot callbacks to the
        // resumed period.
        mScreenshotWatcher.register()
        setUpViews()
    }

    override fun onPause() {
        super.onPause()
        mScreenshotWatcher.unregister()
    }

    /**
     * Callbacks alternate: for screenshots A, B and C, A is processed and sets the flag, B only
     * clears it, and C is processed again.
     */
    override fun onScreenShotTaken(screenshotData: ScreenshotDetectorData) {
        if (!screenShotProcessingInProgress) {
            screenShotProcessingInProgress = true
            checkPermissionsAndBlurScreenshot(screenshotData)
        } else {
            screenShotProcessingInProgress = false
        }
    }

    private fun checkPermissionsAndBlurScreenshot(screenshotData: ScreenshotDetectorData?) {
        // Both storage permissions must already be granted; otherwise the screenshot is left
        // untouched and nothing is blurred.
        if (ContextCompat.checkSelfPermission(this, PermissionRequest.READ_EXTERNAL_STORAGE_COMPAT) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        ) {
            adapter?.setTriggerBlur(true)

            // Capture the wallet after a delay and replace the screenshot with the capture
            Handler(Looper.getMainLooper()).postDelayed({
                // The capture runs 1000 ms later on the main thread at the frame's current size;
                // Bitmap.createBitmap throws if either dimension is zero.
                val bitmap = Bitmap.createBitmap(binding.walletFrame.width, binding.walletFrame.height, Bitmap.Config.ARGB_8888)
                binding.walletFrame.draw(Canvas(bitmap))
                // With null screenshot data the capture is unused and setTriggerBlur(false) is not
                // called.
                if (screenshotData != null) {
                    try {
                        mScreenshotWatcher.replaceScreenshot(this, bitmap, screenshotData)
                        adapter?.setTriggerBlur(false)
                    } catch (e: Exception) {
                        // A failed replacement is recorded in Crashlytics, and the blur is
                        // switched off on both paths.
                        FirebaseCrashlytics.getInstance().recordException(e)
                        adapter?.setTriggerBlur(false)
                    }
                }
            }, 1000)
        }
    }
}
