/*
 * Shows the signed-in user's person-to-person transactions and bank account state, and routes taps
 * to onboarding, bank linking, settings and expense details. Data moves one way: updateData reads
 * the DataManager, pushes filtered transactions and the active funding source into the view model,
 * and LiveData observers redraw the list, the bank account card and the settings icon. A
 * DataManager delegate is registered in onResume and removed in onPause, so outside updates
 * refresh the screen only while it is resumed. A saved-state flag from the navigation key can
 * start the bank re-authentication flow once, after which it is cleared.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.cards.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.databinding.FragmentZenrilorP2pScreenBinding
import com.Zenrilor.ZenrilorMobile.delegates.IZenrilorDataUpdates
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.expense.ExpenseDetailsFragment
import com.Zenrilor.ZenrilorMobile.features.onboarding.utils.OnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.ExpenseDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PlaidLinkNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorOnboardingNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2POnboardingLandingPageNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.utils.setPlaceholderImageVector
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.facebook.drawee.drawable.ScalingUtils
import com.google.android.material.button.MaterialButton
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp

import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.forward
import dev.enro.core.navigationHandle
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import javax.inject.Inject

/**
 * Zenrilor Pay screen showing the user's P2P transactions and bank account state, and routing to
 * onboarding, Plaid Link and settings depending on onboarding status and funding source.
 */
@NavigationDestination(ZenrilorP2PNavigationKey::class)
class ZenrilorP2PScreen : BaseNavigationFragment() {

    /**
     * Assigned in onCreateView; any use before that or after the view is gone throws, because it
     * is lateinit.
     */
    private lateinit var binding: FragmentZenrilorP2pScreenBinding

    val navigation: TypedNavigationHandle<ZenrilorP2PNavigationKey> by navigationHandle<ZenrilorP2PNavigationKey>()

    @Inject
    lateinit var enrollmentApi: EnrollmentApi

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var onboardingTrackingContext: OnboardingTrackingContext

    @Inject
    lateinit var dataManager: DataManager

    /**
     * The factory closes over the injected dataManager, so the view model must not be created
     * before Injector.get().inject(this) runs in onCreate.
     */
    val viewModel by enroViewModels<ZenrilorP2PScreenViewModel> { createWithFactory { state -> ZenrilorP2PScreenViewModel(state, dataManager) } }

    /**
     * Built in onCreate and passed to addDelegate in onResume and removeDelegate in onPause, so
     * the same instance is always registered and removed.
     */
    var dataDelegate: IZenrilorDataUpdates? = null

    private lateinit var transactionsAdapter: P2PTransactionsAdapter

    /**
     * The Boolean result is ignored. Whatever the bank link flow returns, the active funding
     * source is read again and pushed, which also redraws the bank card and the settings icon.
     */
    private val plaidLinkInitialization by registerForNavigationResult<Boolean> {
        val fundingSource = dataManager.activeFundingSource
        viewModel.updateFundingSource(fundingSource)
    }

    /**
     * Data is reloaded only when onboarding reports true. A false or cancelled result leaves the
     * screen as it was.
     */
    private val onboardingInitialization by registerForNavigationResult<Boolean> {
        if (it) {
            updateData()
        }
    }

    private var settingsButton: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before the view model or any injected field is touched, because
        // the lateinit properties are still unset before this call.
        Injector.get().inject(this)

