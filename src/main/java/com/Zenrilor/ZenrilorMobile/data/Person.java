/*
 * Represents a person with a local id, a separate personId, contact fields, currency, country and
 * avatar paths, and derives display strings such as full name, initials and first name with last
 * initial. Two people are equal when any one identifier matches, ordering is by full name ignoring
 * case, and matchValue ranks a person against search text. update looks for a stored row first by
 * personId and then by email among rows without a personId, merges with that row, and writes
 * through insertOrReplace. Two static queries are built on first use and shared by every instance
 * until clearCachedQueries drops them.
 */
package com.Zenrilor.ZenrilorMobile.data;

import android.annotation.TargetApi;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Zenrilor.ZenrilorMobile.db.DaoSession;
import com.Zenrilor.ZenrilorMobile.db.PersonDao;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import org.greenrobot.greendao.query.Query;

public class Person extends JsonObject implements Comparable<Person>, NamedObject, Serializable {

    /**
     * Not set by either constructor, so these start as null and false until their setters run.
     */
    Date forceRefreshAt = null;
    Date notificationsRead = null;
    private boolean isPro = false;

    private Long id;
    /**
     * Distinct from id; update matches stored rows by personId first, and equals checks it before
     * id.
     */
    private Long personId;
    private String firstName;
    private String lastName;
    private String email;
    private String phone;
    private String currencyCode;
    private String imagePath;
    private String largeImagePath;
    private String countryCode;
    private String addressBookPhoneNumber;

    public Person() {
    }

    public Person(Long id) {
        this.id = id;
    }

    public Person(Long id, Long personId, String firstName, String lastName, String email, String phone, String currencyCode, String imagePath, String largeImagePath, String countryCode, String addressBookPhoneNumber) {
        this.id = id;
        this.personId = personId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.phone = phone;
        this.currencyCode = currencyCode;
        this.imagePath = imagePath;
        this.largeImagePath = largeImagePath;
        this.countryCode = countryCode;
        this.addressBookPhoneNumber = addressBookPhoneNumber;
    }

    @Override
    public String getName() {
        return getFullName();
    }

