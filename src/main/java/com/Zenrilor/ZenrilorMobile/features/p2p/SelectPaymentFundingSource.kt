/*
 * Lists the funding sources carried by the navigation key and returns the one the user picks.
 * updateSections sorts the options into sections and hands them to a sectioned adapter: an
 * optional wallet row, a list of bank accounts and debit cards, an optional add-debit-card prompt,
 * and an add-funding-source row. Tapping a usable row closes the screen with that source's uuid.
 * Rows that need action or are in review open a settings modal instead, and showModal handles its
 * result by reconnecting the account or removing the row. A newly connected account, reported
 * through accountConnectionViewModel, also closes the screen with its uuid, and each logged tap
 * event is stamped with attributes read from the key.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.data.StandardPaymentData
import com.Zenrilor.ZenrilorMobile.databinding.FragmentSelectPaymentFundingSourceBinding
import com.Zenrilor.ZenrilorMobile.databinding.ZenrilorP2pAddDebitCardCtaItemBinding
import com.Zenrilor.ZenrilorMobile.databinding.ZenrilorP2pAddFundingSourceItemBinding
import com.Zenrilor.ZenrilorMobile.databinding.ZenrilorP2pPaymentFundingSourceOptionItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.ZenrilorP2pWalletFundingSourceItemBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.p2p.data.BankAccountFundingSourceData
import com.Zenrilor.ZenrilorMobile.features.p2p.data.DebitCardFundingSourceData
import com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal.SpeedOption
import com.Zenrilor.ZenrilorMobile.features.payment.FundingSourceOption
import com.Zenrilor.ZenrilorMobile.features.shared.AccountSettingsAction
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentOptionsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.RecordPaymentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SWPDebitCardSettingsModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SWPFundingSourceSettingsModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPaymentFundingSourceNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPaymentFundingSourceResult
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.compoundViewLifecycleOwner
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.repository.SwpRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.setPlaceholderImageVector
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp

import dev.enro.annotations.NavigationDestination
import dev.enro.core.NavigationKey
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import dev.enro.core.replace
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels

import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.launch

/**
 * Makes this fragment the destination for SelectPaymentFundingSourceNavigationKey. That key
 * supplies the options, the current selection, the amount, the speed option and the event names
 * read throughout the class.
 */
@NavigationDestination(SelectPaymentFundingSourceNavigationKey::class)
class SelectPaymentFundingSource: BaseNavigationFragment() {
    /**
     * The payment flow carried by the key. getScreen maps each value to the screen name given to
     * the account connection view model.
     */
    enum class PaymentType {
        WITHDRAW,
        DEPOSIT,
        PAYMENT
    }

    /**
     * Assigned in onCreateView. Because it is lateinit, reading it before then throws.
     */
    internal lateinit var binding: FragmentSelectPaymentFundingSourceBinding
    /**
     * The key read through this handle is the screen's only input. The same handle also closes the
     * screen, replaces it, or closes it with a SelectPaymentFundingSourceResult.
     */
    internal val navigation: TypedNavigationHandle<SelectPaymentFundingSourceNavigationKey> by navigationHandle()
    @Inject
    lateinit var coreApi: CoreApi
    @Inject
    lateinit var enrollmentApi: EnrollmentApi
    @Inject
    lateinit var eventTracking: EventTracking
    @Inject
    lateinit var fundingSourceRepository: FundingSourceRepository
    @Inject
    lateinit var dataManager: DataManager
    /**
     * Created in onViewCreated before updateSections runs, because updateSections assigns its
     * sections.
     */
    private lateinit var adapter: SectionedRecyclerViewAdapter
    /**
     * A new instance is made on every updateSections call. showModal's REMOVE branch removes rows
     * from whichever instance is current.
     */
    private lateinit var fundingSourceSection: PrePaymentFundingSourceSection
    /**
     * Stays null when the key holds no wallet option.
     */
    private var walletFundingSourceSection: WalletFundingSourceSection? = null
    @Inject
    lateinit var swpRepository: SwpRepository
    @Inject
    lateinit var featureAvailability: FeatureAvailability
    @Inject
    lateinit var accountConnectionViewModelFactory: AccountConnectionViewModel.Factory
    /**
     * Built lazily through a factory that passes the navigation handle, the P2P product type and a
     * screen name. The screen name comes from the key's paymentType and speed option at the moment
     * the view model is created.
     */
    internal val accountConnectionViewModel: AccountConnectionViewModel by enroViewModels(
        factoryProducer = {
            createWithFactory { savedStateHandle ->
                accountConnectionViewModelFactory.create(
                    savedStateHandle,
                    navigation,
                    BankingProduct.TYPE_P2P,
                    compoundViewLifecycleOwner,
                    screen = getScreen(speedOption = getSpeedOptionType()),
                )
            }
        }
    )
    /**
     * Optional overlay shown or hidden by the loading observer. While it is null, the safe call
     * makes that observer do nothing.
     */
    internal var loadingView: LoadingView? = null
    /**
     * Receives the result of the debit card or funding source settings modal opened by a row tap.
     * The result is the action chosen plus the uuid of the source the modal was opened for.
     */
    private val showModal by registerForNavigationResult<Pair<AccountSettingsAction, String>> { (action, fundingSourceId) ->
        when (action) {
            // FIX restarts account connection aimed at the same account. A successful reconnection
            // arrives through connectedAccountUUID and closes this screen with that id.
            AccountSettingsAction.FIX -> accountConnectionViewModel.initiateAccountConnectionFlow(
                initialAccountId = fundingSourceId
            )

            // REMOVE drops the row from the bank and debit card section only. The wallet section
            // is never touched here.
            AccountSettingsAction.REMOVE -> {
                fundingSourceSection.removeFundingSource(fundingSourceId)
            }
        }
    }

