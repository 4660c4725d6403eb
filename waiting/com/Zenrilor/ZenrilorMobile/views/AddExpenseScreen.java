/*
 * Lets the user enter a new bill or edit an existing one: description, amount and currency,
 * category, people or group, payer and split. It then queues the result with DataManager as an
 * ExpenseTask. onCreate rebuilds the payer and both split fragments from saved state. setupViews
 * fills the person chooser, handles the contacts permission, and prefills fields from an edited
 * expense, from launch extras or from a shared image. Token callbacks, dialogs and the two split
 * fragments keep splitState, multiplePayersState, payer/payerState and flowType current, and
 * refreshSplitDetails turns them into button labels. addExpense validates those values, turns them
 * into shares, enqueues the task and an optional receipt-image upload, and wrapUpAndClose returns
 * a result intent to the caller.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.Fade;
import android.transition.Slide;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.AmountView;
import com.Zenrilor.ZenrilorMobile.customviews.CategoryAdapter;
import com.Zenrilor.ZenrilorMobile.customviews.NamedEntitiesAdapter;
import com.Zenrilor.ZenrilorMobile.customviews.PersonAutoCompleteTextView;
import com.Zenrilor.ZenrilorMobile.data.ABPerson;
import com.Zenrilor.ZenrilorMobile.data.AdFeatureStatus;
import com.Zenrilor.ZenrilorMobile.data.Category;
import com.Zenrilor.ZenrilorMobile.data.Currency;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.DefaultSplitData;
import com.Zenrilor.ZenrilorMobile.data.Expense;
import com.Zenrilor.ZenrilorMobile.data.ExpenseTask;
import com.Zenrilor.ZenrilorMobile.data.Group;
import com.Zenrilor.ZenrilorMobile.data.GroupMember;
import com.Zenrilor.ZenrilorMobile.data.NamedObject;
import com.Zenrilor.ZenrilorMobile.data.PermissionState;
import com.Zenrilor.ZenrilorMobile.data.Person;
import com.Zenrilor.ZenrilorMobile.data.PhoneNumber;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.data.Share;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.Zenrilor.ZenrilorMobile.ocr.ItemizationData;
import com.Zenrilor.ZenrilorMobile.ocr.Receipt;
import com.Zenrilor.ZenrilorMobile.ocr.ReceiptListener;
import com.Zenrilor.ZenrilorMobile.services.PermissionsManager;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils;
import com.Zenrilor.ZenrilorMobile.utils.ItemizationUtils;
import com.Zenrilor.ZenrilorMobile.utils.JsEvaluatorWrapper;
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils;
import com.Zenrilor.ZenrilorMobile.web.NetworkStatus;
import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.evgenii.jsevaluator.interfaces.JsCallback;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tokenautocomplete.TokenCompleteTextView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Named;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.FragmentById;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;

/**
 * The four implemented interfaces let the receipt scanner, both split dialogs and the person token
 * field call back into this activity. AndroidAnnotations binds the layout and the save menu and
 * generates the subclass that handles extras, views and saved state.
 */
@EActivity(R.layout.add_expense_screen)
@OptionsMenu(R.menu.save_menu)
public class AddExpenseScreen extends BaseActivity implements ReceiptListener, AddExpenseMultiplePayersFragment.SplitListener, AddExpenseSplitFragment.SplitListener, TokenCompleteTextView.TokenListener<Object> {
    // Don't change the names of these extras
    public static final String EXTRA_EXPENSE_ADDED_STATUS = "expense_added_status";
    /**
     * Result extras that wrapUpAndClose puts on the returned intent. The saved status is always
     * true. The transaction id takes precedence over the local expense id, and the toast flag is
     * set when a post-save ad was launched.
     */
    public static final String EXTRA_EXPENSE_ADDED_ID = "expense_added_id";
    public static final String EXTRA_EXPENSE_TRANSACTION_ID = "transaction_id";
    public static final String EXTRA_EXPENSE_TRANSACTION_METHOD = "transaction_method";
    public static final String EXTRA_DISABLE_EXPENSE_SAVED_TOAST = "disable_expense_saved_toast";

    /**
     * Launch extras that preselect a group or a friend; they are bound to groupId and personId
     * below and read in setupViews when adding a bill.
     */
    public static final String EXTRA_GROUP_ID = "groupId";
    public static final String EXTRA_PERSON_ID = "personId";

    /**
     * Prefill extras read by populateExpenseFromIntentIfPresent, which looks them up by the same
     * literal keys. The amount arrives as a string and is parsed as a double, and the category
     * arrives as a long id.
     */
    public static final String EXTRA_EXPENSE_DESCRIPTION = "expense_description";
    public static final String EXTRA_EXPENSE_AMOUNT = "expense_amount";
    public static final String EXTRA_EXPENSE_CATEGORY_ID = "category";
    public static final String EXTRA_EXPENSE_CURRENCY_CODE = "currency_code";

    /**
     * Request code for the app settings screen, handled by zenrilorSettingsResult.
     */
    private static final int ZENRILOR_SETTINGS_RESULT = 789;
    @Inject StyleUtils style;
    @Inject DataManager dataManager;
    /**
     * Runs the category-guessing script on the description text in guessCategory; the script's
     * string result is parsed as a Long category id.
     */
    @Inject @Named("description") JsEvaluatorWrapper categoryGuesser;
    /**
     * Holds the first-time flag used when working out the contacts permission state, and the
     * running counter that showPostAddBillAd uses to space out ads.
     */
    @Inject Prefs_ prefs;
    @Inject PermissionsManager permissionsManager;
    @Inject NetworkStatus networkStatus;
    @Inject EventTracking eventTracking;
    @Inject FeatureAvailability featureAvailability;

    // Receipt Scanning
    private static final int ITEMIZATION_WIZARD_REQUEST = 328;
    /**
     * Last scan result from onNewReceipt. When it is non-null, the itemize button can open the
     * wizard and addExpense records the save as an itemized, scanned bill.
     */
    private Receipt receipt;

    //UI Elements
    @FragmentById AddDetailFragment expenseDetails;
    /**
     * Created in onCreate rather than from the layout, and shown as a dialog by changeSplit; its
     * data is mirrored in splitState.
     */
    AddExpenseSplitFragment splitDetails;
    /**
     * The generated subclass is instantiated directly; changeMultiplePayers shows it, and
     * updateMultiplePayers copies its data back into multiplePayersState.
     */
    AddExpenseMultiplePayersFragment multiplePayersDetails;

    @ViewById(R.id.parent_layout) View parentLayout;
    @ViewById ViewGroup splitLayout;
    @ViewById LinearLayout twoPersonSplitLayout;
    @ViewById(R.id.description) EditText descriptionView;
    @ViewById(R.id.amount) AmountView amountView;
    @ViewById PersonAutoCompleteTextView personChooser;
    @ViewById Button twoPersonSplitButton;
    @ViewById Button payerButton;
    @ViewById Button splitButton;
    @ViewById TextView afterSplit;
    @ViewById TextView itemizeBillButton;

    /**
     * Created when the activity is constructed, so it posts to the main thread; setupViews uses it
     * to clear wasLoadedFromBundle after 500 ms.
     */
    Handler handler = new Handler();

    // 8: normal split, 6: you owe the full amount (IOU), 7: they owe you the full amount (UOI)
    @InstanceState int flowType = 8;

    /**
     * Launch extras that are also instance state, so a rotated screen keeps the preselected
     * person, group, edited expense and transaction fields; a groupId of 0 is treated as no group
     * in setupViews.
     */
    @Extra(EXTRA_PERSON_ID) @InstanceState Long personId = null;
    @Extra(EXTRA_GROUP_ID) @InstanceState Long groupId = null;
    @Extra @InstanceState Long expenseId = null;
    @Extra(EXTRA_EXPENSE_TRANSACTION_ID) @InstanceState String transactionId = null;
    @Extra(EXTRA_EXPENSE_TRANSACTION_METHOD) @InstanceState String transactionMethod = null;

    // This is set to true any time we are restoring from saved state
    // To prevent certain flows from occurring when you can just set state
    // without loading any data, typically when rotating or restoring from
    // a process kill.
    // It is reset to false half a second after the views have been set up.
    boolean wasLoadedFromBundle = false;

    /**
     * One-shot request to open the person dropdown. It is set by showDropdownAndFocusPersonChooser
     * and consumed by showDropdownIfAppropriate, either from the posted runnable or when the
     * window regains focus, whichever comes first.
     */
    @InstanceState boolean shouldShowDropDown = false;
    /**
     * Set when the user picks "more options" in the two-person dialog; after that,
     * updateExpenseTypeVisibility keeps the full payer/split layout even with exactly two people.
     */
    @InstanceState boolean showMoreSplitOptions = false;
    /**
     * Starts as the general category. userPickedCategory becomes true after a manual choice in
     * changeCategory, and from then on guessCategory no longer replaces the category.
     */
    @InstanceState protected Long categoryId = Category.ID_GENERAL;
    @InstanceState protected boolean userPickedCategory = false;

    /**
     * The ABPerson token most recently added, kept so the person builder callbacks can remove or
     * replace that token after the dialog closes.
     */
    @InstanceState Serializable lastToken = null;
    /**
     * Saveable form of payer: either a Long local person id or the "multiple people" ABPerson.
     * payer itself is not saved and is rebuilt from this in onCreate.
     */
    @InstanceState Serializable payerState = null;
    NamedObject payer = null;

