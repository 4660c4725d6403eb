/*
 * Shows the user's friendships as a list, with three tabs over it that filter the list to all
 * friends, friends the user owes, and friends who owe the user. Each tab header also shows a
 * running total in the user's currency. Data changes reported by the data manager, and every
 * resume, go through updateItems. It sorts the friendships, refilters the list for the current
 * tab, sums the balances per currency for the tab headers, and shows a note when other currencies
 * are present. The adapter reads only balancesToShow, which each filter pass replaces.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWSwipeRefreshLayout;
import com.Zenrilor.ZenrilorMobile.data.Balance;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Friendship;
import com.Zenrilor.ZenrilorMobile.data.FriendshipBalance;
import com.Zenrilor.ZenrilorMobile.data.JsonObject;
import com.Zenrilor.ZenrilorMobile.delegates.IZenrilorDataUpdates;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;
import com.Zenrilor.ZenrilorMobile.utils.ImageDownloader;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

@OptionsMenu( { R.menu.add_expense_menu, R.menu.home_menu })
@EFragment(R.layout.root_list_fragment)
public class RootListFragment extends Fragment
{
	// List whose swipe-to-refresh wrapper is switched on or off by the scroll listener, so pulling
	// only refreshes at the top.
	@ViewById
	ListView balanceListView;
	
	@ViewById
	SWSwipeRefreshLayout swipeView;
	
	@ViewById(android.R.id.tabhost)
    TabHost tabHost;

	// Injected bean that loads avatar images into the list cells.
	@Bean
	ImageDownloader imageDownloader;
	
	// Injected source of the friendships and current user; this fragment registers a delegate with
	// it in onCreate.
	@Bean
	DataManager dataManager;
	
	// Created when the fragment is constructed, so posted callbacks run on that thread's looper.
	Handler handler = new Handler();
	ProgressDialog progressDialog = null;
	// Every friendship, sorted by name; the filter always reads from this list.
	List<JsonObject> balances = null;
	// Subset of balances the adapter shows, replaced by each filter result.
	List<JsonObject> balancesToShow = null;
	// Index 0, 1 or 2 of the current tab, parsed from the trailing digit of its id.
	int selectedTab = 0;

	IZenrilorDataUpdates dataDelegate = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Both lists exist before any adapter call, so getCount never sees null.
		balances = new ArrayList<JsonObject>();
		balancesToShow = new ArrayList<JsonObject>();
		super.onCreate(savedInstanceState);		

		// The data manager may report from another thread, so the update is posted through the
		// handler. It only runs if the fragment still has a view.
		dataDelegate = new IZenrilorDataUpdates()
		{
			@Override
			public void dataUpdated(boolean isSuccess)
			{
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						if(getView() != null)
							updateItems();
					}
				});
			}
		};
		dataManager.addDelegate(dataDelegate);
	}
	
	@Override
    public void onHiddenChanged(boolean hidden)
    {
    	super.onHiddenChanged(hidden);
    	
    	if (!hidden && getActivity().getActionBar() != null)
    	{
            getActivity().getActionBar().setTitle("Zenrilor");
    	}
    }
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Depends on bindBalanceList having already created accountsAdapter, because updateItems
		// uses it without a null check.
		updateItems();
	}
	
	AccountsListAdapter accountsAdapter = null;
	@AfterViews
	protected void bindBalanceList()
	{	
		accountsAdapter = new AccountsListAdapter();
		balanceListView.setAdapter(accountsAdapter);
		
		// Clears the avatar on recycled cells so a reused row does not briefly show the previous
		// friend's image.
		balanceListView.setRecyclerListener(new AbsListView.RecyclerListener()
		{
			@Override
			public void onMovedToScrapHeap(View view)
			{
				((ImageView)view.findViewById(R.id.avatarImage)).setImageBitmap(null);
			}
		});
		
		balanceListView.setOnScrollListener(new AbsListView.OnScrollListener() 
			{

				@Override
				public void onScrollStateChanged(AbsListView listView, int scrollState) 
				{					

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
				{
					View firstChild = view.getChildAt(0);
					// With no child rows, topY stays 0, so an empty list still allows
					// pull-to-refresh.
					int topY = 0;
					if(firstChild != null)
					{
						topY = firstChild.getTop();
					}
				
					// Pull-to-refresh only when the list is scrolled to the very top
					if(firstVisibleItem == 0 && topY >= 0)
						swipeView.setEnabled(true);
					else
						swipeView.setEnabled(false);
				}
			}); 
		
		// The empty view is chosen only when there are no friendships at binding time.
		List<JsonObject> friendships = (List<JsonObject>) (List<?>)dataManager.getFriendships();
		if((friendships == null || friendships.isEmpty()) && getView() != null)
			balanceListView.setEmptyView(getView().findViewById(R.id.swipeViewEmptyView));
	}
	
	
	@AfterViews
    protected void setTabs()
    {
        tabHost.setup();

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() 
        {
            @Override
            public void onTabChanged(String tabId)
            {
            	// Takes the last character of the id as the index, e.g. "tab2" gives 2. The id is
            	// then passed to the filter, which matches the same strings.
            	selectedTab = Integer.parseInt(tabId.substring(tabId.length()-1));
            	if(accountsAdapter != null){
                	Filter f = accountsAdapter.getFilter();
                	f.filter(tabId);
                }
            }
        });

        // All three tabs share the same content view, so switching tabs only changes which rows
        // the one list shows.
        tabHost.addTab(tabHost.newTabSpec("tab0").setIndicator(createTabView(tabHost.getContext(), getString(R.string.total_balance__header), "$0.00"))
                .setContent(R.id.tab1)); 

        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(createTabView(tabHost.getContext(), getString(R.string.you_owe__header), "$0.00"))
                .setContent(R.id.tab1)); 

        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(createTabView(tabHost.getContext(), getString(R.string.you_are_owed__header), "$0.00"))
                .setContent(R.id.tab1)); 

        // Select the last tab once, then settle on the first one
        tabHost.setCurrentTab(2);
        // Going to tab 2 and back makes the change listener run with "tab2" and then "tab0",
        // leaving selectedTab at 0 and the list filtered for it.
        tabHost.setCurrentTab(0);

    }

	 private View createTabView(final Context context, final String labelText, final String valueText)
     {
         // Inflated with no parent, so the tab host attaches it itself.
         View view = LayoutInflater.from(context).inflate(R.layout.balance_tab_layout, null);
         if (null == view) {
             return null;
         }
         // Tab background depends on which header the tab shows
         if (labelText.equals(getString(R.string.total_balance__header)))
         {
             // A tab whose label matches neither header (the third one) keeps the layout's own
             // background.
             view.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.tab_bg_selector_gray));
         }
         else if (labelText.equals(getString(R.string.you_owe__header)))
         {
             view.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.tab_bg_selector_orange));
         }
         TextView tv = (TextView) view.findViewById(R.id.tabsText);
         TextView ta = (TextView) view.findViewById(R.id.tabsAmount);
         tv.setText(labelText);
         ta.setText(valueText);
         return view;
     }

	
	@OptionsItem
	protected void addExpenseAction()
	{		
		Intent nextScreen = new Intent(getActivity(), AddExpenseScreen_.class);
		nextScreen.putExtra("fromScreen", 1);
		// Request code 0; the result comes back through onActivityResult.
		startActivityForResult(nextScreen, 0);
		EventTracking.logFlurryEvent("NAV: add expense from home screen opened");
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{				
		// Only the "expense_added_status" extra is checked, not the request or result code. Any
		// returning screen that sets it to true shows the saved toast after 500 ms.
		if(data!=null && data.getBooleanExtra("expense_added_status", false)==true)
			UIUtils.showExpenseSavedToastWithDelay(getActivity(), 500L);
	}
	
	@OptionsItem
	protected void addFriendAction()
	{		
		Intent nextScreen = new Intent(getActivity(), AddFriendsScreen_.class);
		nextScreen.putExtra("fromScreen", 5);
		startActivity(nextScreen);
		EventTracking.logFlurryEvent("NAV: add friend from home screen opened");
	}
	
	@OptionsItem
	protected void addGroupAction(){
		
		EventTracking.logFlurryEvent("NAV: create group from home screen opened");
		Intent nextScreen = new Intent(getActivity(), CreateGroup_.class);
		startActivityForResult(nextScreen, 12445);
	}
	
	@ItemClick
	protected void balanceListViewItemClicked(JsonObject obj)
	{
		if(obj != null)
		{
			EventTracking.logFlurryEvent("NAV: friend from home opened");
			// Opens the expense screen for the tapped friendship, keyed by its id.
			Intent nextScreen = new Intent(getActivity(), ExpenseScreen_.class);
			nextScreen.putExtra("friendship_id", obj.getId());
			getActivity().startActivity(nextScreen);
		}
	}
	
	private class AccountsListAdapter extends BaseAdapter implements Filterable
	{		
		@Override
		public int getCount()
		{
			return balancesToShow.size();
		}

		@Override
		public long getItemId(int index)
		{
			// The row id is the friendship's own id, not its position.
			return ((JsonObject)getItem(index)).getId();
		}

		@Override
		public Object getItem(int position)
		{
			return balancesToShow.get(position);
		}

		@Override
		public View getView(int position, View cell, ViewGroup parent)
		{	
			LinearLayout relCell;
			// A recycled cell is reused only when its class is exactly LinearLayout. Anything
			// else, subclasses included, gets a freshly inflated cell.
			if(cell != null && cell.getClass().equals(LinearLayout.class))
				relCell = (LinearLayout)cell;
			else
				relCell = (LinearLayout)getActivity().getLayoutInflater().inflate(R.layout.balance_listview_cell, parent, false);
			
			if(relCell == null)
				return null;
				
			// Items are cast to Friendship, so balancesToShow must hold only Friendship objects.
			Friendship friendship = ((Friendship)(balancesToShow.get(position)));
			relCell.setTag(friendship);
			
			((TextView)relCell.findViewById(R.id.personName)).setText(friendship.getPerson().getFullName());

			getBalanceDetailFromObject(friendship, ((TextView)relCell.findViewById(R.id.balanceDetail)));
			getBalanceValueFromObject(friendship, ((TextView)relCell.findViewById(R.id.balanceValue)));
			getSettledUpDetailFromObject(friendship, ((TextView)relCell.findViewById(R.id.settledUpDetail)));
			getAvatarForObject(friendship, (ImageView)relCell.findViewById(R.id.avatarImage), imageDownloader);
				
			return relCell;
		}
		
		@Override
		public Filter getFilter()
		{
			// Each call builds a new Filter. Android runs performFiltering off the UI thread and
			// publishResults on it.
			Filter filter = new Filter(){
				@Override
				protected void publishResults(CharSequence constraint, FilterResults results)
				{
					// Swaps in the filtered list wholesale and then redraws the list.
					balancesToShow = (List<JsonObject>)results.values;
					notifyDataSetChanged();
				}
				@Override
				protected FilterResults performFiltering(CharSequence constraint)
				{
					FilterResults results = new FilterResults();
					
					List<JsonObject> filteredBalances = new ArrayList<JsonObject>();
					String s = constraint.toString();
					if(s.equals("tab0"))
					{
						// "tab0" copies every friendship. An unknown constraint falls through and
						// yields an empty list.
						filteredBalances.addAll(balances);
					}
					else if(s.equals("tab1"))
					{
						EventTracking.logFlurryEvent("NAV: balance filter home screen used");
						// "tab1" keeps friendships whose primary balance is negative, meaning the
						// user owes them; null balances are skipped.
						for(JsonObject b : balances)
						{
							Balance bal = ((Friendship)b).getPrimaryBalance();
							if(bal != null && bal.getAmount() < 0)
								filteredBalances.add(b);
						}
					}
					else if(s.equals("tab2"))
					{				
						// "tab2" keeps positive primary balances, meaning the friend owes the
						// user.
						for(JsonObject b : balances)
						{
							Balance bal = ((Friendship)b).getPrimaryBalance();
							if(bal != null && bal.getAmount() > 0)
								filteredBalances.add(b);
						}
					}
					
					results.count = filteredBalances.size();
					results.values = filteredBalances;
					
					return results;
				}
				
			};
			
			return filter;
		}
	}

	private void updateItems()
	{
		
		// If the manager returns null, balances keeps its previous contents and the totals below
		// stay at zero.
		List<Friendship> friendships = dataManager.getFriendships();
		if (friendships != null)
		{
			Comparator<Friendship> alphabetical = new Comparator<Friendship>(){
				
				// Two friendships are treated as equal when either has no person, so the sort does
				// not dereference a missing name.
				public int compare(Friendship f1, Friendship f2){
					if (f1.getPerson() == null || f2.getPerson() == null)
						return 0;
					
					return f1.getPerson().getFullName().compareToIgnoreCase(f2.getPerson().getFullName());
				}
			};
			
			// Sorts the returned list in place, then copies it into balances.
			Collections.sort(friendships, alphabetical);
			
			balances = new ArrayList<JsonObject>(friendships);
		}
		
		// Filtering is asynchronous, so this notify redraws the old balancesToShow. The new rows
		// appear when publishResults runs.
		accountsAdapter.getFilter().filter("tab" + selectedTab);
		accountsAdapter.notifyDataSetChanged();
		
		Map<String, Double> owedBalances = new HashMap<String, Double>();
		Map<String, Double> getsBackBalances = new HashMap<String, Double>();
		
		if (friendships != null)
		for(Friendship friendship : friendships)
		{
			
			// Sums every balance line per currency, split by sign. Example: friend A has USD -10
			// and EUR 5, and friend B has USD -2.5. That gives owed {USD: -12.5} and getsBack
			// {EUR: 5}. Exact zeros go into neither map.
			for (FriendshipBalance fb : friendship.getBalance()){
				if (fb.getAmount() < 0)
				{
					if (owedBalances.get(fb.getCurrencyCode()) == null){
						owedBalances.put(fb.getCurrencyCode(), fb.getAmount());
					} else {
						Double currentAmount = owedBalances.get(fb.getCurrencyCode());
						owedBalances.put(fb.getCurrencyCode(), currentAmount + fb.getAmount());
					}					
				} else if (fb.getAmount() > 0) {
					if (getsBackBalances.get(fb.getCurrencyCode()) == null){
						getsBackBalances.put(fb.getCurrencyCode(), fb.getAmount());
					} else {
						Double currentAmount = getsBackBalances.get(fb.getCurrencyCode());
						getsBackBalances.put(fb.getCurrencyCode(), currentAmount + fb.getAmount());
					}
				}
			}
		}
		
		//reset total Balance
		Iterator it;
		// Iterates a copy of the entries so the removals below do not disturb the iteration.
		it = new HashSet<Map.Entry<String ,Double>>(getsBackBalances.entrySet()).iterator();
		Double owedTotal = 0.0;
		Double getsBackTotal = 0.0;
		// Only sums in the user's currency reach the headers, defaulting to USD when none is set.
		String defaultCurrency = dataManager.getCurrentUser().getCurrencyCode();
		if (defaultCurrency == null)
			defaultCurrency = "USD";
		Boolean multipleCurrencies = false;
		while (it.hasNext()) {
			Map.Entry<String, Double> pairs = (Map.Entry<String, Double>)it.next();
			// Any key other than the default currency sets the flag. This happens even when that
			// sum is near zero and is removed on the next line.
			if (defaultCurrency.equals((String)pairs.getKey()))
				getsBackTotal = (Double) pairs.getValue();
			else
				multipleCurrencies = true;
			if (Math.abs(pairs.getValue()) < 0.001)
				getsBackBalances.remove(pairs.getKey());
		}
		
		it = new HashSet<Map.Entry<String ,Double>>(owedBalances.entrySet()).iterator();
		while (it.hasNext()) {
			Map.Entry<String, Double> pairs = (Map.Entry<String, Double>)it.next();
			if (defaultCurrency.equals((String)pairs.getKey()))
				owedTotal = (Double) pairs.getValue();
			else
				multipleCurrencies = true;
			if (Math.abs(pairs.getValue()) < 0.001)
				owedBalances.remove(pairs.getKey());
		}	
		
		TabWidget tabWidget = null;
		if (tabHost != null)
			tabWidget = tabHost.getTabWidget();
	
		if (tabWidget != null)
		{
			View v0 = tabWidget.getChildTabViewAt(0);
			View v1 = tabWidget.getChildTabViewAt(1);
			View v2 = tabWidget.getChildTabViewAt(2);
			if(v0 != null && v1 != null && v2 != null)
			{
				//set text for total balance tab
				TextView totalBalance = (TextView)v0.findViewById(R.id.tabsAmount);
				String prefix = "";
				// Net total with a 0.001 tolerance. Owed -12.5 plus getsBack 0 gives -12.5, shown
				// red with a "- " prefix. A net of 0.0004 counts as zero and uses the neutral
				// colour with no prefix.
				if ((owedTotal + getsBackTotal) > 0.001){
					totalBalance.setTextColor(getResources().getColor(R.color.main_green));
					prefix = "+ ";
				} else if ((owedTotal + getsBackTotal) < -0.001) {
					totalBalance.setTextColor(getResources().getColor(R.color.main_red));
					prefix = "- ";
				} else {
					totalBalance.setTextColor(getResources().getColor(R.color.medium_text));
				}
				totalBalance.setText(prefix + UIUtils.balanceString(owedTotal + getsBackTotal, defaultCurrency, false));

				
				TextView owedBalance = (TextView)v1.findViewById(R.id.tabsAmount);
				// The owed header shows owedTotal, which is zero or negative, in red when it is
				// not near zero.
				owedBalance.setText(UIUtils.balanceString(owedTotal, defaultCurrency, false));
				owedBalance.setTextColor(getResources().getColor(Math.abs(owedTotal) > 0.001 ? R.color.main_red : R.color.medium_text));
				
				TextView getsBackBalance = (TextView)v2.findViewById(R.id.tabsAmount);
				getsBackBalance.setText(UIUtils.balanceString(getsBackTotal, defaultCurrency, false));
				getsBackBalance.setTextColor(getResources().getColor(Math.abs(getsBackTotal) > 0.001 ? R.color.main_green : R.color.medium_text));
				if (getView() != null)
				{
					// Shows the multiple-currencies note when any balance is in a currency other
					// than the default.
					if (multipleCurrencies)
						getView().findViewById(R.id.multipleCurrencies).setVisibility(View.VISIBLE);
					else
						getView().findViewById(R.id.multipleCurrencies).setVisibility(View.GONE);
				}
			}
			
		}
		
		
		// Dismissed whenever a progress dialog has been assigned.
		if(progressDialog != null)
		{
			progressDialog.dismiss();
		}
		
		// Once the list has rows, the activity's body background is removed. If that layout is
		// absent, the resulting NullPointerException is logged instead of thrown.
		if(accountsAdapter.getCount() != 0){
			try
			{
				LinearLayout bodyLayout = (LinearLayout)getActivity().findViewById(R.id.loggedinBodyLayout);
				
				bodyLayout.setBackgroundDrawable(null);
			}
			catch (NullPointerException e) {
				Crashlytics.logException(e);
			}
		}
		
		System.gc();
	}
	
	private void getBalanceDetailFromObject(Friendship friendship, TextView view)
	{
		Balance bal = friendship.getPrimaryBalance();
		// Positive means the friend owes the user (green label), negative means the user owes (red
		// label), and null or zero hides the label.
		if(bal != null && bal.getAmount() > 0)
		{
			view.setTextColor(getResources().getColor(R.color.main_green));
			view.setText(getString(R.string.owes_you__cell_friend));
			view.setVisibility(View.VISIBLE);			
		}
		else if(bal != null && bal.getAmount() < 0)
		{
			view.setTextColor(getResources().getColor(R.color.main_red));
			view.setText(getString(R.string.you_owe__friend));
			view.setVisibility(View.VISIBLE);
		}
		else
		{
			view.setVisibility(View.GONE);
		}
	}
	
	private void getSettledUpDetailFromObject(Friendship friendship, TextView view)
	{
		Balance bal = friendship.getPrimaryBalance();
		
		// Shown only for a null balance or an amount of exactly 0.0; any nonzero amount, however
		// small, hides it.
		if (bal == null || bal.getAmount() == 0.0)
		{
			view.setText(getString(R.string.settled_up__cell_friend));
			view.setVisibility(View.VISIBLE);
		}
		else
		{
			view.setVisibility(View.GONE);
		}
	}
	
	private void getAvatarForObject(Friendship friendship, ImageView view, ImageDownloader iDownloader)
	{
		// Loads the friend's medium avatar into the cell, with the contact icon as a placeholder.
		iDownloader.download(friendship.getPerson().getAvatarMedium(), view, R.drawable.contact_icon);
	}

	private void getBalanceValueFromObject(Friendship friendship, TextView view)
	{
		Balance bal = friendship.getPrimaryBalance();
		
		String asterisk = "";
		// An asterisk marks friends with more than one balance entry, e.g. USD and EUR. The value
		// shown is still only the primary balance.
		if (friendship.getBalance().size() > 1)
			asterisk = "*";
		
		// A null or zero primary balance hides the amount. Otherwise it is green when positive and
		// red when negative, matching the detail label.
		if(bal != null && bal.getAmount() != 0.0)
		{
			view.setVisibility(View.VISIBLE);
			
			view.setText((UIUtils.balanceString(bal, false)) + asterisk);
			
			if (bal.getAmount() > 0)
			{	
				view.setTextColor(getResources().getColor(R.color.main_green));
			}
			else
			{
				view.setTextColor(getResources().getColor(R.color.main_red));
			}
		}
		else
		{
			view.setVisibility(View.GONE);
		}
	}

}
