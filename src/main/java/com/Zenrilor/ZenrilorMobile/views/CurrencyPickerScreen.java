/*
 * Shows a searchable list of currencies and, when a row is tapped, finishes with RESULT_OK and the
 * chosen currency's code in the "currency_code" extra. onCreate injects dataManager and
 * eventTracking, then setupListView builds a CurrencyAdapter from the data manager's full and
 * recent lists and attaches it to the recycler view. Each search query travels from the menu's
 * search view through loadCurrenciesForSearchTerm into the adapter's refreshWithSearchText, which
 * refilters and rebinds every row. The adapter flattens an optional recent section and an all
 * section, each led by a header row, into one run of positions, and shows one no-results row when
 * the filtered list is empty. Leaving through back or the home button logs an abandonment event
 * and sets no result.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.EmptyRecyclerView;
import com.Zenrilor.ZenrilorMobile.data.Currency;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.currency_picker_layout)
public class CurrencyPickerScreen extends BaseActivity {
    /**
     * Both injected fields are null until Injector runs in onCreate, and every view callback below
     * reads at least one of them.
     */
    @Inject
    DataManager dataManager;
    @Inject
    EventTracking eventTracking;

    /**
     * Bound only once the content view is set, before the AfterViews methods run, so setupListView
     * can use it.
     */
    @ViewById(R.id.currency_picker_recycler_view)
    EmptyRecyclerView currencyPickerRecyclerView;

    /**
     * Created in setupListView; loadCurrenciesForSearchTerm dereferences it, so no search may be
     * applied before the views are set up.
     */
    private CurrencyAdapter currencyAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must finish before the layout is set, because setting it triggers setupListView,
        // which reads dataManager and eventTracking.
        Injector.get().inject(this);
    }

    @AfterViews
    protected void setupActionBar() {
        this.showActionBarBackButton();
    }

    /**
     * The home button goes through onBackPressed so it logs the same abandonment event as the
     * hardware back key.
     */
    @OptionsItem(android.R.id.home)
    protected void home() {
        this.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // A successful pick ends with finish() rather than a back press, so this event is sent
        // only when the user leaves without choosing.
        eventTracking.logEvent("[Currency Picker] - abandoned without picking");
        super.onBackPressed();
    }

    @AfterViews
    protected void setupListView() {
        eventTracking.logEvent("[Currency Picker] - shown");

        setActionBarTitle(getString(R.string.choose_a_currency));
        // The adapter starts unfiltered, with the recent list shown and no search term stored
        // until the search view reports one.
        currencyAdapter = new CurrencyAdapter(dataManager.getCurrencies(), dataManager.getRecentCurrencies());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        currencyPickerRecyclerView.setLayoutManager(mLayoutManager);
        currencyPickerRecyclerView.setAdapter(currencyAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.currency_picker_menu, menu);

        final MenuItem item = menu.findItem(R.id.search_view_item);

        final UIUtils.OnSearchFieldContentChangedListener onSearchFieldContentChangedListener = new UIUtils.OnSearchFieldContentChangedListener() {
            @Override
            public void refreshContentForSearchTerm(String searchTerm) {
                loadCurrenciesForSearchTerm(searchTerm);
            }
        };

        // The helper receives both listeners; the content listener is the path by which typed
        // queries reach loadCurrenciesForSearchTerm.
        UIUtils.configureSearchView(item, new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                eventTracking.logEvent("[Currency Picker] - search button tapped");
                // On expand, the query the search view already holds is applied at once; an empty
                // query restores the recent section and the full list.
                onSearchFieldContentChangedListener.refreshContentForSearchTerm(((SearchView)MenuItemCompat.getActionView(item)).getQuery().toString());
                return true; // Return true to expand action view
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return true;  // Always return true, because you always want the menu item to collapse.
            }
        }, onSearchFieldContentChangedListener, this);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Refilters and redraws every row; currencyAdapter must already exist.
     */
    public void loadCurrenciesForSearchTerm(String seacrhTerm) {
        currencyAdapter.refreshWithSearchText(seacrhTerm);
    }

    /**
     * Row that shows a section title, either the R.string.recent or the R.string.all text, as
     * chosen by getHeaderTitleForSection.
     */
    private class SectionHeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView headerTitleTextView;

        public SectionHeaderViewHolder(ViewGroup parent, int layout) {
            super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
            headerTitleTextView = (TextView) itemView.findViewById(R.id.header_title_textview);
        }

        public void setHeaderTitle(String headerTitle) {
            headerTitleTextView.setText(headerTitle);
        }
    }

    /**
     * The single row shown when the filtered list is empty; its text never changes, so it is set
     * once here.
     */
    private class NoSearchResultsViewHolder extends RecyclerView.ViewHolder {

        private TextView titleTextView;

        public NoSearchResultsViewHolder(ViewGroup parent, int layout) {
            super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));

            this.titleTextView = (TextView) itemView.findViewById(R.id.no_results_title_textview);
            this.titleTextView.setText(R.string.no_results_found);
        }
    }

    /**
     * Row for one currency; a tap on the row sets the activity result and closes the screen.
     */
    private class CurrencyViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        private TextView currencyDescriptionTextView;
        private Currency currency;
        /**
         * True only for rows in the recent section; used only to send the extra recent-pick event.
         */
        private boolean isRecentCurrency;

        public CurrencyViewHolder(ViewGroup parent, int layout) {
            super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
            currencyDescriptionTextView = (TextView) itemView.findViewById(R.id.name_textview);
            itemView.setOnClickListener(this);
        }

        public void setCurrencyAndSearchTerm(Currency currency, String searchTerm, boolean isRecentCurrency) {
            this.currency = currency;
            this.isRecentCurrency = isRecentCurrency;
            // The currency's toString is both the text shown and the text the search matches, so
            // the highlighted part lines up with the filter.
            currencyDescriptionTextView.setText(UIUtils.getHighlightedSearchSequence(currency.toString(), searchTerm, currencyDescriptionTextView));
        }

        @Override
        public void onClick(View v) {
            if (isRecentCurrency) {
                eventTracking.logEvent("[Currency Picker] - picked recent currency");
            }
            // Only the currency code is returned, so the caller must read the "currency_code"
            // extra; setResult has to come before finish for the result to be delivered.
            Intent returnIntent = new Intent();
            returnIntent.putExtra("currency_code", currency.getCode());
            setResult(RESULT_OK,returnIntent);
            finish();
        }
    }

    /**
     * Maps flat list positions onto a recent section, an all section and their header rows, or
     * onto a lone no-results row.
     */
    private class CurrencyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * These three values are the only ones getItemViewType returns, so onCreateViewHolder's
         * null branch is never reached from this adapter.
         */
        private static final int VIEW_TYPE_CURRENCY = 0;
        private static final int VIEW_TYPE_NO_SEARCH_RESULTS = 1;
        private static final int VIEW_TYPE_SECTION_HEADER = 2;

        /**
         * allCurrencies holds the filtered list after a search; recentCurrencies is replaced by an
         * empty list while a non-empty search term is active.
         */
        private List<Currency> allCurrencies;
        private List<Currency> recentCurrencies;
        private String searchTerm;

        public CurrencyAdapter(@NonNull List<Currency> allCurrencies, List<Currency> recentCurrencies) {
            this.allCurrencies = allCurrencies;
            this.recentCurrencies = recentCurrencies;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            RSIndex rsIndex = getIndexForPosition(position);

            if (viewType == VIEW_TYPE_CURRENCY) {
                // With no recents, section 0 is the all section, so the section number alone
                // cannot mark a row as recent.
                boolean isRecent = recentCurrencies.size() > 0 && rsIndex.section == 0;

                ((CurrencyViewHolder) holder).setCurrencyAndSearchTerm(getCurrencyForIndex(rsIndex), searchTerm, isRecent);
            } else if (viewType == VIEW_TYPE_SECTION_HEADER) {
                ((SectionHeaderViewHolder) holder).setHeaderTitle(getHeaderTitleForSection(rsIndex.section));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_CURRENCY) {
                return new CurrencyViewHolder(parent, R.layout.currency_picker_cell_layout);
            } else if (viewType == VIEW_TYPE_NO_SEARCH_RESULTS) {
                return new NoSearchResultsViewHolder(parent, R.layout.currency_no_search_results_layout);
            } else if (viewType == VIEW_TYPE_SECTION_HEADER) {
                return new SectionHeaderViewHolder(parent, R.layout.section_header_cell);
            }

            return null;
        }

        @Override
        public int getItemCount() {
            // Example: 3 recent and 10 all give 0 + (3 + 1) + (10 + 1) = 15 rows; an empty all
            // list gives exactly 1 row for the no-results message.
            int count = allCurrencies.size() > 0 ? 0 : 1;

            if (allCurrencies.size() > 0) {
                //add recent section
                if (recentCurrencies.size() > 0) {
                    count = count + recentCurrencies.size() + 1;
                }
                //add all section
                count = count + allCurrencies.size() + 1;
            }

            return count;
        }

        @Override
        public int getItemViewType(int position) {
            // A null index means no section holds the position, which is the case for the lone
            // no-results row when both lists are empty.
            RSIndex rsIndex = getIndexForPosition(position);

            if (rsIndex == null) {
                return VIEW_TYPE_NO_SEARCH_RESULTS;
            } else if (rsIndex.row == -1) {
                return VIEW_TYPE_SECTION_HEADER;
            }

            return VIEW_TYPE_CURRENCY;
        }

        public void refreshWithSearchText(String searchTerm) {
            // The filter always starts from the data manager's complete list, not the current
            // filtered one, so shortening a query widens the results again.
            List<Currency> allSearchCurrencies = dataManager.getCurrencies();

            List<Currency> filtered = new ArrayList<>();

            for (Currency currency : allSearchCurrencies) {
                // Matching is a case-insensitive substring test on the currency's toString, e.g.
                // "eur" matches any currency whose text contains "EUR".
                if (currency.toString().toLowerCase().contains(searchTerm.toLowerCase())) {
                    filtered.add(currency);
                }
            }

            // The recent section is hidden while a term is typed and reloaded from the data
            // manager when the term is empty.
            if (searchTerm != null && searchTerm.length() > 0) {
                recentCurrencies = new ArrayList<>();
            } else {
                recentCurrencies = dataManager.getRecentCurrencies();
            }

            this.allCurrencies = filtered;
            this.searchTerm = searchTerm;

            // The section layout can change completely, so every row is rebound rather than
            // individual items.
            notifyDataSetChanged();
        }

        /**
         * Each section takes one header position followed by its item positions. With 3 recent and
         * 10 all: position 0 gives (0, -1), 1 to 3 give (0, 0..2), 4 gives (1, -1), 5 to 14 give
         * (1, 0..9), and any later position gives null.
         */
        private RSIndex getIndexForPosition(int position) {
            int i = 0;

            for (int s = 0; s < getSectionsCount(); s++) {
                if (position == i) {
                    // return the section header
                    return new RSIndex(s, -1);
                }

                i++;

                if (position - i < getItemsCount(s)) {
                    // the position fits in this section so this is the one
                    return new RSIndex(s, position - i);
                }

                // move just after the current section's end
                i += getItemsCount(s);
            }

            return null;
        }

        /**
         * Returns 0, 1 or 2: one section each for a non-empty recent list and a non-empty all
         * list.
         */
        public int getSectionsCount() {
            int sections = 0;
            if (recentCurrencies.size() > 0) {
                sections = 1;
            }

            if (allCurrencies.size() > 0) {
                sections++;
            }

            return sections;
        }

        /**
         * Section 0 maps to the recent list only when recents exist; in every other case the
         * section is the all list.
         */
        public int getItemsCount(int section) {
            if (section == 0 && recentCurrencies.size() > 0) {
                return recentCurrencies.size();
            } else {
                return allCurrencies.size();
            }
        }

        /**
         * Uses the same recent-first rule as getItemsCount, so header titles stay in step with the
         * rows under them.
         */
        private String getHeaderTitleForSection(int section) {
            String title = getString(R.string.all);

            if (recentCurrencies.size() > 0 && section == 0) {
                title = getString(R.string.recent);
            }

            return title;
        }

        private Currency getCurrencyForIndex(RSIndex rsIndex) {
            if (rsIndex.section == 0 && recentCurrencies.size() > 0) {
                return recentCurrencies.get(rsIndex.row);
            } else {
                return allCurrencies.get(rsIndex.row);
            }
        }

        /**
         * A section and row pair produced by getIndexForPosition; a row of -1 marks the section's
         * header.
         */
        private class RSIndex {

            int section;
            int row;

            RSIndex(int section, int row) {
                this.section = section;
                this.row = row;
            }
        }
    }
}
