/*
 * Interface for a money amount held as a Double with its currency code.
 */
package com.Zenrilor.ZenrilorMobile.data;

public interface Balance {

	Double getAmount();

	void setAmount(Double amount);

	String getCurrencyCode();

	void setCurrencyCode(String currencyCode);
}
