/*
 * Hosts the change-payment-source screen as a Compose view inside a navigation fragment and ties
 * three view models together. ChangePaymentSourceViewModel owns the screen state and emits
 * one-shot actions: alerts, Venmo confirmations, funding-source requests and data-collection
 * flags. The fragment collects these while its view exists and turns them into dialogs or calls on
 * the other two view models. AccountConnectionViewModel runs the account-connection flow; its
 * errors become dialogs, its loading changes feed back into the screen's loading state, and its
 * connected account ID is handed back on each resume.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.delegates.IZenrilorDataUpdates
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.payment.PaymentServicesFragment
import com.Zenrilor.ZenrilorMobile.features.payment.utils.PaymentOptionsUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.ChangePaymentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.compose.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.compoundViewLifecycleOwner
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel
import com.afollestad.materialdialogs.MaterialDialog
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.navigationHandle
import dev.enro.viewmodel.enroViewModels
import javax.inject.Inject
import kotlinx.coroutines.launch

@NavigationDestination(ChangePaymentNavigationKey::class)
class PaymentSourceFragment : BaseNavigationFragment(), IZenrilorDataUpdates {

    val navigation : TypedNavigationHandle<ChangePaymentNavigationKey> by navigationHandle()

    /**
     * Created lazily, and the factory reads the injected viewModelFactory, so first access must
     * come after injection in onCreate.
     */
    private val viewModel by enroViewModels<ChangePaymentSourceViewModel> {
        createWithFactory { viewModelFactory.create() }
    }
    private val paymentServicesViewModel by enroViewModels<PaymentServicesFragment.PaymentServicesViewModel> {
        createWithFactory { PaymentServicesFragment.PaymentServicesViewModel(it) }
    }
    /**
     * The saved state handle is passed along with the navigation handle, the P2P product type, the
     * compound lifecycle owner and a fixed source string.
     */
    private val accountConnectionViewModel by enroViewModels<AccountConnectionViewModel> {
        createWithFactory { savedStateHandle ->
            accountConnectionViewModelFactory.create(savedStateHandle, navigation, BankingProduct.TYPE_P2P,
                compoundViewLifecycleOwner, "add_payment_funding_source_selection")
        }
    }

    @Inject
    lateinit var accountConnectionViewModelFactory: AccountConnectionViewModel.Factory

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var viewModelFactory: ChangePaymentSourceViewModel.Factory

    /**
     * The body is empty, so registering with dataManager in onViewCreated starts no work when
     * updates arrive.
     */
    override fun dataUpdated(isSuccess: Boolean) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the lateinit factories and dataManager; any view model delegate read before this
        // line would hit an uninitialised lateinit and throw.
        Injector.get()
            .inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Box stacks its children in order, so the LoadingView drawn after the screen lies over
        // it.
        setContent {
            Box(modifier = Modifier.fillMaxSize()) {
                val uiState by viewModel.uiState.collectAsState()
                ChangePaymentSourceScreen(
                    uiState,
                    viewModel,
                    { viewModel.onBackClick() },
                    { paymentMethod ->
                        viewModel.onPaymentMethodClick(paymentMethod)
                    }
                )
                val loadingState by viewModel.isLoading.collectAsState()
                // The overlay shows only while isLoading is true, using the message carried in the
                // same state.
                if (loadingState.isLoading) {
                    LoadingView(loadingState.message)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with addDelegate in onViewCreated, so the registration lasts no longer than the
        // view.
        dataManager.removeDelegate(this)
    }

    override fun onResume() {
        super.onResume()
        // Passes on whatever account ID the connection flow left, possibly null, then clears it so
        // a later resume does not handle the same result twice.
        viewModel.handleDataCollectionResult(accountConnectionViewModel.connectedAccountUUID.value)
        accountConnectionViewModel.updateConnectedAccountId(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateShowBottomBar(false)
        updateShowFab(false)
        updateStatusBarTheme()
        dataManager.addDelegate(this)

        // Launched in the view lifecycle scope, so the collection is cancelled when the view is
        // destroyed and restarted with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.alertDialogAction.collect { (info, event) ->
                PaymentOptionsUtilities.showDisabledPaymentOptionStatusAlert(requireContext(), info, event)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each emitted value starts the connection flow with that ID as the initial account.
            viewModel.fundingSourceAction.collect {
                accountConnectionViewModel.initiateAccountConnectionFlow(
                    initialAccountId = it
                )
            }
        }

        accountConnectionViewModel.errorData.observe(viewLifecycleOwner) {
            it?.let {
                // The handled flag keeps each error to one dialog; marking it handled after
                // showing means re-observation, for example after view recreation, skips it.
                if (!it.handled) {
                    // Uses the fragment's own lifecycleScope rather than the view's, and waits
                    // until the fragment is resumed before showing the dialog.
                    lifecycleScope.launchWhenResumed {
                        MaterialDialog(requireContext()).show {
                            title(
                                text = it.resolveErrorTitle(requireContext())
                            )
                            message(
                                text = it.resolveErrorMessage(requireContext())
                            )
                            positiveButton(R.string.ok)
                        }
                        accountConnectionViewModel.markErrorDataHandled()
                    }
                }
            }
        }

        accountConnectionViewModel.loadingAction.observe(viewLifecycleOwner) {
            it?.let {
                lifecycleScope.launchWhenResumed {
                    // The pair's first value chooses show or hide; when it is true, the second
                    // must be a non-null string resource for the message, or the !! throws.
                    if (it.first) {
                        viewModel.showLoadingState(
                            getString(it.second!!))
                    } else {
                        viewModel.dismissLoadingState()
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.venmoConfirmationAction.collect { paymentMethod ->
                MaterialDialog(requireContext()).show {
                    title(R.string.warning_venmo_identity_alert_title)
                    message(R.string.warning_venmo_identity_alert_msg)
                    positiveButton(R.string.continue_anyway) {
                        viewModel.onVenmoConfirmationResult(true, paymentMethod)
                    }
                    negativeButton(R.string.cancel_button) {
                        viewModel.onVenmoConfirmationResult(false, paymentMethod)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Copies each emitted status into the payment services view model's
            // dataCollectionRequested flag.
            viewModel.dataCollectionStatus.collect { dataCollectionRequested ->
                paymentServicesViewModel.dataCollectionRequested = dataCollectionRequested
            }
        }
    }
}