    @Override
    public JsonObjectType getObjectType() {
        return JsonObjectType.PERSON;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPersonId() {
        return personId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    @Nullable
    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getLargeImagePath() {
        return largeImagePath;
    }

    public void setLargeImagePath(String largeImagePath) {
        this.largeImagePath = largeImagePath;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getAddressBookPhoneNumber() {
        return addressBookPhoneNumber;
    }

    public void setAddressBookPhoneNumber(String addressBookPhoneNumber) {
        this.addressBookPhoneNumber = addressBookPhoneNumber;
    }

    /**
     * Joins first and last name only when the last name is non-empty. For example, "Ann" with ""
     * gives "Ann", null with "Lee" gives "Lee", and two nulls give an empty string.
     */
    public String getFullName() {
        if (getFirstName() != null && getLastName() != null && getLastName().length() > 0) {
            return getFirstName() + " " + getLastName();
        } else if (getFirstName() != null) {
            return getFirstName();
        } else if (getLastName() != null) {
            return getLastName();
        }

        return "";
    }

    /**
     * Same fallbacks as getFullName, but the last name shrinks to its first character plus a dot,
     * so "Ann" and "Lee" give "Ann L.".
     */
    public String getFirstNameAndLastInitial() {
        if (getFirstName() != null && getLastName() != null && getLastName().length() > 0) {
            return getFirstName() + " " + getInitial(getLastName()) + ".";
        } else if (getFirstName() != null) {
            return getFirstName();
        } else if (getLastName() != null) {
            return getLastName();
        }

        return "";
    }

    /**
     * Uses the first-name initial alone when there is no non-empty last name; with only a last
     * name it returns an empty string.
     */
    public String getInitials() {
        if (getFirstName() != null && getLastName() != null && getLastName().length() > 0) {
            return "" + getInitial(getFirstName()) + getInitial(getLastName());
        } else if (getFirstName() != null) {
            return String.valueOf(getInitial(getFirstName()));
        }

        return "";
    }

    /** Returns the first character of the name, keeping surrogate pairs and a following skin tone modifier together. */
    @TargetApi(19)
    private CharSequence getInitial(String name) {
        // The name must hold at least one char, since index 0 is read before any length check. For
        // example, "Bob" gives "B". A name that starts with a surrogate pair gives those two
        // chars, or four when chars 2 and 3 equal one of the five pairs in the table.
        char[] originalChars = name.toCharArray();
        if (Character.isSurrogate(originalChars[0]) && originalChars.length >= 2) {
            if (originalChars.length >= 4) {
                char[][] skinToneEmojis = new char[][]{{'\uD83C', '\uDFFB'},{'\uD83C', '\uDFFC'},{'\uD83C', '\uDFFD'},{'\uD83C', '\uDFFE'},{'\uD83C', '\uDFFF'}};
                for (char[] emojiChar : skinToneEmojis) {
                    if (originalChars[2] == emojiChar[0] && originalChars[3] == emojiChar[1]) {
                        return name.subSequence(0, 4);
                    }
                }
            }
            return name.subSequence(0, 2);
        } else {
            return name.subSequence(0, 1);
        }
    }

    /**
     * Compares text against lowercased fields without lowercasing text itself, so matching ignores
     * case only when text is already lowercase. Checks run in order: a full name prefix gives
     * SORT_HIGH, a last name prefix gives SORT_NORMAL, an email or full name substring gives
     * SORT_LOW, and anything else gives REMOVE. For example, "lee" against "Ann Lee" gives
     * SORT_NORMAL.
     */
    @Override
    public MatchValue matchValue(String text) {
        if (getName() != null && getName().toLowerCase().startsWith(text)) {
            return MatchValue.SORT_HIGH;
        } else if (getLastName() != null && getLastName().toLowerCase().startsWith(text)) {
            return MatchValue.SORT_NORMAL;
        } else if ((getEmail() != null && getEmail().toLowerCase().contains(text)) || (getName() != null && getName().toLowerCase().contains(text))) {
            return MatchValue.SORT_LOW;
        } else {
            return MatchValue.REMOVE;
        }
    }

    public Date getForceRefreshAt() {
        return forceRefreshAt;
    }

    public void setForceRefreshAt(Date forceRefreshAt) {
        this.forceRefreshAt = forceRefreshAt;
    }

    public Date getNotificationsRead() {
        return notificationsRead;
    }

    public void setNotificationsRead(Date notificationsRead) {
        this.notificationsRead = notificationsRead;
    }

    public boolean isPro() {
        return isPro;
    }

    public void setPro(boolean pro) {
        isPro = pro;
    }

    /**
     * Applies only keys that are present, so a map without "large" leaves the large path
     * unchanged.
     */
    public void setPicture(Map<String, String> picture) {
        if (picture.containsKey("medium")) {
            setImagePath(picture.get("medium"));
        }

        if (picture.containsKey("large")) {
            setLargeImagePath(picture.get("large"));
        }
    }

    public Uri getAvatarMedium() {
        if (getImagePath() != null) {
            return Uri.parse(getImagePath());
        }

        return null;
    }

    /**
     * Falls back to the medium avatar, so the result is null only when both paths are null.
     */
    public Uri getAvatarLarge() {
        String largeImageString = getLargeImagePath();

        if (largeImageString == null) {
            return getAvatarMedium();
        }

        return Uri.parse(largeImageString);
    }

    /**
     * True only for a non-null, non-empty address that does not end in any of the three listed
     * domains.
     */
    public static boolean isValidEmail(String email) {
        return email != null && !email.isEmpty() && !email.endsWith("@example.com") && !email.endsWith("@phone.com") && !email.endsWith("@splittherent-dummy.com");
    }

    /**
     * Drops the shared queries so that the next update builds them again from the session it is
     * given.
     */
    public static void clearCachedQueries() {
        idQuery = null;
        emailQuery = null;
    }

    /**
     * False only for country codes FR and AE; a null country code gives true.
     */
    public boolean shouldShowContactPhoneNumbers() {
        return !Arrays.asList("FR", "AE").contains(countryCode);
    }

    /**
     * Equal when personIds match, else when ids match, else when emails match. A failed check
     * falls through to the next, so two people with different personIds but the same email are
     * still equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Person) {
            Person p = (Person)o;

            if (p.getPersonId() != null && getPersonId() != null && p.getPersonId().equals(getPersonId())) {
                return true;
            } else if (p.getId() != null && getId() != null && p.getId().equals(getId())) {
                return true;
            } else if (p.getEmail() != null && getEmail() != null && p.getEmail().equals(getEmail())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Orders by full name ignoring case, since toString returns that name.
     */
    @Override
    public int compareTo(@NonNull Person o) {
        return this.toString().compareToIgnoreCase(o.toString());
    }

    @Override
    public String toString() {
        return getFullName();
    }

    /**
     * Shared by all instances and bound to the session of the first update that builds them; each
     * call replaces the personId or email they were built with through setParameter.
     */
    private static Query<Person> idQuery;
    private static Query<Person> emailQuery;

    public void update(DaoSession daoSession) {
        update(daoSession, false);
    }

    /**
     * When a stored row matches, useServer true copies only its id onto this object and keeps
     * every other field of this object. useServer false also copies personId and fills the fields
     * that are null here. With the stored id in place, insertOrReplace overwrites that row instead
     * of adding another.
     */
    public void update(DaoSession daoSession, boolean useServer) {
        Person databasePerson = null;
        if (getPersonId() != null) {
            if (idQuery == null) {
                idQuery = daoSession.getPersonDao().queryBuilder().where(PersonDao.Properties.PersonId.eq(getPersonId())).limit(1).build();
            }
            // forCurrentThread gives a copy for the calling thread, so the cached query can be
            // used off the thread that built it.
            Query<Person> query = idQuery.forCurrentThread();
            query.setParameter(0, getPersonId());
            databasePerson = query.unique();
        }
        if (databasePerson == null && getEmail() != null) {
            if (emailQuery == null) {
                // Only rows without a personId match by email, so a person already linked to a
                // personId is not merged by email.
                emailQuery = daoSession.getPersonDao().queryBuilder().where(PersonDao.Properties.Email.eq(getEmail()), PersonDao.Properties.PersonId.isNull()).limit(1).build();
            }
            Query<Person> query = emailQuery.forCurrentThread();
            query.setParameter(0, getEmail());
            databasePerson = query.unique();
        }

        if (databasePerson != null) {
            if (useServer) {
                this.forceUpdateTo(databasePerson);
            } else {
                this.updateNotNullIfBlank(databasePerson);
            }
        }
        daoSession.insertOrReplace(this);
    }

    /**
     * id and personId are taken whenever the other person has them; the other fields are copied
     * only where this one is null, so values already set here win. Merging with itself does
     * nothing.
     */
    public void updateNotNullIfBlank(Person person) {
        if (this == person) {
            return;
        }

        if (person.id != null) {
            this.id = person.id;
        }
        if (person.personId != null) {
            this.personId = person.personId;
        }
        if (person.firstName != null && this.firstName == null) {
            this.firstName = person.firstName;
        }
        if (person.email != null && this.email == null) {
            this.email = person.email;
        }
        if (person.phone != null && this.phone == null) {
            this.phone = person.phone;
        }
        if (person.currencyCode != null && this.currencyCode == null) {
            this.currencyCode = person.currencyCode;
        }
        if (person.imagePath != null && this.imagePath == null) {
            this.imagePath = person.imagePath;
        }
        if (person.largeImagePath != null && this.largeImagePath == null) {
            this.largeImagePath = person.largeImagePath;
        }
        if (person.countryCode != null && this.countryCode == null) {
            this.countryCode = person.countryCode;
        }
        if (person.addressBookPhoneNumber != null && this.addressBookPhoneNumber == null) {
            this.addressBookPhoneNumber = person.addressBookPhoneNumber;
        }
    }

    public void forceUpdateTo(Person person) {
        if (this == person) {
            return;
        }

        if (person.id != null) {
            this.id = person.id;
        }
    }

}
