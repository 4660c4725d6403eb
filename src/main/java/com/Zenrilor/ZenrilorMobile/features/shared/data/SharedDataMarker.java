/*
 * Empty final class with no members, state or behavior.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.data;

public final class SharedDataMarker {}
