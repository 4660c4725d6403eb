/*
 * Fills a BillerAccount from its JSON object: each recognised key picks a parse helper and a
 * setter. The nested biller goes to BillerDeserializer, split_data to SplitDataDeserializer, and
 * the two form-data arrays to FormDataDeserializer. Besides the fields it shares with bank
 * accounts, it reads the balance, currency, payment status, due date and payment execution time.
 * Keys not listed return false.
 */
package com.Zenrilor.ZenrilorMobile.web;

import com.Zenrilor.ZenrilorMobile.data.Biller;
import com.Zenrilor.ZenrilorMobile.data.BillerAccount;
import com.Zenrilor.ZenrilorMobile.data.FormData;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

public class BillerAccountDeserializer extends BaseJsonDeserializer<BillerAccount> {
  /**
   * Static deserializers, shared by all instances of this class.
   */
  private static BillerDeserializer billerDeserializer = new BillerDeserializer();
  private static SplitDataDeserializer splitDataDeserializer = new SplitDataDeserializer();
  private static FormDataDeserializer formDataDeserializer = new FormDataDeserializer();

  public BillerAccountDeserializer() {
    super(BillerAccount.class);
  }

  @Override
  protected boolean deserializeAndSetProperty(JsonParser jp, DeserializationContext ctx,
      BillerAccount billerAccount, String fieldName) throws IOException {
    if ("id".equals(fieldName)) {
      billerAccount.setId(_parseLong(jp, ctx, Long.class));
    } else if ("biller".equals(fieldName)) {
      Biller biller = billerDeserializer.deserialize(jp, ctx);
      billerAccount.setBiller(biller);
    } else if ("sanitize_account_number".equals(fieldName)) {
      // The JSON key is sanitize_account_number and must match the incoming spelling exactly.
      // Renaming it to match the setter would stop the value from being read.
      billerAccount.setSanitizedAccountNumber(parseString(jp));
    } else if ("current_balance".equals(fieldName)) {
      // Read as a primitive double, rather than as a boxed value like the id and the flags.
      billerAccount.setBalanceAmount(_parseDoublePrimitive(jp, ctx));
    } else if ("currency_code".equals(fieldName)) {
      billerAccount.setBalanceCurrencyCode(parseString(jp));
    } else if ("has_two_factor".equals(fieldName)) {
      billerAccount.setHasTwoFactor(_parseBoolean(jp, ctx, Boolean.class));
    } else if ("force_webview".equals(fieldName)) {
      billerAccount.setForceWebview(_parseBoolean(jp, ctx, Boolean.class));
    } else if ("status_message".equals(fieldName)) {
      billerAccount.setStatusMessage(parseString(jp));
    } else if ("status".equals(fieldName)) {
      // status and payment_status go through _parseString with the context, while free text such
      // as status_message uses parseString.
      billerAccount.setStatus(_parseString(jp,ctx));
    } else if ("payment_status".equals(fieldName)) {
      billerAccount.setPaymentStatus(_parseString(jp,ctx));
    } else if ("due_at".equals(fieldName)) {
      Date date = _parseDate(jp, ctx);
      billerAccount.setDueDate(date);
    } else if ("created_at".equals(fieldName)) {
      billerAccount.setCreationTimestamp(_parseDate(jp, ctx));
    } else if ("updated_at".equals(fieldName)) {
      billerAccount.setLastUpdateTimestamp(_parseDate(jp, ctx));
    } else if ("deleted_at".equals(fieldName)) {
      billerAccount.setDeletionTimestamp(_parseDate(jp, ctx));
    } else if ("first_scrape_at".equals(fieldName)) {
      billerAccount.setFirstScrapeTimestamp(_parseDate(jp, ctx));
    } else if ("last_scrape_at".equals(fieldName)) {
      billerAccount.setLastScrapeTimestamp(_parseDate(jp, ctx));
    } else if ("last_scrape_attempt_at".equals(fieldName)) {
      billerAccount.setLastScrapeAttemptTimestamp(_parseDate(jp, ctx));
    } else if ("payment_executed_at".equals(fieldName)) {
      billerAccount.setPaymentExecutionTimestamp(_parseDate(jp, ctx));
    } else if ("split_data".equals(fieldName)) {
      // split_data is a single nested object, not an array, so deserialize is used rather than
      // deserializeArray.
      billerAccount.setSplitData(splitDataDeserializer.deserialize(jp, ctx));
    } else if ("extra_form_data".equals(fieldName)) {
      // Either list may arrive as null when it holds a single keyless entry.
      ArrayList<FormData> extraFormData = formDataDeserializer.deserializeArray(jp, ctx);
      billerAccount.setExtraFormData(extraFormData);
    } else if ("credential_user_data".equals(fieldName)) {
      ArrayList<FormData> credentialUserData = formDataDeserializer.deserializeArray(jp, ctx);
      billerAccount.setCredentialUserData(credentialUserData);
    } else {
      return false;
    }
    return true;
  }

  /**
   * Each call yields a fresh BillerAccount, so no state carries over between elements of an array.
   */
  @Override
  protected BillerAccount createObject() {
    return new BillerAccount();
  }
}
