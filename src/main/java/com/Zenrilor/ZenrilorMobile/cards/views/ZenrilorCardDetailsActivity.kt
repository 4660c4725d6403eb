/*
 * Shows one card's details screen. It loads the card and its transactions from the local data
 * manager and renders them with a card view, a transaction list and a chip for the linked group or
 * friend. Freeze, unfreeze and close actions go through a server update that shows a loading view,
 * stores the returned card, and then either finishes or calls updateCardUI, which recomputes every
 * visible state and removes the loader. The chip image is fetched on a background thread and
 * posted back on the UI thread. Adding the card to a wallet uses push provisioning, whose result
 * arrives in onActivityResult.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.cards.adapters.CardTransactionsAdapter
import com.Zenrilor.ZenrilorMobile.cards.customviews.FullDetailCardView
import com.Zenrilor.ZenrilorMobile.cards.customviews.LoadingView
import com.Zenrilor.ZenrilorMobile.cards.request.PushProvisioningApi
import com.Zenrilor.ZenrilorMobile.cards.utils.CardHelper
import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardsOnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.customviews.EmptyRecyclerView
import com.Zenrilor.ZenrilorMobile.data.Card
import com.Zenrilor.ZenrilorMobile.data.CardTransaction
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.DefaultSplitData
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.di.module.ActivityModule
import com.Zenrilor.ZenrilorMobile.features.shared.FriendshipDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesResult
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorCardDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorCardTransactionDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.setupActionBar
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.ParcelableTrackingContext
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.views.AddExpenseSplitFragment
import com.Zenrilor.ZenrilorMobile.views.UIUtils
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.datasource.DataSources
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.github.omadahealth.lollipin.lib.PinCompatActivity
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.chip.Chip
import com.google.android.material.color.MaterialColors
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp

import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.forward
import dev.enro.core.navigationHandle
import dev.enro.core.result.registerForNavigationResult

import java.io.IOException
import java.math.BigDecimal

import javax.inject.Inject

/**
 * Destination for the card details navigation key, which supplies the card id, whether the card
 * was just created and the screen it was opened from. It also listens for taps on the hint dialog
 * and for sensitive-data taps on the card view.
 */