    /**
     * Shared with splitDetails. refreshSplitDetails overwrites it with whatever data it is passed,
     * so handing it a fresh SplitData resets the split.
     */
    @InstanceState AddExpenseSplitFragment.SplitData splitState;
    @InstanceState AddExpenseMultiplePayersFragment.SplitData multiplePayersState;
    /**
     * The adapter wraps allNamedEntities: groups, then friends, then an optional
     * contacts-permission row and contacts, with the invite row kept last. contacts remembers
     * which entries came from the device so loadContacts can swap them out.
     */
    NamedEntitiesAdapter namedEntitiesAdapter = null;
    ArrayList<NamedObject> allNamedEntities = null;
    ArrayList<NamedObject> contacts = null;

    /**
     * Set just before the task is enqueued; addExpense returns immediately while it is true, so
     * repeated done taps cannot queue the bill twice.
     */
    boolean isExpenseSaveInProgress = false;
    /**
     * Kept in a field so onCategoryAndDescriptionGuessed can detach it while writing a scanned
     * description and reattach it afterwards.
     */
    private TextWatcher descriptionCategoryWatcher;
    /**
     * Overlay added to the window's root view by showPermissionPrimer and removed again in
     * onRequestPermissionsResult.
     */
    private View mPermissionPrimerView;
    /**
     * Either "Add bill" or "Edit bill", set in setupViews and prepended to every tracked event
     * name from this screen.
     */
    private String loggingPrefix = "";

    /**
     * Runs before views are bound, so it only prepares data: injection, the shared entity list and
     * adapter, the payer, and the two split fragments seeded from any saved state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen first, because dataManager is used a few lines below to resolve
        // the payer.
        Injector.get().inject(this);

        // Window enter and return transitions exist only from Lollipop on, so older devices skip
        // the fade and slide.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Fade fade = new android.transition.Fade();
            fade.setDuration(200);
            getWindow().setEnterTransition(fade);
            Slide slide = new android.transition.Slide();
            getWindow().setReturnTransition(slide);
        }

        allNamedEntities = new ArrayList<NamedObject>();

        // The adapter holds the same list object, so entries added to allNamedEntities later in
        // setupViews show up without building a new adapter.
        namedEntitiesAdapter = new NamedEntitiesAdapter(this, allNamedEntities);

        // Rebuilds payer from payerState. A null state means a fresh screen, where the current
        // user pays and their id is recorded. An ABPerson state is the "multiple people" entry.
        // Any other state is a person's local id to look up.
        if (payerState == null) {
            payer = dataManager.getCurrentUser();
            payerState = ((Person)payer).getId();
        } else if (payerState instanceof ABPerson) {
            payer = (ABPerson)payerState;
        } else {
            payer = dataManager.getPersonForLocalId((Long)payerState);
        }

        // These five types, in this order, are the choices handed to the split dialog.
        ArrayList<AddExpenseSplitFragment.SplitType> splitTypes = new ArrayList<AddExpenseSplitFragment.SplitType>();
        splitTypes.add(AddExpenseSplitFragment.SplitType.EQUAL);
        splitTypes.add(AddExpenseSplitFragment.SplitType.UNEQUAL);
        splitTypes.add(AddExpenseSplitFragment.SplitType.PERCENT);
        splitTypes.add(AddExpenseSplitFragment.SplitType.SHARES);
        splitTypes.add(AddExpenseSplitFragment.SplitType.ADJUSTMENT);

        splitDetails = AddExpenseSplitFragment.newInstance(splitTypes);
        splitDetails.setSplitListener(this);

        multiplePayersDetails = new AddExpenseMultiplePayersFragment_();

        // A saved split is pushed into the new fragment; otherwise the fragment's initial data is
        // adopted. Either way splitState is non-null once onCreate ends.
        if (splitState != null) {
            splitDetails.setSplitData(splitState);
        } else {
            splitState = splitDetails.getSplitData();
        }

        // Saved multiple-payer data is restored into the new fragment; on a fresh start,
        // setupViews fills multiplePayersState by calling updateMultiplePayers(false).
        if (multiplePayersState != null) {
            multiplePayersDetails.setSplitData(multiplePayersState);
        }

        // A non-null bundle means rotation or process restore; setupViews then skips prefilling
        // and onTokenAdded leaves the group id alone until the 500 ms reset.
        wasLoadedFromBundle = (savedInstanceState != null);
    }

    /**
     * The dropdown cannot appear before the window has focus, so a request made earlier is retried
     * here once focus arrives.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus) {
            showDropdownIfAppropriate();
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in setupViews, so the contacts-updated broadcast stops reaching
        // this activity once it is destroyed.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mPhoneContactsUpdatedReceiver);
        super.onDestroy();
    }

    /**
     * Shows the dropdown at most once per request by clearing the flag right after showing it.
     */
    @MainThread
    private void showDropdownIfAppropriate() {
        if(shouldShowDropDown) {
            personChooser.showDropDown();
            shouldShowDropDown = false;
        }
    }

