/*
 * Receives refresh start and completion events, the latter with a string result.
 */
package com.Zenrilor.ZenrilorMobile.delegates;

public interface IRefreshCallbacks {
    void onRefreshDone(String  result);

    void onRefreshStarted();
}
