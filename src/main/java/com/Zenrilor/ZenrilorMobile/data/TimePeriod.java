/*
 * Lists three reporting periods, each paired with a fixed integer value.
 */
package com.Zenrilor.ZenrilorMobile.data;

public enum TimePeriod {
	THIS_MONTH(0),
	LAST_MONTH(1),
	ALL_TIME(2);

	public final int value;

	TimePeriod(int value) {
		this.value = value;
	}
}
