/*
 * Shows the cards settings screen for the user's active funding source and lets them add, fix,
 * change or remove it. Each onResume reloads the active source from DataManager into
 * fundingSource, and populateView renders either that source's details or an empty-state prompt.
 * The add/edit button either opens the Plaid Link web view directly or shows a bottom sheet whose
 * options lead to the fix, remove and change flows. Fix and remove each run on lifecycleScope,
 * wrapping one EnrollmentApi call in a loading view and showing an error alert on failure. A
 * successful removal saves the discarded source back to DataManager, clears fundingSource and
 * re-renders.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.cards.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.cards.request.EnrollmentApi.ApiResponse
import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardsOnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.databinding.SwCardSettingsLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.PlaidLinkNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.views.UIUtils
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.github.omadahealth.lollipin.lib.PinCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.color.MaterialColors

import dev.enro.core.NavigationInstruction
import dev.enro.core.addOpenInstruction

import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ZenrilorCardSettingsActivity : PinCompatActivity() {

    /**
     * The injected fields are lateinit and are filled only by Injector.get().inject(this) in
     * onCreate, so reading any of them before that call throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var enrollmentApi: EnrollmentApi

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var cardsOnboardingTrackingContext: CardsOnboardingTrackingContext

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    /**
     * The source this screen shows and acts on, where null means there is no active source; it is
     * reloaded on every resume and set to null after a successful delete.
     */
    private var fundingSource: FundingSource? = null

    private lateinit var binding: SwCardSettingsLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated and set as content before anything reads it; populateView and
        // the loading views all go through binding.
        binding = SwCardSettingsLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Injection runs before onResume, which is the first place dataManager is read.
        Injector.get().inject(this)

        setupViews()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupViews() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getString(R.string.settings))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The action bar up arrow is handled as a back press, so leaving by the arrow and by
        // system back take the same path.
        return if (id == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Reading the active source again on each resume means a source added or changed in the
        // Plaid Link web view shows up on return without extra wiring.
        fundingSource = dataManager.activeFundingSource

        populateView()
    }

    @SuppressLint("SetTextI18n")
    private fun populateView() {
        // Both branches write the same views, because views keep their state across resumes; for
        // example, the name color is set in each branch so that colorError from the empty state
        // does not linger once a source exists.
        if (fundingSource != null) {
            binding.addOrEditFundingSource.text = getString(R.string.edit)
            // OKAY and PENDING_VERIFICATION hide the issue label, REQUIRES_AUTHENTICATION shows a
            // connection message in its own color, and any other status shows the general issue
            // message in red.
            when (FundingSource.Status.from(fundingSource!!.status)) {
                FundingSource.Status.OKAY, FundingSource.Status.PENDING_VERIFICATION -> {
                    binding.fundingSourceIssue.visibility = View.GONE
                }
                FundingSource.Status.REQUIRES_AUTHENTICATION -> {
                    binding.fundingSourceIssue.text = getString(R.string.connection_issue)
                    binding.fundingSourceIssue.setTextColor(getColor(R.color.funding_source_connection_error_text_color))
                    binding.fundingSourceIssue.visibility = View.VISIBLE
                }
                else -> {
                    binding.fundingSourceIssue.text = getString(R.string.funding_source_issue)
                    binding.fundingSourceIssue.setTextColor(getColor(R.color.red_button))
                    binding.fundingSourceIssue.visibility = View.VISIBLE
                }
            }
            // A null or empty image URL falls back to the grey bank placeholder; otherwise the
            // image is loaded from the parsed URI.
            if (fundingSource?.image.isNullOrEmpty()) {
                binding.fundingSourceImage.hierarchy = GenericDraweeHierarchyBuilder
                        .newInstance(resources)
                        .setPlaceholderImage(R.drawable.ic_bank_grey)
                        .build()
            } else {
                binding.fundingSourceImage.setImageURI(Uri.parse(fundingSource?.image), this)
            }

            binding.fundingSourceName.setTextColor(MaterialColors.getColor(binding.fundingSourceName,
                R.attr.colorOnBackground))

            if (fundingSource?.name.isNullOrEmpty()) {
                binding.fundingSourceName.visibility = View.GONE
            } else {
                binding.fundingSourceName.text = fundingSource?.name
                binding.fundingSourceName.visibility = View.VISIBLE
            }
            // The last four digits follow four dots and a space, so a lastFour of "1234" renders
            // as "∙∙∙∙ 1234".
            binding.fundingSourceLastFour.text = "∙∙∙∙${" " + fundingSource?.lastFour}"
            binding.fundingSourceLastFour.visibility = View.VISIBLE
            binding.fundingSourceInfo.text = getString(R.string.card_funding_source_info)
        } else {
            binding.addOrEditFundingSource.text = getString(R.string.add_funding_source)
            binding.fundingSourceImage.hierarchy = GenericDraweeHierarchyBuilder
                    .newInstance(resources)
                    .setPlaceholderImage(R.drawable.ic_bank_red)
                    .build()

            binding.fundingSourceName.setTextColor(MaterialColors.getColor(binding.fundingSourceName,
                R.attr.colorError))
            binding.fundingSourceName.text = getString(R.string.none)
            binding.fundingSourceLastFour.text = ""
            binding.fundingSourceLastFour.visibility = View.GONE
            binding.fundingSourceIssue.visibility = View.GONE
            // The info text depends on history: a null or empty cached list means the user never
            // had a source, while a non-empty list, such as one still holding a removed source,
            // selects the "no funding source" wording.
            val allFundingSources = dataManager.allFundingSources
            binding.fundingSourceInfo.text = if (allFundingSources.isNullOrEmpty()) {
                getString(R.string.card_never_had_funding_source_info)
            } else {
                getString(R.string.card_no_funding_source_info)
            }
        }
    }

    /**
     * Requests a Plaid update token for the current source and opens Plaid Link in update mode
     * when the token has not expired.
     */
    private fun performFixIssue() {
        if (fundingSource == null) return
        logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: fix funding source tapped"))

        lifecycleScope.launch(Dispatchers.Main) {
            val loadingView = LoadingView.addLoadingViewToScreen(this@ZenrilorCardSettingsActivity,
                binding.root, getString(R.string.loading))
            val responseResult = enrollmentApi.getUpdateFundingSourcePlaidToken(
                BankingProduct.TYPE_CARDS,
                fundingSource!!.uuid)
            // The loading view is removed as soon as the call returns, before the result is
            // checked, so it goes away on both failure and success.
            LoadingView.removeLoadingViewFromScreen(binding.root, loadingView)
            if (responseResult is ApiResponse.Failure) {
                UIUtils.showErrorAlert(this@ZenrilorCardSettingsActivity,
                    responseResult.errorMessage)
                return@launch
            } else if (responseResult is ApiResponse.Success) {
                val responseData = responseResult.responseData
                // Both keys must be present; otherwise a generic error is shown. For example, an
                // expiration earlier than the current time, or one that cannot be parsed, also
                // ends in the generic error rather than launching Plaid.
                if (responseData["plaid_link_data"] != null && responseData["expiration"] != null) {
                    val expirationStr = responseData["expiration"]
                    val expirationDate = Utils.getDateFromServerString(expirationStr as String)
                    val currentDate = Date()
                    val plaidLinkData = responseData["plaid_link_data"] as HashMap<String, Any>
                    // Only launch the update flow while the link token is still valid
                    if (expirationDate != null && expirationDate > currentDate) {
                        launchUpdateFundingSource(plaidLinkData)
                    } else {
                        UIUtils.showErrorAlert(this@ZenrilorCardSettingsActivity,
                            getString(R.string.general_unknown_error))
                    }
                } else {
                    UIUtils.showErrorAlert(this@ZenrilorCardSettingsActivity,
                        getString(R.string.general_unknown_error))
                }
            }
        }
    }

    /**
     * The link URL carries isWebview, isMobile, apiVersion=v2 and the token from the server's link
     * data as query parameters; Uri.Builder encodes each value.
     */
    private fun launchUpdateFundingSource(linkData: HashMap<String, Any>) {
        val link_token = linkData["token"] as String
        val plaidLink = Uri.parse("https://cdn.plaid.com/link/v2/stable/link.html")
            .buildUpon()
            .appendQueryParameter("isWebview", "true")
            .appendQueryParameter("isMobile", "true")
            .appendQueryParameter("apiVersion", "v2")
            .appendQueryParameter("token", link_token)
            .build()
            .toString()
        launchPlaidLinkWebView(plaidLink)
    }

    /**
     * Runs only after the user confirms in the remove dialog; it asks the server to delete the
     * source and then updates the local cache.
     */
    private fun performRemoveFundingSource() {
        if (fundingSource == null) return

        logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: remove funding source confirmed"))
        lifecycleScope.launch(Dispatchers.Main) {
            val loadingView = LoadingView.addLoadingViewToScreen(this@ZenrilorCardSettingsActivity,
                binding.root, getString(R.string.removing))

            val responseResult = enrollmentApi.deleteFundingSource(BankingProduct.TYPE_CARDS,
                fundingSource!!.uuid)

            LoadingView.removeLoadingViewFromScreen(binding.root, loadingView)
            if (responseResult is ApiResponse.Failure) {
                UIUtils.showErrorAlert(this@ZenrilorCardSettingsActivity,
                    responseResult.errorMessage)
                return@launch
            } else if (responseResult is ApiResponse.Success) {
                val responseData = responseResult.responseData
                // Only discardedAt is copied from the server's copy onto the local object, which
                // is then what handleFundingSourceDeleted saves.
                if (responseData["funding_source"] != null) {
                    val tempFS = responseData["funding_source"] as FundingSource
                    fundingSource?.discardedAt = tempFS.discardedAt
                    handleFundingSourceDeleted()
                } else {
                    UIUtils.showErrorAlert(this@ZenrilorCardSettingsActivity,
                        getString(R.string.general_unknown_error))
                }
            }
        }
    }

    /**
     * Replaces the cached entry that has the same id with the local, now discarded object, placed
     * at the end of the list. For example, [A, B] with A removed becomes [B, A], so the list stays
     * non-empty and populateView picks the "no funding source" text over the "never had" text.
     */
    private fun handleFundingSourceDeleted() {
        var allFundingSource = dataManager.allFundingSources
        allFundingSource = allFundingSource.filter { it.id != fundingSource?.id }
        val newFundingSourcesList = ArrayList(allFundingSource)
        newFundingSourcesList.add(fundingSource)
        dataManager.saveFundingSources(newFundingSourcesList)
        // The field is cleared after saving, because the filter and add above still read it.
        this.fundingSource = null
        populateView()
    }

    /**
     * Builds the edit bottom sheet; it is reached from addOrEditFundingSource only when
     * fundingSource is non-null.
     */
    @SuppressLint("InflateParams")
    fun showEditFundingSourceOptions() {
        val view = layoutInflater.inflate(R.layout.edit_funding_source_dialog_layout, null)
        val dialog = BottomSheetDialog(this)

        val fixIssue = view.findViewById<TextView>(R.id.fixIssue)
        val divider = view.findViewById<View>(R.id.divider_2)
        val removeSource = view.findViewById<TextView>(R.id.removeSource)
        val changeFundingSourceLayout = view.findViewById<LinearLayout>(R.id.change_source_layout)

        // A status of 0 hides the fix option and its divider, leaving only remove and change.
        if (fundingSource!!.status == 0) {
            fixIssue.visibility = View.GONE
            divider.visibility = View.GONE
        }

        // Each option dismisses the sheet before starting its flow, so the sheet is not left open
        // behind the dialogs or activities that follow.
        fixIssue.setOnClickListener {
            dialog.dismiss()
            performFixIssue()
        }

        removeSource.setOnClickListener {
            dialog.dismiss()
            removeFundingSourceAction()
        }

        changeFundingSourceLayout.setOnClickListener {
            dialog.dismiss()
            changeFundingSourceAction()
        }

        dialog.setContentView(view)
        dialog.show()
    }

    /**
     * The View parameter gives this the signature of a layout onClick handler; a null source means
     * add, otherwise edit.
     */
    fun addOrEditFundingSource(view: View) {
        if (fundingSource == null) {
            logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: add funding source tapped"))
            // No URL is passed, so Plaid Link opens for a new link rather than an update.
            launchPlaidLinkWebView()
        } else {
            logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: edit funding source tapped"))
            showEditFundingSourceOptions()
        }
    }

    private fun removeFundingSourceAction() {
        logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: remove funding source tapped"))
        // The alert text changes when both the P2P and cards products are active, as
        // hasBothProducts decides.
        val errorMessage = if (hasBothProducts()) {
            R.string.remove_funding_source_alert_msg_both_products
        } else {
            R.string.remove_funding_source_alert_msg
        }
        MaterialDialogShim(this).show {
            title(R.string.remove_funding_source_alert_title)
            message(errorMessage)
            negativeButton(R.string.cancel_button)
            // Positive button text is tinted with the theme's error color
            val removeText = SpannableStringBuilder(getString(R.string.remove))
            val color = MaterialColors.getColor(binding.root, R.attr.colorError)
            removeText.setSpan(ForegroundColorSpan(color), 0, removeText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The delete request is sent only from the positive callback; cancelling leaves the
            // source untouched.
            positiveButton(null, removeText, MaterialDialogShim.CallbackCompat { performRemoveFundingSource() })
        }
    }

    private fun changeFundingSourceAction() {
        logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: change funding source tapped"))
        val errorMessage = if (hasBothProducts()) {
            R.string.change_funding_source_alert_msg_both_products
        } else {
            R.string.change_funding_source_alert_msg
        }
        MaterialDialogShim(this).show {
            // The change dialog uses the same title string as the remove dialog, with its own
            // message and a continue button.
            title(R.string.remove_funding_source_alert_title)
            message(errorMessage)
            negativeButton(R.string.cancel_button)
            positiveButton(R.string.continue_button_text, null,
                MaterialDialogShim.CallbackCompat { changeFundingSource() })
        }
    }

    private fun changeFundingSource() {
        logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: change funding source confirmed"))
        // Change opens Plaid Link with no token, just like add; the new source is picked up on the
        // next onResume.
        launchPlaidLinkWebView()
    }

    /**
     * The PlaidLinkNavigationKey is attached to the intent as a Forward open instruction. A null
     * URL is used for add and change, and the built update URL for fix.
     */
    private fun launchPlaidLinkWebView(plaidLinkUrl: String? = null) {
        val intent = Intent(this, PlaidLinkWebView::class.java)
        intent.addOpenInstruction(NavigationInstruction.Forward(
            PlaidLinkNavigationKey(plaidLinkUrl)))
        startActivity(intent)
    }

    /**
     * A product counts as active only when its banking feature is both visible and enabled, and
     * the result is true only when P2P and cards are both active.
     */
    private fun hasBothProducts(): Boolean {
        val p2pFeature = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)
        val p2pActive = p2pFeature.isVisible && p2pFeature.isEnabled
        val cardsFeature = featureAvailability.getBankingFeature(BankingProduct.TYPE_CARDS)
        val cardsActive = cardsFeature.isVisible && cardsFeature.isEnabled
        return p2pActive && cardsActive
    }

    /**
     * Every event from this screen passes through here and is tagged with the cards_settings
     * screen name before it is sent to eventTracking.
     */
    fun logEvent(event: TrackingEvent) {
        event.setFromScreen("cards_settings")
        eventTracking.logEvent(event)
    }
}
