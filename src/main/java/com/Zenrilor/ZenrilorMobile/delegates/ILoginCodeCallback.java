/*
 * Callback invoked when a login finishes, passing whether it succeeded.
 */
package com.Zenrilor.ZenrilorMobile.delegates;

public interface ILoginCodeCallback {
    void loginFinished(boolean success);
}