    /**
     * Read from the key on every access. Together with swpRepository.showPaymentOptions, it
     * decides whether the payment options bar is shown.
     */
    private val isDefaultFlow: Boolean
        get() = navigation.key.isDefaultFlow

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run here, before onViewCreated and before the lazy view model factory
        // reads the injected fields.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment machinery attaches the returned root
        // itself.
        binding = FragmentSelectPaymentFundingSourceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar's back action closes the screen without returning any result.
        setupFragmentWithMenuProvider(
            title = getString(R.string.select_funding_source),
            navigationAction = {
                navigation.close()
            },
            menuProvider = null
        )
        // The disclosure is shown for every speed option except INSTANT. That includes whatever
        // type a missing selectedSpeedOption resolves to.
        binding.disclosure.isVisible = getSpeedOptionType() != SpeedOption.Type.INSTANT

        // The payment options bar appears only when both the default flow and the repository's
        // showPaymentOptions flag are true.
        binding.navigationLayout.isVisible = isDefaultFlow && swpRepository.showPaymentOptions

        binding.paymentOptionsButton.setOnClickListener {
            // Nothing happens while currentValue is null. fromPaymentValue must return non-null
            // here, as the !! requires.
            navigation.key.currentValue?.let {
                val standardPaymentData = StandardPaymentData.fromPaymentValue(dataManager, it)
                // The feature check against the current time chooses between the payment options
                // screen and the record payment screen. Both get the same guid and value, and
                // replace opens the chosen one in place of this screen.
                val key: NavigationKey = if (featureAvailability.shouldShowPaymentOptionScreen(standardPaymentData!!, Date())) {
                    PaymentOptionsNavigationKey(navigation.key.guid, it)
                } else {
                    RecordPaymentNavigationKey(navigation.key.guid, it)
                }
                navigation.replace(key)
            }
        }
        // Must exist before updateSections, which assigns the adapter's sections.
        adapter = SectionedRecyclerViewAdapter()
        binding.fundingSourceOptions.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@SelectPaymentFundingSource.adapter
        }

        // Sections are built once per view from the key's options. After that, only
        // removeFundingSource changes them.
        updateSections(getFundingSourceOptions())

        // Every emission closes the screen, whatever value is emitted. The collector runs on the
        // fragment's lifecycleScope.
        lifecycleScope.launch {
            swpRepository.shouldCloseView.collect {
                navigation.close()
            }
        }

        // Null and blank ids are ignored. Only a non-blank uuid closes the screen, using the same
        // result type as a row tap, so callers cannot tell a new account from a picked one.
        accountConnectionViewModel.connectedAccountUUID.observe(viewLifecycleOwner) { id ->
            id?.let {
                if (it.isNotBlank()) {
                    lifecycleScope.launch {
                        navigation.closeWithResult(SelectPaymentFundingSourceResult(it))
                    }
                }
            }
        }

        // A null errorData counts as handled, because the elvis yields true. The connection flow
        // restarts only for a non-null error whose handled flag is false, and launchWhenResumed
        // holds the restart until the fragment is resumed.
        accountConnectionViewModel.errorData.observe(viewLifecycleOwner) { errorData ->
            if (!(errorData?.handled ?: true)) {
                lifecycleScope.launchWhenResumed {
                    accountConnectionViewModel.initiateAccountConnectionFlow(null, null, null, null)
                }
            }
        }

        // Only the first element of the loading pair is used. Since only a true value shows the
        // view, a null flag hides it.
        accountConnectionViewModel.loadingAction.observe(viewLifecycleOwner) { loading ->
            loading?.let { (isLoading, _) ->
                lifecycleScope.launchWhenResumed {
                    loadingView?.isVisible = isLoading == true
                }
            }
        }
    }

    /**
     * Mutates the given event and returns that same event, stamping the screen name, expense guid
     * and speed option from the key. Every event sent through logEvent carries these three.
     */
    private fun injectAttributes(fundingSourceEvent: TrackingEvent): TrackingEvent {
        fundingSourceEvent.fromScreen = navigation.key.eventProvider.screenName
        fundingSourceEvent.expenseGuid = navigation.key.guid
        fundingSourceEvent.method = navigation.key.selectedSpeedOption
        return fundingSourceEvent
    }

    /**
     * A null speed option is passed as an empty string, and the resulting type is whatever
     * getTypeFromOption returns for it.
     */
    private fun getSpeedOptionType(): SpeedOption.Type {
        return SpeedOption.Type.getTypeFromOption(navigation.key.selectedSpeedOption ?: "")
    }

    /**
     * Only WITHDRAW tells INSTANT apart from other speeds. For example, WITHDRAW with STANDARD
     * gives the "standard" name, while DEPOSIT and PAYMENT ignore the speed entirely.
     */
    private fun getScreen(speedOption: SpeedOption.Type): String {
        return when (navigation.key.paymentType) {
            PaymentType.WITHDRAW -> when (speedOption) {
                SpeedOption.Type.INSTANT -> {
                    "withdraw_funding_source_selection_instant_general"
                }

                else -> {
                    "withdraw_funding_source_selection_standard"
                }
            }

            PaymentType.DEPOSIT -> {
                "deposit_funding_source_selection"
            }

            PaymentType.PAYMENT ->{
                "add_payment_funding_source_selection"
            }
        }

    }

    private fun logEvent(event: TrackingEvent) {
        eventTracking.logEvent(
            injectAttributes(event)
        )
    }

    /**
     * Returns the key's list as is. updateSections copies entries into new lists, so later
     * removals do not touch it.
     */
    private fun getFundingSourceOptions() = navigation.key.fundingSourceOptions

    /**
     * True only when a speed option is set and it resolves to anything but LEGACY. A null option
     * gives false, so transfer cost and time are shown. An option resolving to INSTANT gives true,
     * so rows show only the last four digits.
     */
    private fun getShouldHideTransferDetails(): Boolean {
        return if (navigation.key.selectedSpeedOption != null) {
            getSpeedOptionType() != SpeedOption.Type.LEGACY
        } else {
            false
        }
    }

    /**
     * Each pair's second element marks whether the option's uuid equals the key's
     * selectedFundingSourceId. It is true for at most the options matching that single id.
     */
    private fun updateSections(fundingSourceOptions: ArrayList<FundingSourceOption>) {
        var walletFundingSourceData: Pair<FundingSourceOption, Boolean>? = null
        val otherFundingSourceData = arrayListOf<Pair<FundingSourceOption, Boolean>>()
        // requireFundingSource is read for every option, and types other than bank account, debit
        // card and wallet are dropped. If several wallet options appear, the last one replaces the
        // earlier ones.
        fundingSourceOptions.forEach { fundingSourceOption ->
            when (FundingSource.Type.from(fundingSourceOption.requireFundingSource.primaryType)) {
                FundingSource.Type.DEBIT_CARD,
                FundingSource.Type.BANK_ACCOUNT -> {
                    otherFundingSourceData.add(
                        Pair(
                            first = fundingSourceOption,
                            second = fundingSourceOption.requireFundingSource.uuid == navigation.key.selectedFundingSourceId
                        )
                    )
                }

                FundingSource.Type.WALLET -> {
                    walletFundingSourceData = Pair(
                        first = fundingSourceOption,
                        second = fundingSourceOption.requireFundingSource.uuid == navigation.key.selectedFundingSourceId
                    )
                }
                else -> {}
            }
        }
        // Section order is the wallet row if present, then the bank and debit card list (possibly
        // empty), then the optional debit card prompt, then the add row.
        val sections: ArrayList<SectionedRecyclerViewAdapter.Section> = arrayListOf()
        walletFundingSourceData?.let {
            walletFundingSourceSection = WalletFundingSourceSection(it)
            sections.add(walletFundingSourceSection!!)
        }
        fundingSourceSection = PrePaymentFundingSourceSection(otherFundingSourceData)
        sections.add(fundingSourceSection)
        // Example: INSTANT with two bank accounts that are both disabled gives none enabled, so
        // the prompt is added. An empty list also adds it, because none on an empty list is true.
        if (getSpeedOptionType() == SpeedOption.Type.INSTANT && otherFundingSourceData.none { it.first.enabled }) {
            sections.add(AddDebitCardCTASection())
        }
        // The add row is added last in every case.
        sections.add(AddFundingSourceSection())
        // Assigning a new list replaces all previous sections in the adapter.
        adapter.sections = sections
    }

    /**
     * Flattened view of a bank account's or debit card's details, shared by both row view holders.
     */
    data class GenericFundingSourceData(
        var lastFour: String,
        var name: String,
        var status: FundingSource.Status,
        var type: FundingSource.Type
    ) {
        companion object {
            /**
             * Returns null for wallet and other types, and when the matching detail object is
             * missing. Callers then return before binding anything to the row.
             */
            fun from(fundingSource: FundingSource): GenericFundingSourceData? =
                when (FundingSource.Type.from(fundingSource.primaryType)) {
                    FundingSource.Type.BANK_ACCOUNT -> {
                        val bankAccountData: BankAccountFundingSourceData = fundingSource.bankAccountFundingSourceData ?: return null

                        GenericFundingSourceData(
                            lastFour = bankAccountData.lastFour,
                            name = bankAccountData.name,
                            status = FundingSource.Status.from(bankAccountData.status),
                            type = FundingSource.Type.from(fundingSource.primaryType)
                        )
                    }

                    FundingSource.Type.DEBIT_CARD -> {
                        val debitCardFundingSourceData: DebitCardFundingSourceData = fundingSource.debitCardFundingSourceData ?: return null
                        GenericFundingSourceData(
                            lastFour = debitCardFundingSourceData.lastFour,
                            name = debitCardFundingSourceData.name,
                            status = FundingSource.Status.from(debitCardFundingSourceData.status),
                            type = FundingSource.Type.from(fundingSource.primaryType)
                        )
                    }

                    else -> null
                }
        }

        /**
         * Debit cards get the card icon, and every other type gets the grey bank icon.
         */
        val iconImageResource: Int
            get() = when (type) {
                FundingSource.Type.DEBIT_CARD -> R.drawable.ic_debit_card_icon
                else -> R.drawable.ic_bank_grey
            }

        /**
         * Builds a new drawable on each call. Its colour is the issueColor attribute resolved
         * against the given context's theme.
         */
        fun getIssueIcon(context: Context): Drawable {
            return IconicsDrawable(context).apply {
                colorInt = MaterialColors.getColor(context, issueColor, "")
                icon = OutlinedGoogleMaterial.Icon.gmo_error_outline
                sizeDp = 24
                paddingDp = 3
            }
        }

        /**
         * Verification, authentication, in-progress and review statuses use the warning colour.
         * Every other status, including NEEDS_REPLACEMENT, EXPIRED and UNKNOWN, uses the error
         * colour.
         */
        private val issueColor: Int
            get() = when (status) {
                FundingSource.Status.REQUIRES_AUTHENTICATION,
                FundingSource.Status.PENDING_VERIFICATION,
                FundingSource.Status.REQUIRES_VERIFICATION,
                FundingSource.Status.IN_PROGRESS,
                FundingSource.Status.MISMATCH_ACCOUNT_NEEDS_REVIEW,
                FundingSource.Status.MISMATCH_DOCS_NEEDS_REVIEW ->  R.attr.colorWarning
                else -> R.attr.colorError
            }

        /**
         * Styles the status phrase bold in the issue colour, then places it with the last four
         * digits into funding_source_last_four_with_issue. Both row holders call this only when
         * issueVisibility is VISIBLE.
         */
        fun getIssueText(context: Context): CharSequence {
            val styleUtils = StyleUtils(context)
            val issueBuilder = styleUtils.builder(issueTextRes).colorAttr(issueColor).bold()
            return styleUtils
                .builder(
                    R.string.funding_source_last_four_with_issue,
                    lastFour, issueBuilder
                )
                .commit()
        }

        /**
         * The when has no else branch, so as an expression over the enum it must cover every
         * Status value. Adding a new status requires a new branch here.
         */
        private val issueTextRes: Int
            get() = when (status) {
                FundingSource.Status.OKAY -> -1
                FundingSource.Status.REQUIRES_AUTHENTICATION -> R.string.funding_source_connection_issue_text
                FundingSource.Status.PENDING_VERIFICATION,
                FundingSource.Status.REQUIRES_VERIFICATION -> R.string.funding_source_unverified_text
                FundingSource.Status.NEEDS_REPLACEMENT -> R.string.funding_source_connection_failed_text
                FundingSource.Status.EXPIRED -> R.string.funding_source_expired_text
                FundingSource.Status.UNKNOWN -> R.string.funding_source_generic_issue_text
                FundingSource.Status.IN_PROGRESS -> R.string.pending
                FundingSource.Status.MISMATCH_ACCOUNT_NEEDS_REVIEW -> R.string.pending_verification
                FundingSource.Status.MISMATCH_DOCS_REQUESTED -> R.string.needs_action
                FundingSource.Status.MISMATCH_DOCS_NEEDS_REVIEW -> R.string.pending_verification
                FundingSource.Status.MISMATCH_ADMIN -> R.string.not_compatible
            }

        /**
         * GONE only for OKAY. Both row holders use this value to decide whether the issue branch
         * of their text runs.
         */
        val issueVisibility: Int
            get() = when (status) {
                FundingSource.Status.OKAY -> View.GONE
                else -> View.VISIBLE
            }
    }

    /**
     * Codes returned by PrePaymentFundingSourceSection.getItemViewType and matched in its
     * onCreateViewHolder.
     */
    companion object {
        private const val VIEW_TYPE_ENABLED_FUNDING_SOURCE: Short = 0
        private const val VIEW_TYPE_DISABLED_FUNDING_SOURCE: Short = 1
    }

    /**
     * Holds exactly one row. The pair's Boolean marks whether that wallet is the current
     * selection.
     */
    inner class WalletFundingSourceSection(
        private var walletFundingSource: Pair<FundingSourceOption, Boolean>
    ) : SectionedRecyclerViewAdapter.Section(null) {
        /**
         * Fixed at one, because updateSections creates this section only when a wallet option
         * exists.
         */
        private val itemCount = 1
        override fun getItemCount(): Int {
            return itemCount
        }

        /**
         * The same holder type is used for every view type, since this section has a single row.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder {
            val itemViewBinding = ZenrilorP2pWalletFundingSourceItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return WalletFundingSourceViewHolder(viewBinding = itemViewBinding)
        }

        /**
         * The type check skips any holder that is not the wallet holder.
         */
        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            if (viewHolder is WalletFundingSourceViewHolder) {
                viewHolder.setFundingSource(walletFundingSource)
            }
        }
    }

    /**
     * The holder's itemView is walletFundingSourceItemLayout rather than the binding root.
     */
    inner class WalletFundingSourceViewHolder(viewBinding: ZenrilorP2pWalletFundingSourceItemBinding) :
        RecyclerView.ViewHolder(viewBinding.walletFundingSourceItemLayout) {
        private val itemViewBinding: ZenrilorP2pWalletFundingSourceItemBinding = viewBinding
        val context: Context = viewBinding.root.context

        /**
         * Returns without binding anything when the funding source has no wallet data.
         */
        fun setFundingSource(fundingSourceData: Pair<FundingSourceOption, Boolean>) {
            val fundingSource = fundingSourceData.first.requireFundingSource
            val genericWalletFundingSource = fundingSource.walletFundingSourceData ?: return
            // The subtext combines the key's amount with the wallet's available balance, currency,
            // and the option's transfer cost and time.
            val fundingSourceSubtext = UIUtilities.constructWalletBalanceDetailsString(
                requireContext(),
                transactionAmount = navigation.key.amount,
                availableBalance = genericWalletFundingSource.availableBalance,
                currencyCode = genericWalletFundingSource.currencyCode,
                transferCost = fundingSourceData.first.transferCost,
                transferTime = fundingSourceData.first.transferTime
            )
            // The default tap returns this wallet's uuid as the selection.
            var onClickListener = View.OnClickListener {
                navigation.closeWithResult(
                    SelectPaymentFundingSourceResult(userSelectedFundingSourceUUID = fundingSource.uuid)
                )
            }
            // INVISIBLE keeps the selector's space, so the row layout does not shift between
            // selected and unselected.
            var selectorVisibility = if (fundingSourceData.second) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }

            var errorVisibility = View.GONE
            var alpha = 1f

            // A disabled wallet shows a fixed not-available dialog instead of selecting. Its
            // selector is hidden even when it matches the key's selection, and the row is faded.
            if (!fundingSourceData.first.enabled) {
                onClickListener = View.OnClickListener {
                    val materialDialog = MaterialDialog(context).apply {
                        title(R.string.funding_source_not_available_error_title)
                        message(R.string.funding_source_not_available_error_msg)
                        positiveButton(R.string.ok)
                    }
                    materialDialog.show()
                }
                selectorVisibility = View.INVISIBLE
                // The error is only shown when there is no bank account or debit card to fall back to
                errorVisibility = if (fundingSourceRepository.getActiveBankAccountsAndDebitCards().isEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // The same faded alpha that disabled bank and card rows use.
                alpha = 0.4f
            }

            // The details layout and the image share the alpha and the click listener, so a tap on
            // either behaves the same.
            itemViewBinding.apply {
                walletDetailsLayout.alpha = alpha
                walletImage.alpha = alpha
                walletDetails.text = fundingSourceSubtext
                walletSelector.visibility = selectorVisibility
                walletError.visibility = errorVisibility
                walletDetailsLayout.setOnClickListener(onClickListener)
                walletImage.setOnClickListener(onClickListener)
            }
        }
    }

    /**
     * Rows for bank accounts and debit cards. The list is held mutably so removeFundingSource can
     * drop entries.
     */
    inner class PrePaymentFundingSourceSection(
        private var fundingSources: ArrayList<Pair<FundingSourceOption, Boolean>>,
    ) : SectionedRecyclerViewAdapter.Section(null) {

        override fun getItemCount(): Int {
            return fundingSources.size
        }

        /**
         * An enabled option maps to type 0 and a disabled one to type 1. Both types inflate the
         * same layout but bind differently.
         */
        override fun getItemViewType(itemPosition: Int): Short {
            val (fundingSourceOption, _) = fundingSources[itemPosition]
            return if (!fundingSourceOption.enabled) VIEW_TYPE_DISABLED_FUNDING_SOURCE else VIEW_TYPE_ENABLED_FUNDING_SOURCE
        }

        /**
         * Any view type other than the two codes returns null.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder? {
            if (viewType == VIEW_TYPE_DISABLED_FUNDING_SOURCE) {
                val itemViewBinding = ZenrilorP2pPaymentFundingSourceOptionItemLayoutBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return DisabledFundingSourceViewHolder(viewBinding = itemViewBinding)
            } else if (viewType == VIEW_TYPE_ENABLED_FUNDING_SOURCE) {
                val itemViewBinding = ZenrilorP2pPaymentFundingSourceOptionItemLayoutBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return EnabledFundingSourceViewHolder(viewBinding = itemViewBinding)
            }
            return null
        }

        /**
         * Enabled holders get the full pair with its selection flag. Disabled holders get only the
         * option, so they never show a check mark.
         */
        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            if (viewHolder is EnabledFundingSourceViewHolder) {
                viewHolder.setFundingSource(fundingSources[position])
            } else if (viewHolder is DisabledFundingSourceViewHolder) {
                viewHolder.setFundingSource(fundingSources[position].first)
            }
        }

        /**
         * Finds the row by uuid, removes it and notifies the listener with that index. The uuid
         * must be in the list, because indexOfFirst returns -1 when it is absent.
         */
        fun removeFundingSource(fundingSourceId: String) {
            val index = fundingSources.indexOfFirst {
                it.first.requireFundingSource.uuid == fundingSourceId
            }
            fundingSources.removeAt(index)
            sectionListener?.notifyContentRemoved(this, listOf(index))
        }
    }

    /**
     * Row for an enabled bank account or debit card. It shows a status, the last four digits, and
     * optionally transfer details and a check mark.
     */
    inner class EnabledFundingSourceViewHolder(viewBinding: ZenrilorP2pPaymentFundingSourceOptionItemLayoutBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {
        private val itemViewBinding: ZenrilorP2pPaymentFundingSourceOptionItemLayoutBinding = viewBinding
        val context: Context = viewBinding.root.context

        /**
         * Returns before binding when GenericFundingSourceData.from gives null.
         */
        fun setFundingSource(fundingSourceData: Pair<FundingSourceOption, Boolean>) {
            val fundingSource = fundingSourceData.first.requireFundingSource
            val genericFundingSourceData = GenericFundingSourceData.from(fundingSource) ?: return
            // The value is simply the negation of needsAction. For example, a selected card whose
            // option needs action gets no check mark.
            val needsReplacment = !fundingSourceData.first.needsAction
            val isSelected = fundingSourceData.second && needsReplacment
            itemViewBinding.apply {
                fundingSourceName.text = genericFundingSourceData.name
                // Visibility is set from the status first. The check mark branch below may turn it
                // visible again for an OKAY source.
                fundingSourceStatusImage.visibility = genericFundingSourceData.issueVisibility
                // Text priority: issue text first. Otherwise the last four digits alone, or the
                // last four digits with transfer cost and time.
                fundingSourceDetailsText.text = when {
                    genericFundingSourceData.issueVisibility == View.VISIBLE -> {
                        fundingSourceStatusImage.setImageDrawable(genericFundingSourceData.getIssueIcon(requireContext()))
                        genericFundingSourceData.getIssueText(requireContext())
                    }

                    else -> {
                        // The check mark is drawn only for an OKAY source that is selected and
                        // needs no action.
                        if (isSelected) {
                            fundingSourceStatusImage.setImageDrawable(
                                IconicsDrawable(context).apply {
                                    colorInt = MaterialColors.getColor(context, R.attr.colorControlPrimary, "")
                                    icon = GoogleMaterial.Icon.gmd_check
                                    sizeDp = 24
                                    paddingDp = 3
                                }
                            )
                            fundingSourceStatusImage.visibility = View.VISIBLE
                        }
                        // Only the last four digits are shown when the speed option hides transfer
                        // details or the option needs action.
                        if (getShouldHideTransferDetails() || fundingSourceData.first.needsAction) {
                            context.getString(R.string.funding_source_last_four, genericFundingSourceData.lastFour)
                        } else {
                            UIUtilities.constructBankAccountDetailsString(
                                context.getString(
                                    R.string.funding_source_last_four,
                                    genericFundingSourceData.lastFour
                                ),
                                fundingSourceData.first.transferCost,
                                fundingSourceData.first.transferTime
                            )
                        }
                    }
                }

                fundingSourceImage.setPlaceholderImageVector(genericFundingSourceData.iconImageResource)
                // A throttled tap logs an event whose state string records that the row is enabled
                // and whether it needs action.
                root.setOnClickListenerWithThrottle {
                    val state = if (fundingSourceData.first.needsAction) {
                        "enabled_true_needs_action_true"
                    } else {
                        "enabled_true_needs_action_false"
                    }
                    logEvent(
                        TrackingEvent(navigation.key.eventProvider.fundingSourceEventName)
                            .setFundingSourceId(fundingSource.uuid)
                            .setFundingSourceStatus(fundingSourceRepository.getFundingSourceStatusDescription(fundingSource))
                            .setState(state)
                    )

                    // Sources that need action or are in review open a settings modal instead of
                    // being selected: the debit card modal for cards, the general one otherwise.
                    // The modal's result returns through showModal.
                    if (fundingSourceData.first.needsAction || fundingSource.isInReview) {
                        val closeResult: NavigationKey.WithResult<Pair<AccountSettingsAction, String>> = if (genericFundingSourceData.type == FundingSource.Type.DEBIT_CARD) {
                            SWPDebitCardSettingsModalNavigationKey(
                                fundingSourceId = fundingSource.uuid,
                                eventProvider = navigation.key.settingsEventProvider,
                                selectedSpeedOption = navigation.key.selectedSpeedOption,
                            )
                        } else {
                            SWPFundingSourceSettingsModalNavigationKey(
                                fundingSourceId = fundingSource.uuid,
                                eventProvider = navigation.key.settingsEventProvider,
                                selectedSpeedOption = navigation.key.selectedSpeedOption,
                            )
                        }
                        showModal.open(closeResult)
                    } else {
                        // Otherwise this source's uuid is returned as the selection.
                        navigation.closeWithResult(
                            SelectPaymentFundingSourceResult(fundingSource.uuid)
                        )
                    }
                }
            }
        }
    }

    /**
     * Row for a disabled source. It is faded, never marked as selected, and tapping it cannot
     * select it.
     */
    inner class DisabledFundingSourceViewHolder(viewBinding: ZenrilorP2pPaymentFundingSourceOptionItemLayoutBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {
        private val itemViewBinding: ZenrilorP2pPaymentFundingSourceOptionItemLayoutBinding = viewBinding
        val context: Context = viewBinding.root.context

        fun setFundingSource(fundingSourceOption: FundingSourceOption) {
            val fundingSource = fundingSourceOption.requireFundingSource
            val genericFundingSourceData = GenericFundingSourceData.from(fundingSource) ?: return
            itemViewBinding.apply {
                fundingSourceName.text = genericFundingSourceData.name
                fundingSourceStatusImage.visibility = genericFundingSourceData.issueVisibility
                // Text priority: issue text, then plain last four when action is needed, then the
                // not-supported wording when details are hidden, and otherwise last four with cost
                // and time.
                fundingSourceDetailsText.text = when {
                    genericFundingSourceData.issueVisibility == View.VISIBLE -> {
                        fundingSourceStatusImage.setImageDrawable(genericFundingSourceData.getIssueIcon(requireContext()))
                        genericFundingSourceData.getIssueText(requireContext())
                    }

                    fundingSourceOption.needsAction -> {
                        context.getString(R.string.funding_source_last_four, genericFundingSourceData.lastFour)
                    }

                    getShouldHideTransferDetails() -> {
                        getString(
                            R.string.funding_source_not_supported,
                            context.getString(R.string.funding_source_last_four, genericFundingSourceData.lastFour)
                        )
                    }

                    else -> {
                        UIUtilities.constructBankAccountDetailsString(
                            context.getString(R.string.funding_source_last_four, genericFundingSourceData.lastFour),
                            fundingSourceOption.transferCost,
                            fundingSourceOption.transferTime
                        )
                    }
                }

                fundingSourceImage.setPlaceholderImageVector(genericFundingSourceData.iconImageResource)
                // A throttled tap logs an event with a state string that records the row as
                // disabled and whether it needs action.
                root.setOnClickListenerWithThrottle {
                    val state = if (fundingSourceOption.needsAction) {
                        "enabled_false_needs_action_true"
                    } else {
                        "enabled_false_needs_action_false"
                    }
                    logEvent(
                        TrackingEvent(navigation.key.eventProvider.fundingSourceEventName)
                            .setFundingSourceId(fundingSource.uuid)
                            .setFundingSourceStatus(fundingSourceRepository.getFundingSourceStatusDescription(fundingSource))
                            .setState(state)
                    )
                    // Same modal routing as enabled rows. A disabled source that needs action can
                    // still be fixed or removed.
                    if (fundingSourceOption.needsAction || fundingSource.isInReview) {
                        val closeResult: NavigationKey.WithResult<Pair<AccountSettingsAction, String>> = if (genericFundingSourceData.type == FundingSource.Type.DEBIT_CARD) {
                            SWPDebitCardSettingsModalNavigationKey(
                                fundingSourceId = fundingSource.uuid,
                                eventProvider = navigation.key.settingsEventProvider,
                                selectedSpeedOption = navigation.key.selectedSpeedOption,
                            )
                        } else {
                            SWPFundingSourceSettingsModalNavigationKey(
                                fundingSourceId = fundingSource.uuid,
                                eventProvider = navigation.key.settingsEventProvider,
                                selectedSpeedOption = navigation.key.selectedSpeedOption,
                            )
                        }
                        showModal.open(closeResult)
                    } else {
                        // Shadows the outer state. This branch runs only when needsAction is
                        // false, so both hold the same string.
                        val state = "enabled_false_needs_action_false"
                        // The alert-shown event is logged before the dialog opens.
                        logEvent(
                            TrackingEvent(navigation.key.eventProvider.fundingSourceNotAvailableAlertShownEventName)
                                .setFundingSourceId(fundingSource.uuid)
                                .setFundingSourceStatus(fundingSourceRepository.getFundingSourceStatusDescription(fundingSource))
                                .setState(state)
                        )
                        // Each dialog field comes from the option's alert, and falls back to a
                        // default string when the alert or that field is null.
                        val materialDialog = MaterialDialog(context).apply {
                            title(text = fundingSourceOption.alert?.title ?: getString(R.string.funding_source_not_available_error_title))
                            message(text = fundingSourceOption.alert?.body ?: getString(R.string.funding_source_not_available_error_msg))
                            // The dismiss event is logged only when the positive button is
                            // pressed.
                            positiveButton(text = fundingSourceOption.alert?.confirmationText ?: getString(R.string.ok)) {
                                logEvent(
                                    TrackingEvent(navigation.key.eventProvider.fundingSourceNotAvailableAlertDismissedEventName)
                                        .setFundingSourceId(fundingSource.uuid)
                                        .setFundingSourceStatus(fundingSourceRepository.getFundingSourceStatusDescription(fundingSource))
                                        .setState(state)
                                )
                            }
                        }
                        materialDialog.show()
                    }
                }
                // The fade is applied on every bind, whatever the text branch.
                root.alpha = 0.4f
            }
        }
    }

    /**
     * A single row that starts the account connection flow.
     */
    inner class AddFundingSourceSection : SectionedRecyclerViewAdapter.Section(null) {
        private val itemCount = 1
        override fun getItemCount(): Int {
            return itemCount
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder {
            val itemViewBinding = ZenrilorP2pAddFundingSourceItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return AddFundingSourceViewHolder(viewBinding = itemViewBinding)
        }

        /**
         * The icon, margin, text and click listener are all set again on every bind.
         */
        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            if (viewHolder is AddFundingSourceViewHolder) {
                viewHolder.itemViewBinding.addFundingSource.apply {
                    icon = IconicsDrawable(requireContext()).apply {
                        colorInt = MaterialColors.getColor(viewHolder.itemViewBinding.addFundingSource, R.attr.textColorGreen)
                        icon = OutlinedGoogleMaterial.Icon.gmo_add_circle_outline
                        sizeDp = 24
                        paddingDp = 3
                    }
                }
                // A 10dp left margin is converted to pixels by getDPValue; the other margins are
                // set to zero.
                val margin = 10f.getDPValue(requireContext())
                val layoutParams = viewHolder.itemViewBinding.addFundingSourceItemLayout.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.setMargins(margin, 0, 0, 0)
                viewHolder.itemViewBinding.addFundingSourceItemLayout.layoutParams = layoutParams
                // Under INSTANT the row offers to add a debit card, and otherwise it offers a
                // generic funding source.
                viewHolder.itemViewBinding.addFundingSource.text = if (getSpeedOptionType() == SpeedOption.Type.INSTANT) {
                    getString(R.string.add_debit_card)
                } else {
                    getString(R.string.add_funding_source)
                }
                viewHolder.itemViewBinding.addFundingSource.setOnClickListenerWithThrottle {
                    logEvent(TrackingEvent(navigation.key.eventProvider.addFundingSourceEventName))
                    // A successful connection comes back through connectedAccountUUID, which
                    // closes this screen with the new account's uuid.
                    accountConnectionViewModel.initiateAccountConnectionFlow()
                }
            }
        }
    }

    /**
     * A single prompt row, added only for INSTANT when no bank or card option is enabled.
     */
    inner class AddDebitCardCTASection : SectionedRecyclerViewAdapter.Section(null) {
        private val itemCount = 1
        override fun getItemCount(): Int {
            return itemCount
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder {
            val itemViewBinding = ZenrilorP2pAddDebitCardCtaItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return AddDebitCardCTAViewHolder(viewBinding = itemViewBinding)
        }

        /**
         * Binding does nothing, so this row's content comes entirely from its layout.
         */
        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        }
    }

    /**
     * A nested, non-inner class that exposes its binding so AddFundingSourceSection can configure
     * the row.
     */
    class AddFundingSourceViewHolder(viewBinding: ZenrilorP2pAddFundingSourceItemBinding) :
        RecyclerView.ViewHolder(viewBinding.addFundingSourceItemLayout) {
        val itemViewBinding: ZenrilorP2pAddFundingSourceItemBinding = viewBinding
    }

    /**
     * The holder's itemView is the addDebitCta view. The holder keeps no other state.
     */
    class AddDebitCardCTAViewHolder(viewBinding: ZenrilorP2pAddDebitCardCtaItemBinding) :
        RecyclerView.ViewHolder(viewBinding.addDebitCta)
}
