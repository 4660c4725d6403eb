package com.Zenrilor.ZenrilorMobile.features.expense

import android.os.Handler
import android.os.Looper
import android.text.TextWatcher
import android.view.View
import androidx.core.view.MenuProvider
import androidx.fragment.app.activityViewModels
import com.Zenrilor.ZenrilorMobile.customviews.PersonAutoCompleteTextView
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.ExpenseAddDetailData
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.databinding.AddExpenseScreenBinding
import com.Zenrilor.ZenrilorMobile.features.itemization.data.ItemizedExpenseData
import com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt.ScanReceiptViewModel
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequest
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequestRegister
import com.Zenrilor.ZenrilorMobile.features.shared.CategoryChooserKey
import com.Zenrilor.ZenrilorMobile.features.shared.CurrencyChooserKey
import com.Zenrilor.ZenrilorMobile.features.shared.PayerChooserNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PayerValue
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesResult
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.math.getCurrencyAmount
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.views.RobotLoadingViewModel
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository
import com.Zenrilor.ZenrilorMobile.repository.currency.RecentCurrenciesRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingContext
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.JsEvaluatorWrapper
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.web.NetworkStatusProvider
import dev.zalvator.annotations.NavigationDestination
import dev.zalvator.core.NavigationKey
import dev.zalvator.core.navigationHandle
import dev.zalvator.core.result.NavigationResultChannel
import dev.zalvator.core.result.registerForNavigationResult
import dev.zalvator.viewmodel.enroViewModels
import javax.inject.Inject

/**
 * Enro opens this fragment for InternalAddExpenseFragmentNavigationKey, so every key-derived value
 * below comes from that key.
 */
