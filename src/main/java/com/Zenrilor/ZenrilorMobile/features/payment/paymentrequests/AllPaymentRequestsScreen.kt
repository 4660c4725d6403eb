/*
 * Shows the user's payment requests in a list and handles the pay, cancel, re-request and detail
 * taps the list adapter reports through PaymentRequestActionListener. onViewCreated attaches the
 * adapter and calls loadData, which shows a delayed loading view, runs the query, and then either
 * navigates to an error key or hands the mapped rows to the adapter. Pay and re-request flows are
 * pushed through two registered result channels, whose handlers reload the list when a payment
 * completes. The adapter field outlives view recreation, while binding is replaced each time
 * onCreateView runs.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.FragmentAllPaymentRequestsScreenLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.payment.utils.PaymentOptionsUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionParams
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentRequestDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import com.Zenrilor.ZenrilorMobile.features.shared.RequestPaymentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ViewAllPaymentRequestsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.pushOrPresent
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.repository.SwpRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.push
import dev.enro.core.result.registerForNavigationResult
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@NavigationDestination(ViewAllPaymentRequestsNavigationKey::class)
class AllPaymentRequestsScreen : BaseNavigationFragment(), PaymentRequestActionListener {
    @Inject
    lateinit var swpRepository: SwpRepository
    @Inject
    lateinit var featureAvailability: FeatureAvailability
    @Inject
    lateinit var dataManager: DataManager
    @Inject
    lateinit var paymentOptionsUtilities: PaymentOptionsUtilities
    @Inject
    lateinit var eventTracking: EventTracking
    @Inject
    lateinit var cancelPaymentRequestCommand: CancelPaymentRequestCommand
    @Inject
    lateinit var getAllPaymentRequestsQuery: GetAllPaymentRequestsQuery

    lateinit var binding: FragmentAllPaymentRequestsScreenLayoutBinding
    val navigation: TypedNavigationHandle<ViewAllPaymentRequestsNavigationKey> by navigationHandle()
    /**
     * Nullable and kept across view recreation, so the rows already loaded survive; onViewCreated
     * creates it empty before the first load fills it.
     */
    private var adapter: PaymentRequestsAdapter? = null

    /**
     * The adapter's "view all" action has nothing to do here, so this callback deliberately
     * ignores it.
     */
    override fun onViewAllRequestsTapped() {
        // already on this screen
        return
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens in onCreate so every @Inject field is set before onViewCreated and the
        // tap callbacks use them.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAllPaymentRequestsScreenLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFragmentWithMenuProvider(
            title = getString(R.string.payment_requests),
            navigationAction = { navigation.close() },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = null
        )
        // The adapter is created only once but reattached every time, because each onCreateView
        // inflates a new RecyclerView.
        if (adapter == null)
            adapter = PaymentRequestsAdapter(ArrayList(), this)
        binding.recyclerView.adapter = adapter
        loadData()
    }

    /**
     * The caller's block runs before setFromScreen, so every event from this screen ends up tagged
     * "payment_requests_list" even if the block set another origin.
     */
    private fun logEvent(event: TrackingEvent, block: ((TrackingEvent) -> Unit)? = null) {
        eventTracking.logEvent(event) {
            block?.invoke(it)
            it.setFromScreen("payment_requests_list")
        }
    }

    override fun onPayTapped(paymentRequest: PaymentRequest) {
        logEvent(TrackingEvent("Request: pay tapped").setSharedVia(paymentRequest.id))
        val bankingFeature = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)
        // inReview is checked before needsOnboarding, so a feature that is in review shows the
        // alert even when onboarding is also pending.
        if (bankingFeature.inReview) {
            UIUtilities.showAlert(
                requireActivity(),
                getString(R.string.zenrilor_payments_not_available_text, dataManager.getCurrentUser()?.email ?: ""),
                getString(R.string.zenrilor_payments_not_available)
            )
        } else if (bankingFeature.needsOnboarding) {
            // The wizard receives the payment value and the request id, so onboarding can continue
            // into paying this request; it is pushed without a result channel.
            val navigationKey = DataCollectionWizardNavigationKey(
                DataCollectionParams.P2PDataCollectionParams(
                    paymentRequest.toPaymentValue(dataManager),
                    entryPoint = "sending_payment",
                    paymentRequestId = paymentRequest.id
                )
            )
            navigation.push(navigationKey)
        } else {
            val key = paymentRequest.toNavigationKey(paymentOptionsUtilities, dataManager)
            // Pushing through settleUpResult routes the returned PaymentResultData to the handler
            // declared below.
            settleUpResult.push(key)
        }

    }

    override fun onCancelTapped(paymentRequest: PaymentRequest) {
        // Still-valid requests are cancelled on the server; any other request is offered as a new
        // request with the same value.
        if (paymentRequest.isStillValid()) {
            logEvent(TrackingEvent("Request: cancel tapped").setSharedVia(paymentRequest.id))
            lifecycleScope.launch {
                // The loading view is bound to viewLifecycleOwner and removed after the command
                // whatever its outcome.
                val loadingView = LoadingView.addLoadingViewToScreenWithDelay(viewLifecycleOwner, binding.root, null)
                // The command returns a navigation key on error and null on success.
                val errorKey = cancelPaymentRequestCommand(paymentRequest.id)
                loadingView.removeFromScreen()
                if (errorKey != null) {
                    navigation.pushOrPresent(errorKey)
                } else {
                    UIUtilities.showSnackBarAlert(requireActivity().findViewById(R.id.rootCoordinatorLayout), getString(R.string.checkmark_canceled))
                    // On success the row is removed locally instead of reloading the whole list.
                    adapter?.removeItem(paymentRequest)
                }
            }
        } else {
            logEvent(TrackingEvent("Request: re-request tapped").setSharedVia(paymentRequest.id))
            // A re-request gets a fresh random UUID but keeps the old value and paymentServiceKey;
            // its outcome arrives in paymentResult.
            paymentResult.push(
                RequestPaymentNavigationKey(
                    UUID.randomUUID().toString(),
                    paymentRequest.toPaymentValue(dataManager),
                    paymentRequest.paymentServiceKey
                )
            )
        }
    }

    override fun onRequestTapped(paymentRequest: PaymentRequest) {
        // Details open only for the requester's own requests; with no user, no personId or another
        // requester the tap does nothing.
        dataManager.getCurrentUser()?.personId?.let { userPersonId ->
            if (userPersonId == paymentRequest.requesterId) {
                navigation.push(
                    PaymentRequestDetailsNavigationKey(paymentRequest)
                )
            }
        }
    }



    fun loadData() {
        lifecycleScope.launch {
            val loadingView = LoadingView.addLoadingViewToScreenWithDelay(viewLifecycleOwner, binding.root, null)
            val result = getAllPaymentRequestsQuery.invoke()
            loadingView.removeFromScreen()
            // A null result skips this branch and falls through to an empty list.
            if (result?.errorKey != null) {
                navigation.pushOrPresent(result.errorKey)
            } else {
                // mapNotNullTo drops every request whose view configuration is null, so 5 requests
                // with one null configuration give 4 rows, and missing data gives 0 rows.
                val requestConfigurations: ArrayList<PaymentRequest.ViewConfiguration> = result?.data?.mapNotNullTo(ArrayList()) { it.getViewConfiguration(requireContext(), dataManager) } ?: arrayListOf()
                // After onViewCreated the adapter already exists, so this normally updates the
                // attached adapter in place.
                if (adapter == null)
                    adapter = PaymentRequestsAdapter(requestConfigurations, this@AllPaymentRequestsScreen)
                else
                    adapter?.updateData(requestConfigurations)
            }
        }
    }

    /**
     * The handler waits 200 ms and then runs only once the view is resumed, so the reload and the
     * snackbar happen after returning to this screen.
     */
    private val settleUpResult by registerForNavigationResult<PaymentResultData> { data ->
        viewLifecycleOwner.lifecycleScope.launch {
            delay(200)
            viewLifecycleOwner.launchWhenResumed {
                if (data.paymentCompleted)
                    loadData()
                // The toast message is shown whether or not the payment completed.
                data.toastMessage?.let {
                    UIUtilities.showSnackBarAlert(requireActivity().findViewById(R.id.rootCoordinatorLayout), it.resolve(requireContext()))
                }
            }
        }
    }

    /**
     * Only a completed re-request shows the snackbar, reloads and scrolls. scrollToPosition runs
     * at once, before the coroutine started by loadData has fetched new rows.
     */
    private val paymentResult by registerForNavigationResult<PaymentResultData> { data ->
        if (data.paymentCompleted) {
            UIUtilities.showSnackBarAlert(requireActivity().findViewById(R.id.rootCoordinatorLayout), getString(R.string.checkmark_requested))
            loadData()
            binding.recyclerView.scrollToPosition(0)
        }
    }
}
