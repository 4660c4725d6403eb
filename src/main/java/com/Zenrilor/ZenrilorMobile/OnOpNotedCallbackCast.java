/*
 * Casts any object to AppOpsManager.OnOpNotedCallback, throwing ClassCastException when the object
 * is not one.
 */
package com.Zenrilor.ZenrilorMobile;

import android.app.AppOpsManager;

public final class OnOpNotedCallbackCast {
  public static AppOpsManager.OnOpNotedCallback cast(Object instance) {
    return (AppOpsManager.OnOpNotedCallback) instance;
  }
}
