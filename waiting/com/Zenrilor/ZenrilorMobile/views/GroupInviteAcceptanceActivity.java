/*
 * Shows a group invite and lets the user either join as a new member or take over one of the
 * pending invites. Views are filled once from inviteData, listing only invitees that still have an
 * invite code, sorted. Joining and merging follow the same path: show a progress dialog, call
 * DataManager in the background, then on the UI thread hide the dialog and either show an error or
 * open the group screen and finish. Merge-dialog choices and back presses are logged through
 * eventTracking.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.GroupInviteData;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_group_invite_acceptance_layout)
public class GroupInviteAcceptanceActivity extends BaseActivity implements GroupInviteAcceptanceListAdapter.PersonSelectedListener {

    public static final String EXTRA_INVITE_DATA = "invite_data";
    public static final String EXTRA_GROUP_INVITE_CODE = "group_invite_code";

    /**
     * Read from the launching intent and kept across recreation; when null the activity finishes
     * without showing anything.
     */
    @Extra(EXTRA_INVITE_DATA)
    @InstanceState
    protected GroupInviteData inviteData = null;

    /**
     * Only used as the second argument of mergeAccounts; joining ignores it.
     */
    @Extra(EXTRA_GROUP_INVITE_CODE)
    @InstanceState
    protected String groupInviteCode = null;

    @Inject
    protected DataManager dataManager;

    @Inject
    protected EventTracking eventTracking;

    @ViewById(R.id.group_name_text)
    protected TextView groupName;

    @ViewById(R.id.group_avatar)
    protected SimpleDraweeView groupAvatar;

    @ViewById(R.id.group_creator_layout)
    protected LinearLayout groupCreatorLayout;

    @ViewById(R.id.group_creator_name)
    protected TextView groupCreatorName;

    @ViewById(R.id.group_creator_avatar)
    protected SimpleDraweeView groupCreatorAvatar;

    @ViewById(R.id.group_invite_members_list)
    protected RecyclerView membersList;

    /**
     * Shared by the join and merge flows; null when no dialog is held.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Injector.get().inject(this);
    }

    @AfterViews
    protected void updateViewsWithInviteData() {
        // Closing before any view is touched avoids reading fields of null invite data.
        if(inviteData == null) {
            finish();
            return;
        }

        groupName.setText(inviteData.getGroupName());
        if(!TextUtils.isEmpty(inviteData.getGroupAvatar())) {
            groupAvatar.setImageURI(inviteData.getGroupAvatar());
        }

        // The creator row is made visible only when a creator with a non-empty name exists;
        // otherwise its layout visibility is left as is.
        if(inviteData.getGroupCreator() != null && !TextUtils.isEmpty(inviteData.getGroupCreator().getCreatorName())) {
            groupCreatorLayout.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(inviteData.getGroupCreator().getCreatorAvatar())) {
                groupCreatorAvatar.setImageURI(inviteData.getGroupCreator().getCreatorAvatar());
            }
            groupCreatorName.setText(String.format(getString(R.string.group_created_by_text), inviteData.getGroupCreator().getCreatorName()));
        }

        List<GroupInviteData.User> invitesList = getUnclaimedInvitesList(inviteData.getGroupMembers());

        // The activity is both the adapter's context and its selection listener, so taps arrive in
        // onPersonSelected.
        GroupInviteAcceptanceListAdapter adapter = new GroupInviteAcceptanceListAdapter(this, invitesList, this);
        membersList.setAdapter(adapter);
        membersList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Click(R.id.add_new_button)
    protected void addNewPerson() {
        showProgressDialog();
        joinGroup();
    }

    @Background
    protected void joinGroup() {
        // Uses the invite code inside inviteData, not the groupInviteCode extra.
        boolean joinSuccessful = dataManager.joinGroupViaInviteCode(inviteData.getInviteCode());
        handleJoinGroupResponse(joinSuccessful);
    }

    @UiThread
    protected void handleJoinGroupResponse(boolean joinSuccessful) {
        // Hidden before branching so the dialog never stays up after a result.
        hideProgressDialog();
        if(!joinSuccessful) {
            UIUtils.showErrorAlert(this);
        } else {
            showGroup();
        }
    }

    @Background
    protected void mergeUserInvite(String inviteCode) {
        // First argument is the selected invitee's code, second the code the activity was opened
        // with.
        boolean mergeSuccessful = dataManager.mergeAccounts(inviteCode, groupInviteCode);
        handleMergeAccountsResponse(mergeSuccessful);
    }

    @Override
    public void onPersonSelected(final GroupInviteData.User selectedUser) {

        // Prefers the invitee's email and falls back to the user name when it is empty.
        String userName = !TextUtils.isEmpty(selectedUser.getUserEmail()) ? selectedUser.getUserEmail() : selectedUser.getUserName();

        new MaterialDialog.Builder(this)
                        .title(R.string.invite_merge_account_prompt_title)
                        .positiveText(R.string.invite_merge_account_positive_button_text)
                        .negativeText(R.string.cancel_button)
                        .content(String.format(getString(R.string.invite_merge_account_prompt_message),  userName, dataManager.getCurrentUser().getEmail()))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                eventTracking.logEventToMixpanel("Merge dialogue: Confirmed");

                                // The dialog closes before the progress dialog opens and the
                                // background merge starts.
                                dialog.dismiss();
                                showProgressDialog();
                                mergeUserInvite(selectedUser.getInviteCode());
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Cancelling only logs the event; nothing else changes.
                                eventTracking.logEventToMixpanel("Merge dialogue: Cancelled");
                            }
                        }).build().show();
    }

    @UiThread
    protected void handleMergeAccountsResponse(boolean mergeSuccessful) {
        hideProgressDialog();
        if(!mergeSuccessful) {
            UIUtils.showErrorAlert(this);
        } else {
            showGroup();
        }
    }

    private void showGroup() {
        Intent intent = new Intent(this, GroupScreen_.class);
        intent.putExtra("group_id", inviteData.getGroupId());
        startActivity(intent);
        // Finishing removes this screen from the back stack, so going back from the group does not
        // return here.
        finish();
    }

    private List<GroupInviteData.User> getUnclaimedInvitesList(List<GroupInviteData.User> inviteList) {
        List<GroupInviteData.User> unclaimedList = new ArrayList<>();
        // The member list must be non-null; a null list throws a NullPointerException here.
        // Members with an empty or null invite code are dropped.
        for(GroupInviteData.User user : inviteList) {
            if(!TextUtils.isEmpty(user.getInviteCode())) {
                unclaimedList.add(user);
            }
        }
        // Sorting uses User's natural ordering and changes only the new list, not the one held by
        // inviteData.
        Collections.sort(unclaimedList);
        return unclaimedList;
    }

    @Override
    public void onBackPressed() {
        eventTracking.logEventToMixpanel("Person chooser: Dismiss");
        super.onBackPressed();
    }

    private void showProgressDialog() {
        // A new dialog is made only if none is showing and the activity is not finishing; it is
        // not cancelable, so back cannot dismiss it during a request.
        if((progressDialog == null || !progressDialog.isShowing()) && !isFinishing()) {
            progressDialog = ProgressDialog.show(this, "", getString(R.string._in_progress, getString(R.string.loading)));
            progressDialog.setCancelable(false);
        }
    }

    private void hideProgressDialog() {
        // While finishing, the dismiss is skipped and the reference kept.
        if(progressDialog != null && !isFinishing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
