/*
 * Shows the wallet's available and pending balances and routes taps to an explainer sheet, the
 * deposit and withdraw flows, statements, or alert dialogs. Dependencies are injected in onCreate,
 * before onViewCreated runs. onViewCreated then sets up the toolbar, fills the balance views
 * through updateView and attaches throttled click listeners. Deposit and withdraw flows are pushed
 * through a registered navigation result, so a successful transfer refreshes the balance and shows
 * a snackbar. Wallet data is read from FundingSourceRepository each time it is needed, and user
 * actions are logged through logEvent with one shared product and screen context.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.ZenrilorWalletBalanceScreenBinding
import com.Zenrilor.ZenrilorMobile.databinding.WalletBalanceModuleExplainerModalBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PDepositFundsFlowNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PStatementsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PWithdrawFundsFlowNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletBalanceNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.color.MaterialColors
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.push
import dev.enro.core.result.registerForNavigationResult
import java.math.BigDecimal
import javax.inject.Inject

@NavigationDestination(ZenrilorWalletBalanceNavigationKey::class)
class ZenrilorWalletBalanceScreen : BaseNavigationFragment() {

    /**
     * Passed to performAction to choose which funds-flow key is pushed.
     */
    enum class RequestedAction {
        WITHDRAW, DEPOSIT
    }

    val navigation: TypedNavigationHandle<ZenrilorWalletBalanceNavigationKey> by navigationHandle()

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var fundingSourceRepository: FundingSourceRepository

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var onboardingTrackingContext: OnboardingTrackingContext

    /**
     * Receives the Boolean result of the deposit or withdraw flow. Handling waits until the view
     * lifecycle is resumed, so binding is only used once the view exists again. A false result
     * leaves the screen unchanged.
     */
    private val fundsFlowResult =
        registerForNavigationResult<Boolean> { success ->
            viewLifecycleOwner.launchWhenResumed {
                if (success) {
                    updateView()
                    UIUtilities.showSnackBar(
                        this@ZenrilorWalletBalanceScreen,
                        getString(R.string.transfer_submitted)
                    )
                }
            }
        }

    private lateinit var binding: ZenrilorWalletBalanceScreenBinding

    /**
     * Both keys carry the wallet funding source's uuid, which is null when the repository returns
     * no wallet source. The key is pushed through fundsFlowResult so the flow's result reaches the
     * handler above.
     */
    private fun performAction(action: RequestedAction) {
        val navigationKey = if (action == RequestedAction.WITHDRAW) {
            ZenrilorP2PWithdrawFundsFlowNavigationKey(fundingSourceRepository.getWalletFundingSource()?.uuid)
        } else {
            ZenrilorP2PDepositFundsFlowNavigationKey(fundingSourceRepository.getWalletFundingSource()?.uuid)
        }

        fundsFlowResult.push(navigationKey)
    }

    /**
     * Logs the tap with the title as its status. It then inflates the explainer layout against
     * binding.root without attaching it, so layout params come from that parent while the bottom
     * sheet holds the view. Each call builds a new dialog.
     */
    private fun showExplainerModal() {
        val title = getString(R.string.wallet_balance_explainer_title)
        logEvent("Wallet: balance explainer tapped") {
            status = title
        }

        val inflater = LayoutInflater.from(requireContext())
        val modalBinding = WalletBalanceModuleExplainerModalBinding.inflate(
            inflater,
            binding.root,
            false
        )

        modalBinding.modalTitle.setText(title)
        modalBinding.modalContent.setText(getString(R.string.wallet_balance_explainer_content))

        BottomSheetDialog(requireContext()).apply {
            setContentView(modalBinding.root)
            show()
        }
    }

    /**
     * Collects every value in locals first, starting from the positive-balance defaults, then
     * writes them to the views together. Example: available -5 and pending 0 give the balance text
     * in the error colour and a hidden caption. With no wallet data, the balance and caption
     * become INVISIBLE, which keeps their space, and the no-balance text is shown.
     */
    fun updateView() {
        var balance: String? = null
        var balanceColorAttr: Int = R.attr.textColorPositiveBalance
        var balanceVisibility: Int = View.VISIBLE

        var pendingBalance: String? = null
        var pendingBalanceVisibility: Int = View.VISIBLE

        var noBalanceVisibility: Int = View.GONE

        val walletData = fundingSourceRepository.getWalletFundingSource()?.walletFundingSourceData

        if (walletData != null) {
            balance = UIUtilities.currencyDisplayString(
                walletData.availableBalance,
                walletData.currencyCode,
                true
            )

            // Only a strictly negative balance switches to the theme's error colour; zero keeps
            // the positive colour.
            if (walletData.availableBalance.compareTo(BigDecimal.ZERO) < 0) {
                balanceColorAttr = R.attr.colorError
            }

            // The pending line appears only when pending is above zero. Zero or a negative pending
            // amount removes the caption with GONE.
            if (walletData.pendingBalance > BigDecimal.ZERO) {
                pendingBalance = getString(
                    R.string.pending_balance_text,
                    UIUtilities.currencyDisplayString(
                        walletData.pendingBalance,
                        walletData.currencyCode
                    )
                )
            } else {
                pendingBalanceVisibility = View.GONE
            }
        } else {
            balanceVisibility = View.INVISIBLE
            pendingBalanceVisibility = View.INVISIBLE

            noBalanceVisibility = View.VISIBLE
        }

        // When there is no wallet data, balance is still null here, so the text is cleared.
        binding.contentText.text = balance
        // Resolves the colour from the theme attribute, using the text view's context.
        binding.contentText.setTextColor(
            MaterialColors.getColor(
                binding.contentText,
                balanceColorAttr
            )
        )
        binding.captionText.text = pendingBalance
        binding.captionText.visibility = pendingBalanceVisibility
        binding.contentText.visibility = balanceVisibility
        binding.noBalanceText.visibility = noBalanceVisibility
    }

    /**
     * Builds the base event for the P2P product on the "wallet_balance" screen, then applies the
     * caller's optional block to add fields such as status. With no block, only the base event is
     * logged.
     */
    fun logEvent(eventName: String, buildEvent: (TrackingEvent.() -> Unit)? = null) {
        eventTracking.logEvent(
            onboardingTrackingContext.buildEvent(
                BankingProduct.TYPE_P2P,
                eventName,
                "wallet_balance",
            ),
        ) {
            buildEvent?.invoke(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must happen here, before onViewCreated calls updateView and reads the
        // repository. The lateinit fields would throw if read first.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            ZenrilorWalletBalanceScreenBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the balance string as the toolbar title and closes this destination when the
        // toolbar's back action fires.
        setupFragmentWithMenuProvider(
            getString(R.string.balance),
            { navigation.close() },
            null,
            null,
            R.id.toolbar,
            R.id.titleLabel,
            false,
            false,
            false,
            null
        )

        // First fill of the balance views. Later refreshes come only from a successful funds-flow
        // result.
        updateView()

        // The title, the help icon and the balance text all open the same explainer.
        binding.titleText.setOnClickListenerWithThrottle {
            showExplainerModal()
        }

        binding.helpIcon.setOnClickListenerWithThrottle {
            showExplainerModal()
        }

        binding.contentText.setOnClickListenerWithThrottle {
            showExplainerModal()
        }

        // Deposit runs no balance check before pushing its flow.
        binding.add.setOnClickListenerWithThrottle {
            logEvent("Wallet: add money tapped")
            performAction(RequestedAction.DEPOSIT)
        }

        binding.withdraw.setOnClickListenerWithThrottle {
            logEvent("Wallet: withdraw tapped")

            // Read on each tap, so the handler branches on what updateView shows after a transfer.
            val walletData = fundingSourceRepository.getWalletFundingSource()?.walletFundingSourceData

            // A negative balance leads to a support dialog, a positive one starts the withdraw
            // flow, and exactly zero leads to a nothing-to-withdraw alert. Missing wallet data
            // shows an error dialog instead.
            if (walletData != null) {
                if (walletData.availableBalance < BigDecimal.ZERO) {
                    MaterialDialog(requireContext()).show {
                        title(R.string.negative_balance)
                        message(R.string.negative_balance_text)
                        positiveButton(R.string.ok) {
                            logEvent("Wallet: negative balance dismissed")
                        }
                        negativeButton(R.string.contact_support) {
                            logEvent("Wallet: negative balance contact support tapped")
                            // Support is opened by pushing a key from UIUtilities built with the
                            // current context.
                            navigation.push(UIUtilities.supportEmailNavigationKey(requireContext()))
                        }
                    }
                } else if (walletData.availableBalance > BigDecimal.ZERO) {
                    performAction(RequestedAction.WITHDRAW)
                } else {
                    val pendingBalance = walletData.pendingBalance

                    val message: String
                    val status: String
                    // Example: available 0 and pending 20 show the pending-funds message with 20
                    // formatted in the wallet currency, and log "has_pending_funds" when OK is
                    // tapped.
                    if (pendingBalance > BigDecimal.ZERO) {
                        message = getString(
                            R.string.nothing_to_withdraw_with_pending_balance,
                            UIUtilities.currencyDisplayString(
                                pendingBalance,
                                walletData.currencyCode
                            )
                        )
                        status = "has_pending_funds"
                    } else {
                        message = getString(R.string.nothing_to_withdraw_with_no_pending_balance)
                        status = "no_pending_funds"
                    }
                    MaterialDialog(requireContext()).show {
                        title(R.string.nothing_to_withdraw)
                        message(text = message)
                        positiveButton(R.string.ok) {
                            logEvent("Wallet: nothing to withdraw alert tapped") {
                                // The local val status shadows the event's property, so "this." is
                                // needed to assign the event field.
                                this.status = status
                            }
                        }
                    }
                }
            } else {
                // Reached when the repository has no wallet funding source, or that source has no
                // wallet data.
                MaterialDialog(requireContext()).show {
                    title(R.string.error)
                    message(R.string.no_balance_text)
                    positiveButton(R.string.ok) {
                        logEvent("Wallet: no balance info dismissed")
                    }
                    negativeButton(R.string.contact_support) {
                        logEvent("Wallet: no balance info contact support tapped")
                        navigation.push(UIUtilities.supportEmailNavigationKey(requireContext()))
                    }
                }
            }
        }

        binding.statementsModuleLayout.setOnClickListenerWithThrottle {
            logEvent("Wallet: monthly statements tapped")
            // The statements key gets the wallet uuid, which may be null, just like the funds-flow
            // keys.
            navigation.push(ZenrilorP2PStatementsNavigationKey(fundingSourceRepository.getWalletFundingSource()?.uuid))
        }
    }
}
