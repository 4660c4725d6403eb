/*
 * Assembles one ABPerson from that person's contact rows. The caller sets the person and calls
 * resetLists, then feeds each row to addContactToPerson, which sorts emails and phone numbers into
 * priority buckets. Finally the caller calls getPerson, which merges the buckets onto the person
 * in priority order and picks how a default contact is chosen. The bucket lists are null until
 * resetLists runs, so adding a row or reading the person before it throws NullPointerException.
 */
package com.Zenrilor.ZenrilorMobile.utils;

import android.provider.ContactsContract;

import com.Zenrilor.ZenrilorMobile.data.ABPerson;
import com.Zenrilor.ZenrilorMobile.data.PhoneNumber;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ContactUtils {

    private PhoneUtil phoneUtil;

    private String currentUserCountryCode;
    private String currentUserPhone;

    private ABPerson person;

    private ArrayList<PhoneNumber> superPrimaryPhoneNumbers;
    private ArrayList<PhoneNumber> primaryPhoneNumbers;
    private ArrayList<PhoneNumber> otherPhoneNumbers;

    private ArrayList<String> superPrimaryEmails;
    private ArrayList<String> googlePrimaryEmails;
    private ArrayList<String> googleEmails;
    private ArrayList<String> otherPrimaryEmails;
    private ArrayList<String> otherEmails;

    /**
     * Domains that send emails into the google buckets; they are matched exactly, case included,
     * against the text after the '@'.
     */
    private ArrayList<String> preferredEmailDomains = new ArrayList<>();

    public ContactUtils(PhoneUtil phoneUtil, String currentUserPhone, String currentUserCountryCode) {
        this.phoneUtil = phoneUtil;
        this.currentUserCountryCode = currentUserCountryCode;
        this.currentUserPhone = currentUserPhone;
        preferredEmailDomains.add("gmail.com");
        preferredEmailDomains.add("googlemail.com");
    }

    private String getEmailDomain(String email) {
        int ind = email.indexOf("@");
        return email.substring(ind + 1);
    }

    /**
     * Any type other than the email content type is treated as a phone number; the flags count
     * only when exactly 1, and super-primary beats primary.
     */
    public void addContactToPerson(String contactInfo, String type, int isPrimary, int isSuperPrimary, String photoUri) {

        if (person != null) {

            if (type != null && contactInfo != null) {

                if (type.equals(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)) {
                    String domain = getEmailDomain(contactInfo);
                    boolean isPreferredDomain = preferredEmailDomains.contains(domain);

                    // Super-primary and primary-gmail emails are added without a duplicate check;
                    // the other three email buckets skip repeats.
                    if (isSuperPrimary == 1) {
                        superPrimaryEmails.add(contactInfo);
                    } else if (isPrimary == 1) {
                        if (isPreferredDomain) {
                            googlePrimaryEmails.add(contactInfo);
                        } else {
                            if (!otherPrimaryEmails.contains(contactInfo)) otherPrimaryEmails.add(contactInfo);
                        }
                    } else {
                        if (isPreferredDomain) {
                            if (!googleEmails.contains(contactInfo)) googleEmails.add(contactInfo);
                        } else {
                            if (!otherEmails.contains(contactInfo)) otherEmails.add(contactInfo);
                        }
                    }
                } else {
                    // Numbers the phone utility cannot parse come back null and are dropped.
                    PhoneNumber phoneNumber = phoneUtil.getPhoneNumberObjectFromPhoneString(contactInfo, currentUserPhone, currentUserCountryCode);

                    if (phoneNumber != null) {
                        if (isSuperPrimary == 1) {
                            // Phone numbers go to the front of their bucket, so later rows come
                            // first; only the other bucket checks for duplicates, using
                            // PhoneNumber equality.
                            superPrimaryPhoneNumbers.add(0, phoneNumber);
                        } else if (isPrimary == 1) {
                            primaryPhoneNumbers.add(0, phoneNumber);
                        } else {
                            if (!otherPhoneNumbers.contains(phoneNumber)) otherPhoneNumbers.add(0, phoneNumber);
                        }
                    }
                }
            }

            // The photo is applied even when the row had no type or value, and the last non-null
            // photo wins.
            if (photoUri != null) person.setPhotoThumbnailUriString(photoUri);
        }
    }

    /**
     * Returns null without touching the buckets when no person is set.
     */
    public ABPerson getPerson() {
        if (person != null) {

            // The LinkedHashSet keeps the first, highest-priority copy of a number that appears in
            // several buckets and preserves this order.
            Set<PhoneNumber> phoneNumbersSet = new LinkedHashSet<>();
            phoneNumbersSet.addAll(superPrimaryPhoneNumbers);
            phoneNumbersSet.addAll(primaryPhoneNumbers);
            phoneNumbersSet.addAll(otherPhoneNumbers);
            person.setPhoneNumbers(phoneNumbersSet);


            // Unlike phones, emails keep duplicates across buckets, so one address can appear
            // twice.
            List<String> emails = new ArrayList<>();
            emails.addAll(superPrimaryEmails);
            emails.addAll(googlePrimaryEmails);
            emails.addAll(googleEmails);
            emails.addAll(otherPrimaryEmails);
            emails.addAll(otherEmails);
            person.setEmails(emails);

            // The first non-empty bucket decides, with phones before emails; e.g. no phones and
            // two non-primary gmail addresses give MOST_RECENT_GMAIL.
            if (superPrimaryPhoneNumbers.size() > 0) {
                person.setDefaultContactInfoSelectionMethod(ABPerson.DefaultContactSelectionMethod.SUPER_PRIMARY_PHONE_NUMBER);
            } else if (primaryPhoneNumbers.size() > 0) {
                person.setDefaultContactInfoSelectionMethod(ABPerson.DefaultContactSelectionMethod.PRIMARY_PHONE_NUMBER);
            } else if (otherPhoneNumbers.size() > 0) {

                if (otherPhoneNumbers.size() == 1) {
                    person.setDefaultContactInfoSelectionMethod(ABPerson.DefaultContactSelectionMethod.ONLY_PHONE);
                } else {
                    person.setDefaultContactInfoSelectionMethod(ABPerson.DefaultContactSelectionMethod.MOST_RECENT_PHONE_NUMBER);
                }

            } else if (superPrimaryEmails.size() > 0) {
                person.setDefaultContactInfoSelectionMethod(ABPerson.DefaultContactSelectionMethod.SUPER_PRIMARY_EMAIL);
            } else if (googlePrimaryEmails.size() > 0) {
                person.setDefaultContactInfoSelectionMethod(ABPerson.DefaultContactSelectionMethod.PRIMARY_GMAIL);
            } else if (googleEmails.size() > 0) {

                if (googleEmails.size() == 1) {
                    person.setDefaultContactInfoSelectionMethod(ABPerson.DefaultContactSelectionMethod.ONLY_GMAIL);
                } else {
                    person.setDefaultContactInfoSelectionMethod(ABPerson.DefaultContactSelectionMethod.MOST_RECENT_GMAIL);
                }

            } else if (otherPrimaryEmails.size() > 0) {

                if (otherPrimaryEmails.size() == 1) {
                    person.setDefaultContactInfoSelectionMethod(ABPerson.DefaultContactSelectionMethod.ONLY_PRIMARY_OTHER_EMAIL);
                } else {
                    person.setDefaultContactInfoSelectionMethod(ABPerson.DefaultContactSelectionMethod.PRIMARY_OTHER_EMAIL);
                }

            } else {

                // This branch also runs when no contact info was added at all, giving
                // MOST_RECENT_EMAIL since otherEmails is empty.
                if (otherEmails.size() == 1) {
                    person.setDefaultContactInfoSelectionMethod(ABPerson.DefaultContactSelectionMethod.ONLY_OTHER_EMAIL);
                } else {
                    person.setDefaultContactInfoSelectionMethod(ABPerson.DefaultContactSelectionMethod.MOST_RECENT_EMAIL);
                }
            }
        }

        return person;
    }

    /**
     * Must run before each person, since setPerson leaves the buckets as they were and they would
     * otherwise accumulate across people.
     */
    public void resetLists() {
        superPrimaryPhoneNumbers = new ArrayList<>();
        primaryPhoneNumbers = new ArrayList<>();
        otherPhoneNumbers = new ArrayList<>();

        superPrimaryEmails = new ArrayList<>();
        googlePrimaryEmails = new ArrayList<>();
        googleEmails = new ArrayList<>();
        otherPrimaryEmails = new ArrayList<>();
        otherEmails = new ArrayList<>();
    }

    public void setPerson(ABPerson person) {
        this.person = person;
    }
}
