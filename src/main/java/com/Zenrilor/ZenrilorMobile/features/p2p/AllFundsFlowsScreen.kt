/*
 * Shows a list of peer-to-peer funds flows with pull-to-refresh, and opens a detail screen when a
 * row is tapped. Dependencies are injected in onCreate and the binding is inflated in
 * onCreateView. onViewCreated then fills the list from flows already stored in DataManager, and a
 * refresh swaps in flows fetched from the server. A tapped SWP_PAYMENT flow goes to payment
 * details through its expense, found locally or fetched, while any other flow goes to funds-flow
 * details. Taps and refreshes are logged through logEvent.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.data.FundsFlow
import com.Zenrilor.ZenrilorMobile.databinding.FragmentAllFundsFlowScreenBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.expense.ExpenseDetailsFragment
import com.Zenrilor.ZenrilorMobile.features.p2p.adapters.P2PTransactionsAdapter
import com.Zenrilor.ZenrilorMobile.features.p2p.viewholders.P2PViewHolders
import com.Zenrilor.ZenrilorMobile.features.shared.AllFundsFlowsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PFundsFlowDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.model.CurrencyModel
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.afollestad.materialdialogs.MaterialDialog

import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.push

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Registered as the screen for AllFundsFlowsNavigationKey; it implements the tap listener itself,
 * so the adapter calls back into onTransactionTapped.
 */
@NavigationDestination(AllFundsFlowsNavigationKey::class)
class AllFundsFlowsScreen : BaseNavigationFragment(), P2PViewHolders.TransactionActionListener {

    /**
     * Used both to push the detail screens and to close this screen from the toolbar.
     */
    val navigation: TypedNavigationHandle<AllFundsFlowsNavigationKey> by navigationHandle()
    /**
     * Set in onCreateView; reading it earlier throws, since it is lateinit.
     */
    lateinit var binding: FragmentAllFundsFlowScreenBinding

    @Inject
    lateinit var categoryRepository: CategoryRepository

    @Inject
    lateinit var coreApi: CoreApi

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var modernCoreApi: ModernCoreApi

