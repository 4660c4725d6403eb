/*
 * Hosts a GroupFragment for one group, taking the group id and an action from intent extras, which
 * are also kept in saved state. Once views are bound, setAllTheGroups hands the action to the
 * fragment's notifAction and then the id to setGroupId. The home button acts as back.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.os.Bundle;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.DataManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.FragmentById;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;

@EActivity(R.layout.groupexpense_screen_layout)
public class GroupExpenseScreen extends BaseFragmentActivity {

	@Bean
	DataManager dataManager;

	@FragmentById
	protected GroupFragment groupFragment;

	@Extra
	@InstanceState
	protected Long group_id = null;

	@Extra
	@InstanceState
	protected String action = null;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	@AfterViews
	protected void setAllTheGroups() {
		this.groupFragment.notifAction = action;
		// notifAction is set first, so it is already in place when the fragment receives the id.
		this.groupFragment.setGroupId(this.group_id);
	}

	@OptionsItem(android.R.id.home)
	protected void home() {
		onBackPressed();
	}
}
