/*
 * Listener receiving full-screen ad data as a string-keyed map of values.
 */
package com.Zenrilor.ZenrilorMobile.delegates;

import java.util.Map;

public interface OnReceiveFullScreenAdDataListener {
    void onReceiveFullScreenAdData(Map<String, Object> data);
}
