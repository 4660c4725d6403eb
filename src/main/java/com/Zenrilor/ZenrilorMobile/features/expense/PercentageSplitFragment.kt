/*
 * Lets the user split an expense total among the eligible people by percentage, showing each
 * person's owed amount and a running total measured against 100. The fragment builds a sectioned
 * list of a header plus one percent cell per person. Each cell's text watcher writes the typed
 * percent into a view model whose map lives in a SavedStateHandle LiveData. The fragment observes
 * that LiveData to refresh the summed total and the left-or-over label, and validateAndBuildResult
 * reads the same map when the parent asks for a result.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.databinding.FragmentSplitChoicesDetailBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoiceDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesType
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesValue
import com.Zenrilor.ZenrilorMobile.features.shared.math.configureForCurrencyInput
import com.Zenrilor.ZenrilorMobile.features.shared.math.getCurrencyAmount
import com.Zenrilor.ZenrilorMobile.features.shared.math.setCurrencyAmount
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.google.android.material.color.MaterialColors
import dev.enro.core.navigationHandle
import dev.enro.viewmodel.enroViewModels
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.HashMap
import javax.inject.Inject

class PercentageSplitFragment : Fragment(), SplitChoicesFragment.SplitChoiceDetail {

    private val navigation by navigationHandle<SplitChoiceDetailNavigationKey>()

    /**
     * The factory comes from the parent fragment, and the map is seeded from the navigation key's
     * current value, or an empty map when the key has none.
     */
    private val viewModel: PercentSplitViewModel by enroViewModels(
        factoryProducer = {
            val parentFragment = requireParentFragment()
            parentFragment.createWithFactory { savedState ->
                PercentSplitViewModel(
                    handle = savedState,
                    startingValue = navigation.key.currentValue ?: HashMap(),
                )
            }
        },
    )

    @Inject
    lateinit var dataManager: DataManager

    private lateinit var binding: FragmentSplitChoicesDetailBinding

    private val percentFormat by lazy { DecimalFormat("0.##") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run here, before onViewCreated, because dataManager is lateinit and is
        // read when the people list is built.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentSplitChoicesDetailBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Ids are converted to Long, and any id with no matching person is dropped by mapNotNull,
        // so the list can be shorter than the key's id list.
        val people = navigation.key.eligibleLocalUserIds.mapNotNull { dataManager.getPersonForLocalId(it.toLong()) }
        val percentagesSection = PercentagesSection(
            people = people,
            viewModel = viewModel,
            total = navigation.key.total,
            currencyCode = navigation.key.currencyCode,
        )

        val sections = listOf(
            SplitHeaderSection.headerForSplitType(SplitCellTypes.PERCENT_CELL, requireContext()),
            percentagesSection,
        )
        val adapter = SectionedRecyclerViewAdapter().also { it.setSections(sections) }
        binding.splitChoicesList.adapter = adapter

        val liveData = viewModel.percentages
        // Each emission hands the map to the section and re-sums it. For example, 40 + 35.5 gives
        // 75.5 with 24.5 left in the background colour. Exactly 100 uses colorPrimaryDark, and 110
        // shows 10 over in the error colour.
        liveData.observe(viewLifecycleOwner) { percentages ->
            percentagesSection.updatePercentages(percentages)

            var total = BigDecimal.valueOf(0L)
            percentages.values.forEach {
                total = total.add(it)
            }

            binding.currentTotal.text = getString(
                R.string.split_by_percent_amount_of_total,
                percentFormat.format(total),
            )
            if (total > ONE_HUNDRED) {
                binding.amountLeft.text = getString(
                    R.string.split_by_percent_amount_over,
                    percentFormat.format(total - ONE_HUNDRED),
                )
                binding.amountLeft.setTextColor(MaterialColors.getColor(view, R.attr.colorError))
            } else {
                binding.amountLeft.text = getString(R.string.split_by_percent_amount_left, percentFormat.format(ONE_HUNDRED - total))
                // compareTo is used rather than equals because BigDecimal equals is
                // scale-sensitive, so 100 and 100.00 would not match.
                if (total.compareTo(ONE_HUNDRED) == 0) {
                    binding.amountLeft.setTextColor(MaterialColors.getColor(view, R.attr.colorPrimaryDark))
                } else {
                    binding.amountLeft.setTextColor(MaterialColors.getColor(view, R.attr.colorOnBackground))
                }
            }
        }
    }

    /**
     * Returns either a result or an error message, never both. The values are summed the same way
     * as in the observer, and the map is passed on unchanged, so an accepted total of 99.5 is not
     * rescaled.
     */
    override fun validateAndBuildResult(): Pair<SplitChoicesValue?, String?> {
        val percentages = viewModel.percentages.value ?: HashMap()
        var total = BigDecimal.valueOf(0L)
        percentages.values.forEach {
            total = total.add(it)
        }

        // Totals from 99% up to 100% are accepted.
        return if (total > ONE_HUNDRED || total < NINETY_NINE) {
            // The message shows the distance from 100. For example, a total of 98 reports 2 under,
            // and 103.5 reports 3.5 over.
            val foobar = if (total > ONE_HUNDRED) {
                getString(R.string.split_by_percent_over_one_hundred, percentFormat.format(total - ONE_HUNDRED))
            } else {
                getString(R.string.split_by_percent_under_one_hundred, percentFormat.format(ONE_HUNDRED - total))
            }
            Pair(null, foobar)
        } else {
            Pair(SplitChoicesValue(SplitChoicesType.PERCENT, percentages), null)
        }
    }

    /**
     * Keeping the map in the SavedStateHandle lets the entered percentages outlive the view and be
     * restored with saved state.
     */
    private class PercentSplitViewModel(
        private val handle: SavedStateHandle,
        startingValue: HashMap<Long, BigDecimal>,
    ) : ViewModel() {
        val percentages = handle.getLiveData(KEY_PERCENTAGES, startingValue)

        /**
         * A missing entry counts as zero, so entering zero for someone not yet in the map writes
         * nothing. The map is mutated in place, and the write back through the handle is what
         * makes the LiveData emit to observers.
         */
        fun updatePercent(localPersonId: Long, newPercent: BigDecimal) {
            val percents = percentages.value ?: HashMap()

            val existingPercent = percentages.value?.get(localPersonId) ?: BigDecimal.ZERO
            if (existingPercent.compareTo(newPercent) != 0) {
                percents[localPersonId] = newPercent
                handle[KEY_PERCENTAGES] = percents
            }
        }

        companion object {
            private const val KEY_PERCENTAGES = "KEY_PERCENTAGES"
        }
    }

    /**
     * Supplies one percent row per person. The row count is fixed from the people list when the
     * section is built.
     */
    private class PercentagesSection(
        private val people: List<Person>,
        private val viewModel: PercentSplitViewModel,
        private val total: BigDecimal,
        private val currencyCode: String,
    ) : SectionedRecyclerViewAdapter.Section() {
        private val itemCount = people.size
        private var percentages: HashMap<Long, BigDecimal> = viewModel.percentages.value ?: HashMap()

        override fun getItemCount() = itemCount

        fun updatePercentages(newPercentages: HashMap<Long, BigDecimal>) {
            percentages = newPercentages
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.cell_percent_split, parent, false)
            return PercentSplitViewHolder(viewModel = viewModel, total = total, currencyCode = currencyCode, view = view)
        }

        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            (viewHolder as PercentSplitViewHolder).bind(people[position])
        }
    }

    companion object {
        /**
         * Both constants carry scale 2, but every comparison against them goes through compareTo,
         * so the scale of a summed total does not matter.
         */
        private val ONE_HUNDRED = BigDecimal("100.00")
        private val NINETY_NINE = BigDecimal("99.00")
    }

    /**
     * Each holder watches its own EditText and pushes edits for whichever person it is currently
     * bound to.
     */
    private class PercentSplitViewHolder(
        private val viewModel: PercentSplitViewModel,
        private val total: BigDecimal,
        private val currencyCode: String,
        view: View,
    ) : SplitCellViewHolder(view), TextWatcher {
        private val amountView: EditText = view.findViewById(R.id.amountView)
        private val owedAmountText: TextView = view.findViewById(R.id.owedAmountText)

        private var person: Person? = null

        /**
         * The watcher is attached once when the holder is created and stays through every
         * rebinding.
         */
        init {
            amountView.addTextChangedListener(this)
            amountView.configureForCurrencyInput()
            // Formatting zero through DecimalFormat makes the hint follow the default locale's
            // digits.
            val zero = DecimalFormat("0").format(0L)
            amountView.hint = zero
        }

        fun bind(newPerson: Person) {
            // Clearing person first makes the afterTextChanged calls caused by the setText below
            // do nothing, so a recycled holder cannot write one person's value under another's id.
            person = null
            val currentPercentage = viewModel.percentages.value?.get(newPerson.id)
            if (currentPercentage != null) {
                amountView.setCurrencyAmount(currentPercentage, forceTwoDecimalsInOutput = false)
            } else {
                amountView.setText("")
            }

            updateOwedAmount(currentPercentage)

            // The flag passed up is whether the field now holds a non-zero amount.
            super.bind(newPerson, amountView.getCurrencyAmount().compareTo(BigDecimal.ZERO) != 0)

            // Assigned only after the field is filled, so later edits are attributed to this
            // person.
            person = newPerson
        }

        override fun afterTextChanged(s: Editable?) {
            val person = person
            if (person != null) {
                val existingPercentage = viewModel.percentages.value?.get(person.id) ?: BigDecimal.ZERO
                viewModel.updatePercent(localPersonId = person.id, newPercent = amountView.getCurrencyAmount())

                updateOwedAmount(amountView.getCurrencyAmount())

                val zero = BigDecimal.ZERO
                // The name text is refreshed only when the value crosses zero. Going from 0 to 15
                // or from 15 to 0 refreshes it, while going from 10 to 15 does not.
                if ((existingPercentage.compareTo(zero) == 0) || (amountView.getCurrencyAmount().compareTo(zero) == 0)) {
                    updateNameText(person, amountView.getCurrencyAmount().compareTo(zero) != 0)
                }
            }
        }

        /**
         * Owed amount is total times percent over 100, rounded HALF_UP to 2 places. For example,
         * 80.00 at 12.5 gives 10.00, and 10.00 at 33.333 gives 3.3333, shown as 3.33. A null
         * percent shows 0.00.
         */
        private fun updateOwedAmount(percent: BigDecimal?) {
            val percentAmount = total.multiply(percent ?: BigDecimal.ZERO)
            val amount = percentAmount.divide(ONE_HUNDRED, 2, RoundingMode.HALF_UP)

            owedAmountText.text = UIUtilities.currencyDisplayString(amount, currencyCode)
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    }
}
