/*
 * Fragment where the user enters an exact amount per eligible person for an expense, sees the
 * running sum against the expense total, and gets that split back as a result. onViewCreated
 * builds a header and an ExactAmountsSection from the navigation key, then observes the section's
 * amounts to refresh the total and remaining-amount labels on each change. validateAndBuildResult
 * reads the same section's amounts and accepts the split only when their sum equals the total.
 * amountsSection is assigned in onViewCreated, so validateAndBuildResult must not run before the
 * view is created.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.FragmentSplitChoicesDetailBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoiceDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesType
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesValue
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository
import com.google.android.material.color.MaterialColors
import dev.enro.core.navigationHandle
import java.math.BigDecimal
import javax.inject.Inject

class ExactAmountsSplitFragment : Fragment(), SplitChoicesFragment.SplitChoiceDetail {

    val navigation by navigationHandle<SplitChoiceDetailNavigationKey>()

    private lateinit var binding: FragmentSplitChoicesDetailBinding
    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var currencyRepository: CurrencyRepository

    /**
     * Lateinit and set in onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var amountsSection: ExactAmountsSection

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here so dataManager and currencyRepository are set before onViewCreated
        // uses them.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is not attached to the container because the fragment's view is attached by
        // the fragment manager.
        binding = FragmentSplitChoicesDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val headerSection =
            SplitHeaderSection.Companion.headerForSplitType(SplitCellTypes.EXACT_AMOUNTS_CELL, requireContext())

        // Resolve the eligible user ids to people, skipping ids with no known person
        val people = navigation.key.eligibleLocalUserIds.mapNotNull {
            // Ids with no matching person are dropped by mapNotNull, so the section can list fewer
            // people than there are eligible ids.
            dataManager.getPersonForLocalId(it)
        }

        // With no current value from the key, the section starts from an empty map.
        val initialValue = navigation.key.currentValue ?: hashMapOf()
        val currencySymbol = currencyRepository.getCurrencySymbolForCurrencyCode(
            navigation.key.currencyCode,
            dataManager.currentUser
        )
        amountsSection = ExactAmountsSection(
            currencySymbol,
            people,
            initialValue
        )
        val adapter = SectionedRecyclerViewAdapter().apply {
            // The header comes first, above the amount rows.
            setSections(listOf(headerSection, amountsSection))
        }
        binding.splitChoicesList.adapter = adapter

        // Observing with viewLifecycleOwner ties updates to the view, so they stop once the view
        // is destroyed.
        amountsSection.amounts.observe(viewLifecycleOwner) { amounts ->
            var currentAmount: BigDecimal = BigDecimal.valueOf(0)
            amounts.values.forEach {
                currentAmount = currentAmount.add(it)
            }

            val currencyCode = navigation.key.currencyCode
            binding.currentTotal.text = getString(
                R.string.split_shares_amount_split,
                UIUtilities.currencyDisplayString(currentAmount, currencyCode),
                UIUtilities.currencyDisplayString(navigation.key.total, currencyCode)
            )

            // Example: with a total of 50 and entries of 60, the label shows 10 over in the error
            // colour.
            if (currentAmount > navigation.key.total) {
                binding.amountLeft.text =
                    getString(
                        R.string.split_shares_amount_over_subtitle,
                        UIUtilities.currencyDisplayString(currentAmount.subtract(navigation.key.total), currencyCode)
                    )
                binding.amountLeft.setTextColor(
                    MaterialColors.getColor(
                        view,
                        R.attr.colorError
                    )
                )
            } else {
                binding.amountLeft.text = getString(
                    R.string.AMOUNT_left,
                    UIUtilities.currencyDisplayString(navigation.key.total.subtract(currentAmount), currencyCode)
                )
                // compareTo ignores scale, while BigDecimal.equals would treat 50.0 and 50.00 as
                // different. An exact match gets the primary dark colour; a shortfall gets the
                // plain background text colour.
                if (currentAmount.compareTo(navigation.key.total) == 0) {
                    binding.amountLeft.setTextColor(
                        MaterialColors.getColor(
                            view,
                            R.attr.colorPrimaryDark
                        )
                    )
                } else {
                    binding.amountLeft.setTextColor(
                        MaterialColors.getColor(
                            view,
                            R.attr.colorOnBackground
                        )
                    )
                }
            }
        }
    }

    override fun validateAndBuildResult(): Pair<SplitChoicesValue?, String?> {
        // A missing value counts as an empty map, so the sum is zero and validation fails unless
        // the total is zero.
        val amounts = amountsSection.amounts.value ?: hashMapOf()
        var currentAmount: BigDecimal = BigDecimal.valueOf(0)
        amounts.values.forEach {
            currentAmount = currentAmount.add(it)
        }
        // The same scale-insensitive comparison as the live label decides whether the split is
        // accepted.
        return if (currentAmount.compareTo(navigation.key.total) == 0) {
            Pair(SplitChoicesValue(SplitChoicesType.EXACT_AMOUNTS, amounts), null)
        } else {
            val diff = navigation.key.total.subtract(currentAmount)
            // A negative difference means too much was entered: total 20 and entries 25 give -5,
            // shown as 5 over through abs().
            val message = if (diff < BigDecimal.ZERO) {
                getString(
                    R.string.exact_amounts_over_total,
                    UIUtilities.currencyDisplayString(navigation.key.total, navigation.key.currencyCode),
                    UIUtilities.currencyDisplayString(diff.abs(), navigation.key.currencyCode)
                )
            } else {
                getString(
                    R.string.exact_amounts_under_total,
                    UIUtilities.currencyDisplayString(navigation.key.total, navigation.key.currencyCode),
                    UIUtilities.currencyDisplayString(diff, navigation.key.currencyCode)
                )
            }
            // A null value with a message reports the failure to the caller.
            Pair(null, message)
        }
    }
}
