/*
 * Holds a URL together with an error message in two public mutable fields, both set by the
 * constructor.
 */
package com.Zenrilor.ZenrilorMobile.data;

public class DisabledInfo {
    public String url;
    public String errorMessage;

    public DisabledInfo(String url, String errorMessage) {
        this.url = url;
        this.errorMessage = errorMessage;
    }
}
