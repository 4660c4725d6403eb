/*
 * Empty final class with no members, holding no state or behaviour.
 */
package com.Zenrilor.ZenrilorMobile.features.spotlight.views;

public final class SpotlightPlaceholder {
}
