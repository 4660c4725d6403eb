/*
 * Header describing who a biller account's charges are split with: a group, a set of friends, or
 * nobody. It also has a button that opens the split settings screen for that account.
 * setBillerAccount fills every text and image from the account's split data and stores the
 * account. splitSettingsAction reads that stored account, so setBillerAccount must run before the
 * button is pressed. dataManager and the child views are supplied by the subclass.
 */
package com.Zenrilor.ZenrilorMobile.customviews;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.BillerAccount;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Group;
import com.Zenrilor.ZenrilorMobile.data.Person;
import com.Zenrilor.ZenrilorMobile.views.SplitSettingsScreen_;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.split_settings_header_view_childrenviews)
public class SplitSettingsHeaderView extends LinearLayout {

    /**
     * The button's label is set in setBillerAccount, and its click opens the settings screen.
     */
    @ViewById(R.id.split_settings_action_button)
    protected Button splitSettingsActionButton;
    @ViewById(R.id.split_entity_imageview)
    protected SimpleDraweeView splitEntityImageView;
    @ViewById(R.id.split_entity_description_textview)
    TextView splitEntityDescriptionTextView;
    @ViewById(R.id.header_title_textview)
    protected TextView sectionHeaderTitle;
    @ViewById(R.id.split_details_textview)
    TextView splitDetailsTextView;

    /**
     * Null until setBillerAccount runs.
     */
    BillerAccount billerAccount;

    @Bean
    DataManager dataManager;

    /**
     * Inflates the cell layout and casts its root, so that root must be this class or its
     * subclass. The caller must attach the returned view itself.
     */
    public static SplitSettingsHeaderView inflate(ViewGroup parent) {
        return (SplitSettingsHeaderView) LayoutInflater.from(parent.getContext()).inflate(R.layout.split_settings_header_view_cell, parent, false);
    }

    public SplitSettingsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBillerAccount(BillerAccount billerAccount) {
        this.billerAccount = billerAccount;

        // A non-null group id takes precedence, and userIds is consulted only when there is no
        // group.
        Long groupId = billerAccount.getSplitData().getGroupId();
        List<Long> userIds = billerAccount.getSplitData().getUserIds();

        sectionHeaderTitle.setText(R.string.split_settings_header_section_title);
        splitSettingsActionButton.setText(R.string.split_settings_header_change_settings_button);

        if (groupId != null) {
            Group group = dataManager.getGroupForLocalId(groupId);
            // If the group lookup returns null, the image and title keep their previous contents,
            // while the details line below is still filled and shown.
            if (group != null) {
                splitEntityImageView.setImageURI(group.getImageUri());
                splitEntityDescriptionTextView.setText(String.format(getContext().getString(R.string.split_settings_header_split_title_group), group.getName()));
            }
            splitDetailsTextView.setText(String.format(getContext().getString(R.string.split_settings_header_split_description_group), billerAccount.getName()));
            splitDetailsTextView.setVisibility(VISIBLE);
        }
        else if (userIds != null && userIds.size() > 0) {

            // Names keep the order that getFriendsWithIds returns. Two friends join into "first,
            // second" in the title.
            List<Person> friends = dataManager.getFriendsWithIds(userIds);
            List<String> friendNames = new ArrayList<>(friends.size());
            for (Person p: friends) {
                friendNames.add(p.getFirstNameAndLastInitial());
            }

            // A 40dp users icon in medium_text colour stands in for an image in the friends case.
            Drawable drawable = new IconicsDrawable(getContext()).icon(FontAwesome.Icon.faw_users).color(ContextCompat.getColor(getContext(), R.color.medium_text)).sizeDp(40);
            splitEntityImageView.setImageDrawable(drawable);
            splitEntityDescriptionTextView.setText(String.format(getContext().getString(R.string.split_settings_header_split_title_friends), TextUtils.join(", ", friendNames)));
            splitDetailsTextView.setText(String.format(getContext().getString(R.string.split_settings_header_split_description_friends), billerAccount.getName()));
            splitDetailsTextView.setVisibility(VISIBLE);
        }
        else {
            // Reached when there is no group and userIds is null or empty.
            Drawable drawable = new IconicsDrawable(getContext()).icon(FontAwesome.Icon.faw_times).color(ContextCompat.getColor(getContext(), R.color.medium_text)).sizeDp(40);
            splitEntityImageView.setImageDrawable(drawable);
            splitEntityDescriptionTextView.setText(R.string.split_settings_header_split_title_nobody);
            // GONE hides the details line and removes its space from the layout.
            splitDetailsTextView.setVisibility(GONE);
        }
    }

    /**
     * The account id is passed under the "biller_account_id" key, which the opened screen reads.
     * The screen is started from this view's context.
     */
    @Click(R.id.split_settings_action_button)
    protected void splitSettingsAction() {
        Intent openSplitSettingsIntent = new Intent(getContext(), SplitSettingsScreen_.class);
        openSplitSettingsIntent.putExtra("biller_account_id", billerAccount.getId());
        getContext().startActivity(openSplitSettingsIntent);
    }


}