    /**
     * Runs once the views are bound. It sets titles, fills the person chooser and handles the
     * contacts permission, then restores labels from saved state. Unless restoring, it prefills
     * from the edited expense or from the add-mode defaults and extras, and it finally attaches
     * the amount and description listeners.
     */
    @AfterViews
    protected void setupViews() {
        showActionBarBackButton();

        // A non-null expenseId means edit mode; it selects the title and the event prefix used by
        // every log call below.
        if (expenseId != null) {
            setActionBarTitle(this.getString(R.string.edit_bill));
            loggingPrefix = "Edit bill";
        } else {
            setActionBarTitle(this.getString(R.string.add_bill));
            loggingPrefix = "Add bill";
        }

        // Called early so a shared image reaches the detail fragment; the returned flag later
        // keeps the empty person dropdown from opening over it.
        final boolean didAttachImageFromIntent = attachImageFromIntentIfPresent();

        TextView.OnEditorActionListener doneActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_NULL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    addExpense();
                }
                else if (actionId == EditorInfo.IME_ACTION_DONE) {
                    addExpense();
                }
                return true;
            }
        };

        // Initial chooser order is groups, then friends, then the invite row last; loadContacts
        // relies on that row being last when it inserts contacts.
        allNamedEntities.addAll(dataManager.getConcreteGroups());
        allNamedEntities.addAll(dataManager.getFriends());
        allNamedEntities.add(personChooser.getInvitePlaceholder());

        // Each "phone_contacts_updated" local broadcast reruns loadContacts, which rebuilds the
        // contact entries in the chooser.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mPhoneContactsUpdatedReceiver, new IntentFilter("phone_contacts_updated"));

        final BooleanPrefField prefField = prefs.isFirstTimeAskingForContactsPermissions();

        PermissionState contactsPermissionState = permissionsManager.getPermissionState(this, Manifest.permission.READ_CONTACTS, prefField);

        // The primer is shown only to a user with no friendships and no groups who has never been
        // asked for contacts access.
        boolean shouldAskForContactsPermission = dataManager.getFriendships().size() == 0 && dataManager.getConcreteGroups().size() == 0 && contactsPermissionState == PermissionState.HAVENT_ASKED;

        // Allowed access processes contacts at once. Denied or not-yet-asked states get an extra
        // chooser row that requests access. A permanently denied state gets no row here, but the
        // row's click handler checks for it, since the state can change after the row is built.
        if(contactsPermissionState == PermissionState.ALLOWED) {
            dataManager.processPhoneContacts(false);
        } else if( contactsPermissionState == PermissionState.DENIED || contactsPermissionState == PermissionState.HAVENT_ASKED) {
            View.OnClickListener permissionClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If access has been denied permanently, reroute to Android settings
                    if (permissionsManager.getPermissionState(AddExpenseScreen.this, Manifest.permission.READ_CONTACTS, prefField) == PermissionState.DENIED_PERMANENTLY) {
                        // The result of this request returns through zenrilorSettingsResult, which
                        // reloads contacts if access was granted there.
                        startActivityForResult(permissionsManager.getZenrilorAppSettingsIntent(AddExpenseScreen.this), ZENRILOR_SETTINGS_RESULT);
                    } else {
                        permissionsManager.requestContactsPermission(AddExpenseScreen.this);
                    }
                }
            };

            // Add an option for the user to grant Zenrilor access to device contacts
            NamedObject contactsPermissionObject = namedEntitiesAdapter.buildContactsPermissionObject(permissionClickListener);
            allNamedEntities.add(contactsPermissionObject);
            if(shouldAskForContactsPermission) {
                showPermissionPrimer();
            }
        }

        // update typefaces
        Typeface lato = ResourcesCompat.getFont(this, R.font.lato);
        personChooser.setTypeface(lato);
        descriptionView.setTypeface(lato);
        twoPersonSplitButton.setTypeface(lato);

        // Marks the invite row so the adapter can tell it apart from real people and groups.
        namedEntitiesAdapter.setPlaceholderObject(personChooser.getInvitePlaceholder());

        // Builds the bold prefix text shown ahead of the tokens; a trailing space separates it
        // from the first token.
        CharSequence ret = style.commit(R.string.with_YOU_and__add_bill, style.builder(R.string.you__with_YOU_and__add_bill).bold());
        personChooser.setPrefix(style.concat(ret, " "));
        personChooser.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Select);
        personChooser.setAdapter(namedEntitiesAdapter);
        personChooser.setTokenListener(this);
        // Attaches the chooser's own watcher that feeds typed text into the invite placeholder.
        personChooser.initializePlacholderWatcher();

        // The trimmed "and split" wording is wrapped with the period string and shown after the
        // split controls.
        String and_split__after = getString(R.string.and_split__after).trim();
        afterSplit.setText(getString(R.string._period, and_split__after));
        expenseDetails.setLoggingPrefix(loggingPrefix);
        expenseDetails.setReceiptListener(this);

        expenseDetails.showRecurringOptions();

        // apply the drop shadow that the design requires
        View icon = this.findViewById(R.id.icon);
        float elevation = 2.0f;
        ViewCompat.setElevation(icon, elevation);

        // in case we're restoring from state, refresh all views
        refreshSplitDetails(splitState);
        // Copies the multiple-payer fragment's data into multiplePayersState without opening the
        // split dialog, so that state is set before any save.
        updateMultiplePayers(false);
        refreshSplitDetails(splitState);
        // Lays out the two-person or full split controls and refreshes the category icon from the
        // saved or default categoryId.
        updateExpenseTypeVisibility();
        updateCategoryIcon();

        // Prefilling happens only on a fresh start; after rotation the saved fields and tokens
        // already hold the user's edits.
        if (!wasLoadedFromBundle) {
            if (this.expenseId != null) {
                // we're editing, so prepopulate what we know
                boolean allMembers = false;
                // Pending local changes are reapplied before the fields are read and unapplied at
                // the end, so the form shows the user's unsent edits while the stored expense
                // returns to its earlier state.
                final Expense expense = dataManager.getExpenseForLocalId(expenseId);

                try {
                    dataManager.reapplyExpenseTaskErrorsForExpense(expense);
                } catch (Exception e) {
                    e.printStackTrace();
                    UIUtils.showErrorAlert(this, getString(R.string.unable_to_restore_local_edits_on_the_expense));
                }

                if (expense.getGroupId() != null) {
                    this.expenseDetails.setGroupId(expense.getGroupId());
                }
                // Currency fallback order: the expense's own code, then the group's guessed code,
                // then the user's code, then USD. An empty string counts as missing.
                String currencyCode = expense.getCurrencyCode();
                if (currencyCode == null || currencyCode.equals("")) {
                    if (expense.getGroupId() != null) {
                        this.amountView.setCurrencyCode(dataManager.guessCurrencyCodeForGroupId(expense.getGroupId()));
                    } else if (dataManager.getCurrentUser().getCurrencyCode() != null) {
                        this.amountView.setCurrencyCode(dataManager.getCurrentUser().getCurrencyCode());
                    }
                    else {
                        this.amountView.setCurrencyCode("USD");
                    }
                } else {
                    this.amountView.setCurrencyCode(currencyCode);
                }
                this.amountView.setAmount(expense.getAmount());
                this.descriptionView.setText(expense.getDescription());
                this.categoryId = expense.getCategoryId();
                updateCategoryIcon();

                // check to see if the group and the list of people share the same set of ids
                if (expense.getGroupId() != null) {
                    Group group = dataManager.getGroupForLocalId(expense.getGroupId());
                    if (group != null) {
                        List<Long> groupIds = new ArrayList<Long>();
                        for (GroupMember groupMember : group.getMembers()) {
                            groupIds.add(groupMember.getPersonId());
                        }
                        List<Long> expenseIds = new ArrayList<Long>();
                        for (Share share : expense.getShares()) {
                            expenseIds.add(share.getPersonId());
                        }
                        Collections.sort(groupIds);
                        Collections.sort(expenseIds);
                        allMembers = expenseIds.equals(groupIds);
                    }
                }

                if (allMembers) {
                    personChooser.addObject(dataManager.getGroupForLocalId(expense.getGroupId()));
                } else {
                    for (Share share : expense.getShares()) {
                        if (!share.getPerson().equals(dataManager.getCurrentUser())) {
                            personChooser.addObject(share.getPerson());
                        }
                    }
                }
                updateExpenseTypeVisibility();

                // Only two-share expenses can be an IOU. "iou" maps to flow 6, "uoi" maps to flow
                // 7, and any other guess keeps the normal split flow 8.
                if(expense.getShares().size() == 2) {
                    String splitStyle = expense.guessSplitType(dataManager.getCurrentUser());
                    if(splitStyle.equals("iou")) {
                        flowType = 6;
                    }
                    else if (splitStyle.equals("uoi")) {
                        flowType = 7;
                    }
                }

                // A null payer means several people paid. The name-matched "multiple people"
                // ABPerson stands for them, and setPayer, refreshSplitDetails and addExpense all
                // recognise it by that name.
                payer = expense.getPayer();
                if (payer == null) {
                    ABPerson multipleUsers = new ABPerson();
                    multipleUsers.setName(getString(R.string.multiple_people));
                    payer = multipleUsers;
                    payerState = multipleUsers;
                } else {
                    payerState = ((Person) payer).getId();
                }

                // Split data is rebuilt from the expense relative to the current user, and
                // splitState then takes the fragment's copy.
                splitDetails.setSplitData(expense, dataManager.getCurrentUser());
                splitState = splitDetails.getSplitData();

                multiplePayersDetails.setSplitData(expense);

                refreshSplitDetails(splitState);
                expenseDetails.setDate(expense.getDate());
                expenseDetails.setNotes(expense.getNotes());
                expenseDetails.setRepeatInterval(expense.getRepeatInterval());
                expenseDetails.setReminder(expense.getEmailReminderInAdvance());
                expenseDetails.setOriginalReceiptPath(expense.getOriginalReceiptPath());

                dataManager.unapplyExpenseTaskErrorsForExpense(expense);
            } else {
                // this is an add
                if (dataManager.oneGroupModeEnabled() && personId == null && groupId == null) {
                    // default to the one group we have
                    groupId = ((Group) dataManager.getConcreteGroups().get(0)).getGroupId();
                }

                // A group id of 0 from the launch intent means no group, so it is cleared before
                // the currency guess and the group lookup.
                if ((groupId != null) && (0 == groupId)) {
                    groupId = null;
                }
                if (groupId != null) {
                    this.expenseDetails.setGroupId(groupId);
                }
                // In add mode a preselected friend decides the currency first, then a group, then
                // the user's code, then USD.
                if (personId != null) {
                    this.amountView.setCurrencyCode(dataManager.guessCurrencyCodeForFriendshipId(personId));
                } else if (groupId != null) {
                    this.amountView.setCurrencyCode(dataManager.guessCurrencyCodeForGroupId(groupId));
                } else if (dataManager.getCurrentUser().getCurrencyCode() != null) {
                    this.amountView.setCurrencyCode(dataManager.getCurrentUser().getCurrencyCode());
                }
                else {
                    this.amountView.setCurrencyCode("USD");
                }
            }

            // Runs after the defaults above, so the description, currency, amount and category
            // extras override them.
            populateExpenseFromIntentIfPresent();

            // In add mode a preselected group wins over a person. Either one becomes the first
            // token and moves focus to the description; with neither, the dropdown may open.
            if (this.expenseId == null) {
                Group group = dataManager.getGroupForLocalId(groupId);
                Person person = dataManager.getPersonForLocalId(personId);
                if (group != null) {
                    this.personChooser.addObject(group);
                    this.descriptionView.requestFocus();
                } else if (person != null) {
                    this.personChooser.addObject(person);
                    this.descriptionView.requestFocus();
                } else {
                    // If we don't have a person or group, we want to show the drop down
                    // and focus the people chooser.
                    // But if the contacts permission primer is being shown,
                    // or if we have an attached image,
                    // hold off on this so's not to display an empty dropdown
                    boolean groupsAndFriendsLoaded = !shouldAskForContactsPermission;
                    if ( groupsAndFriendsLoaded && !didAttachImageFromIntent) {
                        showDropdownAndFocusPersonChooser();
                    }
                }
            }
        }

        // Done, Next and a hardware Enter on the amount field all save through doneAction;
        // returning true consumes the key either way.
        amountView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((actionId == EditorInfo.IME_NULL && event.getAction() == KeyEvent.ACTION_DOWN)
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT) {
                    doneAction();
                }
                return true;
            }
        });

        // Labels such as "you owe X amount" embed the amount, so every amount edit refreshes them.
        amountView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                refreshSplitDetails(splitState);
            }
        });

        // Each description edit reruns guessCategory, which does nothing once the user has chosen
        // a category by hand.
        this.descriptionCategoryWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                guessCategory();
            }
        };
        this.descriptionView.addTextChangedListener(this.descriptionCategoryWatcher);

        // give the auto-complete text about half a second to populate before
        // token changes stop being treated as restored state
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                wasLoadedFromBundle = false;
            }
        }, 500);
    }

    /**
     * Reads the description, currency code, amount and category id from the launch intent and
     * applies each one that is present. Example: amount "12.50" becomes 12.5, while "abc" is only
     * logged and leaves the amount unchanged.
     */
    private void populateExpenseFromIntentIfPresent() {
        // Read in passed-in information suitable for populating the fields of an Add Expense form.
        Intent intent = getIntent();

        String expenseDescription = intent.getStringExtra("expense_description");
        String currencyCodeToUse = intent.getStringExtra("currency_code");
        String expenseAmount = intent.getStringExtra("expense_amount");
        // A missing category extra defaults to the general id, which is treated the same as no
        // category.
        Long categoryToUse =  intent.getLongExtra("category", Category.ID_GENERAL);

        Category category = null;
        // Only a non-general id is looked up; an id the data manager does not know leaves category
        // null and allows a guess.
        if (categoryToUse != Category.ID_GENERAL) {
            category = dataManager.getCategoryForId(categoryToUse);
        }

        if (expenseDescription != null) {
            this.descriptionView.setText(expenseDescription);
            // This runs before setupViews attaches the description watcher, so setting the text
            // alone would not start a guess; the explicit call covers that.
            if (category == null) {
                // Guess the category when none was passed in.
                guessCategory();
            }
        }
        if (currencyCodeToUse != null) {
            this.amountView.setCurrencyCode(currencyCodeToUse);
        }
        if (expenseAmount != null) {
            try {
                Double amountToUse = Double.parseDouble(expenseAmount);
                this.amountView.setAmount(amountToUse);
            } catch (NumberFormatException e) {
                Log.d("AddExpenseScreen", "Unable to parse amount: " + e.getLocalizedMessage());
            }
        }
        if (category != null) {
            // applied last so a passed-in category wins over any guess
            this.categoryId = category.getCategoryId();
            updateCategoryIcon();
        }
    }

    public boolean attachImageFromIntentIfPresent() {
        // If the activity was launched by "sharing" a photo, grab it!
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                Uri imageUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (imageUri != null) {
                    UIUtils.showToastWithDelay(getString(R.string.image_attached_confirmation_toast), this, 500);
                    expenseDetails.handleReceiptUri(imageUri);

                    return true;
                } else {
                    UIUtils.showErrorAlert(this, getString(R.string.image_attach_failure_alert_message));
                }
            }
        }
        return false;
    }

    /**
     * Inflates the primer overlay against the window's root view without attaching it, sets a
     * circular avatar and its texts, then adds it on top. Its button starts the system permission
     * request.
     */
    private void showPermissionPrimer() {
        // Hide keyboard to prevent potential interruption of permission flow
        UIUtils.hideKeyboard(this);

        // The root of the decor view is used so the overlay covers the whole screen, not just the
        // activity's content layout.
        ViewGroup d = (ViewGroup) getWindow().getDecorView().getRootView();

        mPermissionPrimerView = getLayoutInflater().inflate(R.layout.permission_primer_overlay, d, false);

        SimpleDraweeView avatarImageView = (SimpleDraweeView)mPermissionPrimerView.findViewById(R.id.permission_imageview);

        TextView permissionPrimerTextView = (TextView)mPermissionPrimerView.findViewById(R.id.permission_primer_textview);

        Button permissionPrimerButton = (Button)mPermissionPrimerView.findViewById(R.id.permission_continue_button);

        Uri imageURI = ImageUtils.getDrawableUri(R.drawable.person_green_head_circle);

        avatarImageView.setImageURI(imageURI);

        RoundingParams rp = RoundingParams.asCircle();

        avatarImageView.getHierarchy().setRoundingParams(rp);

        permissionPrimerTextView.setText(getString(R.string.add_bill_permission_primer_text));
        permissionPrimerButton.setText(getString(R.string.continue_button_text));

        permissionPrimerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionsManager.requestContactsPermission(AddExpenseScreen.this);
            }
        });

        d.addView(mPermissionPrimerView);

        eventTracking.logEvent(loggingPrefix + " permissions: Contacts permission primer shown");
    }

    /**
     * Handles only results whose first permission is READ_CONTACTS. A grant processes contacts,
     * and a denial is logged as permanent or temporary. In both cases the primer is removed and
     * the person chooser is focused with its dropdown open.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(permissions.length > 0 && grantResults.length > 0 && permissions[0].equals(Manifest.permission.READ_CONTACTS)) {
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dataManager.processPhoneContacts(false);
                eventTracking.logEvent(loggingPrefix + " permissions: Contacts permission allowed");
            } else {
                BooleanPrefField prefField = prefs.isFirstTimeAskingForContactsPermissions();

                // The state is looked up again after the denial to tell a permanent refusal from a
                // temporary one in the log.
                PermissionState state = permissionsManager.getPermissionState(this, Manifest.permission.READ_CONTACTS, prefField);

                if (state == PermissionState.DENIED_PERMANENTLY) {
                    eventTracking.logEvent(loggingPrefix + " permissions: Contacts permission denied permanently");
                } else {
                    eventTracking.logEvent(loggingPrefix + " permissions: Contacts permission denied temporarily");
                }
            }
            ViewGroup parent = (ViewGroup) getWindow().getDecorView().getRootView();
            parent.removeView(mPermissionPrimerView);
            showDropdownAndFocusPersonChooser();
        }
    }

    /**
     * Runs whatever result code the settings screen returns; contacts load only if access is now
     * allowed.
     */
    @OnActivityResult(ZENRILOR_SETTINGS_RESULT)
    protected void zenrilorSettingsResult() {
        BooleanPrefField prefField = prefs.isFirstTimeAskingForContactsPermissions();
        PermissionState state = permissionsManager.getPermissionState(this, Manifest.permission.READ_CONTACTS, prefField);
        if(state == PermissionState.ALLOWED) {
            loadContacts();
        }
    }

    /**
     * Request 300 returns a currency code that is saved to recent currencies and shown; the
     * itemization request returns itemized totals that replace the amount and go into the split
     * data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // currency picker
            case 300:
                if (resultCode == RESULT_OK) {
                    String currency = data.getStringExtra("currency_code");
                    dataManager.addToRecentCurrencies(currency);
                    amountView.setCurrencyCode(currency);
                    // The currency appears in the two-person labels, so they are rebuilt after a
                    // change.
                    refreshSplitDetails(splitState);
                }
                break;

            case ITEMIZATION_WIZARD_REQUEST:
                if (resultCode == RESULT_OK) {
                    // Receive the itemized bill data from the wizard.
                    ItemizationData itemizationData = data.getParcelableExtra("ItemizationBillData");
                    if (itemizationData != null) {
                        amountView.setAmount(itemizationData.getItemizedTotal());
                        // The split data carries the itemization so addExpense can append the
                        // items to the notes when the split type is ITEMIZED.
                        splitState.setItemizationData(itemizationData);
                        refreshSplitDetails(splitState);
                    }
                }
                break;
        }
    }

    /**
     * Hook for receiving results parsed from a new receipt.
     */
    @Override
    public void onNewReceipt(Receipt receipt) {
        // Hold onto receipt data so we can populate the itemization wizard, if we end up there.
        this.receipt = receipt;

        // A receipt now exists, so the itemize button is shown; handleItemizationAccess uses this
        // receipt.
        itemizeBillButton.setVisibility(View.VISIBLE);
        // since we now know the merchant and amount, populate them so the user can approve them
        if (!TextUtils.isEmpty(this.receipt.getMerchantName())) {
            this.descriptionView.setText(this.receipt.getMerchantName());
        }
        // Only a positive guessed total replaces the amount; zero or negative leaves the user's
        // entry alone.
        if (this.receipt.guessTotal() > 0) {
            this.amountView.setAmount(this.receipt.guessTotal());
        }
    }

    /**
     * A null or general category is ignored. A non-empty description is written and counts as a
     * detected merchant. The alert then reports which of merchant and total were missed, with the
     * total judged from the receipt stored by onNewReceipt.
     */
    @Override
    public void onCategoryAndDescriptionGuessed(@Nullable Long categoryId, @Nullable String description) {
        boolean merchantNameWasDetected = false;

        if (categoryId != null && !categoryId.equals(Category.ID_GENERAL)) {
            this.categoryId = categoryId;
            updateCategoryIcon();
        }
        if (!TextUtils.isEmpty(description)) {
            // Set description if it wasn't already set by the user while we were scanning.
            if (!description.equals(this.descriptionView.getText().toString())) {
                // Remove the watcher so setting the text doesn't trigger a category guess
                descriptionView.removeTextChangedListener(descriptionCategoryWatcher);
                this.descriptionView.setText(description);
                descriptionView.addTextChangedListener(descriptionCategoryWatcher);
            }

            merchantNameWasDetected = true;
        }

        // Display an alert with information on what was or wasn't successfully detected.
        if (receipt.guessTotal() > 0) {
            showDetectionErrorIfAny(merchantNameWasDetected, true);
        } else {
            showDetectionErrorIfAny(merchantNameWasDetected, false);
        }
    }

    /**
     * Both detected shows nothing. Neither detected, or only one of the two, picks the matching
     * title and message for the alert.
     */
    private void showDetectionErrorIfAny(boolean merchantNameWasDetected, boolean billTotalWasDetected) {
        if ( merchantNameWasDetected && billTotalWasDetected ) {
            return;
        } else if ( !merchantNameWasDetected && !billTotalWasDetected ) {
            showScanErrorAlert(getString(R.string.merchant_and_total_not_detected_error_title), getString(R.string.merchant_and_total_not_detected_error_message));
        } else if ( !merchantNameWasDetected ) {
            showScanErrorAlert(getString(R.string.merchant_not_detected_error_title), getString(R.string.merchant_not_detected_error_message));
        } else {
            showScanErrorAlert(getString(R.string.bill_not_detected_error_title), getString(R.string.bill_not_detected_error_message));
        }
    }

    /**
     * Logs that the alert was shown. Rescan sits on the negative button and restarts scanning in
     * the detail fragment; continue only logs that the scan was abandoned.
     */
    private void showScanErrorAlert(String errorTitle, String errorMessage) {
        eventTracking.logFeatureEventToMixpanel("receipt_scanning", "scan_failure_alert_shown");

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(errorTitle);
        alert.setMessage(errorMessage);
        // It's a negative action to redo the scan, so put it first.
        alert.setNegativeButton(R.string.scan_failed_alert_rescan_button_text, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                eventTracking.logFeatureEventToMixpanel("receipt_scanning", "scan_redo_started");
                expenseDetails.rescanReceipt();
            }
        });
        alert.setPositiveButton(R.string.continue_button_text, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                eventTracking.logFeatureEventToMixpanel("receipt_scanning", "scan_abandoned");
            }
        });
        alert.create().show();
    }

    /**
     * Refreshes the filter and sets the show request, then posts work to run after the current
     * layout pass. That work focuses the chooser, opens the keyboard and shows the dropdown. If
     * the window has no focus yet, onWindowFocusChanged shows it later.
     */
    private void showDropdownAndFocusPersonChooser() {
        personChooser.updateFilter();
        this.shouldShowDropDown = true;
        personChooser.post(new Runnable() {
            @Override
            public void run() {
                // run on an already visible dropdown to allow the dropdown to wiggle
                // itself into a reasonable position with the keyboard now taking space
                personChooser.runWhileKeepingDropDownVisible(new Runnable() {
                    @Override
                    public void run() {
                        personChooser.requestFocusFromTouch();
                        InputMethodManager keyboard = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                        keyboard.showSoftInput(personChooser, 0);
                        showDropdownIfAppropriate();
                    }
                });
            }
        });
    }

    /**
     * Registered for the local "phone_contacts_updated" broadcast in setupViews and unregistered
     * in onDestroy.
     */
    private BroadcastReceiver mPhoneContactsUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadContacts();
        }
    };

    /**
     * Removes the invite row and any contacts added earlier, adds the current contacts, then puts
     * the invite row back last. A new adapter is installed over the same list with the placeholder
     * re-marked, all while the dropdown stays visible.
     */
    private void loadContacts() {
        personChooser.runWhileKeepingDropDownVisible(new Runnable() {
            @Override
            public void run() {
                allNamedEntities.remove(personChooser.getInvitePlaceholder());
                // if we were already displaying the contacts previously, remove them
                if (contacts != null) {
                    // Without removing the earlier contacts, each broadcast would add the whole
                    // contact list to the chooser again.
                    allNamedEntities.removeAll(contacts);
                    contacts.clear();
                }
                else {
                    contacts = new ArrayList<NamedObject>();
                }

                contacts.addAll(dataManager.getContacts());
                allNamedEntities.addAll(contacts);

                allNamedEntities.add(personChooser.getInvitePlaceholder());

                namedEntitiesAdapter = new NamedEntitiesAdapter(AddExpenseScreen.this, allNamedEntities);
                namedEntitiesAdapter.setPlaceholderObject(personChooser.getInvitePlaceholder());
                personChooser.setAdapter(namedEntitiesAdapter);
                personChooser.updateFilter();
            }
        });
    }

    /**
     * Returns the current person and the people in the group and the person chooser
     */
    private ArrayList<Person> getAllPeople() {
        // The current user always comes first. Group members are added if not already present,
        // ABPersons count only once an email is selected, and any other token is cast to Person.
        // Callers treat index 1 as "the other person" when the size is 2.
        ArrayList<Person> people = new ArrayList<Person>();
        people.add(dataManager.getCurrentUser());
        for (Object obj : personChooser.getObjects()) {
            if (obj instanceof Group) {
                Group group = (Group)obj;
                for (Person person : group.getUsers()) {
                    boolean found = false;
                    for (NamedObject foundPerson : people) {
                        if (person.equals(foundPerson)) {
                            found = true;
                        }
                    }
                    if (!found) {
                        people.add(person);
                    }
                }
            } else if (obj instanceof ABPerson) {
                ABPerson abPerson = (ABPerson)obj;
                if (abPerson.getSelectedEmail() != null) {
                    people.add(dataManager.getPersonForABPerson(abPerson));
                }
            }
            else {
                people.add((Person)obj);
            }
        }

        // remove duplicates while keeping the order
        LinkedHashSet hs = new LinkedHashSet<Person>(people);
        people.clear();
        people.addAll(hs);

        return people;
    }

    /**
     * A default split always shows the full layout with flow 8. Exactly two people, with "more
     * options" not chosen, show the two-person button and keep the current flowType. Anything else
     * shows the full layout and resets to flow 8.
     */
    public void updateExpenseTypeVisibility() {
        List<Person> people = getAllPeople();

        if (splitState != null && splitState.isDefaultSplit()) {
            twoPersonSplitLayout.setVisibility(View.GONE);
            flowType = 8;
            splitLayout.setVisibility(View.VISIBLE);
        }
        else if (people.size() == 2 && !showMoreSplitOptions) {
            twoPersonSplitLayout.setVisibility(View.VISIBLE);
            splitLayout.setVisibility(View.GONE);
        } else {
            twoPersonSplitLayout.setVisibility(View.GONE);
            flowType = 8;
            splitLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the group from a group token unless restoring. It then decides whether an address-book
     * person needs the person builder, marks the token selected in the adapter and reloads default
     * split data. Visibility is updated now only if no builder dialog opens.
     */
    @Override
    public void onTokenAdded(Object token) {
        if (token instanceof Group && !wasLoadedFromBundle) {
            this.expenseDetails.setGroupId(((Group)token).getGroupId());
        }

        // Cancel drops the pending token. Success swaps it for a Person built from the chosen
        // contact value: the existing ABPerson, or a new one for the invite row.
        PersonBuilderFragment.OnBuildPersonListener onBuildPersonListener = new PersonBuilderFragment.OnBuildPersonListener() {
            @Override
            public void onPickPhoneNumber(String displayName, PhoneNumber phoneNumber) {
                // A picked phone number goes through the same success path, with its international
                // form in the email argument as the selected contact value.
                onSuccessfulBuildPerson(displayName, phoneNumber.getInternationalNumber());
            }

            @Override
            public void onCancelBuildPerson() {
                personChooser.removeObject(lastToken);
            }

            @Override
            public void onSuccessfulBuildPerson(String name, String email) {
                ABPerson person;

                // For the invite row a new ABPerson is built from the entered name and value; any
                // other pending token is the ABPerson itself.
                if (lastToken != personChooser.getInvitePlaceholder()) {
                    person = (ABPerson) lastToken;
                } else {
                    ArrayList<String> emails = new ArrayList<String>();
                    emails.add(email);
                    person = new ABPerson(name, new HashSet<String>(), emails);
                }

                person.setSelectedEmail(email);
                personChooser.removeObject(lastToken);
                personChooser.addObject(dataManager.getPersonForABPerson(person));
            }
        };

        PersonBuilderFragment personBuilder = null;
        if (token instanceof ABPerson) {
            final ABPerson person = (ABPerson) token;
            lastToken = person;

            // For the invite row, shouldShortenEmail decides whether the typed text can become a
            // name directly. If it returns a name, the token is converted without a dialog;
            // otherwise the builder opens with the typed text.
            if (token == personChooser.getInvitePlaceholder()) {
                String placeholderName = personChooser.getLastPlaceholderName();
                personChooser.clearLastPlaceholderName();

                // Check if text from the placeholder can be used as the person's name
                String shortenedName = PersonBuilderFragment.shouldShortenEmail(placeholderName);

                // If so, don't bother with the person builder
                if (shortenedName != null) {
                    // Remove invite placeholder
                    personChooser.removeObject(lastToken);

                    // Convert invite placeholder into ABPerson
                    ArrayList<String> emails = new ArrayList<String>();
                    emails.add(placeholderName);
                    ABPerson newAbPerson = new ABPerson(shortenedName, new HashSet<String>(), emails);
                    newAbPerson.setSelectedEmail(placeholderName);

                    // Configure ABPerson into Person
                    Person newPerson = dataManager.getPersonForABPerson(newAbPerson);
                    // Next, add that Person to the person chooser
                    personChooser.addObject(newPerson);
                } else {
                    personBuilder = new PersonBuilderFragment.Builder()
                            .textInput(placeholderName)
                            .onBuildPersonListener(onBuildPersonListener)
                            .shouldShowEmails(true)
                            .build();
                }
            }
            else if (person.getSelectedEmail() == null) {
                personBuilder = new PersonBuilderFragment.Builder()
                        .person(person)
                        .onBuildPersonListener(onBuildPersonListener)
                        .shouldShowEmails(true)
                        .build();
            }
        }

        // The invite row is not a real entity, so it is never marked selected in the adapter.
        if (token != personChooser.getInvitePlaceholder()) {
            namedEntitiesAdapter.selectObject((NamedObject) token);
        }

        loadDefaultSplitDataIfNecessary();

        // The builder's callbacks replace the token later, so visibility waits for that; other
        // tokens update the layout immediately.
        if (personBuilder != null) {
            personBuilder.show(this.getFragmentManager(), "PersonBuilderFragment");
        }
        else {
            updateExpenseTypeVisibility();
        }
    }

    /**
     * Unmarks the token in the adapter, recomputes default split data and updates the layout for
     * the new people count.
     */
    @Override
    public void onTokenRemoved(Object token) {
        if (token != personChooser.getInvitePlaceholder()) {
            namedEntitiesAdapter.unselectObject((NamedObject) token);
        }

        loadDefaultSplitDataIfNecessary();

        updateExpenseTypeVisibility();
    }

    /**
     * The option needs a "default_splits" feature entry that is both visible and enabled; a
     * missing entry means off.
     */
    private boolean shouldShowDefaultSplitOption() {
        AdFeatureStatus defaultSplitFeature = featureAvailability.getAdFeature("default_splits");
        return defaultSplitFeature != null && defaultSplitFeature.isVisible() && defaultSplitFeature.isEnabled();
    }

    /**
     * Does nothing unless the feature is on. When editing, and not restoring, it only refreshes
     * the existing split. A single group token loads that group's saved default if one exists; any
     * other token set resets to a new SplitData. Example: [Trip] with a default applies it, while
     * [Trip, Bob] resets.
     */
    private void loadDefaultSplitDataIfNecessary() {

        if (!shouldShowDefaultSplitOption()) return;

        // If we're editing an expense and defaults haven't been loaded
        if(this.expenseId != null && !this.wasLoadedFromBundle) {
            // Make sure that split state's data is loaded into views
            refreshSplitDetails(splitState);
            return;
        }

        List<Object> objects = personChooser.getObjects();
        // If user chose a group
        if(objects.size() == 1 && objects.get(0) instanceof Group) {
            // Check for default split data
            DefaultSplitData splitData = DefaultSplitData.retrieveDefaultSplitData(dataManager, (Group) objects.get(0));
            if(splitData != null) {
                // If default split data is available, set the people and the split data
                splitDetails.setPeople(getAllPeople());
                splitDetails.updateSplitDataFromDefaultSplitData(splitData);
                refreshSplitDetails(splitDetails.getSplitData());
            }
        } else {
            // If a single group was not chosen, load the default split state
            refreshSplitDetails(new AddExpenseSplitFragment.SplitData());
        }
    }

    /**
     * The keyboard is hidden first so it is not still showing when the previous screen returns.
     */
    @OptionsItem(android.R.id.home)
    protected void home() {
        // hide it so it isn't still up when we return to activity
        UIUtils.hideKeyboard(this);
        // mimick back press
        this.onBackPressed();
    }

    /**
     * Reached from the save menu item and from the amount field's editor actions; it logs a
     * receipt-scanning save event before every save.
     */
    @OptionsItem
    protected void doneAction() {
        eventTracking.logFeatureEventToMixpanel("receipt_scanning", "new_bill_saved");
        this.addExpense();
    }

    /**
     * Lists everyone on the bill sorted, plus a "multiple people" entry appended last. The tapped
     * item goes to setPayer, which opens the split dialog next when showSplitDetailsNext is true.
     */
    private void _choosePayer(final boolean showSplitDetailsNext) {
        List adapterList = getAllPeople();
        Collections.sort(adapterList);

        ABPerson everyone = new ABPerson();
        everyone.setName(getString(R.string.multiple_people));

        adapterList.add(adapterList.size(), everyone);

        final NamedEntitiesAdapter adapter = new NamedEntitiesAdapter(this, adapterList);
        adapter.useDialogPadding = true;

        // create the alert
        AlertDialogWrapper.Builder builder = new AlertDialogWrapper.Builder(this);
        builder.setTitle(getString(R.string.choose_payer));
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int which) {
                setPayer((NamedObject) adapter.getItem(which), showSplitDetailsNext);
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    @Click(R.id.payer_button)
    protected void choosePayer() {
        _choosePayer(false);
    }

    @Click(R.id.twoPersonSplitButton)
    protected void showTwoPersonChoices() {
        // Items sit at fixed positions: 0 you paid and split equally, 1 you owe the full amount, 2
        // they owe the full amount, 3 the other person paid and split equally, 4 more options. The
        // switch below relies on these indices.
        CharSequence items[] = new CharSequence[5];

        List<Person> people = getAllPeople();
        // Named labels with the amount appear only for exactly two people and a positive amount;
        // otherwise generic wording is used.
        if (people.size() == 2 && this.amountView.getAmount() > 0) {
            Person secondPerson = people.get(1);
            String balanceString = UIUtils.balanceString(this.amountView.getAmount(), this.amountView.getCurrencyCode(), false);
            items[1] = style.commit(R.string.you_owe_PERSON_AMOUNT, style.builder(secondPerson.getFirstNameAndLastInitial()).bold(), balanceString);
            items[2] = style.commit(R.string.PERSON_owes_you_AMOUNT, style.builder(secondPerson.getFirstNameAndLastInitial()).bold(), balanceString);
            items[3] = style.commit(R.string.paid_by_PERSON_and_split_equally, style.builder(secondPerson.getFirstNameAndLastInitial()).bold());
        }
        else {
            items[1] = getString(R.string.you_owe_the_full_amount);
            items[2] = getString(R.string.they_owe_the_full_amount);
            items[3] = getString(R.string.paid_by_the_other_person_and_split_equally);
        }

        items[0] = getString(R.string.paid_by_you_and_split_equally);
        items[4] = getString(R.string.more_options);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.how_was_this_bill_split));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        payer = dataManager.getCurrentUser();
                        payerState = ((Person) payer).getId();
                        splitState.forceEqualSplit();
                        // You paid
                        flowType = 8;
                        break;
                    // Flows 6 and 7 leave payer untouched; addExpense's IOU branch decides who
                    // paid from flowType and the two people.
                    case 1:
                        // You owe
                        flowType = 6;
                        break;
                    case 2:
                        // Friend owes you
                        flowType = 7;
                        break;
                    case 3:
                        // Friend paid and split equally
                        List<Person> people = getAllPeople();
                        // getAllPeople puts the current user first, so index 1 is the other person
                        // in a two-person bill.
                        payer = people.get(1);
                        payerState = ((Person) payer).getId();
                        splitState.forceEqualSplit();
                        flowType = 8;
                        break;
                    case 4:
                        showMoreSplitOptions = true;
                        // Opens the payer picker with the split dialog chained after it, and the
                        // visibility update then switches to the full layout.
                        _choosePayer(true);
                        updateExpenseTypeVisibility();
                        break;
                }
                // Once the user has picked one of the fixed choices, the split is no longer
                // the default split; "more options" keeps it.
                if(which != 4) {
                    splitState.setIsDefaultSplit(false);
                }
                refreshSplitDetails(splitState);
            }
        });
        builder.show();
    }

    /**
     * The name-matched "multiple people" entry is stored as payerState and opens the
     * multiple-payer dialog. Any other ABPerson is turned into a Person through dataManager and
     * its id stored, while payer keeps the ABPerson. A Person's id is stored directly. The labels
     * are refreshed in every case.
     */
    public void setPayer(NamedObject object, boolean showSplitDetailsNext) {
        payer = object;
        if (payer instanceof ABPerson && payer.getName().equals(getString(R.string.multiple_people))) {
            payerState = (ABPerson)payer;

            changeMultiplePayers(showSplitDetailsNext);
        }
        else if (payer instanceof ABPerson) {
            payerState = dataManager.getPersonForABPerson((ABPerson) payer).getId();

            if(showSplitDetailsNext) {
                changeSplit();
            }
        }
        else {
            payerState = ((Person)payer).getId();

            if(showSplitDetailsNext) {
                changeSplit();
            }
        }
        refreshSplitDetails(splitState);
    }

    /**
     * Lists all categories sorted; a pick updates the icon and sets userPickedCategory so
     * description edits stop changing it.
     */
    @Click(R.id.category_button)
    protected void changeCategory() {
        List<Category> adapterList = dataManager.getCategories();
        Collections.sort(adapterList);

        // create the alert
        final CategoryAdapter categoryAdapter = new CategoryAdapter(this, adapterList);
        new MaterialDialog.Builder(this)
                .title(R.string.choose_a_category)
                .adapter(categoryAdapter,
                new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int i, CharSequence charSequence) {
                        Category category = (Category)categoryAdapter.getItem(i);
                        categoryId = category.getCategoryId();
                        updateCategoryIcon();
                        userPickedCategory = true;
                        dialog.dismiss();
                        eventTracking.logEvent(loggingPrefix + ": user manually chose category");
                    }
                }).show();
    }

    /**
     * An unknown id leaves the icon unchanged; otherwise the category's icon string is parsed as a
     * Uri for the image view.
     */
    private void updateCategoryIcon() {
        Category category = dataManager.getCategoryForId(categoryId);
        if (category != null) {
            SimpleDraweeView icon = (SimpleDraweeView)findViewById(R.id.icon);
            icon.setImageURI(Uri.parse(category.getIcon()));
        }
    }

    /**
     * Skipped once the user has chosen a category. The script's result is parsed as a category id,
     * and the icon changes and an event is logged only when it differs from the current one.
     * Script errors are ignored.
     */
    private void guessCategory() {
        if (!this.userPickedCategory) {
            categoryGuesser.callFunction(this.descriptionView.getText().toString(), new JsCallback() {

                @Override
                public void onResult(String value) {
                    Long newCategoryId = Long.parseLong(value);
                    if (!AddExpenseScreen.this.categoryId.equals(newCategoryId)) {
                        AddExpenseScreen.this.categoryId = newCategoryId;
                        updateCategoryIcon();
                        eventTracking.logEvent(loggingPrefix + ": description caused auto categorization");
                    }
                }

                @Override
                public void onError(String errorMessage) {
                }
            });
        }
    }

    /**
     * Copies the current currency and amount into the split data and passes the current people.
     * The dialog is shown only if it is not already added, because showing an added dialog
     * fragment again throws.
     */
    @Click(R.id.split_button)
    protected void changeSplit() {
        // we need to present a split dialog
        if (splitState == null) {
            splitState = new AddExpenseSplitFragment.SplitData();
        }
        splitState.setCurrencyCode(amountView.getCurrencyCode());
        splitState.setTotal(amountView.getAmount());

        splitDetails.setSplitData(splitState);
        splitDetails.setPeople(getAllPeople());
        if (!splitDetails.isAdded()) {
            splitDetails.show(getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * Adopts splitData as splitState, then derives two words. The split word is "by default",
     * "unequally" or "equally". The payer word is "you", a person's short name, "2+ people" or a
     * raw name. Both buttons and the two-person button are labelled from them and flowType.
     */
    @Override
    public void refreshSplitDetails(AddExpenseSplitFragment.SplitData splitData) {
        String splitWord = getString(R.string.equally).toLowerCase(Locale.getDefault());
        splitState = splitData;

        // The default split wins over the equal/unequal check, so a default split reads "by
        // default" even if its amounts are unequal.
        if (splitData != null && splitData.isDefaultSplit()) {
            splitWord = getString(R.string.by_default);
        }
        else if (splitState != null && !splitData.isSplitEqually()) {
            splitWord = getString(R.string.unequally).toLowerCase(Locale.getDefault());
        }

        String payerWord = null;
        // No payer and the current user both read as "you"; a non-Person payer that is not the
        // "multiple people" entry shows its own name.
        if (payer == null || payer.equals(dataManager.getCurrentUser())) {
            payerWord = getString(R.string.you__legacy);
        }
        else if (payer instanceof Person) {
            payerWord = ((Person)payer).getFirstNameAndLastInitial();
        }
        else {
            if (payer.getName().equals(getString(R.string.multiple_people))) {
                payerWord = getString(R.string.two_plus_people);
            }
            else {
                payerWord = payer.getName();
            }
        }
        splitButton.setText(splitWord);
        payerButton.setText(payerWord);

        List<Person> people = getAllPeople();

        // Flow 8 shows "paid by PAYER and split SPLIT" with both words bold and uppercase. Flow 6
        // shows "you owe". Flows 7 and above show "owes you". Example: flow 6, two people and
        // amount 20 shows "you owe" with the friend's name and the 20 balance.
        if (flowType == 8) {
            twoPersonSplitButton.setText(style.concat(getString(R.string.paid_by__legacy), " ", style.builder(payerWord.toUpperCase(Locale.getDefault())).bold().commit(), " ", getString(R.string.and_split), " ", style.builder(splitWord.toUpperCase(Locale.getDefault())).bold().commit(), getString(R.string._period, getString(R.string.and_split__after))));
        }
        else if (flowType == 6) {
            if (people.size() == 2 && amountView.getAmount() > 0) {
                Person secondPerson = people.get(1);
                twoPersonSplitButton.setText(style.commit(R.string.you_owe_PERSON_AMOUNT, style.builder(secondPerson.getFirstNameAndLastInitial()).bold().commit(), UIUtils.balanceString(amountView.getAmount(), amountView.getCurrencyCode(), false)));
            }
            else {
                twoPersonSplitButton.setText(getString(R.string.you_owe_the_full_amount));
            }

        }
        else {
            if (people.size() == 2 && amountView.getAmount() > 0) {
                Person secondPerson = people.get(1);
                twoPersonSplitButton.setText(style.commit(R.string.PERSON_owes_you_AMOUNT, style.builder(secondPerson.getFirstNameAndLastInitial()).bold().commit(), UIUtils.balanceString(amountView.getAmount(), amountView.getCurrencyCode(), false)));
            }
            else {
                twoPersonSplitButton.setText(getString(R.string.they_owe_the_full_amount));
            }

        }
    }

    /**
     * Copies the current currency and amount into the multiple-payer data and passes the current
     * people and whether the split dialog should follow, then shows the dialog.
     */
    public void changeMultiplePayers(boolean showSplitDetailsNext) {
        multiplePayersState.setCurrencyCode(amountView.getCurrencyCode());
        multiplePayersState.setTotal(this.amountView.getAmount());

        multiplePayersDetails.setSplitData(multiplePayersState);
        multiplePayersDetails.setPeople(getAllPeople());
        multiplePayersDetails.setShouldShowSplitDetailsNext(showSplitDetailsNext);

        multiplePayersDetails.show(this.getFragmentManager(), "dialog");
    }

    /**
     * Called by the multiple-payer fragment when done, and once from setupViews; it takes the
     * fragment's data and can chain to the split dialog, completing the payer then split sequence.
     */
    @Override
    public void updateMultiplePayers(boolean showSplitDetailsNext) {
        multiplePayersState = multiplePayersDetails.getSplitData();

        if(showSplitDetailsNext) {
            changeSplit();
        }
    }

    /**
     * Identifies the share by the person's server id under the "user_id" key.
     */
    private void addPersonToShare(Person person, HashMap<String, Object> options) {
        options.put("user_id", person.getId());
    }

    /**
     * The id is looked up among the current people first, then in payer, which may be an earlier
     * payer no longer listed. If neither matches, the share gets no user_id.
     */
    private void addPersonToShare(Long personId, HashMap<String, Object> options) {
        for (Person person : getAllPeople()) {
            if (person.getId().equals(personId)) {
                addPersonToShare(person, options);
                return;
            }
        }

        // we didn't find them in the list, check to see if it's an old existing payer
        if (payer instanceof Person) {
            if (((Person)payer).getId().equals(personId)) {
                addPersonToShare((Person) payer, options);
                return;
            }
        }
    }

    /**
     * Needs a scanned receipt. The access code from ItemizationUtils then opens the wizard with
     * the people ids and the receipt (GRANTED), shows a denial alert (DENIED), or does nothing for
     * any other code. The wizard's result returns through onActivityResult.
     */
    @Click(R.id.itemize_bill_button)
    protected void handleItemizationAccess() {
        eventTracking.logFeatureEventToMixpanel("receipt_scanning", "itemize_receipt");

        if (receipt == null) {
            // Without a scanned receipt there is nothing to itemize.
            UIUtils.showErrorAlert(this, getString(R.string.itemization_wizard_scan_error_message));
            return;
        }

        ItemizationUtils.AccessCode accessCode = ItemizationUtils.getItemizationAccessCode(receipt, getAllPeople());

        switch (accessCode) {
            case GRANTED: {
                // Open itemization wizard activity.
                Intent intent = new Intent(this, ItemizationWizardActivity_.class);

                intent.putExtra("PeopleInvolvedInBill", ItemizationUtils.getPeopleIds(getAllPeople()));
                intent.putExtra("ReceiptData", receipt);
                startActivityForResult(intent, ITEMIZATION_WIZARD_REQUEST);
                break;
            }
            case DENIED:
                eventTracking.logFeatureEventToMixpanel("receipt_scanning", "no_tokens_alert");
                UIUtils.showAlert(this, getString(R.string.itemization_access_denied_message_1), getString(R.string.itemization_access_denied_message_1_title));
                break;
            default:
                break;
        }
    }

    /**
     * Annotated to run on the UI thread. Checks run in order: a save already running, description,
     * amount, then group membership, and each failing check shows an alert and stops. It then
     * builds an add or update task, fills shares by flowType, applies receipt and transaction
     * fields, validates, enqueues and closes.
     */
    @UiThread
    public void addExpense() {
        if (this.isExpenseSaveInProgress) {
            return;
        }

        // make sure description is set
        if (this.descriptionView.getText() == null || this.descriptionView.getText().toString().trim().equals("")) {
            // A description of only whitespace is rejected after trimming, and focus moves to it.
            UIUtils.showErrorAlert(this, getString(R.string.you_must_enter_a_description));
            this.descriptionView.requestFocus();
            return;
        }

        // make sure the amount is non-zero
        if (this.amountView.getAmount() == 0) {
            // Only an amount of exactly zero is rejected here; any other value continues to the
            // share logic and task validation.
            UIUtils.showErrorAlert(this, getString(R.string.you_must_enter_an_amount));
            this.amountView.requestFocus();
            return;
        }

        // With a group chosen, the payer must be the current user or every person must be a group
        // user. There must also be more than one group member among the people whenever more than
        // one person is on the bill.
        if (this.expenseDetails.getGroupId() != null && this.expenseDetails.getGroupId() != 0) {
            Group group = dataManager.getGroupForLocalId(this.expenseDetails.getGroupId());
            List<Person> people = getAllPeople();

            // people on the expense who are members of the group
            List<Person> personsInGroup = new ArrayList<Person>();
            if (group != null) {
                // check whether the current user is the payer
                boolean currentPayer = false;
                // An address-book payer is compared to the current user by selected email, and a
                // Person payer by id.
                if (payer instanceof ABPerson) {
                    String payerEmail = ((ABPerson) payer).getSelectedEmail();
                    currentPayer = dataManager.getCurrentUser().getEmail().equals(payerEmail);
                }
                else {
                    Long payerId = ((Person) payer).getId();
                    currentPayer = (dataManager.getCurrentUser().getId().longValue() == payerId);
                }


                if (!currentPayer) {
                    for (Person payer : people) {
                        if (!group.getUsers().contains(payer)) {
                            UIUtils.showErrorAlert(this, getString(R.string.current_user_not_involved_in_expense_error_message));
                            return;
                        }
                    }
                }
                for (GroupMember member : group.getMembers()) {
                    if (people.contains(member.getPerson())) {
                        personsInGroup.add(member.getPerson());
                    }
                }

                // they're trying to submit both in and outside of the group
                // and the outside state isn't automatically fixed, complain
                if (personsInGroup.size() <= 1 && people.size() > 1) {
                    // Example: group [me, A] with people [me, C] gives personsInGroup [me], size
                    // 1, against 2 people, so the bill is refused.
                    UIUtils.showErrorAlert(this, getString(R.string.none_of_the_people_on_this_expense_are_in_GROUP, group.getName()));
                    return;
                }
            }
        }

        // first, let's see if we're editing
        Expense editedExpense = dataManager.getExpenseForLocalId(this.expenseId);

        // An edited expense becomes an update task unless dataManager says it still needs an add
        // task.
        boolean isUpdate = (editedExpense != null) && !dataManager.expenseTaskShouldBeAddForExpense(editedExpense);
        ExpenseTask task;
        if (isUpdate) {
            task = ExpenseTask.updateExpenseTask(editedExpense);
        } else {
            task = ExpenseTask.addExpenseTask();
        }

        // Marks the task as an expense rather than a payment before copying amount, currency,
        // date, category, group, reminder and repeat from the form.
        task.setPayment(false);
        task.setCost(this.amountView.getAmount());
        task.setCurrencyCode(this.amountView.getCurrencyCode());
        task.setDate(this.expenseDetails.getDate());
        task.setCategoryId(this.categoryId);
        task.setGroupId(this.expenseDetails.getGroupId());
        task.setEmailReminderInAdvance(this.expenseDetails.getReminder());
        task.setRepeatInterval(this.expenseDetails.getRepeatInterval());

        if (this.descriptionView.getText() != null) {
            task.setDescription(this.descriptionView.getText().toString());
        }

        String notesString = this.expenseDetails.getNotes();
        // Append the itemization data to the notes
        if (splitState != null && splitState.splitType() == AddExpenseSplitFragment.SplitType.ITEMIZED && splitState.getItemizationData() != null) {
            notesString = splitState.getItemizationData().appendItemizedReceiptData(dataManager, notesString);
        }
        task.setNotes(notesString);
        boolean isInvolvedInExpense = true;

        Long currentUserId = dataManager.getCurrentUser().getId();
        // Flow 8 maps each person to an owed share from splitState and, for multiple payers, to a
        // paid share from multiplePayersState. Both get the latest amount first because it may
        // have changed since the dialogs closed.
        if (flowType == 8) {
            // we're doing a normal split
            splitState.setTotal(this.amountView.getAmount());
            multiplePayersState.setTotal(this.amountView.getAmount());

            HashMap<Long, Double> shares = splitState.getSplitAmounts(getAllPeople());
            HashMap<Long, Double> shares2 = multiplePayersState.getSplitAmounts(getAllPeople());

            // With several payers, every payer is added with a zero owed share if missing so that
            // each appears in the task; the current user counts as involved only if they paid.
            if (payer instanceof ABPerson && payer.getName().equals(getString(R.string.multiple_people))) {
                eventTracking.logEvent(loggingPrefix + ": multiple payers used");
                // if there are multiple payers, then we're responsible for making sure the list of shares includes all payers too
                // if a payer isn't part of the shares, then they paid 0
                isInvolvedInExpense = false;
                for (Long id : shares2.keySet()) {
                    if (id.equals(currentUserId)) {
                        isInvolvedInExpense = true;
                    }

                    if (!shares.containsKey(id)) {
                        shares.put(id, (double) 0);
                    }
                }
            }
            else {
                // A single payer missing from the split is added with a zero owed share so their
                // paid share can be recorded.
                if (!shares.containsKey(((Person)payer).getId())) {
                    shares.put(((Person)payer).getId(), (double) 0);
                }
                if (((Person) payer).getId().equals(currentUserId)) {
                    isInvolvedInExpense = true;
                } else {
                    isInvolvedInExpense = false;
                    eventTracking.logEvent(loggingPrefix + ": single payer, not current user");
                }
            }


            // Example: you paid 30 split equally with A and B, giving owed shares of 10 each. Your
            // options become owed 10 and paid 30, while A and B get owed 10 and no paid_share key.
            for (Long personId : shares.keySet()) {
                Double amount = shares.get(personId);
                HashMap<String, Object> options = new HashMap<String, Object>();
                options.put("owed_share", amount);

                // a non-zero share for the current user means they are involved
                if (personId.equals(currentUserId) && amount != 0) {
                    isInvolvedInExpense = true;
                }

                if (payer instanceof ABPerson && payer.getName().equals(getString(R.string.multiple_people))) {
                    options.put("paid_share", shares2.get(personId));
                }
                else if (((Person) payer).getId().equals(personId)) {
                    options.put("paid_share", this.amountView.getAmount());
                }
                addPersonToShare(personId, options);
                task.addShare(options);
            }

            // For an edit with the same payer and a split that hasUnchanged reports as unchanged,
            // the shares are dropped so the update does not resend identical amounts.
            if (isUpdate && payer.equals(editedExpense.getPayer())) {
                if ( (splitState != null) && !splitState.hasChanges(editedExpense, getAllPeople())) {
                    // the split feels the same and the payer is the same, so clear out the shares
                    // so they don't have to be altered to the same thing
                    task.clearShares();
                }
            }

            if (!isUpdate) {
                task.setCreationMethod("split");
            }
        }
        else {
            // we're doing an iou
            List<Person> people = getAllPeople();
            if (people.size() != 2) {
                UIUtils.showErrorAlert(this, getString(R.string.you_must_have_a_friend_chosen_to_have_an_iou));
                return;
            }

            Person p1 = (Person)people.get(1);
            Person p2 = dataManager.getCurrentUser();
            if (6 == flowType) {
                p1 = dataManager.getCurrentUser();
                p2 = (Person)people.get(1);
            }

            // Shares are rebuilt for a new bill or when the payer, payee or amount changed from
            // the edited expense.
            if (!isUpdate
                    || !p2.equals(editedExpense.getPayer())
                    || !p1.equals(editedExpense.getPayee())
                    || !Currency.amountsAreEqual(amountView.getAmount(), editedExpense.getAmount())) {
                // don't re-setShares unless it's changed
                task.configureSimpleSharesForCost(p2, p1, this.amountView.getAmount());
            }
            if (!isUpdate) {
                task.setCreationMethod("iou");
            }
            isInvolvedInExpense = true;
        }

        // Override the creation method when a receipt was scanned
        if (this.receipt != null) {
            task.setCreationMethod("itemized_android");
            task.setTransactionMethod(this.receipt.getMethodString());
            task.setTransactionId(this.receipt.getBlinkReceiptId());
        }
        if (this.transactionMethod != null) {
            task.setTransactionMethod(this.transactionMethod);
        }
        if (this.transactionId != null) {
            task.setTransactionId(this.transactionId);
        }

        if (!isInvolvedInExpense) {
            eventTracking.logEvent(loggingPrefix + ": bill doesn't involve current user");
        }
        // Only a valid task is saved; otherwise the task's validation message is shown and nothing
        // is queued.
        if (task.isValid(this, dataManager.getCurrentUser().getId())) {
            // mark the errors as resolved by deleting them
            if (editedExpense != null) {
                dataManager.clearExpenseTaskErrorsForExpense(editedExpense);
                if (ExpenseTask.ADD.equals(task.getName())) {
                    // in case the previous errors included an ADD error and they wanted to just re-add it now
                    // we don't want to put the errored one back into a queue again
                    task.setExpense(editedExpense);
                }
            }

            // everything checks out, lets' save this
            // flag the save as in progress so it can't be enqueued twice
            this.isExpenseSaveInProgress = true;
            dataManager.enqueueExpenseTask(task);

            // The receipt image upload is queued after the main task and targets the task's
            // expense. An IOException is reported to the crash reporter while the save itself
            // still completes.
            Bitmap imageToUpload = this.expenseDetails.getNewReceiptImage();
            if (imageToUpload != null) {
                boolean adsExist = false;
                AdFeatureStatus featureStatus = featureAvailability.getAdFeature("receipt_scanning");
                if ((featureStatus != null) && featureStatus.isVisible() && featureStatus.isEnabled()) {
                    adsExist = true;
                }
                try {
                    ExpenseTask uploadTask = ExpenseTask.updateExpenseImageTask(task.getExpense(), imageToUpload, adsExist, this);
                    dataManager.enqueueExpenseTask(uploadTask);
                } catch (IOException ex) {
                    Crashlytics.logException(ex);
                }
            }
            // hide it if it isn't already hidden by clicking done (if they clicked next, it could still be up)
            UIUtils.hideKeyboard(this);

            // Creation events are logged only for new bills, named by flow or by split type.
            if (!isUpdate) {
                if (flowType == 6) {
                    eventTracking.logEvent(loggingPrefix + ": IOU expense added");
                } else if (flowType == 7) {
                    eventTracking.logEvent(loggingPrefix + ": UOI expense added");
                } else if (splitState != null) {
                    String splitTypeName = splitState.splitType().name();
                    eventTracking.logEvent(loggingPrefix + ": " + splitTypeName + " expense added");
                }
            }

            wrapUpAndClose(task.getExpenseId(), false);
        } else {
            UIUtils.showErrorAlert(this, task.validationErrorString(this, dataManager.getCurrentUser().getId()));
        }
    }

    /**
     * Always reports success to the caller. showPostAddBillAd is evaluated first, so its counter
     * advances on every save even when disableToasts is true. transactionId takes precedence over
     * the local expense id, which is sent only when there is no transaction method.
     */
    void wrapUpAndClose(Long localExpenseId, boolean disableToasts) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(EXTRA_EXPENSE_ADDED_STATUS, true);
        if (showPostAddBillAd() || disableToasts) {
            // disable the "Expense Saved" toast, as a full screen ad was shown
            returnIntent.putExtra(EXTRA_DISABLE_EXPENSE_SAVED_TOAST, true);
        }

        if (transactionId != null) {
            returnIntent.putExtra(EXTRA_EXPENSE_TRANSACTION_ID, transactionId);
        } else if (transactionMethod == null && localExpenseId != null){
            // no transaction is present, so store the expense id as normal
            returnIntent.putExtra(EXTRA_EXPENSE_ADDED_ID, localExpenseId);
        }

        setResult(RESULT_OK, returnIntent);
        this.finish();
    }

    /**
     * The counter is incremented and saved on every call, online or not. An ad launches only when
     * online, with a visible feature and a positive frequency that divides the counter. Example:
     * frequency 3 shows it on saves 3, 6, 9. Requiring a positive frequency avoids a modulo by
     * zero.
     */
    private boolean showPostAddBillAd() {
        int frequency = prefs.postAddBillAdFrequency().getOr(0) + 1;
        prefs.edit().postAddBillAdFrequency().put(frequency).apply();
        if (networkStatus.isConnected(this)) {
            AdFeatureStatus postAddBillAd = featureAvailability.getAdFeature("post_add_bill_ad");
            if (postAddBillAd != null && postAddBillAd.isVisible() && postAddBillAd.getFrequency() > 0 && frequency % postAddBillAd.getFrequency() == 0) {
                Intent intent = new Intent(this, ExpenseAddedActivity_.class);
                startActivity(intent);
                return true;
            }
        }
        return false;
    }
}
