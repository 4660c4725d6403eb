/*
 * Shows a screen for recording or editing a cash payment between two people and turns it into an
 * expense task queued for upload. The view model keeps the chosen currency code in saved state,
 * and the currency chooser result and the view-model observer keep the currency label in step with
 * it. onViewCreated sets the payer and payee from the edited expense or the passed debt, embeds a
 * child detail fragment for memo, date, group, notes and receipt, and wires the controls. The save
 * action, from the menu or the keyboard, validates the task built by prepaymentExpenseTask, then
 * either queues it and closes with a result or shows the validation error.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.MenuProvider
import androidx.core.view.isGone
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.data.ExpenseTask
import com.Zenrilor.ZenrilorMobile.data.Friendship
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.databinding.RecordPaymentScreenLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.expense.AddDetailFragment
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.CurrencyChooserKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import com.Zenrilor.ZenrilorMobile.features.shared.RecordPaymentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.data.identityDescription
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.embedOrRetrieveChildFragment
import com.Zenrilor.ZenrilorMobile.features.shared.math.configureForCurrencyInput
import com.Zenrilor.ZenrilorMobile.features.shared.math.getCurrencyAmount
import com.Zenrilor.ZenrilorMobile.features.shared.math.getCurrencyAmountDouble
import com.Zenrilor.ZenrilorMobile.features.shared.math.setCurrencyAmount
import com.Zenrilor.ZenrilorMobile.features.shared.math.setCurrencyAmountDouble
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository
import com.Zenrilor.ZenrilorMobile.repository.currency.RecentCurrenciesRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.focusAndShowKeyboard
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels
import java.math.BigDecimal
import java.util.Date
import javax.inject.Inject
import kotlin.math.abs

/**
 * Registered as the destination for RecordPaymentNavigationKey. It implements MenuProvider so the
 * toolbar save item reaches onMenuItemSelected.
 */
@NavigationDestination(RecordPaymentNavigationKey::class)
class RecordPaymentFragment : BaseNavigationFragment(), MenuProvider {

    /**
     * Holds state that has to outlive configuration changes: the in-progress flag that blocks a
     * second save, and the currency code. The code is stored in the SavedStateHandle, so it also
     * survives process recreation.
     */
    private class PaymentViewModel(
        private val handle: SavedStateHandle,
        currencyCode: String,
    ) : ViewModel() {
        companion object {
            private const val KEY_CURRENCY = "currencyCodeData"
        }

        /**
         * Set just before the task is queued and never cleared in this class; doneAction returns
         * early while it is true.
         */
        var isPaymentInProgress = false
        /**
         * getLiveData uses currencyCode only when nothing is saved under the key yet, so after
         * recreation a code picked earlier wins over the constructor value.
         */
        val currencyCodeData: LiveData<String> = handle.getLiveData(KEY_CURRENCY, currencyCode)
        fun updateCurrencyCode(currencyCode: String) {
            // Writing through the handle both persists the code and emits it to currencyCodeData
            // observers.
            handle[KEY_CURRENCY] = currencyCode
        }
    }

    @Inject lateinit var currencyRepository: CurrencyRepository
    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var eventTracking: EventTracking
    @Inject lateinit var recentCurrenciesRepository: RecentCurrenciesRepository

    private val navigation: TypedNavigationHandle<RecordPaymentNavigationKey> by navigationHandle()
    /**
     * The factory runs on first access, after injection, and picks the starting currency in this
     * order: the edited expense's code, then the passed debt's, then the current user's, then
     * "USD". Example: adding a payment from a debt in EUR starts on EUR even if the user's own
     * code is GBP.
     */
    private val viewModel: PaymentViewModel by enroViewModels {
        createWithFactory { handle ->
            val expense = dataManager.getExpenseForLocalId(navigation.key.expenseId)
            val currencyCode = expense?.currencyCode
                ?: navigation.key.currentValue?.currencyCode
                ?: dataManager.currentUser?.currencyCode
                ?: "USD"

            PaymentViewModel(
                handle,
                currencyCode,
            )
        }
    }

    /**
     * Registered as a property at construction so the result can be delivered. A chosen code is
     * tracked, added to recent currencies and stored in the view model, whose observer then
     * updates the currency label.
     */
    private val currencyResult by registerForNavigationResult<String>(
        onResult = { currencyCode: String ->
            logEvent(TrackingEvent("Payment: currency confirmed").setCurrencyCode(currencyCode))
            recentCurrenciesRepository.addToRecentCurrencies(currencyCode)
            viewModel.updateCurrencyCode(currencyCode)
        }
    )