        dataDelegate = object : IZenrilorDataUpdates {
            // repaintNeeded is ignored, so every update triggers a full updateData.
            override fun dataUpdated(repaintNeeded: Boolean) {
                updateData()
            }
        }
        // Only on first creation is the navigation key's flag copied into saved state. After
        // recreation the stored value wins, so a flag already cleared by the observer stays false
        // and the flow does not open again.
        if (savedInstanceState == null) {
            viewModel.setShouldLaunchFixFundingSource(navigation.key.shouldLaunchPlaidFlow)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.zenrilor_pay_menu, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentZenrilorP2pScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow hides the keyboard and then closes this destination.
            android.R.id.home -> {
                UIUtilities.hideKeyboard(requireActivity())
                navigation.close()
                true
            }
            R.id.zenrilorPaySettings -> {
                settingsAction()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with addDelegate in onResume, so DataManager callbacks reach the screen only
        // while it is resumed.
        dataManager.removeDelegate(dataDelegate)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The item is cached so the fundingSource observer can change its visibility later without
        // waiting for another prepare pass.
        settingsButton = menu.findItem(R.id.zenrilorPaySettings)
        val settingsIcon = IconicsDrawable(requireContext()).apply {
            sizeDp = 24
            paddingDp = 3
            // The icon tint comes from the theme's colorOnBackground as resolved from the root
            // view.
            colorInt = MaterialColors.getColor(binding.root, R.attr.colorOnBackground)
            icon = OutlinedGoogleMaterial.Icon.gmo_settings
        }
        settingsButton?.icon = settingsIcon
        // Settings is shown only when a funding source exists. The observer at the end of
        // onViewCreated applies the same rule when the value changes later.
        settingsButton?.setVisible(viewModel.fundingSource.value != null)
    }

    override fun onResume() {
        super.onResume()
        dataManager.addDelegate(dataDelegate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before the observers are attached. On the main thread updateFundingSource sets its
        // value at once, so the launch-flag observer below can already read the funding source.
        // Transactions are posted and arrive later.
        updateData()
        UIUtilities.hideKeyboard(requireActivity())
        setupFragmentWithMenuProvider(
            navigationAction = { navigation.close() },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            // The toolbar's menu runs through this fragment's own options menu callbacks.
            menuProvider = object : MenuProvider {
                // These three calls route the toolbar's MenuProvider callbacks into the fragment's
                // options menu overrides.
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = onCreateOptionsMenu(menu, menuInflater)
                override fun onPrepareMenu(menu: Menu) = onPrepareOptionsMenu(menu)
                override fun onMenuItemSelected(menuItem: MenuItem) = onOptionsItemSelected(menuItem)
            },
        )
        // Must run before the transactions observer fires, because updateTransactionsList uses the
        // lateinit adapter created here.
        setupTransactionsList()

        binding.kycButton.setOnClickListener {
            kycAction()
        }

        binding.bankAccountErrorLayout.setOnClickListener {
            bankAccountAction()
        }

        viewModel.shouldLaunchFixFundingSource.observe(viewLifecycleOwner) { fundingSourceError ->
            if (fundingSourceError) {
                // Status is compared as the raw string. Only a source that needs re-authentication
                // starts the fix flow, and any other status just clears the flag.
                if (viewModel.fundingSource.value?.status == FundingSource.Status.REQUIRES_AUTHENTICATION.status) {
                    performFixIssue()
                }
                // Cleared on every true value, so the flow is tried at most once per request, even
                // across configuration changes.
                viewModel.setShouldLaunchFixFundingSource(false)
            }
        }

        viewModel.fundingSource.observe(viewLifecycleOwner) {
            settingsButton?.setVisible(it != null)
            // One observer updates both the menu item and the card, so the two always follow the
            // same funding source value.
            updateBankAccountViews()
        }

        viewModel.transactions.observe(viewLifecycleOwner) {
            updateTransactionsList()
        }
    }

    private fun bankAccountAction() {
        logEvent(onboardingTrackingContext.buildEvent("P2P: fix funding source tapped"))
        // The key carries only the product. Contrast launchUpdateFundingSource, which also passes
        // a prepared link URL.
        plaidLinkInitialization.open(PlaidLinkNavigationKey(product = BankingProduct.TYPE_P2P))
    }

    private fun kycAction() {
        // The same onboarding status string drives both the button's action here and its label in
        // updateBankAccountViews.
        when (featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P).onboardingStatus) {
            "not_started" -> {
                onboardingInitialization.open(ZenrilorOnboardingNavigationKey(product = BankingProduct.TYPE_P2P))
                logEvent(onboardingTrackingContext.buildEvent("P2P: enable zenrilor pay tapped"))
            }
            "in_progress" -> {
                logEvent(onboardingTrackingContext.buildEvent("P2P: continue verification tapped"))
                onboardingInitialization.open(ZenrilorOnboardingNavigationKey(product = BankingProduct.TYPE_P2P))
            }
            "passed" -> {
                if (viewModel.fundingSource.value == null) {
                    logEvent(onboardingTrackingContext.buildEvent("P2P: connect bank account tapped"))
                    // Opened through onboardingInitialization, so a true result reloads the data
                    // just as a finished onboarding flow does.
                    onboardingInitialization.open(ZenrilorP2POnboardingLandingPageNavigationKey(Screen(Screen.SCREEN_TYPE_CONNECT_A_FS)))
                }
            }
        }
    }

    private fun launchUpdateFundingSource(linkData: HashMap<String, Any>) {
        // The link data map is expected to hold a String under "token". The hard cast throws if
        // the entry is missing or has another type.
        val token = linkData["token"] as String
        // The web link page is opened with query flags for webview and mobile use, the API
        // version, and the token. The finished URI string goes into the navigation key.
        val uri = Uri.parse("https://cdn.plaid.com/link/v2/stable/link.html").buildUpon()
            .appendQueryParameter("isWebview", "true")
            .appendQueryParameter("isMobile", "true")
            .appendQueryParameter("apiVersion", "v2")
            .appendQueryParameter("token", token)
            .build()
        plaidLinkInitialization.open(PlaidLinkNavigationKey(uri.toString(), BankingProduct.TYPE_P2P))
    }

    /**
     * Requests a Plaid token to update the funding source associated with Zenrilor Pay.
     */
    private fun performFixIssue() {
        // A fundingSource value is needed for its uuid in the request below. Without one nothing
        // is logged or fetched.
        if (viewModel.fundingSource.value == null) {
            return
        }

        logEvent(onboardingTrackingContext.buildEvent("P2P: fix funding source tapped"))

        // The coroutine is tied to the fragment's lifecycle, and the loading overlay is added and
        // removed on the main dispatcher.
        lifecycleScope.launch(Dispatchers.Main) {
            val loadingView = LoadingView.addLoadingViewToScreen(requireActivity(), binding.root, getString(R.string.loading))
            when (val response =
                enrollmentApi.getUpdateFundingSourcePlaidToken(BankingProduct.TYPE_P2P, viewModel.fundingSource.value!!.uuid)) {
                is EnrollmentApi.ApiResponse.Success -> {
                    // The overlay is removed in both branches before any alert or navigation, so
                    // it never stays on screen over an error.
                    LoadingView.removeLoadingViewFromScreen(binding.root, loadingView)
                    // Both keys must be present in the response map. If either is missing, a
                    // generic error alert is shown instead.
                    val plaidLinkData = response.responseData["plaid_link_data"]
                    val expirationString = response.responseData["expiration"]
                    if (plaidLinkData == null || expirationString == null) {
                        UIUtilities.showErrorAlert(requireActivity(), getString(R.string.general_unknown_error))
                        return@launch
                    }
                    // Expiration is parsed from the server's date string and compared with the
                    // device clock. For example, an expiration one minute ahead opens the link,
                    // while one already past ends the coroutine with no alert.
                    val expirationTime = Utils.getDateFromServerString(expirationString as String)
                    val now = Date()
                    if (expirationTime!! > now) {
                        launchUpdateFundingSource(plaidLinkData as HashMap<String, Any>)
                    }
                }
                is EnrollmentApi.ApiResponse.Failure -> {
                    LoadingView.removeLoadingViewFromScreen(binding.root, loadingView)
                    UIUtilities.showErrorAlert(requireActivity(), response.errorMessage)
                }
            }
        }
    }

    private fun settingsAction() {
        logEvent(onboardingTrackingContext.buildEvent("P2P: settings tapped"))
        // Settings is pushed on top of this screen with forward, unlike the up action, which
        // closes it.
        navigation.forward(ZenrilorP2PSettingsNavigationKey())
    }

    private fun setupTransactionsList() {
        // At this point updateData has only posted the transactions, so on first creation the
        // value is usually still null and the adapter starts empty. The transactions observer
        // fills it later.
        val transactions = viewModel.transactions.value ?: arrayListOf()
        transactionsAdapter = P2PTransactionsAdapter(
            context = requireContext(),
            dataManager = dataManager,
            expenses = transactions,
            transactionActionListener = object : P2PTransactionsAdapter.P2PTransactionActionListener {
                override fun onP2pTransactionTapped(p2pTransaction: Expense) {
                    // The counterpart is whichever side is not the current user. If the user paid,
                    // it is the payee. If the user received, it is the payer. That person's id is
                    // logged as the friend id.
                    val otherUser = if (p2pTransaction.payer == dataManager.currentUser) {
                        p2pTransaction.payee
                    } else {
                        p2pTransaction.payer
                    }
                    logEvent(
                        onboardingTrackingContext.buildEvent("P2P: transaction tapped")
                            .setExpenseId(p2pTransaction.expenseId)
                            .setFriendId(otherUser.personId)
                            .setPaymentStatus(p2pTransaction.backwardsCompatibleTransactionStatus)
                    )
                    // The detail theme is computed from the tapped expense and the injected
                    // category repository at the moment of the tap.
                    navigation.forward(ExpenseDetailsNavigationKey(
                        expenseId = p2pTransaction.id,
                        theme = ExpenseDetailsFragment.themeForExpense(p2pTransaction, Injector.get().categoryRepository()),
                        fromScreen = ExpenseDetailsFragment.FromScreen.ZENRILOR_PAY.name))
                }
            })
        val linearLayoutManager = LinearLayoutManager(requireContext())
        linearLayoutManager.isItemPrefetchEnabled = true
        binding.p2pTransactionsList.layoutManager = linearLayoutManager
        // Twenty off-screen item views are kept and the list is marked fixed-size. This relies on
        // the RecyclerView's size not depending on the adapter's contents.
        binding.p2pTransactionsList.setItemViewCacheSize(20)
        binding.p2pTransactionsList.setHasFixedSize(true)
        binding.p2pTransactionsList.adapter = transactionsAdapter
    }

    private fun showBankAccountErrorIfNecessary(status: FundingSource.Status) {
        // Only the re-authentication status changes the UI. For every other status, the error
        // layout stays hidden as updateBankAccountViews left it.
        if (status == FundingSource.Status.REQUIRES_AUTHENTICATION) {
            binding.bankAccountErrorImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_funding_source_error_alternate))
            binding.bankAccountErrorLayout.setBackgroundColor(MaterialColors.getColor(binding.bankAccountErrorLayout,
                R.attr.colorWarningSecondary))
            binding.bankAccountError.text = getString(R.string.funding_source_error_alternate)
            binding.bankAccountLayout.visibility = View.VISIBLE
            binding.bankAccountErrorLayout.visibility = View.VISIBLE
        }
    }

    private fun showBankAccountInfo(fundingSource: FundingSource) {
        // A null or empty image falls back to a grey bank placeholder. Otherwise the string is
        // parsed as a URI and loaded with this fragment passed as the caller context.
        if (fundingSource.image.isNullOrEmpty()) {
            binding.bankAccountImage.setPlaceholderImageVector(
                R.drawable.ic_bank_grey,
                scaleType = ScalingUtils.ScaleType.FIT_XY
            )
        } else {
            val uri = Uri.parse(fundingSource.image)
            binding.bankAccountImage.setImageURI(uri, this)
        }
        if (fundingSource.name.isNullOrEmpty()) {
            binding.bankAccountName.visibility = View.GONE
        } else {
            binding.bankAccountName.text = fundingSource.name
            binding.bankAccountName.visibility = View.VISIBLE
        }
        // The last four digits are put into a formatted string resource, so the visible text
        // depends on that resource's pattern.
        binding.bankAccountLastFour.text = getString(R.string.funding_source_last_four, fundingSource.lastFour)
        binding.bankAccountLastFour.visibility = View.VISIBLE
        binding.bankAccountLayout.visibility = View.VISIBLE
        binding.kycIncompleteText.visibility = View.GONE
        // Once an account is shown, the onboarding prompt text and the action button are both
        // hidden.
        requireView().findViewById<MaterialButton>(R.id.kycButton).visibility = View.GONE
    }

    private fun showNoBankAccountSet() {
        binding.kycIncompleteText.visibility = View.GONE
        binding.bankAccountImage.setPlaceholderImageVector(
            R.drawable.ic_bank_red,
            scaleType = ScalingUtils.ScaleType.FIT_XY
        )
        // The name field holds the explanation text, and the last-four line is blanked and hidden.
        binding.bankAccountName.text = getString(R.string.p2p_no_funding_source_info)
        binding.bankAccountLastFour.text = ""
        binding.bankAccountLastFour.visibility = View.GONE
        binding.bankAccountErrorLayout.visibility = View.GONE
        binding.bankAccountLayout.visibility = View.VISIBLE
        // The KYC button is reused as the connect-account button. Its label is replaced here, and
        // kycAction routes the tap by the "passed" status.
        requireView().findViewById<MaterialButton>(R.id.kycButton).visibility = View.VISIBLE
        requireView().findViewById<MaterialButton>(R.id.kycButton).text = getString(R.string.connect_a_bank_account)
    }

    private fun updateBankAccountViews() {
        // Both layouts are hidden first. Each branch then shows only what it needs, so state from
        // an earlier status does not linger.
        binding.bankAccountLayout.visibility = View.GONE
        binding.bankAccountErrorLayout.visibility = View.GONE
        when (featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P).onboardingStatus) {
            "not_started" -> {
                binding.kycIncompleteText.text = getString(R.string.p2p_start_kyc_text)
                binding.kycButton.text = getString(R.string.enable_zenrilor_pay)
            }
            "in_progress" -> {
                binding.kycIncompleteText.text = getString(R.string.p2p_kyc_in_progress_text)
                binding.kycButton.text = getString(R.string.p2p_continue_kyc)
            }
            "passed" -> {
                // With a funding source, the error banner is decided first and the account info is
                // drawn after. Without one, the no-account state is shown.
                viewModel.fundingSource.value?.let {
                    val status = FundingSource.Status.from(it.status)
                    showBankAccountErrorIfNecessary(status)
                    showBankAccountInfo(it)
                } ?: showNoBankAccountSet()
            }
            // "rejected", "pending_review" and any unknown status
            else -> {
                // requireCurrentUser is used here, so this branch needs a signed-in user. The
                // button becomes INVISIBLE rather than GONE, so it keeps its layout space.
                binding.kycIncompleteText.text = getString(R.string.zenrilor_payments_not_available_text, dataManager.requireCurrentUser().email)
                binding.kycButton.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Keeps only transactions where the current user is payer or payee, then updates both values.
     * The funding source is set at once when called on the main thread; otherwise observers run
     * later on the main thread.
     */
    private fun updateData() {
        val p2pExpenses = arrayListOf<Expense>()
        // Each transaction is kept if the current user is on either side. For example, if the user
        // paid one, received one, and a third is between two other people, the list holds the
        // first two.
        for (transaction in dataManager.p2PTransactions) {
            if (transaction.payer == dataManager.currentUser || transaction.payee == dataManager.currentUser) {
                p2pExpenses.add(transaction)
            }
        }

        // Transactions are always posted, while the funding source may be set at once. Observers
        // can therefore see the new funding source before the new list.
        viewModel.updateTransactions(p2pExpenses)
        viewModel.updateFundingSource(dataManager.activeFundingSource)
    }

    private fun updateTransactionsList() {
        // A null value counts as no transactions, so the empty view shows both before the first
        // post arrives and for an empty list.
        val hasAnyTransactions = viewModel.transactions.value?.isNotEmpty() == true

        binding.p2pTransactionsList.visibility = if (hasAnyTransactions) View.VISIBLE else View.GONE
        binding.emptyView.visibility = if (hasAnyTransactions) View.GONE else View.VISIBLE

        // The adapter is given an empty list when the value is null, so it is never handed null.
        transactionsAdapter.updateTransactions(viewModel.transactions.value ?: arrayListOf())
    }

    fun logEvent(event: TrackingEvent) {
        // Every event from this screen is tagged "zenrilor_pay" before it is sent.
        event.setFromScreen("zenrilor_pay")
        eventTracking.logEvent(event)
    }

    /**
     * Holds the screen's state apart from the fragment. Transactions and funding source live in
     * memory only. The launch flag is backed by SavedStateHandle, so it survives recreation and
     * process restore.
     */
    class ZenrilorP2PScreenViewModel(
        private val state: SavedStateHandle,
        val dataManager: DataManager,
    ) : ViewModel() {

        companion object {
            private const val KEY_LAUNCH_PLAID_FLOW = "launch_plaid_flow"
        }

        /**
         * Exposed as read-only LiveData. Only the update methods below cast it back to mutable to
         * write.
         */
        val transactions: LiveData<ArrayList<Expense>> = MutableLiveData()

        val fundingSource: LiveData<FundingSource?> = MutableLiveData()

        /**
         * Reads and writes the same saved-state key as setShouldLaunchFixFundingSource, defaulting
         * to false when nothing is stored.
         */
        val shouldLaunchFixFundingSource: LiveData<Boolean> = state.getLiveData(KEY_LAUNCH_PLAID_FLOW, false)

        fun setShouldLaunchFixFundingSource(launch: Boolean) {
            // Writing through the SavedStateHandle updates the LiveData above, which notifies the
            // fragment's observer.
            state[KEY_LAUNCH_PLAID_FLOW] = launch
        }

        /**
         * On the main thread the value is set at once. Elsewhere postValue delivers on the main
         * thread later; if several posts land before delivery, only the last value is dispatched.
         */
        fun updateFundingSource(newFundingSource: FundingSource?) {
            // The cast is valid because the property is initialized with a MutableLiveData a few
            // lines above.
            val liveData = fundingSource as MutableLiveData<FundingSource?>
            if (Looper.myLooper() == Looper.getMainLooper()) liveData.value = newFundingSource else liveData.postValue(newFundingSource)
        }

        /**
         * postValue is used whatever the calling thread, so the new list reaches observers only on
         * a later main-thread pass, even when called from the main thread.
         */
        fun updateTransactions(latestTransactions: ArrayList<Expense>) {
            (transactions as MutableLiveData).postValue(latestTransactions)
        }
    }
}
