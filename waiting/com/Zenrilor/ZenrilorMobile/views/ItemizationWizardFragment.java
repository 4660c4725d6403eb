/*
 * Steps through the people on a bill one at a time so each can be given bill items from a list,
 * then passes the result to the hosting activity. Callers set itemizationData, and optionally a
 * position, before the views are bound; setUpItemizationWizardView then builds the people list,
 * puts the current user first, creates the list adapter and shows the first person. The next
 * button advances currentUserPosition through loadNextParticipant and cancel moves back through
 * onBackPressed. Stepping back before the first person returns to the review screen; stepping past
 * the last opens the confirmation screen only when every bill item is assigned, otherwise an error
 * alert is shown.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Person;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.Zenrilor.ZenrilorMobile.ocr.ItemizationData;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent;
import com.Zenrilor.ZenrilorMobile.utils.ItemizationUtils;
import com.Zenrilor.ZenrilorMobile.utils.SortUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.itemization_wizard_screen)
public class ItemizationWizardFragment extends Fragment {

    @Inject DataManager dataManager;

    @Inject EventTracking eventTracking;

    @ViewById(R.id.cancelButton)
    TextView cancelItemization;

    @ViewById(R.id.itemizationWizardLayout)
    LinearLayout itemizationWizardLayout;

    @ViewById(R.id.skip)
    TextView nextButton;

    @ViewById(R.id.screenTitle)
    TextView screenTitle;

    @ViewById(R.id.item_person_display_image)
    SimpleDraweeView displayImage;

    @ViewById(R.id.header_prompt_text)
    TextView promptMessage;

    @ViewById(R.id.select_all_button)
    Button selectAllButton;

    @ViewById(R.id.bill_items_list)
    RecyclerView itemsList;

    /**
     * After setupListAdapter this is sorted by id with the current user at index 0, and
     * currentUserPosition indexes into it.
     */
    private List<Person> peopleInvolvedInBill;

    private ItemizationListAdapter adapter;

    private ItemizationData itemizationData;

    /**
     * Index of the person being shown; loadNextParticipant and onBackPressed move it by one and it
     * is read again whenever a participant view is drawn.
     */
    private int currentUserPosition;

    /**
     * Set when a non-zero position is restored, so onResume redraws that person after the view
     * setup has drawn index 0.
     */
    private boolean shouldLoadParticipant = false;

    /**
     * Both values lead to loadNextParticipant; they differ only in the tracking event logged.
     */
    public enum ButtonAction {
        SKIP,
        NEXT;
    }

    private void loadNextParticipant() {
        // With 3 people at position 2 the index becomes 3, which is not below the size, so one of
        // the two final branches runs.
        currentUserPosition++;

        if (currentUserPosition < peopleInvolvedInBill.size()) {
            setUpParticipantView(peopleInvolvedInBill.get(currentUserPosition));
        } else if (itemizationData.allBillItemsAssigned()) {
            // Clamping back to the last index means a later back press shows the last person
            // rather than reading past the list.
            currentUserPosition = peopleInvolvedInBill.size() - 1;
            ((ItemizationWizardActivity)getActivity()).showConfirmationScreen(itemizationData);
        } else {
            // Same clamp as above, so the user stays on the last person to assign the remaining
            // items.
            currentUserPosition = peopleInvolvedInBill.size() - 1;
            UIUtils.showErrorAlert(getActivity(), getString(R.string.itemization_wizard_error_dialog_message));
        }
    }

    private void setUpParticipantView(Person person) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) itemsList.getLayoutManager();
        // Scrolls the item list to the top so each new person starts at the first item.
        linearLayoutManager.scrollToPositionWithOffset(0, 0);
        screenTitle.setText(person.getFirstNameAndLastInitial());
        promptMessage.setText(String.format(getString(R.string.header_prompt_text), person.getFirstNameAndLastInitial()));
        displayImage.setImageURI(person.getAvatarLarge());
        // The adapter shows and records selections for this person; the button labels are then
        // refreshed from its selection count.
        adapter.setCurrentUser(person);
        updateSelectAllButton();
    }

    private void setupListAdapter() {

        // Draws the avatar as a circle with a 1-pixel border of colour 0.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
        roundingParams.setBorder(0, 1.0f);
        roundingParams.setRoundAsCircle(true);
        displayImage.getHierarchy().setRoundingParams(roundingParams);

        // Removing then reinserting at index 0 puts the current user first even if absent before;
        // remove deletes only the first equal entry.
        SortUtils.sortPeopleAccordingToIds(peopleInvolvedInBill);
        peopleInvolvedInBill.remove(dataManager.getCurrentUser());
        peopleInvolvedInBill.add(0, dataManager.getCurrentUser());

        itemsList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter shares the same itemizationData, so selections made in the list are kept
        // there.
        adapter = new ItemizationListAdapter(dataManager, itemizationData);
        itemsList.setAdapter(adapter);

        ItemizationListAdapter.OnItemClickListener listener = new ItemizationListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View childView, int position, String billItemId) {
                // Each item tap may change the selection count, so the button labels are
                // recomputed.
                updateSelectAllButton();
            }

            @Override
            public void trackItemAction(String eventName) {
                eventTracking.logEvent(new TrackingEvent(eventName));
            }

            @Override
            public void trackLegacyItemAction(String eventName) {

            }
        };
        adapter.setListItemClickListener(listener);

        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts as a toggle: any selection clears all items, and only when none are
                // selected does it select all.
                if (adapter.getNumOfItemsSelected() > 0) {
                    adapter.selectAll(false);
                } else {
                    adapter.selectAll(true);
                }
                updateSelectAllButton();
            }
        });
    }

    private void updateSelectAllButton() {
        // With at least one item selected the labels read deselect all and next; otherwise select
        // all and skip.
        if (adapter.getNumOfItemsSelected() > 0) {
            selectAllButton.setText(getString(R.string.deselect_all_text));
            nextButton.setText(getString(R.string.next));
        } else {
            selectAllButton.setText(getString(R.string.select_all_text));
            nextButton.setText(getString(R.string.skip));
        }
    }

    public int getCurrentUserPosition() {
        return currentUserPosition;
    }

    public ItemizationData getItemizationData() {
        // Reads from the adapter, which is null until setupListAdapter has run, so this needs the
        // view setup first.
        return adapter.getItemizationData();
    }

    protected void onBackPressed() {
        // From position 0 this reaches -1 and the review screen is shown instead of a participant.
        currentUserPosition--;

        if (currentUserPosition < 0) {
            ((ItemizationWizardActivity)getActivity()).showReviewItemsFragment(itemizationData);
        } else {
            setUpParticipantView(peopleInvolvedInBill.get(currentUserPosition));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here, before the views are bound, so dataManager and eventTracking are
        // set when setUpItemizationWizardView uses them.
        Injector.get().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pending person is drawn once and the flag cleared so later resumes do not redraw it.
        if (shouldLoadParticipant) {
            setUpParticipantView(peopleInvolvedInBill.get(currentUserPosition));
            shouldLoadParticipant = false;
        }
    }

    public void setCurrentUserPosition(int currentUserPosition) {
        this.currentUserPosition = currentUserPosition;
        // Position 0 is already shown by the view setup, so no deferred load is needed.
        if (currentUserPosition != 0) {
            shouldLoadParticipant = true;
        }
    }

    public void setItemizationData(ItemizationData itemizationData) {
        this.itemizationData = itemizationData;

        // Before views exist there is no adapter; setupListAdapter later hands it the field's
        // value.
        if (adapter != null) {
            adapter.setItemizationData(itemizationData);
        }
    }

    public void setPeopleInvolvedInBill(List<Person> peopleInvolvedInBill) {
        this.peopleInvolvedInBill = peopleInvolvedInBill;
    }

    @AfterViews
    protected void setUpItemizationWizardView() {
        // Without data no listeners, adapter or participant view are set up.
        if (itemizationData == null) {
            return;
        }

        // Rebuilds the people list from the ids in itemizationData each time views are bound,
        // replacing any list passed to the setter.
        setPeopleInvolvedInBill(ItemizationUtils.getPeopleFromIds(dataManager, itemizationData.getPeopleInvolvedIds()));
        cancelItemization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonAction buttonAction = ButtonAction.SKIP;

                // The action depends on the selection count, matching the label chosen in
                // updateSelectAllButton.
                if (adapter.getNumOfItemsSelected() > 0) {
                    buttonAction = ButtonAction.NEXT;
                }

                switch (buttonAction) {
                    case SKIP:
                        eventTracking.logEvent(new TrackingEvent("Pro: skip participant tapped"));
                        loadNextParticipant();
                        break;
                    case NEXT:
                        eventTracking.logEvent(new TrackingEvent("Pro: next participant tapped"));
                        loadNextParticipant();
                        break;
                    default:
                        break;
                }
            }
        });
        // Must come before showing a person, since setUpParticipantView uses the adapter and the
        // reordered people list.
        setupListAdapter();
        setUpParticipantView(peopleInvolvedInBill.get(0));
    }
}
