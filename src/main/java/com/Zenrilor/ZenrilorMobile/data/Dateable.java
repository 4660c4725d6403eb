/*
 * Exposes a date and an id for objects that can be sorted or keyed by date.
 */
package com.Zenrilor.ZenrilorMobile.data;

import java.util.Date;

public interface Dateable {
    Date getDate();

    Long getId();
}
