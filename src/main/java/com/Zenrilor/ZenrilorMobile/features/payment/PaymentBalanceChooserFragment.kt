/*
 * Shows the balances the user can settle, either with one friend (that friend's overall balances
 * plus per-group repayments) or inside one group (every repayment involving the current user), and
 * hands the tapped choice back through navigation.closeWithResult. updateBalances builds a fresh
 * sectioned adapter of BalanceEntry rows from DataManager each time it runs: on view creation, on
 * every resume, and when the registered data delegate fires while resumed. On the group screen, a
 * currency-conversion button goes through the feature-ad view model; once access is granted, a
 * confirmation dialog starts the conversion on the IO dispatcher and handleUpdate removes the
 * loading overlay afterwards. showConvertCurrencyButton sets upsellOpportunity, which the
 * screen-view event reads, so updateBalances must run before that event is logged.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Balance
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Friendship
import com.Zenrilor.ZenrilorMobile.data.FriendshipBalance
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.GroupRepayment
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.data.StandardPaymentData
import com.Zenrilor.ZenrilorMobile.databinding.FragmentPaymentBalanceChooserBinding
import com.Zenrilor.ZenrilorMobile.delegates.IZenrilorDataUpdates
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.payment.utils.PaymentOptionsUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentBalanceChooserNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentBalanceResult
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentServiceValue
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.ABTestCohortResolver
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.repository.SwpRepository
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.enroViewModels
import dev.enro.core.navigationHandle
import dev.enro.core.TypedNavigationHandle
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Registered as the destination for PaymentBalanceChooserNavigationKey; the key supplies
 * localFriendId, groupId, guid and showHomeAsClose, which are read throughout.
 */
@NavigationDestination(PaymentBalanceChooserNavigationKey::class)
class PaymentBalanceChooserFragment : BaseNavigationFragment() {

    @Inject
    lateinit var abTestCohortResolver: ABTestCohortResolver

    @Inject
    lateinit var currencyRepository: CurrencyRepository

    /**
     * Assigned in onCreateView, so updateBalances and showConvertCurrencyButton can only run once
     * the view exists.
     */
    internal lateinit var binding: FragmentPaymentBalanceChooserBinding

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var swpRepository: SwpRepository

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    private val navigation: TypedNavigationHandle<PaymentBalanceChooserNavigationKey> by navigationHandle()

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var paymentOptionsUtilities: PaymentOptionsUtilities

    /**
     * The factory lambda reads featureAvailability, so this view model must not be first accessed
     * before onCreate injects it; its first use here is in onViewCreated.
     */
    private val featureAdViewModel: FeatureAdViewModel by enroViewModels {
        createWithFactory { FeatureAdViewModel(it, featureAvailability) }
    }

    /**
     * Non-null while the overlay is on screen; showLoadingView checks it before adding another,
     * and hideLoadingView removes the overlay and clears it.
     */
    internal var loadingView: LoadingView? = null

    /**
     * Created in onCreate and refreshes the list when DataManager reports changes; it is
     * registered in onCreate and onResume and unregistered in onPause.
     */
    var dataDelegate: IZenrilorDataUpdates? = null

    // Upsell eligibility reported with the screen view event.
    private var upsellOpportunity: String? = null

