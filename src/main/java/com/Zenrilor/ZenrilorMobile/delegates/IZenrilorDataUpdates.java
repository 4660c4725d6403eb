/*
 * Listener told that data changed, with a flag requesting a forced update.
 */
package com.Zenrilor.ZenrilorMobile.delegates;

public interface IZenrilorDataUpdates{
    void dataUpdated(boolean force);
}