    private lateinit var binding: RecordPaymentScreenLayoutBinding
    /**
     * Set in onViewCreated from the edited expense or the passed debt, and swapped by updatePayer.
     * The key must carry either an expense id or a current value, because later code reads both
     * people unconditionally.
     */
    private lateinit var fromPerson: Person
    private lateinit var toPerson: Person
    /**
     * Child fragment that holds memo, date, group, notes and receipt; prepaymentExpenseTask,
     * injectAttributes and doneAction read from it.
     */
    private lateinit var expenseDetails: AddDetailFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the @Inject fields. This has to run before the view model factory or any handler
        // touches dataManager.
        Injector.get().inject(this)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.save_menu, menu)
        val saveItem = menu.findItem(R.id.doneAction)
        // The check icon is tinted with the theme's colorOnBackground attribute.
        saveItem.icon = IconicsDrawable(requireContext()).apply {
            icon = GoogleMaterial.Icon.gmd_check
            colorInt = MaterialColors.getColor(requireContext(), R.attr.colorOnBackground, "")
            sizeDp = 24
            paddingDp = 3
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RecordPaymentScreenLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.doneAction) {
            doneAction()
            return true
        }

        return false
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An expense id means an existing payment is being edited; without one, a new payment is
        // recorded.
        val title = if (navigation.key.expenseId != null) {
            getString(R.string.payment_edit_payment_title)
        } else {
            getString(R.string.payment_record_payment_title)
        }
        val icon = if (navigation.key.showHomeAsClose) {
            GoogleMaterial.Icon.gmd_close
        } else {
            null
        }
        // The navigation action logs a close or back event depending on how the screen was
        // presented, hides the keyboard and closes without a result.
        setupFragmentWithMenuProvider(
            title = title,
            navigationAction = {
                val eventName = if (navigation.key.showHomeAsClose) {
                    "Payment: close modal tapped"
                } else {
                    "Payment: back tapped"
                }
                logEvent(TrackingEvent(eventName))
                UIUtilities.hideKeyboard(requireActivity())
                navigation.close()
            },
            customHomeIcon = icon,
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = this
        )

        var groupId = navigation.key.currentValue?.groupId
        // When the debt carries no group and one-group mode is on, the first concrete group
        // becomes the default for the detail fragment.
        if (groupId == null && dataManager.oneGroupModeEnabled()) {
            val group = dataManager.concreteGroups[0] as Group?
            groupId = group?.groupId
        }

        val fragmentMode = if (navigation.key.expenseId != null) "edit_payment" else "add_payment"
        val fragmentExpenseId = navigation.key.expenseId
        val isSettleAllBalances = navigation.key.isSettleAllBalances
        // The lambda supplies a new AddDetailFragment. Its tracking context turns each sub-event
        // name into a "Payment: ..." event carrying this screen's attributes.
        expenseDetails = embedOrRetrieveChildFragment(
            R.id.fragment_frame_layout,
            AddDetailNavigationKey(
                fromScreen = fragmentMode,
                localExpenseId = fragmentExpenseId,
                groupId = groupId,
                isSettleAllBalances = isSettleAllBalances,
            ),
            "addDetailFragment"
        ) {
            AddDetailFragment().apply {
                setTrackingContext { subEventName: String? ->
                    injectAttributes(TrackingEvent("Payment: $subEventName"))
                }
            }
        }

        // Editing: payer, payee and amount come from the stored expense, and the swap arrow is
        // disabled.
        if (fragmentExpenseId != null) {
            val expense = dataManager.getExpenseForLocalId(fragmentExpenseId)!!
            fromPerson = expense.payer
            toPerson = expense.payee
            binding.amountView.setCurrencyAmountDouble(expense.cost.toDouble())
            enableArrow(false)
        } else {
            val initialDebt = navigation.key.currentValue
            if (initialDebt != null) {
                // New payment from a debt: the arrow can be swapped only without a payment
                // service, and only when the current user is one of the two people. This is why
                // the text in updatePayer needs just two cases.
                fromPerson = dataManager.getPersonForLocalId(initialDebt.fromLocalPersonId)!!
                toPerson = dataManager.getPersonForLocalId(initialDebt.toLocalPersonId)!!
                binding.amountView.setCurrencyAmount(initialDebt.amount)

                var enabled = false
                if (navigation.key.paymentService == null) {
                    enabled = fromPerson == dataManager.currentUser || toPerson == dataManager.currentUser
                }
                enableArrow(enabled)
            }
        }

        // Three wordings: you paid a friend, a friend paid you, or one named person paid another.
        binding.transactText.text = if (fromPerson == dataManager.currentUser) {
            getString(
                R.string.cash_payment_description_you_paid_friend,
                toPerson.firstNameAndLastInitial
            )
        } else if (toPerson == dataManager.currentUser) {
            getString(
                R.string.cash_payment_description_friend_paid_you,
                fromPerson.firstNameAndLastInitial
            )
        } else {
            getString(
                R.string.PERSON_paid_PERSON,
                fromPerson.firstNameAndLastInitial,
                toPerson.firstNameAndLastInitial
            )
        }

        // When there is a payment service, the chooser is limited to its company's currencies;
        // otherwise the list passed is null.
        binding.currency.setOnClickListenerWithThrottle {
            logEvent(TrackingEvent("Payment: currency symbol tapped"))
            currencyResult.push(
                CurrencyChooserKey(
                    supportedCurrencies = navigation.key.paymentService?.company?.currencies
                )
            )
        }
        binding.arrowSwapAction.setOnClickListenerWithThrottle { changePayer() }

        // When editing, the help button is hidden unless the stored transaction method is
        // "offline". For new payments it always shows.
        val hideTransferButton = if (navigation.key.expenseId != null) {
            val expense = dataManager.getExpenseForLocalId(navigation.key.expenseId)
            expense!!.transactionMethod != SERVICE_OFFLINE_PAYMENT
        } else {
            false
        }

        if (!hideTransferButton) {
            binding.noTransferExplanationButton.icon = IconicsDrawable(requireContext().resources, requireContext().theme).apply {
                this.icon = GoogleMaterial.Icon.gmd_help_outline
                sizeDp = 24
                paddingDp = 3
            }
            binding.noTransferExplanationButton.setOnClickListenerWithThrottle {
                UIUtilities.showAlert(
                    requireActivity(),
                    getString(R.string.payment_record_only_alert_content),
                    getString(R.string.payment_record_only_alert_title)
                )
            }
        }
        binding.noTransferExplanationButton.visibility = if (hideTransferButton) View.GONE else View.VISIBLE

        // Hardware Enter arrives as action id 0 with a key-down event; that, Done and Next all
        // save. Returning true consumes every editor action, so the keyboard never moves focus on
        // its own.
        binding.amountView.setOnEditorActionListener { _, actionId, event ->
            if ((actionId == 0 && event?.action == KeyEvent.ACTION_DOWN) ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_NEXT
            ) {
                doneAction()
            }
            true
        }
        binding.amountView.configureForCurrencyInput()

        // In settle-all-balances mode the keyboard is not opened on the amount field.
        if (!navigation.key.isSettleAllBalances) {
            binding.amountView.focusAndShowKeyboard()
        }

        binding.fromUserAvatar.setImageURI(fromPerson.avatarMedium, null)
        binding.toUserAvatar.setImageURI(toPerson.avatarMedium, null)

        // The label shows the identity of the other person in the payment friendship. It is hidden
        // when there is no description, for example when the current user is neither payer nor
        // payee.
        val identityDescription = getPaymentFriendship()?.person?.identityDescription(requireContext())
        binding.identityLabel.text = identityDescription
        binding.identityLabel.setOnClickListener(null)
        binding.identityLabel.isGone = identityDescription == null

        // Fires with the initial code and again after each chooser result. The non-null assertion
        // relies on the live data starting with a non-null code.
        viewModel.currencyCodeData.observe(viewLifecycleOwner) { viewModelCurrencyCode ->
            val currency = currencyRepository.getCurrencySymbolForCurrencyCode(
                viewModelCurrencyCode!!,
                dataManager.currentUser
            )
            binding.currency.text = currency
        }
    }

    /**
     * Asks for confirmation before swapping. The message depends on whether the current user is
     * the payee, who would become the payer.
     */
    private fun changePayer() {
        MaterialDialogShim(requireContext()).show {
            title(R.string.change_payer_question)
            val message = if (dataManager.currentUser == toPerson) {
                getString(R.string.change_payer_to_yourself)
            } else {
                String.format(
                    getString(R.string.change_payer_to_friend),
                    toPerson.firstNameAndLastInitial
                )
            }
            message(text = message)
            positiveButton(R.string.ok) { updatePayer() }
            negativeButton(R.string.cancel_button)
        }
    }

    /**
     * Saves the payment. The keyboard is hidden first, and the in-progress flag stops a second
     * tap, from the menu or the keyboard, from queuing a duplicate task.
     */
    private fun doneAction() {
        UIUtilities.hideKeyboard(requireActivity())

        if (viewModel.isPaymentInProgress) {
            return
        }

        val amountEditStatusEvent = TrackingEvent("Payment: amount edit status")
        val original = navigation.key.currentValue?.amount ?: BigDecimal.ZERO
        val current = binding.amountView.getCurrencyAmount()
        // Example: a debt of 10.00 left as is logs "static_10.00", and one changed to 12.50 logs
        // "10.00_12.50". BigDecimal equality also compares scale, so 10.0 against 10.00 gives the
        // second form.
        val state = if (original == current) "static_$original" else "${original}_$current"

        logEvent(TrackingEvent("Payment: save payment tapped"))
        logEvent(amountEditStatusEvent.setState(state))
        // Mark existing expenses as not having errors initially before resaving
        navigation.key.expenseId?.let { expenseId ->
            dataManager.unapplyExpenseTaskErrorsForExpense(dataManager.getExpenseForLocalId(expenseId))
        }

        if (viewModel.isPaymentInProgress) {
            return
        }

        // Each read of prepaymentExpenseTask builds a fresh task from the current screen state.
        val expenseTask = prepaymentExpenseTask
        if (expenseTask.isValid(
                requireContext(),
                dataManager.requireCurrentUser().id
            )
        ) {
            // Set before queuing, so any later doneAction call returns at once.
            viewModel.isPaymentInProgress = true
            // Clear any existing expense errors before resaving.
            navigation.key.expenseId?.let { expenseId ->
                dataManager.clearExpenseTaskErrorsForExpense(dataManager.getExpenseForLocalId(expenseId))
            }
            // The receipt picked in the detail fragment, if any, is queued with the task. Closing
            // right after returns a success result to the caller.
            dataManager.enqueueExpenseTaskWithReceiptForImmediateUpload(
                expenseTask,
                expenseDetails.newReceiptUri
            )
            navigation.closeWithResult(PaymentResultData(true, null))
        } else {
            // Mark existing expenses as having errors if necessary
            navigation.key.expenseId?.let { expenseId ->
                dataManager.reapplyExpenseTaskErrorsForExpense(dataManager.getExpenseForLocalId(expenseId))
            }

            // Uses the same context and user id as isValid to build the message that is shown.
            val errorMessage = expenseTask.validationErrorString(
                requireContext(),
                dataManager.requireCurrentUser().id
            )
            UIUtilities.showErrorAlert(requireActivity(), errorMessage)
        }
    }

    /**
     * Shows either the static arrow or the tappable swap arrow, never both.
     */
    private fun enableArrow(enable: Boolean) {
        binding.arrowSwap.visibility = if (enable) View.GONE else View.VISIBLE
        binding.arrowSwapAction.visibility = if (enable) View.VISIBLE else View.GONE
    }

    private fun getPaymentFriendship(): Friendship? {
        // Picks whichever party is not the current user. If the current user is neither, a null id
        // is passed to the lookup.
        val otherUser = when (dataManager.currentUser) {
            fromPerson -> toPerson
            toPerson -> fromPerson
            else -> null
        }
        return dataManager.getFriendshipForLocalId(otherUser?.id)
    }

    /**
     * Edit mode updates the stored expense. Otherwise a new add task is made, linked to the
     * expense if there is one and given the key's guid, or else the expense's guid.
     * expenseTaskShouldBeAddForExpense can therefore turn an edit into an add.
     */
    private val prepaymentExpenseTask: ExpenseTask
        get() {
            val expense = dataManager.getExpenseForLocalId(navigation.key.expenseId)
            val editMode = expense != null && // There is a currently editing expense
                !dataManager.expenseTaskShouldBeAddForExpense(expense) // And it should be updated rather than saved as new

            val expenseTask: ExpenseTask
            if (editMode) {
                dataManager.unapplyExpenseTaskErrorsForExpense(expense)
                expenseTask = ExpenseTask.updateExpenseTask(expense)
            } else {
                expenseTask = ExpenseTask.addExpenseTask()
                expenseTask.setExpense(expense)
                expenseTask.setGuid(navigation.key.guid ?: expense?.guid)
            }

            // Keep an existing "Payment" description when no memo is given
            val autoPaymentDescription = expense != null &&
                expense.description == "Payment" &&
                TextUtils.isEmpty(expenseDetails.memo)
            // Example: editing a payment described "Payment" with an empty memo leaves the
            // description untouched. Every other case writes the memo, even an empty one.
            if (!autoPaymentDescription) {
                expenseTask.setDescription(expenseDetails.memo)
            }

            expenseTask.setPayment(true)
            // The currency comes from the view model. The date falls back to now when the detail
            // fragment has none.
            expenseTask.setCurrencyCode(viewModel.currencyCodeData.value)
            expenseTask.setDate(expenseDetails.date ?: Date())
            expenseTask.setGroupId(expenseDetails.groupId)
            expenseTask.setNotes(expenseDetails.notes)
            // Only new tasks set the transaction and creation method, so edits keep the stored
            // ones.
            if (!editMode) {
                expenseTask.setTransactionMethod(Expense.PAYMENT_METHOD_OFFLINE)
                expenseTask.setCreationMethod("payment")
            }

            // If payer, payee and amount are unchanged, keep the expense's existing shares.
            if (editMode &&
                expense.payer == fromPerson &&
                expense.payee == toPerson &&
                !(abs(binding.amountView.getCurrencyAmountDouble() - expense.amount.toDouble()) > 1e-05)
            ) {
                // Example: a stored amount of 25.00 with 25.00 in the field keeps the existing
                // shares. A field of 25.01 differs by more than 1e-05 and falls through to simple
                // shares of 25.01 from payer to payee. Both paths stamp taskCreatedAt.
                expenseTask.taskCreatedAt = System.currentTimeMillis()
                return expenseTask
            } else {
                // Otherwise just configure the expense task to have a simple set of shares.
                expenseTask.configureSimpleSharesForCost(
                    fromPerson,
                    toPerson,
                    binding.amountView.getCurrencyAmountDouble()
                )
            }
            expenseTask.taskCreatedAt = System.currentTimeMillis()
            return expenseTask
        }

    /**
     * Tags an event with the screen mode, the expense id or guid, the recipient and the group. An
     * expense id whose expense can't be found is logged as add_payment with the key's guid.
     */
    private fun injectAttributes(event: TrackingEvent): TrackingEvent {
        val expenseId = navigation.key.expenseId
        if (expenseId != null) {
            event.setFromScreen("edit_payment")
            val existingExpense = dataManager.getExpenseForLocalId(expenseId)
            existingExpense?.let { expense ->
                event.setExpenseIdFromExpense(expense)
            } ?: run {
                event.setFromScreen("add_payment")
                event.setExpenseGuid(navigation.key.guid)
            }
        } else {
            event.setFromScreen("add_payment")
            event.setExpenseGuid(navigation.key.guid)
        }
        val paymentFriendship = getPaymentFriendship()
        event.setRecipientId(paymentFriendship?.person?.personId)
        event.setGroupId(expenseDetails.groupId)
        return event
    }

    /**
     * Every tracked event from this screen passes through injectAttributes, so all of them carry
     * the same payment attributes.
     */
    private fun logEvent(event: TrackingEvent) {
        eventTracking.logEvent(injectAttributes(event))
    }

    /**
     * Swaps payer and payee and refreshes the text and avatars. The identity label needs no
     * refresh because the other party stays the same.
     */
    private fun updatePayer() {
        val temp = toPerson
        toPerson = fromPerson
        fromPerson = temp

        binding.transactText.text = if (fromPerson == dataManager.currentUser) {
            getString(R.string.cash_payment_description_you_paid_friend, toPerson.firstNameAndLastInitial)
        } else {
            getString(R.string.cash_payment_description_friend_paid_you, fromPerson.firstNameAndLastInitial)
        }
        binding.fromUserAvatar.setImageURI(fromPerson.avatarMedium, null)
        binding.toUserAvatar.setImageURI(toPerson.avatarMedium, null)
    }

    companion object {
        /**
         * Compared with the stored transactionMethod to decide whether the help button shows while
         * editing.
         */
        private const val SERVICE_OFFLINE_PAYMENT = "offline"
    }
}