@NavigationDestination(AddExpenseRootFragment.InternalAddExpenseFragmentNavigationKey::class)
class AddExpenseRootFragment : BaseNavigationFragment(), PersonAutoCompleteTextView.PersonListener,
    AddDetailFragment.ItemizationListener, MenuProvider {

    companion object {
        const val TRANSACTION_METHOD_IMPORTED_TRANSACTION = "imported_transaction"
    }

    lateinit var binding: AddExpenseScreenBinding

    @Inject
    lateinit var categoryGuesser: JsEvaluatorWrapper

    @Inject
    lateinit var categoryRepository: CategoryRepository

    lateinit var contactsPermissionRequest: PermissionRequest

    @Inject
    lateinit var currencyRepository: CurrencyRepository

    @Inject
    lateinit var dataManager: DataManager

    private lateinit var descriptionCategoryWatcher: TextWatcher

    @Inject
    lateinit var eventTracking: EventTracking

    private lateinit var expenseDetails: AddDetailFragment

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    private var isExpenseSaveInProgress: Boolean = false

    private var loadingView: LoadingView? = null

    private var mPermissionPrimerView: View? = null

    @Inject
    lateinit var networkStatus: NetworkStatusProvider

    @Inject
    lateinit var permissionRequestRegister: PermissionRequestRegister

    lateinit var personChooser: PersonAutoCompleteTextView

    lateinit var prefs: Prefs_

    @Inject
    lateinit var recentCurrenciesRepository: RecentCurrenciesRepository

    @Inject
    lateinit var scanReceiptViewModel: ScanReceiptViewModel.Factory

    private var showEditWarning: Boolean = false

    lateinit var style: StyleUtils

    private var wasLoadedFromBundle: Boolean = false

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())

    /**
     * The selection is logged before the view model is updated with the chosen category id.
     */
    private val categoryResult: NavigationResultChannel<Long, NavigationKey.WithResult<Long>> by registerForNavigationResult { result ->
        logEvent(TrackingEvent("Expense: category selected").setCategoryId(result))
        viewModel.updateCategory(result, true)
    }

    private val currencyResult: NavigationResultChannel<String, NavigationKey.WithResult<String>> by registerForNavigationResult { result ->
        viewModel.selectCurrency(result)
    }

    private val payerChooserResult: NavigationResultChannel<PayerValue, NavigationKey.WithResult<PayerValue>> by registerForNavigationResult { result ->
        viewModel.updatePayer(result)
    }

    private val splitChoicesResult: NavigationResultChannel<SplitChoicesResult, NavigationKey.WithResult<SplitChoicesResult>> by registerForNavigationResult { result ->
        viewModel.updateSplitChoices(result.splitChoices)
    }

    private val itemizedExpenseResult: NavigationResultChannel<ItemizedExpenseData, NavigationKey.WithResult<ItemizedExpenseData>> by registerForNavigationResult { expenseData ->
        viewModel.updateItemizedReceiptData(expenseData)
    }

    // Events from child screens are reported with the "Expense: " prefix.
    private val childTrackingContext: TrackingContext = TrackingContext { eventName ->
        trackingContext.buildEvent("Expense: " + eventName)
    }

    /**
     * Unlike childTrackingContext, event names pass through without the "Expense: " prefix.
     */
    private val proEventsTrackingContext: TrackingContext = TrackingContext { eventName ->
        trackingContext.buildEvent(eventName)
    }

    internal val navigation by navigationHandle<InternalAddExpenseFragmentNavigationKey> { }

    /**
     * The initial state is built from the navigation key only when the factory runs, which is when
     * the view model is first created for this handle.
     */
    internal val viewModel: AddExpenseViewModel by enroViewModels(factoryProducer = {
        createWithFactory { handle ->
            AddExpenseViewModel(handle, navigation.key.getAddExpenseInitialState(dataManager, featureAvailability), dataManager, permissionRequestRegister, categoryRepository, categoryGuesser, networkStatus, currencyRepository, recentCurrenciesRepository)
        }
    })

    private val scanViewModel: ScanReceiptViewModel by enroViewModels(factoryProducer = {
        createWithFactory { handle ->
            scanReceiptViewModel.create(handle)
        }
    })

    /**
     * Scoped to the hosting activity, so this instance is shared with other fragments of the same
     * activity.
     */
    private val robotLoadingViewModel: RobotLoadingViewModel by activityViewModels()

    private val featureAdViewModel: FeatureAdViewModel by enroViewModels(factoryProducer = {
        createWithFactory { handle ->
            FeatureAdViewModel(handle)
        }
    })

    /**
     * Group id and date come from the same navigation key as the main view model's initial state,
     * so both start from the same group.
     */
    private val addDetailData: ExpenseAddDetailData by enroViewModels(factoryProducer = {
        createWithFactory { handle ->
            val expense = dataManager.getExpenseForLocalId(navigation.key.localExpenseId)
            // The initial state is rebuilt here rather than taken from viewModel, because this
            // factory runs independently of it.
            val groupId = navigation.key.getAddExpenseInitialState(dataManager, featureAvailability).loadGroupId()
            val scannedReceiptUri = navigation.key.scannedReceiptData?.scannedReceiptUri
            ExpenseAddDetailData(handle, expense, groupId, navigation.key.date, scannedReceiptUri = scannedReceiptUri)
        }
    })

    private fun addPersonToShare(person: Person, share: HashMap<String, Any?>) {
        // The share map is changed in place, and any earlier "user_id" entry is overwritten.
        share.put("user_id", person.id)
    }

    private fun changeCategory() {
        logEvent(TrackingEvent("Expense: category icon tapped"))
        categoryResult.push(CategoryChooserKey())
    }

    private fun changeCurrency() {
        logEvent(TrackingEvent("Expense: currency symbol tapped"))
        // While the edit warning applies, the chooser opens only from the warning's callback, and
        // the early return keeps it from opening twice.
        if (showEditWarning) {
            showEditWarningWithNextAction {
                currencyResult.push(CurrencyChooserKey())
            }
            return
        }
        currencyResult.push(CurrencyChooserKey())
    }

    private fun changeSplitTapped() {
        logEvent(TrackingEvent("Expense: split method token tapped"))
        // The cast requires splitState to already hold a SplitState; a null or other value throws
        // here. People without an id are dropped from the list passed on.
        splitChoicesResult.push(
            SplitChoicesNavigationKey(
                trackingContext,
                allPeople.mapNotNull { it.id },
                binding.amountView.getCurrencyAmount(),
                viewModel.currencyCodeValue,
                (viewModel.splitState.value as SplitState).splitChoices
            )
        )
    }

    private fun choosePayer() {
        logEvent(TrackingEvent("Expense: payer token tapped"))
        // Owed shares are recomputed from the current amount before the payer chooser opens, so
        // the chooser sees shares that match that amount.
        val updatedShares = (viewModel.splitState.value as SplitState).updateOwedShares(viewModel.amountValue, allPeople.mapNotNull { it.id })
        // A null share map becomes an empty HashMap. With no payer chosen yet, the current user is
        // the default payer, and with no current user the id is null.
        payerChooserResult.push(
            PayerChooserNavigationKey(
                trackingContext,
                allPeople.mapNotNull { it.id },
                viewModel.amountValue,
                viewModel.currencyCodeValue,
                updatedShares ?: HashMap(),
                viewModel.payerState.value as PayerValue? ?: PayerValue(dataManager.currentUser?.id, null)
            )
        )
    }
}
