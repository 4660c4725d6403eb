/*
 * Kinds of JsonObject; equals treats objects of different kinds as unequal.
 */
package com.Zenrilor.ZenrilorMobile.data;

public enum JsonObjectType {
    EXPENSE,
    FRIENDSHIP,
    GROUP,
    PERSON,
}
