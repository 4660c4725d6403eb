/*
 * Shows spending totals for the group whose id is in the navigation key, backed by a
 * GroupTotalsViewModel that receives injected services. Injection runs in onCreate, and only then
 * may the view model or the injected fields be read. onViewCreated sets up the toolbar with this
 * class as menu provider, wires help labels and date-selector buttons to the view model, and
 * starts three collectors in the view lifecycle scope. The chart-selection collector works off the
 * main thread and delivers results only while the view is RESUMED. updateMonthNamePickerName keeps
 * the date label readable by switching to a short month name, then narrowing the all-time holder.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.FragmentZenrilorGroupTotalsLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorGroupTotalsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.enroViewModels
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import com.mikepenz.iconics.utils.colorInt
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.navigationHandle
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

@NavigationDestination(ZenrilorGroupTotalsNavigationKey::class)
class ZenrilorGroupTotalsFragment: BaseNavigationFragment(), MenuProvider {
    /**
     * The key's groupId is the only value from navigation passed to the view model.
     */
    internal val navigation by navigationHandle<ZenrilorGroupTotalsNavigationKey>()
    /**
     * Assigned in onCreateView, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentZenrilorGroupTotalsLayoutBinding

    @Inject lateinit var currencyRepository: CurrencyRepository

    @Inject lateinit var dataManager: DataManager

    @Inject lateinit var eventTracking: EventTracking

    @Inject lateinit var featureAvailability: FeatureAvailability

    /**
     * The factory runs on first access and reads the injected dataManager, eventTracking and
     * featureAvailability, so the view model must not be touched before onCreate has injected
     * them.
     */
    internal val viewModel by enroViewModels {
        GroupTotalsViewModel(
            it,
            dataManager,
            navigation.key.groupId,
            eventTracking,
            featureAvailability
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills every @Inject field; it must happen before viewModel is first read.
        Injector.get().inject(this)
    }

    /**
     * The inflated help item gets the same helpIcon instance the labels use.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.help_menu, menu)
        val help = menu.findItem(R.id.helpAction)
        help.icon = helpIcon
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentZenrilorGroupTotalsLayoutBinding.inflate(inflater,container,false)
        return binding.root
    }

    /**
     * Returning true consumes the help item; false leaves any other item to other handlers.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.helpAction) {
            viewModel.showHelpInfo(requireContext())
            return true
        }
        return false
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back action logs the tap before closing, so the event is recorded even though the
        // screen is leaving.
        setupFragmentWithMenuProvider(
            navigationAction = {
                viewModel.logEvent("Nav: back tapped")
                navigation.close()
            },
            menuProvider = this,
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel
        )
        // Each help label shows the shared helpIcon and opens the same help info on tap.
        binding.totalSpentLabel.setCompoundDrawables(null, null, helpIcon, null)
        binding.totalSpentLabel.setOnClickListenerWithThrottle {
            viewModel.showHelpInfo(requireContext())
        }
        binding.yourShareLabel.setCompoundDrawables(null, null, helpIcon, null)
        binding.yourShareLabel.setOnClickListenerWithThrottle {
            viewModel.showHelpInfo(requireContext())
        }
        // Unlike the later collectors, this one is not gated by flowWithLifecycle and runs until
        // the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.currencyCodeList.collect(CurrencyListCollector(this@ZenrilorGroupTotalsFragment))
        }

        binding.groupNameTextView.text = viewModel.groupName
        binding.allTimeButton.setOnClickListenerWithThrottle {
            viewModel.updateAllTimeSelected(true)
        }
        // In all-time mode the back arrow only returns to month mode; otherwise it steps back one
        // month.
        binding.datePickerBackButton.setOnClickListenerWithThrottle {
            if (viewModel.chartDataSelectionFlow.value.allTime) {
                viewModel.updateAllTimeSelected(false)
            } else {
                viewModel.decrementCurrentYearMonth()
            }
        }
        // Shared by the date button, the description and the caret: in all-time mode a tap returns
        // to month mode, otherwise it opens the month/year picker.
        val measureButtonClick = View.OnClickListener {
            if (viewModel.chartDataSelectionFlow.value.allTime) {
                viewModel.updateAllTimeSelected(false)
            } else {
                viewModel.showMonthYearPicker()
            }
        }
        binding.datePickerButton.setOnClickListenerWithThrottle(action = measureButtonClick)
        binding.dateDescription.setOnClickListenerWithThrottle(action = measureButtonClick)
        binding.downCarat.setOnClickListenerWithThrottle(action = measureButtonClick)
        binding.youPaidLabel.setCompoundDrawables(null, null, helpIcon, null)
        binding.youPaidLabel.setOnClickListenerWithThrottle {
            viewModel.showHelpInfo(requireContext())
        }

        binding.paymentsMadeLabel.setCompoundDrawables(null, null, helpIcon, null)
        binding.paymentsMadeLabel.setOnClickListenerWithThrottle {
            viewModel.showHelpInfo(requireContext())
        }
        binding.paymentsReceivedLabel.setCompoundDrawables(null, null, helpIcon, null)
        binding.paymentsReceivedLabel.setOnClickListenerWithThrottle {
            viewModel.showHelpInfo(requireContext())
        }
        binding.netBalanceLabel.setCompoundDrawables(null, null, helpIcon, null)
        binding.netBalanceLabel.setOnClickListenerWithThrottle {
            viewModel.showHelpInfo(requireContext())
        }
        binding.actionButton.setOnClickListenerWithThrottle {
            viewModel.proUpsellAction()
        }
        // transformLatest cancels work for a selection as soon as a newer one arrives, flowOn runs
        // that work on IO, and distinctUntilChanged skips repeated results. flowWithLifecycle
        // pauses collection below RESUMED. The collector also gets this coroutine scope.
        viewLifecycleOwner.lifecycleScope.launch {
            val chartDataFlow = viewModel.chartDataSelectionFlow
            chartDataFlow
                .transformLatest(GroupTotalsChartSelectionFlow(this@ZenrilorGroupTotalsFragment))
                .distinctUntilChanged()
                .flowOn(Dispatchers.IO)
                .flowWithLifecycle(viewLifecycleOwner.lifecycle,Lifecycle.State.RESUMED)
                .collect(ChartDataCollector(this@ZenrilorGroupTotalsFragment,this))
        }
        // Only drives the forward button's state, and only while RESUMED.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.datePickerForwardButtonEnabled
                .flowWithLifecycle(viewLifecycleOwner.lifecycle,Lifecycle.State.RESUMED)
                .collect(DatePickerForwardVisibilityCollector(this@ZenrilorGroupTotalsFragment))
        }
    }

    /**
     * Once either flag is set, nothing in this class clears it, so later month names keep the
     * shorter form.
     */
    private var useShortDate = false
    private var shortenAllTime = false

    /**
     * Both month names are passed in so the fallback after layout can switch without another call.
     * The name shown is also stored in viewModel.monthDescription.
     */
    fun updateMonthNamePickerName(monthPickerNameLong: String, monthPickerNameShort: String) {
        binding.dateDescription.text = if (useShortDate) {
            viewModel.monthDescription = monthPickerNameShort

            monthPickerNameShort
        } else {
            viewModel.monthDescription = monthPickerNameLong

            monthPickerNameLong
        }

        // Once laid out, fall back to the short name if the text wraps, and narrow the all-time button if it still does
        binding.dateDescription.post {
            // lineCount is only valid after layout, which is why these checks run inside post.
            if ((!useShortDate) && (binding.dateDescription.lineCount > 1)) {
                useShortDate = true

                viewModel.monthDescription = monthPickerNameShort
            }

            // Example: if the holder is 400 px wide it becomes 300 px, and the all-time text may
            // wrap to two centred lines. The shortenAllTime guard stops later calls from shrinking
            // it again.
            if (useShortDate && (!shortenAllTime) && (binding.dateDescription.lineCount > 2)) {
                shortenAllTime = true

                val params = binding.allTimeHolder.layoutParams

                params.width = (binding.allTimeHolder.width * 0.75).toInt()

                binding.allTimeHolder.layoutParams = params
                binding.textAllTime.apply {
                    maxLines = 2
                    gravity = Gravity.CENTER
                }
            }

            // This differs only when the step above switched to the short name, so the label is
            // rewritten just in that case.
            if (binding.dateDescription.text != viewModel.monthDescription) {
                binding.dateDescription.text = viewModel.monthDescription
            }
        }
    }

    /**
     * Built lazily on first use, which must come after the view exists because the tint is
     * resolved from binding.root. The same instance is then reused for every label and the menu
     * item.
     */
    private val helpIcon by lazy {
        IconicsDrawable(requireContext()).apply {
            icon = GoogleMaterial.Icon.gmd_help_outline
            colorInt = MaterialColors.getColor(
                binding.root,
                R.attr.colorOnBackground
            )
            sizeDp = 24
            paddingDp = 4
        }
    }
}
