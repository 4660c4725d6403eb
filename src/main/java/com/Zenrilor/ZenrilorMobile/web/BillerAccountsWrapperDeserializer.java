/*
 * Unwraps a JSON object whose biller_accounts array is parsed element by element into the wrapper
 * by a shared BillerAccountDeserializer. Any other key returns false.
 */
package com.Zenrilor.ZenrilorMobile.web;

import com.Zenrilor.ZenrilorMobile.data.BillerAccountsWrapper;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;

public class BillerAccountsWrapperDeserializer extends BaseJsonDeserializer<BillerAccountsWrapper> {
  private static BillerAccountDeserializer billerAccountDeserializer = new BillerAccountDeserializer();

  public BillerAccountsWrapperDeserializer() {
    super(BillerAccountsWrapper.class);
  }

  @Override
  protected boolean deserializeAndSetProperty(JsonParser jp, DeserializationContext ctx,
      BillerAccountsWrapper billerAccountsWrapper, String fieldName) throws IOException {
    if ("biller_accounts".equals(fieldName)) {
      // This is the inherited deserializeArray, so FormDataDeserializer's rule for a single
      // keyless entry does not apply to biller accounts.
      billerAccountsWrapper.setBillerAccounts(
              billerAccountDeserializer.deserializeArray(jp, ctx));
    } else {
      return false;
    }
    return true;
  }

  @Override
  protected BillerAccountsWrapper createObject() {
    return new BillerAccountsWrapper();
  }
}
