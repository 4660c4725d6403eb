/*
 * Holds one person's address-book details: a name, an optional photo thumbnail URI string, a set
 * of phone numbers and a list of email addresses. It also ranks the person against a search query.
 * getFirstName and getLastName split the name, and matchValue uses them, falling back to email and
 * phone text when the name does not match. getEmail prefers an explicitly selected address over
 * the stored list. The default contact-info selection method is kept as the string key of a
 * DefaultContactSelectionMethod constant, not as the constant itself.
 */
package com.Zenrilor.ZenrilorMobile.data;

import android.net.Uri;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * An Android-specific Contact data model object. It encapsulates the main information that we need to display
 * a contact to the user and work with Contact APIs.
 */
public class ABPerson implements NamedObject, Serializable{
    private String name;
    private String photoThumbnailUriString;
    private Set<PhoneNumber> phoneNumbers;
    private List<String> emails;
    /**
     * Set by setSelectedEmail; when non-null it wins over the first entry of emails in getEmail.
     */
    private String selectedEmail = null;
    /**
     * Stored as the enum's string key, not the enum, so it starts as FORCED_CHOICE's key and
     * changes only through setDefaultContactInfoSelectionMethod.
     */
    private String defaultContactInfoSelectionMethod = DefaultContactSelectionMethod.FORCED_CHOICE.getSelectionMethod();

    public ABPerson(){
        phoneNumbers = null;
        emails = null;
    }

    /**
     * Creates the set on first use, even when the argument is null. Returns false for a null
     * number or one the set already holds, and true when it was added.
     */
    boolean addPhoneNumber(PhoneNumber phoneNumber) {
        if (phoneNumbers == null) {
            phoneNumbers = new HashSet<PhoneNumber>();
        }
        return phoneNumber != null && phoneNumbers.add(phoneNumber);
    }

    private String getPhotoThumbnailUriString() {
        return photoThumbnailUriString;
    }

    public String getDefaultContactInfoSelectionMethod(){
        return defaultContactInfoSelectionMethod;
    }

    /**
     * Each constant carries a string key, and only that key is kept on the person.
     */
    public enum DefaultContactSelectionMethod {
        SUPER_PRIMARY_PHONE_NUMBER("default_super_primary_phone"),
        SUPER_PRIMARY_EMAIL("default_super_primary_email"),
        PRIMARY_PHONE_NUMBER("default_primary_phone"),
        PRIMARY_GMAIL("default_primary_gmail"),
        PRIMARY_OTHER_EMAIL("default_last_primary_email"),
        MOST_RECENT_GMAIL("default_last_gmail"),
        MOST_RECENT_PHONE_NUMBER("default_last_phone"),
        MOST_RECENT_EMAIL("default_last_email"),
        FORCED_CHOICE("forced_choice"),
        USER_SELECTED("user_selected"),
        USER_ENTERED_EMAIL("user_entered_email"),
        USER_ENTERED_PHONE("user_entered_phone"),
        ONLY_PHONE("default_only_phone"),
        ONLY_GMAIL("default_only_gmail"),
        ONLY_PRIMARY_OTHER_EMAIL("default_only_primary_email"),
        ONLY_OTHER_EMAIL("default_only_email");

        private String selectionMethod;

        DefaultContactSelectionMethod(String selectionMethod){
            this.selectionMethod = selectionMethod;
        }

        public String getSelectionMethod(){
            return selectionMethod;
        }
    }

    /**
     * Get the selected email address, or else the first known one.
     * @return the email address to associate with this person, or null if there is none
     */
    public String getEmail() {
        if (selectedEmail != null) {
            return selectedEmail;
        }

        // An empty list is treated the same as no list, giving null.
        if (emails != null && emails.size() > 0) {
            return emails.get(0);
        }

        return null;
    }
    public List<String> getEmails() { return emails; }
    public Uri getPhotoThumbnailUri() {
        // Parses the stored string on every call; a null string gives a null Uri.
        return getPhotoThumbnailUriString() != null ? Uri.parse(getPhotoThumbnailUriString()) : null;
    }
    public String getSelectedEmail() { return selectedEmail; }
    public void setSelectedEmail(String selectedEmail) { this.selectedEmail = selectedEmail; }
    /**
     * True only when there are no emails (null or empty list) and at least one phone number; a
     * person with both, or with neither, gives false.
     */
    public boolean hasPhoneNumbersOnly() {
        Set<PhoneNumber> phoneNumberSet = getPhoneNumbers();
        List<String> emails = getEmails();
        if ((emails != null) && (emails.size() != 0)) {
            return false;
        }

        if ((phoneNumberSet != null) && (phoneNumberSet.size() > 0)) {
            return true;
        }

        return false;
    }

