/*
 * Shows one group as two tabs, expenses and balances, each filled by a child fragment, and adds
 * menu actions for settings, totals, spreadsheet export, quick add and adding an expense.
 * setGroupId is the central refresh path. It runs on resume, and it also runs whenever the
 * delegate registered with the shared DataManager reports an update. The group id is kept in
 * instance state so that it survives recreation. Export and quick add show a progress dialog, run
 * their DataManager call in the background, and dismiss the dialog when the call returns.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWEditText;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Expense;
import com.Zenrilor.ZenrilorMobile.data.Group;
import com.Zenrilor.ZenrilorMobile.delegates.IZenrilorDataUpdates;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentById;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.group_fragment)
@OptionsMenu({R.menu.add_expense_menu, R.menu.group_menu})
public class GroupFragment extends Fragment {
	// When this is "Add Bill", the next setGroupId that finds the group opens the add-expense
	// screen once and then clears it.
	public String notifAction = null;
    @ViewById
    protected TabHost tabhost;
	@FragmentById(childFragment = true)
	 protected GroupBalancesFragment balanceList;
	@FragmentById(childFragment = true)
	 protected ExpenseListFragment groupExpenseList;
    // Null until setGroupId is called. Because it is kept in instance state, onResume can reapply
    // it after the fragment is recreated.
    @InstanceState
    protected Long group_id = null;
	@Bean
    DataManager dataManager;
    // Shared by export and quick add. Whichever finishes dismisses the dialog and sets this back
    // to null.
    private ProgressDialog progressDialog = null;
    IZenrilorDataUpdates dataDelegate = null;
	// Bound to the thread that constructs the fragment, so posted work runs there and not on the
	// caller's thread.
	Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // dataUpdated ignores isSuccess and posts a rerun of setGroupId with whatever group_id
        // holds when the post runs.
        this.dataDelegate = new IZenrilorDataUpdates() {
			@Override
			public void dataUpdated(boolean isSuccess) {
	        	handler.post(new Runnable() {
					@Override
					public void run() {
						setGroupId(group_id);
					}
				});
			}
		};
		// Removed again in onDestroy, so the registration lasts for the fragment's whole lifetime.
		dataManager.addDelegate(this.dataDelegate);
	}
	
	// The id is stored even before the views exist, and the screen is touched only once
	// balanceList and the root view are present. If the group is not found locally, the loading
	// toast and the generic "Group" title are shown. Otherwise both child fragments receive the id
	// and the title becomes the group name.
	public void setGroupId(Long group_id) {
		this.group_id = group_id;

		Group group = dataManager.getGroupForLocalId(group_id);
		if (this.balanceList != null && this.getView() != null) {
			if (group != null) {
				((LinearLayout)this.getView().findViewById(R.id.loadingToast)).setVisibility(View.GONE);
				// A refresh keeps the balances tab (index 1) when it is selected, and any other
				// state is reset to the expenses tab (index 0).
				if (this.tabhost.getCurrentTab() != 1)
				    this.tabhost.setCurrentTab(0);
				this.balanceList.setGroupId(group_id);
	            this.groupExpenseList.setGroupId(group_id);
	            if (!isHidden() && getActivity().getActionBar() != null)
	            	getActivity().getActionBar().setTitle(group.getName());
	            // The pending action is consumed only after the group is known, so the add screen
	            // gets a real group id.
	            if (this.notifAction != null && this.notifAction.equals("Add Bill")) {
		        	addExpenseAction();
		        	this.notifAction = null;
	            }
			}
			else {
	            if (!isHidden() && getActivity().getActionBar() != null)
	            	getActivity().getActionBar().setTitle("Group");
				((LinearLayout)this.getView().findViewById(R.id.loadingToast)).setVisibility(View.VISIBLE);
			}
		}
	}
	
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    	// The hidden state is forwarded to both children, and when the fragment is shown again the
    	// title is restored from the group.
    	this.groupExpenseList.onHiddenChanged(hidden);
    	this.balanceList.onHiddenChanged(hidden);

    	Group group = dataManager.getGroupForLocalId(group_id);
    	if (!hidden && group != null && getActivity().getActionBar() != null)
    		getActivity().getActionBar().setTitle(group.getName());
    }

    @Override
    public void onDestroy() {
		super.onDestroy();
		System.gc();
		dataManager.removeDelegate(this.dataDelegate);
    }
    
	@Override
	public void onResume() {
		super.onResume();
		setGroupId(group_id);
	}
    @Override
    public void onPause() {
        super.onPause();

    }

    // Builds a tab indicator from tab_layout and upper-cases its label, so "Expenses" displays as
    // "EXPENSES".
    private View createTabView(String text)
    {
        View view = View.inflate(tabhost.getContext(), R.layout.tab_layout, null);
        if(view == null)
            return null;

        TextView tv = (TextView) view.findViewById(R.id.tabsText);
        tv.setText(text.toUpperCase());

        return view;
    }

    // Runs once the views are injected and creates "tab1" (expenses, index 0) and "tab2"
    // (balances, index 1). These are the indices that setGroupId checks.
    @AfterViews
    protected void  setTitleTextAndButtonData() {        
    	if (getView() != null) {
	    	this.tabhost.setup();
	    	this.tabhost.addTab( this.tabhost.newTabSpec("tab1").setIndicator(createTabView(getString(R.string.expenses))).setContent(R.id.tab1));
	    	this.tabhost.addTab( this.tabhost.newTabSpec("tab2").setIndicator(createTabView(getString(R.string.balances))).setContent(R.id.tab2));
	    	this.tabhost.setCurrentTab(0);
    	}
    }
    
    @OptionsItem
	protected void settingsAction() {
        // group_id goes out as a Long extra and may be null if no group has been set.
        Intent nextScreen = new Intent(getActivity(), CreateGroup_.class).putExtra("groupId", group_id);
		startActivity(nextScreen);
        EventTracking.logFlurryEvent("NAV: group settings opened");
	}

    @OptionsItem
	protected void viewGroupTotals() {          
		Intent nextScreen = new Intent(getActivity(), GroupTotals_.class).putExtra("groupId", group_id);
	    startActivity(nextScreen);
        EventTracking.logFlurryEvent("NAV: group totals opened");
	}
    
    @OptionsItem
	protected void exportSpreadsheet() {
    	// The dialog is shown on the UI thread before the background work starts, and
    	// downloadSpreadsheetForHandoff dismisses it at the end.
    	this.progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.generating_spreadsheet));
    	downloadSpreadsheetForHandoff();
        EventTracking.logFlurryEvent("NAV: group export spreadsheet opened");
    }
    
    // Runs off the UI thread. When no file comes back, it shows DataManager's last JSON error.
    // Otherwise it offers the CSV through a send chooser, addressed to the current user's email,
    // with the group name in the subject. If the fragment has lost its activity, nothing is
    // launched.
    @Background
    protected void downloadSpreadsheetForHandoff() {
    	Group group = dataManager.getGroupForLocalId(this.group_id);
		File spreadsheet = dataManager.downloadSpreadsheetForGroup(group);
		Activity activity = getActivity();
		if (spreadsheet == null) {
			showError(dataManager.getLastJsonErrorMessage());
		}
		else if (activity != null) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/csv");
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] {dataManager.getCurrentUser().getEmail()});
			intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.zenrilor_export_for_RELATIONSHIP, group.getName()));
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(spreadsheet));
			// Opening the chooser only when some app resolves ACTION_SEND for text/csv avoids
			// starting an activity that cannot be handled. Otherwise an error is shown.
			if (intent.resolveActivity(activity.getPackageManager()) != null) {
				String title = activity.getString(R.string.send_file_with__choose_program);
				Intent chooser = Intent.createChooser(intent, title);
				activity.startActivity(chooser);
			}
			else {
				showError(activity.getString(R.string.unable_to_find_program_that_can_send_email));
			}
		}
    	// Reached on every path, including errors and a missing activity, so the dialog never
    	// stays open.
    	if (this.progressDialog != null) {
    		this.progressDialog.dismiss();
        	this.progressDialog = null;
    	}
    }
    
    @UiThread
    protected void showError(String errorMessage) {
		UIUtils.showErrorAlert(getActivity(), errorMessage);
    }
    
    @OptionsItem
	protected void quickAdd() {
        EventTracking.logFlurryEvent("NAV: quick add in group opened");
        
	    final SWEditText input = new SWEditText(getActivity());
	    // The hint is formatted with the symbol for the current user's currency code.
	    input.setHint(getString(R.string.groceries_20_dollars, dataManager.getCurrencySymbolForCurrencyCode(dataManager.getCurrentUser().getCurrencyCode())));
	    new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.quickadd)).setView(input)
	    .setPositiveButton(getString(R.string.add), new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	            CharSequence value = input.getText(); 
	            // Text that is not null passes this check, so empty input is still sent to
	            // quickAdd.
	            if (value != null && group_id != null) {
	            	UIUtils.hideKeyboard(getActivity());
	            	progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.saving));
	            	runQuickAdd(value.toString(), group_id);
	                EventTracking.logFlurryEvent("NAV: quick add in group confirmed");
	            }            
	        }
	    })
	    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	            EventTracking.logFlurryEvent("NAV: quick add in group canceled");
	        }
	    }).show();
    }
    
    // The id arrives as a parameter, so the request uses the group that was current when the
    // dialog was confirmed. The result then goes to handleQuickAdd on the UI thread.
    @Background
    protected void runQuickAdd(String contents, Long group_id) {
    	boolean result = dataManager.quickAdd(contents, group_id, false);
    	handleQuickAdd(result);
    }
    
    @UiThread
    protected void handleQuickAdd(boolean result) {
        if (progressDialog != null) {
        	progressDialog.dismiss();
        	progressDialog = null;
        }
        if (result) {
        	// On success, an asynchronous refresh is requested. The failure branch shows a generic
        	// error alert.
        	dataManager.refreshAsync();
        }
        else {
        	UIUtils.showErrorAlert(getActivity());        	
        }
    }
    
    @OptionsItem
    protected void addExpenseAction() {
    	Intent nextScreen = new Intent(getActivity(), AddExpenseScreen_.class);
        nextScreen.putExtra("fromScreen", 2);
        nextScreen.putExtra("groupId", this.group_id);
    	// Request code 0 is not checked in onActivityResult, which inspects only the returned
    	// extras.
    	startActivityForResult(nextScreen, 0);

        EventTracking.logFlurryEvent("NAV: add expense from group opened");
    }
    
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// An id of 0 is the default when the extra is missing, so 0 means no expense to look up.
		if (data != null && data.getBooleanExtra("expense_added_status", false)) {
			Long expenseId = data.getLongExtra("expense_added_id", 0);
			if (expenseId != 0) {
				Expense expense = dataManager.getExpenseForLocalId(expenseId);
				if (expense != null) {
					// If the expense was created in another group, or in no group, show a toast
					if (expense.getGroupId() == null || !expense.getGroupId().equals(group_id)) 
						UIUtils.showExpenseSavedToastWithDelay(getActivity(), 500);
				}
			}
		}
	}

}
