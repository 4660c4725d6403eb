/*
 * Shows the user's active cards in a vertical list, picks the empty-state text and button from
 * whether funding sources exist and whether cards remain, and starts the onboarding flows for
 * creating cards and linking a bank. Each onResume reloads cards and funding sources from
 * DataManager, registers the screenshot watcher and rebuilds the views. CoreApi is asked for cards
 * only when the cache is empty. An entity-selection result leads into the bank-link screen, whose
 * result then opens a landing page with the saved splittable. When a screenshot is detected, the
 * adapter is told to blur, the frame is drawn into a bitmap and the saved screenshot is replaced
 * with that bitmap.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.widget.LinearLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.cards.adapters.WalletAdapter
import com.Zenrilor.ZenrilorMobile.cards.utils.CardHelper
import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardsOnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.customviews.EmptyRecyclerView
import com.Zenrilor.ZenrilorMobile.data.Card
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.EntityPickerNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PlaidLinkNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorCardsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.views.EntityPickerScreen
import com.Zenrilor.ZenrilorMobile.screenshotdetector.ScreenshotDetectorData
import com.Zenrilor.ZenrilorMobile.screenshotdetector.ScreenshotDetectorWatcher
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.views.BaseActivity
import com.Zenrilor.ZenrilorMobile.views.UIUtils
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.crashlytics.FirebaseCrashlytics

import dev.enro.core.NavigationInstruction
import dev.enro.core.addOpenInstruction

import javax.inject.Inject

class WalletScreen : BaseActivity(), HintBottomDialogFragment.HintTappedListener, ScreenshotDetectorWatcher.Listener {
  /**
   * Set in onResume before setUpViews runs, and read by the empty-view and failure handlers, so it
   * must not be touched before the first resume.
   */
  private lateinit var cards: ArrayList<Card>
  /**
   * Together with fundingSource this decides the empty-state wording, and whether the list
   * receives any cards at all.
   */
  private var sources: ArrayList<FundingSource>? = null
  private var fundingSource: FundingSource? = null
  private var adapter: WalletAdapter? = null
  /**
   * Holds the entity-picker result until the bank-link result arrives; if it is still null then,
   * nothing opens.
   */
  private var splittable: Card.Splittable? = null

  private lateinit var hintBottomDialogFragment: HintBottomDialogFragment

  private lateinit var mScreenshotWatcher: ScreenshotDetectorWatcher

  /**
   * Flips on each screenshot callback and is reset on every resume.
   */
  private var screenShotProcessingInProgress = false

  @Inject
  lateinit var dataManager: DataManager

  @Inject
  lateinit var coreApi: CoreApi

  @Inject
  lateinit var eventTracking: EventTracking

  @Inject
  lateinit var cardsOnboardingTrackingContext: CardsOnboardingTrackingContext

  lateinit var styleUtils: StyleUtils

  /**
   * Request codes that onActivityResult uses to tell the entity-picker result from the bank-link
   * result.
   */
  private val entityPickerRequestCode = 2246
  private val plaidInitRequestCode = 2247

  protected override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.wallet_layout)

    // Injection must happen before onResume reads dataManager and the other injected fields.
    Injector.get()
        .inject(this)

    styleUtils = StyleUtils(this)
    // Created once here, registered in onResume and unregistered in onPause, so callbacks only
    // arrive while the screen is in the foreground.
    mScreenshotWatcher = ScreenshotDetectorWatcher(this, this)
  }

  private fun addFundingSourceThenCreateCard() {
    val intent = Intent(this, ZenrilorCardsOnboardingActivity::class.java)
    intent.putExtra("mode", ZenrilorCardsOnboardingActivity.Mode.ENTITY_SELECTION)
    startActivityForResult(intent, entityPickerRequestCode)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // Any cancelled or failed result is ignored, so a cancelled picker leaves splittable
    // unchanged.
    if (resultCode != Activity.RESULT_OK) return
    if (requestCode == entityPickerRequestCode) {
      if (data != null) {
        splittable = data.getParcelableExtra<Card.Splittable>("splittable")

        val intent = Intent(this, PlaidLinkWebView::class.java)
        intent.addOpenInstruction(NavigationInstruction.Forward(PlaidLinkNavigationKey()))
        startActivityForResult(intent, plaidInitRequestCode)
      }
    } else if (requestCode == plaidInitRequestCode) {
      // A bank-link success with no saved splittable does nothing.
      if (splittable != null) {
        val i = Intent(this, OnboardingLandingPageActivity::class.java)
        i.putExtra("splittable", splittable)
        startActivity(i)
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // Reloaded on every resume, so cards created during onboarding appear on return.
    cards = dataManager.activeCards as ArrayList<Card>
    screenShotProcessingInProgress = false
    sources = dataManager.allFundingSources as ArrayList<FundingSource>?
    fundingSource = dataManager.activeFundingSource
    mScreenshotWatcher.register()
    setUpViews()
  }

  override fun onPause() {
    super.onPause()
    mScreenshotWatcher.unregister()
  }

  override fun onHintTapped() {
    if (::hintBottomDialogFragment.isInitialized) hintBottomDialogFragment.dismiss()
  }

  private fun setUpViews() {
    // Examples: cards but no active source shows the removed-source text with an add-source
    // button; no cards and no source shows the no-source text with create-card; a source present
    // shows the no-open-cards text.
    if (sources.isNullOrEmpty() || fundingSource == null) {
      var emptyTextMessage = getString(R.string.wallet_no_funding_source_text)
      var emptyButtonMessage = getString(R.string.create_new_card)
      if (cards.isNotEmpty()) {
        emptyTextMessage =
            getString(R.string.wallet_removed_funding_source_text)
        emptyButtonMessage = getString(R.string.add_funding_source)
      }
      findViewById<MaterialTextView>(R.id.emptyLayoutText)
          .text = emptyTextMessage
      findViewById<MaterialButton>(R.id.emptyLayoutButton)
          .text = emptyButtonMessage
    } else {
      findViewById<MaterialTextView>(R.id.emptyLayoutText)
          .text = getString(R.string.no_open_cards_text)
      findViewById<MaterialButton>(R.id.emptyLayoutButton)
          .text = getString(R.string.create_new_card)
    }

    // The network is used only when the cached list is empty; otherwise the cache is shown
    // directly.
    if (cards.isEmpty()) {
      getCards()
    } else {
      runOnUiThread { setUpCardsList(cards) }
    }
    // Called on every resume, but the preference check lets the tooltip appear only once.
    showHintOverlay()
  }

  private fun showHintOverlay() {
    if (!Injector.get()
            .sharedPreferences()
            .hasSeenWalletTooltip()
            .getOr(false)
    ) {
      // The flag is written before the dialog appears, so closing the screen within the 800 ms
      // delay still counts as seen.
      Injector.get()
          .sharedPreferences()
          .edit()
          .hasSeenWalletTooltip()
          .put(true)
          .apply()

      object : CountDownTimer(800, 100) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
          // Assigning here marks the lateinit as initialized, which onHintTapped checks before
          // dismissing.
          hintBottomDialogFragment = HintBottomDialogFragment.newInstance(-1)
          hintBottomDialogFragment.show(
              supportFragmentManager,
              "HintBottomDialog"
          )
          hintBottomDialogFragment.isCancelable = true
        }
      }.start()
    }
  }

  private fun getCards() {
    coreApi.getCards(object : CoreApi.ApiCallback {
      override fun onSuccess(responseData: Map<String, Any?>) {
        // A response without a "cards" entry is treated as a failure with the generic error text.
        if (responseData["cards"] != null) {
          val cards = responseData["cards"] as ArrayList<Card>
          // Saved so that later resumes take the cached path instead of calling the API.
          dataManager.saveCards(cards)
          runOnUiThread { setUpCardsList(cards) }
        } else {
          handleGetCardsFailure(getString(R.string.general_unknown_error))
        }
      }

      override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
        handleGetCardsFailure(errorMessage)
      }
    })
  }

  private fun handleGetCardsFailure(error: String?) {
    runOnUiThread {
      // Checks the field, not the fetched list, so the alert appears only when nothing is shown; a
      // null or empty message shows no alert.
      if (!error.isNullOrEmpty() && cards.size == 0) {
        UIUtils.showErrorAlert(this@WalletScreen, error)
      }
    }
  }

  private fun setUpCardsList(cards: ArrayList<Card>) {
    // Without a funding source the adapter gets an empty list, so the empty view shows even when
    // cards exist.
    val sortedCards = if (sources.isNullOrEmpty() || fundingSource == null) ArrayList<Card>() else CardHelper.sortCardsListForWallet(
        cards
    )
    // After the first call only the data changes; the RecyclerView setup below runs once per
    // adapter.
    if (adapter != null) {
      adapter?.updateCardsList(sortedCards)
      return
    }
    adapter = WalletAdapter(this, sortedCards, dataManager, eventTracking, cardsOnboardingTrackingContext)
    // Change animations are turned off so that item updates redraw in place; the empty layout is
    // shown while the adapter has no items.
    runOnUiThread {
      ((findViewById<View>(R.id.cardsCarousel) as EmptyRecyclerView).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
        false
      (findViewById<View>(R.id.cardsCarousel) as EmptyRecyclerView).setEmptyView(findViewById<LinearLayout>(R.id.emptyLayout))
      (findViewById<View>(R.id.cardsCarousel) as EmptyRecyclerView).layoutManager =
          LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
      (findViewById<View>(R.id.cardsCarousel) as EmptyRecyclerView).adapter = adapter
    }
  }

  fun handleEmptyViewAction(view: View) {
    // Only the active source is checked here: source and no cards creates a card, no cards and no
    // source runs entity selection then bank link, and any cards lead to adding a source.
    if (fundingSource != null && cards.isEmpty()) {
      createCard()
    } else {
      if (cards.isEmpty()) {
        logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: add funding source tapped"))
        addFundingSourceThenCreateCard()
      } else {
        addFundingSource()
      }
    }
  }

  /**
   * Started without a request code, so its result never reaches onActivityResult.
   */
  fun addFundingSource() {
    logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: add funding source tapped"))
    val intent = Intent(this, PlaidLinkWebView::class.java)
    intent.addOpenInstruction(NavigationInstruction.Forward(PlaidLinkNavigationKey()))
    startActivity(intent)
  }

  fun createCard() {
    logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: create card tapped"))
    EntityPickerScreen()
    val intent = Intent(this, EntityPickerScreen::class.java)
    intent.addOpenInstruction(NavigationInstruction.Forward(EntityPickerNavigationKey()))
    startActivity(intent)
  }

  /**
   * Finishes after launching, so the wallet leaves the back stack and the slide transition plays.
   */
  fun manageCards(view: View) {
    logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: manage wallet tapped"))
    val intent = Intent(this, ZenrilorCardsActivity::class.java)
    startActivity(
        intent.addOpenInstruction(
            NavigationInstruction.Forward(ZenrilorCardsNavigationKey)
        )
    )
    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
    finish()
  }

  fun closeWallet(view: View) {
    finish()
  }

  /**
   * Every event sent from this screen is tagged with the "wallet" screen name.
   */
  fun logEvent(event: TrackingEvent) {
    event.setFromScreen("wallet")
    eventTracking.logEvent(event)
  }

  override fun onScreenShotTaken(screenshotData: ScreenshotDetectorData) {
    // The first callback starts processing and sets the flag; a second one arriving while it is
    // set is skipped and clears it, so a third is processed again.
    if (!screenShotProcessingInProgress) {
      screenShotProcessingInProgress = true
      checkPermissionsAndBlurScreenshot(screenshotData)
    } else {
      screenShotProcessingInProgress = false
    }
  }

  private fun checkPermissionsAndBlurScreenshot(screenshotData: ScreenshotDetectorData?) {
    val readPermission =
      ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
    val writePermission =
      ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    // Both storage permissions are required; without them nothing is blurred or replaced, and the
    // flag stays set until the next callback or resume.
    if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {

      // Blur the cards, then replace the saved screenshot with a capture of the blurred screen
      adapter?.setTriggerBlur(true)
      // The one-second delay gives the adapter time to redraw the cards blurred before the frame
      // is captured.
      Handler().postDelayed({
        val view = findViewById<CoordinatorLayout>(R.id.walletFrame)
        // ARGB_8888 uses 4 bytes per pixel, so a 1080 by 2000 frame takes about 8.6 MB.
        val returnedBitmap =
          Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(returnedBitmap)
        view.draw(canvas)

        try {
          if (screenshotData != null) {
            mScreenshotWatcher.replaceScreenshot(
              this, returnedBitmap,
              screenshotData
            )
            adapter?.setTriggerBlur(false)
          }
        } catch (e: Exception) {
          // The exception is recorded and the blur cleared so the cards do not stay hidden after a
          // failed replacement.
          FirebaseCrashlytics.getInstance()
            .recordException(e)
          adapter?.setTriggerBlur(false)
        }
      }, 1000)
    }
  }
}
