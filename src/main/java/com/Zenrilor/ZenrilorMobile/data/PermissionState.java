/*
 * Four states of a permission request: not yet asked, allowed, denied, permanently denied.
 */
package com.Zenrilor.ZenrilorMobile.data;

public enum PermissionState {
    HAVENT_ASKED,
    ALLOWED,
    DENIED,
    DENIED_PERMANENTLY
}
