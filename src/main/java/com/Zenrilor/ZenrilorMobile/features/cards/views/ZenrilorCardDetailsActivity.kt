/*
 * Shows one payment card's details screen: it loads the card and its transactions from DataManager
 * by the navigation key's card ID, closes if nothing is stored, then binds the card view, a
 * transaction list and a chip for the linked group or friend. Menu actions freeze, unfreeze or
 * close the card through a confirmation dialog that ends in updateCard, which posts the new status
 * to CoreApi, saves the returned card and redraws through updateCardUI. The wallet button fetches
 * a provisioning payload and launches push provisioning, whose result comes back through
 * onActivityResult, while a LiveData observer keeps the wallet badge in step. Default-split edits
 * leave through a navigation result and return into refreshSplitDetails, and analytics events pass
 * through logEvent, which needs card to be set.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Card
import com.Zenrilor.ZenrilorMobile.data.CardTransaction
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.DefaultSplitData
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.databinding.SwCardDetailsLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.di.module.ActivityModule
import com.Zenrilor.ZenrilorMobile.features.cards.adapters.CardTransactionsAdapter
import com.Zenrilor.ZenrilorMobile.features.cards.customviews.FullDetailCardView
import com.Zenrilor.ZenrilorMobile.features.cards.request.PushProvisioningRepositoryFactory
import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardHelper
import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardsOnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.features.shared.FriendshipDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesResult
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorCardDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorCardTransactionDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.setupActionBar
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.ParcelableTrackingContext
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.views.UIUtils
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.views.AddExpenseSplitFragment
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.datasource.DataSources
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.material.color.MaterialColors
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.forward
import dev.enro.core.navigationHandle
import dev.enro.core.result.registerForNavigationResult
import java.io.IOException
import java.math.BigDecimal
import javax.inject.Inject

/**
 * Enro destination for ZenrilorCardDetailsNavigationKey, whose cardId, cardCreated and fromScreen
 * drive what is loaded and shown. The two listener interfaces let the hint sheet report a tap and
 * let the card view report sensitive-data taps for analytics.
 */
