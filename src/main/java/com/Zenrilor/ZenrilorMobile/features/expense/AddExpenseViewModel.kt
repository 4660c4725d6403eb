/*
 * Holds the add-expense screen's state: amount, currency, category, payer and split choices, each
 * stored through the SavedStateHandle so it survives recreation. Initial values come from the
 * navigation key, the stored expense it points at, or the current user. Update methods write back
 * into these stores, and buildSplitOptions merges split, payer, amount and currency into one
 * observable SplitOptions. getSplitPreviewText reads the same stores to build a short preview of
 * per-person shares or of what the current user owes or gets back. updateInvolvedPeople reads the
 * current split and payer values, so it sees only updates that have already landed.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.PersonAutoCompleteTextView
import com.Zenrilor.ZenrilorMobile.data.Category
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.features.itemization.data.ItemizedExpenseData
import com.Zenrilor.ZenrilorMobile.features.shared.MultiplePayerValue
import com.Zenrilor.ZenrilorMobile.features.shared.PayerValue
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesType
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesValue
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.CombinedLiveData4
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.SavedStateFlow
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveData
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataNumber
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataString
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyBoolean
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertySerializable
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyString
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.savedFlow
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.savedNumberFlow
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository
import com.Zenrilor.ZenrilorMobile.utils.MathUtils
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import dev.enro.core.TypedNavigationHandle
import java.math.BigDecimal
import java.util.UUID
import kotlinx.coroutines.flow.StateFlow

/**
 * The navigation key supplies the initial guid, category, the local expense id used by getExpense,
 * and the initial split state. The data manager supplies the current user and stored expenses.
 */
