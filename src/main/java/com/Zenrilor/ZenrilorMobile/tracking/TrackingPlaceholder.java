package com.Zenrilor.ZenrilorMobile.tracking;

/**
 * Placeholder class.
 */
public final class TrackingPlaceholder { }