@NavigationDestination(ZenrilorCardDetailsNavigationKey::class)
class ZenrilorCardDetailsActivity : PinCompatActivity(), HintBottomDialogFragment.HintTappedListener,
    FullDetailCardView.Listener {
    companion object {
        /**
         * Matched in onActivityResult so that only wallet provisioning results are passed to
         * pushProvisioningApi.processResult.
         */
        const val REQUEST_CODE_WALLET_PUSH_PROVISIONING = 0x1204
        /**
         * With this value or the group settings one as fromScreen, tapping the chip closes this
         * screen and returns to the caller instead of forwarding to a new detail screen.
         */
        const val SCREEN_FRIEND_SETTINGS = "friend_settings"
        const val SCREEN_GROUP_SETTINGS = "group_settings"
        const val SCREEN_CARDS = "cards"
    }

    /**
     * Its key supplies cardId, cardCreated and fromScreen. The handle is also used to close this
     * screen and to forward to the transaction, group and friendship destinations.
     */
    val navigation by navigationHandle<ZenrilorCardDetailsNavigationKey>()

    /**
     * Receives the outcome of the split choices screen opened in launchDefaultSplitSettingsDialog.
     * The result may be null, and refreshSplitDetails sends it to the server either way.
     */
    private val updateDefaultSplitResult by registerForNavigationResult<SplitChoicesResult> { splitResult ->
        refreshSplitDetails(splitResult)
    }

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var currentUserMetadata: CurrentUserMetadata

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    private lateinit var unfreezeOption: MenuItem

    /**
     * Replaced by the server's copy after each successful update and reloaded in onResume. When
     * the card is missing, onCreate closes the screen without setting it, so every member reading
     * it assumes the lookup succeeded.
     */
    internal lateinit var card: Card
    /**
     * The menu handles are assigned only in onCreateOptionsMenu. updateCardUI writes freezeOption
     * and unfreezeOption, so it must not run before the menu exists.
     */
    private lateinit var freezeOption: MenuItem
    private lateinit var closeCardOption: MenuItem
    /**
     * Loaded once in onCreate and never refreshed. The empty-list state in updateCardUI therefore
     * reflects the transactions as they were when the screen was created.
     */
    private lateinit var cardTransactions: ArrayList<CardTransaction>
    private lateinit var cardTransactionsAdapter: CardTransactionsAdapter

    @Inject
    lateinit var cardsOnboardingTrackingContext: CardsOnboardingTrackingContext

    @Inject
    lateinit var coreApi: CoreApi

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var pushProvisioningApi: PushProvisioningApi

    lateinit var styleUtils: StyleUtils
    /**
     * Null while no loader is shown. The value returned by addLoadingViewToScreen is stored here,
     * and removeLoadingViewFromScreen's return value replaces it. Each add is therefore paired
     * with a later removal on either the success or the failure path.
     */
    internal var loadingView: LoadingView? = null
    /**
     * Assigned only when the delayed hint timer fires, so onHintTapped checks initialization
     * before dismissing.
     */
    private lateinit var hintBottomDialogFragment: HintBottomDialogFragment

    /**
     * The order of steps matters: injection must come before getCard, and the card field must be
     * set before setUpViews and the hint, which both read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sw_card_details_layout)
        Injector.get().newActivitySubcomponent(ActivityModule(this)).inject(this)
        styleUtils = StyleUtils(this)

        val card = dataManager.getCard(navigation.key.cardId)

        // The observer is registered before the null check, so it is tied to this activity's
        // lifecycle even if the screen then closes.
        pushProvisioningApi.cards.observe(
            this,
            CardsChangedObserver(this)
        )

        if (card != null) {
            this.card = card
            // The cast requires getCardTransactions to return an ArrayList; any other List type
            // throws ClassCastException here.
            cardTransactions =
                dataManager.getCardTransactions(navigation.key.cardId) as ArrayList<CardTransaction>
            setUpViews()
            showHintOverlay()
            // The confetti runs only for a freshly created card, after the timer's short delay.
            if (navigation.key.cardCreated) {
                confettiTimer.start()
            }
        } else {
            // Close if we can't find the card
            navigation.close()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume picks up status changes made elsewhere. If the card can no
        // longer be found, the previous value is kept and the method returns.
        card = dataManager.getCard(navigation.key.cardId) ?: return
        // A closed card has no details to show
        if (card.status == 2) {
            navigation.close()
        }
    }

    /**
     * Shows the wallet hint at most once. The preference is written before the dialog is
     * scheduled, so if the delayed show is skipped, the hint is not tried again later.
     */
    private fun showHintOverlay() {
        if (Injector.get().sharedPreferences().hasSeenWalletTooltip().getOr(false)) {
            return
        }
        Injector.get().sharedPreferences().edit().hasSeenWalletTooltip().put(true).apply()

        // Delays the hint by 800 ms; the 100 ms ticks do nothing.
        object : CountDownTimer(800, 100) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                // Showing a fragment after its state has been saved throws IllegalStateException,
                // so the hint is dropped in that case and when the activity is finishing.
                if (isFinishing || supportFragmentManager.isStateSaved) {
                    return
                }
                hintBottomDialogFragment = HintBottomDialogFragment.newInstance(
                    ContextCompat.getColor(
                        this@ZenrilorCardDetailsActivity,
                        R.color.bottom_sheet_transparent_bg
                    )
                )
                hintBottomDialogFragment.show(
                    supportFragmentManager,
                    "HintBottomDialog"
                )
                // Lets back presses and outside taps dismiss the sheet, in addition to
                // onHintTapped.
                hintBottomDialogFragment.isCancelable = true
            }
        }.start()
    }

    /**
     * Its onFinish runs once, 200 ms after start. It is started only from onCreate, and only for a
     * newly created card.
     */
    private val confettiTimer = object : CountDownTimer(200, 1000) {
        override fun onFinish() {
            // The confetti view is full width and 1200 dp tall, centred vertically inside the
            // frame.
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                CardHelper.getValueInDP(this@ZenrilorCardDetailsActivity, 1200f)
            )
            params.gravity = Gravity.CENTER_VERTICAL
            // The size argument scales with the card view's width: a 750 px wide view gives 750 /
            // 375 × 35 = 70.
            findViewById<FullDetailCardView>(R.id.cardDetailView)
                .showConfettiAnimationView(
                    findViewById(R.id.frame),
                    findViewById<FrameLayout>(R.id.cardDetailView).width / 375.0F * 35.0F,
                    params
                )
            Toast.makeText(
                this@ZenrilorCardDetailsActivity,
                getString(R.string.card_created_notif),
                Toast.LENGTH_LONG
            )
                .show()
        }

        override fun onTick(millisUntilFinished: Long) {}
    }

    /**
     * Each handled item returns true to mark the selection as consumed; other items go to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.action_freeze -> {
                freezeCardAction()
                true
            }
            R.id.action_unfreeze -> {
                unFreezeCardAction()
                true
            }
            R.id.action_close_card -> {
                closeCardAction()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * This action, and the freeze and unfreeze ones below, log the tap and then only show a dialog
     * built around this activity. No request is sent here.
     */
    private fun closeCardAction() {
        val event =
            cardsOnboardingTrackingContext.buildEvent("Cards: close card tapped")
        logEvent(event)

        MaterialDialogShim(this).show(CloseCardAction(this))
    }

    private fun freezeCardAction() {
        val event =
            cardsOnboardingTrackingContext.buildEvent("Cards: freeze card tapped")
        logEvent(event)

        MaterialDialogShim(this).show(FreezeCardAction(this))
    }

    private fun unFreezeCardAction() {
        val event =
            cardsOnboardingTrackingContext.buildEvent("Cards: unfreeze card tapped")
        logEvent(event)
        MaterialDialogShim(this).show(UnFreezeCardAction(this))
    }

    /**
     * Maps the flag to a status and loading text. True gives FROZEN with the freezing text; false
     * gives OPEN with the unfreezing text. Both are then passed to updateCard.
     */
    internal fun performFreezeCard(shouldFreeze: Boolean) {
        val newStatus: Int
        var loadingViewText = getString(R.string.freezing_loading_text)

        if (shouldFreeze) {
            newStatus = Card.CardStatus.FROZEN.status
        } else {
            newStatus = Card.CardStatus.OPEN.status
            loadingViewText = getString(R.string.unfreezing_loading_text)
        }

        updateCard(newStatus, loadingViewText)
    }

    /**
     * Sends the status as the only entry of the updates map. The loader added first is removed by
     * handleUpdateCardFailure on failure, or by updateCardUI on success; after a closing update
     * the activity finishes instead.
     */
    internal fun updateCard(status: Any, loadingViewText: String) {
        // Show loader
        loadingView = CardHelper.addLoadingViewToScreen(
            this,
            findViewById(R.id.mainLayout), loadingViewText
        )

        // Send update card request
        val updates = mapOf("status" to status)
        coreApi.updateCard(card.id, updates, object : CoreApi.ApiCallback {
            override fun onSuccess(responseData: Map<String, Any?>) {
                // A missing key yields null, which is reported with the generic error; a value of
                // another type would throw at this cast.
                val apiCard = responseData["card"] as Card?
                if (apiCard != null) {
                    card = apiCard
                    dataManager.saveCard(card)

                    // A closed card leaves this screen
                    if (card.status == 2) {
                        finish()
                    } else {
                        // updateCardUI posts its view changes to the UI thread, so it can be
                        // called from this callback.
                        updateCardUI()
                    }
                } else {
                    handleUpdateCardFailure(getString(R.string.general_unknown_error))
                }
            }

            override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                handleUpdateCardFailure(errorMessage)
            }
        })
    }

    override fun onHintTapped() {
        if (::hintBottomDialogFragment.isInitialized) hintBottomDialogFragment.dismiss()
    }

    /**
     * Removes the loader on the UI thread. The alert is shown only for a non-empty message; null
     * or empty text just clears the loader.
     */
    private fun handleUpdateCardFailure(errorMessage: String?) {
        runOnUiThread {
            loadingView = CardHelper.removeLoadingViewFromScreen(
                findViewById(R.id.mainLayout),
                loadingView
            )
            if (!errorMessage.isNullOrEmpty()) {
                UIUtils.showErrorAlert(this, errorMessage)
            }
        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.sw_card_details_menu, menu)

        // Items are taken by position, so the menu resource must list freeze, unfreeze and close
        // in that order; reordering it would swap these handles.
        freezeOption = menu.getItem(0)
        unfreezeOption = menu.getItem(1)
        closeCardOption = menu.getItem(2)
        closeCardOption.icon =
            IconicsDrawable(this, GoogleMaterial.Icon.gmd_delete_outline).apply {
                // Takes the toolbar theme's colorError attribute, and falls back to red_button
                // when the theme does not define it.
                colorInt = MaterialColors.getColor(
                    findViewById<MaterialToolbar>(R.id.toolbar),
                    R.attr.colorError,
                    this@ZenrilorCardDetailsActivity.resources.getColor(
                        R.color.red_button,
                        this@ZenrilorCardDetailsActivity.theme
                    )
                )
                sizeDp = 24
                paddingDp = 3
            }
        // Called here because the menu handles it writes exist only from this point on.
        updateCardUI()

        return true
    }

    /**
     * Fills the toolbar, card view and chip from the card, starts the chip image load, and wires
     * the chip click. The transaction list is built only when there are transactions; otherwise
     * the list keeps no adapter, and updateCardUI hides it and shows the empty text.
     */
    @SuppressLint("SetTextI18n")
    private fun setUpViews() {
        setupActionBar(null, true, toolbarId = R.id.toolbar)

        // Set up default views
        findViewById<FullDetailCardView>(R.id.cardDetailView).updateViewWith(card)
        findViewById<FullDetailCardView>(R.id.cardDetailView).sensitiveDataListener = this
        findViewById<Chip>(R.id.splitWith).text = card.cardName
        try {
            // Runs on a new thread because getCardDrawableFromUrl blocks until the image pipeline
            // returns a final result.
            Thread { getCardDrawableFromUrl("${card.cardImage}") }.start()
        } catch (e: IOException) {
            findViewById<Chip>(R.id.splitWith).chipIcon =
                ContextCompat.getDrawable(this, R.drawable.ic_contact)
        }
        findViewById<Chip>(R.id.splitWith).setOnClickListener {
            // Opened from friend or group settings, the chip returns to that screen; from anywhere
            // else it opens the linked group or friend.
            when (navigation.key.fromScreen) {
                SCREEN_FRIEND_SETTINGS, SCREEN_GROUP_SETTINGS -> {
                    navigation.close()
                }
                else -> {
                    launchCardRelationship()
                }
            }
        }
        if (cardTransactions.isNotEmpty()) {
            // Create & Set adapter
            cardTransactionsAdapter = CardTransactionsAdapter(this, cardTransactions,
                object : CardTransactionsAdapter.CardTransactionActionListener {
                    override fun onCardTransactionTapped(cardTransaction: CardTransaction) {
                        val event =
                            cardsOnboardingTrackingContext.buildEvent("Cards: transaction tapped")
                                .setExpenseId(cardTransaction.expenseId)
                        logEvent(event)
                        // Passes "card_details" as the origin of the transaction details screen.
                        navigation.forward(
                            ZenrilorCardTransactionDetailsNavigationKey(
                                cardTransaction.id,
                                "card_details"
                            )
                        )
                    }
                }
            )
            val layoutManager = LinearLayoutManager(this)
            layoutManager.isItemPrefetchEnabled = true
            findViewById<EmptyRecyclerView>(R.id.transactionsList).layoutManager = layoutManager
            // Keeps up to 20 scrolled-off rows ready for reuse. Nested scrolling is turned off
            // below, so the list scrolls together with its parent layout.
            findViewById<EmptyRecyclerView>(R.id.transactionsList).setItemViewCacheSize(20);
            findViewById<EmptyRecyclerView>(R.id.transactionsList).setHasFixedSize(true)
            findViewById<EmptyRecyclerView>(R.id.transactionsList).adapter =
                cardTransactionsAdapter
            ViewCompat.setNestedScrollingEnabled(
                findViewById<EmptyRecyclerView>(R.id.transactionsList),
                false
            )
        }
    }

    /**
     * Works out every view state into locals from the transactions and the card, then applies them
     * in one UI-thread block that ends by removing the loader. For example, a frozen card with no
     * transactions hides freeze, shows unfreeze, dims the card to 0.4, shows the status area,
     * hides the list and shows the empty text.
     */
    private fun updateCardUI() {
        var transactionTextVisibility = View.GONE
        var transactionsListVisibility = View.VISIBLE
        var noTransactionText: String? = null
        var clickableAreaVisibility = false
        var freezeCardOptionVisibility = true
        var unFreezeCardOptionVisibility = false
        var cardAlpha = 1.0f

        var defaultSplitString =
            CardHelper.getSplittableSplitDescription(
                card.splittable,
                dataManager,
                this
            )

        // The empty text quotes the card name inside the transactions_list_empty_text string.
        if (cardTransactions.size == 0) {
            noTransactionText =
                getString(
                    R.string.transactions_list_empty_text,
                    getString(R.string._quotation_marks, card.cardName)
                )
            transactionTextVisibility = View.VISIBLE
            // The status area is shown when the list is empty or when the card is frozen.
            clickableAreaVisibility = true
            transactionsListVisibility = View.GONE
        }

        if (card.isFrozen) {
            freezeCardOptionVisibility = false
            unFreezeCardOptionVisibility = true
            cardAlpha = 0.4f
            clickableAreaVisibility = true
        }

        // Update UI for state
        runOnUiThread {
            freezeOption.isVisible = freezeCardOptionVisibility
            unfreezeOption.isVisible = unFreezeCardOptionVisibility

            findViewById<FullDetailCardView>(R.id.cardDetailView).updateViewWith(card)
            findViewById<FullDetailCardView>(R.id.cardDetailView).setCardAlpha(cardAlpha)
            findViewById<FullDetailCardView>(R.id.cardDetailView).showStatus(clickableAreaVisibility)
            findViewById<TextView>(R.id.noTransactionsText).text = noTransactionText
            findViewById<ViewGroup>(R.id.transactionsList).visibility =
                transactionsListVisibility
            findViewById<TextView>(R.id.noTransactionsText).visibility =
                transactionTextVisibility
            findViewById<TextView>(R.id.defaultSplitText).text =
                defaultSplitString
            loadingView = CardHelper.removeLoadingViewFromScreen(
                findViewById(R.id.mainLayout),
                loadingView
            )
        }
    }

    /**
     * Turns the split screen's result into a default_split value. A null result, or one whose
     * split type is REVERT, sends an empty string; anything else sends the encoded split string.
     * The update goes to the group given by card.splittableId. On success the returned group is
     * saved and the UI is refreshed, which also clears the loader.
     */
    fun refreshSplitDetails(splitData: SplitChoicesResult?) {
        loadingView = CardHelper.addLoadingViewToScreen(
            this,
            findViewById(R.id.mainLayout), null
        )

        var defaultSplit: DefaultSplitData? = null

        if (splitData != null) {
            defaultSplit = DefaultSplitData(
                dataManager,
                splitData.split
            )
        }

        val updates = mutableMapOf(
            "default_split" to
                    if (defaultSplit != null && defaultSplit.splitType != AddExpenseSplitFragment.SplitType.REVERT)
                        defaultSplit.defaultSplitDataString
                    else ""
        )

        val callbackHandler = object : CoreApi.ApiCallback {
            override fun onSuccess(responseData: Map<String, Any?>) {
                // Without a group in the response, the generic error is shown and the loader is
                // removed.
                val group = responseData["group"] as Group?
                if (group != null) {
                    logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: default split saved"))
                    dataManager.saveGroup(group)
                    updateCardUI()
                } else {
                    handleUpdateCardFailure(getString(R.string.general_unknown_error))
                }

            }

            override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                handleUpdateCardFailure(errorMessage)
            }

        }

        // This path is reached only through launchDefaultSplitSettingsDialog, which
        // setCardDefaultSplit calls only for cards not linked to a "User", so splittableId is used
        // as a group id.
        coreApi.updateGroup(card.splittableId, updates, callbackHandler)
    }

    /**
     * For a "Group" card, splittableId is looked up as a local group id and forwarded as is. Any
     * other type treats it as a person's server id and forwards the matching friendship's own id.
     * If no record is found, an alert is shown instead.
     */
    private fun launchCardRelationship() {
        if (card.splittableType == "Group") {
            val group = dataManager.getGroupForLocalId(card.splittableId)
            if (group != null) {
                navigation.forward(
                    GroupDetailNavigationKey(
                        card.splittableId
                    )
                )
            } else {
                UIUtils.showAlert(
                    this,
                    getString(R.string.cannot_view_friend_or_group_error_message),
                    getString(R.string.whoops)
                )
            }
        } else {
            val friendship = dataManager.getFriendshipForPersonServerId(card.splittableId)
            if (friendship != null) {
                navigation.forward(
                    FriendshipDetailNavigationKey(
                        friendship.id
                    )
                )
            } else {
                UIUtils.showAlert(
                    this,
                    getString(R.string.cannot_view_friend_or_group_error_message),
                    getString(R.string.whoops)
                )
            }
        }
    }

    /**
     * Swaps the add-to-wallet button for the confirmation row. INVISIBLE keeps the button's space
     * in the layout. It is called when onActivityResult reports that provisioning finished.
     */
    fun updateViewAfterGPayProvisioning() {
        runOnUiThread {
            findViewById<View>(R.id.addToWallet).visibility = View.INVISIBLE
            findViewById<LinearLayout>(R.id.addedToWallet).visibility = View.VISIBLE
        }
    }

    /**
     * A null drawable leaves the chip's current icon in place.
     */
    private fun updateCardImageInChip(image: Drawable?) {
        runOnUiThread {
            image?.let {
                findViewById<Chip>(R.id.splitWith).chipIcon = image
            }
        }
    }

    /**
     * Blocks the calling thread, so it runs only off the main thread. DISK_CACHE as the lowest
     * permitted level stops the pipeline from going to the network, so an image appears only if it
     * is already in the memory or disk cache.
     */
    @Throws(IOException::class)
    fun getCardDrawableFromUrl(url: String?) {
        var dataSource: DataSource<CloseableReference<CloseableImage>>? = null
        var closeableReference: CloseableReference<CloseableImage>? = null
        var drawable: Drawable? = null
        try {
            val imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.DISK_CACHE)
                .build()
            dataSource = Fresco.getImagePipeline()
                .fetchDecodedImage(imageRequest, this)
            // Waits for the data source to finish; the result is null when nothing was produced.
            closeableReference = DataSources.waitForFinalResult(dataSource)
            if (closeableReference != null && closeableReference.get() is CloseableBitmap) {
                val closeableBitmap: CloseableBitmap? =
                    closeableReference.get() as CloseableBitmap
                val bitmap = closeableBitmap?.underlyingBitmap
                val output: RoundedBitmapDrawable =
                    RoundedBitmapDrawableFactory.create(resources, bitmap?.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false))
                output.isCircular = true
                drawable = output
                updateCardImageInChip(drawable)
            }
        } catch (exception: Throwable) {
            // Any failure is recorded in Crashlytics and swallowed, so the chip keeps its current
            // icon.
            FirebaseCrashlytics.getInstance().recordException(exception)
        } finally {
            // Releases the image reference and the data source on every path, including failures.
            closeableReference?.let {
                CloseableReference.closeSafely(it)
            }
            dataSource?.close()
        }
    }


    /**
     * Shows the loader, then looks for a provisioning card with the same last four digits whose
     * status requires authentication. If one exists, identity verification is prompted; if none
     * does, or if no list has been observed yet, provisioning data is requested from the server.
     */
    private fun initiatePushProvisioningIfPossible() {
        loadingView = CardHelper.addLoadingViewToScreen(
            this,
            findViewById(R.id.mainLayout),
            getString(R.string._in_progress, getString(R.string.loading))
        )

        val availableCards = pushProvisioningApi.cards.value
        val cardRequiresAuth =
            availableCards?.any { it.lastFour == card.lastFour && it.status.requiresAuthentication }
                ?: false

        if (cardRequiresAuth) {
            promptForIdentityVerification()
        } else {
            // Retrieve card information from back-end
            coreApi.getPushProvisioningData(card.id, callback = PushProvisioningCallback(this))
        }
    }

    private fun promptForIdentityVerification() {
        MaterialDialogShim(this).show(IdentityVerificationPrompt(activity = this))
    }

    /**
     * Handles only wallet requests. processResult returns a pair: flags first and address data
     * second. A finished provisioning is reported to the server along with that address data and
     * updates the view; otherwise an authentication requirement triggers the identity prompt, and
     * any other outcome does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CODE_WALLET_PUSH_PROVISIONING) {
            val result = pushProvisioningApi.processResult(resultCode, data)
            val finishedProvisioning = result.first.finishedProvisioning
            val requiresAuthentication = result.first.requiresAuthentication
            val gPayAddressData = result.second
            if (finishedProvisioning) {
                coreApi.reportProvisioning(card.id, gPayAddressData)
                updateViewAfterGPayProvisioning()
            } else if (requiresAuthentication) {
                promptForIdentityVerification()
            }
        }
    }

    /**
     * The sensitive-data callbacks only log events; the hide callback logs nothing.
     */
    override fun didTapToDisplaySensitiveDataFor(card: Card) {
        val event =
            cardsOnboardingTrackingContext.buildEvent("Cards: card tapped")
        logEvent(event)
    }

    override fun didTapToCopySensitiveDataFor(card: Card) {
        val event =
            cardsOnboardingTrackingContext.buildEvent("Cards: card copied")
        logEvent(event)
    }

    override fun didTapToHideSensitiveDataFor(card: Card) {}

    /**
     * The View argument is not used; the method logs the tap and then starts provisioning.
     */
    fun saveToPhone(view: View) {
        val event =
            cardsOnboardingTrackingContext.buildEvent("Cards: add to google pay tapped")
        logEvent(event)

        initiatePushProvisioningIfPossible()
    }

    /**
     * A card linked to a "User" gets an info alert. Otherwise the group is looked up by
     * splittableId, and nothing happens if it is missing. The group's users are cast to ArrayList,
     * which throws for any other list type.
     */
    fun setCardDefaultSplit(view: View) {
        val event =
            cardsOnboardingTrackingContext.buildEvent("Cards: default split tapped")
        logEvent(event)

        if (card.splittableType == "User") {
            UIUtils.showInfoAlert(
                this,
                getString(R.string.friends_default_split_coming_soon_text)
            )
        } else {
            val groupResult = dataManager.getGroupForLocalId(card.splittableId)
            groupResult?.let { group ->
                val defaultSplit =
                    DefaultSplitData.retrieveDefaultSplitData(dataManager, group)
                launchDefaultSplitSettingsDialog(defaultSplit, group.users as ArrayList<Person>)
            }
        }
    }

    /**
     * Opens the split choices screen only when the "default_splits" feature exists and is both
     * visible and enabled; a missing feature returns silently. The key carries the group's user
     * ids, a zero amount with two decimals, the currency guessed for the group and the current
     * choices, if there are any.
     */
    private fun launchDefaultSplitSettingsDialog(
        defaultSplit: DefaultSplitData?,
        groupUsers: ArrayList<Person>
    ) {
        if (
            featureAvailability.getAdFeature("default_splits")
                ?.let { it.isVisible && it.isEnabled }
            != true
        ) {
            return
        }

        val updateDefaultSplitNavigationKey = SplitChoicesNavigationKey(
            ParcelableTrackingContext(
                fromScreen = "card_details",
                groupId = card.splittableId,
                eventNamePrefix = "Cards"
            ),
            groupUsers.map { it.id },
            BigDecimal.ZERO.setScale(2),
            dataManager.guessCurrencyCodeForGroupId(card.splittableId),
            defaultSplit?.splitChoicesValue,
            null,
            true
        )
        updateDefaultSplitResult.open(updateDefaultSplitNavigationKey)

    }

    /**
     * Tags every event with "card_details" and with splittableId: as a group id for "Group" cards
     * and as a friend id otherwise. It reads card, so it needs the card to be set.
     */
    fun logEvent(event: TrackingEvent) {
        event.setFromScreen("card_details")

        if (card.splittableType == "Group") {
            event.setGroupId(card.splittableId)
        } else {
            event.setFriendId(card.splittableId)
        }
        eventTracking.logEvent(event)
    }
}
