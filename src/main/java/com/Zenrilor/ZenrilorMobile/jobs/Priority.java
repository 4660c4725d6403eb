package com.Zenrilor.ZenrilorMobile.jobs;

/**
 * Higher values run sooner: ADD, then NORMAL, then IMAGE.
 */
public class Priority {
    public static int IMAGE = 250; // Low priority
    public static int NORMAL = 500;
    public static int ADD = 750; // Highest priority
}
