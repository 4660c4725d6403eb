/*
 * Declares an empty final class with no fields or methods, so it has no behavior.
 */
package com.Zenrilor.ZenrilorMobile.views;

public final class ViewsPlaceholder {}
