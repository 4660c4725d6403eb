/*
 * Shows a group's balances as an expandable list: one section per member, whose header gives that
 * member's net total, and whose rows are the repayments involving that member, each with remind
 * and settle buttons. setGroupId loads the group, and updateBalances rebuilds balanceList (current
 * user first), the repayments map and the visibleSections map, all keyed by section index, then
 * refreshes the adapter that reads them. updateBalances runs on setGroupId, on every resume, and
 * whenever the data manager reports an update through the registered delegate. Settle and remind
 * start other screens, passing the repayment's people, amount, currency and group as extras.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWSwipeRefreshLayout;
import com.Zenrilor.ZenrilorMobile.customviews.SectionListViewAdapter;
import com.Zenrilor.ZenrilorMobile.data.Balance;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Group;
import com.Zenrilor.ZenrilorMobile.data.GroupMember;
import com.Zenrilor.ZenrilorMobile.data.GroupRepayment;
import com.Zenrilor.ZenrilorMobile.data.Person;
import com.Zenrilor.ZenrilorMobile.delegates.IZenrilorDataUpdates;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;
import com.Zenrilor.ZenrilorMobile.utils.ImageDownloader;
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.group_balances_list)
public class GroupBalancesFragment extends Fragment {

	@Bean
	DataManager dataManager;

	@Bean
	ImageDownloader imageDownloader;

	@Bean
	StyleUtils style;

	@ViewById
	SWSwipeRefreshLayout swipeView;

	@ViewById
	ListView groupBalanceListView;

	@ViewById
	View simplifyDebtsHeader;

	@ViewById
	View simplifyIsOn;

	/**
	 * dataUpdated posts through this handler so that updateBalances runs on this handler's looper
	 * thread rather than on the thread that makes the callback.
	 */
	Handler handler = new Handler();

	/**
	 * Stays null until setGroupId runs, and updateBalances does nothing while it is null.
	 */
	Group group = null;

	/**
	 * Kept across saved instance state by the annotation; the group object itself is not restored
	 * here, only this id.
	 */
	@InstanceState
	protected Long group_id = null;

	IZenrilorDataUpdates dataDelegate = null;
	/**
	 * Member order defines section order: section i shows balanceList.get(i).
	 */
	public List<GroupMember> balanceList = new ArrayList<GroupMember>();

	/**
	 * Section index to that member's repayments, cleared and refilled on each updateBalances.
	 */
	public Map<Integer, List<GroupRepayment>> repayments = null;
	/**
	 * Section index to whether it is expanded; updateBalances only adds keys, so a section's open
	 * state survives refreshes but follows its index, not its member.
	 */
	public Map<Integer, Boolean> visibleSections = null;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		repayments = new HashMap<Integer, List<GroupRepayment>>();
		visibleSections = new HashMap<Integer, Boolean>();

		// With the field's initial empty list the loop adds nothing, so the map starts as just {0:
		// true}, opening the first section.
		if (balanceList != null) {
			for (int i = 0; i < balanceList.size(); i++) {
				visibleSections.put(i, false);
			}

			visibleSections.put(0, true);
		} else {
			visibleSections.put(0, true);
		}

		// The callback ignores isSuccess and refreshes either way.
		dataDelegate = new IZenrilorDataUpdates() {
			@Override
			public void dataUpdated(final boolean isSuccess) {
				handler.post(new Runnable() {
					public void run() {
						updateBalances();
					}
				});
			}

		};

		// Paired with removeDelegate in onDestroy so the data manager stops calling back into a
		// destroyed fragment.
		dataManager.addDelegate(dataDelegate);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		dataManager.removeDelegate(dataDelegate);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Update balances when resuming the screen
		updateBalances();
	}

	public void setGroupId(Long group_id) {
		this.group_id = group_id;

		// updateBalances needs the views and adapter from setupViews, so this should run after
		// views are injected.
		group = dataManager.getGroupForLocalId(group_id);

		updateBalances();
	}

	@Click
	protected void simplifyExplanation() {
		UIUtils.ShowInfoAlert(this.getActivity(), getString(R.string.this_setting_automatically_combines_debts));
	}

	public void updateBalances() {
		if (group != null) {
			// The simplify-debts header is shown only for groups that simplify by default.
			if (group.getSimplifyByDefault()) {
				simplifyDebtsHeader.setVisibility(View.VISIBLE);
			} else {
				simplifyDebtsHeader.setVisibility(View.GONE);
			}

			group.resetMembers();
			group.resetRepayments();

			balanceList = group.getMembers();

			// Put yourself first
			GroupMember me = null;
			for (GroupMember m : balanceList) {
				if (m.getPerson().equals(dataManager.getCurrentUser())) {
					me = m;
				}
			}
			if (me != null) {
				balanceList.remove(me);
				balanceList.add(0, me);
			}

			repayments.clear();

			// Entries are added only for indices not yet in the map, since size equals i just when
			// i is the next missing key; with {0: true} and 3 members, i = 1 and i = 2 get false,
			// and entries beyond a shrunken member list remain.
			for (int i = 0; i < balanceList.size(); i++) {
				GroupMember m = balanceList.get(i);

				repayments.put(i, group.getRepaymentsForPerson(m.getPerson()));

				if (visibleSections.size() == i) {
					if (i == 0) { // Open the first section
						visibleSections.put(i, true);
					} else {
						visibleSections.put(i, false);
					}
				}
			}

			balanceListAdapter.notifyDataSetChanged();
		}
	}

	BalanceListAdapter balanceListAdapter = null;

	/**
	 * Runs after view injection and creates the adapter that updateBalances notifies.
	 */
	@AfterViews
	protected void setupViews() {
		balanceListAdapter = new BalanceListAdapter();
		groupBalanceListView.setAdapter(balanceListAdapter);

		groupBalanceListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(final AbsListView absListView, final int scrollState) {
			}

			@Override
			public void onScroll(final AbsListView absListView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
				// With no child views the list counts as being at the top.
				final View firstView;
				firstView = absListView.getChildAt(0);

				final int top;
				if (firstView == null) {
					top = 0;
				} else {
					top = firstView.getTop();
				}
				// Pull-to-refresh is allowed only when the first row is visible and not scrolled
				// above the list's top edge; otherwise a downward drag scrolls the list.
				if (firstVisibleItem == 0 && top >= 0) {
					swipeView.setEnabled(true); //to enable the dragging again

				} else {
					swipeView.setEnabled(false); //disable drag down listener while the list is scrolled
				}
			}
		});

		simplifyIsOn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				simplifyExplanation();
			}
		});
	}

	@OnActivityResult(ADD_PAYMENT)
	protected void onPaymentAdded(final int resultCode, Intent data) {

	}

	/**
	 * Request code shared by settle's startActivityForResult and the onPaymentAdded handler.
	 */
	private final static int ADD_PAYMENT = 90;

	/**
	 * Opens the payment option screen when PaymentOptionActivity.shouldShowPayPalOption accepts
	 * the repayment, else the record payment screen; the people are looked up by local id and
	 * their getId values are sent.
	 */
	private void settle(GroupRepayment repayment) {
		Intent nextScreen;

		if (PaymentOptionActivity.shouldShowPayPalOption(repayment)) {
			// see if they want to pay the other user with paypal instead
			nextScreen = new Intent(getActivity(), PaymentOptionActivity_.class);
		} else {
			nextScreen = new Intent(getActivity(), RecordPaymentScreen_.class);
		}

		Person fromPerson = dataManager.getPersonForLocalId(repayment.getFromPersonId());
		Person toPerson = dataManager.getPersonForLocalId(repayment.getToPersonId());

		nextScreen.putExtra("amount", repayment.getAmount());
		nextScreen.putExtra("toPersonId", toPerson.getId());
		nextScreen.putExtra("fromPersonId", fromPerson.getId());
		nextScreen.putExtra("currencyCode", repayment.getCurrencyCode());
		nextScreen.putExtra("groupId", repayment.getGroupId());

		getActivity().startActivityForResult(nextScreen, ADD_PAYMENT);

		EventTracking.logFlurryEvent("NAV: add payment from group opened");
	}

	/**
	 * user is the section's member; when that member is the current user, it is swapped for the
	 * other party so the reminder names and targets someone else.
	 */
	private void remind(GroupRepayment repayment, Person user) {
		Person fromPerson = dataManager.getPersonForLocalId(repayment.getFromPersonId());
		Person toPerson = dataManager.getPersonForLocalId(repayment.getToPersonId());

		if (user.equals(dataManager.getCurrentUser())) {
			if (user.equals(fromPerson)) {
				user = toPerson;
			} else {
				user = fromPerson;
			}
		}

		StringBuilder reminder = new StringBuilder();

		// Three wordings: the current user owes user; user owes the current user; or, for example
		// when A owes B and the current user is neither, "A owes B" by both first names.
		if (fromPerson.equals(dataManager.getCurrentUser())) {
			reminder.append(getString(R.string.reminder_text_i_owe_NAME_AMOUNT_in_GROUP, user.getFirstName(), UIUtils.balanceString(repayment, false), group.getName()));
		} else {
			if (fromPerson.equals(user) && toPerson.equals(dataManager.getCurrentUser())) {
				reminder.append(getString(R.string.reminder_text_NAME_owes_me_AMOUNT_in_GROUP, user.getFirstName(),
					UIUtils.balanceString(repayment, false), group.getName()));

			} else {
				reminder.append(getString(R.string.reminder_text_NAME_owes_NAME_AMOUNT_in_GROUP, fromPerson.getFirstName(),
					toPerson.getFirstName(), UIUtils.balanceString(repayment, false), group.getName()));
			}
		}

		reminder.append(" ");
		reminder.append(getString(R.string.lets_settle_up_the_next_time_we_see_each_other));
		reminder.append("\n\n");
		reminder.append(getString(R.string.thanks_person, dataManager.getCurrentUser().getFullName()));

		// person_id is the reminded person chosen above, after any swap.
		Intent nextScreen = new Intent(getActivity(), RemindScreen_.class);
		nextScreen.putExtra("remindtext", reminder.toString());
		nextScreen.putExtra("group_id", group.getId());
		nextScreen.putExtra("person_id", user.getPersonId());

		getActivity().startActivity(nextScreen);
	}

	/**
	 * One section per member; a section's repayment rows are counted only while visibleSections
	 * marks it open.
	 */
	private class BalanceListAdapter extends SectionListViewAdapter {
		@Override
		public int getSectionsCount() {
			return balanceList != null ? balanceList.size() : 0;
		}

		@Override
		public View getSectionHeaderView(final int section, final ViewGroup viewGroup) {
			// A fresh header cell is inflated on each call.
			LinearLayout view = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.group_balances_cell, viewGroup, false);

			if (view == null) {
				return null;
			}

			TextView description = (TextView) view.findViewById(R.id.description);
			ImageView userIcon = (ImageView) view.findViewById(R.id.userIcon);

			GroupMember member = balanceList.get(section);
			Balance bal = member.getPrimaryBalance();

			String asterisk = "";
			// The asterisk flags that the member has more than one balance and only the primary
			// one is shown.
			if (bal != null && member.getBalance().size() > 1) {
				asterisk = "*";
			}

			CharSequence text;
			// A positive amount reads as getting money back in green, a negative one as owing in
			// red, and zero or no balance as settled up.
			if (bal != null && bal.getAmount() > 0) {
				text = style.commit(R.string.NAME_gets_back_AMOUNT_in_total, member.getPerson().getFullName(), style.builder(UIUtils.balanceString(bal, false) + asterisk).color(R.color.main_green));
			} else if (bal != null && bal.getAmount() < 0) {
				text = style.commit(R.string.NAME_owes_AMOUNT_in_total, member.getPerson().getFullName(), style.builder(UIUtils.balanceString(bal, false) + asterisk).color(R.color.main_red));
			} else {
				text = getString(R.string.PERSON_is_settled_up, member.getPerson().getFullName());
			}

			description.setText(text);

			imageDownloader.download(member.getPerson().getAvatarMedium(), userIcon, R.drawable.contact_icon);

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View view) {
					// Toggles this section and refreshes the whole list, found again through the
					// activity, so its rows appear or disappear.
					visibleSections.put(section, !visibleSections.get(section));

					ListView list = (ListView) getActivity().findViewById(R.id.groupBalanceListView);

					((BalanceListAdapter) list.getAdapter()).notifyDataSetChanged();
				}
			});

			return view;
		}

		@Override
		public int getItemsCount(final int section) {
			List<GroupRepayment> reps = repayments.get(section);

			// Collapsed sections, or sections with no repayment list, show zero rows.
			return (reps != null && visibleSections != null && visibleSections.get(section) ? reps.size() : 0);
		}

		@Override
		public View getItemsView(final int section, int index, final View view, final ViewGroup viewGroup) {
			// The convert view is not reused; each row is inflated anew.
			View repaymentCell = getActivity().getLayoutInflater().inflate(R.layout.group_repayments_cell, viewGroup, false);

			if (repaymentCell == null) {
				return null;
			}

			final GroupMember member = balanceList.get(section);
			final GroupRepayment repayment = repayments.get(section).get(index);

			Person fromPerson = dataManager.getPersonForLocalId(repayment.getFromPersonId());
			Person toPerson = dataManager.getPersonForLocalId(repayment.getToPersonId());

			ImageView userIcon = (ImageView) repaymentCell.findViewById(R.id.userIcon);
			TextView description = (TextView) repaymentCell.findViewById(R.id.description);

			int color;
			String avatar;

			// Red with the payee's avatar when the member is the payer, green with the payer's
			// avatar when the member is paid; the text always reads payer owes amount to payee.
			if (fromPerson.equals(member.getPerson())) {
				color = R.color.main_red;
				avatar = toPerson.getAvatarMedium();
			} else {
				color = R.color.main_green;
				avatar = fromPerson.getAvatarMedium();
			}

			imageDownloader.download(avatar, userIcon, R.drawable.contact_icon);

			description.setTextColor(getResources().getColor(R.color.dark_text));

			CharSequence text = style.commit(R.string.NAME_owes_AMOUNT_to_NAME, fromPerson.getFullName(), style.builder(UIUtils.balanceString(repayment, false)).color(color),
				toPerson.getFullName());

			description.setText(text);


			Button remindButton = (Button) repaymentCell.findViewById(R.id.remind);
			remindButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View view) {
					remind(repayment, member.getPerson());
				}
			});

			Button settleButton = (Button) repaymentCell.findViewById(R.id.settle);
			settleButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View view) {
					settle(repayment);
				}
			});

			return repaymentCell;
		}

	} // BalanceListAdapter


}
