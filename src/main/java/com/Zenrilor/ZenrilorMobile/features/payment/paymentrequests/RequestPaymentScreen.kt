/*
 * Shows a confirmation screen for requesting money from the person named in the navigation key's
 * payment value, and sends that request. The key supplies the amount, currency, sender id and
 * request type. The injected DataManager finds the recipient, CurrencyRepository gives the
 * currency symbol, and an A/B cohort config picks which request button and which disclaimer
 * styling appear. Both buttons call requestPayment, which shows a loading overlay and runs the
 * create-request command. On failure it presents the returned error; on success it starts a
 * foreground refresh and closes with a completed result.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.databinding.FragmentRequestPaymentLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentValue
import com.Zenrilor.ZenrilorMobile.features.shared.RequestPaymentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.ABTestCohortResolver
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.color.MaterialColors
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import dev.enro.core.present
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@NavigationDestination(RequestPaymentNavigationKey::class)
class RequestPaymentScreen : BaseNavigationFragment() {
    /**
     * Typed to RequestPaymentNavigationKey, so navigation.key gives both currentValue and
     * requestType.
     */
    private val navigation by navigationHandle<RequestPaymentNavigationKey> { }

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var jobManager: BackgroundJobManager

    @Inject
    lateinit var currencyRepository: CurrencyRepository

    @Inject
    lateinit var abTestCohortResolver: ABTestCohortResolver

    @Inject
    lateinit var createPaymentRequest: CreatePaymentRequestCommand

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentRequestPaymentLayoutBinding
    /**
     * Non-null only while an overlay is on screen; showLoading and hideLoading both rely on this
     * to avoid stacking or leaking overlays.
     */
    private var loadingView: LoadingView? = null

    private fun getPaymentValue(): PaymentValue {
        return navigation.key.currentValue
    }

    private fun getRecipient(): Person {
        // The recipient is the person whose local id is fromLocalPersonId, looked up again on
        // every call. The !! throws a NullPointerException if no such person exists.
        return dataManager.getPersonForLocalId(getPaymentValue().fromLocalPersonId)!!
    }

    /**
     * Only "pay_by_bank" has a subtitle. "zenrilor_p2p" and any unknown type show none.
     */
    private fun getSubtitle(requestType: String) =
        when (requestType) {
            "zenrilor_p2p" -> null
            "pay_by_bank" -> getString(R.string.via_pay_by_bank)
            else -> null
    }

    /**
     * The null check makes repeated calls add at most one overlay until hideLoading clears it.
     */
    private fun showLoading() {
        lifecycleScope.launch (Dispatchers.Main) {
            if (loadingView == null) {
                val parent = binding.mainLayout
                loadingView = LoadingView.addLoadingViewToScreenWithDelay(
                    viewLifecycleOwner,
                    parent,
                    null,
                    viewOverlayMode = LoadingView.ViewOverlayMode.AGNOSTIC_DARK,
                )
            }
        }
    }

    /**
     * Clearing the field lets the next showLoading add a fresh overlay.
     */
    private fun hideLoading() {
        lifecycleScope.launch (Dispatchers.Main) {
            loadingView?.removeFromScreen()
            loadingView = null
        }
    }

    /**
     * Injection must happen here, before onViewCreated reads the injected lateinit fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inject local dependencies
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRequestPaymentLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupFragmentWithMenuProvider(
            title = getString(R.string.request_payment),
            navigationAction = {
                eventTracking.logEvent(TrackingEvent("Request: back tapped").setFromScreen(screen = "request_payment"))
                UIUtilities.hideKeyboard(requireActivity())
                navigation.close()
            },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = null)

        binding.recipientUserAvatar.setImageURI(getRecipient().avatarLarge)

        // Request text
        binding.requestText.text = TextModel.LocalResource(
            R.string.request_payment_text,
            TextModel.Text(getRecipient().fullName).bold()
        ).resolve(requireContext())


        // Service info
        binding.serviceInfo.text = getSubtitle(requestType = navigation.key.requestType) ?: run {
            // When getSubtitle returns null, this block hides the view and yields null, so the
            // text is also cleared. For example, "zenrilor_p2p" ends up with a hidden serviceInfo.
            binding.serviceInfo.visibility = View.GONE
            null
        }

        // Amount
        binding.amountCurrency.text = currencyRepository.getCurrencySymbolForCurrencyCode(getPaymentValue().currencyCode, dataManager.currentUser)
        // toPlainString prints the amount without exponent notation, so an amount of 1E+2 shows as
        // "100".
        binding.amountView.setText(getPaymentValue().amount.toPlainString())

        // A/B testing config
        val screenConfig = RequestPaymentScreenConfig(abTestCohortResolver).getScreenConfig(recipientName = getRecipient().firstName)
        // The cohort config decides each layout's visibility on its own, and it receives the
        // recipient's first name for its disclaimer text.
        binding.requestPaymentButtonV2.visibility = if (screenConfig.roundedButtonVisibility) View.VISIBLE else View.GONE
        binding.requestPaymentButtonLayout.visibility = if (screenConfig.buttonLayoutVisibility) View.VISIBLE else View.GONE
        // The config holds color attributes, and these are resolved against the disclosure view's
        // theme.
        binding.disclosure.strokeColor = MaterialColors.getColor(binding.disclosure, screenConfig.disclaimerStrokeColor)
        binding.disclosure.setCardBackgroundColor(MaterialColors.getColor(binding.disclosure, screenConfig.disclaimerBackgroundColor))
        binding.disclaimer.text = screenConfig.disclaimerText.resolve(requireContext())

        // Both buttons share one request path, and the throttle damps repeated taps.
        binding.requestPaymentButton.setOnClickListenerWithThrottle{ requestPayment() }
        binding.requestPaymentButtonV2.setOnClickListenerWithThrottle{ requestPayment() }
    }

    /**
     * Logs the tap, then runs the request in lifecycleScope so it is cancelled if the fragment's
     * lifecycle ends.
     */
    private fun requestPayment() {
        eventTracking.logEvent(TrackingEvent("Request: request payment tapped").setFromScreen("request_payment"))
        lifecycleScope.launch {
            // showLoading and hideLoading each launch their own coroutine on Dispatchers.Main.
            // That dispatcher posts rather than running immediately, so the overlay steps run in
            // call order once this coroutine suspends or finishes.
            showLoading()

            val recipientId = getRecipient().personId.toLong()
            // A null result means success; anything else is something navigation.present can show.
            val error = createPaymentRequest(recipientId = recipientId, paymentValue = getPaymentValue())

            hideLoading()

            if (error != null) {
                // The error is presented over this screen, which stays open so the user can try
                // again.
                navigation.present(error)
            } else {
                // Kick off refresh
                jobManager.requestRefresh(BackgroundJobManager.SyncType.Foreground)
                // The refresh is requested before closing, and the caller receives
                // paymentCompleted = true along with a toast text.
                navigation.closeWithResult(
                    PaymentResultData(
                        paymentCompleted = true,
                        toastMessage = TextModel.LocalResource(R.string.checkmark_request_sent),
                    )
                )
            }
        }
    }
}
