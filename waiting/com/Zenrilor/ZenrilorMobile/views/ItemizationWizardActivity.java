/*
 * Runs a three-step flow over one ItemizationData: a review-items screen, a per-person wizard
 * screen and a confirmation screen, swapped in a single container. onCreate builds the data from
 * the intent's receipt and person ids, and loadFirstFragment adds the review screen. The fragments
 * then call back into the protected show and finish methods to move on. currentFragment records
 * which screen is showing, and back presses, state saving and restoring all switch on it. The flow
 * ends with finishItemization, which returns the data as a result extra, or with
 * cancelItemization, which returns RESULT_CANCELED.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Person;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.Zenrilor.ZenrilorMobile.ocr.ItemizationData;
import com.Zenrilor.ZenrilorMobile.ocr.Receipt;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.utils.ItemizationUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.itemization_wizard_activity)
public class ItemizationWizardActivity extends BaseActivity {

    /**
     * Intent extra read in onCreate: a serializable ArrayList of person ids, which are turned into
     * Person objects through the DataManager.
     */
    public static final String EXTRA_PEOPLE_INVOLVED_IN_BILL = "PeopleInvolvedInBill";
    public static final String EXTRA_RECEIPT_DATA = "ReceiptData";
    /**
     * Key used both for the result extra and for the saved-state bundle entry holding the
     * ItemizationData.
     */
    public static final String ITEMIZATION_BILL_DATA = "ItemizationBillData";
    /**
     * Tags passed when adding or replacing screens in the fragment container.
     */
    String REVIEW_ITEMS_TAG = "REVIEW_ITEMS";
    String ITEMIZATION_WIZARD_TAG = "ITEMIZATION_WIZARD";
    String CONFIRMATION_SCREEN_TAG = "CONFIRMATION_SCREEN";
    /**
     * Saved-state keys: the wizard's person position, which is stored only while on ITEMIZE_ITEMS,
     * and the CurrentView value.
     */
    String CURRENT_USER = "CurrentUser";
    String CURRENT_VIEW = "CurrentView";

    private List<Person> peopleInvolvedInBill;
    private ItemizationData itemizationData;
    private ReviewItemsFragment reviewItemsFragment;
    private ItemizationWizardFragment itemizationWizardFragment;
    private ItemizationWizardConfirmationScreen itemizationWizardConfirmationScreen;
    @Inject
    DataManager dataManager;
    @Inject
    EventTracking eventTracking;

    /**
     * Names the screen that is showing. Each show method sets it after its replace, and
     * onBackPressed and onSaveInstanceState dereference the fragment field that matches this
     * value.
     */
    private CurrentView currentFragment = CurrentView.REVIEW_ITEMS;
    /**
     * Set to true in onCreate when there is saved state, and again at the end of
     * onRestoreInstanceState. loadFirstFragment checks it before adding the first fragment.
     */
    private boolean activityRecreated = false;

    /**
     * Wraps the data under ITEMIZATION_BILL_DATA for setResult; it is the same parcelable value
     * that onSaveInstanceState stores.
     */
    private Intent getItemizationDataIntent(ItemizationData data) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(ITEMIZATION_BILL_DATA, data);
        return returnIntent;
    }

    private void replaceFragment(Fragment fragment, String tag) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace removes whatever screen is in the container, and addToBackStack(null) records
        // the transaction under an unnamed back stack entry.
        transaction.replace(R.id.itemization_fragment_container, fragment, tag);
        transaction.addToBackStack(null);
        transaction.commit();

    }

    protected void cancelItemization() {
        setResult(RESULT_CANCELED);
        finish();
    }

    protected void finishItemization(ItemizationData data) {
        setResult(RESULT_OK, getItemizationDataIntent(data));
        finish();
    }

    @AfterViews
    protected void loadFirstFragment() {
        // Only add it once, if the activity was recreated do nothing (the fragments
        // are restored in onRestoreInstanceState).
        if (activityRecreated) {
            return;
        }

        // First entry into the flow: the review screen gets the data built in onCreate and is
        // added rather than replaced, because the container starts empty.
        reviewItemsFragment = ReviewItemsFragment.newInstance(itemizationData);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.itemization_fragment_container, reviewItemsFragment, REVIEW_ITEMS_TAG).commit();
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the visible screen instead of the default activity behaviour; the
        // confirmation screen, for example, turns it into a return to the wizard at the last
        // person.
        switch (currentFragment) {
            case REVIEW_ITEMS:
                reviewItemsFragment.onBackPressed();
                break;
            case ITEMIZE_ITEMS:
                itemizationWizardFragment.onBackPressed();
                break;
            case CONFIRM_ITEMIZATION:
                itemizationWizardConfirmationScreen.onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recorded here, before loadFirstFragment runs, so a recreated activity does not add a
        // second review screen.
        activityRecreated = savedInstanceState != null;
        // Injection has to happen before dataManager is used a few lines below.
        Injector.get().inject(this);
        Intent intent = getIntent();
        ArrayList peopleIdsToInclude = (ArrayList) intent.getSerializableExtra(EXTRA_PEOPLE_INVOLVED_IN_BILL);
        peopleInvolvedInBill = ItemizationUtils.getPeopleFromIds(dataManager, peopleIdsToInclude);
        Receipt receipt = intent.getParcelableExtra(EXTRA_RECEIPT_DATA);

        // Without a receipt there is nothing to itemize, so the activity ends as cancelled before
        // itemizationData is built.
        if (receipt == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        itemizationData = new ItemizationData(receipt.getItems(), peopleInvolvedInBill, 0.0, receipt.getTaxes());

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The saved data replaces the one built in onCreate, since it carries what the visible
        // screen held when the state was saved.
        itemizationData = savedInstanceState.getParcelable(ITEMIZATION_BILL_DATA);
        currentFragment = (CurrentView) savedInstanceState.getSerializable(CURRENT_VIEW);

        // A missing CURRENT_VIEW entry leaves currentFragment null, and no screen is shown here.
        if (currentFragment != null) {
            switch (currentFragment) {
                case REVIEW_ITEMS:
                    showReviewItemsFragment(itemizationData);
                    break;
                case ITEMIZE_ITEMS:
                    // The person position is only stored for this screen; 0 is used if it is
                    // absent.
                    int currentUser = savedInstanceState.getInt(CURRENT_USER, 0);
                    showItemizationWizardFragment(itemizationData, currentUser);
                    break;
                case CONFIRM_ITEMIZATION:
                    showConfirmationScreen(itemizationData);
                    break;
                default:
                    break;
            }

        }
        activityRecreated = true;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        // Pulls the current data out of the visible fragment before saving, so the bundle holds
        // that screen's copy rather than the one from onCreate.
        switch (currentFragment) {
            case REVIEW_ITEMS:
                itemizationData = reviewItemsFragment.getItemizationData();
                break;
            case ITEMIZE_ITEMS:
                itemizationData = itemizationWizardFragment.getItemizationData();
                int currentUserPosition = itemizationWizardFragment.getCurrentUserPosition();
                savedInstanceState.putInt(CURRENT_USER, currentUserPosition);
                break;
            case CONFIRM_ITEMIZATION:
                itemizationData = itemizationWizardConfirmationScreen.getItemizationData();
                break;
            default:
                break;
        }

        savedInstanceState.putParcelable(ITEMIZATION_BILL_DATA, itemizationData);
        savedInstanceState.putSerializable(CURRENT_VIEW, currentFragment);
        super.onSaveInstanceState(savedInstanceState);
    }

    protected void returnToItemizationWizard(ItemizationData data) {
        // Re-enters the wizard at the last person, as if stepping back from its end; for example,
        // with three people the position is 2.
        int lastPerson = peopleInvolvedInBill.size() - 1;
        showItemizationWizardFragment(data, lastPerson);
    }

    protected void showConfirmationScreen(ItemizationData data) {
        itemizationWizardConfirmationScreen = ItemizationWizardConfirmationScreen.newInstance(data);
        replaceFragment(itemizationWizardConfirmationScreen, CONFIRMATION_SCREEN_TAG);
        currentFragment = CurrentView.CONFIRM_ITEMIZATION;
    }

    protected void showItemizationWizardFragment(ItemizationData data, int currentUser) {

        // The wizard fragment is created once and reused. Its position and data are reset through
        // setters on every call before it is put back in the container.
        if (itemizationWizardFragment == null) {
            itemizationWizardFragment = new ItemizationWizardFragment_();
        }

        itemizationWizardFragment.setCurrentUserPosition(currentUser);
        itemizationWizardFragment.setItemizationData(data);
        replaceFragment(itemizationWizardFragment, ITEMIZATION_WIZARD_TAG);
        currentFragment = CurrentView.ITEMIZE_ITEMS;

    }

    protected void showReviewItemsFragment(ItemizationData data) {
        // Unlike the wizard, the review and confirmation screens get a fresh instance each time,
        // with the data in their arguments.
        reviewItemsFragment = ReviewItemsFragment.newInstance(data);
        replaceFragment(reviewItemsFragment, REVIEW_ITEMS_TAG);
        currentFragment = CurrentView.REVIEW_ITEMS;
    }

    /**
     * Values are saved with putSerializable, which stores enums by name, so renaming a constant
     * stops state saved under the old name from restoring.
     */
    public enum CurrentView {REVIEW_ITEMS, ITEMIZE_ITEMS, CONFIRM_ITEMIZATION}
}
