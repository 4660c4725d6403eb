/*
 * Parses the top-level billers payload into one BillersMainDataWrapper. The user object goes to
 * UserBillerDataDeserializer, and the banks, bank_accounts, billers and biller_accounts arrays
 * each go to their own element deserializer. Each key is handled on its own, with no branch
 * relying on another having run. Unrecognised keys return false.
 */
package com.Zenrilor.ZenrilorMobile.web;

import com.Zenrilor.ZenrilorMobile.data.BillersMainDataWrapper;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;

public class BillersMainDataWrapperDeserializer
    extends BaseJsonDeserializer<BillersMainDataWrapper> {
  /**
   * These static instances are separate from the nested ones held statically by
   * BankAccountDeserializer and BillerAccountDeserializer.
   */
  private static UserBillerDataDeserializer userBillerDataDeserializer = new UserBillerDataDeserializer();
  private static BankDeserializer bankDeserializer = new BankDeserializer();
  private static BankAccountDeserializer bankAccountDeserializer = new BankAccountDeserializer();
  private static BillerAccountDeserializer billerAccountDeserializer = new BillerAccountDeserializer();
  private static BillerDeserializer billerDeserializer = new BillerDeserializer();

  public BillersMainDataWrapperDeserializer() {
    super(BillersMainDataWrapper.class);
  }

  @Override
  protected boolean deserializeAndSetProperty(JsonParser jp, DeserializationContext ctx,
      BillersMainDataWrapper billersMainDataWrapper, String fieldName) throws IOException {
    if ("user".equals(fieldName)) {
      billersMainDataWrapper.setUserBillerData(
              userBillerDataDeserializer.deserialize(jp, ctx));
    } else if ("banks".equals(fieldName)) {
      billersMainDataWrapper.setBanks(
              bankDeserializer.deserializeArray(jp, ctx));
    } else if ("bank_accounts".equals(fieldName)) {
      // Each account's nested bank is parsed again from that account's own JSON, so it is not
      // linked by id to an entry of banks.
      billersMainDataWrapper.setBankAccounts(
              bankAccountDeserializer.deserializeArray(jp, ctx));
    } else if ("billers".equals(fieldName)) {
      billersMainDataWrapper.setBillers(
              billerDeserializer.deserializeArray(jp, ctx));
    } else if ("biller_accounts".equals(fieldName)) {
      billersMainDataWrapper.setBillerAccounts(
              billerAccountDeserializer.deserializeArray(jp, ctx));
    } else {
      return false;
    }
    return true;
  }

  @Override
  protected BillersMainDataWrapper createObject() {
    return new BillersMainDataWrapper();
  }
}
