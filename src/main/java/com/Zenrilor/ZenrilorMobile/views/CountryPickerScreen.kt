/*
 * Shows the supported countries in a scrolling list, lets the user narrow it from a toolbar search
 * field, and returns the tapped country to the caller through the navigation result. The Android
 * lifecycle drives setup: onCreate injects dependencies, onViewCreated wires the toolbar with this
 * screen as its menu provider and builds the adapter, and onCreateMenu connects search text
 * changes to the adapter. Each search rebuilds the adapter's list and redraws every row with the
 * term highlighted. Tapping a row closes with that country as the result, while the toolbar's
 * close action closes with no result.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.MenuProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Country
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.CountryPickerLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.CountryPickerNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.facebook.drawee.view.SimpleDraweeView
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import javax.inject.Inject

/**
 * Lets the user pick a country
 */
@NavigationDestination(CountryPickerNavigationKey::class)
class CountryPickerScreen : BaseNavigationFragment(), MenuProvider {

    /**
     * Row kinds for the adapter: normal country rows, or the single placeholder row shown when a
     * search matches nothing.
     */
    companion object {
        private const val VIEW_TYPE_COUNTRY = 0
        private const val VIEW_TYPE_NO_SEARCH_RESULTS = 1
    }

    /**
     * Handle for both ways of leaving the screen: a plain close from the toolbar, or a close that
     * carries the picked Country.
     */
    private val navigation: TypedNavigationHandle<CountryPickerNavigationKey> by navigationHandle<CountryPickerNavigationKey>()

    private lateinit var binding: CountryPickerLayoutBinding
    /**
     * Assigned in onViewCreated, so search callbacks must not arrive before then or the lateinit
     * access throws.
     */
    private lateinit var countryAdapter: CountryAdapter

    /**
     * Filled by the inject call in onCreate and not available before it.
     */
    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var eventTracking: EventTracking

    private fun loadCountriesForSearchTerm(searchTerm: String) {
        countryAdapter.refreshWithSearchText(searchTerm)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs after super.onCreate, so the @Inject fields are set before any view
        // callback uses them.
        Injector.get().inject(this)
    }

    /**
     * The same content listener goes both to the expand listener and to configureSearchView. A
     * null search string is dropped rather than treated as empty. The `!!` on the found item
     * throws if the inflated menu has no search_view_item.
     */
    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.country_picker_menu, menu)

        val searchMenuItem = menu.findItem(R.id.search_view_item)
        val searchContentChangedListener =
            UIUtilities.OnSearchFieldContentChangedListener { s -> s?.let { loadCountriesForSearchTerm(it) } }
        val onActionExpandListener =
            UIUtilities.onActionExpandListenerForSearchEnabledScreen(searchContentChangedListener)
        UIUtilities.configureSearchView(
            searchMenuItem!!,
            onActionExpandListener,
            searchContentChangedListener,
            requireActivity()
        )
    }

    /**
     * Returns false, so this provider consumes no item selection.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CountryPickerLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering this fragment as menuProvider is what leads to onCreateMenu being called for
        // the toolbar.
        setupFragmentWithMenuProvider(getString(R.string.choose_a_country),
            { _ ->
                navigation.close()
            },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = this)
        // The adapter starts with the full list and no search term, so nothing is highlighted at
        // first.
        val countryList = PhoneUtil.getListOfSupportedCountries()
        countryAdapter = CountryAdapter(countryList)
        binding.countryPickerRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.countryPickerRecyclerView.adapter = countryAdapter
    }

    /**
     * allCountries holds the list currently on screen and is replaced on every search.
     */
    private inner class CountryAdapter(private var allCountries: List<Country>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Stays null until the first search; passed to each row so matching text can be
         * highlighted.
         */
        private var searchTerm: String? = null

        /**
         * Never reports fewer than one row. For example, a search that matches 0 countries gives a
         * count of 1, which becomes the placeholder row.
         */
        override fun getItemCount(): Int = allCountries.size.coerceAtLeast(1)

        /**
         * The type depends only on whether the list is empty, not on position. The list therefore
         * shows either all country rows or exactly one placeholder row.
         */
        override fun getItemViewType(position: Int): Int {
            return when (allCountries.isEmpty()) {
                true -> VIEW_TYPE_NO_SEARCH_RESULTS
                else -> VIEW_TYPE_COUNTRY
            }
        }

        /**
         * Placeholder rows need no binding, and the safe cast skips any holder that is not a
         * country row.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (getItemViewType(position) == VIEW_TYPE_COUNTRY) {
                val countryViewHolder = holder as? CountryViewHolder
                countryViewHolder?.run {
                    val currentCountry = allCountries[position]
                    setCountryAndSearchTerm(currentCountry, searchTerm)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                VIEW_TYPE_COUNTRY -> {
                    CountryViewHolder(parent, R.layout.country_picker_cell_layout)
                }
                else -> {
                    NoSearchResultsViewHolder(parent, R.layout.country_no_search_results_layout)
                }
            }
        }

        /**
         * Filters the full supported list each time, not the previous result, so deleting
         * characters widens the matches again. Matching is case-insensitive on country.toString(),
         * and an empty text keeps every country. notifyDataSetChanged rebinds every row, so the
         * highlighting updates too.
         */
        fun refreshWithSearchText(searchText: String) {
            val countries = PhoneUtil.getListOfSupportedCountries()
            allCountries = countries.filter { country -> country.toString().contains(searchText, ignoreCase = true) }
            searchTerm = searchText
            notifyDataSetChanged()
        }
    }

    private inner class CountryViewHolder(
        parentView: ViewGroup,
        @LayoutRes layoutResId: Int
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parentView.context).inflate(
            layoutResId,
            parentView,
            false
        )
    ) {
        /**
         * Null until first bound; a tap before binding does nothing.
         */
        private var country: Country? = null
        private val countryDescriptionTextView: TextView =
            itemView.findViewById(R.id.name_textview)
        private val countryCodeTextView: TextView =
            itemView.findViewById(R.id.country_code_textview)
        private val countryFlagSdv: SimpleDraweeView = itemView.findViewById(R.id.country_flag_sdv)

        init {
            // The listener is attached once per holder but reads country when tapped. A recycled
            // holder therefore returns the country it currently shows.
            itemView.setOnClickListenerWithThrottle {
                country?.let {
                    navigation.closeWithResult(it)
                }
            }
        }

        /**
         * Both the name and the formatted code are highlighted with the search term. Filtering,
         * however, matched on toString(), so a row can match without either shown field containing
         * the term.
         */
        fun setCountryAndSearchTerm(country: Country, searchTerm: String?) {
            this.country = country
            val countryName = country.countryName
            countryDescriptionTextView.text =
                UIUtilities.getHighlightedSearchSequence(countryName, searchTerm, itemView)
            val formattedCountryCode = country.formattedCountryCode
            countryCodeTextView.text =
                UIUtilities.getHighlightedSearchSequence(formattedCountryCode, searchTerm, itemView)
            // The flag image is loaded from the URI the Country builds for the current context.
            countryFlagSdv.setImageURI(country.getCountryFlagUriForFresco(requireContext()), null)
        }
    }

    /**
     * Placeholder row whose text is set once when it is created and never rebound.
     */
    private inner class NoSearchResultsViewHolder(parentView: ViewGroup, @LayoutRes layoutResId: Int) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parentView.context).inflate(
            layoutResId,
            parentView,
            false
        )
    ) {
        private val titleTextView: TextView =
            itemView.findViewById<TextView>(R.id.no_results_title_textview).apply {
                setText(R.string.no_results_found)
            }
    }
}
