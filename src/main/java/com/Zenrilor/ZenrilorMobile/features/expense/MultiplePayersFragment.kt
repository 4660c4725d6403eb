/*
 * A screen for entering how much each eligible participant paid toward an expense. A single
 * ExactAmountsSection in a sectioned recycler list holds the per-person amounts as live data. Each
 * time the amounts change, an observer sums them and shows the running total against the expense
 * total, plus either the amount left or the overage. Tapping done sums the amounts again and
 * either shows an alert when the sum differs from the total, or closes the screen with the amount
 * map as its result. The section is created in onViewCreated, so the done action depends on the
 * view having been set up first.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.FragmentSplitChoicesDetailBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.MultiplePayerNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.MultiplePayerValue
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import java.math.BigDecimal
import javax.inject.Inject
import kotlin.collections.listOf

@NavigationDestination(MultiplePayerNavigationKey::class)
class MultiplePayersFragment : BaseNavigationFragment(), MenuProvider {

    private lateinit var binding: FragmentSplitChoicesDetailBinding
    /**
     * Assigned in onViewCreated. Reading it before then throws, because it is lateinit.
     */
    lateinit var amountsSection: ExactAmountsSection

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var currencyRepository: CurrencyRepository

    @Inject
    lateinit var eventTracking: EventTracking

    /**
     * The navigation key supplies the expense total, the currency code, the eligible local user
     * ids, any previous value and the tracking context.
     */
    val navigation by navigationHandle<MultiplePayerNavigationKey>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens here, before onViewCreated reads dataManager and currencyRepository.
        Injector.get().inject(this)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.save_menu, menu)

        val doneAction = menu.findItem(R.id.doneAction)
        doneAction.icon = IconicsDrawable(requireContext()).apply {
            icon = GoogleMaterial.Icon.gmd_check
            // Reads the color from the list view's theme, so binding must already be inflated when
            // the menu is created.
            colorInt = MaterialColors.getColor(binding.splitChoicesList, R.attr.colorOnBackground)
            sizeDp = 24
            paddingDp = 3
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return if (menuItem.itemId == R.id.doneAction) {
            eventTracking.logEvent(navigation.key.trackingContext.buildEvent("Expense: multiple payers confirmed"))
            // A missing live data value counts as an empty map, which sums to zero.
            val amounts = this.amountsSection.amounts.value ?: hashMapOf()

            // The amounts are summed as BigDecimal and checked with compareTo rather than equals.
            // That way amounts with different scales, such as 10.0 and 10.00, count as matching.
            var total = BigDecimal.valueOf(0)
            for (amount in amounts.values) {
                total = total.add(amount)
            }

            // The paid amounts have to add up to the expense total before the result is returned
            if (total.compareTo(navigation.key.total) != 0) {
                // Expected total minus entered sum, so a negative value means overpaid. For
                // example, a total of 50 with 60 entered gives -10, which picks the "over" text
                // showing 10.
                val difference = navigation.key.total.subtract(total)
                val alertText = if (difference < BigDecimal.ZERO) {
                    getString(R.string.exact_amounts_over_total,
                        UIUtilities.currencyDisplayString(
                            navigation.key.total,
                            navigation.key.currencyCode
                        ),
                        UIUtilities.currencyDisplayString(difference.abs(), navigation.key.currencyCode)
                    )
                } else {
                    getString(R.string.exact_amounts_under_total,
                        UIUtilities.currencyDisplayString(
                            navigation.key.total,
                            navigation.key.currencyCode
                        ),
                        UIUtilities.currencyDisplayString(
                            difference,
                            navigation.key.currencyCode
                        )
                    )
                }
                // The screen stays open after the alert so the user can correct the amounts.
                UIUtilities.showAlert(requireActivity(), alertText, getString(R.string.whoops))
            } else {
                // Returns the section's current amount map to the caller and closes the screen.
                navigation.closeWithResult(
                    MultiplePayerValue(amountsSection.amounts.value!!, false)
                )
            }

            // The done item is reported as handled whether the totals matched or not.
            true
        } else {
            // Any other menu item is left for other menu handlers.
            false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached to the container here; the fragment framework attaches it.
        binding = FragmentSplitChoicesDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupFragmentWithMenuProvider(
            getString(R.string.multiple_payers_enter_paid_amounts_title),
            navigationAction = { navigation.close() },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = this
        )

        view.findViewById<View>(R.id.toolbar).isVisible = true

        // Ids that dataManager cannot resolve to a person are dropped by mapNotNull, so they get
        // no row.
        val participants = navigation.key
            .eligibleLocalUserIds
            .mapNotNull { id -> dataManager.getPersonForLocalId(id) }

        val currencySymbol = currencyRepository.getCurrencySymbolForCurrencyCode(navigation.key.currencyCode, dataManager.currentUser)

        // Pre-fills the section with the previously entered paid shares when editing, and starts
        // empty otherwise.
        amountsSection = ExactAmountsSection(currencySymbol, participants, navigation.key.currentValue?.paidShares ?: hashMapOf())

        val adapter = SectionedRecyclerViewAdapter(false)
        adapter.sections = listOf(amountsSection)

        binding.splitChoicesList.adapter = adapter

        // The observer is bound to the view lifecycle, so it stops when the view is destroyed. It
        // re-runs on every change to the amounts.
        this.amountsSection.amounts.observe(viewLifecycleOwner) { amounts ->
            var total = BigDecimal.valueOf(0)
            for (amount in amounts.values) {
                total = total.add(amount)
            }

            val currencyCode = navigation.key.currencyCode

            binding.currentTotal.text = getString(R.string.split_shares_amount_split,
                UIUtilities.currencyDisplayString(total, currencyCode),
                UIUtilities.currencyDisplayString(navigation.key.total, currencyCode))

            // A sum above the total shows the overage, for example 60 against 50 shows 10 over. A
            // sum equal to or below the total shows what remains, for example 40 against 50 shows
            // 10 left, and a matching sum shows 0 left.
            if (total > navigation.key.total) {
                binding.amountLeft.text =
                    getString(
                        R.string.split_shares_amount_over_subtitle, UIUtilities.currencyDisplayString(
                            total.subtract(
                                navigation.key.total,
                            ), currencyCode
                        )
                    )
                binding.amountLeft.setTextColor(MaterialColors.getColor(view, R.attr.colorError))
            } else {
                binding.amountLeft.text =
                    getString(
                        R.string.AMOUNT_left, UIUtilities.currencyDisplayString(
                            navigation.key.total.subtract(
                                total,
                            ), currencyCode
                        )
                    )
                // The color is set back explicitly, because the view otherwise keeps the error
                // color from an earlier over-total update.
                binding.amountLeft.setTextColor(MaterialColors.getColor(view, R.attr.colorOnBackground))
            }
        }
    }
}
