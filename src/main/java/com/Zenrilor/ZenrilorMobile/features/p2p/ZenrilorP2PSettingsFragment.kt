/*
 * Shows and manages the bank account that funds P2P payments. On each resume it reads the active
 * funding source from DataManager into a held field, and populateView renders either that source's
 * details and status notice or an empty state. The Edit button opens a bottom sheet whose fix,
 * remove and change options lead to a confirmation dialog, an API call behind a loading overlay,
 * or forward navigation to the Plaid link screen. All of these paths share the held fundingSource.
 * Remove and fix do nothing when it is null, and a successful removal clears it and redraws the
 * screen. Every tracking event goes through logEvent, which stamps the screen name.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.cards.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.databinding.FragmentZenrilorPaySettingsLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.onboarding.utils.OnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.PlaidLinkNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.utils.setPlaceholderImageVector
import com.Zenrilor.ZenrilorMobile.views.UIUtils
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.facebook.drawee.drawable.ScalingUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.color.MaterialColors

import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.forward
import dev.enro.core.navigationHandle

import java.util.Date
import java.util.HashMap

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Registers the fragment as the Enro destination for ZenrilorP2PSettingsNavigationKey, so
 * navigating with that key opens this screen.
 */
@NavigationDestination(ZenrilorP2PSettingsNavigationKey::class)
class ZenrilorP2PSettingsFragment : BaseNavigationFragment() {

    /**
     * Assigned in onCreateView. Every view update and both loading overlays anchor on
     * binding.root, so they must run only after the view exists.
     */
    private lateinit var binding: FragmentZenrilorPaySettingsLayoutBinding

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var enrollmentApi: EnrollmentApi

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    @Inject
    lateinit var onboardingTrackingContext: OnboardingTrackingContext

    /**
     * The Enro handle for this screen, used to forward to the Plaid link screen and to close this
     * one.
     */
    val navigation by navigationHandle<ZenrilorP2PSettingsNavigationKey> {}

    /**
     * The funding source being shown and acted on. Null means no active account. It is loaded in
     * onResume and cleared after a successful removal.
     */
    private var fundingSource: FundingSource? = null

