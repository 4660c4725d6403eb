/*
 * Shows the details of one cached funds flow (amount, title, date, status icon and avatars in a
 * top card, then payment details) and refreshes it from the network each time the screen resumes.
 * The flow is first read from DataManager by the navigation key's id and seeds the view model.
 * onResume fetches the latest flow, saves it back to DataManager and pushes it into the view
 * model. The LiveData observers then rebuild the top section and update the payment details
 * section. Actions from the payment details section come back through the handler methods, which
 * log a tracking event and then navigate.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.FundsFlow
import com.Zenrilor.ZenrilorMobile.databinding.FragmentFundsFlowDetailsBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionParams
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PFundsFlowDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.PaymentDetailsSection
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.setImageVector
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.contourColorInt
import com.mikepenz.iconics.utils.contourWidthDp
import com.mikepenz.iconics.utils.sizeDp
import com.mikepenz.iconics.view.IconicsImageView

import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.push
import dev.enro.viewmodel.enroViewModels

import java.text.DateFormat
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.launch

@NavigationDestination(ZenrilorP2PFundsFlowDetailsNavigationKey::class)
class ZenrilorP2PFundsFlowDetailsScreen : BaseNavigationFragment(), PaymentDetailsSection.UserActionHandler {

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var onboardingTrackingContext: OnboardingTrackingContext

    /**
     * The factory reads the injected dataManager and the navigation key, so the view model must
     * not be touched before onCreate has run the injection. The cached flow found at that first
     * access becomes the view model's starting value, which may be null.
     */
    private val viewModel: FundsFlowDetailsViewModel by enroViewModels(factoryProducer = {
        createWithFactory { FundsFlowDetailsViewModel(dataManager.getFundsFlow(navigation.key.fundFlowId)) }
    })

    @Inject
    lateinit var modernCoreApi: ModernCoreApi

    @Inject
    lateinit var dataManager: DataManager

    private lateinit var binding: FragmentFundsFlowDetailsBinding
    private lateinit var adapter: SectionedRecyclerViewAdapter
    private lateinit var fundsFlowTopSection: FundsFlowTopSection
    private lateinit var paymentDetailsSection: PaymentDetailsSection
    private lateinit var style: StyleUtils
    private lateinit var dateFormat: DateFormat

    /**
     * Close requests from the navigation system go through onBackPressed, so the back-tapped event
     * is logged for them as well as for the toolbar back button.
     */
    val navigation: TypedNavigationHandle<ZenrilorP2PFundsFlowDetailsNavigationKey> by navigationHandle<ZenrilorP2PFundsFlowDetailsNavigationKey> {
        onCloseRequested { onBackPressed() }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)
        style = StyleUtils(requireContext())
        // LONG style in the device's default locale, built once and reused by dateTextFor for
        // every bind.
        dateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFundsFlowDetailsBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Holds the current funds flow and the payment-details map for the observers in onViewCreated.
     * Only this fragment writes to them, through the two update methods.
     */
    private class FundsFlowDetailsViewModel(fundsFlow: FundsFlow?) : ViewModel() {

        val fundsFlowData: LiveData<FundsFlow?> = MutableLiveData(fundsFlow)
        val paymentDetails: LiveData<HashMap<String, Any>?> = MutableLiveData()

        /**
         * postValue delivers asynchronously, so fundsFlowData.value still holds the old flow until
         * the posted update runs. By contrast, updatePaymentDetails sets its value at once.
         */
        fun updateFundsFlow(newFundsFlow: FundsFlow) {
            (fundsFlowData as MutableLiveData<FundsFlow?>).postValue(newFundsFlow)
        }

        fun updatePaymentDetails(p2pDetails: HashMap<String, Any>?) {
            (paymentDetails as MutableLiveData<HashMap<String, Any>?>).value = p2pDetails
        }

        /**
         * Gives the screen name sent with every tracking event. It is empty when no flow is loaded
         * or the flow type has no entry here, for example UNKNOWN.
         */
        fun getFromScreen(): String {
            val flowType = fundsFlowData.value?.flowType ?: return ""
            return when (flowType) {
                FundsFlow.Type.PROMOTION -> "promotion_details"
                FundsFlow.Type.PAYMENT_REVERSAL -> "payment_reversal_details"
                FundsFlow.Type.ACH_DEPOSIT -> "deposit_details"
                FundsFlow.Type.ACH_DEPOSIT_RETURN -> "deposit_return_details"
                FundsFlow.Type.ACH_WITHDRAWAL -> "withdrawal_details"
                FundsFlow.Type.ACH_WITHDRAWAL_RETURN -> "withdrawal_return_details"
                FundsFlow.Type.WALLET_CARD_TOP_UP -> "wallet_card_top_up_details"
                FundsFlow.Type.DEBIT_CARD_DEPOSIT -> "debit_card_deposit_details"
                FundsFlow.Type.DEBIT_CARD_WITHDRAWAL -> "debit_card_withdrawal_details"
                else -> ""
            }

        }
    }

    /**
     * A null flow closes the screen. Otherwise the flow is cached before the view model is
     * updated, so a later DataManager lookup for this id (for example when the view is recreated)
     * sees the fresh copy. Because of the setValue/postValue difference, the payment details
     * observer fires before the funds flow observer.
     */
    private fun handleLoadedFundsFlowResponse(
        fundsFlow: FundsFlow?,
        p2pDetails: HashMap<String, Any>?
    ) {
        if (fundsFlow == null) {
            navigation.close()
            return
        }
        dataManager.saveFundsFlow(fundsFlow)
        viewModel.updateFundsFlow(fundsFlow)
        viewModel.updatePaymentDetails(p2pDetails)
    }

    private fun loadFundsFlowData() {
        // Without a loaded flow there is no id to fetch, so nothing is requested.
        val fundsFlowId = viewModel.fundsFlowData.value?.fundsFlowId ?: return

        lifecycleScope.launch {
            val fundsFlowResponse = modernCoreApi.getP2PFundsFLow(fundsFlowId)

            when (fundsFlowResponse) {
                is ModernCoreApi.ApiResponse.Failure -> {
                    // A failed request hands null to the section directly, without going through
                    // the view model.
                    paymentDetailsSection.updatePaymentDetails(null)
                }

                is ModernCoreApi.ApiResponse.Precondition -> {}
                is ModernCoreApi.ApiResponse.Success -> {
                    // Both entries are unchecked casts from the response map. If the flow entry is
                    // absent, the screen keeps its current data and the details are not touched.
                    val newFundsFlow =
                        fundsFlowResponse.responseData["funds_flow"] as FundsFlow?
                    val p2pDetails =
                        fundsFlowResponse.responseData["funds_flow_details"] as HashMap<String, Any>?
                    if (newFundsFlow == null) return@launch
                    handleLoadedFundsFlowResponse(newFundsFlow, p2pDetails)
                }
            }
        }
    }

     /**
      * Builds a P2P onboarding event tagged with the current screen name, then attaches the loaded
      * flow's id, status and type. The caller's extra attributes run last, so they can overwrite
      * those fields.
      */
     fun logEvent(eventName: String, attributes: ((TrackingEvent) -> Unit)? = null) {
         eventTracking.logEvent(
             onboardingTrackingContext.buildEvent(BankingProduct.TYPE_P2P, eventName, viewModel.getFromScreen())
         ) { event ->
             event.fundsFlowId = viewModel.fundsFlowData.value?.fundsFlowId
             event.status = viewModel.fundsFlowData.value?.status
             event.method = viewModel.fundsFlowData.value?.type
             attributes?.invoke(event)
         }
    }

    private fun onBackPressed() {
        logEvent("Fundsflow: back tapped")
        navigation.close()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupFragmentWithMenuProvider(
            null,
            { onBackPressed() },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = null
        )

        // This reads the cache again, separately from the view model's starting value.
        val fundsFlow = dataManager.getFundsFlow(navigation.key.fundFlowId)

        // With no cached flow, the close is deferred until the fragment is resumed, and none of
        // the sections or observers below are set up.
        if (fundsFlow == null) {
            lifecycleScope.launchWhenResumed {
                navigation.close()
            }
            return
        }

        adapter = SectionedRecyclerViewAdapter()
        binding.fundsFlowDetails.adapter = adapter

        // Section order fixes the layout: the top card first, then the payment details.
        val sections = mutableListOf<SectionedRecyclerViewAdapter.Section>()
        fundsFlowTopSection = FundsFlowTopSection(fundsFlow)
        sections.add(fundsFlowTopSection)

        paymentDetailsSection = PaymentDetailsSection(fundsFlow.status, dataManager, detailsEntriesKey = KEY_FUNDS_FLOW_DETAILS_ENTRIES, userActionHandler = this)
        sections.add(paymentDetailsSection)

        adapter.sections = sections

        // A null flow closes the screen. Otherwise both sections are refreshed with the new flow
        // and its status.
        viewModel.fundsFlowData.observe(this.viewLifecycleOwner) {
            if (it == null) {
                navigation.close()
                return@observe
            }
            fundsFlowTopSection.updateFundsFlow(it)
            paymentDetailsSection.updateExpenseStatus(it.status)
        }

        viewModel.paymentDetails.observe(this.viewLifecycleOwner) {
            // A null map is shown as an empty map.
            paymentDetailsSection.updatePaymentDetails(it ?: hashMapOf())
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning to the screen always triggers a new fetch.
        loadFundsFlowData()
    }


    /**
     * A single-row section that keeps its own copy of the flow and rebinds that row when
     * updateFundsFlow replaces it.
     */
    private inner class FundsFlowTopSection(
        private var fundsFlow: FundsFlow
    ) : SectionedRecyclerViewAdapter.Section(null) {
        private val itemCount: Int = 1
        /**
         * Set on each bind to the holder most recently bound.
         */
        lateinit var sectionViewHolder: FundsFlowTopSectionViewHolder

        override fun getItemCount(): Int = itemCount

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(binding.mainLayout.context)
                .inflate(R.layout.funds_flow_description_section_layout, parent, false)
            return FundsFlowTopSectionViewHolder(view)
        }

        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            sectionViewHolder = viewHolder as FundsFlowTopSectionViewHolder
            viewHolder.setUpViews(fundsFlow)
        }

        fun updateFundsFlow(newFundsFlow: FundsFlow) {
            fundsFlow = newFundsFlow
            // Asks the listener to rebind row 0, the only row. Nothing happens if no listener is
            // attached yet.
            sectionListener?.notifyContentChanged(this, listOf(0))
        }
    }

    private inner class FundsFlowTopSectionViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val description: TextView = itemView.findViewById(R.id.description)
        val senderAvatar: SimpleDraweeView = itemView.findViewById(R.id.senderAvatar)
        val receiverAvatar: SimpleDraweeView = itemView.findViewById(R.id.receiverAvatar)
        val direction: ImageView = itemView.findViewById(R.id.arrowSwap)
        val amount: TextView = itemView.findViewById(R.id.fundsFlowAmount)
        private val dateText: TextView = itemView.findViewById(R.id.dateText)
        val paymentStatusIcon: IconicsImageView = itemView.findViewById(R.id.paymentStatusIcon)
        val flowAvatarLayout: LinearLayout = itemView.findViewById(R.id.flowAvatars)
        val topUpIcon: SimpleDraweeView = itemView.findViewById(R.id.topUpIcon)

        /**
         * An amount string X is shown as "X*" while the flow is PREPARING. Amount and title share
         * the same status styling.
         */
        fun setUpViews(fundsFlow: FundsFlow) {
            val amountStr = UIUtilities.currencyDisplayString(
                fundsFlow.amount,
                fundsFlow.currencyCode
            )

            setUpAvatars(fundsFlow)

            val currentAmount = if (fundsFlow.flowStatus == FundsFlow.Status.PREPARING) {
                "$amountStr*"
            } else {
                amountStr
            }

            amount.text = styleForStatus(currentAmount, fundsFlow.flowStatus)
            description.text = styleForStatus(fundsFlow.title, fundsFlow.flowStatus)
            dateText.text = dateTextFor(fundsFlow)
        }

        /**
         * In-progress and preparing flows show their creation date. Other statuses use completedAt
         * and fall back to createdAt. For example, a COMPLETED flow with no completedAt shows
         * "completed on" with its creation date. Statuses not listed here, such as UNKNOWN, give
         * null, which clears the date text.
         */
        private fun dateTextFor(fundsFlow: FundsFlow): String? {
            val status = fundsFlow.flowStatus
            val date =
                if (status == FundsFlow.Status.IN_PROGRESS || status == FundsFlow.Status.PREPARING) {
                    fundsFlow.createdAt
                } else {
                    fundsFlow.completedAt ?: fundsFlow.createdAt
                }
            val dateText = dateFormat.format(date)
            return when (status) {
                FundsFlow.Status.IN_PROGRESS, FundsFlow.Status.PREPARING -> getString(
                    R.string.funds_flow_initiated_on_DATE,
                    dateText
                )

                FundsFlow.Status.COMPLETED -> getString(
                    R.string.funds_flow_completed_on_DATE,
                    dateText
                )

                FundsFlow.Status.CANCELED -> getString(
                    R.string.funds_flow_canceled_on_DATE,
                    dateText
                )

                FundsFlow.Status.EXPIRED -> getString(
                    R.string.funds_flow_expired_on_DATE,
                    dateText
                )

                FundsFlow.Status.FAILED -> getString(
                    R.string.funds_flow_failed_on_DATE,
                    dateText
                )

                else -> null
            }
        }

        /**
         * Picks the right-hand avatar from the flow type. Any type not listed here gets the grey
         * bank icon.
         */
        private fun receiverIconFor(fundsFlow: FundsFlow): Int {
            return when (fundsFlow.flowType) {
                FundsFlow.Type.ACH_WITHDRAWAL_RETURN,
                FundsFlow.Type.ACH_DEPOSIT,
                FundsFlow.Type.DEBIT_CARD_DEPOSIT -> R.drawable.ic_wallet_balance_icon

                FundsFlow.Type.PAYMENT_REVERSAL -> R.drawable.ic_payment_reversal_icon

                FundsFlow.Type.UNKNOWN -> R.drawable.ic_zenrilor_pay_unknown_asset

                FundsFlow.Type.PROMOTION -> R.drawable.ic_swp_incentives_icon

                FundsFlow.Type.DEBIT_CARD_WITHDRAWAL -> R.drawable.debit_card_icon

                else -> R.drawable.ic_bank_grey
            }
        }

        /**
         * Picks the left-hand avatar. It is null for PROMOTION, UNKNOWN and PAYMENT_REVERSAL. The
         * sender avatar is hidden whenever FundsFlow.Type.usesFlowAvatars returns false for the
         * type.
         */
        private fun senderIconFor(fundsFlow: FundsFlow): Int? {
            return when (fundsFlow.flowType) {
                FundsFlow.Type.ACH_WITHDRAWAL_RETURN,
                FundsFlow.Type.ACH_DEPOSIT -> R.drawable.ic_bank_grey

                FundsFlow.Type.DEBIT_CARD_DEPOSIT -> R.drawable.debit_card_icon

                FundsFlow.Type.PROMOTION,
                FundsFlow.Type.UNKNOWN,
                FundsFlow.Type.PAYMENT_REVERSAL -> null

                else -> R.drawable.ic_wallet_balance_icon
            }
        }

        /**
         * The arrow colour follows the status: teal while preparing, red for canceled, expired or
         * failed, and grey otherwise, each with a dark-theme variant.
         */
        private fun topupIconFor(fundsFlow: FundsFlow): Int {
            val isDarkTheme = UIUtilities.isDarkModeEnabled(binding.root)
            return when (fundsFlow.flowStatus) {
                FundsFlow.Status.PREPARING -> if (isDarkTheme) R.drawable.top_up_arrow_teal_dark else R.drawable.top_up_arrow_teal
                FundsFlow.Status.CANCELED,
                FundsFlow.Status.EXPIRED,
                FundsFlow.Status.FAILED -> if (isDarkTheme) R.drawable.top_up_arrow_red_dark else R.drawable.top_up_arrow_red
                else -> if (isDarkTheme) R.drawable.top_up_arrow_grey_dark else R.drawable.top_up_arrow_grey
            }
        }

        /**
         * Pending flows get a swap icon in the positive-balance colour, and failed-type outcomes
         * get a close icon in the error colour. Both are 36dp with a 4dp contour in the background
         * colour. Every other status returns null, and then no status badge is shown.
         */
        private fun statusIconFor(fundsFlow: FundsFlow): IconicsDrawable? {
            return when (fundsFlow.flowStatus) {
                FundsFlow.Status.IN_PROGRESS, FundsFlow.Status.PREPARING -> IconicsDrawable(
                    requireContext()
                )
                    .apply {
                        icon = OutlinedGoogleMaterial.Icon.gmo_swap_horiz
                        colorInt = MaterialColors.getColor(
                            paymentStatusIcon,
                            R.attr.textColorPositiveBalance
                        )
                        sizeDp = 36
                        contourWidthDp = 4
                        contourColorInt = MaterialColors.getColor(
                            paymentStatusIcon,
                            R.attr.colorBackground
                        )
                    }

                FundsFlow.Status.CANCELED,
                FundsFlow.Status.EXPIRED,
                FundsFlow.Status.FAILED -> IconicsDrawable(requireContext())
                    .apply {
                        icon = OutlinedGoogleMaterial.Icon.gmo_close
                        colorInt =
                            MaterialColors.getColor(paymentStatusIcon, R.attr.colorError)
                        sizeDp = 36
                        contourWidthDp = 4
                        contourColorInt = MaterialColors.getColor(
                            paymentStatusIcon,
                            R.attr.colorBackground
                        )
                    }

                else -> null
            }
        }

        /**
         * The sender avatar and the direction arrow share one visibility, driven by the flow type.
         * The receiver avatar stays visible either way.
         */
        private fun setUpAvatars(fundsFlow: FundsFlow) {
            val senderImageId = senderIconFor(fundsFlow)
            val receiverImageId = receiverIconFor(fundsFlow)

            val flowTypeShowArrowAndAvatar = FundsFlow.Type.usesFlowAvatars(fundsFlow.flowType)
            senderAvatar.setImageVector(senderImageId)
            receiverAvatar.setImageVector(receiverImageId)
            val arrowAvatarVisibility = if (flowTypeShowArrowAndAvatar) View.VISIBLE else View.GONE
            senderAvatar.visibility = arrowAvatarVisibility
            direction.visibility = arrowAvatarVisibility


            val drawable = statusIconFor(fundsFlow)
            // With a badge, the receiver avatar is dimmed to 0.4 alpha. Without one it is restored
            // to full opacity, because the holder can be rebound with a different status.
            if (drawable == null) {
                paymentStatusIcon.visibility = View.GONE
                receiverAvatar.alpha = 1f
            } else {
                paymentStatusIcon.setIcon(drawable)
                paymentStatusIcon.visibility = View.VISIBLE
                receiverAvatar.alpha = 0.4f
            }

            // Top-ups show the top-up icon in place of the sender/receiver avatars.
            flowAvatarLayout.visibility = if (FundsFlow.Type.from(fundsFlow.type) == FundsFlow.Type.WALLET_CARD_TOP_UP) {
                topUpIcon.setImageVector(topupIconFor(fundsFlow))
                topUpIcon.visibility = View.VISIBLE
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        /**
         * A strikethrough marks canceled, expired and failed amounts. All other statuses return
         * the text unchanged. The when has no else branch, so it must list every Status value.
         */
        private fun styleForStatus(amountStr: String, status: FundsFlow.Status): CharSequence {
            return when (status) {
                FundsFlow.Status.IN_PROGRESS, FundsFlow.Status.PREPARING -> amountStr
                FundsFlow.Status.CANCELED, FundsFlow.Status.EXPIRED, FundsFlow.Status.FAILED -> {
                    style.builder(amountStr).strike().commit()
                }
                FundsFlow.Status.COMPLETED, FundsFlow.Status.UNKNOWN -> amountStr
            }
        }
    }

    /**
     * This screen does nothing for this action. The same applies to the other empty handlers
     * below.
     */
    override fun onOnboardingAdAction() {}

    override fun onContactSupportAction() {
        logEvent("Fundsflow: contact support tapped")
       // The support reference is "F-" plus the first eight characters of the id, so
       // "abcdef123456" becomes "F-abcdef12". A shorter id is used whole, and a null id is printed
       // as "null" by the string template. Nothing is launched when no flow is loaded.
       viewModel.fundsFlowData.value?.run {
           UIUtilities.launchP2PSupportEmail(requireContext(), "F-${fundsFlowId?.take(8)}", navigation)
       }
    }

    override fun onLaunchTopUpFAQAction() {
        logEvent("Fundsflow: top-up faq tapped")
        // The FAQ opens in the in-app web view, pushed on top of this screen, so closing the web
        // view returns here.
        navigation.push(WebViewNavigationKey(WebViewSource.Url("https://www.payments.example/cards/top-up-faq")))
    }

    override fun onCancelPaymentAction() {}

    override fun onPendingManualVerificationAction() {}

    /**
     * Starts the data-collection wizard for the highest-value pending transaction that
     * ZenrilorWalletScreen.getHighestValuePendingTransaction finds in DataManager.
     */
    override fun onNeedsKYCAction() {
        // Whether a promotion exists decides both the incentive flag and the entry point label.
        val promotion = Injector.get().featureAvailability().getBankingFeature(BankingProduct.TYPE_P2P).promotion
        logEvent("Fundsflow: accept payment tapped")
        navigation.push(DataCollectionWizardNavigationKey(
            DataCollectionParams.P2PDataCollectionParams(
                paymentId = ZenrilorWalletScreen.getHighestValuePendingTransaction(dataManager),
                incentiveOffered = promotion != null,
                entryPoint = if (promotion != null) "pending_payment_with_promotion" else "pending_payment"
            )
        ))
    }

    override fun onNeedsFundingSourceAction() {}

    override fun onPendingVenmoAction() {}

    override fun onUpgradeAppAction() {}

    override fun onRefundPaymentAction() {}

    companion object {
        /**
         * Passed to PaymentDetailsSection as its detailsEntriesKey.
         */
        private const val KEY_FUNDS_FLOW_DETAILS_ENTRIES = "funds_flow_details_entries"
    }

}
