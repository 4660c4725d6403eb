/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views;

public final class CardsViewPlaceholder {
}