@NavigationDestination(ZenrilorCardDetailsNavigationKey::class)
class ZenrilorCardDetailsActivity:
    AppCompatActivity(),
    HintBottomDialogFragment.HintTappedListener,
    FullDetailCardView.Listener {

    /**
     * Values compared against navigation.key.fromScreen; the two settings values make the
     * relationship chip close this screen instead of forwarding to a new one.
     */
    companion object {
        const val SCREEN_CARDS = "cards"
        const val SCREEN_FRIEND_SETTINGS = "friend_settings"
        const val SCREEN_GROUP_SETTINGS = "group_settings"

        /**
         * Passed to launchPushProvisioningIntent and matched in onActivityResult to pick out the
         * wallet provisioning result from any other activity result.
         */
        const val REQUEST_CODE_WALLET_PUSH_PROVISIONING = 4612
    }

    /**
     * The injected fields are filled by the subcomponent inject call in onCreate; reading any of
     * them before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var eventTracking: EventTracking
    @Inject
    lateinit var featureAvailability: FeatureAvailability
    @Inject
    lateinit var cardsOnboardingTrackingContext: CardsOnboardingTrackingContext
    @Inject
    lateinit var dataManager: DataManager
    @Inject
    lateinit var coreApi: CoreApi
    @Inject
    lateinit var pushProvisioningRepositoryFactory: PushProvisioningRepositoryFactory
    @Inject
    lateinit var currentUserMetadata: CurrentUserMetadata

    /**
     * Built on first access, which happens in onCreate after injection, so the factory is already
     * set.
     */
    private val pushProvisioningApi by lazy { pushProvisioningRepositoryFactory.get() }

    private lateinit var binding: SwCardDetailsLayoutBinding
    val navigation: TypedNavigationHandle<ZenrilorCardDetailsNavigationKey> by navigationHandle<ZenrilorCardDetailsNavigationKey>()
    /**
     * Loaded once in onCreate and not reloaded afterwards, so the empty-list check in updateCardUI
     * uses the list from when the screen opened.
     */
    private lateinit var cardTransactions: ArrayList<CardTransaction>
    private lateinit var cardTransactionsAdapter: CardTransactionsAdapter
    private lateinit var hintBottomDialogFragment: HintBottomDialogFragment
    /**
     * Null when no overlay is shown; each add call stores the overlay here and each remove call
     * stores CardHelper's return value back, so the field follows what CardHelper hands back.
     */
    private var loadingView: LoadingView? = null
    /**
     * Because the 1000 ms interval is longer than the 200 ms total, onTick never fires and the
     * timer acts as a single 200 ms delay before onFinish; it is started only when the key says
     * the card was just created.
     */
    private var confettiTimer:CountDownTimer = object : CountDownTimer(200, 1000) {
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            // The confetti view spans the full width, is 1200 dp tall via CardHelper.getValueInDP,
            // and is centered vertically in the frame.
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                CardHelper.getValueInDP(this@ZenrilorCardDetailsActivity, 1200F)
            ).also {
                it.gravity = Gravity.CENTER_VERTICAL
            }

            /*
                Scales the confetti relative to a 375px reference card width, with 35 as the base size
            */
            val scaleValue = (binding.cardDetailsModal.cardDetailView.width/375f)*35f

            // With the scale computed above, a 750 px wide card view gives 750/375*35 = 70 and a
            // 375 px one gives 35; the width is read inside onFinish, after the delay, not when
            // the timer is created.
            binding.cardDetailsModal.cardDetailView.showConfettiAnimationView(binding.frame, scaleValue, layoutParams)

            // The "card created" toast appears together with the confetti, so it is shown only for
            // newly created cards.
            Toast.makeText(
                this@ZenrilorCardDetailsActivity,
                this@ZenrilorCardDetailsActivity.getString(R.string.card_created_notif),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /* References kept so the freeze and unfreeze options can be toggled when the card status changes */
    private lateinit var freezeOption: MenuItem
    /**
     * Assigned in onCreateOptionsMenu; updateCardUI writes freezeOption and unfreezeOption
     * visibility, so it must not run before the menu has been created.
     */
    private lateinit var unfreezeOption: MenuItem
    private lateinit var closeCardOption: MenuItem

    /**
     * Built in onCreate from this activity rather than injected.
     */
    lateinit var styleUtils: StyleUtils

    /**
     * Set in onCreate from DataManager and replaced in onResume and after a successful updateCard;
     * logEvent, the menu actions, the provisioning code and the chip navigation all read it.
     */
    private lateinit var card: Card

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated and set as content before injection, so binding exists before
        // any callback registered below can touch it.
        binding = SwCardDetailsLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Injection must come before the DataManager lookup and before the lazy
        // pushProvisioningApi is first read on the observe line.
        Injector.get().newActivitySubcomponent(ActivityModule(this)).inject(this)
        styleUtils = StyleUtils(this)
        // Null means no card is stored for this ID, and the else branch closes the screen.
        val storedCard = dataManager.getCard(navigation.key.cardId)

        // LiveData delivers only once the activity is started, which is after onCreate has
        // assigned card when a stored card exists.
        pushProvisioningApi.cards.observe(this) {
            runOnUiThread {
                // The provider's card list is matched to this card by its last four digits; with
                // no match the card counts as not provisioned and the add button stays visible.
                val provisionedCard = it.find { it.lastFour == card.lastFour }
                val finishedProvisioning = provisionedCard?.status?.finishedProvisioning?:false
                if (finishedProvisioning) {
                    binding.cardDetailsModal.addToWallet.root.visibility = View.INVISIBLE
                    binding.cardDetailsModal.addedToWallet.visibility = View.VISIBLE
                } else {
                    binding.cardDetailsModal.addToWallet.root.visibility = View.VISIBLE
                    binding.cardDetailsModal.addedToWallet.visibility = View.INVISIBLE
                }
            }
        }

        if (storedCard != null) {
            card = storedCard
            // DataManager's list is cast to ArrayList and asserted non-null; the adapter and
            // updateCardUI share this same list instance.
            cardTransactions = (dataManager.getCardTransactions(navigation.key.cardId) as ArrayList<CardTransaction>?)!!

            // The views are bound before the hint and confetti so that both run over a populated
            // card view.
            setUpViews()
            showHintOverlay()
            if (navigation.key.cardCreated) {
                confettiTimer.start()
            }
        } else {
            // With no stored card the destination closes without building views, so card and
            // cardTransactions stay uninitialized.
            navigation.close()
        }
    }

    override fun onResume() {
        super.onResume()
        // The card is re-read on every resume so status changes saved to DataManager while the
        // screen was in the background are picked up; a missing card closes the screen, and the
        // bare return skips the status check.
        card = dataManager.getCard(navigation.key.cardId) ?: return navigation.close()
        // Status code 2 is also the value on which updateCard finishes the activity after a server
        // update.
        if (card.status == 2) {
            navigation.close()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.sw_card_details_menu, menu)

        // Items are taken by position, so the menu resource must list freeze, unfreeze and close
        // in that order; onOptionsItemSelected matches by ID instead.
        freezeOption = menu.getItem(0)
        unfreezeOption = menu.getItem(1)
        closeCardOption = menu.getItem(2)

        // The icon is tinted with the theme's colorError, and MaterialColors falls back to
        // red_button when the attribute cannot be resolved.
        closeCardOption.icon = IconicsDrawable(this, GoogleMaterial.Icon.gmd_delete_outline).apply {
            colorInt = MaterialColors.getColor(
                binding.toolbar,
                R.attr.colorError,
                resources.getColor(R.color.red_button, theme)
            )
            sizeDp = 24
            paddingDp = 3
        }
        // Runs once the menu items exist, setting freeze or unfreeze visibility from the card's
        // current frozen state.
        updateCardUI()
        return true
    }

    /**
     * Confirming sends the CLOSED status through updateCard; the success path then finishes the
     * activity when the returned status is 2.
     */
    private fun closeCardAction() {
        logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: close card tapped"))
        MaterialDialogShim(this).show {
            val activity = this@ZenrilorCardDetailsActivity
            title(R.string.close_card_alert_title)
            message(R.string.close_card_alert_msg)
            negativeButton(R.string.cancel_button)
            val colorError = MaterialColors.getColor(binding.root, R.attr.colorError)
            // The positive label is colored with colorError by a span over the whole string,
            // because positiveButton is given text here rather than a color.
            val spannable = SpannableStringBuilder(getString(R.string.close_card)).apply {
                    setSpan(ForegroundColorSpan(colorError), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            positiveButton(null, spannable) {
                // This confirmation event is a plain TrackingEvent, not built from
                // cardsOnboardingTrackingContext, but logEvent still adds the screen and the
                // friend or group ID.
                activity.logEvent(TrackingEvent("Cards: close card confirmed"))
                updateCard(Card.CardStatus.CLOSED.status, getString(R.string.closing_loading_text))
            }
        }
    }

    /**
     * Confirming logs the event and asks performFreezeCard to set the FROZEN status; cancelling
     * leaves the card unchanged.
     */
    private fun freezeCardAction() {
        logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: freeze card tapped"))
        MaterialDialogShim(this).show {
            val activity = this@ZenrilorCardDetailsActivity
            title(R.string.freeze_card_alert_title)
            message(R.string.freeze_card_alert_msg)
            negativeButton(R.string.cancel_button)
            positiveButton(R.string.freeze_it) {
                activity.logEvent(activity.cardsOnboardingTrackingContext.buildEvent("Cards: freeze card confirmed"))
                activity.performFreezeCard(true)
            }
        }
    }

    /**
     * Confirming asks performFreezeCard to set the OPEN status; the dialog's own text and buttons
     * mirror the freeze dialog.
     */
    private fun unFreezeCardAction() {
        logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: unfreeze card tapped"))
        MaterialDialogShim(this).show {
            val activity = this@ZenrilorCardDetailsActivity
            title(R.string.unfreeze_card_alert_title)
            message(R.string.unfreeze_card_alert_msg)
            negativeButton(R.string.cancel_button)
            positiveButton(R.string.unfreeze_it) {
                activity.logEvent(TrackingEvent("Cards: unfreeze card confirmed"))
                performFreezeCard(false)
            }
        }
    }

    /**
     * true sends FROZEN with the freezing text; false sends OPEN and overwrites the default text
     * with the unfreezing text before calling updateCard.
     */
    private fun performFreezeCard(freezeCard: Boolean) {
        var loadingText = getString(R.string.freezing_loading_text)
        val statusToSet = if (freezeCard) {
            Card.CardStatus.FROZEN.status
        } else {
            loadingText = getString(R.string.unfreezing_loading_text)
            Card.CardStatus.OPEN.status
        }
        updateCard(statusToSet, loadingText)
    }

    /**
     * Shows a loading overlay, then checks the provider's cached list: if this card needs
     * authentication the overlay is removed and the support prompt is shown, otherwise the payload
     * is requested from CoreApi.
     */
    private fun initiatePushProvisioningIfPossible() {
        val loadingText = getString(R.string.loading)
        loadingView = CardHelper.addLoadingViewToScreen(
            this,
            binding.root,
            getString(R.string._in_progress, loadingText)
        )
        // The LiveData value is null before the provider first emits, and the Elvis treats that as
        // no authentication needed.
        val requiresAuthentication = pushProvisioningApi.cards.value?.any { it.lastFour == card.lastFour && it.status.requiresAuthentication } ?: false
        if(requiresAuthentication) {
            loadingView = CardHelper.removeLoadingViewFromScreen(loadingView)
            promptForIdentityVerification()
        } else {
            // Each callback is wrapped in runOnUiThread so the overlay removal and alerts run on
            // the main thread whichever thread CoreApi calls back on.
            coreApi.getPushProvisioningData(card.id.toLong(), object : CoreApi.ApiCallback {
                override fun onFailure(message: String, result: Map<String, Any?>?) {
                    runOnUiThread {
                        loadingView = CardHelper.removeLoadingViewFromScreen(loadingView)
                        UIUtilities.showErrorAlert(this@ZenrilorCardDetailsActivity, message)
                    }
                }

                override fun onSuccess(response: Map<String, Any?>) {
                    runOnUiThread {
                        loadingView = CardHelper.removeLoadingViewFromScreen(loadingView)
                        // The payload must be a String under "provisioning_payload"; a missing key
                        // or any other type falls to the generic error alert.
                        val payload = response["provisioning_payload"] as? String
                        if (payload != null) {
                            // The provisioning screen's result returns to onActivityResult under
                            // REQUEST_CODE_WALLET_PUSH_PROVISIONING.
                            pushProvisioningApi.launchPushProvisioningIntent(
                                this@ZenrilorCardDetailsActivity,
                                REQUEST_CODE_WALLET_PUSH_PROVISIONING,
                                card.lastFour,
                                null,
                                payload
                            )
                        } else {
                            UIUtilities.showErrorAlert(this@ZenrilorCardDetailsActivity)
                        }
                    }
                }
            })
        }
    }

    /**
     * Used both before provisioning and after a result that requires authentication; the positive
     * button starts a support email built by UIUtils from the current card.
     */
    private fun promptForIdentityVerification() {
        MaterialDialogShim(this).show {
            val activity = this@ZenrilorCardDetailsActivity
            title(R.string.cards_onboarding_contact_support_title)
            message(R.string.cards_onboarding_requires_authentication_message)
            positiveButton(R.string.cards_onboarding_email_support_button) {
                UIUtils.launchCardsOnboardingAuthenticationEmail(activity, activity.card)
            }
            negativeButton(R.string.cancel_button)
        }
    }

    /**
     * processResult turns the raw result into a status and tokenization data; finished
     * provisioning is reported to the server and swaps the button for the added badge,
     * authentication triggers the support prompt, and any other outcome changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_WALLET_PUSH_PROVISIONING) {
            val (provisioningResult, tokenizationData) = pushProvisioningApi.processResult(
                resultCode,
                data
            )
            if (provisioningResult.finishedProvisioning) {
                coreApi.reportProvisioning(card.id.toLong(), tokenizationData)
                updateViewAfterGPayProvisioning()
            } else if (provisioningResult.requiresAuthentication) {
                promptForIdentityVerification()
            }
        }
    }

    /**
     * Shared failure path for updateCard and refreshSplitDetails: the overlay is always removed,
     * but a null or empty message shows no alert, so the user only sees the overlay disappear.
     */
    private fun handleUpdateCardFailure(errorMessage: String?) {
        runOnUiThread {
            loadingView = CardHelper.removeLoadingViewFromScreen(loadingView)
            if (!errorMessage.isNullOrEmpty()) {
                UIUtilities.showErrorAlert(this, errorMessage)
            }
        }
    }

    /**
     * The status is sent as the only field of the update map. On success the returned card
     * replaces the field and is saved locally; updateCardUI then redraws and removes the overlay,
     * while a missing "card" entry reports the unknown-error message.
     */
    private fun updateCard(status: Any, loadingViewText: String) {
        loadingView = CardHelper.addLoadingViewToScreen(this, binding.root, loadingViewText)
        val cardInputMap: Map<String, Any> = mapOf("status" to status)

        coreApi.updateCard(card.id.toLong(), cardInputMap, object : CoreApi.ApiCallback {

            override fun onFailure(message: String, result: Map<String, Any?>?) {
                handleUpdateCardFailure(message)
            }

            override fun onSuccess(response: Map<String, Any?>) {
                if(response["card"] != null) {
                    card = response["card"] as Card
                    dataManager.saveCard(card)

                    // Status code 2 finishes the activity straight away, without redrawing or
                    // removing the overlay.
                    if (card.status == 2) {
                        finish()
                    } else {
                        updateCardUI()
                    }
                } else {
                    handleUpdateCardFailure(getString(R.string.general_unknown_error))
                }
            }
        })
    }

    /**
     * Opens the split chooser only when the "default_splits" feature exists and is both visible
     * and enabled; otherwise the tap does nothing. The total is BigDecimal zero at scale 2, that
     * is 0.00, the eligible IDs come from the group members, and the choice returns through
     * updateDefaultSplitResult.
     */
    private fun launchDefaultSplitSettingsDialog(defaultSplitData: DefaultSplitData?, groupMembers:ArrayList<Person>) {
        featureAvailability.getAdFeature("default_splits")?.let {
            if (it.isVisible && it.isEnabled) {
                updateDefaultSplitResult.open(
                    SplitChoicesNavigationKey(
                        trackingContext = ParcelableTrackingContext(
                            "card_details",
                            null,
                            null,
                            card.splittableId,
                            "Cards"
                        ),
                        eligibleLocalUserIds = groupMembers.map { person -> person.id},
                        total = BigDecimal.ZERO.setScale(2),
                        currencyCode = dataManager.guessCurrencyCodeForGroupId(card.splittableId.toLong()),
                        currentValue = defaultSplitData?.splitChoicesValue,
                        forDefaultSplit = true
                    )
                )
            }
        }
    }

    /**
     * Click handler taking the tapped View. Friend cards ("User") only get an info alert; for any
     * other type the group is looked up by splittableId, and a missing group makes the tap do
     * nothing.
     */
    fun setCardDefaultSplit(view: View) {
        logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: default split tapped"))
        if (card.splittableType == "User") {
            UIUtilities.showInfoAlert(this, getString(R.string.friends_default_split_coming_soon_text))
        } else {//groups
            val group = dataManager.getGroupForLocalId(card.splittableId)
            if (group != null) {
                val defaultSplitData = DefaultSplitData.retrieveDefaultSplitData(dataManager, group)
                // The group's users are cast to ArrayList to match the dialog's parameter type.
                launchDefaultSplitSettingsDialog(defaultSplitData, group.users as ArrayList<Person>)
            }
        }
    }

    /**
     * Click handler for the wallet button; it logs the tap and hands off to the provisioning flow.
     */
    fun saveToPhone(view: View) {
        logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: add to google pay tapped"))
        initiatePushProvisioningIfPossible()
    }

    /**
     * Works out every value first and then applies them together on the UI thread. It also removes
     * the loading overlay, which is how updateCard and refreshSplitDetails clear theirs after a
     * success.
     */
    private fun updateCardUI() {
        var noTxnsText: String? = null
        var recyclerViewVisibility = View.VISIBLE
        var noTxnsVisibility = View.GONE
        var showStatus = false
        var defaultSplitText: String?
        var showFreezeOption = true
        var showUnfreezeOption = false
        var alpha = 1f

        // The default-split line is always rebuilt from the card's splittable, so a saved split
        // change shows up on every redraw.
        defaultSplitText = CardHelper.getSplittableSplitDescription(card.splittable, dataManager, this)

        if (cardTransactions.size == 0) {
            // This local val holds the quoted card name and shadows the card field only inside
            // this block.
            val card = getString(R.string._quotation_marks, card.cardName)
            noTxnsText = getString(R.string.transactions_list_empty_text, card)
            recyclerViewVisibility = View.GONE
            noTxnsVisibility = View.VISIBLE
            showStatus = true
        }

        // Example: a frozen card with no transactions sets showStatus in both branches, shows only
        // the unfreeze option and draws the card at 0.4 alpha.
        if (card.isFrozen) {
            showFreezeOption = false
            showUnfreezeOption = true
            alpha = 0.4f
            showStatus = true
        }

        // The menu fields are written here, so this call needs onCreateOptionsMenu to have run
        // first.
        runOnUiThread {
            freezeOption.isVisible = showFreezeOption
            unfreezeOption.isVisible = showUnfreezeOption
            binding.cardDetailsModal.cardDetailView.updateViewWith(card)
            binding.cardDetailsModal.cardDetailView.setCardAlpha(alpha)
            binding.cardDetailsModal.cardDetailView.showStatus(showStatus)
            binding.cardDetailsModal.noTransactionsText.text = noTxnsText
            binding.cardDetailsModal.transactionsList.visibility = recyclerViewVisibility
            binding.cardDetailsModal.noTransactionsText.visibility = noTxnsVisibility
            binding.cardDetailsModal.defaultSplitText.text = defaultSplitText
            loadingView = CardHelper.removeLoadingViewFromScreen(loadingView)
        }
    }

    /**
     * Same toggling as the observer's finished branch, applied straight after a successful
     * provisioning result without waiting for LiveData.
     */
    fun updateViewAfterGPayProvisioning() {
        runOnUiThread {
            binding.cardDetailsModal.addToWallet.root.visibility = View.INVISIBLE
            binding.cardDetailsModal.addedToWallet.visibility =  View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setUpViews() {
        // Sets up the toolbar as the action bar with an up button, which onOptionsItemSelected
        // handles as android.R.id.home.
        setupActionBar(null, true, toolbarId = R.id.toolbar)
        binding.cardDetailsModal.cardDetailView.updateViewWith(card)
        binding.cardDetailsModal.cardDetailView.sensitiveDataListener = this
        binding.cardDetailsModal.splitWith.text = card.cardName

        try {
            // The image loader blocks until the pipeline finishes, so it runs on a new thread, and
            // the chip icon is set later through runOnUiThread.
            card.cardImage.toString().let { url -> Thread { getCardDrawableFromUrl(url) }.start() }
            // initialize chip icon
        } catch (_: IOException){
            /* image not found, use other icon; */
            binding.cardDetailsModal.splitWith.setChipIcon(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_contact
                )
            )
        }

        // When opened from friend or group settings the chip simply closes this screen, returning
        // there instead of forwarding to another detail screen.
        binding.cardDetailsModal.splitWith.setOnClickListener {
            if (navigation.key.fromScreen == SCREEN_FRIEND_SETTINGS || navigation.key.fromScreen == SCREEN_GROUP_SETTINGS) {
                navigation.close()
            } else {
                launchCardRelationship()
            }
        }

        // The adapter is built only when transactions exist; otherwise cardTransactionsAdapter
        // stays uninitialized and updateCardUI hides the list.
        if (cardTransactions.isNotEmpty()) {
            val cardTransactionListener = object: CardTransactionsAdapter.CardTransactionActionListener {
                override fun onCardTransactionTapped(cardTransaction: CardTransaction) {
                    this@ZenrilorCardDetailsActivity.logEvent(cardsOnboardingTrackingContext
                        .buildEvent("Cards: transaction tapped")
                        .setExpenseId(cardTransaction.expenseId))
                    // Tapping a transaction forwards to its detail screen by transaction ID,
                    // tagged with "card_details" as the source screen.
                    navigation.forward(ZenrilorCardTransactionDetailsNavigationKey(
                        cardTransactionId = cardTransaction.id.toLong(),
                        fromScreen = "card_details"))
                }
            }
            cardTransactionsAdapter = CardTransactionsAdapter(this, cardTransactions,  cardTransactionListener)
            binding.cardDetailsModal.transactionsList.layoutManager = LinearLayoutManager(this).apply {
                isItemPrefetchEnabled = true
            }
            // Keeps up to 20 off-screen item views cached, declares a fixed size, and turns off
            // nested scrolling so the list moves with its parent's scrolling.
            binding.cardDetailsModal.transactionsList.setItemViewCacheSize(20)
            binding.cardDetailsModal.transactionsList.setHasFixedSize(true)
            binding.cardDetailsModal.transactionsList.adapter = cardTransactionsAdapter
            ViewCompat.setNestedScrollingEnabled(binding.cardDetailsModal.transactionsList,false)
        }
    }

    /**
     * "Group" cards open the group detail when the group exists locally. Any other type treats
     * splittableId as a person's server ID, finds the friendship and forwards by the friendship's
     * own ID; a missing group or friendship shows the "whoops" alert.
     */
    private fun launchCardRelationship() {
        if (card.splittableType == "Group") {
            if (dataManager.getGroupForLocalId(card.splittableId) != null) {
                val groupKey = GroupDetailNavigationKey(card.splittableId.toLong())
                navigation.forward(groupKey)
            } else {
                UIUtilities.showAlert(
                    this,
                    getString(R.string.cannot_view_friend_or_group_error_message),
                    getString(R.string.whoops)
                )
            }
        } else {
            val friendship = dataManager.getFriendshipForPersonServerId(card.splittableId)
            if (friendship != null) {
                val friendKey = FriendshipDetailNavigationKey(friendship.id.toLong())
                navigation.forward(friendKey)
            } else {
                UIUtilities.showAlert(
                    this,
                    getString(R.string.cannot_view_friend_or_group_error_message),
                    getString(R.string.whoops)
                )
            }
        }
    }

    /**
     * Saves a chosen default split to the card's group via updateGroup, using splittableId as the
     * group ID. Success needs a "group" entry in the result; it then saves the group and redraws,
     * which removes the overlay.
     */
    fun refreshSplitDetails(zenrilorSplitData: SplitChoicesResult?) {
        loadingView = CardHelper.addLoadingViewToScreen(this, binding.root, null)
        val defaultSplitData = zenrilorSplitData?.let {
            DefaultSplitData(dataManager, zenrilorSplitData.split)
        }

        val cardInputMap: MutableMap<String, Any> = mutableMapOf()
        // Example: a null result leaves defaultSplitData null, its splitType null differs from
        // REVERT, and the Elvis gives ""; a REVERT split also sends "", so both clear the group's
        // default split.
        cardInputMap["default_split"] = if (defaultSplitData?.splitType != AddExpenseSplitFragment.SplitType.REVERT) {
            defaultSplitData?.defaultSplitDataString ?: ""
        } else {
            ""
        }

        coreApi.updateGroup(card.splittableId.toLong(), cardInputMap, object : CoreApi.ApiCallback {

            override fun onFailure(errorMessage: String, result: Map<String, Any?>?) {
                handleUpdateCardFailure(errorMessage)
            }

            override fun onSuccess(result: Map<String, Any?>) {
                val group = result["group"] as Group?
                if (group != null) {
                    logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: default split saved"))
                    dataManager.saveGroup(group)
                    updateCardUI()
                } else {
                    handleUpdateCardFailure(getString(R.string.general_unknown_error))
                }
            }
        })
    }

    /**
     * Declared as a property so it is registered while the activity is constructed; each
     * SplitChoicesResult from launchDefaultSplitSettingsDialog is passed to refreshSplitDetails.
     */
    private val updateDefaultSplitResult by registerForNavigationResult<SplitChoicesResult>(onResult = {
        refreshSplitDetails(it)
    })

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            // Up in the toolbar behaves like the back button; the other three IDs open their
            // confirmation dialogs, and unknown items go to the superclass.
            item.itemId == android.R.id.home -> {
                onBackPressed()
                return true
            }
            item.itemId == R.id.action_close_card -> {
                closeCardAction()
                return true
            }
            item.itemId == R.id.action_freeze -> {
                freezeCardAction()
                return true
            }
            item.itemId == R.id.action_unfreeze -> {
                unFreezeCardAction()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onHintTapped() {
        // The fragment is only created on the first visit, when the tooltip is shown, so the
        // isInitialized check avoids an exception on a tap that arrives without it.
        if (::hintBottomDialogFragment.isInitialized) hintBottomDialogFragment.dismiss()
    }

    private fun showHintOverlay() {
		// The flag is saved as seen before the sheet appears, so the hint is offered at most once,
		// even if the delayed show below is skipped.
		if (!Injector.get().sharedPreferences().hasSeenWalletTooltip().getOr(false)) {
            Injector.get().sharedPreferences().edit().hasSeenWalletTooltip().put(true).apply()
            object : CountDownTimer(800, 100) {
                override fun onTick(p0: Long) { }
                override fun onFinish() {
                    // After the 800 ms delay the activity may already have saved its state, and
                    // showing a fragment then would throw, so the sheet is skipped.
                    if (supportFragmentManager.isStateSaved) return
                    hintBottomDialogFragment =
                        HintBottomDialogFragment.newInstance(
                            ContextCompat.getColor(
                                this@ZenrilorCardDetailsActivity,
                                R.color.bottom_sheet_transparent_bg
                            )
                        )
                    hintBottomDialogFragment.show( supportFragmentManager, "HintBottomDialog")
                    hintBottomDialogFragment.isCancelable = true
                }
            }.start()
        }
    }

        /**
         * Runs on the background thread started by setUpViews. The request's lowest permitted
         * level is DISK_CACHE, so it is answered only from memory or disk cache, never the
         * network; an uncached image gives no bitmap and the chip keeps its current icon. Any
         * error is recorded to Crashlytics rather than thrown.
         */
        @Throws(IOException::class)
        fun getCardDrawableFromUrl(imageUrl: String?) {
            var dataSource: DataSource<CloseableReference<CloseableImage>>? = null
            var imageReference: CloseableReference<CloseableImage>? = null
            try {
                val imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(imageUrl))
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.DISK_CACHE)
                    .build()
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this)

                // waitForFinalResult blocks the calling thread until the pipeline finishes. Here
                // that is a background thread started by setUpViews.
                imageReference = DataSources.waitForFinalResult(dataSource)
                if (imageReference != null) {
                    val image = imageReference.get()
                    if (image is CloseableBitmap) {

                        val roundBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(resources, image.underlyingBitmap.let { it.copy(it.config ?: Bitmap.Config.ARGB_8888, false) })
                        roundBitmapDrawable.isCircular = true
                        updateCardImageInChip(roundBitmapDrawable)
                    }
                }
            } catch (t: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(t);
            } finally {
                if (imageReference != null) {
                    // The image reference and the data source are both released on every path,
                    // including failures.
                    CloseableReference.closeSafely(imageReference)
                }
                dataSource?.close()
            }
        }

    /**
     * Called from the loader thread; the chip is changed only on the UI thread, and a null
     * drawable leaves the existing icon.
     */
    private fun updateCardImageInChip(image: Drawable?) {
        runOnUiThread {
            if (image != null) {
                binding.cardDetailsModal.splitWith.setChipIcon(image)
            }
        }
    }

    /**
     * These listener callbacks only log analytics: revealing and copying send an event, hiding
     * sends none.
     */
    override fun didTapToDisplaySensitiveDataFor(card: Card) {
        logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: card tapped"))
    }

    override fun didTapToHideSensitiveDataFor(card: Card) { }

    override fun didTapToCopySensitiveDataFor(card: Card) {
        logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: card copied"))
    }

    /**
     * Logs the event after adding `from_screen` and the card's friend or group ID.
     */
    fun logEvent(event: TrackingEvent) {
        // Every event is tagged with this screen and the card's linked ID, as a group ID for
        // "Group" cards and as a friend ID for anything else; card must already be set.
        event.setFromScreen("card_details")
        if (card.splittableType == "Group") {
            event.setGroupId(card.splittableId)
        } else {
            event.setFriendId(card.splittableId)
        }
        eventTracking.logEvent(event)
    }

}
