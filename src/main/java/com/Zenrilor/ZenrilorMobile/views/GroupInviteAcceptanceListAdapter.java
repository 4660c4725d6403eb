/*
 * Shows a list of invite users in a RecyclerView, one row per user with name and email, and
 * reports the user of a tapped row to the listener given at construction. A holder is inflated
 * once, and each bind then fills the holder's two text views and installs a click listener that
 * captures the user at that position. The adapter reads the list it was given directly, so the
 * item count and rows follow that list.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.GroupInviteData;

import java.util.List;

public class GroupInviteAcceptanceListAdapter extends RecyclerView.Adapter<GroupInviteAcceptanceListAdapter.PersonViewHolder> {
    private Context context;
    private List<GroupInviteData.User> userList;
    private PersonSelectedListener personSelectedListener;

    public GroupInviteAcceptanceListAdapter(Context context, List<GroupInviteData.User> userList, PersonSelectedListener listener) {
        this.context = context;
        this.userList = userList;
        personSelectedListener = listener;
    }

    @NonNull
    @Override
    public PersonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.group_invite_acceptance_list_item, parent, false);
        return new PersonViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PersonViewHolder holder, int position) {
        // The user is captured on each bind, so a recycled row reports the user it currently shows
        // rather than one from an earlier position.
        final GroupInviteData.User user = userList.get(position);

        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                personSelectedListener.onPersonSelected(user);
            }
        };

        String emailAddress = user.getUserEmail();
        // A null or empty email is replaced by the no-email text, lowercased in the default locale
        // and wrapped in parentheses; for example, resource text "None Given" shows as "(none
        // given)".
        if (TextUtils.isEmpty(emailAddress)) {
            emailAddress = String.format("(%s)", context.getString(R.string.no_email_address).toLowerCase());
        }
        holder.personName.setText(user.getUserName());
        holder.itemView.setOnClickListener(listener);
        holder.personEmailAddress.setText(emailAddress);
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    class PersonViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView personName;
        TextView personEmailAddress;

        /**
         * Both text views are looked up once here, so later binds avoid repeated findViewById
         * calls.
         */
        PersonViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            personName = (TextView) itemView.findViewById(R.id.invitee_name);
            personEmailAddress = (TextView) itemView.findViewById(R.id.invitee_email_address);
        }
    }

    interface PersonSelectedListener {
        void onPersonSelected(GroupInviteData.User user);
    }
}
