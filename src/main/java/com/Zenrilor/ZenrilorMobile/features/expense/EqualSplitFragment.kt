/*
 * Shows the equal-split screen: the user ticks which eligible people share the total, sees the
 * per-person amount and how many are involved, and gets back a result that gives each person a
 * weight of one or zero. The ViewModel keeps a map from local user id to included flag in its
 * SavedStateHandle. Row taps, the row checkboxes and the "all" checkbox change that map, and
 * LiveData observers push each new map to the list section, the "all" checkbox and the description
 * texts. validateAndBuildResult reads the same map. Injection in onCreate must happen before
 * onViewCreated, which uses dataManager.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.databinding.FragmentEqualSplitChoicesBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoiceDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesType
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesValue
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.utils.MathUtils
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.color.MaterialColors
import dev.enro.core.navigationHandle
import dev.enro.viewmodel.enroViewModels
import java.math.BigDecimal
import javax.inject.Inject

class EqualSplitFragment : Fragment(), SplitChoicesFragment.SplitChoiceDetail {
    val navigation by navigationHandle<SplitChoiceDetailNavigationKey>()
    private val viewModel by enroViewModels<EqualSplitViewModel>(factoryProducer = {
        requireParentFragment().createWithFactory { handle ->
            val startingValue = navigation.key.currentValue?.mapValues { it.value.compareTo(BigDecimal.ZERO) != 0 } ?: navigation.key.eligibleLocalUserIds.associateWith { true }
            EqualSplitViewModel(handle, HashMap(startingValue), navigation.key.total, navigation.key.currencyCode)
        }
    })
    @Inject
    lateinit var dataManager: DataManager
    @Inject
    lateinit var eventTracking: EventTracking
    private lateinit var binding: FragmentEqualSplitChoicesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, which reads dataManager.
        Injector.get().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEqualSplitChoicesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ids with no matching Person are dropped, so the list can have fewer rows than there are
        // eligible ids.
        val eligiblePeople: List<Person> = navigation.key.eligibleLocalUserIds.mapNotNull { dataManager.getPersonForLocalId(it) }
        // The section starts from the current snapshot and is refreshed by the involvedPeople
        // observer below.
        val equalSplitSection = EqualSplitSection(eligiblePeople, viewModel.involvedPeople.value ?: HashMap())
        val adapter = SectionedRecyclerViewAdapter()
        adapter.sections = listOf(
            SplitHeaderSection.headerForSplitType(SplitCellTypes.EQUAL_CELL, requireContext()),
            equalSplitSection
        )
        binding.splitChoicesList.adapter = adapter

        binding.allText.setOnClickListenerWithThrottle{
            // The label toggles the box first, so clickAction reads the new checked state.
            binding.checkBoxAll.toggle()
            clickAction()
        }
        binding.checkBoxAll.setOnClickListenerWithThrottle{ clickAction() }
        viewModel.involvedPeople.observe(viewLifecycleOwner) { involvedPeople ->
            equalSplitSection.updateInvolvedPeople(involvedPeople)
            val numberOfIncludedPeople = involvedPeople.values.count { it }
            // For example, 3 eligible ids with 2 included leaves the "all" box unchecked.
            binding.checkBoxAll.isChecked = numberOfIncludedPeople == navigation.key.eligibleLocalUserIds.size
        }
        viewModel.liveDescription(requireContext()).observe(viewLifecycleOwner) { (total, amountLeft) ->
            binding.currentTotal.text = total
            // The total is null when nobody is included, so the per-person line is hidden.
            binding.currentTotal.visibility = if (total != null) View.VISIBLE else View.GONE
            binding.amountLeft.text = amountLeft
        }
    }

    private fun clickAction() {
        // Replaces the whole map, so only the eligible ids remain, all set to the same flag.
        viewModel.setAllChecked(navigation.key.eligibleLocalUserIds, binding.checkBoxAll.isChecked)
    }

    /**
     * Returns either a result or an error message, never both. Included people get weight ONE and
     * the rest ZERO, so {1: true, 2: false} gives {1: 1, 2: 0}. With nobody included, the result
     * is null and the error string is returned.
     */
    override fun validateAndBuildResult(): Pair<SplitChoicesValue?, String?> {
        val involvedPeople = viewModel.involvedPeople.value ?: HashMap()
        if (involvedPeople.values.any { it }) {
            val splitResult = involvedPeople.mapValues { if (it.value) BigDecimal.ONE else BigDecimal.ZERO }
            return Pair(SplitChoicesValue(SplitChoicesType.EQUAL, HashMap(splitResult)), null)
        } else {
            return Pair(null, getString(R.string.you_must_select_at_least_one_person_to_split_with))
        }
    }

    // Section is responsible for creating and binding cells for the Equal Split screen's list
    private inner class EqualSplitSection(private val people: List<Person>, involvedPeople: HashMap<Long, Boolean>) : SectionedRecyclerViewAdapter.Section() {
        /**
         * Fixed when the section is built; the row count never follows changes to the map.
         */
        private val peopleCount = people.count()
        private var involvedPeople = involvedPeople

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder =
            EqualSplitViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cell_equal_split, parent, false))

        /**
         * An id missing from the map shows as unchecked.
         */
        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            (viewHolder as EqualSplitViewHolder).bind(people[position], involvedPeople[people[position].id] ?: false)
        }

        override fun getItemCount(): Int = peopleCount

        /**
         * Swaps in the new map and redraws the whole section; if no listener is attached, nothing
         * is redrawn.
         */
        fun updateInvolvedPeople(newInvolvedPeople: HashMap<Long, Boolean>) {
            involvedPeople = newInvolvedPeople
            sectionListener?.notifyDatasetChanged()
        }
    }

    // Handles individual cells and the tap behavior within those cells
    private inner class EqualSplitViewHolder(view: View) : SplitCellViewHolder(view) {
        val checkBox: CheckBox = view.findViewById(R.id.checkBox)
        /**
         * Stays null until bind, so a tap before binding does nothing.
         */
        var person: Person? = null

        init {
            // The row and its checkbox both toggle the person; the checkbox state then comes from
            // rebinding after the map changes.
            itemView.setOnClickListenerWithThrottle { clickAction() }
            checkBox.setOnClickListenerWithThrottle { clickAction() }
        }

        private fun clickAction() {
            person?.let { viewModel.togglePerson(it) }
        }

        override fun bind(person: Person, involved: Boolean) {
            super.bind(person, involved)
            checkBox.isChecked = involved
            this.person = person
        }
    }

    private class EqualSplitViewModel(private val handle: SavedStateHandle, startingValue: HashMap<Long, Boolean>, private val total: BigDecimal, private val currencyCode: String) : ViewModel() {
        companion object {
            private const val KEY_INVOLVED_PEOPLE = "KEY_INVOLVED_PEOPLE"
        }
        /**
         * The saved value wins over startingValue when one exists, so selections survive
         * recreation.
         */
        val involvedPeople: LiveData<HashMap<Long, Boolean>> = handle.getLiveData(KEY_INVOLVED_PEOPLE, startingValue)

        /**
         * Maps each version of the involvement map to a pair: the per-person text (null when
         * nobody is included) and the colored involvement count.
         */
        fun liveDescription(context: Context): LiveData<Pair<String?, CharSequence>> {
            return involvedPeople.map { involvedPeople ->
                val numberOfPeople = involvedPeople.values.count { it }
                var splitAmounts: List<BigDecimal>? = null
                var amountPerPerson: String? = null
                if (numberOfPeople > 0) {
                    val splitResult = involvedPeople.mapValues { if (it.value) BigDecimal.ONE else BigDecimal.ZERO }
                    // Excluded people get a zero share, and those zeros are filtered out so they
                    // don't become the minimum.
                    splitAmounts = MathUtils.divideByWeight(total, splitResult)?.values?.filterNot { it.compareTo(BigDecimal.ZERO) == 0 }
                    // The text is approximate when the shares differ. For example, shares 3.33,
                    // 3.33 and 3.34 have two distinct values, so the approximate text shows the
                    // smallest, 3.33. A null list also counts as approximate.
                    val isApproximate = splitAmounts?.distinct()?.count() != 1
                    val min = splitAmounts?.minOrNull()
                    // If there are no shares to take a minimum from, a zero amount per person is
                    // shown instead.
                    amountPerPerson = min?.let {
                        context.getString(
                            if (isApproximate) R.string.split_equally_approximate_share_per_person else R.string.AMOUNT_per_person,
                            UIUtilities.currencyDisplayString(it, currencyCode)
                        )
                    } ?: context.getString(
                        R.string.AMOUNT_per_person,
                        UIUtilities.currencyDisplayString(BigDecimal.ZERO, currencyCode)
                    )
                }
                val amountLeftText = when {
                    numberOfPeople == 1 -> context.getString(R.string.split_equally_one_person_involved)
                    numberOfPeople > 1 -> context.getString(R.string.split_equally_n_people_involved, numberOfPeople.toString())
                    else -> context.getString(R.string.split_equally_select_at_least_one_person)
                }
                // With nobody included, the count text is drawn in the error color.
                val textColorId = if (numberOfPeople > 0) R.attr.colorOnBackground else R.attr.colorError
                val colorSpan = ForegroundColorSpan(MaterialColors.getColor(context, textColorId, ""))
                val amountLeftSpan = SpannableString(amountLeftText)
                // The span covers the whole text.
                amountLeftSpan.setSpan(colorSpan, 0, amountLeftSpan.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                Pair(amountPerPerson, amountLeftSpan)
            }
        }

        fun setAllChecked(userIds: List<Long>, checked: Boolean) {
            // A fresh HashMap is stored, so observers get a new map object.
            handle[KEY_INVOLVED_PEOPLE] = HashMap(userIds.associateWith { checked })
        }

        fun togglePerson(person: Person) {
            // Relies on the LiveData already holding a map, and changes that same map in place.
            val involved = involvedPeople.value!!
            // An id not yet in the map toggles from false to true.
            involved[person.id] = !(involved[person.id] ?: false)
            // Writing the value back to the handle makes the LiveData emit again, even though the
            // map is the same object.
            handle[KEY_INVOLVED_PEOPLE] = involved
        }
    }
}
