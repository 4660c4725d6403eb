/*
 * Shows a searchable list of categories grouped under their parent categories, and returns the id
 * of the tapped category to whoever opened this destination. The categories come from the injected
 * repository when the view is created, and each parent becomes one section of a sectioned adapter.
 * The search field in the toolbar is expanded as soon as the menu is built. Each change to the
 * query goes to the adapter, and sections answer `filter` with a new section built for that term.
 * An adapter data observer switches between the list and the no-results view based on whether the
 * item count is zero.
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
import com.Zenrilor.ZenrilorMobile.features.shared.CategoryChooserKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.model.CategoryModel
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.utils.IconicsMenuInflaterUtil
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import java.util.Locale
import javax.inject.Inject

@NavigationDestination(key = CategoryChooserKey::class)
class CategoryChooserFragment : BaseNavigationFragment(), MenuProvider {

    val navigation by navigationHandle<CategoryChooserKey>()
    private lateinit var binding: FragmentSearchChooserLayoutBinding
    private lateinit var adapter: SectionedRecyclerViewAdapter

    @Inject
    lateinit var categoryRepository: CategoryRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here so that `categoryRepository` is set before `onViewCreated` reads it;
        // reading the lateinit property earlier would throw.
        Injector.get().inject(this)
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

        val title = getString(R.string.choose_a_category)
        setupFragmentWithMenuProvider(
            title,
            { navigation.close() },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = this@CategoryChooserFragment
        )

        adapter = SectionedRecyclerViewAdapter()
        binding.recyclerView.adapter = adapter

        // Builds one section for each category the repository returns, in that order. A parent
        // with no sorted children still gets a section, which has zero items.
        val sections = arrayListOf<SectionedRecyclerViewAdapter.Section>()
        sections.addAll(categoryRepository.getCategories().map { category -> CategorySection(category) })
        adapter.setSections(sections)

        // Only `onChanged` is overridden, so the empty view is re-evaluated on full data-set
        // change notifications and not on range-specific ones.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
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

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        val context = requireContext()
        IconicsMenuInflaterUtil.inflate(
            menuInflater,
            context,
            R.menu.search_icon_menu,
            menu
        )
        val searchItem = menu.findItem(R.id.search_view_item)
        searchItem?.let {
            // The cast assumes that the menu item's action view is a `SearchView`; any other type
            // throws here.
            val searchView = it.actionView as SearchView
            it.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                // Collapsing the search closes the chooser.
                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    navigation.close()
                    // Returning false vetoes the collapse, so the field is not collapsed while the
                    // chooser closes.
                    return false
                }

                override fun onMenuItemActionExpand(item: MenuItem) = true
            })
            // Expanded immediately so the search field is open and ready for typing when the
            // chooser appears.
            searchItem.expandActionView()
            val color =
                MaterialColors.getColor(searchView, com.google.android.material.R.attr.colorOnBackground)
            // This is AppCompat's id for the text field inside `SearchView`, and it is looked up
            // to restyle the field's text and hint.
            val id = androidx.appcompat.R.id.search_src_text
            val searchText = searchView.findViewById<TextView>(id)
            searchText.setTextColor(color)
            searchText.hint = getString(R.string.add_expense_category_search_hint)
            searchText.setTextAppearance(R.style.TextAppearance_Zenrilor_Subtitle1)
            searchText.setHintTextColor(
                MaterialColors.getColor(
                    searchView,
                    R.attr.colorOnBackgroundSecondary
                )
            )
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    // Nothing special happens on submit, because filtering already runs on every
                    // keystroke.
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    // The raw text, which may be null, is passed on as is. An empty string keeps
                    // every child, because every name contains "".
                    adapter.updateSearchTerm(newText)
                    return false
                }
            })
        }
    }

    /**
     * No menu item is handled here; returning false leaves item clicks to other handlers.
     */
    override fun onMenuItemSelected(menuItem: MenuItem) = false

    /**
     * The section header is the parent's resolved name. A null `searchTerm` means the section is
     * unfiltered.
     */
    private inner class CategorySection(val parentCategory: CategoryModel, val searchTerm: String? = null) :
        SectionedRecyclerViewAdapter.Section(parentCategory.resolveName(this@CategoryChooserFragment.requireContext())) {

        /**
         * Matching is a case-insensitive substring test with Locale.ROOT, so the term "FOO"
         * matches a child named "Seafood". When there is no term, or the filtered branch yields
         * null because the parent has no sorted children, the unfiltered list is used, and then an
         * empty list.
         */
        val categoryFilterList: List<CategoryModel> =
            searchTerm?.let { searchTerm ->
                parentCategory.resolveSortedCategories(this@CategoryChooserFragment.requireContext())?.filter { categoryModel ->
                    categoryModel.resolveName(this@CategoryChooserFragment.requireContext()).lowercase(Locale.ROOT)
                        .contains(searchTerm.lowercase(Locale.ROOT))
                }
            } ?: parentCategory.resolveSortedCategories(this@CategoryChooserFragment.requireContext())
            ?: listOf()

        /**
         * Returns a new section for the same parent instead of changing this one, so
         * `categoryFilterList` is computed once for each term.
         */
        override fun filter(searchTerm: String): SectionedRecyclerViewAdapter.Section {
            return CategorySection(parentCategory, searchTerm)
        }

        override fun getItemCount(): Int {
            return categoryFilterList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val listItem =
                layoutInflater.inflate(R.layout.select_from_list_category_cell, parent, false)
            return CategoryViewHolder(listItem)
        }

        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, index: Int) {
            // `index` is relative to this section's filtered list, not to the adapter as a whole.
            val category = categoryFilterList[index]
            (viewHolder as CategoryViewHolder).apply {
                // A blank or null term shows the plain name; otherwise the name is shown with the
                // term highlighted by `getHighlightedSearchSequence`.
                title.text = if (this@CategorySection.searchTerm.isNullOrBlank()) {
                    category.resolveName(this@CategoryChooserFragment.requireContext())
                } else {
                    UIUtilities.getHighlightedSearchSequence(
                        category.resolveName(this@CategoryChooserFragment.requireContext()),
                        this@CategorySection.searchTerm,
                        this.itemView
                    )
                }
                image.setImageURI(category.resolveIcon())
            }
            // The listener is reattached on every bind because view holders are reused for
            // different categories. Tapping closes the chooser with `categoryId` as the result.
            viewHolder.itemView.setOnClickListenerWithThrottle {
                navigation.closeWithResult(category.categoryId)
            }
        }
    }

    /**
     * `nameText` and `categoryImage` must exist in `select_from_list_category_cell`, the layout
     * inflated in `onCreateViewHolder`.
     */
    private class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.nameText)
        val image: SimpleDraweeView = view.findViewById(R.id.categoryImage)
    }
}
