/*
 * Shows one friendship: a header with the person's name, avatar and per-currency balances, a child
 * expense list, and actions to settle up, remind, add or quick-add an expense, export a
 * spreadsheet and open settings. The friendship is looked up in DataManager by the local id in
 * friendship_id, which the host sets through setFriendshipId and which onResume applies again. A
 * delegate registered in onCreate and removed in onDestroy refreshes the header after each data
 * update. Spreadsheet export and quick add run in @Background methods and report back through
 * @UiThread methods or the handler, sharing the progressDialog field.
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
import android.text.Editable;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWEditText;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Expense;
import com.Zenrilor.ZenrilorMobile.data.Friendship;
import com.Zenrilor.ZenrilorMobile.data.FriendshipBalance;
import com.Zenrilor.ZenrilorMobile.data.Person;
import com.Zenrilor.ZenrilorMobile.data.Share;
import com.Zenrilor.ZenrilorMobile.delegates.IZenrilorDataUpdates;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;
import com.Zenrilor.ZenrilorMobile.utils.ImageDownloader;
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils;

import java.io.File;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentById;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;

@EFragment(R.layout.friendship_fragment)
@OptionsMenu({ R.menu.add_expense_menu, R.menu.friendship_menu })
public class FriendshipFragment extends Fragment {

    @Bean
    DataManager dataManager;

    // Child fragment that receives the same friendship id in setFriendshipId.
    @FragmentById(childFragment = true)
    protected ExpenseListFragment expenseList;

    @Bean
    ImageDownloader imageDownloader;

    @Bean
    StyleUtils style;

    // Shown by a menu action on the UI thread and dismissed later by the background or UI-thread
    // method that finishes that work.
    ProgressDialog progressDialog = null;
    // Bound to the thread that constructs the fragment, so runnables posted to it run on that
    // thread.
    Handler handler = new Handler();

    IZenrilorDataUpdates dataDelegate = null;
    // Request code for the payment screen; onActivityResult does not check request codes.
    private static final int ADD_PAYMENT = 90;

    // Local friendship id, with -1 meaning not set; saved in instance state so onResume can reload
    // it after recreation.
    @InstanceState
    long friendship_id = -1;
    // Cached result of the last lookup; null until a lookup succeeds.
    Friendship friendship = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The callback only posts work to the handler, and the header refresh is skipped while the
        // fragment is not visible.
        dataDelegate = new IZenrilorDataUpdates() {
            public void dataUpdated(boolean isSuccess) {
                handler.post(new Runnable() {
                    public void run() {
                        if (isVisible()) {
                            setTitleTextAndButtonData();
                        }
                    }
                });
            }
        };

        dataManager.addDelegate(dataDelegate);
    }

    // Stores the id first, so a call made before injection is not lost: setFriendshipSometimes and
    // onResume use the stored value later.
    public void setFriendshipId(Long friendship_id) {
        this.friendship_id = friendship_id;
        if (dataManager != null) {
            friendship = dataManager.getFriendshipForLocalId(this.friendship_id);

            // The title and the child list are updated only when both exist. The header refresh
            // below still runs and shows the loading toast when no friendship was found.
            if (expenseList != null && friendship != null) {
                if (!isHidden() && getActivity() != null && getActivity().getActionBar() != null)
                    getActivity().getActionBar().setTitle(friendship.getPerson().getFullName());

                expenseList.setFriendshipId(friendship_id);
            }
            setTitleTextAndButtonData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Passes the hidden state on to the child list.
        expenseList.onHiddenChanged(hidden);

        if (!hidden && friendship != null && getActivity() != null && getActivity().getActionBar() != null)
            getActivity().getActionBar().setTitle(friendship.getPerson().getFullName());
    }

    @AfterInject
    protected void setFriendshipSometimes() {
        // if we weren't called via setFriendshipId
        if (friendship == null && friendship_id >= 0) {
            friendship = dataManager.getFriendshipForLocalId(friendship_id);
            if (friendship != null)
                setTitleTextAndButtonData();
        }
    }

    @Click
    public void settle() {
        // Reset runs before the primary balance is read, the same order used in
        // setTitleTextAndButtonData.
        friendship.resetBalance();
        FriendshipBalance bal = friendship.getPrimaryBalance();
        if (bal == null || bal.getAmount() == 0) {
            UIUtils.ShowInfoAlert(getActivity(), getString(R.string.you_are_all_settled_up_for_these_expenses));
            return;
        }

        Intent nextScreen;
        // Chooses the payment-option screen or goes straight to recording a payment.
        if (PaymentOptionActivity.shouldShowPayPalOption(friendship)) {
            nextScreen = new Intent(getActivity(), PaymentOptionActivity_.class);
        } else {
            nextScreen = new Intent(getActivity(), RecordPaymentScreen_.class);
        }
        Double amount = bal.getAmount();
        // The sign gives the direction. With -12.5, the current user pays the friend 12.5. With 8,
        // the friend pays the current user 8. The extra always holds a positive amount.
        if (amount < 0) {
            nextScreen.putExtra("amount", amount * -1);
            nextScreen.putExtra("toPersonId", friendship.getPerson().getId());
            nextScreen.putExtra("fromPersonId", dataManager.getCurrentUser().getId());
        } else {
            nextScreen.putExtra("amount", amount);
            nextScreen.putExtra("toPersonId", dataManager.getCurrentUser().getId());
            nextScreen.putExtra("fromPersonId", friendship.getPerson().getId());
        }
        nextScreen.putExtra("currencyCode", bal.getCurrencyCode());
        startActivityForResult(nextScreen, ADD_PAYMENT);
        EventTracking.logFlurryEvent("NAV: add payment from friend opened");
    }

    @Click
    public void remind() {
        // reminderText returns null for a missing or zero balance, so the empty check covers the
        // settled case.
        String temp = reminderText();

        if (temp == null || temp.length() == 0) {
            UIUtils.ShowInfoAlert(getActivity(), getString(R.string.you_are_all_settled_up_for_these_expenses));
        } else {
            // A reminder needs the person's server id, which is null until the person is synced.
            if (friendship.getPerson().getPersonId() == null) {
                UIUtils.ShowInfoAlert(getActivity(), getString(R.string.this_person_is_not_yet_synced_to_our_server_please_sync_first));
            } else {
                Intent nextScreen = new Intent(getActivity(), RemindScreen_.class);
                nextScreen.putExtra("remindtext", temp);
                nextScreen.putExtra("person_id", friendship.getPerson().getPersonId());
                getActivity().startActivity(nextScreen);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so the header and list reflect data changed while the fragment
        // was paused.
        setFriendshipId(friendship_id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the delegate added in onCreate so it no longer refreshes a destroyed fragment.
        dataManager.removeDelegate(dataDelegate);
        System.gc();
    }

    private String reminderText() {
        FriendshipBalance balance = friendship.getPrimaryBalance();
        if (balance == null || balance.getAmount() == 0)
            return null;

        Person user = friendship.getPerson();

        StringBuilder reminder = new StringBuilder();
        if (balance.getAmount() > 0) {
            reminder.append(getString(R.string.reminder_text_NAME_owes_me_AMOUNT, user.getFirstName(), UIUtils.balanceString(balance, false)));
        } else {
            reminder.append(getString(R.string.reminder_text_i_owe_NAME_AMOUNT, user.getFirstName(), UIUtils.balanceString(balance, false)));
        }

        reminder.append(" ");
        reminder.append(getString(R.string.lets_settle_up_the_next_time_we_see_each_other));
        reminder.append("\n\n");
        reminder.append(getString(R.string.thanks_person, dataManager.getCurrentUser().getFullName()));

        return reminder.toString();
    }

    protected void setTitleTextAndButtonData() {
        // The view can be null before it is created or after it is destroyed, while delegate
        // callbacks and setFriendshipId can still arrive.
        if (getView() == null)
            return;

        LinearLayout progress = (LinearLayout) getView().findViewById(R.id.loadingToast);
        // The loading toast stays visible until a friendship is found.
        if (friendship == null) {
            progress.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);

            friendship.resetBalance();

            TextView firstname = (TextView) getView().findViewById(R.id.settingsTextView);
            firstname.setText(friendship.getPerson().getFullName());

            TextView sumname = (TextView) getView().findViewById(R.id.amountTextView);
            sumname.setTextColor(getResources().getColor(R.color.dark_text));

            // Get total balance per currency
            ArrayList<Spanned> debts = new ArrayList<Spanned>();
            // Adds one entry per currency with a non-zero balance, skipping zero and null. For
            // example, -5 in one currency and +10 in another give a red "you owe" part and a green
            // "owes you" part, joined with " + ".
            for (FriendshipBalance bal : friendship.getBalance()) {
                if (bal != null && bal.getAmount() < 0) {
                    debts.add(style.commit(R.string.you_owe_AMOUNT, style.builder((UIUtils.balanceString(bal, false))).color(R.color.main_red).bold()));
                } else if (bal != null && bal.getAmount() > 0) {
                    debts.add(style.commit(R.string.owes_you_AMOUNT, style.builder((UIUtils.balanceString(bal, false))).color(R.color.main_green).bold()));
                }
            }

            // With no non-zero balances, the settled message is shown instead of an empty string.
            if (debts.size() == 0)
                sumname.setText(getString(R.string.you_are_all_settled_up));
            else
                sumname.setText(style.join(" + ", debts));

            sumname.setVisibility(View.VISIBLE);

            ImageView avatar = (ImageView) getView().findViewById(R.id.settingsProfileImage);
            imageDownloader.download(friendship.getPerson().getAvatarMedium(), avatar);
        }
    }

    @OptionsItem
    protected void settingsAction() {
        EventTracking.logFlurryEvent("NAV: friend settings opened");
        Intent nextScreen = new Intent(getActivity(), FriendshipSettings_.class)
                .putExtra("friendshipId", friendship_id);

        startActivity(nextScreen);
    }

    @OptionsItem
    protected void exportSpreadsheet() {
        if (friendship != null) {
            // The dialog is dismissed at the end of downloadSpreadsheetForHandoff, whatever the
            // outcome.
            progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.generating_spreadsheet));
            downloadSpreadsheetForHandoff();
        }

    }

    // Runs off the UI thread. It downloads the friend's spreadsheet, then offers a send intent
    // addressed to the current user's email with the file attached. A failed download shows
    // DataManager's last JSON error. If the activity is gone, it only dismisses the dialog.
    @Background
    protected void downloadSpreadsheetForHandoff() {
        Person friend = friendship.getPerson();
        File spreadsheet = dataManager.downloadSpreadsheetForPerson(friend);
        Activity activity = getActivity();

        if (spreadsheet == null) {
            showError(dataManager.getLastJsonErrorMessage());
        } else if (activity != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/csv");

            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{dataManager.getCurrentUser().getEmail()});
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.zenrilor_export_for_RELATIONSHIP, friend.getFullName()));
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(spreadsheet));

            // Opens the chooser only when some installed app can handle the send intent; otherwise
            // the user sees an error.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                String title = activity.getString(R.string.send_file_with__choose_program);
                Intent chooser = Intent.createChooser(intent, title);
                activity.startActivity(chooser);
            } else {
                showError(activity.getString(R.string.unable_to_find_program_that_can_send_email));
            }
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    // Runs on the UI thread so background methods can show alerts.
    @UiThread
    protected void showError(String errorMessage) {
        UIUtils.showErrorAlert(getActivity(), errorMessage);
    }

    @OptionsItem
    protected void quickAdd() {
        if (friendship != null) {
            final SWEditText input = new SWEditText(getActivity());
            // The hint is formatted with the symbol of the current user's currency.
            input.setHint(getString(R.string.groceries_20_dollars, dataManager.getCurrencySymbolForCurrencyCode(dataManager.getCurrentUser().getCurrencyCode())));
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

            alert.setTitle(getString(R.string.quickadd))
                    .setView(input)
                    .setPositiveButton(getString(R.string.add), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Editable text = input.getText();
                            // Requires input text and a set friendship id before the dialog is
                            // shown and the background add starts.
                            if (text != null && friendship_id != -1) {
                                progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.saving));
                                UIUtils.hideKeyboard(getActivity());
                                doQuickAdd(text.toString());
                                EventTracking.logFlurryEvent("NAV: quick add in friend confirmed");
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // no op
                        }
                    }).show();
        }
    }

    @Background
    protected void doQuickAdd(String text) {
        if (friendship == null) {
            cleanupAddExpense(true);
            return;
        }

        // Cleanup is passed true so no generic error appears, and the more specific "not synced"
        // alert is posted instead.
        if (friendship.getPerson().getPersonId() == null) {
            cleanupAddExpense(true);
            handler.post(new Runnable() {
                public void run() {
                    UIUtils.ShowInfoAlert(getActivity(), getString(R.string.this_person_is_not_yet_synced_to_our_server_please_sync_first));
                }
            });
        } else {
            EventTracking.logFlurryEvent("NAV: quick add in friend opened");
            boolean result = dataManager.quickAdd(text, friendship.getPerson().getPersonId(), true);
            cleanupAddExpense(result);
        }
    }

    @UiThread
    protected void cleanupAddExpense(boolean result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        if (!result) {
            UIUtils.showErrorAlert(getActivity());
        }
    }

    @OptionsItem
    protected void addExpenseAction() {
        if (friendship != null) {
            Intent nextScreen = new Intent(getActivity(), AddExpenseScreen_.class);
            nextScreen.putExtra("fromScreen", 3);
            // The extra named personId carries the friendship's id, not the person's.
            nextScreen.putExtra("personId", friendship.getId());
            startActivityForResult(nextScreen, 0);
            EventTracking.logFlurryEvent("NAV: add expense from friend opened");
        }
    }

    // When a returned result reports an added expense with a non-zero id, the fragment loads that
    // expense and compares each share's person id with friendship.getId(). If no share matches, a
    // saved toast is shown after 500 ms, since the expense involves no one in this friendship.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null && data.getBooleanExtra("expense_added_status", false)) {
            // 0 is the default for a missing id, so it is treated as no expense.
            Long expenseId = data.getLongExtra("expense_added_id", 0);
            if (expenseId != 0) {
                Expense expense = dataManager.getExpenseForLocalId(expenseId);
                if (expense != null) {
                    boolean isThisFriendInvolvedInThisExpense = false;
                    for (Share share : expense.getShares()) {
                        if (share.getPersonId().equals(friendship.getId())) {
                            isThisFriendInvolvedInThisExpense = true;
                            break;
                        }
                    }
                    if (!isThisFriendInvolvedInThisExpense)
                        UIUtils.showExpenseSavedToastWithDelay(getActivity(), 500);
                }
            }
        }
    }

}
