/*
 * Shows a dialog for editing a friend's name and email, prefilled from the friendship's person,
 * and reports the outcome through a callback interface. The friendship and callback exist only in
 * fields set by newInstance, so instances must come from there; onCreate closes a recreated
 * instance that lacks them. On Save the dialog checks the email first, allowing an empty one when
 * the friendship's status is "dummy", and then the name. It then either passes a string resource
 * id to showError or passes the two texts to updateFriend.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.Friendship;
import com.Zenrilor.ZenrilorMobile.data.Person;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.friend_edit_dialog_fragment)
public class FriendshipEditFragment extends DialogFragment {

    /**
     * Implemented by the host: saveTapped fires first on every Save tap, followed by exactly one
     * of showError or updateFriend.
     */
    public interface IFriendshipEditCallbacks {
        void updateFriend(String name, String email);
        void showError(int resourceId, FriendshipEditFragment editFragment);
        void saveTapped();
    }

    /**
     * These fields are set only by newInstance and are not read back from arguments or saved
     * state, so a recreated fragment has none.
     */
    Friendship friendship;
    IFriendshipEditCallbacks callback;
    CharSequence nameFieldText;
    CharSequence emailFieldText;


    /**
     * Null yields false rather than reaching the matcher, and matches() requires the whole text to
     * fit the platform email pattern, so text with spaces around an address fails.
     */
    protected static boolean isEmailAddress(CharSequence c) {
        return c != null && Patterns.EMAIL_ADDRESS.matcher(c).matches();
    }

    /**
     * Non-null texts override the person's stored name and email when the dialog is built, so
     * passing the texts captured by an earlier Save shows that input again instead of the stored
     * values.
     */
    static FriendshipEditFragment newInstance(Friendship friendship, IFriendshipEditCallbacks callback, CharSequence nameFieldText, CharSequence emailFieldText) {
        FriendshipEditFragment fragment = new FriendshipEditFragment();
        fragment.friendship = friendship;
        fragment.callback = callback;
        fragment.nameFieldText = nameFieldText;
        fragment.emailFieldText = emailFieldText;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The friendship and callback are not kept over a recreation, so a dialog the system
        // restores is not built and closes.
        if (friendship == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // First, the title
        builder.setTitle(getString(R.string.enter_new_name_and_email_address));

        // Then our custom dialog interface
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.friend_edit_dialog_fragment, null);
        builder.setView(dialogView);

        EditText nameField = (EditText) dialogView.findViewById(R.id.nameField);
        nameField.setHint(R.string.full_name);

        final EditText emailField = (EditText) dialogView.findViewById(R.id.emailField);
        emailField.setHint(R.string.email_address);

        // Relies on friendship being set; onCreate turns dialog mode off and dismisses when it is
        // not.
        Person person = friendship.getPerson();

        nameField.setText(person.getFullName());
        // An email that fails Person.isValidEmail is left out, so the field shows its hint
        // instead.
        if (Person.isValidEmail(person.getEmail())) {
            emailField.setText(person.getEmail());
        }

        // Later setText calls win: with a stored email and an emailFieldText of "", the email
        // field ends up empty.
        if (nameFieldText != null) {
            nameField.setText(nameFieldText);
        }

        if (emailFieldText != null) {
            emailField.setText(emailFieldText);
        }

        final EditText finalNameField = nameField;
        builder.setPositiveButton(getString(R.string.save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                callback.saveTapped();

                // The typed texts are stored on this instance before validation, so they stay
                // available after the button press whichever branch runs.
                emailFieldText = emailField.getText();
                nameFieldText = finalNameField.getText();

                // A dummy friend may be saved without an email address
                boolean noEmailNecessary = false;
                // For example, status "dummy" with an empty email sets noEmailNecessary and skips
                // the email check, but a non-empty invalid email is still rejected.
                if ("dummy".equals(friendship.getRegistrationStatus())) {
                    if (emailFieldText == null || emailFieldText.length() == 0) {
                        noEmailNecessary = true;
                    }
                }

                // Email is checked before name, so when both are invalid only the email error is
                // reported.
                if (!isEmailAddress(emailFieldText) && !noEmailNecessary) {
                    callback.showError(R.string.invalid_email_alert, FriendshipEditFragment.this);
                } else if (nameFieldText == null || nameFieldText.length() == 0) {
                    callback.showError(R.string.you_must_enter_a_name, FriendshipEditFragment.this);
                } else {
                    // Reached with a non-empty name and either a matching email or, for a dummy
                    // friendship, an empty one.
                    callback.updateFriend(nameFieldText.toString(), emailFieldText.toString());
                }
            }
        });

        return builder.create();
    }


}
