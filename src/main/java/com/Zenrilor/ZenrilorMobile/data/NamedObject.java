/*
 * Contract for objects with full, first and last names and prefix-match ranking.
 */
package com.Zenrilor.ZenrilorMobile.data;

public interface NamedObject {
    String getName();

    String getFirstName();

    String getLastName();

    MatchValue matchValue(String prefix);

    public enum MatchValue {
        REMOVE,
        SORT_LOW, SORT_NORMAL, SORT_HIGH
    }
}