    /**
     * fromScreen is set before the caller's attributes run, so an attributes block that assigns
     * fromScreen replaces the screen name.
     */
    fun logEvent(eventName: String, attributes: (TrackingEvent.() -> Unit)? = null) {
        eventTracking.logEvent(TrackingEvent(eventName)) {
            fromScreen = "zenrilor_pay_activity"
            attributes?.invoke(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens after super.onCreate and before onCreateView and onViewCreated, which
        // both use the injected fields.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentAllFundsFlowScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onTransactionTapped(p2pTransaction: FundsFlow) {
        // Only SWP_PAYMENT flows need an expense lookup; every other type goes straight to the
        // funds-flow details below.
        if (p2pTransaction.flowType == FundsFlow.Type.SWP_PAYMENT) {
            if (p2pTransaction.expenseId != null) {
                // The lookup suspends until the fragment is resumed, so it does not start while
                // the screen is paused.
                lifecycleScope.launchWhenResumed {
                    retrieveAndShowFundsFlowExpense(p2pTransaction)
                }
            } else {
                // Without an expense id there is nothing to fetch, so only an alert is shown; its
                // dismissal is logged with the flow id.
                MaterialDialog(requireContext()).show {
                    title(R.string.unable_to_load)
                    message(R.string.unable_to_load_text)
                    positiveButton(R.string.ok) {
                        logEvent("Wallet: Unable to load transaction alert dismissed") {
                            fundsFlowId = p2pTransaction.fundsFlowId
                        }
                    }
                }
            }
            // Returning here keeps SWP payments from also being logged and pushed as generic
            // funds-flow details.
            return
        }

        logEvent("Wallet: transaction tapped") {
            fundsFlowId = p2pTransaction.fundsFlowId
            paymentStatus = p2pTransaction.status
            method = p2pTransaction.type
        }

        navigation.push(ZenrilorP2PFundsFlowDetailsNavigationKey(p2pTransaction.fundsFlowId))
    }

    private suspend fun retrieveAndShowFundsFlowExpense(fundsFlow: FundsFlow) = withContext(Dispatchers.Main) {
        // The locally stored expense is tried first, so the network is only hit on a miss.
        var expense = dataManager.getExpenseForServerId(fundsFlow.expenseId)
        // This default is kept unless the server returns a Failure, whose message then replaces
        // it.
        var errorText = getString(R.string.general_unknown_error)
        // Fetch the expense from the server when it isn't stored locally
        if (expense == null) {
            // The loading view appears only after a delay and is removed once the call returns,
            // before the response is examined.
            val loadingView = LoadingView.addLoadingViewToScreenWithDelay(viewLifecycleOwner, binding.root, null)
            val response = coreApi.getExpense(fundsFlow.expenseId.toLong())
            loadingView.removeFromScreen()
            when (response) {
                is CoreApi.ApiResponse.Success -> {
                    // If the "expense" entry is missing or is not an Expense, expense stays null
                    // and the error alert shows the default text.
                    val responseExpense = response.responseData["expense"]
                    responseExpense?.let {
                        expense = it as? Expense
                    }
                }
                is CoreApi.ApiResponse.Failure -> {
                    errorText = response.errorMessage
                }
            }
        }
        // expense is a captured var, so it is copied to a val that can be smart-cast to non-null
        // inside the lambdas below.
        val expenseMatch = expense
        if (expenseMatch != null) {
            logEvent("Wallet: transaction tapped") {
                fundsFlowId = fundsFlow.fundsFlowId
                expenseId = fundsFlow.expenseId
                friendId = fundsFlow.imageDataUserId
                groupId = expenseMatch.groupId
                paymentStatus = fundsFlow.status
                method = fundsFlow.type
            }
            // Navigation waits until the fragment is resumed; the theme id comes from
            // ExpenseDetailsFragment.themeForExpense and travels with the expense id.
            lifecycleScope.launchWhenResumed {
                val themeId = ExpenseDetailsFragment.themeForExpense(expenseMatch, categoryRepository)
                navigation.push(PaymentDetailsNavigationKey(expenseMatch.id.toLong(), themeId))
            }
        } else {
            lifecycleScope.launchWhenResumed {
                UIUtilities.showErrorAlert(requireActivity(), errorText)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar's navigation action closes this screen, and no menu is attached.
        setupFragmentWithMenuProvider(
            getString(R.string.title_swp_activity),
            navigationAction = { navigation.close() },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = null,
        )

        // When the layout manager is null, the refresh control keeps its current enabled state.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Pull-to-refresh is only available while the list is scrolled to the top
                (recyclerView.layoutManager as LinearLayoutManager?)?.let { llManager ->
                    binding.refreshTransactions.isEnabled = llManager.findFirstCompletelyVisibleItemPosition() == 0
                }
            }
        })

        // The adapter shows these stored flows until the first successful refresh replaces them.
        val allFundsFlows = dataManager.nonWalletNonZeroTopUpCardFundsFlows
        val adapter = P2PTransactionsAdapter(allFundsFlows, dataManager, this)
        binding.recyclerView.adapter = adapter
        binding.refreshTransactions.setColorSchemeResources(R.color.main_green, R.color.faded_main_green)
        binding.refreshTransactions.setOnRefreshListener {
            logEvent("Wallet: pull to refresh")

            lifecycleScope.launchWhenResumed {
                // If the response is not a Success, or it has no List under "funds_flows", the
                // list is left unchanged.
                val response = modernCoreApi.getP2PFundsFlows()
                if (response is ModernCoreApi.ApiResponse.Success) {
                    (response.responseData["funds_flows"] as? List<FundsFlow>)?.let { fundsFlows ->
                        dataManager.saveFundsFlows(fundsFlows)
                        // The full list is saved before this filter runs, so only the display is
                        // filtered. For example, a WALLET_CARD_TOP_UP of 0 is dropped, one of 5 is
                        // kept, and every WALLET_CARD_TRANSACTION is dropped.
                        val validFlows = fundsFlows.filter {
                            when (it.flowType) {
                                FundsFlow.Type.WALLET_CARD_TRANSACTION -> false
                                FundsFlow.Type.WALLET_CARD_TOP_UP -> !CurrencyModel.isEqualToZero(it.amount.toDouble())
                                else -> true
                            }
                        }
                        adapter.updateTransactions(validFlows)
                    }
                }
                // The spinner is stopped on every outcome, including failure, so it never stays
                // spinning.
                binding.refreshTransactions.isRefreshing = false
            }
        }
    }
}
