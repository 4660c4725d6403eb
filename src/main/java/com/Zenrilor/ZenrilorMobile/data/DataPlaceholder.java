/*
 * Declares an empty final class that has no members or behavior.
 */
package com.Zenrilor.ZenrilorMobile.data;

public final class DataPlaceholder {
}