    /**
     * Keeps references to the given set and list, so later changes the caller makes to them show
     * up here.
     */
    public ABPerson(String name, Set<PhoneNumber> phoneNumbers, ArrayList<String> emails) {
        this.name = name;
        this.phoneNumbers = phoneNumbers;
        this.emails = emails;
    }

    @Override
    public String getFirstName() {
        // Takes the text before the first space, e.g. "Ana Maria Lopez" gives "Ana"; an empty name
        // splits into one empty string and gives "".
        String[] names = name.split(" ");
        if (names.length > 0){
            return names[0];
        } else {
            return "";
        }
    }

    @Override
    public String getLastName() {
        // Takes everything after the first space, e.g. "Ana Maria Lopez" gives "Maria Lopez".
        // Because split drops trailing empty strings, "Ana " has one part and gives "".
        if (name.split(" ").length > 1){
            return name.substring(name.indexOf(' ') + 1);
        } else {
            return "";
        }
    }

    @Override
    public String getName() {
        return name;
    }

    public Set<PhoneNumber> getPhoneNumbers() {
        return phoneNumbers;
    }
    public List<String> getPhoneNumbersAsStrings() {
        List<String> phones = new ArrayList<String>();
        if (getPhoneNumbers() != null) {
            for (PhoneNumber phone : getPhoneNumbers()) {
                phones.add(phone.getInternationalNumber());
            }
        }

        return phones;
    }

    /**
     * Checks from strongest to weakest match and returns at the first hit: full-name prefix,
     * last-name prefix, full-name substring, then any email or international phone number
     * containing the query. Only the candidate text is lowercased, so the caller must pass a
     * lowercased query. For example, "lo" against "Ana Lopez" fails the name prefix but matches
     * the last name, giving SORT_NORMAL.
     */
    @Override
    public MatchValue matchValue(String lowerCaseQuery) {
        // A nameless person is dropped from results outright, before emails or phones are looked
        // at.
        if (getName() == null) {
            return MatchValue.REMOVE;
        }

        if (getName().toLowerCase().startsWith(lowerCaseQuery)) {
            return MatchValue.SORT_HIGH;
        } else if (getLastName() != null && getLastName().toLowerCase().startsWith(lowerCaseQuery)) {
            return MatchValue.SORT_NORMAL;
        } else if (getName().toLowerCase().contains(lowerCaseQuery)) {
            return MatchValue.SORT_LOW;
        }

        List<String> emails = getEmails();
        if (emails != null) {
            for (String email: emails) {
                String lowerCaseEmail = email.toLowerCase();
                if (lowerCaseEmail.contains(lowerCaseQuery)) {
                    return MatchValue.SORT_LOW;
                }
            }
        }

        // Uses the international form of each number; with no phones the list is empty and the
        // loop is skipped.
        for (String phone: getPhoneNumbersAsStrings()) {
            if (phone.toLowerCase().contains(lowerCaseQuery)) {
                return MatchValue.SORT_LOW;
            }
        }

        return MatchValue.REMOVE;
    }

    public void setDefaultContactInfoSelectionMethod(DefaultContactSelectionMethod defaultContactSelectionMethod){
        this.defaultContactInfoSelectionMethod =  defaultContactSelectionMethod.getSelectionMethod();
    }

    public void setEmails(List<String> emails) {
        this.emails = emails;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setPhoneNumbers(Set<PhoneNumber> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }
    public void setPhotoThumbnailUriString(String photoThumbnailUriString) {
        this.photoThumbnailUriString = photoThumbnailUriString;
    }


    @Override
    public String toString() {
        return getName();
    }
}
