/*
 * Shows one expense or payment, found by local or server id, and lets the user edit, delete,
 * undelete, comment on it and open its receipt. onCreate loads the expense and starts a background
 * comment fetch. A data delegate, registered in onResume and removed in onPause, reloads the
 * expense and redraws the screen whenever the data manager reports an update. updateExpenseDisplay
 * fills every section from the current expense, its shares and comments. Delete and undelete
 * enqueue ExpenseTasks on the data manager, while comment saving and receipt downloads run on
 * background threads and report back on the UI thread.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.Category;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Expense;
import com.Zenrilor.ZenrilorMobile.data.ExpenseComment;
import com.Zenrilor.ZenrilorMobile.data.ExpenseTask;
import com.Zenrilor.ZenrilorMobile.data.Share;
import com.Zenrilor.ZenrilorMobile.delegates.IZenrilorDataUpdates;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;
import com.Zenrilor.ZenrilorMobile.utils.FileCache;
import com.Zenrilor.ZenrilorMobile.utils.ImageDownloader;
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;

@EActivity(R.layout.deletegroupexpense_screen_layout)
@OptionsMenu(R.menu.expense_details_menu)
public class DeleteGroupExpenseScreen extends BaseActivity {

    /**
     * Supplies expenses, tasks, categories, currency symbols and the current user, and delivers
     * update callbacks to registered delegates.
     */
    @Bean
    DataManager dataManager;

    @Bean
    StyleUtils style;

    @Bean
    EventTracking eventTracking;

    @Bean
    ImageDownloader imageDownloader;

    /**
     * Shared by comment saving, receipt downloading and data refreshes. Every path that dismisses
     * it also sets it to null, so the null checks stop a second dismiss of the same dialog.
     */
    ProgressDialog progressDialog = null;
    /**
     * Set when edit is requested on a deleted expense. The delegate opens the editor after a
     * refresh shows the expense no longer deleted, then clears the flag so the editor opens only
     * once.
     */
    private boolean showEditAfterRefresh = false;

    /**
     * Configured in onCreate to always show two fraction digits, e.g. 12.5 is formatted as
     * "12.50", using the default locale's symbols.
     */
    DecimalFormat df = null;

    /**
     * Read from the intent extra of the same name and kept across activity recreation. Whether it
     * is a local or a server id depends on remote_id.
     */
    @Extra
    @InstanceState
    protected Long expense_id;

    /**
     * Stays null until the expense exists locally. A null value makes updateExpenseDisplay show
     * only the loading indicator.
     */
    Expense expense = null;

    /**
     * Saved with instance state, so a recreated activity looks the expense up the same way.
     */
    @Extra
    @InstanceState
    protected Boolean remote_id = false; // pass true to get by remote id, default is to get by local id

    /**
     * Saved with instance state, so a request not yet handled before recreation still opens its
     * dialog. performNotifActionIfExpected clears it once handled.
     */
    @Extra
    @InstanceState protected String action; // pass in "Comment" or "Reply" to pop up the Add comment dialog, or "Undelete" to pop up the undelete dialog when this page opens

    /**
     * Created once, so onResume and onPause add and remove the same instance.
     */
    IZenrilorDataUpdates dataDelegate = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        df = new DecimalFormat();
        df.setMinimumFractionDigits(2);
        df.setMaximumFractionDigits(2);

        // The expense may still be null here. loadComments returns at once because it runs on a
        // background thread.
        expense = loadExpense();
        loadComments();

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.expense_details));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Called by the data manager after updates. isSuccess is ignored, so every update,
        // successful or not, dismisses progress and reloads. The order is: dismiss progress,
        // reload and redraw, then fetch more comments, open a pending edit, and run a pending
        // action.
        dataDelegate = new IZenrilorDataUpdates() {
            @Override
            public void dataUpdated(boolean isSuccess) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                expense = loadExpense();
                updateExpenseDisplay();

                if (expense != null) {
                    // Fetches again only while comments are missing. For example, a count of 5
                    // with 3 loaded triggers a fetch, while 5 of 5 does not, so updates do not
                    // trigger endless reloads.
                    if (expense.getCommentsCount() != null && expense.getCommentsCount() > expense.getComments().size()) {
                        loadComments();
                    }

                    // If the expense is still deleted after this update, the flag stays set and
                    // waits for a later update.
                    if (showEditAfterRefresh && expense.getDeletedAt() == null) {
                        showEditAfterRefresh = false;
                        editAction();
                    }

                    // Handles the case where the expense was still null during onResume, so the
                    // requested dialog appears once the data arrives.
                    performNotifActionIfExpected();
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Updates are received only while the screen is visible. Redrawing here shows changes to
        // the held expense made while the screen was paused.
        dataManager.addDelegate(dataDelegate);
        updateExpenseDisplay();

        if (expense!=null) {
            for (ExpenseTask task: dataManager.getExpenseTasksForExpense(expense)) {
                // Logs one test event for each task whose error starts with this message, so
                // several matching tasks log several events.
                if (task.getErrorString() != null && task.getErrorString().startsWith("A server error prevented this transaction from originally saving to the server.")) {
                    eventTracking.logEventForTest("Yeti: viewed", "android_yeti_tracking");
                }
            }

            // A pending action runs only once the expense is known. Otherwise it waits for the
            // delegate.
            performNotifActionIfExpected();
        }
    }

    /**
     * "Comment" and "Reply" both open the comment dialog, "Undelete" opens the undelete dialog,
     * and any other value is discarded. Clearing action afterwards makes it run at most once,
     * although both onResume and the delegate call this.
     */
    private void performNotifActionIfExpected() {
        if (action != null) {
            if (action.equals("Comment") || action.equals("Reply")) {
                addComment();
            }

            if (action.equals("Undelete")) {
                undeleteExpense();
            }

            action = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with addDelegate in onResume, so no callbacks reach a paused screen.
        dataManager.removeDelegate(dataDelegate);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The action bar's up arrow behaves exactly like the back key.
     */
    @OptionsItem(android.R.id.home)
    protected void home() {
        onBackPressed();
    }

    /**
     * Bound to the menu item whose id matches the method name. A deleted expense first goes
     * through the undelete dialog, and the editor opens later from the delegate. Payments open the
     * payment editor and other expenses open the expense editor. Both receive the local id and a
     * fromScreen extra of 1. startActivity is used, so no result comes back.
     */
    @OptionsItem
    protected void editAction() {
        if (expense != null) {
            if (expense.getDeletedAt() != null) {
                showEditAfterRefresh = true;
                undeleteExpense();
            }else if (expense.isPayment()) {
                final Intent nextScreen = new Intent(this, RecordPaymentScreen_.class);
                final int requestCode = 1;
                nextScreen.putExtra("fromScreen", requestCode);
                nextScreen.putExtra("expenseId", expense.getId());
                startActivity(nextScreen);
                EventTracking.logFlurryEvent("NAV: edit payment opened");
            } else {
                final Intent nextScreen = new Intent(this, AddExpenseScreen_.class);
                final int requestCode = 1;
                nextScreen.putExtra("fromScreen", requestCode);
                nextScreen.putExtra("expenseId", expense.getId());
                startActivity(nextScreen);
                EventTracking.logFlurryEvent("NAV: edit expense opened");
            }
        }
    }

    // loads expense by local or remote id, depending on the remote_id flag (which can be passed in by the calling view)
    private Expense loadExpense() {
        // remote_id true looks the id up as a server id; false looks it up as a local id.
        return remote_id ? dataManager.getExpenseForServerId(expense_id) : dataManager.getExpenseForLocalId(expense_id);
    }

    /**
     * Runs once after the views are injected, and again from onResume, the delegate and the
     * undelete confirmation. Share and comment cells are cleared before each refill, so repeated
     * calls do not duplicate them.
     */
    @AfterViews
    protected void updateExpenseDisplay() {

        LinearLayout progress = (LinearLayout) findViewById(R.id.loadingToast);

        // Only the indicator changes here. The other views keep whatever they showed before.
        if (expense == null) {
            // show the loading indicator
            progress.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);

            TextView titleBar = ((TextView)findViewById(R.id.settingsTextView));
            String localizedDescription = expense.getDescription();
            // Only a payment whose description is exactly "Payment" is replaced, with the string
            // resource named "payment" looked up by name in the app package.
            if (expense.isPayment() && "Payment".equals(localizedDescription)) {
                int resId = getResources().getIdentifier("payment", "string", "com.Zenrilor.ZenrilorMobile");
                localizedDescription = getString(resId);
            }
            titleBar.setText(localizedDescription);

            TextView amounttext = (TextView)findViewById(R.id.oweTextView);
            amounttext.setText(UIUtils.balanceString(expense, false));

            // Only the two recognized transaction methods set a payment icon. Other methods keep
            // the layout's icon. Expenses download their category icon, showing a loading image
            // meanwhile, and leave the icon unchanged if the category is unknown.
            if (expense.isPayment()) {
                ImageView icon = (ImageView)findViewById(R.id.icon);
                if ("paypal".equals(expense.getTransactionMethod())) {
                    icon.setImageResource(R.drawable.payment_icon_paypal);
                } else if ("venmo".equals(expense.getTransactionMethod())) {
                    icon.setImageResource(R.drawable.payment_icon_venmo);
                }
            } else {
                ImageView icon = (ImageView)findViewById(R.id.icon);
                Category c = dataManager.getCategoryForId(expense.getCategoryId());
                if (c != null) {
                    imageDownloader.download(c.getIcon(), icon, R.drawable.category_loading_image);
                }
            }

            // The cases are checked in priority order: sync error, pending local changes, then
            // creation and update details when both timestamps exist. If none applies, the date
            // text is left untouched.
            TextView datetext = (TextView)findViewById(R.id.dateTextView);
            if (expense.getErrorBit() != null && expense.getErrorBit()) {
                // Each task with ERROR status adds its validation message, worded relative to the
                // current user. The messages are placed on separate lines below the general
                // failure message.
                ArrayList<String> errors = new ArrayList<String>();
                List<ExpenseTask> tasks = dataManager.getExpenseTasksForExpense(expense);
                for (ExpenseTask task: tasks) {
                    if (task.getStatus().equals(ExpenseTask.ERROR)) {
                        errors.add(task.validationErrorString(dataManager.getCurrentUser().getId()));
                    }
                }
                String errorString = getString(R.string.this_transaction_failed_to_sync_with_the_server);

                if (errors.size() > 0) {
                    errorString = errorString + "\n" + TextUtils.join("\n", errors);
                }
                datetext.setText(errorString);
                datetext.setTextColor(getResources().getColor(R.color.red_button));
            } else if (dataManager.expenseHasPendingUpdates(expense)) {
                datetext.setText(getString(R.string.this_expense_has_not_yet_synced_with_the_server));
                datetext.setTextColor(getResources().getColor(R.color.main_red));
            } else if (expense.getUpdatedAt() != null && expense.getCreatedAt() != null) {
                // Builds up to five lines: the expense date, who added it, last update,
                // transaction method and repeat interval. For example, an expense added by the
                // current user on its own date and edited on a later day shows its date, "added by
                // you" and "last updated".
                SimpleDateFormat format = new SimpleDateFormat("MMMM d, yyyy", Locale.getDefault());
                String updatedDateString = format.format(expense.getUpdatedAt());
                String createdDateString = format.format(expense.getCreatedAt());
                String actualDateString = format.format(expense.getDate());

                ArrayList<String> dateComps = new ArrayList<String>();
                if (expense.getCreatedBy() != null) {
                    if (expense.getCreatedBy().equals(dataManager.getCurrentUser())) {
                        dateComps.add(getString(R.string._period, getString(R.string.added_by_you_on_DATE, createdDateString)));
                    } else {
                        dateComps.add(getString(R.string._period, getString(R.string.added_by_PERSON_on_DATE, expense.getCreatedBy().getFirstName(), createdDateString)));
                    }
                }

                // Compares full timestamps, so an edit made the same day as creation still adds an
                // update line.
                if (expense.getUpdatedAt().after(expense.getCreatedAt())) {
                    dateComps.add(getString(R.string._period, getString(R.string.last_updated_on_DATE__legacy, updatedDateString)));
                }

                // Compares the formatted day strings, not timestamps. The expense date is shown
                // when it falls on a different day from the last update, or when the creator is
                // unknown.
                if (!updatedDateString.equals(actualDateString) || (expense.getCreatedBy() == null)) {
                    dateComps.add(0, actualDateString); //put the actual date at the start of the series
                }

                if ("paypal".equals(expense.getTransactionMethod())) {
                    String dateString = getString(R.string._period, getString(R.string.sent_via_METHOD, "PayPal"));
                    // An unconfirmed transfer adds a pending-confirmation sentence after the
                    // method sentence.
                    if (!expense.getTransactionConfirmed()) {
                        dateString = dateString + " " + getString(R.string._period, getString(R.string.confirmation_pending));
                    }

                    dateComps.add(dateString);
                } else if ("venmo".equals(expense.getTransactionMethod())) {
                    String dateString = getString(R.string._period, getString(R.string.sent_via_METHOD, "Venmo"));
                    if (!expense.getTransactionConfirmed()) {
                        dateString = dateString + " " + getString(R.string._period, getString(R.string.confirmation_pending));
                    }

                    dateComps.add(dateString);
                }

                // A null or "never" interval adds no line. An unrecognized value falls back to the
                // "never" text.
                if (expense.getRepeatInterval() != null && !expense.getRepeatInterval().equals("never")) {
                    String repeatString = getString(R.string.never);
                    if ("weekly".equals(expense.getRepeatInterval())) {
                        repeatString = getString(R.string.weekly);
                    } else if ("fortnightly".equals(expense.getRepeatInterval())) {
                        repeatString = getString(R.string.fortnightly);
                    } else if ("monthly".equals(expense.getRepeatInterval())) {
                        repeatString = getString(R.string.monthly);
                    } else if ("yearly".equals(expense.getRepeatInterval())) {
                        repeatString = getString(R.string.yearly);
                    }

                    dateComps.add(getString(R.string._period, getString(R.string.repeats_interval, repeatString)));
                }

                datetext.setText(TextUtils.join("\n", dateComps));
                datetext.setTextColor(getResources().getColor(R.color.gray_text));
            }

            // If the current user has more than one share, the last match wins. A positive net
            // uses the "paid" or "get back" wording on green, and a negative net uses "received"
            // or "owe" on red. A zero net with a share reads "paid for yourself". No share reads
            // "not involved" and keeps the default background.
            Share currentUserShare = null;
            TextView yourSummary = (TextView)findViewById(R.id.yourSummary);
            CharSequence sentVia = null;
            int yourSummaryColor = getResources().getColor(R.color.secondary_background);
            for (Share share: expense.getShares()) {
                if (share.getPersonId().equals(dataManager.getCurrentUser().getId())) {
                    currentUserShare = share;
                }
            }

            StyleUtils.Builder yourSummaryString;
            if ((currentUserShare != null) && (currentUserShare.getNetBalance() != 0.0)) {
                // Shows the absolute value, so a net of -7.5 with symbol "$" becomes a bold
                // "$7.50", and the sign is expressed only by the wording.
                StyleUtils.Builder balanceString = style.builder(dataManager.getCurrencySymbolForCurrencyCode(expense.getCurrencyCode()) + df.format(Math.abs(currentUserShare.getNetBalance()))).bold();
                if (currentUserShare.getNetBalance() > 0) {
                    if (expense.isPayment()) {
                        yourSummaryString = style.builder(R.string.you_paid_AMOUNT, balanceString);
                    } else {
                        yourSummaryString = style.builder(R.string.you_get_back_AMOUNT, balanceString);
                    }

                    yourSummaryColor = getResources().getColor(R.color.light_green);
                } else {
                    if (expense.isPayment()) {
                        yourSummaryString = style.builder(R.string.you_received_AMOUNT, balanceString);
                    } else {
                        yourSummaryString = style.builder(R.string.you_owe_AMOUNT, balanceString);
                    }

                    yourSummaryColor = getResources().getColor(R.color.light_red);
                }

                // Only payments with a nonzero net get the method suffix, appended after the
                // sentence's period.
                if (expense.isPayment() && "paypal".equals(expense.getTransactionMethod())) {
                    sentVia = " " + getString(R.string.sent_via_METHOD, "PayPal");
                } else if (expense.isPayment() && "venmo".equals(expense.getTransactionMethod())) {
                    sentVia = " " + getString(R.string.sent_via_METHOD, "Venmo");
                }
            } else if (currentUserShare != null) {
                yourSummaryString = style.builder(R.string.you_paid_for_yourself);
            } else {
                yourSummaryString = style.builder(R.string.you_were_not_involved);
            }
            if (sentVia != null) {
                yourSummary.setText(style.concat(style.commit(R.string._period, yourSummaryString), sentVia));
            } else {
                yourSummary.setText(style.commit(R.string._period, yourSummaryString));
            }
            yourSummary.setBackgroundColor(yourSummaryColor);

            // The receipt and notes sections are only made visible, never hidden again on later
            // redraws.
            if (expense.getReceiptPath() != null && expense.getReceiptPath().length() > 0) {
                findViewById(R.id.receiptDetails).setVisibility(View.VISIBLE);
                ImageView receiptImage = (ImageView)findViewById(R.id.receiptImage);
                imageDownloader.download(expense.getReceiptPath(), receiptImage);
            }

            if (expense.getNotes() != null && expense.getNotes().length() > 0) {
                findViewById(R.id.notesDetails).setVisibility(View.VISIBLE);
                TextView notesField = (TextView)findViewById(R.id.notesField);
                notesField.setText(expense.getNotes());
            }

            // Cleared before refilling, so each redraw rebuilds the list from scratch.
            LinearLayout l = (LinearLayout)findViewById(R.id.shareDetails);
            l.removeAllViews();

            List<Share> shares = expense.getShares();
            // Sorts the expense's own share list in place, using Share's natural ordering.
            Collections.sort(shares);
            for (final Share share : shares) {
                l.addView(getShareCell(share));
            }

            updateComments();

            Button deleteButton = (Button)findViewById(R.id.deleteExpense);
            Button commentButton = (Button)findViewById(R.id.addComment);
            Button undeleteButton = (Button)findViewById(R.id.undeleteExpense);

            // A deleted expense shows only the undelete button. Otherwise delete and comment are
            // shown and undelete is hidden.
            if (expense.getDeletedAt() != null) {
                deleteButton.setVisibility(View.GONE);
                commentButton.setVisibility(View.GONE);
                undeleteButton.setVisibility(View.VISIBLE);
            }else{
                deleteButton.setVisibility(View.VISIBLE);
                commentButton.setVisibility(View.VISIBLE);
                undeleteButton.setVisibility(View.GONE);
            }
        }
    }

    @Click
    protected void receiptImage() {
        String url = expense.getOriginalReceiptPath();
        if (url != null) {
            Uri remoteUri = Uri.parse(url);
            String filename = remoteUri.getLastPathSegment();

            if (filename.contains(".")) {
                // The extension is taken from the whole URL after its last dot and lowercased, so
                // "PNG" matches the image list.
                String extension = url.substring(url.lastIndexOf(".") + 1).toLowerCase();

                if (Arrays.asList("jpg", "jpeg", "tiff", "png", "gif").contains(extension)) {
                    Intent nextScreen = new Intent(this, WebViewScreen_.class);
                    nextScreen.putExtra("title", getString(R.string.receipt));
                    nextScreen.putExtra("url", url);
                    startActivity(nextScreen);
                } else {
                    // The folder is named by the expense's local id. A file already present is
                    // reused, so later taps open without downloading again.
                    File receiptDir = new File(getExternalCacheDir(), expense.getId().toString());
                    if (receiptDir.isDirectory() || receiptDir.mkdirs()) {
                        File receipt = new File(receiptDir, filename);

                        if (!receipt.exists()) {
                            // Shown before the background download starts.
                            // downloadReceiptForHandoff hides it whether the download succeeds or
                            // fails.
                            progressDialog = ProgressDialog.show(this, "", getString(R.string._in_progress, getString(R.string.downloading)));
                            downloadReceiptForHandoff(url, receipt, extension);
                        } else {
                            showChooserForReceipt(receipt, extension);
                        }
                    } else {
                        // Falls back to the web view when the cache folder can neither be found
                        // nor created.
                        Intent nextScreen = new Intent(this, WebViewScreen_.class);
                        nextScreen.putExtra("title", getString(R.string.receipt));
                        nextScreen.putExtra("url", url);
                        startActivity(nextScreen);
                    }
                }
            } else {
                Intent nextScreen = new Intent(this, WebViewScreen_.class);
                nextScreen.putExtra("title", getString(R.string.receipt));
                nextScreen.putExtra("url", url);
                startActivity(nextScreen);
            }
        }
    }

    /**
     * Derives the MIME type from the extension and offers a chooser only when some installed
     * activity can view it. Otherwise it shows an error naming the extension.
     */
    private void showChooserForReceipt(File receipt, String extension) {
        Uri receiptUri = Uri.fromFile(receipt);

        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(receiptUri, mimeType);

        if (intent.resolveActivity(getPackageManager()) != null) {
            String title = getString(R.string.view_receipt_EXTENSION_with, extension);
            final Intent chooser = Intent.createChooser(intent, title);
            startActivity(chooser);
        } else {
            UIUtils.showErrorAlert(this, getString(R.string.unable_to_find_program_that_can_view_EXTENSION_files, extension));
        }
    }

    // hides the progress indicator when the download has finished or failed
    @Background
    protected void downloadReceiptForHandoff(String urlPath, File receipt, String extension) {
        // Runs on a background thread. It copies the response body into the cache file and closes
        // both streams before handing off, so the viewer reads a complete file.
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        OutputStream receiptStream = null;
        try {
            URL url = new URL(urlPath);
            connection = (HttpURLConnection)url.openConnection();

            inputStream = connection.getInputStream();
            receiptStream = new FileOutputStream(receipt);

            FileCache.copyStream(inputStream, receiptStream);

            receiptStream.close();
            inputStream.close();

            showChooserForReceipt(receipt, extension);

        } catch (IOException ex) {
            closeQuietly(receiptStream);
            // Deletes the partial file, so the next tap downloads again instead of opening a
            // truncated copy.
            receipt.delete();
            UIUtils.showErrorAlert(this, ex.getMessage());
        } finally {
            // Closing again here is harmless, because closeQuietly skips nulls and swallows close
            // errors. The connection is always released.
            closeQuietly(receiptStream);
            closeQuietly(inputStream);
            if (connection != null) {
                connection.disconnect();
            }
        }

        // Reached after both success and failure. The dismissal itself is posted to the UI thread.
        hideProgress();
    }

    /**
     * Lets cleanup run on every path without a close failure propagating.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Posted to the main thread, because dialogs must be dismissed from the UI thread.
     */
    @UiThread
    protected void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Nothing is redrawn unless the comment count is known. Placeholder cells stand in for
     * comments not yet loaded, e.g. a count of 4 with 1 loaded gives 3 "loading" cells and then
     * the loaded comment. Visibility depends only on loaded comments, so the section is hidden
     * when none are loaded.
     */
    protected void updateComments() {
        if (expense != null) {
            LinearLayout commentsView = (LinearLayout)findViewById(R.id.commentsListView);

            // The first child is the header, so a view holding only the header gives 0 and nothing
            // is removed.
            int count = commentsView.getChildCount() - 1; //kill them all, including the 'loading' boilerplate
            if (count > 0) {
                commentsView.removeViews(1, count); //remove all but first, which is the comments header
            }
            List<ExpenseComment> comments = expense.getSortedComments();
            if (expense.getCommentsCount() != null) {
                Long expectedCC = expense.getCommentsCount();
                // Decrements a local copy, so the expense's stored count is not changed.
                while (expectedCC > comments.size()) {
                    commentsView.addView(getCommentCell(null, commentsView));
                    --expectedCC;
                }

                for (ExpenseComment comment : comments) {
                    commentsView.addView(getCommentCell(comment, commentsView));
                }
                if (comments.size() > 0){
                    commentsView.setVisibility(View.VISIBLE);
                } else {
                    commentsView.setVisibility(View.GONE);
                }
            }
        }
    }

    // generates the cell for a single share
    protected View getShareCell(Share share) {
        // Payments describe each person by the sign of their net balance. Expenses use paid and
        // owed separately, e.g. paid 30 and owed 10 reads "paid $30.00 and owes $10.00". Inflating
        // with a null parent skips container layout params. Null is returned only if inflation
        // yields null.
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout liLayout = (RelativeLayout) mInflater.inflate(R.layout.deletegroupexpense_cell, null);
        if (liLayout == null) {
            return null;
        } else {
            TextView mainLine = (TextView)liLayout.findViewById(R.id.backTextView);

            ImageView avatar = (ImageView)liLayout.findViewById(R.id.settingsProfileImage);

            double paid = share.getPaidShareValue();
            double owed = share.getOwedShareValue();
            double net = share.getNetBalanceValue();

            StyleUtils.Builder boldName = style.builder(share.getPerson().getFullName()).bold();
            final CharSequence text;

            if (expense.isPayment()) {
                //pay from person to person
                StyleUtils.Builder boldAmount = style.builder(dataManager.getCurrencySymbolForCurrencyCode(expense.getCurrencyCode()) + df.format(Math.abs(net))).bold();
                // A positive net reads "paid", a negative net reads "received", and zero reads
                // "not involved".
                if (net > 0) {
                    text = style.commit(R.string._period, style.builder(R.string.PERSON_paid_AMOUNT, boldName, boldAmount));
                } else if (net < 0) {
                    text = style.commit(R.string._period, style.builder(R.string.PERSON_received_AMOUNT, boldName, boldAmount));
                } else {
                    // not involved
                    text = style.commit(R.string.PERSON_is_not_involved, boldName);
                }
            } else {
                StyleUtils.Builder boldPaidAmount = style.builder(dataManager.getCurrencySymbolForCurrencyCode(expense.getCurrencyCode()) + df.format(Math.abs(paid))).bold();
                StyleUtils.Builder boldOwesAMount = style.builder(dataManager.getCurrencySymbolForCurrencyCode(expense.getCurrencyCode()) + df.format(Math.abs(owed))).bold();

                // Only positive amounts count as paid or owed. A share with neither is described
                // as not involved.
                if (paid > 0 && owed > 0) {
                    text = style.commit(R.string._period, style.builder(R.string.PERSON_paid_AMOUNT_and_owes_AMOUNT, boldName, boldPaidAmount, boldOwesAMount));
                } else if (paid > 0) {
                    // no owes
                    text = style.commit(R.string._period, style.builder(R.string.PERSON_paid_AMOUNT, boldName, boldPaidAmount));
                } else if (owed > 0) {
                    //no paid
                    text = style.commit(R.string._period, style.builder(R.string.PERSON_owes_AMOUNT, boldName, boldOwesAMount));
                } else {
                    // not involved
                    text = style.commit(R.string.PERSON_is_not_involved, boldName);
                }
            }
            mainLine.setText(text);

            // Shows the contact icon until the avatar download finishes.
            imageDownloader.download(share.getPerson().getAvatarMedium(), avatar, R.drawable.contact_icon);
        }
        return liLayout;
    }

    /**
     * A null comment produces a placeholder cell with the name hidden and loading text. Inflating
     * against the parent without attaching gives the parent's layout params while the caller adds
     * the view.
     */
    private View getCommentCell(ExpenseComment comment, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.comments_listview_cell, parent, false);
        if (view == null) {
            return null;
        } else {
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView content = (TextView) view.findViewById(R.id.content);
            if (comment != null) {
                // System comments show the fixed app name, because they have no person to name.
                if ("System".equals(comment.getCommentType())) {
                    name.setText("Zenrilor");
                } else {
                    name.setText(comment.getPerson().getFullName());
                }
                content.setText(comment.getContent());
            } else {
                name.setVisibility(View.GONE);
                content.setText(getString(R.string.loading));
            }
        }
        return view;
    }

    @Click
    protected void addComment() {
        // An expense without a server id cannot take comments, so only an error is shown.
        if (expense.getExpenseId() == null) {
            UIUtils.showErrorAlert(this, getString(R.string.whoops_you_cannot_add_a_comment_until_the_expense_has_been_synced_with_the_server));
        } else {
            final AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(getString(R.string.add_a_comment));

            // Set an EditText view to get user input
            final EditText input = new EditText(this);
            input.setGravity(Gravity.TOP);
            input.setMaxLines(4);
            input.setMinLines(2);
            alert.setView(input);

            alert.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    CharSequence text = input.getText();
                    // Empty input is ignored. Only the length is checked, so whitespace-only text
                    // is still saved.
                    if (text != null && text.length() > 0) {
                        // saveComment returns at once. Its result handler is posted to the UI
                        // thread and cannot run until this click handler finishes, so the dialog
                        // assigned next exists before it is dismissed.
                        saveComment(text.toString());
                        progressDialog = ProgressDialog.show(DeleteGroupExpenseScreen.this, "", getString(R.string._in_progress, getString(R.string.adding)));
                    }
                    UIUtils.hideKeyboard(DeleteGroupExpenseScreen.this);
                    EventTracking.logFlurryEvent("NAV: add comment confirmed");
                }
            });

            alert.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    UIUtils.hideKeyboard(DeleteGroupExpenseScreen.this);
                    EventTracking.logFlurryEvent("NAV: add comment canceled");
                }
            });
            AlertDialog alertToShow = alert.create();
            // Set on the created dialog before show, so the keyboard opens together with the
            // dialog.
            alertToShow.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            alertToShow.show();
            EventTracking.logFlurryEvent("NAV: add comment opened");
        }
    }

    @Click
    protected void undeleteExpense() {
        // The confirmation enqueues an undelete task and redraws from the held expense straight
        // away. The delegate reloads it once the data manager reports the change. Cancel does
        // nothing.
        EventTracking.logFlurryEvent("NAV: undelete expense opened");
        new AlertDialog.Builder(this)
                .setTitle(expense.isPayment() ? getString(R.string.undelete_this_payment) : getString(R.string.undelete_this_expense))
                .setMessage(getString(R.string.this_will_restore_the_expense_for_everyone_involved))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() { //ok
                    public void onClick(DialogInterface dialog, int which) {
                        ExpenseTask undeleteTask = ExpenseTask.undeleteExpenseTask(expense);
                        dataManager.enqueueExpenseTask(undeleteTask);
                        EventTracking.logFlurryEvent("NAV: undelete expense confirmed");
                        updateExpenseDisplay();
                    }})
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    @Click
    protected void deleteExpense() {
        // Test events are logged from the existing tasks before the delete task is enqueued. The
        // screen then closes through the normal back path. Cancel does nothing.
        EventTracking.logFlurryEvent("NAV: delete expense opened");
        new AlertDialog.Builder(this)
                .setTitle(expense.isPayment() ? getString(R.string.delete_this_payment) : getString(R.string.delete_this_expense))
                .setMessage(getString(R.string.delete_expense_confirmation_warning))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() { //ok
                    public void onClick(DialogInterface dialog, int which) {

                        for (ExpenseTask task: dataManager.getExpenseTasksForExpense(expense)) {
                            if (task.getErrorString() != null && task.getErrorString().startsWith("A server error prevented this transaction from originally saving to the server.")) {
                                eventTracking.logEventForTest("Yeti: deleted", "android_yeti_tracking");
                            }
                        }
                        ExpenseTask task = ExpenseTask.deleteExpenseTask(expense);
                        dataManager.enqueueExpenseTask(task);
                        EventTracking.logFlurryEvent("NAV: delete expense confirmed");
                        onBackPressed();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    @Background
    protected void saveComment(String comment) {
        // Runs on a background thread, then passes the boolean result to the UI-thread handler.
        Boolean result = dataManager.addCommentForExpense(comment, expense);
        handleCommentResult(result);
    }

    @UiThread
    protected void handleCommentResult(Boolean result) {
        // A true result redraws the comment list from the expense. A false result shows a generic
        // error alert. In both cases progress is dismissed first.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (result) {
            updateComments();
        } else {
            UIUtils.showErrorAlert(this);
        }
    }

    // Call to API server needs to happen off the main thread
    @Background
    protected void loadComments() {
        // Fetches comments for the held expense. Changes are picked up when the delegate redraws
        // the screen.
        dataManager.loadCommentsForExpense(expense);
    }
}
