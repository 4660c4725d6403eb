/*
 * A callback pair: success receives an untyped result and failure receives a message string.
 */
package com.Zenrilor.ZenrilorMobile.web;

public interface IWebResponseHandler {
  public void onResponseSuccess(Object result);
  public void onResponseFailure(String failureMessage);
}
