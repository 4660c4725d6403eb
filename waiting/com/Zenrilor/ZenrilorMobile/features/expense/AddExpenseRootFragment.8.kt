package com.Zenrilor.ZenrilorMobile.features.expense

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.MenuProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.PersonAutoCompleteTextView
import com.Zenrilor.ZenrilorMobile.data.Category
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.databinding.AddExpenseScreenBinding
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequest
import com.Zenrilor.ZenrilorMobile.features.shared.MultiplePayerValue
import com.Zenrilor.ZenrilorMobile.features.shared.PayerValue
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.math.configureForCurrencyInput
import com.Zenrilor.ZenrilorMobile.features.shared.math.getCurrencyAmount
import com.Zenrilor.ZenrilorMobile.features.shared.math.setCurrencyAmount
import com.Zenrilor.ZenrilorMobile.features.shared.math.toCurrencyBigDecimal
import com.Zenrilor.ZenrilorMobile.tracking.TrackingContext
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import dev.zalvator.annotations.NavigationDestination
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.RoundingMode
import javax.inject.Inject

@NavigationDestination(AddExpenseRootFragment.InternalAddExpenseFragmentNavigationKey::class)
open class AddExpenseRootFragment :
    BaseNavigationFragment(),
    PersonAutoCompleteTextView.PersonListener,
    AddDetailFragment.ItemizationListener,
    MenuProvider {
    lateinit var binding: AddExpenseScreenBinding

    @Inject
    lateinit var dataManager: DataManager
    lateinit var contactsPermissionRequest: PermissionRequest

    private lateinit var expenseDetails: AddDetailFragment
    lateinit var personChooser: PersonAutoCompleteTextView
    private var wasLoadedFromBundle: Boolean = false
    private val childTrackingContext: TrackingContext = TrackingContext()
    private val proEventsTrackingContext: TrackingContext = TrackingContext()
    private var showEditWarning: Boolean = false
    private var handler = Handler(Looper.getMainLooper())
    private lateinit var descriptionCategoryWatcher: TextWatcher

    // Wires the toolbar, observers and click handlers, and prefills the screen unless restored from a bundle.
    protected fun setupViews() {
        // A local expense id means an existing expense, so the edit title is used.
        val title =
            if (navigation.key.localExpenseId == null) {
                R.string.add_expense
            } else {
                R.string.edit_bill
            }
        setupFragmentWithMenuProvider(
            title = getString(title),
            { requireActivity().onBackPressedDispatcher.onBackPressed() },
            toolbarId = R.id.toolbar,
            toolbarTitleId = R.id.titleLabel,
            menuProvider = this,
        )
        navigation.key.openType?.let { openType ->
            if (!wasLoadedFromBundle) {
                logEvent(
                    TrackingEvent("Open: app became active")
                        .setOpenType(openType),
                )
            }
        }
        navigation.key.importedTransactionStatus?.let { importedTransactionStatus ->
            if (importedTransactionStatus == "pending") {
                showEditWarning = true
                // Pending imports flag the edit warning and stop the amount field taking focus by
                // touch.
                binding.amountView.isFocusableInTouchMode = false
            }
        }
        viewModel.buildSplitOptions().observe(viewLifecycleOwner) { option ->
            expenseDetails.updateSplitOptions(option)
        }
        viewModel.categoryId.observe(viewLifecycleOwner) { categoryId ->
            allPeople.takeIf { it.size != 0 }.let { people ->
                val hasMultipleSharers =
                    people?.count { person ->
                        Category.activeCategoryMappings[categoryId]?.potentialParticipants?.any { it.testfor(person) }
                            ?: false
                    }?.let { it > 1 } ?: false
                // The split button stays only when more than one person fits the category's
                // potential participants. Its icon is refreshed only while it is visible.
                if (hasMultipleSharers) {
                    if (expenseDetails.splitButton.visibility == View.VISIBLE) expenseDetails.splitButton.icon = Category.iconFor(categoryId, 24)
                } else {
                    if (expenseDetails.isSplitVisible) {
                        expenseDetails.showSplitButton(false)
                    }
                    expenseDetails.isSplitVisible = false
                }
            }
        }
        viewModel.currencyCode.observe(viewLifecycleOwner) { code ->
            binding.currency.text = code
        }
        binding.amountView.configureForCurrencyInput()
        binding.amountView.setOnClickListenerWithThrottle {
            binding.amountView.requestFocus()
        }
        binding.amountView.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }

                override fun afterTextChanged(s: Editable) {
                    viewModel.updateAmount(binding.amountView.getCurrencyAmount())
                }
            },
        )
        viewModel.amount.observe(
            viewLifecycleOwner,
        ) { amount ->
            updateAmountText(amount, setSelected = true)
            // afterTextChanged pushes every keystroke into the view model, which fires this
            // observer again. Rewriting the field only while it lacks focus keeps the user's
            // typing and cursor intact and avoids a write loop.
            if (!binding.amountView.hasFocus()) {
                binding.amountView.setText("")
                binding.amountView.setCurrencyAmount(amount)
            }
            // The split model receives the total as a Double.
            splitVM.updateTotal(amount.toDouble())
        }
        viewModel.payerState.observe(
            viewLifecycleOwner,
        ) { state -> setPayerText(state) }

        expenseDetails.trackingContext = childTrackingContext
        expenseDetails.proTrackingContext = proEventsTrackingContext
        // The contacts primer shows only for users with no friendships and no groups who were
        // never prompted and have not granted access.
        val shouldShowPermissionPrimer =
            dataManager.friendships.isEmpty() && dataManager.concreteGroups.isEmpty() &&
                contactsPermissionRequest.userHasNeverBeenPrompted &&
                !contactsPermissionRequest.isGranted
        if (shouldShowPermissionPrimer) {
            showPermissionPrimer()
        }
        personChooser.setListener(this@AddExpenseRootFragment)
        personChooser.initializePlacholderWatcher()
        expenseDetails.setItemizationListener(this@AddExpenseRootFragment)

        // Populate from navigation key
        if (!wasLoadedFromBundle) {
            if (navigation.key.localExpenseId != null) {
                // Editing requires the view model to have already loaded the expense, otherwise
                // this throws.
                val expense = viewModel.expense!!
                if (expense.guid != null) viewModel.setGuid(expense.guid)
                // Currency falls back from the expense's own code to a guess from its group, then
                // the current user's code, then "USD".
                val convertedCurrencyCode =
                    if (TextUtils.isEmpty(expense.currencyCode)) {
                        when {
                            expense.groupId != null -> dataManager.guessCurrencyCodeForGroupId(expense.groupId)
                            dataManager.currentUser != null -> dataManager.currentUser?.currencyCode ?: "USD"
                            else -> "USD"
                        }
                    } else {
                        expense.currencyCode
                    }
                viewModel.updateCurrencyCode(convertedCurrencyCode!!)
                // Amounts are shown at two decimals, e.g. 10.5 becomes 10.50.
                binding.amountView.setCurrencyAmount(
                    BigDecimal(expense.amount).setScale(2, RoundingMode.HALF_UP),
                )
                binding.descriptionView.text = expense.description
                viewModel.updateCategory(expense.categoryId)
                val expenseSharePeople =
                    expense.shares
                        .filter {
                            it.owedShareValue != 0.0 || it.paidShareValue != 0.0
                        }.map { it.personId }
                        .toMutableList()
                val isGroup =
                    expense.groupId?.let { groupId ->
                        val group = dataManager.getGroupForLocalId(groupId)
                        group?.let {
                            val groupIds =
                                group.members
                                    .map { it.personId }
                                    .sorted()
                            // Sorted in place, so the people below are added in id order
                            expenseSharePeople.sort()
                            // List equality needs the sorted non-zero sharers to match the group
                            // members exactly, duplicates included. One extra or missing person
                            // means the sharers are added one by one instead of as the group.
                            expenseSharePeople == groupIds
                        } ?: false
                    } ?: false
                if (isGroup) {
                    val group = dataManager.getGroupForLocalId(expense.groupId)
                    group?.let {
                        personChooser.addGroup(group)
                    }
                } else {
                    (expenseSharePeople.mapNotNull { dataManager.getPersonForLocalId(it) } as ArrayList<Person>).forEach { p ->
                        if (p != dataManager.currentUser) personChooser.addPerson(p)
                    }
                }
                viewModel.updateInvolvedPeople(expense.shares.mapNotNull { it.personId })
                expense.payer?.let { payer ->
                    // Single payer
                    viewModel.updatePayer(PayerValue(payer.id, null))
                } ?: run {
                    // Multi payer
                    val equallySplit = expense.shares.all { it.netBalanceValue == 0.0 }
                    // Keyed by person id through toMap, so if two shares carry the same id, the
                    // later share's paid amount wins.
                    val customPayers =
                        HashMap(
                            expense.shares
                                .map { it.personId to it.paidShareValue.toCurrencyBigDecimal() }
                                .toMap(),
                        )
                    viewModel.updatePayer(PayerValue(null, MultiplePayerValue(customPayers, equallySplit)))
                }
                // Imported transactions that are not yet confirmed lock the amount the same way a
                // pending import does.
                if (expense.transactionMethod == "imported_transaction" && expense.transactionConfirmed == false) {
                    showEditWarning = true
                    binding.amountView.isFocusableInTouchMode = false
                }
            } else {
                // Default the currency code if not inherited from the edited expense
                if (viewModel.currencyCode.value == null) {
                    // Default order is the friendship's guessed currency, then the group's, then
                    // the current user's, then "USD". A null guess leaves the currency unset.
                    val defaultCurrencyCode =
                        if (navigation.key.localPersonId != null) {
                            dataManager.guessCurrencyCodeForFriendshipId(navigation.key.localPersonId!!)
                        } else if (expenseDetails.groupId != null) {
                            dataManager.guessCurrencyCodeForGroupId(expenseDetails.groupId!!)
                        } else {
                            if (dataManager.currentUser?.currencyCode != null) dataManager.currentUser?.currencyCode else "USD"
                        }
                    if (defaultCurrencyCode != null) {
                        viewModel.updateCurrencyCode(defaultCurrencyCode)
                    }
                }
            }

            populateExpenseFromIntentIfPresent()

            // True when editing or when a group or person was preselected. Only then does the
            // description take focus.
            val finishedLoading =
                if (navigation.key.localExpenseId == null) {
                    val group = expenseDetails.groupId?.let { dataManager.getGroupForLocalId(it) }
                    val people = dataManager.getPersonForLocalId(navigation.key.localPersonId)
                    if (group != null) {
                        personChooser.addGroup(group)
                        true
                    } else if (people != null) {
                        personChooser.addPerson(people)
                        true
                    } else {
                        // No group, no people, no edit expense
                        if (!shouldShowPermissionPrimer &&
                            navigation.key.imageUri == null &&
                            allPeople.size == 1
                        ) {
                            Handler(android.os.Looper.getMainLooper()).postDelayed(
                                {
                                    personChooser.performClick()
                                    personChooser.focusOnAddButton()
                                },
                                350,
                            )
                        }
                        false
                    }
                } else {
                    true
                }

            // Focus the description unless a scanned receipt is being added
            if (navigation.key.scannedReceiptData == null) {
                if (finishedLoading) {
                    binding.descriptionView.post {
                        binding.descriptionView.requestFocus()
                    }
                }
            }
        }

        binding.amountView.apply {
            setOnEditorActionListener(AddExpenseEditorActionListener(this@AddExpenseRootFragment))
        }

        // Category guessing from the description is wired only for new expenses or ones still in
        // the general category, so typing never overrides a category already chosen.
        if (viewModel.expense == null || (viewModel.expense?.categoryIdForExpense == Category.ID_GENERAL)) {
            descriptionCategoryWatcher =
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                    }

                    override fun afterTextChanged(s: Editable) {
                        guessCategory()
                    }
                }
            binding.descriptionView.addTextChangedListener(descriptionCategoryWatcher)
        }

        // This runs 500 ms after setup, later than the description focus posted above, so the
        // amount field ends up focused and selected. The exception is expenses whose transaction
        // method is "image".
        handler.postDelayed(
            {
                if (viewModel.expense?.transactionMethod != "image") {
                    binding.amountView.requestFocus()
                    binding.amountView.selectAll()
                }
            },
            500,
        )

        binding.currency.setOnClickListenerWithThrottle {
            // Once the amount has been edited locally, tapping the currency does nothing.
            if (!viewModel.hasLocalEditedAmount) {
                // At most one of guid and local expense id is sent. The guid goes only for new
                // expenses, and the local id only while no guid is set.
                navigation.push(
                    CurrencyPickerFragment.CurrencyPickerFragmentNavigationKey(
                        viewModel.guid?.takeIf { navigation.key.localExpenseId == null },
                        navigation.key.localExpenseId?.takeIf { viewModel.guid == null },
                        navigation.key.localPersonId,
                        dataManager.currentUserLocalId,
                        expenseDetails.groupId,
                    ),
                )
            }
        }

        binding.payerButton.setOnClickListenerWithThrottle {
            PayerAmountDialog(
                requireContext(),
                allPeople,
                viewModel.getPayers(),
                binding.amountView.getCurrencyAmount() ?: BigDecimal.ZERO,
                object : PayerAmountDialog.PayerAmountListener {
                    override fun onPayerAmountChanged(payers: HashMap<String, BigDecimal?>) {
                        viewModel.updatePayers(payers)
                    }
                },
            ).show()
        }

        binding.twoPersonSplitButton.setOnClickListenerWithThrottle {
            val currentPayerState = viewModel.payerState.value
            // A missing amount splits as 0.0.
            val amount = viewModel.amount.value?.toDouble() ?: 0.0
            // The current user is preferred as payer. Otherwise the split applies only with
            // exactly one payer in the list. Split options are refreshed either way.
            if (currentPayerState?.currentUserId != null) {
                viewModel.twoPersonSplit(currentPayerState.currentUserId, amount)
            } else if (currentPayerState?.payers != null && currentPayerState.payers.payerList.size == 1) {
                val payerId = currentPayerState.payers.payerList.first()
                viewModel.twoPersonSplit(payerId, amount)
            }
            expenseDetails.updateSplitOptions(viewModel.buildSplitOptions().value)
        }

        binding.categoryButton.setOnClickListenerWithThrottle {
            findNavController().navigate(
                AddExpenseDirections.actionAddExpenseFragmentToAddExpenseCategoryPickerFragment(
                    viewModel.categoryId.value,
                    Category.ID_GENERAL,
                ),
            )
        }

        binding.splitButton.setOnClickListenerWithThrottle {
            AddExpenseSplitModal(
                splitVM.participants,
                splitVM.participantIds,
                splitVM.divisionOptionToShareParticipants,
                splitVM.percentageParticipants,
                splitVM.sharesParticipants,
                splitVM.buildFullSplitOptions(),
                viewModel,
                splitVM.total,
            ).show(parentFragmentManager, AddExpenseSplitModal::class.java.name)
        }

        setupItemizeBillButtonTheme()
        binding.itemizeBillButton.setOnClickListenerWithThrottle {
            val action = AddDetailFragmentDirections.actionMyActionSelf(false)
            AddDetailFragmentDirections.payerDirections.toBundle(action.arguments)
            AddDetailFragmentDirections.splitDirections.toBundle(action.arguments)
            AddDetailFragmentDirections.itemizeDirections.toBundle(action.arguments)
            viewModel.expense?.let { expense ->
                val taxes =
                    expense.items
                        .filter { it.kind == "tax" }
                        .sortedBy { it.position }
                        .map { it.title ?: "" }
                val tipTitle = expense.items.firstOrNull { it.kind == "tip" }?.title ?: ""
                val items =
                    (expense.items.filter { it.kind != "tax" && it.kind != "tip" }
                        .sortedBy { it.position }.toMutableList() as ArrayList<EasyAddExpenseItemObject>)
                var leftoverCost =
                    expense.cost.let {
                        it.taxes.sum() +
                            expense.items
                                .filter { it.kind == "tax" }
                                .sumOf { it.price ?: 0.0 }
                    }
                // With no plain items or no cost, one blank item carrying the negated leftover is
                // added, and the leftover is cleared so it is not counted twice. For example, a
                // leftover of 3.50 becomes an item priced -3.50.
                if (items.isEmpty() || expense.cost == null) {
                    items.add(
                        EasyAddExpenseItemObject(
                            title = "",
                            price = BigDecimal.ZERO.minus(BigDecimal(leftoverCost.toString().replace(",", ".").toDouble())),
                        ),
                    )
                    leftoverCost = 0.0
                }
                AddExpenseItemizeBillModal(
                    context = requireContext(),
                    getCurrencyFormatter(),
                    BigDecimal(expense.cost.subtotal),
                    if (expense.cost.taxes.isEmpty()) {
                        arrayListOf("")
                    } else {
                        expense.cost.taxes.toMutableList() as ArrayList<String>
                    },
                    BigDecimal(leftoverCost),
                    taxes as ArrayList<String>,
                    expense.items.filter { it.kind == "tax" }.sumOf { it.price ?: 0.0 },
                    tipTitle,
                    expense.items.firstOrNull { it.kind == "tip" }?.price ?: 0.0,
                    items,
                    object : AddExpenseItemizeBillModal.CompletionListener {
                        override fun onClose(result: ExpenseItemizationResult?) {
                            result?.let {
                                // A completed itemization always resets the category to general,
                                // both in the view model and on the expense itself.
                                viewModel.updateCategory(Category.ID_GENERAL, false)
                                viewModel.updateCategoryId(Category.ID_GENERAL)
                                viewModel.expense?.let { expense ->
                                    expense.category = null
                                    expense.categoryId = Category.ID_GENERAL
                                }
                                // The new amount is subtotal plus tax plus tip, e.g. 20.00 + 1.60
                                // + 3.00 = 24.60. It is written to both the field and the view
                                // model.
                                val summedCost = result.subtotal.plus(result.totalTax).plus(result.totalTip)
                                binding.amountView.setCurrencyAmount(summedCost)
                                viewModel.updateAmount(summedCost)
                                // Only the first three titles are joined, and substringBeforeLast
                                // then drops the last joined title: ["Tacos", "Soda", "Chips"]
                                // gives "Tacos, Soda". A single title has no ", " and stays whole,
                                // and an empty list falls back to the itemized bill string.
                                binding.descriptionView.setText(
                                    result.itemTitles.filterIndexed { index, _ -> index < 3 }
                                        .joinToString(", ")
                                        .substringBeforeLast(", ")
                                        .ifEmpty { getString(R.string.itemized_bill) },
                                )
                                viewModel.expense?.cost = result
                                if (result.itemTitles.isNotEmpty()) {
                                    // Items are replaced wholesale. Tax and tip are appended after
                                    // them at the highest position plus one, e.g. items at 0 to 2,
                                    // tax at 3, tip at 4.
                                    viewModel.expense?.items = ArrayList()
                                    viewModel.expense?.items?.addAll(
                                        result.itemTitles.indices.map { index ->
                                            Expense.Item(
                                                title = result.itemTitles[index],
                                                price = result.itemPrices[index].toDouble(),
                                                position = index,
                                                kind = "item",
                                            )
                                        },
                                    )
                                    // A tax line is stored only when the rounded total is above
                                    // zero. Its title is the joined non-blank labels, or "Tax" if
                                    // none remain.
                                    if (result.totalTax.toDouble().round() > 0.0) {
                                        viewModel.expense?.items?.add(
                                            Expense.Item(
                                                title = result.taxLabels.filter { it.isNotBlank() }.joinToString(", ").takeIf { it.isNotBlank() } ?: "Tax",
                                                price = result.totalTax.toDouble().round(),
                                                position = viewModel.expense?.items?.maxOfOrNull { it.position }?.plus(1) ?: 0,
                                                kind = "tax",
                                            ),
                                        )
                                    }
                                    if (result.totalTip.toDouble().round() > 0.0) {
                                        viewModel.expense?.items?.add(
                                            Expense.Item(
                                                title = "Tip",
                                                price = result.totalTip.toDouble().round(),
                                                position = viewModel.expense?.items?.maxOfOrNull { it.position }?.plus(1) ?: 0,
                                                kind = "tip",
                                            ),
                                        )
                                    }
                                }
                            }
                        }

                        override fun onItemUpdated(index: Int) {
                            /* no-op */
                        }

                        override fun onDelete(index: Int) {
                            /* no-op */
                        }

                        override fun onAddLineItem() {
                            /* no-op */
                        }
                    },
                    viewModel.expense?.let { expense ->
                        EasyAddExpenseObject(
                            leftoverCost = BigDecimal(leftoverCost),
                            taxTitles = taxes,
                            items = expense.items.filter { it.kind == "item" }.sortedBy { it.position },
                            taxTotal = BigDecimal(expense.items.filter { it.kind == "tax" }.sumOf { it.price ?: 0.0 }),
                            tipTitle = tipTitle,
                            tipTotal = BigDecimal(expense.items.firstOrNull { it.kind == "tip" }?.price ?: 0.0),
                        )
                    },
                ).apply {
                    val d = this
                    // The dialog is shown on the activity's lifecycle scope after 500 ms, so it
                    // outlives this fragment's view and is dropped only when the activity is
                    // destroyed.
                    requireActivity().lifecycleScope.launch {
                        delay(500)
                        d.show()
                    }
                }
            } ?: kotlin.run {
                // Without an expense, the itemizer starts from the view model's cost. When there
                // are no items, it gets one empty placeholder item.
                ItemizeBillModal(
                    container = requireContext(),
                    nav = navigation,
                    formatter = getCurrencyFormatter(),
                    cost = viewModel.getCost(),
                    existingItems =
                        viewModel.expense?.items?.filter { it.kind == "item" }?.sortedBy { it.position }?.map {
                            BillItemDetails(it)
                        } ?: listOf(
                            BillItemDetails(
                                PartialBill(
                                    totalTaxProportion = 0.0,
                                ),
                                0.0,
                            ),
                        ),
                    immutableExistingTaxes =
                        viewModel.expense?.items?.filter { it.kind == "tax" }?.sortedBy { it.position }?.map {
                            TaxDetails(
                                id = it.id,
                                guid = it.guid,
                                name = it.title,
                                amount = it.price,
                                originGuid = it.taxSourceId,
                            )
                        },
                    immutableExistingTips =
                        viewModel.expense?.items?.filter { it.kind == "tip" }?.sortedBy { it.position }?.map {
                            TipDetails(
                                name = it.title,
                                amount = it.price,
                            )
                        },
                    viewModel = viewModel,
                    sharers =
                        Category.activeCategoryMappings[viewModel.categoryId.value]?.potentialParticipants?.filter {
                            // Sharers are limited to the category participants that match the
                            // person whose remoteId is 0.
                            it.testfor(viewModel.allPeople.firstOrNull { it.remoteId == 0L })
                        } ?: listOf(),
                ).show()
            }
        }

        // The listener removes itself once the window first gains focus, so the dropdown check
        // runs only once.
        binding.root.viewTreeObserver.addOnWindowFocusChangeListener(
            object : ViewTreeObserver.OnWindowFocusChangeListener {
                override fun onWindowFocusChanged(hasFocus: Boolean) {
                    if (hasFocus) {
                        showDropdownIfAppropriate()
                        binding.root
                            .viewTreeObserver
                            .removeOnWindowFocusChangeListener(this)
                    }
                }
            },
        )
    }
}
