package com.Zenrilor.ZenrilorMobile.features.expense

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.databinding.FragmentExpenseDetailsBinding
import com.Zenrilor.ZenrilorMobile.delegates.IZenrilorDataUpdates
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.di.module.ActivityModule
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequest
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequestRegister
import com.Zenrilor.ZenrilorMobile.features.shared.ExpenseDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.web.ApiHostProvider
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.sizeDp
import dev.zalvator.annotations.NavigationDestination
import java.text.DateFormat
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch

@NavigationDestination(ExpenseDetailsNavigationKey::class)
class ExpenseDetailsFragment : BaseNavigationFragment(), HalfSheetContext, MenuProvider {

    override val trackingScreen: String = "expense_details"

    @Inject
    lateinit var permissionRequestRegister: PermissionRequestRegister
    @Inject
    lateinit var eventTracking: EventTracking
    @Inject
    lateinit var coreApi: CoreApi
    @Inject
    lateinit var dataManager: DataManager
    @Inject
    lateinit var currencyRepository: CurrencyRepository
    @Inject
    lateinit var categoryRepository: CategoryRepository
    @Inject
    lateinit var fundingSourceRepository: FundingSourceRepository
    @Inject
    lateinit var enrollmentApi: EnrollmentApi
    @Inject
    lateinit var modernCoreApi: ModernCoreApi
    @Inject
    lateinit var apiHostProvider: ApiHostProvider
    @Inject
    lateinit var featureAvailability: FeatureAvailability

    val viewModel: ExpenseDetailsViewModel by viewModels {
        createWithFactory {
            // The `!!` throws if no expense exists for the key's local id. The factory runs only
            // on first access of `viewModel`, so that access must come after injection has set
            // `dataManager`.
            ExpenseDetailsViewModel(it, dataManager.getExpenseForLocalId(navigation.key.expenseId)!!, featureAvailability)
        }
    }

    private lateinit var binding: FragmentExpenseDetailsBinding

    private lateinit var style: StyleUtils
    private lateinit var prefs: Prefs_
    private lateinit var dataDelegate: IZenrilorDataUpdates

    private lateinit var editExpense: MenuItem
    private lateinit var deleteExpense: MenuItem
    private lateinit var addReceipt: MenuItem
    private lateinit var restoreExpense: MenuItem
    private lateinit var cameraPermissionRequest: PermissionRequest
    private lateinit var cameraPermissionCallback: PermissionRequest.CameraPermissionCallback

    private lateinit var dateFormat: DateFormat

    /**
     * This is null unless the screen was opened from a friendship.
     */
    val friendshipId: Long?
        get() = navigation.key.launchedFromFriendshipId

    val groupId: Long?
        get() = navigation.key.launchedFromGroupId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run first. Every `@Inject` field below, and the `viewModel` factory,
        // reads injected members, and a lateinit read before this throws.
        Injector.get().newActivitySubcomponent(ActivityModule(requireActivity())).inject(this)

        style = StyleUtils(requireContext())
        prefs = Injector.get().prefs()
        // The locale is read once per creation. A later locale change takes effect only when the
        // fragment is recreated.
        dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())

        // Data changes arrive two ways: through this delegate and through `updateFlow`. The
        // delegate is attached only between `onResume` and `onPause`, and the flow is collected
        // only while RESUMED, so neither reloads the expense while the fragment is paused.
        dataDelegate = IZenrilorDataUpdates { closeHalfSheetIfNeededAndReload(it) }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                dataManager.updateFlow.collect {
                    loadExpense()
                }
            }
        }

        cameraPermissionCallback = PermissionRequest.CameraPermissionCallback(
            additionalContextRationaleResource = R.string.camera_permission_additional_context_message,
            deniedPermanentlyMessageResource = R.string.camera_permission_denied_permanently_message,
            onShowPermissionDeniedDialogForCameraUnavailable = {
            }
        )
        cameraPermissionRequest = permissionRequestRegister.registerCameraRequest(this, trackingScreen, cameraPermissionCallback)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.expense_details_menu, menu)
        // Calling `onPrepareMenu` here assigns the lateinit menu items and sets their visibility
        // right after inflation. Without it, the items stay unset until the menu is next prepared.
        onPrepareMenu(menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The key's theme applies only to views inflated through this cloned inflater. The host's
        // inflater and theme are left unchanged.
        val contextThemeWrapper = ContextThemeWrapper(
            inflater.context,
            navigation.key.theme
        )
        val localInflater = inflater.cloneInContext(contextThemeWrapper)
        binding = FragmentExpenseDetailsBinding.inflate(localInflater, container, false)
        return binding.root
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.editExpense -> {
                editExpenseAction()
                true
            }
            R.id.deleteExpense -> {
                deleteExpenseAction()
                true
            }
            R.id.addReceipt -> {
                addReceiptAction()
                true
            }
            R.id.restoreExpense -> {
                restoreExpenseAction()
                true
            }
            else -> {
                // Returning false leaves unknown item ids for other menu providers or the host to
                // handle.
                false
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // This pairs with `addDelegate` in `onResume`, so each resume adds the delegate only once
        // and no callbacks reach a paused fragment.
        dataManager.removeDelegate(dataDelegate)
    }

    override fun onPrepareMenu(menu: Menu) {
        super.onPrepareMenu(menu)

        // A missing expense value counts as not deleted, so edit, delete and receipt can show
        // while restore stays hidden.
        val isDeleted = viewModel.expenseData.value?.deletedAt != null

        editExpense = menu.findItem(R.id.editExpense).apply {
            icon = IconicsDrawable(requireContext()).apply {
                icon = GoogleMaterial.Icon.gmd_edit
                sizeDp = 24
                colorInt = requireContext().getThemeColor(R.attr.titleTextColor)
            }
            isVisible = !isDeleted
        }
        deleteExpense = menu.findItem(R.id.deleteExpense).apply {
            icon = IconicsDrawable(requireContext()).apply {
                icon = GoogleMaterial.Icon.gmd_delete
                sizeDp = 24
                colorInt = requireContext().getThemeColor(R.attr.titleTextColor)
            }
            isVisible = !isDeleted
        }
        addReceipt = menu.findItem(R.id.addReceipt).apply {
            icon = IconicsDrawable(requireContext()).apply {
                icon = GoogleMaterial.Icon.gmd_photo
                sizeDp = 24
                colorInt = requireContext().getThemeColor(R.attr.titleTextColor)
            }
            // In the receipt upload test, the action also depends on the ad feature being visible.
            val hasReceiptsFeatureByFeatureSwitch = when {
                featureAvailability.testPresentAndMatchesTestCase("receipt_upload_pro_2023_07", "enabled") -> {
                    val adFeatureStatus = featureAvailability.getAdFeature("receipt_upload")
                    // A receipt path that is null, empty or whitespace counts as no receipt, so
                    // the action is offered only while none is attached.
                    !isDeleted && viewModel.expenseData.value?.receiptPath.isNullOrBlank() && adFeatureStatus.visible
                }
                else -> {
                    !isDeleted && viewModel.expenseData.value?.receiptPath.isNullOrBlank()
                }
            }
            isVisible = hasReceiptsFeatureByFeatureSwitch
        }
        restoreExpense = menu.findItem(R.id.restoreExpense).apply {
            // Restore is the complement of edit and delete: exactly one of these two groups is
            // visible for any expense state.
            isVisible = isDeleted
        }
    }

    override fun onResume() {
        super.onResume()
        // The expense reloads on every resume, because updates delivered while paused were not
        // received.
        loadExpense()
        dataManager.addDelegate(dataDelegate)
    }
}
