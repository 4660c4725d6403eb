/*
 * Shows a searchable, sectioned list of currencies and closes with the chosen currency code as its
 * navigation result. The navigation key's supported codes pick the layout: if any are known, the
 * sections are Recent (only supported ones), Supported and a greyed-out Unsupported; otherwise
 * they are Recent and All. The search box in the toolbar opens at once and passes each change of
 * text to the adapter. Each CurrencySection keeps its full list and its search term, and filter
 * makes a new section for a new term. An adapter observer swaps the list for an empty-results view
 * when no rows remain.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuProvider
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.FragmentSearchChooserLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.CurrencyChooserKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.model.CurrencyModel
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository
import com.Zenrilor.ZenrilorMobile.repository.currency.RecentCurrenciesRepository
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.utils.IconicsMenuInflaterUtil
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import java.util.Currency
import javax.inject.Inject

@NavigationDestination(key = CurrencyChooserKey::class)
class CurrencyChooserFragment : BaseNavigationFragment(), MenuProvider {

    /**
     * Set in onCreateView and read in onViewCreated and in the adapter observer, so neither may
     * run before the view exists.
     */
    private lateinit var binding: FragmentSearchChooserLayoutBinding
    private lateinit var adapter: SectionedRecyclerViewAdapter

    val navigation by navigationHandle<CurrencyChooserKey> { }

    @Inject
    lateinit var currencyRepository: CurrencyRepository

    @Inject
    lateinit var recentCurrenciesRepository: RecentCurrenciesRepository

    /**
     * Injection must happen here, before onViewCreated reads currencyRepository and
     * recentCurrenciesRepository.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        val context = requireContext()
        IconicsMenuInflaterUtil.inflate(menuInflater, context, R.menu.search_icon_menu, menu)
        menu.findItem(R.id.search_view_item)?.let {
            // Collapsing the search field does not just clear the search; it closes the whole
            // screen without a result.
            it.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                    return true
                }

                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    navigation.close()
                    // Returns false so the action view stays expanded while the screen closes.
                    return false
                }
            })

            // Expanded right away so the user can type without first tapping the search icon.
            it.expandActionView()
            val searchView = it.actionView as SearchView

            val textColor = MaterialColors.getColor(
                searchView,
                R.attr.colorOnBackground,
            )

            // search_src_text is the text field inside SearchView, found so its colours, hint and
            // text style can be changed.
            val searchTextView =
                searchView.findViewById(R.id.search_src_text) as TextView

            searchTextView.setTextColor(textColor)
            searchTextView.hint = getString(R.string.add_expense_currency_search_hint)
            searchTextView.setTextAppearance(R.style.TextAppearance_Zenrilor_Subtitle1)
            searchTextView.setHintTextColor(
                MaterialColors.getColor(
                    searchView,
                    R.attr.colorOnBackgroundSecondary
                )
            )

            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
                override fun onQueryTextSubmit(query: String?): Boolean {
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    // The adapter gets the raw text, which can be null or empty.
                    adapter.updateSearchTerm(newText)
                    return false
                }
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSearchChooserLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupFragmentWithMenuProvider(
            title = getString(R.string.choose_a_currency),
            navigationAction = { navigation.close() },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = this
        )

        adapter = SectionedRecyclerViewAdapter()

        binding.recyclerView.adapter = adapter

        val sections = mutableListOf<SectionedRecyclerViewAdapter.Section>()

        // The key says which codes count as supported; an empty or unknown set leads to the else
        // branch below.
        val supportedCurrenciesCodes = navigation.key.supportedCurrencies
        val supportedCurrencies = currencyRepository.getCurrenciesForCodes(supportedCurrenciesCodes)

        if (supportedCurrencies.isNotEmpty()) {
            // Recent currencies that are not supported are dropped and the recent order is kept.
            // For example, supported EUR and USD with recent GBP then USD gives a Recent section
            // with only USD.
            val recentCurrencies = recentCurrenciesRepository.getRecentCurrencies()
            val filteredRecentCurrencies = mutableListOf<CurrencyModel>()
            recentCurrencies.forEach {
                // Membership is checked with contains, so it relies on CurrencyModel equality.
                if (supportedCurrencies.contains(it)) {
                    filteredRecentCurrencies.add(it)
                }
            }

            sections.add(CurrencySection(filteredRecentCurrencies, getString(R.string.recent)))
            sections.add(CurrencySection(supportedCurrencies, getString(R.string.supported)))

            val allCurrencies = currencyRepository.getCurrencies()
            // Everything the repository has that is not supported goes to a section that is shown
            // but disabled.
            val unsupportedCurrencies = allCurrencies.filter { !supportedCurrencies.contains(it) }
            sections.add(
                CurrencySection(unsupportedCurrencies, getString(R.string.unsupported), supported = false)
            )
        } else {
            // With no supported currencies, nothing is filtered and nothing is disabled.
            val recentCurrencies = recentCurrenciesRepository.getRecentCurrencies()
            sections.add(CurrencySection(recentCurrencies, getString(R.string.recent)))

            val allCurrencies = currencyRepository.getCurrencies()
            sections.add(CurrencySection(allCurrencies, getString(R.string.all)))
        }

        adapter.sections = sections

        // Only onChanged is handled. Ranged insert or remove notifications do not switch between
        // the list and the empty-results view.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                if (adapter.itemCount == 0) {
                    binding.noResultsView.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                } else {
                    binding.noResultsView.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                }
            }
        })
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return false
    }

    /**
     * Inner class, so it can reach the fragment's navigation, repositories, view and context.
     */
    private inner class CurrencySection(
        val currencies: List<CurrencyModel>,
        title: CharSequence?,
        val searchTerm: String? = null,
        val supported: Boolean = true,
    ) : SectionedRecyclerViewAdapter.Section(title) {

        /**
         * Fixed when the section is built. A new search term needs a new section made by filter,
         * not a change to this one.
         */
        val currencyFilterList: List<CurrencyModel>
        lateinit var sectionViewHolder: RecyclerView.ViewHolder

        /**
         * Both sides are lowercased, so matching ignores case. An empty term matches every
         * currency, because any string contains "".
         */
        init {
            // Match the search term against the localized name or the currency code
            currencyFilterList = if (searchTerm != null) {
                currencies.filter { currency ->
                    val isRtlLayout = view?.layoutDirection == View.LAYOUT_DIRECTION_RTL
                    localizedCurrencyName(currency, isRtlLayout).lowercase().contains(searchTerm.lowercase()) ||
                            currency.code.lowercase().contains(searchTerm.lowercase())
                }
            } else currencies
        }

        override fun getItemCount(): Int =
            currencyFilterList.size

        /**
         * Passes the unfiltered currencies, so each new term filters from the full list and not
         * from an earlier result.
         */
        override fun filter(searchTerm: String): SectionedRecyclerViewAdapter.Section {
            return CurrencySection(currencies, this.title, searchTerm, supported = supported)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Short
        ): RecyclerView.ViewHolder? {
            val layout = LayoutInflater.from(parent.context).inflate(
                R.layout.cell_select_currency,
                parent,
                false
            )

            return CurrencyViewHolder(layout)
        }

        /**
         * The position is an index into the filtered list, not into currencies.
         */
        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            sectionViewHolder = viewHolder
            val model = currencyFilterList[position]

            val isRtlLayout = viewHolder.itemView.layoutDirection == View.LAYOUT_DIRECTION_RTL

            val viewHolder = viewHolder as CurrencyViewHolder

            val currencyName = localizedCurrencyName(model, isRtlLayout)

            // A blank term shows plain text. Otherwise the matching part of the name is
            // highlighted.
            viewHolder.name.text = if (searchTerm != null && searchTerm.isNotBlank()) {
                UIUtilities.getHighlightedSearchSequence(currencyName, searchTerm, viewHolder.itemView)
            } else {
                currencyName
            }

            viewHolder.currencyCode.text = if (searchTerm != null && searchTerm.isNotBlank()) {
                UIUtilities.getHighlightedSearchSequence(model.code, searchTerm, viewHolder.itemView)
            } else {
                model.code
            }

            // Throttled so repeated taps do not send the result more than once. The result is the
            // code, not the model.
            viewHolder.itemView.setOnClickListenerWithThrottle {
                navigation.closeWithResult(model.code)
            }

            // Rows in the unsupported section are disabled and drawn at half opacity.
            viewHolder.itemView.isEnabled = supported
            viewHolder.itemView.alpha = if (supported) {
                1.0f
            } else {
                0.5f
            }
        }

        /**
         * Builds the row label as the display name plus the symbol from the repository in
         * parentheses. For example, with name "Euro" and formatted symbol S, the label is "Euro S"
         * in LTR and "S Euro" in RTL.
         */
        private fun localizedCurrencyName(currency: CurrencyModel, isRtlLayout: Boolean): String {
            // Used as the name when Currency.getInstance rejects the code.
            var currencyName = currency.code
            var currencySymbol = currencyRepository.getAmbiguousCurrencySymbolForCurrencyCode(currency.code)

            try {
                // java.util.Currency throws IllegalArgumentException for codes that are not ISO
                // 4217. The display name follows the default locale.
                val currencyObj = Currency.getInstance(currency.code)
                if (currencyObj != null) {
                    currencyName = currencyObj.displayName
                }
            } catch (e: IllegalArgumentException) {
                // No action
            } catch (e: NullPointerException) {
                // No action
            }

            // Calls requireContext, so this needs the fragment to be attached both while binding
            // and while filtering.
            val parenthesizedSymbol = requireContext().getString(R.string._parentheses, currencySymbol)

            return if (isRtlLayout) {
                "$parenthesizedSymbol $currencyName"
            } else {
                "$currencyName $parenthesizedSymbol"
            }
        }
    }

    /**
     * Looks up the views in cell_select_currency. nameText holds the label and currencyCode holds
     * the code.
     */
    private class CurrencyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.nameText)
        val currencyCode: TextView = view.findViewById(R.id.currencyCode)
    }
}
