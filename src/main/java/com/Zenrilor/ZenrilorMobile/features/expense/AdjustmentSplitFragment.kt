/*
 * Lets the user enter an adjustment amount per eligible person for one expense total, shows each
 * person's resulting owed amount live, and checks the entries before they are returned as a split
 * choice. Each row's text watcher sends its amount to the view model, which keeps an id-to-amount
 * map in a SavedStateHandle under "adjustments". Any change to that LiveData makes every bound row
 * recompute its owed amount through SplitChoicesValue.updateOwedShares. The view model is created
 * against the parent fragment, and validateAndBuildResult reads its map to build the final value
 * or an error message.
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
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.databinding.FragmentSplitChoicesAdjustmentBinding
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
import javax.inject.Inject

class AdjustmentSplitFragment : Fragment(), SplitChoicesFragment.SplitChoiceDetail, SectionedRecyclerViewAdapter.ViewHolderFactory {

    private val navigation by navigationHandle<SplitChoiceDetailNavigationKey> {}

    /**
     * The view model is built through the parent fragment, starting from the navigation key's
     * current value or an empty map when there is none.
     */
    private val viewModel by enroViewModels<AdjustmentSplitViewModel> {
        createWithFactory(requireParentFragment()) {
            AdjustmentSplitViewModel(it, navigation.key.currentValue ?: hashMapOf(), navigation.key.eligibleLocalUserIds, navigation.key.total)
        }
    }

    private lateinit var binding: FragmentSplitChoicesAdjustmentBinding

    @Inject
    lateinit var dataManager: DataManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run here, before onViewCreated reads dataManager to look up people.
        Injector.get().inject(this)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSplitChoicesAdjustmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        binding.splitChoicesList.clearFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // mapNotNull drops ids with no matching Person, so the row count can be smaller than the
        // number of eligible ids.
        val eligiblePeople =
            navigation.key.eligibleLocalUserIds.mapNotNull { dataManager.getPersonForLocalId(it) }
        val section = AdjustmentsSection(viewModel, eligiblePeople, navigation.key.total, navigation.key.currencyCode, viewLifecycleOwner)
        val header = SplitHeaderSection.headerForSplitType(
            SplitCellTypes.ADJUSTMENT_CELL,
            requireContext()
        )

        val adapter = SectionedRecyclerViewAdapter()
        // The header section comes first, then one adjustment row per resolved person.
        adapter.setSections(listOf(header, section))
        binding.splitChoicesList.adapter = adapter
    }

    /**
     * Every view type gets the same adjustment row, built the same way as
     * AdjustmentsSection.onCreateViewHolder builds it.
     */
    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = AdjustmentSplitViewHolder(
        viewModel,
        navigation.key.total,
        navigation.key.currencyCode,
        viewLifecycleOwner,
        LayoutInflater.from(parent.context)
            .inflate(R.layout.cell_adjustment_split, parent, false)
    )

    /**
     * Returns a pair in which one side is null: the value on success, or a message on failure.
     * Example: with a total of 100 and adjustments of 60 and 50, the sum is 110, so the result is
     * null plus a message showing 100 and the excess of 10. An empty or null map sums to 0 and is
     * accepted.
     */
    override fun validateAndBuildResult(): Pair<SplitChoicesValue?, String?> {
        val adjustmentShares = viewModel.adjustments.value ?: hashMapOf()
        var adjustmentAmountTotal = BigDecimal.valueOf(0)
        for (share in adjustmentShares.values) {
            adjustmentAmountTotal += share
        }

        // A sum exactly equal to the total is allowed. The comparison uses BigDecimal compareTo,
        // so amounts that differ only in scale compare as equal.
        if (adjustmentAmountTotal <= navigation.key.total) {
            return SplitChoicesValue(SplitChoicesType.ADJUSTMENT, adjustmentShares) to null
        } else {
            return null to getString(R.string.split_by_adjustment_exceed_total_error_message, UIUtilities.currencyDisplayString(navigation.key.total, navigation.key.currencyCode), UIUtilities.currencyDisplayString(adjustmentAmountTotal - navigation.key.total, navigation.key.currencyCode))
        }
    }

    private class AdjustmentsSection(private val viewModel: AdjustmentSplitViewModel, private val people: List<Person>, private val total: BigDecimal, private val currencyCode: String, private val lifecycleOwner: LifecycleOwner): SectionedRecyclerViewAdapter.Section() {
        override fun getItemCount() = people.count()
        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            (viewHolder as AdjustmentSplitViewHolder).bind(people[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder = AdjustmentSplitViewHolder(viewModel, total, currencyCode, lifecycleOwner, LayoutInflater.from(parent.context).inflate(R.layout.cell_adjustment_split, parent, false))
    }

    private class AdjustmentSplitViewHolder(private val viewModel: AdjustmentSplitViewModel, private val total: BigDecimal, private val currencyCode: String, lifecycleOwner: LifecycleOwner, inflatedView: View): SplitCellViewHolder(inflatedView), TextWatcher {

        /**
         * Stays null while bind writes into the field, so afterTextChanged ignores text that bind
         * sets and does not write it back to the view model.
         */
        private var person: Person? = null

        private val adjustmentView: EditText = inflatedView.findViewById(R.id.adjustmentView)
        private val owedAmountText: TextView = inflatedView.findViewById(R.id.owedAmountText)

        init {
            adjustmentView.addTextChangedListener(this)
            adjustmentView.configureForCurrencyInput()

            // Each holder observes for the view lifecycle. Any person's change refreshes every
            // bound row, because owed amounts depend on all adjustments together.
            viewModel.adjustments.observe(lifecycleOwner) {
                person?.id?.let { updateOwedAmount(it) }
            }
        }

        private fun updateOwedAmount(localId: Long) {
            val owedAmount = viewModel.adjustedShares()[localId] ?: BigDecimal.ZERO
            // Owed amounts outside 0 to total inclusive use the error colour. For example, with a
            // total of 50, an owed amount of -5 or 60 shows as an error.
            val textColorAttr = if (owedAmount >= BigDecimal.ZERO && owedAmount <= total) R.attr.colorOnBackground else R.attr.colorError
            owedAmountText.setTextColor(MaterialColors.getColor(owedAmountText, textColorAttr))
            owedAmountText.text = UIUtilities.currencyDisplayString(owedAmount, currencyCode, true)
        }

        override fun afterTextChanged(text: Editable?) {
            person?.let {
                // The old share is read before updating, so the zero check below can compare the
                // old value with the new one.
                val existingShare = viewModel.adjustments.value?.get(it.id) ?: BigDecimal.ZERO
                viewModel.updateAdjustment(it.id, adjustmentView.getCurrencyAmount())
                updateOwedAmount(it.id)

                // The name text only changes when the adjustment moves to or from zero
                if (existingShare.compareTo(BigDecimal.ZERO) == 0 || adjustmentView.getCurrencyAmount().compareTo(BigDecimal.ZERO) == 0) {
                    updateNameText(it, adjustmentView.getCurrencyAmount().compareTo(BigDecimal.ZERO) != 0)
                }
            }
        }

        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

        /**
         * A missing or zero share shows an empty field rather than a zero amount.
         */
        fun bind(newPerson: Person) {
            person = null
            val share = viewModel.adjustments.value?.get(newPerson.id)
            if (share != null) {
                if (share.compareTo(BigDecimal.ZERO) == 0) {
                    adjustmentView.setText("")
                } else {
                    adjustmentView.setCurrencyAmount(share)
                }
            } else {
                adjustmentView.setText("")
            }

            updateOwedAmount(newPerson.id)

            // The flag passed is true only when the displayed adjustment is non-zero.
            super.bind(newPerson, adjustmentView.getCurrencyAmount().compareTo(BigDecimal.ZERO) != 0)

            person = newPerson
        }
    }

    private class AdjustmentSplitViewModel(private val handle: SavedStateHandle, startingValue: HashMap<Long, BigDecimal>, private val eligibleLocalUserIds: List<Long>, private val total: BigDecimal): ViewModel() {
        /**
         * startingValue is used only when the handle holds nothing under this key. Otherwise the
         * saved map is restored.
         */
        val adjustments: LiveData<HashMap<Long, BigDecimal>> = handle.getLiveData("adjustments", startingValue)

        /**
         * Wraps the current map as an ADJUSTMENT split and returns the owed shares keyed by local
         * person id, computed over total and the eligible ids.
         */
        fun adjustedShares() = SplitChoicesValue(SplitChoicesType.ADJUSTMENT, adjustments.value ?: hashMapOf()).updateOwedShares(total, eligibleLocalUserIds)

        fun updateAdjustment(localPersonId: Long, newAdjustment: BigDecimal) {
            // When a value exists, this is the same map the LiveData holds, so it is changed in
            // place. handle.set then republishes it so observers are notified.
            val share = adjustments.value ?: hashMapOf()
            val existingShare = adjustments.value?.get(localPersonId) ?: BigDecimal.ZERO

            // A change that is equal by compareTo, such as 1.0 to 1.00, neither stores the new
            // value nor notifies observers.
            if (existingShare.compareTo(newAdjustment) != 0) {
                share[localPersonId] = newAdjustment
                handle.set("adjustments", share)
            }
        }
    }


}