    /**
     * Returns true only when both P2P and cards are visible and enabled, which selects the dialog
     * text that mentions both products. For example, P2P visible and enabled but cards visible and
     * disabled gives false, so the single-product message is shown.
     */
    private fun hasBothProducts(): Boolean {
        val p2pAvailable = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P).let { it.isVisible && it.isEnabled }
        val cardsAvailable = featureAvailability.getBankingFeature(BankingProduct.TYPE_CARDS).let { it.isVisible && it.isEnabled }
        return p2pAvailable && cardsAvailable
    }

    private fun changeFundingSourceAction() {
        logEvent(onboardingTrackingContext.buildEvent("P2P: change funding source tapped"))

        // Continue is the only button that leads to changeFundingSource; Cancel just closes the
        // dialog.
        val changeFundingMessage = if (hasBothProducts()) {
            R.string.p2p_change_funding_source_alert_msg_both_products
        } else {
            R.string.p2p_change_funding_source_alert_msg
        }
        MaterialDialogShim(requireContext()).show {
            title(R.string.remove_funding_source_alert_title)
            message(changeFundingMessage)
            negativeButton(R.string.cancel_button)
            positiveButton(R.string.continue_button_text) {
                changeFundingSource()
            }
        }
    }

    /**
     * Opens the Plaid link screen with a key that carries no URL, the same key the add flow uses.
     */
    internal fun changeFundingSource() {
        logEvent(onboardingTrackingContext.buildEvent("P2P: change funding source confirmed"))
        navigation.forward(PlaidLinkNavigationKey())
    }

    private fun removeFundingSourceAction() {
        logEvent(onboardingTrackingContext.buildEvent("P2P: remove funding source tapped"))

        // Like the change dialog, the message variant depends on whether both banking products are
        // available.
        val removeFundingMessage = if (hasBothProducts()) {
            R.string.p2p_remove_funding_source_alert_msg_both_products
        } else {
            R.string.p2p_remove_funding_source_alert_msg
        }
        MaterialDialogShim(requireContext()).show {
            title(R.string.remove_funding_source_alert_title)
            message(removeFundingMessage)
            negativeButton(R.string.cancel_button)
            val removeText = SpannableStringBuilder(getString(R.string.remove))
            // The Remove label takes its color from colorError as resolved against binding.root's
            // theme, and the span covers the whole text, from 0 to its length.
            val removeStyleColor = MaterialColors.getColor(binding.root, R.attr.colorError)
            removeText.setSpan(ForegroundColorSpan(removeStyleColor), 0, removeText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            positiveButton(text = removeText) {
                performRemoveFundingSource()
            }
        }
    }

    internal fun performRemoveFundingSource() {
        // Copies the held source into a local, so the coroutine keeps using this uuid even if the
        // field changes while the request is in flight.
        val fundingSource = fundingSource ?: return
        logEvent(onboardingTrackingContext.buildEvent("P2P: remove funding source confirmed"))
        lifecycleScope.launch(Dispatchers.Main) {
            val loadingView = LoadingView.addLoadingViewToScreen(requireActivity(), binding.root, getString(R.string.removing))
            // The deletion is requested under the cards product type, using the held source's
            // uuid.
            val response = enrollmentApi.deleteFundingSource(BankingProduct.TYPE_CARDS, fundingSource.uuid)

            // The overlay is removed before branching, so it disappears on success and on failure
            // alike.
            LoadingView.removeLoadingViewFromScreen(binding.root, loadingView)

            when (response) {
                is EnrollmentApi.ApiResponse.Success -> {
                    // A success response counts only if it carries a funding_source entry.
                    // Otherwise the generic unknown-error alert is shown and the held source is
                    // left unchanged.
                    if (response.responseData["funding_source"] != null) {
                        // The this@ qualifier reaches the field rather than the local of the same
                        // name, so discardedAt from the response is written onto the held object.
                        this@ZenrilorP2PSettingsFragment.fundingSource?.discardedAt = (response.responseData["funding_source"] as FundingSource).discardedAt
                        handleFundingSourceDeleted()
                    } else {
                        UIUtils.showErrorAlert(requireActivity(), getString(R.string.general_unknown_error))
                    }
                }
                is EnrollmentApi.ApiResponse.Failure -> {
                    UIUtils.showErrorAlert(requireActivity(), response.errorMessage)
                }
            }
        }
    }

    private fun handleFundingSourceDeleted() {
        val newFundingSources = mutableListOf<FundingSource?>()
        // Keeps every stored source whose id differs from the held one. For example, stored [A(1),
        // B(2)] with B held gives [A].
        dataManager.allFundingSources.forEach { source -> if (source.id != fundingSource?.id) newFundingSources.add(source) }
        // Appends the held source, which now carries the updated discardedAt, so it ends up last
        // in the list instead of being dropped. The example above becomes [A, B].
        newFundingSources.add(fundingSource)
        dataManager.saveFundingSources(newFundingSources)

        // Cleared before populateView so the empty state is drawn. It stays cleared until the next
        // onResume reads DataManager again.
        fundingSource = null

        populateView()
    }

    private fun performFixIssue() {
        // Returns without logging or calling the API when no source is held.
        fundingSource ?: return

        logEvent(onboardingTrackingContext.buildEvent("P2P: fix funding source tapped"))

        lifecycleScope.launch(Dispatchers.Main) {
            val loadingView = LoadingView.addLoadingViewToScreen(requireActivity(), binding.root, getString(R.string.loading))

            // The refresh token is requested for the P2P product, using the held source's uuid.
            val response = enrollmentApi.getUpdateFundingSourcePlaidToken(BankingProduct.TYPE_P2P, fundingSource!!.uuid)

            LoadingView.removeLoadingViewFromScreen(binding.root, loadingView)

            when (response) {
                is EnrollmentApi.ApiResponse.Success -> {
                    // Both plaid_link_data and expiration must be present; if either is missing,
                    // the generic error alert is shown.
                    if (response.responseData["plaid_link_data"] != null && response.responseData["expiration"] != null) {
                        val expirationDate = Utils.getDateFromServerString(response.responseData["expiration"] as String)
                        val plaidLinkData = response.responseData["plaid_link_data"] as HashMap<String, Any>
                        // The link opens only when the expiration is later than now. Otherwise the
                        // coroutine ends with no navigation and no alert.
                        if (expirationDate!! > Date()) {
                            launchUpdateFundingSource(plaidLinkData)
                        }
                    } else {
                        UIUtils.showErrorAlert(requireActivity(), getString(R.string.general_unknown_error))
                    }
                }
                is EnrollmentApi.ApiResponse.Failure -> {
                    UIUtils.showErrorAlert(requireActivity(), response.errorMessage)
                }
            }
        }
    }

    private fun launchUpdateFundingSource(linkData: HashMap<String, Any>) {
        // The token is read from the "token" key of the link data returned by the server.
        val token = linkData["token"] as String

        // Builds the hosted Plaid Link URL with the webview, mobile and v2 API parameters plus the
        // token.
        val oAuthUri = Uri.parse("https://cdn.plaid.com/link/v2/stable/link.html")
            .buildUpon()
            .appendQueryParameter("isWebview", "true")
            .appendQueryParameter("isMobile", "true")
            .appendQueryParameter("apiVersion", "v2")
            .appendQueryParameter("token", token)
            .build()

        val oAuthUrl = oAuthUri.toString()
        // Unlike the add and change flows, this forward carries the built URL in the key.
        navigation.forward(PlaidLinkNavigationKey(oAuthUrl))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens after super.onCreate and before the view is created, so every @Inject
        // field is ready by onResume.
        Injector.get().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentZenrilorPaySettingsLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The Up/home item closes this screen, the same as the toolbar navigation action set
            // in onViewCreated.
            android.R.id.home -> {
                navigation.close()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every resume, so a source added or changed on the Plaid link screen appears
        // on return. This also replaces a field cleared by a removal with whatever DataManager now
        // reports.
        fundingSource = dataManager.activeFundingSource
        populateView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the toolbar title to the settings string, with no menu provider.
        setupFragmentWithMenuProvider(
            getString(R.string.settings),
            navigationAction = { navigation.close() },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = null,
        )
    }

    private fun populateView() {
        if (fundingSource != null) {
            // Turns the raw status into a FundingSource.Status first, because the notice choice
            // depends on the enum value.
            val status = FundingSource.Status.from(fundingSource!!.status)
            showFundingSourceErrorIfNecessary(status)
            showBankAccountInfo(fundingSource!!)
        } else {
            showNoBankAccountSet()
        }
    }

    private fun showNoBankAccountSet() {
        // The empty state shows the red bank icon and the none label, and hides both the last-four
        // line and the issue line.
        binding.fundingSourceImage.setPlaceholderImageVector(R.drawable.ic_bank_red, scaleType = ScalingUtils.ScaleType.FIT_XY)
        binding.fundingSourceName.text = getString(R.string.none)
        binding.fundingSourceLastFour.text = ""
        binding.fundingSourceLastFour.visibility = View.GONE

        binding.fundingSourceIssue.visibility = View.GONE

        // Shows the no-source message when DataManager has no stored sources at all (null or
        // empty), and the removed message when any are stored.
        binding.fundingSourceInfo.text = if (dataManager.allFundingSources.isNullOrEmpty()) getString(R.string.p2p_no_funding_source_info) else getString(R.string.p2p_funding_source_removed_info)
        binding.addOrEditFundingSource.text = getString(R.string.add_funding_source)
        // In the empty state the button becomes Add and opens the Plaid link screen without a URL.
        binding.addOrEditFundingSource.setOnClickListener {
            logEvent(onboardingTrackingContext.buildEvent("P2P: add funding source tapped"))
            navigation.forward(PlaidLinkNavigationKey())
        }
    }

    private fun showFundingSourceErrorIfNecessary(status: FundingSource.Status) {
        when (status) {
            // PENDING_VERIFICATION and OKAY need no notice. REQUIRES_AUTHENTICATION gets the warning color, and
            // every other status gets the error color.
            FundingSource.Status.PENDING_VERIFICATION, FundingSource.Status.OKAY -> {
                binding.fundingSourceIssue.visibility = View.GONE
            }
            FundingSource.Status.REQUIRES_AUTHENTICATION -> {
                binding.fundingSourceIssue.text = getString(R.string.connection_issue)
                binding.fundingSourceIssue.setTextColor(MaterialColors.getColor(binding.fundingSourceIssue, R.attr.colorWarningDark))
                binding.fundingSourceIssue.visibility = View.VISIBLE
            }
            else -> {
                binding.fundingSourceIssue.text = getString(R.string.funding_source_issue)
                binding.fundingSourceIssue.setTextColor(MaterialColors.getColor(binding.fundingSourceIssue, R.attr.colorError))
                binding.fundingSourceIssue.visibility = View.VISIBLE
            }
        }
    }

    private fun showBankAccountInfo(fundingSource: FundingSource) {
        // Loads the image from its URI when one is set, and falls back to the grey bank
        // placeholder when it is null or empty.
        if (fundingSource.image.isNullOrEmpty()) {
            binding.fundingSourceImage.setPlaceholderImageVector(R.drawable.ic_bank_grey, scaleType = ScalingUtils.ScaleType.FIT_XY)
        } else {
            binding.fundingSourceImage.setImageURI(Uri.parse(fundingSource.image), this)
        }
        // A null or empty name hides the name line instead of showing a blank label.
        if (fundingSource.name.isNullOrEmpty()) {
            binding.fundingSourceName.visibility = View.GONE
        } else {
            binding.fundingSourceName.text = fundingSource.name
            binding.fundingSourceName.visibility = View.VISIBLE
        }
        // The last four digits are always shown, formatted through the funding_source_last_four
        // string.
        binding.fundingSourceLastFour.text = getString(R.string.funding_source_last_four, fundingSource.lastFour)
        binding.fundingSourceLastFour.visibility = View.VISIBLE

        binding.fundingSourceInfo.text = getString(R.string.p2p_funding_source_info)
        binding.addOrEditFundingSource.text = getString(R.string.edit)
        // Each populateView call replaces the button's listener, so only the current state's
        // action, Add or Edit, is wired.
        binding.addOrEditFundingSource.setOnClickListener {
            logEvent(onboardingTrackingContext.buildEvent("P2P: edit funding source tapped"))
            showEditFundingSourceOptions()
        }
    }

    /**
     * InflateParams is suppressed because the sheet's layout is inflated with a null parent. The
     * Edit button that calls this is wired only in showBankAccountInfo, which runs while a source
     * is held.
     */
    @SuppressLint("InflateParams")
    fun showEditFundingSourceOptions() {
        val modalView = layoutInflater.inflate(R.layout.edit_funding_source_dialog_layout, null)
        val modalBottomSheet = BottomSheetDialog(requireContext())
        val fixIssue = modalView.findViewById<TextView>(R.id.fixIssue)
        val divider2 = modalView.findViewById<View>(R.id.divider_2)
        val fundingSourceRemoveButton = modalView.findViewById<TextView>(R.id.removeSource)
        val fundingSourceChangeButton = modalView.findViewById<LinearLayout>(R.id.change_source_layout)
        val status = fundingSource!!.status

        // Hide the fix-issue option for status 0
        if (status == 0) {
            fixIssue.visibility = View.GONE
            divider2.visibility = View.GONE
        }
        // Each option dismisses the sheet before starting its action, so a dialog or the loading
        // overlay never opens on top of the sheet.
        fixIssue.setOnClickListener {
            modalBottomSheet.dismiss()
            performFixIssue()
        }
        fundingSourceRemoveButton.setOnClickListener {
            modalBottomSheet.dismiss()
            removeFundingSourceAction()
        }

        fundingSourceChangeButton.setOnClickListener {
            modalBottomSheet.dismiss()
            changeFundingSourceAction()
        }
        modalBottomSheet.setContentView(modalView)
        modalBottomSheet.show()
    }

    fun logEvent(event: TrackingEvent) {
        // Sets fromScreen on every event before forwarding it, replacing any value buildEvent may
        // have set.
        event.fromScreen = "zenrilor_pay_settings"
        eventTracking.logEvent(event)
    }
}
