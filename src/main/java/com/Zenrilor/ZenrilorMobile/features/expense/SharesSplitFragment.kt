/*
 * Lets the user split an expense total by shares: each eligible person gets a numeric share, and
 * their owed amount is the total times their share divided by the sum of all shares. The shares
 * live in a map held by a SavedStateHandle-backed view model, which is created through the parent
 * fragment. Each row's text edits write into that map through updateShare, and observers on the
 * shares LiveData then refresh the footer total and every row's owed amount.
 * validateAndBuildResult hands the map back as a SHARES split choice only when the shares sum to
 * non-zero; otherwise it returns an error message.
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
import com.Zenrilor.ZenrilorMobile.databinding.FragmentSplitChoicesSharesBinding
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

import dev.enro.core.TypedNavigationHandle
import dev.enro.core.navigationHandle
import dev.enro.viewmodel.enroViewModels

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

import javax.inject.Inject

class SharesSplitFragment : Fragment(), SplitChoicesFragment.SplitChoiceDetail {

    @Inject
    lateinit var dataManager: DataManager

    private val navigation: TypedNavigationHandle<SplitChoiceDetailNavigationKey> by navigationHandle()
    /**
     * The view model is built by the parent fragment's factory, so requireParentFragment throws if
     * this fragment is not nested. The starting map is the key's currentValue if there is one;
     * otherwise every eligible id maps to zero.
     */
    private val viewModel: SharesSplitViewModel by enroViewModels {
        requireParentFragment().createWithFactory {
            SharesSplitViewModel(
                handle = it,
                startingValue = navigation.key.currentValue
                    ?: navigation.key.eligibleLocalUserIds
                        .associateWith { BigDecimal.ZERO }
                        .toMap(HashMap())
            )
        }
    }
    /**
     * Prints at most two decimals and no trailing zeros, e.g. 2.50 becomes "2.5" and 3 becomes
     * "3".
     */
    private val sharesFormat by lazy { DecimalFormat("0.##") }

    private lateinit var binding: FragmentSplitChoicesSharesBinding

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here, before onViewCreated reads dataManager.
        Injector.get().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSplitChoicesSharesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // mapNotNull drops ids with no stored person, so there can be fewer rows than eligible
        // ids, while the share map still holds those ids.
        val people = navigation.key.eligibleLocalUserIds
            .mapNotNull { dataManager.getPersonForLocalId(it) }
        val splitHeader = SplitHeaderSection.headerForSplitType(SplitCellTypes.SHARES_CELL, requireContext())
        val sharesSection =
            SharesSection(viewModel, people, navigation.key.total, navigation.key.currencyCode, viewLifecycleOwner)
        val sectionAdapter = SectionedRecyclerViewAdapter().apply {
            sections = listOf(splitHeader, sharesSection)
        }
        binding.splitChoicesList.adapter = sectionAdapter

        // compareTo ignores scale, so 1.00 still selects the singular text. A sum of zero turns
        // the footer to the error color, matching the case that validateAndBuildResult rejects.
        viewModel.shares
            .observe(viewLifecycleOwner) { shares ->
                val totalShares = shares.values.fold(BigDecimal(0)) { acc, shares -> acc + shares }
                binding.currentTotal.text = if (totalShares.compareTo(BigDecimal.ONE) == 0) {
                    getString(R.string.split_by_shares_total_share)
                } else {
                    getString(R.string.split_by_shares_total_shares, sharesFormat.format(totalShares))
                }
                binding.currentTotal.setTextColor(
                    MaterialColors.getColor(
                        binding.splitChoicesList,
                        if (totalShares.compareTo(BigDecimal.ZERO) == 0) R.attr.colorError else R.attr.colorOnBackground,
                    )
                )
            }
    }

    override fun validateAndBuildResult(): Pair<SplitChoicesValue?, String?> {
        // Uses compareTo rather than equals, so a sum such as 0.00 counts as zero and is rejected.
        return if (viewModel.totalShares().compareTo(BigDecimal.ZERO) != 0) {
            // If the LiveData has no value yet, an empty map is returned.
            Pair(SplitChoicesValue(splitType = SplitChoicesType.SHARES, splitChoices = viewModel.shares.value ?: hashMapOf()), null)
        } else {
            Pair(
                null,
                getString(R.string.split_by_shares_at_least_one_share_error_message),
            )
        }
    }

    // endregion

    // region Section Adapter

    private class SharesSplitViewModel(
        private val handle: SavedStateHandle,
        startingValue: HashMap<Long, BigDecimal>,
    ) : ViewModel() {

        // region LiveData Properties

        val shares: LiveData<HashMap<Long, BigDecimal>> = handle.getLiveData(KEY_SHARES, startingValue)

        /**
         * Sums every person's share, including people with no row; a null map gives zero.
         */
        fun totalShares(): BigDecimal =
            shares.value?.values?.fold(BigDecimal(0)) { acc, shares -> acc + shares } ?: BigDecimal.ZERO

        // endregion

        // region Static Members

        companion object {
            private const val KEY_SHARES = "KEY_SHARES"
        }

        // endregion

        // region Publics

        fun updateShare(localPersonId: Long, newShare: BigDecimal) {
            // shareMap is the LiveData's own map, so it is changed in place. Assigning it back
            // through the handle is what makes observers fire.
            val shareMap = shares.value ?: hashMapOf()
            val oldShare = shares.value?.get(localPersonId) ?: BigDecimal.ZERO
            // A write happens only on a numeric change, so editing "2" to "2.0" emits nothing.
            if (oldShare.compareTo(newShare) != 0) {
                shareMap[localPersonId] = newShare
                handle[KEY_SHARES] = shareMap
            }
        }

        // endregion

    }

    private class SharesSection(
        private val viewModel: SharesSplitViewModel,
        private val people: List<Person>,
        private val total: BigDecimal,
        private val currencyCode: String,
        private val viewLifecycleOwner: LifecycleOwner,
    ) : SectionedRecyclerViewAdapter.Section() {

        // region Members

        override fun getItemCount(): Int = people.size

        // endregion

        // region Publics

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_share_split, parent, false)
            return SharesSplitViewHolder(viewModel, total, currencyCode, viewLifecycleOwner, view)
        }

        /**
         * The cast holds because this section only creates SharesSplitViewHolder instances.
         */
        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            (viewHolder as SharesSplitViewHolder).bind(people[position])
        }

        // endregion
    }

    // endregion

    // region View Holder

    private class SharesSplitViewHolder(
        private val viewModel: SharesSplitViewModel,
        private val total: BigDecimal,
        private val currencyCode: String,
        lifecycleOwner: LifecycleOwner,
        view: View,
    ) :
        SplitCellViewHolder(view), TextWatcher {

        // region `TextWatcher` Implementation

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        /**
         * person is null while bind is filling the field, so text set by bind returns early here
         * and is not written back as an edit.
         */
        override fun afterTextChanged(s: Editable?) {
            val person = person ?: return
            // Read before updateShare, so it is the share as it was before this edit.
            val previousAmount = (viewModel.shares.value?.get(person.id) ?: BigDecimal.ZERO)
            viewModel.updateShare(person.id, sharesView.getCurrencyAmount())
            updateOwedAmount(sharesView.getCurrencyAmount())
            // The name is restyled only when the share moves to or from zero, e.g. 0→2 or 2→0, but
            // not 2→3.
            if (previousAmount.compareTo(BigDecimal.ZERO) == 0 ||
                sharesView.getCurrencyAmount().compareTo(BigDecimal.ZERO) == 0
            ) {
                updateNameText(person, sharesView.getCurrencyAmount().compareTo(BigDecimal.ZERO) != 0)
            }
        }

        // endregion

        // region Instance Properties

        private var person: Person? = null
        private val sharesView: EditText = view.findViewById(R.id.sharesView)
        private val owedAmountText: TextView = view.findViewById(R.id.owedAmountText)

        // endregion

        // region Lifecycle

        init {
            sharesView.addTextChangedListener(this)
            sharesView.configureForCurrencyInput()
            sharesView.hint = DecimalFormat("0").format(0L)

            // Each holder observes for the view lifecycle. Any row's change alters the sum, so
            // every visible row recomputes its owed amount.
            viewModel.shares.observe(lifecycleOwner) { shares ->
                person?.also { updateOwedAmount(shares[it.id]) }
            }
        }

        // endregion

        // region Publics

        fun bind(newPerson: Person) {
            // Cleared first so that the text change below is ignored by afterTextChanged.
            person = null
            val shares = viewModel.shares.value?.get(newPerson.id)
            if (shares != null) {
                sharesView.setCurrencyAmount(shares, false)
            } else {
                sharesView.setText("")
            }
            updateOwedAmount(shares)
            // Passes whether the share now shown parses to a non-zero amount.
            super.bind(newPerson, sharesView.getCurrencyAmount().compareTo(BigDecimal.ZERO) != 0)
            // Set last, so only later user edits are written back.
            person = newPerson
        }

        private fun updateOwedAmount(shares: BigDecimal?) {
            val totalShares = viewModel.totalShares()
            var owedAmount = BigDecimal.ZERO
            // When the sum is zero, owedAmount stays at zero and the divide is skipped.
            if (totalShares.compareTo(BigDecimal.ZERO) != 0) {
                // With a total of 100 and shares 1, 1, 1, each row gets 100/3 rounded HALF_UP to
                // 33.33, so the rows can add up to 99.99.
                owedAmount = (total * (shares ?: BigDecimal.ZERO)).divide(totalShares, 2, RoundingMode.HALF_UP)
            }
            owedAmountText.text = UIUtilities.currencyDisplayString(owedAmount, currencyCode)
        }

        // endregion
    }

    // endregion
}
