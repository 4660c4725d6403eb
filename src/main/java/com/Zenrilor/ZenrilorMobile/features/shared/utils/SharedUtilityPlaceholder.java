/*
 * Declares an empty final class that carries no state and defines no methods.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.utils;

public final class SharedUtilityPlaceholder {}