class AddExpenseViewModel(
    savedStateHandle: SavedStateHandle,
    private val dataManager: DataManager,
    featureAvailability: FeatureAvailability,
    private val currencyRepository: CurrencyRepository,
    private val navigation: TypedNavigationHandle<AddExpenseRootFragment.InternalAddExpenseFragmentNavigationKey>
) : ViewModel() {

    /**
     * Tokens of the person chooser, kept so the chosen people can be restored after recreation.
     * The list starts empty.
     */
    var personChooserSavedState: ArrayList<PersonAutoCompleteTextView.Token> by savedStateHandle.propertySerializable(
        arrayListOf()
    )

    var shouldShowDropDown: Boolean by savedStateHandle.propertyBoolean(false)

    /**
     * A flag to (very roughly) keep track of whether or not the user has manually picked a category
     * for the expense.
     */
    var userPickedCategory: Boolean by savedStateHandle.propertyBoolean(false)

    /**
     * A flag to keep track of whether or not the user has manually updated the split state for this expense.
     */
    var userUpdatedSplitState: Boolean by savedStateHandle.propertyBoolean(false)

    /**
     * A flag to keep track of whether this is the first time the ViewModel's values are displayed.
     */
    var isFirstLoad: Boolean by savedStateHandle.propertyBoolean(true)

    /**
     * A string guid that persists for the life of the ViewModel. When the ViewModel is first loaded
     * the guid can be overridden by the navigation key.
     */
    var guid: String by savedStateHandle.propertyString(
        navigation.key.guid ?: UUID.randomUUID().toString()
    )

    /**
     * Starts from the key's category or the general category. It is only written by
     * updateCategory, which casts it to MutableLiveData.
     */
    val categoryId: LiveData<Long> by savedStateHandle.liveDataNumber(
        navigation.key.categoryId ?: Category.ID_GENERAL
    )

    /**
     * Stays null until updateCurrencyCode runs. Readers such as getCurrencyCodeValue and
     * getSplitPreviewText then fall back to "USD".
     */
    val currencyCode: LiveData<String?> by savedStateHandle.liveDataString(
        null
    )

    /**
     * Writable store behind amount. Only updateAmount sets it.
     */
    private val amountData: SavedStateFlow<BigDecimal> by savedStateHandle.savedNumberFlow(
        BigDecimal.ZERO
    )

    val amount: LiveData<BigDecimal> = amountData
        .stateFlow
        .asLiveData()

    /**
     * The default split state is built once from the navigation key, and from then on the saved
     * value is used.
     */
    private val savedSplitState: SavedStateFlow<SplitState> by savedStateHandle.savedFlow(
        navigation
            .key
            .getAddExpenseInitialState(dataManager, featureAvailability)
            .splitState
    )

    /**
     * Read-only view of savedSplitState. Writes go through savedSplitState.value so that they are
     * saved.
     */
    val splitState: StateFlow<SplitState> by lazy { savedSplitState.stateFlow }

    /**
     * Defaults to the payer of the expense being edited, else the current user, with no multiple
     * payers. getExpense runs during construction to obtain this.
     */
    val payerState: LiveData<PayerValue> by savedStateHandle.liveData(
        PayerValue(
            selectedLocalPersonId = getExpense()?.payer?.id ?: dataManager.currentUser?.id,
            multiplePayers = null
        )
    )

    /**
     * Gates getSplitPreviewText. Its default comes from the experiment check and is then kept in
     * the saved state.
     */
    private val shouldShowSplitPreview: Boolean by savedStateHandle.propertyBoolean(
        featureAvailability.testPresentAndMatchesTestCase("split_preview_2025_05", "split_preview")
    )

    /**
     * Each call creates a new combined LiveData, so callers should keep and observe one instance
     * rather than calling this repeatedly. The lambda builds a SplitOptions from the four latest
     * values.
     */
    fun buildSplitOptions(): LiveData<SplitOptions> {
        return CombinedLiveData4(
            splitState.asLiveData(),
            payerState,
            amount,
            currencyCode
        ) { splitState, payerState, amount, currencyCode ->
            SplitOptions(
                splitValue = splitState,
                payerValue = payerState,
                amountValue = amount,
                currencyCodeValue = currencyCode
            )
        }
    }

    fun getAmountValue(): BigDecimal = amount.value ?: BigDecimal.ZERO

    fun getCurrencyCodeValue(): String = currencyCode.value ?: "USD"

    /**
     * Looked up again on each call; returns null when the key's local id matches no stored
     * expense.
     */
    fun getExpense(): Expense? = dataManager.getExpenseForLocalId(navigation.key.localExpenseId)

    fun getPayerStateValue(): PayerValue =
        payerState.value ?: PayerValue(dataManager.currentUser?.id)

    /**
     * Returns null when the preview is disabled. An equal split yields a per-person amount, and
     * any other split yields how much the current user owes or gets back, coloured by direction.
     */
    fun getSplitPreviewText(context: Context): CharSequence? {
        if (!shouldShowSplitPreview) return null

        val currencyCode = currencyCode.value ?: "USD"
        val currentUserIsPayer = getPayerStateValue().selectedLocalPersonId == dataManager.currentUser!!.id
        val styleUtils = StyleUtils(context)

        // Only an EQUAL split type takes the per-person branch. A null split choice falls through
        // to the owe/get-back branch.
        val sharesAreEqual = savedSplitState.value.splitChoices?.splitType == SplitChoicesType.EQUAL

        return if (sharesAreEqual) {
            when {
                getAmountValue() > BigDecimal.ZERO -> {
                    // Divides the amount by the split weights and drops zero shares, so people
                    // weighted at zero cannot pull the minimum down to zero.
                    val shares = MathUtils.divideByWeight(
                        getAmountValue(),
                        savedSplitState.value.splitChoices!!.splitChoices
                    )?.values?.filterNot { it.compareTo(BigDecimal.ZERO) == 0 }

                    // For shares of 3.33, 3.33 and 3.34 there are two distinct values, so the
                    // approximate wording is used with the minimum, 3.33. Three shares of 5 give
                    // the exact wording.
                    val sharesAreEqual = shares?.distinct()?.size == 1
                    // When divideByWeight gives null, or every share was zero, the fallback shows
                    // zero per person.
                    shares?.minOrNull()
                        ?.let {
                            context.getString(
                                R.string._parentheses,
                                context.getString(
                                    if (sharesAreEqual) { R.string.AMOUNT_per_person } else { R.string.split_equally_approximate_share_per_person },
                                    UIUtilities.currencyDisplayString(it, currencyCode)
                                )
                            )
                        }
                        ?: context.getString(
                            R.string.AMOUNT_per_person,
                            UIUtilities.currencyDisplayString(BigDecimal.ZERO, currencyCode)
                        )
                }

                else -> StringBuilder()
                    .append(context.getString(
                        R.string.empty_AMOUNT_per_person,
                        currencyRepository.getCurrencySymbolForCurrencyCode(
                            currencyCode,
                            dataManager.currentUser
                        )
                    ))
                    .toString()
            }
        } else {
            // Involved people are the keys of the split choices. With no split choices the list is
            // empty.
            val localPersonIds = savedSplitState.value.splitChoices?.splitChoices?.keys?.toList().orEmpty()

            // Owed shares come from the split state, and paid shares are then derived from them by
            // the payer value.
            val owedShares = savedSplitState.value.calculateOwedShares(getAmountValue(), localPersonIds)
            val paidShares = getPayerStateValue().calculatePaidShares(owedShares)

            // A current user who is missing from either map counts as owing or paying zero.
            val userShare = dataManager.currentUser?.id?.let { owedShares[it] } ?: BigDecimal.ZERO
            val userPaidShare = dataManager.currentUser?.id?.let { paidShares[it] } ?: BigDecimal.ZERO

            val userOwes: Boolean
            val amountToDisplay = when {
                getAmountValue() > BigDecimal.ZERO -> {
                    when {
                        (userPaidShare.compareTo(BigDecimal.ZERO) == 0 && userShare.compareTo(BigDecimal.ZERO) == 0) || sharesAreEqual -> {
                            userOwes = true
                            UIUtilities.currencyDisplayString(BigDecimal.ZERO, currencyCode)
                        }
                        // Paid 30 against a share of 10 shows "you get 20 back". The next branch,
                        // paid 0 against a share of 10, shows "you owe 10".
                        userPaidShare >= userShare -> {
                            userOwes = false
                            UIUtilities.currencyDisplayString(userPaidShare - userShare, currencyCode)
                        }
                        else -> {
                            userOwes = true
                            UIUtilities.currencyDisplayString(userShare - userPaidShare, currencyCode)
                        }
                    }
                }
                // With no positive amount there is nothing to compute, so the direction follows
                // only whether the current user is the payer, and "..." stands in for the sum.
                !currentUserIsPayer -> {
                    userOwes = true
                    "..."
                }
                else -> {
                    userOwes = false
                    "..."
                }
            }

            // The owe or get-back text is coloured by direction, then wrapped in the parentheses
            // template.
            styleUtils
                .builder(
                    R.string._parentheses,
                    styleUtils
                        .builder(
                            if (userOwes) {
                                R.string.you_owe_AMOUNT
                            } else {
                                R.string.you_get_AMOUNT_back
                            },
                            amountToDisplay
                        )
                        .colorAttr(
                            if (userOwes) {
                                R.attr.textColorNegativeBalance
                            } else {
                                R.attr.textColorPositiveBalance
                            }
                        )
                )
                .commit()
        }
    }

    /**
     * Written through the SavedStateFlow, so the new amount reaches amount and buildSplitOptions.
     */
    fun updateAmount(newAmount: BigDecimal) {
        amountData.value = newAmount
    }

    fun updateCategory(newCategoryId: Long, userSelected: Boolean = false) {
        // Once a user pick is recorded it stays true, so later guesses can no longer replace the
        // category.
        userPickedCategory = userPickedCategory || userSelected
        (categoryId as MutableLiveData<Long>).postValue(newCategoryId)
    }

    /**
     * postValue delivers asynchronously, so categoryId.value may still hold the old id if a guess
     * arrives right after an update.
     */
    fun updateCategoryGuess(newGuessId: Long?) {
        if (newGuessId != null &&
            categoryId.value != newGuessId &&
            !userPickedCategory
        ) {
            // Passes userSelected as false, so a guess never marks the category as user-picked.
            updateCategory(newGuessId)
        }
    }

    fun updateCurrencyCode(newCurrencyCode: String) {
        (currencyCode as MutableLiveData<String>).postValue(newCurrencyCode)
    }

    /**
     * Keeps split choices and payers consistent with a new list of involved person ids.
     */
    fun updateInvolvedPeople(personIds: List<Long>) {
        // Should update split choices and payer choices in sync when friends are involved.
        splitState
            .value
            .splitChoices
            ?.also { splitChoices ->
                splitChoices.updateForAllPersonIds(personIds)
                // The split choices are updated in place, then wrapped in a new SplitState so the
                // saved flow stores and emits them. The other fields are copied unchanged.
                savedSplitState.value = SplitState(
                    splitChoices = splitChoices,
                    itemizationExpenseData = splitState.value.itemizationExpenseData,
                    isItemized = splitState.value.isItemized,
                    isDefault = splitState.value.isDefault
                )
            }
        // Skipped while payerState has no value yet. Otherwise it repairs single and multiple
        // payers who are no longer involved.
        payerState
            .value
            ?.also { payerValue ->
                val singlePayerId: Long? = payerValue
                    .selectedLocalPersonId
                    ?.toLong()
                    ?.let { payerLocalId ->
                        if (payerLocalId in personIds) {
                            // The single payer is still involved, so null means leave it
                            // unchanged.
                            null
                        } else {
                            // A removed single payer is replaced by the current user. If there is
                            // no current user, this stays null and nothing changes.
                            dataManager.currentUser?.id
                        }
                    }
                // Only people who actually paid a non-zero amount are checked. If all of them are
                // still involved, the result is null and the multiple payers stay as they are.
                val multiportPayers: MultiplePayerValue? = payerValue
                    .multiplePayers
                    ?.paidShares
                    ?.filterValues { paidValue ->
                        paidValue.compareTo(BigDecimal.ZERO) != 0
                    }
                    ?.keys
                    ?.map(Long::toLong)
                    ?.takeUnless { previousMultiplePayers ->
                        personIds.containsAll(previousMultiplePayers)
                    }
                    ?.let { previousMultiplePayers ->
                        val updatedPaidShares = payerValue
                            .multiplePayers
                            ?.paidShares
                            ?.filterTo(HashMap()) { (personId, _) ->
                                personId in personIds
                            }
                        // Keeps the existing per-person flag and keeps paid shares only for people
                        // still in personIds.
                        MultiplePayerValue(
                            eachPersonPaidForThemselves = payerValue
                                .multiplePayers
                                ?.eachPersonPaidForThemselves!!,
                            paidShares = updatedPaidShares!!
                        )
                    }
                // A new payer value is posted only when one of the two parts changed. The
                // unchanged part is carried over from the current value.
                if (singlePayerId != null || multiportPayers != null) {
                    updatePayer(
                        newPayerState = PayerValue(
                            singlePayerId ?: payerValue.selectedLocalPersonId,
                            multiportPayers ?: payerValue
                                .multiplePayers,
                        )
                    )
                }
            }
    }

    /**
     * Marks the split as user-changed and not default. The itemized flag is true exactly when data
     * is given, and the split choices are kept.
     */
    fun updateItemizedExpenseData(itemizedExpense: ItemizedExpenseData?) {
        userUpdatedSplitState = true
        savedSplitState.value = SplitState(
            splitChoices = splitState.value.splitChoices,
            itemizationExpenseData = itemizedExpense,
            isItemized = itemizedExpense != null,
            isDefault = false
        )
    }

    fun updatePayer(newPayerState: PayerValue) {
        (payerState as MutableLiveData<PayerValue>).postValue(newPayerState)
    }

    /**
     * Clears the itemized flag but keeps any itemization data. The user-change flag is recomputed
     * on every call, so a default or non-user update sets it back to false.
     */
    fun updateSplitChoices(splitChoices: SplitChoicesValue, isDefault: Boolean = false, isUserChange: Boolean = true) {
        userUpdatedSplitState = isUserChange && !isDefault
        savedSplitState.value = SplitState(
            splitChoices = splitChoices,
            itemizationExpenseData = splitState.value.itemizationExpenseData,
            isItemized = false,
            isDefault = isDefault
        )
    }
}
