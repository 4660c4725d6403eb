/*
 * Shows the user's biller accounts in a RecyclerView as a bank account header followed by titled
 * sections for unpaid, needs-attention and connected billers. setupView wires the adapter and
 * registers a DataManager listener that calls refreshView on every biller change. It also starts a
 * five-second handler loop that asks DataManager to refresh all billers while any biller or bank
 * account is pending. refreshView hands a copy of the billers and the first bank account to the
 * adapter, which sorts them into sections and flattens those into positions for the row view
 * holders. onDestroy must undo both the listener and the loop, and row taps start other screens
 * with id extras.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.EmptyRecyclerView;
import com.Zenrilor.ZenrilorMobile.customviews.SWSwipeRefreshLayout;
import com.Zenrilor.ZenrilorMobile.data.BankAccount;
import com.Zenrilor.ZenrilorMobile.data.BillerAccount;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.delegates.OnBillersChangedListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.billers_home_screen_layout)
@OptionsMenu(R.menu.billers_home_menu)
public class BillersHomeScreen extends BaseActivity {

    /**
     * Kept in a field so that onDestroy can remove the same instance that setupView registered
     * with DataManager.
     */
    private OnBillersChangedListener listener = null;
    private Handler billersRefreshHandler;
    /**
     * Reposts itself after each run, so it keeps firing every interval until onDestroy removes it
     * from billersRefreshHandler.
     */
    private Runnable billersRefreshRunnable;
    /**
     * Delay in milliseconds between pending-status checks: 5 * 1000 = 5000 ms, used both before
     * the first check and between later ones.
     */
    private static final long REPEAT_INTERVAL_REFRESH_ALL_BILLERS_DATA = 5 * 1000L;

    @ViewById(R.id.billers_list_view)
    EmptyRecyclerView billersRecyclerView;

    @Bean
    DataManager dataManager;

    @ViewById
    SWSwipeRefreshLayout swipeView;

    private BillerAccountsAdapter billerAccountsAdapter;

    /**
     * The action bar up arrow, shown by showActionBarBackButton in setupView, behaves exactly like
     * the system back button.
     */
    @OptionsItem(android.R.id.home)
    protected void home() {
        onBackPressed();
    }

    /**
     * Runs once AndroidAnnotations has injected the views and the DataManager bean, so
     * billersRecyclerView, swipeView and dataManager are non-null here.
     */
    @AfterViews
    protected void setupView() {
        showActionBarBackButton();
        enableNavDrawer(dataManager, true, 3);

        setActionBarTitle(getString(R.string.billers_home_action_bar_title));

        billerAccountsAdapter = new BillerAccountsAdapter();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        billersRecyclerView.setLayoutManager(layoutManager);
        billersRecyclerView.setAdapter(billerAccountsAdapter);

        // Pull-to-refresh is enabled only while the list is not moving toward later rows: any
        // scroll with dy greater than 0 disables swipeView, and an upward or zero scroll turns it
        // back on.
        billersRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy <= 0)
                {
                    swipeView.setEnabled(true);
                }
                else
                {
                    swipeView.setEnabled(false);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The listener only triggers refreshView, which moves itself onto the UI thread, so
        // DataManager may call it from any thread.
        listener = new OnBillersChangedListener() {
            @Override
            public void onBillersUpdated() {
                refreshView();
            }
        };
        dataManager.addBillersChangedListener(listener);

        // The adapter's getItemCount reads lists that only setAccounts creates, so this first
        // refreshView has to run here, on the UI thread, before the RecyclerView lays out its
        // rows.
        refreshView();

        // Created on the UI thread inside setupView, so the handler uses that thread's looper and
        // refreshDataIfNecessary always runs on the UI thread.
        billersRefreshHandler = new Handler();
        billersRefreshRunnable = new Runnable() {
            @Override
            public void run() {

                refreshDataIfNecessary();
                // Reposting only after the check finishes keeps a single pending callback at a
                // time, so ticks never pile up.
                billersRefreshHandler.postDelayed(this, REPEAT_INTERVAL_REFRESH_ALL_BILLERS_DATA);
            }
        };
        // The first check fires one full interval after setup, not immediately.
        billersRefreshHandler.postDelayed(billersRefreshRunnable, REPEAT_INTERVAL_REFRESH_ALL_BILLERS_DATA);
    }

    /**
     * Calls dataManager.refreshBillersAll only when something is still pending: a biller in the
     * adapter's last snapshot, or a bank account from DataManager, with status SCRAPER_PENDING.
     * With nothing pending, a tick does nothing beyond these two scans.
     */
    private void refreshDataIfNecessary()
    {
        boolean doAnyAccountsNeedActiveRefresh = false;

        // Uses the list most recently handed to setAccounts, not a fresh DataManager read, so it
        // reflects what the screen currently shows.
        List<BillerAccount> billerAccounts = billerAccountsAdapter.getBillerAccounts();
        if (billerAccounts != null)
        {
            for (BillerAccount billerAccount : billerAccounts)
            {
                if (billerAccount.getBillerAccountStatus() == BillerAccount.Status.SCRAPER_PENDING)
                {
                    doAnyAccountsNeedActiveRefresh = true;
                    break;
                }
            }
        }

        // A pending bank account also triggers the biller refresh, even when every biller is
        // settled.
        List<BankAccount> bankAccounts = dataManager.getBankAccounts();
        if (bankAccounts != null)
        {
            for (BankAccount bankAccount : bankAccounts)
            {
                if (bankAccount.getBankAccountStatus() == BankAccount.Status.SCRAPER_PENDING) {
                    doAnyAccountsNeedActiveRefresh = true;
                    break;
                }
            }
        }

        if (doAnyAccountsNeedActiveRefresh)
        {
            dataManager.refreshBillersAll();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both registrations made in setupView are undone here; without removeCallbacks the
        // self-reposting runnable would keep this activity reachable and keep calling DataManager
        // after the screen is gone.
        dataManager.removeBillersChangedListener(listener);
        billersRefreshHandler.removeCallbacks(billersRefreshRunnable);
    }

    /**
     * AndroidAnnotations runs the body directly when already on the UI thread and posts it there
     * otherwise, so callers on any thread may invoke it.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    protected void refreshView() {

        // For only a single bank right now
        ArrayList<BillerAccount> billerAccounts = new ArrayList<BillerAccount>(dataManager.getBillerAccounts());
        // A null or empty bank list leaves connectedBankAccount null, which the bank header shows
        // as a prompt to connect a bank.
        List<BankAccount> bankAccounts = dataManager.getBankAccounts();
        BankAccount connectedBankAccount = null;
        if (bankAccounts != null && bankAccounts.size() > 0)
        {
            // Always show first bank
            connectedBankAccount = bankAccounts.get(0);
        }

        billerAccountsAdapter.setAccounts(billerAccounts, connectedBankAccount);
    }

    /**
     * Flattens sections into one position space: each section takes one header row followed by one
     * row per biller. The bank section, always first, has no biller list and so is a header only.
     * Every biller lands in exactly one section list, so the row count is billerAccounts.size()
     * plus the section count.
     */
    private class BillerAccountsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * View type -1 marks the bank header, 0 a titled section header and 1 a biller row.
         * ROW_INDEX_HEADER is a row value inside RSIndex, not a view type, even though it shares
         * -1 with VIEW_TYPE_BANK_ACCOUNT_HEADER.
         */
        private static final int VIEW_TYPE_SECTION_HEADER = 0;
        private static final int VIEW_TYPE_BILLER_ACCOUNT_ROW = 1;
        private static final int VIEW_TYPE_BANK_ACCOUNT_HEADER = -1;
        private static final int ROW_INDEX_HEADER = -1;

        /**
         * The full list as passed in, kept for getItemCount and for the pending scan in
         * refreshDataIfNecessary.
         */
        private ArrayList<BillerAccount> billerAccounts;
        private ArrayList<BillerAccount> unpaidBillerAccounts;
        private ArrayList<BillerAccount> needsAttentionBillerAccounts;
        private ArrayList<BillerAccount> connectedBillerAccounts;

        /**
         * Sections in display order: bank first, then whichever of the unpaid, needs-attention and
         * connected sections are non-empty.
         */
        private ArrayList<SectionWrapper> sectionedBillerAccounts;

        public ArrayList<BillerAccount> getBillerAccounts() { return billerAccounts; }

        // Load data into the adapter
        public void setAccounts(ArrayList<BillerAccount> billerAccounts, BankAccount bankAccount)
        {
            // Every list is rebuilt from scratch on each call, so a biller that changed category
            // since the last call disappears from its old section.
            this.billerAccounts = billerAccounts;

            unpaidBillerAccounts = new ArrayList<BillerAccount>();
            needsAttentionBillerAccounts = new ArrayList<BillerAccount>();
            connectedBillerAccounts = new ArrayList<BillerAccount>();
            sectionedBillerAccounts = new ArrayList<SectionWrapper>();

            // Split the accounts up into different sections
            for (BillerAccount billerAccount : billerAccounts)
            {
                // The first matching test wins: an account that needs payment goes to unpaid even
                // if doesNeedAttention would also be true, and only accounts failing both tests
                // land in connected.
                if (billerAccount.isPaymentActionNeeded())
                {
                    unpaidBillerAccounts.add(billerAccount);
                }
                else if (billerAccount.doesNeedAttention()) {
                    needsAttentionBillerAccounts.add(billerAccount);
                }
                else
                {
                    connectedBillerAccounts.add(billerAccount);
                }
            }

            // The bank section is added even when bankAccount is null, so position 0 is always the
            // bank header.
            sectionedBillerAccounts.add(new SectionWrapper(bankAccount));

            // Plain String.compareTo makes the ordering case-sensitive: "Zeta" sorts before
            // "alpha" because uppercase letters have lower char values.
            Collections.sort(unpaidBillerAccounts, new Comparator<BillerAccount>() {
                @Override
                public int compare(BillerAccount lhs, BillerAccount rhs) {
                    return lhs.getName().compareTo(rhs.getName());
                }
            });
            // NEEDS_ACTION accounts come before all other statuses. Ties within one status, or
            // between two different non-NEEDS_ACTION statuses, fall back to name. For example, lhs
            // SCRAPER_FAILED against rhs NEEDS_ACTION returns 1, placing lhs after rhs.
            Collections.sort(needsAttentionBillerAccounts, new Comparator<BillerAccount>() {
                @Override
                public int compare(BillerAccount lhs, BillerAccount rhs) {
                    if (lhs.getBillerAccountStatus() == rhs.getBillerAccountStatus())
                    {
                        return lhs.getName().compareTo(rhs.getName());
                    }
                    else if (rhs.getBillerAccountStatus() == BillerAccount.Status.NEEDS_ACTION)
                    {
                        return 1;
                    }
                    else if (lhs.getBillerAccountStatus() == BillerAccount.Status.NEEDS_ACTION)
                    {
                        return -1;
                    }
                    else
                    {
                        return lhs.getName().compareTo(rhs.getName());
                    }
                }
            });
            Collections.sort(connectedBillerAccounts, new Comparator<BillerAccount>() {
                // Scores from 0 to 3, one point each for being supported, being connected and not
                // needing payment.
                private int getScore(BillerAccount billerAccount)
                {
                    int score = 0;
                    if (billerAccount.isSupported())
                        score++;
                    if (billerAccount.isConnected())
                        score++;
                    if (!billerAccount.isPaymentActionNeeded())
                        score++;

                    return score;
                }

                @Override
                public int compare(BillerAccount lhs, BillerAccount rhs) {
                    // A higher score sorts first: lhs scoring 3 against rhs scoring 1 gives 1 - 3
                    // = -2, so lhs goes earlier. Equal scores sort by name, and the subtraction
                    // cannot overflow because scores lie in 0..3.
                    int scoreLhs = getScore(lhs);
                    int scoreRhs = getScore(rhs);

                    if (scoreLhs == scoreRhs)
                    {
                        return lhs.getName().compareTo(rhs.getName());
                    }
                    else {
                        return scoreRhs - scoreLhs;
                    }
                }
            });

            // Empty categories get no section and so no header row, which keeps getItemCount in
            // step with the rows that actually exist.
            if (unpaidBillerAccounts.size() > 0) {
                sectionedBillerAccounts.add(new SectionWrapper(getString(R.string.billers_home_unpaid_bills_section_title), unpaidBillerAccounts));
            }
            if (needsAttentionBillerAccounts.size() > 0) {
                sectionedBillerAccounts.add(new SectionWrapper(getString(R.string.billers_home_needs_attention_bills_section_title), needsAttentionBillerAccounts));
            }
            if (connectedBillerAccounts.size() > 0) {
                sectionedBillerAccounts.add(new SectionWrapper(getString(R.string.billers_home_connected_billers_section_title), connectedBillerAccounts));
            }

            // Redraws every row; no per-item change is reported.
            notifyDataSetChanged();
        }

        /**
         * A position decoded into a section index into sectionedBillerAccounts and either a row
         * within that section's billers or ROW_INDEX_HEADER for the section's own header row.
         */
        private class RSIndex {
            int section;
            int row;

            RSIndex(int section, int row) {
                this.section = section;
                this.row = row;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Binding goes by the holder class that onCreateViewHolder chose for this position's
            // view type, so a header position never reads a biller row, and the range check skips
            // sections past the end of the current list.
            RSIndex index = getIndexForPosition(position);
            if (index.section <= sectionedBillerAccounts.size() - 1) {
                SectionWrapper sectionWrapper = sectionedBillerAccounts.get(index.section);
                if (holder instanceof BillerAccountViewHolder)
                {
                    BillerAccount billerAccount = sectionWrapper.getBillerAccounts().get(index.row);
                    ((BillerAccountViewHolder)holder).setBillerAccount(billerAccount);
                }
                else if (holder instanceof BillerAccountSectionHeaderViewHolder)
                {
                    String headerTitle = sectionWrapper.getHeaderTitle();
                    ((BillerAccountSectionHeaderViewHolder)holder).setHeaderTitle(headerTitle);
                }
                else if (holder instanceof BankAccountHeaderViewHolder)
                {
                    // Null for a bank section built from a null bank account; setBankAccount
                    // treats that as the no-bank state.
                    BankAccount bankAccount = sectionWrapper.getBankAccount();
                    ((BankAccountHeaderViewHolder)holder).setBankAccount(bankAccount);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            switch (viewType)
            {
                case VIEW_TYPE_BANK_ACCOUNT_HEADER:
                    viewHolder = new BankAccountHeaderViewHolder(parent, R.layout.bank_account_header_view_cell);
                    break;
                case VIEW_TYPE_SECTION_HEADER:
                    viewHolder = new BillerAccountSectionHeaderViewHolder(parent, R.layout.section_header_cell);
                    break;
                // Covers VIEW_TYPE_BILLER_ACCOUNT_ROW and any other value.
                default:
                    viewHolder = new BillerAccountViewHolder(parent, R.layout.billers_home_cell);
                    break;
            }

            return viewHolder;
        }

        @Override
        public int getItemCount() {
            // Worked example: with 2 unpaid and 3 connected billers the sections are bank, unpaid
            // and connected, so the count is 5 + 3 = 8 rows: 0 is the bank header, 1 the unpaid
            // header, 2-3 unpaid billers, 4 the connected header and 5-7 connected billers.
            return billerAccounts.size() + sectionedBillerAccounts.size();
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Only a header row needs its section inspected, and the section decides between bank
         * header and titled header; every non-negative row is a biller.
         */
        public int getViewTypeForSectionAndRow(int section, int row) {
            if (row == ROW_INDEX_HEADER) {
                SectionWrapper sectionWrapper = sectionedBillerAccounts.get(section);
                if (sectionWrapper.isBankSection())
                {
                    return VIEW_TYPE_BANK_ACCOUNT_HEADER;
                }
                else
                {
                    return VIEW_TYPE_SECTION_HEADER;
                }
            }
            return VIEW_TYPE_BILLER_ACCOUNT_ROW;
        }

        @Override
        public final int getItemViewType(int position) {
            // check what type our position is, based on the assumption that the order is headers > items > headers > items etc
            RSIndex index = getIndexForPosition(position);
            return getViewTypeForSectionAndRow(index.section, index.row);
        }

        /**
         * Walks the sections keeping c as the position of the current section's header. Trace for
         * position 5 with sections bank (0 items), unpaid (2) and connected (3): section 0 has
         * header 0 and no items, so c ends at 1. Section 1 has header 1 and items 2-3, so c
         * becomes 4. Section 2 has header 4, c becomes 5 and 5 - 5 = 0 < 3, giving section 2, row
         * 0. Returns null when position lies past the last row.
         */
        private RSIndex getIndexForPosition(int position) {
            int i = 0, c = 0;
            RSIndex index = null;
            loop:
            for (i = 0; i < getSectionsCount(); i++) {
                // the first position of a section is its header
                if (position == c) {
                    index = new RSIndex(i, ROW_INDEX_HEADER);
                    break loop;
                }
                c++;

                // position falls within this section's items
                if (position - c < getItemsCount(i)) {
                    index = new RSIndex(i, position - c);
                    break loop;
                }
                c += getItemsCount(i);

            }
            return index;
        }

        public int getSectionsCount() {
            return sectionedBillerAccounts.size();
        }

        /**
         * Zero for the bank section, whose biller list is null, and for any section index past the
         * end.
         */
        public int getItemsCount(int section) {
            int count;
            if (section <= sectionedBillerAccounts.size() - 1) {
                SectionWrapper sectionWrapper = sectionedBillerAccounts.get(section);
                ArrayList<BillerAccount> billerAccounts = sectionWrapper.getBillerAccounts();
                count = billerAccounts == null ? 0 : billerAccounts.size();
            } else {
                count = 0;
            }
            return count;
        }

        /**
         * Either a bank section (bank account, no title, null biller list) or a titled biller
         * section (title and list, null bank account); isBankSection tells which constructor built
         * it.
         */
        private class SectionWrapper
        {
            private String headerTitle;
            private BankAccount bankAccount;
            private ArrayList<BillerAccount> billerAccounts;
            private boolean isBankSection;

            public SectionWrapper(BankAccount bankAccount)
            {
                this.headerTitle = null;
                this.bankAccount = bankAccount;
                this.billerAccounts = null;
                this.isBankSection = true;
            }

            public SectionWrapper(String headerTitle, ArrayList<BillerAccount> billerAccounts)
            {
                this.headerTitle = headerTitle;
                this.bankAccount = null;
                this.billerAccounts = billerAccounts;
                this.isBankSection = false;
            }

            public boolean isBankSection()
            {
                return this.isBankSection;
            }

            public BankAccount getBankAccount()
            {
                return this.bankAccount;
            }

            public String getHeaderTitle()
            {
                return this.headerTitle;
            }

            public ArrayList<BillerAccount> getBillerAccounts()
            {
                return this.billerAccounts;
            }
        }
    }

    /**
     * Holders are recycled across positions, so setBillerAccount resets visibility, text and
     * animation on each bind. The click listeners read the billerAccount field at tap time rather
     * than capturing an account when the holder is built.
     */
    private class BillerAccountViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private SimpleDraweeView billerLogoImage;
        private TextView billerNameTextView;
        private TextView billerOutstandingAmountTextView;
        private TextView billerDescriptionTextView;
        private TextView billerStatusTextView;
        private BillerAccount billerAccount;

        private View billerActionButtonSectionView;
        private Button payNowActionButton;
        private Button enterLoginInfoActionButton;
        private Button updateLoginInfoActionButton;

        public BillerAccountViewHolder(ViewGroup parent, int layoutToUse) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutToUse, parent, false));

            billerLogoImage = (SimpleDraweeView) itemView.findViewById(R.id.logo_imageview);
            billerNameTextView = (TextView) itemView.findViewById(R.id.name_textview);
            billerStatusTextView = (TextView) itemView.findViewById(R.id.biller_status_label);
            billerDescriptionTextView = (TextView) itemView.findViewById(R.id.biller_description_text);
            billerOutstandingAmountTextView = (TextView) itemView.findViewById(R.id.biller_outstanding_amount);

            billerActionButtonSectionView = (View) itemView.findViewById(R.id.biller_action_button_section);

            payNowActionButton = (Button) itemView.findViewById(R.id.pay_now_action_button);
            payNowActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // DataManager's bank count is checked at tap time; with no bank account the
                    // payment screen is not opened and an error alert is shown instead.
                    boolean hasAValidBankAccount = dataManager.getBankAccountsCount() > 0;
                    if (hasAValidBankAccount)
                    {
                        Intent billPaymentConfirmationIntent = new Intent(BillersHomeScreen.this, BillPaymentConfirmationScreen_.class);
                        billPaymentConfirmationIntent.putExtra("biller_account_id", billerAccount.getId());
                        startActivity(billPaymentConfirmationIntent);
                    }
                    else
                    {
                        UIUtils.showErrorAlert(BillersHomeScreen.this, getString(R.string.billers_home_pay_now_no_bank_error));
                    }

                }
            });
            enterLoginInfoActionButton = (Button) itemView.findViewById(R.id.enter_login_info_action_button);
            updateLoginInfoActionButton = (Button) itemView.findViewById(R.id.update_login_info_action_button);
            // Shared by the enter and update login buttons, which differ only in which one
            // setBillerAccount makes visible; both open the credentials screen for this biller
            // with is_bank false.
            View.OnClickListener loginInfoOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent updateCredentialsIntent = new Intent(BillersHomeScreen.this, UpdateAccountCredentialsScreen_.class);
                    updateCredentialsIntent.putExtra("is_company", false);
                    updateCredentialsIntent.putExtra("is_bank", false);
                    updateCredentialsIntent.putExtra("id", billerAccount.getId());
                    startActivity(updateCredentialsIntent);
                }
            };
            enterLoginInfoActionButton.setOnClickListener(loginInfoOnClickListener);
            updateLoginInfoActionButton.setOnClickListener(loginInfoOnClickListener);

            // A tap on the row outside its buttons opens the details screen for the biller bound
            // at that moment.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            Intent nextScreen = new Intent(BillersHomeScreen.this, BillerAccountDetailsScreen_.class);
            nextScreen.putExtra("biller_account_id", billerAccount.getId());
            startActivity(nextScreen);
        }

        public void setBillerAccount(BillerAccount billerAccount) {
            this.billerAccount = billerAccount;

            BillerAccount.Status status = this.billerAccount.getBillerAccountStatus();

            String outstandingBalanceSummary = "";

            // Stops any spin left from an earlier SCRAPER_PENDING binding of this recycled holder,
            // and setImageURI then restores the logo that the sync icon had replaced.
            billerLogoImage.clearAnimation();
            billerLogoImage.setImageURI(billerAccount.getBiller().getLogoUri());
            billerNameTextView.setText(billerAccount.getBiller().getName());


            // SCRAPER_FAILED shows the unrecoverable label and hides the whole action button
            // section, so the individual button visibilities are left as they were.
            if (status == BillerAccount.Status.SCRAPER_FAILED)
            {
                billerStatusTextView.setVisibility(View.VISIBLE);
                billerStatusTextView.setText(R.string.billers_home_error_label_unrecoverable);
                billerActionButtonSectionView.setVisibility(View.GONE);
            }
            else if (status == BillerAccount.Status.NEEDS_ACTION)
            {
                // Biller is connected, but the login info needs to be updated
                billerActionButtonSectionView.setVisibility(View.VISIBLE);
                payNowActionButton.setVisibility(View.GONE);

                // Both timestamps null means no scrape was ever attempted, so the row offers
                // first-time login entry with no error label; otherwise it offers an update
                // together with the recoverable error label.
                if ((billerAccount.getFirstScrapeTimestamp() == null) && (billerAccount.getLastScrapeAttemptTimestamp() == null))
                {
                    // Biller has not been connected before, enter login info for the first time.
                    enterLoginInfoActionButton.setVisibility(View.VISIBLE);
                    updateLoginInfoActionButton.setVisibility(View.GONE);

                    billerStatusTextView.setVisibility(View.GONE);
                }
                else
                {
                    // Biller has been connected, but the login info needs to be updated (likely expired)
                    enterLoginInfoActionButton.setVisibility(View.GONE);
                    updateLoginInfoActionButton.setVisibility(View.VISIBLE);
                    billerStatusTextView.setVisibility(View.VISIBLE);
                    billerStatusTextView.setText(R.string.billers_home_error_label_recoverable);
                }
            }
            else
            {
                // Pending rows swap the logo for a spinning sync icon, and the payment-button
                // logic below still applies to them.
                if (status == BillerAccount.Status.SCRAPER_PENDING) {

                    IconicsDrawable syncDrawable = new IconicsDrawable(BillersHomeScreen.this)
                            .icon(GoogleMaterial.Icon.gmd_sync)
                            .color(ContextCompat.getColor(BillersHomeScreen.this, R.color.main_red))
                            .sizeDp(56);

                    billerLogoImage.setImageDrawable(syncDrawable);

                    // Turning from 360 to 0 degrees rotates counter-clockwise about the view's
                    // centre (0.5f of its width and height). Each turn takes 3000 ms, the spin
                    // repeats forever at constant speed because of the linear interpolator, and it
                    // runs until clearAnimation on the next bind.
                    RotateAnimation rotate = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotate.setRepeatCount(Animation.INFINITE);
                    rotate.setDuration(3000);
                    rotate.setInterpolator(new LinearInterpolator());

                    billerLogoImage.startAnimation(rotate);

                }

                // Biller is connected, but there is a pending payment.
                if (billerAccount.isPaymentActionNeeded()) {
                    billerActionButtonSectionView.setVisibility(View.VISIBLE);
                    payNowActionButton.setVisibility(View.VISIBLE);
                    enterLoginInfoActionButton.setVisibility(View.GONE);
                    updateLoginInfoActionButton.setVisibility(View.GONE);
                } else {
                    billerActionButtonSectionView.setVisibility(View.GONE);
                }

                billerStatusTextView.setVisibility(View.GONE);
            }

            // Abbreviated month and day in US English, whatever the device locale; used for both
            // the due date and the updated date.
            SimpleDateFormat dueDateFormat = new SimpleDateFormat("MMM d", Locale.US);
            Double balanceAmount = billerAccount.getBalanceAmount();

            // Description priority: the status message, then the due date when a non-zero balance
            // exists, then the last update time, else empty text so that a recycled row shows no
            // stale description.
            String statusMessage = billerAccount.getStatusMessage();
            if (statusMessage != null)
            {
                billerDescriptionTextView.setText(statusMessage);
            }
            else if ((billerAccount.getDueDate() != null) && (balanceAmount != null) && (balanceAmount != 0))
            {
                String dueDateText = String.format(getString(R.string.billers_home_due_date), dueDateFormat.format(billerAccount.getDueDate()));
                billerDescriptionTextView.setText(dueDateText);
            }
            else if (billerAccount.getLastUpdateTimestamp() != null)
            {
                String updatedDateText = String.format(getString(R.string.billers_home_updated_date), dueDateFormat.format(billerAccount.getLastUpdateTimestamp()));
                billerDescriptionTextView.setText(updatedDateText);
            }
            else
            {
                billerDescriptionTextView.setText("");
            }

            billerAccount.getBillerAccountPaymentStatus();

            // Defaults for the amount view. Each branch below sets colour and size explicitly, so
            // a recycled row never keeps a previous row's styling.
            int outstandingAmountVisibility = View.VISIBLE;
            int outstandingAmountTextColorId = R.color.medium_text;
            int outstandingAmountTextSizeId = R.dimen.font_size_regular;

            // The amount is shown only for accounts with a balance and a first scrape timestamp
            // whose status is not UNSUPPORTED, NEEDS_ACTION or SCRAPER_FAILED; anything else hides
            // it.
            if ((balanceAmount != null)
                && (billerAccount.getFirstScrapeTimestamp() != null)
                && (status != BillerAccount.Status.UNSUPPORTED)
                && (status != BillerAccount.Status.NEEDS_ACTION)
                && (status != BillerAccount.Status.SCRAPER_FAILED))
            {
                // When no payment is needed, the Iconics check token is shown in large green text
                // instead of an amount.
                if (!billerAccount.isPaymentActionNeeded())
                {
                    // All Settled Up
                    outstandingBalanceSummary = "{gmd-check}";
                    outstandingAmountTextColorId = R.color.main_green;
                    outstandingAmountTextSizeId = R.dimen.font_size_huge;
                }
                else
                {
                    // Compared against 0: exactly 0 shows the settled-up text, a positive balance
                    // is owed and shown in red, and a negative one is a credit shown in green. The
                    // last else is reached only when balanceAmount is NaN, because every
                    // comparison with NaN is false.
                    int constraint = 0;
                    if (balanceAmount.doubleValue() == constraint)
                    {
                        // All settled up
                        outstandingBalanceSummary = getString(R.string.billers_home_settled_up_amount);
                        outstandingAmountTextColorId = R.color.medium_text;
                        outstandingAmountTextSizeId = R.dimen.font_size_regular;
                    } else if (balanceAmount > constraint) {
                        // You owe this biller money
                        outstandingBalanceSummary = UIUtils.balanceString(billerAccount.getAccountBalance(), billerAccount.getBalanceCurrencyCode(), true);
                        outstandingAmountTextColorId = R.color.main_red;
                        outstandingAmountTextSizeId = R.dimen.font_size_huge;
                    } else if (balanceAmount < constraint) {
                        // This biller owes you money
                        outstandingBalanceSummary = UIUtils.balanceString(billerAccount.getAccountBalance(), billerAccount.getBalanceCurrencyCode(), true);
                        outstandingAmountTextColorId = R.color.main_green;
                        outstandingAmountTextSizeId = R.dimen.font_size_huge;
                    } else {
                        // Balance is not a number
                        outstandingBalanceSummary = UIUtils.balanceString(billerAccount.getAccountBalance(), billerAccount.getBalanceCurrencyCode(), true);
                        outstandingAmountTextColorId = R.color.medium_text;
                        outstandingAmountTextSizeId = R.dimen.font_size_huge;
                    }
                }
            }
            else
            {
                outstandingAmountVisibility = View.GONE;
                outstandingAmountTextColorId = R.color.medium_text;
                outstandingAmountTextSizeId = R.dimen.font_size_regular;
            }

            billerOutstandingAmountTextView.setText(outstandingBalanceSummary);
            billerOutstandingAmountTextView.setVisibility(outstandingAmountVisibility);
            billerOutstandingAmountTextView.setTextColor(ContextCompat.getColor(BillersHomeScreen.this, outstandingAmountTextColorId));
            // getDimension already returns pixels for the current density, so the size is set in
            // raw pixels to avoid scaling it a second time.
            billerOutstandingAmountTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(outstandingAmountTextSizeId));
        }
    }

    /**
     * Shows one of three states for the first bank account: none connected, connected but needing
     * action, or connected. Taps on the card and the info button open the bank's settings only
     * when an account is bound.
     */
    private class BankAccountHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private SimpleDraweeView bankLogoImageView;
        private TextView bankAccountDetailsTextView;
        private Button connectBankAccountButton;
        private Button bankAccountErrorButton;
        private IconicsButton bankAccountInfoButton;
        private BankAccount bankAccount;
        private LinearLayout parentLayout;

        public BankAccountHeaderViewHolder(ViewGroup parent, int layoutToUse) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutToUse, parent, false));

            bankLogoImageView = (SimpleDraweeView) itemView.findViewById(R.id.bank_logo_image);
            bankAccountDetailsTextView = (TextView) itemView.findViewById(R.id.bank_account_details_textview);
            bankAccountInfoButton = (IconicsButton) itemView.findViewById(R.id.bank_account_info_button);
            bankAccountInfoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBankAccountSettingsScreen();
                }
            });
            parentLayout = (LinearLayout)itemView.findViewById(R.id.parent_layout);

            connectBankAccountButton = (Button) itemView.findViewById(R.id.connect_bank_account_action_button);
            connectBankAccountButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent nextScreen = new Intent(BillersHomeScreen.this, AddPaymentsAccountScreen_.class);
                    nextScreen.putExtra("is_bank", true);
                    startActivity(nextScreen);
                }
            });
            bankAccountErrorButton = (Button) itemView.findViewById(R.id.bank_account_error_action_button);
            // This button is visible only in the NEEDS_ACTION state, where bankAccount is
            // non-null.
            bankAccountErrorButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent updateCredentialsIntent = new Intent(BillersHomeScreen.this, UpdateAccountCredentialsScreen_.class);
                    updateCredentialsIntent.putExtra("is_company", false);
                    updateCredentialsIntent.putExtra("is_bank", true);
                    updateCredentialsIntent.putExtra("id", bankAccount.getId());
                    startActivity(updateCredentialsIntent);
                }
            });
            itemView.setOnClickListener(this);

        }

        public void setBankAccount(BankAccount bankAccount) {
            this.bankAccount = bankAccount;

            // With no bank account, the card is yellow and shows the connect button, with no logo
            // or info button.
            if(bankAccount == null) {
                parentLayout.setBackgroundColor(ContextCompat.getColor(BillersHomeScreen.this, R.color.yellow_background));
                bankAccountDetailsTextView.setText(R.string.connect_bank_account_text);
                bankAccountDetailsTextView.setTextColor(ContextCompat.getColor(BillersHomeScreen.this, R.color.medium_text));
                connectBankAccountButton.setVisibility(View.VISIBLE);
                bankAccountErrorButton.setVisibility(View.GONE);
                bankAccountInfoButton.setVisibility(View.GONE);
                bankLogoImageView.setVisibility(View.GONE);
            }
            else if (bankAccount.getBankAccountStatus() == BankAccount.Status.NEEDS_ACTION) {
                // NEEDS_ACTION gives a red card with light text and only the error button, which
                // opens the credential update for this bank.
                parentLayout.setBackgroundColor(ContextCompat.getColor(BillersHomeScreen.this, R.color.red_error_label));
                bankAccountDetailsTextView.setText(R.string.bank_account_error_text);
                bankAccountDetailsTextView.setTextColor(ContextCompat.getColor(BillersHomeScreen.this, R.color.light_text));
                connectBankAccountButton.setVisibility(View.GONE);
                bankAccountErrorButton.setVisibility(View.VISIBLE);
                bankAccountInfoButton.setVisibility(View.GONE);
                bankLogoImageView.setVisibility(View.GONE);
            }
            else {
                // Connected state: the logo appears only when a bank is known, and a missing bank
                // name or missing last four digits become empty strings in the text.
                parentLayout.setBackgroundColor(ContextCompat.getColor(BillersHomeScreen.this, R.color.secondary_background));
                bankAccountDetailsTextView.setTextColor(ContextCompat.getColor(BillersHomeScreen.this, R.color.medium_text));
                connectBankAccountButton.setVisibility(View.GONE);
                bankAccountErrorButton.setVisibility(View.GONE);
                if (bankAccount.getBank() != null) {
                    bankLogoImageView.setImageURI(bankAccount.getBank().getLogoUri());
                    bankLogoImageView.setVisibility(View.VISIBLE);
                } else {
                    bankLogoImageView.setVisibility(View.GONE);
                }

                String bankName = "";
                if (bankAccount.getBank() != null && bankAccount.getBank().getName() != null) {
                    bankName = bankAccount.getBank().getName();
                }

                String accountNumberLastFour = "";
                if (bankAccount.getAccountNumberLastFour() != null) {
                    accountNumberLastFour = bankAccount.getAccountNumberLastFour();
                }
                // With both bank name and last four digits missing, this reads "Connected to
                // (…)"; the u2026 escape is a single ellipsis character placed before the last
                // four digits.
                bankAccountDetailsTextView.setText(String.format("Connected to %s (\u2026%s)", bankName, accountNumberLastFour));
                bankAccountInfoButton.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Does nothing while bankAccount is null, so tapping the connect-prompt card has no effect
         * beyond its own button.
         */
        private void openBankAccountSettingsScreen() {
            if (bankAccount != null) {
                Intent nextScreen = new Intent(BillersHomeScreen.this, AccountSettingsScreen_.class);
                nextScreen.putExtra("account_id", bankAccount.getId());
                nextScreen.putExtra("is_bank", true);
                startActivity(nextScreen);
            }
        }

        @Override
        public void onClick(View v) {
            openBankAccountSettingsScreen();
        }
    }

    /**
     * Plain title row for the unpaid, needs-attention and connected sections.
     */
    private class BillerAccountSectionHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView headerTitleTextView;

        public BillerAccountSectionHeaderViewHolder(ViewGroup parent, int layoutToUse) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutToUse, parent, false));

            headerTitleTextView = (TextView) itemView.findViewById(R.id.header_title_textview);
        }

        public void setHeaderTitle(String headerTitle) {
            headerTitleTextView.setText(headerTitle);
        }
    }



    /**
     * Builds the add icon each time the menu is prepared: 0xFFFFFFFF is opaque white (alpha FF,
     * RGB FFFFFF), drawn at 17 dp. Returning true lets the menu display.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        MenuItem menuItem = menu.findItem(R.id.add_biller_account_menu_item);
        IconicsDrawable icon = new IconicsDrawable(this)
                .icon(GoogleMaterial.Icon.gmd_add)
                .color(0xFFFFFFFF)
                .sizeDp(17);
        menuItem.setIcon(icon);

        return true;
    }

    /**
     * Opens the same add-account screen as the bank header's connect button, but with is_bank
     * false so that a biller is added instead of a bank.
     */
    @OptionsItem(R.id.add_biller_account_menu_item)
    protected void addBillerAccountAction() {
        Intent addBillerAccountScreen = new Intent(this, AddPaymentsAccountScreen_.class);
        addBillerAccountScreen.putExtra("is_bank", false);
        startActivity(addBillerAccountScreen);
    }
}