    /**
     * A single trailing row that closes the screen with PaymentBalanceResult.MoreOptions;
     * updateBalances always appends it last.
     */
    private inner class MoreOptionsSection: SectionedRecyclerViewAdapter.Section() {
        private val itemCount = 1

        override fun getItemCount(): Int {
            return itemCount
        }

        /**
         * viewType is ignored because this section has only one kind of row.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)

            return MoreOptionsViewHolder(inflater.inflate(R.layout.cell_payment_balance_more_options, parent, false))
        }

        /**
         * The position is unused since there is one row; the click is throttled, logged, then
         * closes the screen.
         */
        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            viewHolder.itemView.setOnClickListenerWithThrottle {
                logEvent(TrackingEvent("Payment: more options tapped"))
                navigation.closeWithResult(PaymentBalanceResult.MoreOptions)
            }
        }
    }

    /**
     * One titled or untitled block of BalanceEntry rows that all share the given viewType;
     * itemCount is read once from balances at construction, so the list must keep that size
     * afterwards.
     */
    private inner class BalanceSection(val balances: List<BalanceEntry>, val viewType: Short, title: String? = null): SectionedRecyclerViewAdapter.Section(title) {
        private val itemCount = balances.size

        override fun getItemCount(): Int {
            return itemCount
        }

        override fun getItemViewType(position: Int): Short {
            return viewType
        }

        /**
         * Only the two view-type constants produce a holder, and both inflate the same friend
         * cell; any other type returns null.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder? {
            val inflater = LayoutInflater.from(parent.context)

            if (viewType == VIEW_TYPE_FRIEND_BALANCE) {
                return BalanceViewHolder(inflater.inflate(R.layout.cell_payment_balance_friend, parent, false))
                    .also {
                        // roundingParams can be null, hence the safe call; bindViewHolder replaces
                        // these params with corner-radius rounding on every bind.
                        it.avatarView.hierarchy.roundingParams?.setRoundAsCircle(true)
                    }
            } else if (viewType == VIEW_TYPE_GROUP_BALANCE) {
                return BalanceViewHolder(inflater.inflate(R.layout.cell_payment_balance_friend, parent, false))
            }

            return null
        }

        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            // position is relative to this section, so it indexes balances directly.
            val item = balances[position]

            // Every holder this section creates is a BalanceViewHolder, so the cast holds for its
            // rows.
            val balanceViewHolder = viewHolder as BalanceViewHolder

            // Group rows get an 8dp corner radius and all others 22dp, converted to pixels; at a
            // density of 2.0, 22dp becomes 44px.
            val cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                if (item.isGroup) 8f else 22f,
                resources.displayMetrics
            )

            val roundingParams = RoundingParams.fromCornersRadius(cornerRadius)
            balanceViewHolder.avatarView.hierarchy.roundingParams = roundingParams

            balanceViewHolder.avatarView.setImageURI(item.icon, null)
            balanceViewHolder.titleLabel.text = item.title

            // When the current user is the sender the row reads "you owe" in the negative-balance
            // colour; otherwise it reads "you are owed" in the positive colour. Both labels share
            // that colour, resolved from theme attributes through the recycler view's context.
            if (item.paymentData.isSenderIsCurrentUser) {
                balanceViewHolder.balanceDetailText.text = getString(R.string.you_owe__header)
                val textColor = MaterialColors.getColor(binding.recyclerView,
                    R.attr.textColorNegativeBalance)
                balanceViewHolder.balanceDetailText.setTextColor(textColor)
                balanceViewHolder.balanceAmountText.setTextColor(textColor)
            } else {
                balanceViewHolder.balanceDetailText.text = getString(R.string.you_are_owed__header)
                val textColor = MaterialColors.getColor(binding.recyclerView,
                    R.attr.textColorPositiveBalance)
                balanceViewHolder.balanceDetailText.setTextColor(textColor)
                balanceViewHolder.balanceAmountText.setTextColor(textColor)
            }

            balanceViewHolder.balanceAmountText.text = UIUtilities.currencyDisplayString(item.paymentData.amount,
                item.paymentData.currencyCode)

            // Tapping a row logs the selection and then closes the screen with that row's payment
            // value.
            balanceViewHolder.itemView.setOnClickListenerWithThrottle {
                val event = TrackingEvent("Payment: debt selected")
                    .setCurrencyCode(item.paymentData.currencyCode)

                // Indicates whether the debt is a settle-all balance, a non-group balance or a specific group's balance.
                event.fieldType = when (item.groupId) {
                    // Friendship-level rows are built with groupId null, so they report
                    // settle_all; only a row whose groupId is exactly 0 reports non_group.
                    null -> "settle_all"
                    0L -> "non_group"
                    else -> "specific_group"
                }

                // Only rows built on the group screen can carry a payment request id.
                item.paymentRequestId?.let {
                    event.sharedVia = it
                }

                // Passing the row's groupId overrides the key's; a null groupId (a settle_all row)
                // makes logEvent fall back to navigation.key.groupId.
                logEvent(event, item.groupId)

                // buildPaymentValue receives the row's groupId, and the consolidated flag tells
                // the caller whether the row was a combined friendship total.
                navigation.closeWithResult(PaymentBalanceResult.Balance(item.paymentData.buildPaymentValue(item.groupId), item.isConsolidatedBalance))
            }
        }
    }
    /**
     * Fills the fields shared by every event from the navigation key. groupId prefers the argument
     * and otherwise uses the key's. paymentStatus is overwritten only when upsellEligibility is
     * non-null, and only the screen-view call passes it.
     */
    private fun logEvent(
        event: TrackingEvent,
        groupId: Long? = null,
        upsellEligibility: String? = null
    ) {
        event.groupId = groupId ?: navigation.key.groupId
        // The lookup uses the key's localFriendId, so on the group screen this may be null.
        event.friendIdFromFriendship = dataManager.getFriendshipForLocalId(navigation.key.localFriendId)
        event.expenseGuid = navigation.key.guid
        // Every event from this screen reports the same source screen.
        event.fromScreen = "settle_up"

        if (upsellEligibility != null) {
            event.paymentStatus = upsellEligibility
        }

        eventTracking.logEvent(event)
    }

    /**
     * Looks up the four child views once per holder, so the inflated cell must contain all four
     * ids.
     */
    private class BalanceViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val avatarView: SimpleDraweeView = view.findViewById(R.id.avatarView)
        val titleLabel: TextView = view.findViewById(R.id.titleLabel)
        val balanceDetailText: TextView = view.findViewById(R.id.balanceDetail)
        val balanceAmountText: TextView = view.findViewById(R.id.balanceAmount)
    }

    /**
     * Keeps no view references; its click listener is attached in
     * MoreOptionsSection.bindViewHolder.
     */
    private class MoreOptionsViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Called from the IO coroutine in runConvertCurrencies. Reading viewLifecycleOwnerLiveData
     * gives null instead of throwing when there is no view, and in that case the block is skipped.
     * An error alert appears only when the conversion reports failure.
     */
    private fun handleUpdate(succeeded: Boolean) {
        viewLifecycleOwnerLiveData.value?.launchWhenResumed {
            hideLoadingView()
            if (!succeeded) {
                UIUtilities.showErrorAlert(requireActivity())
            }
        }
    }

    /**
     * Uses viewLifecycleOwner, which throws if no view exists; here it is only reached from inside
     * handleUpdate's block.
     */
    private fun hideLoadingView() {
        viewLifecycleOwner.launchWhenResumed {
            loadingView?.removeFromScreen()
            loadingView = null
        }
    }

    /**
     * Runs in the fragment's lifecycleScope on Dispatchers.IO, so it is not tied to the view. If
     * the key's group cannot be found, the coroutine ends without calling handleUpdate.
     */
    private fun runConvertCurrencies(currencyCode: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            val group = dataManager.getGroupForLocalId(navigation.key.groupId) ?: return@launch
            handleUpdate(dataManager.convertGroupToCurrency(group, currencyCode))
        }
    }

    /**
     * Falls back to "USD" when there is no current user or currency code; the same code appears in
     * the title and message and is passed to the conversion.
     */
    private fun showConvertCurrenciesAlert() {
        val currencyCode = dataManager.currentUser?.currencyCode ?: "USD"

        MaterialDialogShim(requireContext()).show {
            title(text = getString(R.string.convert_to_CURRENCY, currencyCode))
            message(text = getString(R.string.group_currency_conversion_confirmation,
                currencyCode))
            // Confirming logs the event, shows the overlay and starts the conversion; the negative
            // button only dismisses the dialog.
            positiveButton(R.string.ok) {
                logEvent(TrackingEvent("Pro: convert expenses confirmed"))
                // Show the loading screen
                showLoadingView()
                runConvertCurrencies(currencyCode)

            }
            negativeButton(R.string.cancel_button)
        }
    }

    /**
     * Called only from the group branch of updateBalances. The button is considered only when the
     * ad feature is visible and the key's groupId is not 0 (null passes). It becomes visible only
     * if the user's repayments in that group include a currency other than their own; for example,
     * a EUR repayment for a USD user shows it. When the outer condition fails, the button's
     * visibility and listener are left unchanged.
     */
    private fun showConvertCurrencyButton() {
        val currencyConversionAdFeature = featureAvailability.getAdFeature("currency_conversion")

        var shouldShowButton = false

        // Only if the feature is visible, and only on groups
        if (currencyConversionAdFeature.visible &&
            (navigation.key.groupId == null || navigation.key.groupId != 0L)) {
            // And the group has balances in a currency other than the user's
            shouldShowButton = dataManager.getGroupForLocalId(navigation.key.groupId)
                ?.getRepaymentsWithPerson(dataManager.requireCurrentUser())
                ?.any { it.currencyCode != dataManager.currentUser?.currencyCode } ?: false

            val currencyCode = dataManager.currentUser?.currencyCode ?: "USD"

            // The label is branded at its start and names the same fallback-aware currency code
            // the dialog uses.
            binding.currencyConversionButton.text = UIUtilities.getBrandedMenuItemTitle(
                requireContext(),
                getString(R.string.convert_to_CURRENCY, currencyCode),
                null,
                true,
                UIUtilities.BrandingPosition.START)

            binding.currencyConversionButton.visibility = when {
                shouldShowButton -> View.VISIBLE
                else -> View.GONE
            }

            // The tap only requests access; the result arrives through the featureAdResult
            // observer set in onViewCreated, which opens the confirmation dialog.
            binding.currencyConversionButton.setOnClickListenerWithThrottle {
                logEvent(TrackingEvent("Pro: convert expenses tapped"))
                featureAdViewModel.accessFeature("currency_conversion")
            }
        }

        // Eligible only when the button would show but the feature is not enabled. The friendship
        // screen never calls this, so there upsellOpportunity stays null.
        upsellOpportunity = if (shouldShowButton && !currencyConversionAdFeature.enabled) {
            UPSELL_ELIGIBLE
        } else {
            UPSELL_NOT_ELIGIBLE
        }
    }

    /**
     * text is optional and is passed to the overlay.
     */
    private fun showLoadingView(text: String? = null) {
        if (loadingView != null) {
            return
        }

        viewLifecycleOwner.launchWhenResumed {
            // The overlay goes on the activity's content view and fades in after the default delay.
            loadingView = LoadingView.addLoadingViewToScreenWithDelay(
                viewLifecycleOwner,
                requireActivity().findViewById(android.R.id.content),
                text
            )
        }
    }

    /**
     * Rebuilds every section from current data and swaps in a new adapter, so no earlier row
     * survives a refresh. A friendship from the key takes precedence over the group; if neither
     * resolves, only the more-options row is shown.
     */
    internal fun updateBalances() {
        val sectionsAdapter = SectionedRecyclerViewAdapter(false)

        val sectionList = ArrayList<SectionedRecyclerViewAdapter.Section>()

        // A null friendship means the key targets a group, which selects the group branch below.
        val friendship = dataManager.getFriendshipForLocalId(navigation.key.localFriendId)

        // If we are selecting from a friendship, we want to show the options to send money to a friend and/or any group.
        // Otherwise show just the balances for the group.
        if (friendship != null) {
            // The result mixes FriendshipBalance and GroupRepayment objects and is split by type.
            // When the helper returns a single repayment, balances is empty, so the friend section
            // has no rows and only the group section shows it.
            val balanceArray = balancesForFriendshipBalanceSelection(friendship, dataManager)

            val balances = balanceArray.filterIsInstance<FriendshipBalance>()
            val groupBalances = balanceArray.filterIsInstance<GroupRepayment>()

            // Row titles: with no group repayments, the friend's name and not consolidated; with
            // exactly one friendship balance, "settle all"; with several, a per-currency total.
            // For example, USD and EUR friendship balances alongside any group repayment give two
            // rows titled as totals in USD and EUR.
            sectionList.add(BalanceSection(
                balances.map { balance ->
                    val title: String
                    val isConsolidatedBalance: Boolean

                    // If there isn't already a payment due between the two users, just send the regular balance.
                    // If there is only a single balance due between friends, default to it.
                    if (groupBalances.isEmpty()) {
                        title = friendship.person.fullName
                        isConsolidatedBalance = false
                    } else if (balances.size == 1) {
                        title = getString(R.string.payment_balance_settle_all)
                        isConsolidatedBalance = true
                    } else {
                        title = getString(R.string.payment_balance_total_in_currency,
                            balance.currencyCode,
                            currencyRepository.getCurrencySymbolForCurrencyCode(
                                balance.currencyCode, dataManager.currentUser))
                        isConsolidatedBalance = true
                    }

                    val balancePaymentData = StandardPaymentData.fromFriendshipBalance(dataManager, balance, friendship)

                    // Check to see if the user is eligible for transacting zenrilor balance.
                    // If the friend has a default payment service value, and it's the zenrilor balance, provide it.
                    val defaultPaymentService = paymentOptionsUtilities.getDefaultPaymentServiceForCurrency(requireContext(),
                        friendship, balancePaymentData)

                    // The default service is kept on the row only when its service key is
                    // "zenrilor_p2p" and the P2P banking feature has passed KYC; otherwise the row
                    // stores null. The group rows below apply the same rule.
                    val defaultIsSwpBalance = defaultPaymentService?.company?.serviceKey == "zenrilor_p2p" &&
                            featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P).hasPassedKYC

                    // groupId null marks this as a settle_all row in tracking, and isGroup false
                    // gives it the 22dp avatar radius.
                    BalanceEntry(
                        friendship.person.avatarLarge,
                        title,
                        balancePaymentData,
                        null,
                        false,
                        null,
                        isConsolidatedBalance,
                        if (defaultIsSwpBalance) defaultPaymentService else null
                    )
                },
                VIEW_TYPE_FRIEND_BALANCE
            ))

            // Repayments whose group cannot be found locally are dropped from the list.
            val groupRepaymentEntries = groupBalances.mapNotNull {
                val group = dataManager.getGroupForLocalId(it.groupId) ?: return@mapNotNull null

                // The non-group group gets a fixed label; other groups use their name, or an empty
                // string when it is null.
                val title =  if (group.isNonGroupExpensesGroup) {
                    getString(R.string.non_group_expenses)
                } else {
                    group.name ?: ""
                }

                val groupPaymentData = StandardPaymentData.fromGroupRepayment(dataManager, it)

                val defaultPaymentService = paymentOptionsUtilities.getDefaultPaymentServiceForCurrency(requireContext(),
                    friendship, groupPaymentData)

                val defaultIsSwpBalance = defaultPaymentService?.company?.serviceKey == "zenrilor_p2p" &&
                        featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P).hasPassedKYC

                // These rows carry the group's id and isGroup true (8dp radius) and are never
                // consolidated.
                BalanceEntry(
                    group.avatarUri,
                    title,
                    groupPaymentData,
                    group.groupId,
                    true,
                    null,
                    false,
                    if (defaultIsSwpBalance) defaultPaymentService else null
                )
            }

            val headerTitle = getString(R.string.payment_balance_group_balance_header)
            // This headed section is added even when groupRepaymentEntries is empty.
            sectionList.add(BalanceSection(groupRepaymentEntries, VIEW_TYPE_FRIEND_BALANCE, headerTitle))


        } else {
            // Show group balance screen.
            val group = dataManager.getGroupForLocalId(navigation.key.groupId)
            // With no matching group, only the more-options row follows.
            if (group != null) {
                val currentUser = dataManager.requireCurrentUser()

                // Builds one row per repayment between the current user and someone else in the
                // group.
                val groupRepaymentEntries = balancesForGroupBalanceSelection(group, currentUser).mapNotNull {
                    val paymentData = StandardPaymentData.fromGroupRepayment(dataManager, it)

                    val friendPerson: Person?
                    val friendship: Friendship?
                    if (paymentData.isSenderIsCurrentUser) {
                        friendship = dataManager.getFriendshipForLocalId(it.fromPersonId)
                        friendPerson = dataManager.getPersonForLocalId(it.toPersonId)
                    } else {
                        friendship = dataManager.getFriendshipForLocalId(it.toPersonId)
                        friendPerson = dataManager.getPersonForLocalId(it.fromPersonId)
                    }

                    // A default payment service is looked up only when a friendship was found.
                    val defaultPaymentService = friendship?.let { friendship ->
                        paymentOptionsUtilities.getDefaultPaymentServiceForCurrency(requireContext(),
                            friendship, paymentData)
                    }

                    // Look up a matching payment request with the sender, then with the recipient.
                    val paymentRequestId = paymentData.getEquivalentPaymentRequestWithSender(group.groupId)?.id
                        ?: paymentData.getEquivalentPaymentRequestWithRecipient(group.groupId)?.id

                    val defaultIsSwpBalance = defaultPaymentService?.company?.serviceKey == "zenrilor_p2p" &&
                            featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P).hasPassedKYC

                    // Rows whose other person cannot be found are dropped, so the list can be
                    // shorter than the repayments.
                    if (friendPerson != null) {
                        BalanceEntry(
                            friendPerson.avatarLarge,
                            friendPerson.fullName,
                            paymentData,
                            it.groupId,
                            false,
                            paymentRequestId,
                            false,
                            if (defaultIsSwpBalance) defaultPaymentService else null
                        )
                    } else {
                        null
                    }
                }

                // Show payment requests separately, if there are any.
                val paymentRequests = groupRepaymentEntries.filter { it.paymentRequestId != null }
                // With requests present, rows split into a "payment requested" section and an
                // "other balances" section; for example, three rows with one request give sections
                // of 1 and 2. Otherwise there is one untitled section.
                if (paymentRequests.isNotEmpty()) {
                    sectionList.add(BalanceSection(paymentRequests, VIEW_TYPE_FRIEND_BALANCE,
                        getString(R.string.payment_requested)))

                    // The "other balances" section is added even if it ends up empty.
                    val otherBalances = groupRepaymentEntries.filter { it.paymentRequestId == null }
                    sectionList.add(BalanceSection(otherBalances, VIEW_TYPE_FRIEND_BALANCE,
                        getString(R.string.other_balances)))
                } else {
                    sectionList.add(BalanceSection(groupRepaymentEntries, VIEW_TYPE_FRIEND_BALANCE))
                }

                // Only show the simplify debts overlay when the group simplifies debts by default.
                if (group.simplifyByDefault == true) {
                    // simplifyByDefault is nullable, so null counts as false. The singular or
                    // plural title depends on the row count after dropped rows.
                    binding.simplifyDebtsOverlay.visibility = View.VISIBLE
                    binding.simplifyDebtsOverlayTitle.text = if (groupRepaymentEntries.size == 1) {
                        getString(R.string.simplify_debts_overlay_title_single)
                    } else {
                        getString(R.string.simplify_debts_overlay_title_multiple)
                    }
                    // The suffix is a styled string that includes the group's name.
                    binding.simplifyDebtsOverlaySuffix.text = StyleUtils(requireContext()).commit(R.string.simplify_debts_combined_explainer_suffix, group.name)

                    // The animation stays only when the default locale's language code starts with
                    // "en"; a device set to "de", for example, hides it.
                    val locale = Locale.getDefault()
                    if (!locale.language.startsWith("en")) {
                        binding.simplifyDebtsOverlayAnimation.visibility = View.GONE
                    }
                }

                // Only show currency conversion button in Groups.
                showConvertCurrencyButton()
            }
        }

        // The more-options row is always the last section on both screens.
        sectionList.add(MoreOptionsSection())

        sectionsAdapter.sections = sectionList
        binding.recyclerView.adapter = sectionsAdapter
    }

    /**
     * Injection must run first because the delegate and every injected field depend on it. The
     * delegate defers updateBalances through launchWhenResumed, so a data change only rebuilds the
     * list while the fragment is resumed and the binding exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)

        dataDelegate = IZenrilorDataUpdates {
            lifecycleScope.launchWhenResumed {
                updateBalances()
            }
        }
        dataManager.addDelegate(dataDelegate)
    }

    /**
     * The binding is created here and not attached to the container; the fragment framework adds
     * binding.root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPaymentBalanceChooserBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Stops data callbacks while the screen is not in the foreground.
     */
    override fun onPause() {
        super.onPause()
        dataManager.removeDelegate(dataDelegate)
    }

    /**
     * Re-registers the delegate and refreshes, because changes made while paused were not
     * delivered. On first display this refresh follows the one in onViewCreated.
     */
    override fun onResume() {
        super.onResume()

        dataManager.addDelegate(dataDelegate)
        updateBalances()
    }

    /**
     * Computes the title from its own call to balancesForFriendshipBalanceSelection, separate from
     * updateBalances.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var title = getString(R.string.payment_balance_title)

        val friendship = dataManager.getFriendshipForLocalId(navigation.key.localFriendId)
        if (friendship != null) {
            // Check if there are any balances from groups.
            val friendshipBalances = balancesForFriendshipBalanceSelection(friendship, dataManager)
            val groupRepayments = friendshipBalances.filterIsInstance<GroupRepayment>()

            // The filter is by type, not groupId, so a non-group repayment (group 0) alone is
            // enough for the personalised title.
            if (groupRepayments.isNotEmpty()) {
                title = getString(R.string.payment_balance_title_with_person,
                    friendship.person.firstNameAndLastInitial)
            }
        }

        // The back action closes without a result; the toolbar shows a close icon only when the
        // key asks for it.
        setupFragmentWithMenuProvider(title,
            {
                navigation.close()
            },
            if (navigation.key.showHomeAsClose) GoogleMaterial.Icon.gmd_close else null,
            null,
            R.id.toolbar,
            R.id.titleLabel,
            false,
            false,
            false,
            null
        )

        // Must run before the next line so that showConvertCurrencyButton has already set
        // upsellOpportunity on the group screen.
        updateBalances()

        // On the friendship screen upsellOpportunity is null, so this event leaves paymentStatus
        // untouched.
        logEvent(TrackingEvent("Viewed: settle up balance chooser screen"), upsellEligibility = upsellOpportunity)

        // Bound to the view lifecycle; results without access are ignored, and of the granted
        // features only "currency_conversion" is acted on, by opening the confirmation dialog.
        featureAdViewModel.featureAdResult.observe(viewLifecycleOwner) { result ->
            if (!result.hasAccess) return@observe

            featureAdViewModel.processFeatureResult(result) { feature ->
                when (feature) {
                    "currency_conversion" -> showConvertCurrenciesAlert()
                }
            }
        }
    }

    companion object {
        /**
         * These two values are written to the screen-view event's paymentStatus.
         */
        private const val UPSELL_ELIGIBLE = "eligible_for_conversion_upsell"
        private const val UPSELL_NOT_ELIGIBLE = "not_eligible_for_conversion_upsell"

        /**
         * Gathers repayments between the friend and the current user across every shared group
         * plus local group 0. With exactly one repayment, only that repayment is returned and
         * friendship.balance is left out. Otherwise the friendship balances come first, followed
         * by every group repayment and those group-0 repayments whose currency also appears in a
         * group repayment. For example, a group 5 EUR repayment with group-0 USD and EUR
         * repayments keeps both EUR ones and drops the USD one. With no repayments, only
         * friendship.balance is returned.
         */
        fun balancesForFriendshipBalanceSelection(friendship: Friendship, dataManager: DataManager): List<Balance> {
            // Load the list of groups that the user shares with the person.
            val sharedGroups = dataManager.getGroupsForLocalPersonId(friendship.person.id, "")
            // Add the non-group expenses group.
            sharedGroups.add(dataManager.getGroupForLocalId(0))

            // Then get the repayments between the current user and the person.
            val groupRepayments = sharedGroups.map {
                it.getRepaymentsBetweenPeople(friendship.person, dataManager.currentUser)
            }.flatten()

            // Place holder for our group repayments filtered for balance consolidation
            val filteredGroupRepayments: List<GroupRepayment>

            // If there is only one balance due, we won't worry about group balance consolidation.
            if (groupRepayments.size == 1) {
                // Returns before friendship.balance is appended, which is why updateBalances can
                // see no FriendshipBalance at all.
                return groupRepayments
            } else {
                // Non-group balances are kept only in currencies for which
                // at least one group balance exists.
                filteredGroupRepayments = run {
                    // Collect the group balances
                    val groupOnlyBalances = groupRepayments.filter {
                        it.groupId != 0L
                    }

                    // Get the currencies of those group balances, this is our
                    // filter criterion for the non-group balances.
                    val groupBalancesCurrencies = groupOnlyBalances.map {
                        it.currencyCode
                    }.distinct()

                    // Keep all group balances, and the non-group balances in one of those currencies.
                    groupRepayments.filter {
                        // A group-0 repayment survives only if its currency is one of the
                        // currencies collected from the group repayments.
                        it.groupId != 0L || (it.groupId == 0L && groupBalancesCurrencies.contains(it.currencyCode))
                    }
                }
            }

            // Combine the friendship balances with the filtered group repayments.

            return friendship.balance + filteredGroupRepayments
        }

        /**
         * Feeds the group screen's rows; it returns only repayments that involve currentUser.
         */
        fun balancesForGroupBalanceSelection(group: Group, currentUser: Person): List<GroupRepayment> {
            return group.getRepaymentsWithPerson(currentUser)
        }

        /**
         * Every section built in this file passes this type.
         */
        private const val VIEW_TYPE_FRIEND_BALANCE: Short = 0

        private const val VIEW_TYPE_GROUP_BALANCE: Short = 1
    }

    /**
     * One selectable row. A null groupId marks a friendship-level balance, isGroup selects the 8dp
     * avatar radius, and paymentRequestId is set only for group-screen rows with a matching
     * request. defaultToSWPServiceValue is filled under the rule applied in updateBalances.
     */
    private data class BalanceEntry(
        val icon: Uri?,
        val title: String,
        val paymentData: StandardPaymentData,
        val groupId: Long? = null,
        val isGroup: Boolean = false,
        val paymentRequestId: String? = null,
        val isConsolidatedBalance: Boolean = false,
        // Only populated if the user is eligible for SWP transactions & their friend has indicated a default zenrilor balance
        val defaultToSWPServiceValue: PaymentServiceValue? = null
    )
}
