/*
 * Maps a bank-account JSON object onto a BankAccount one key at a time. Each recognised key is
 * read with the matching parse helper and passed to a setter. The nested bank goes to a
 * BankDeserializer, and the two form-data arrays go to a FormDataDeserializer. An unknown key
 * makes deserializeAndSetProperty return false and leaves the object untouched.
 */
package com.Zenrilor.ZenrilorMobile.web;

import com.Zenrilor.ZenrilorMobile.data.Bank;
import com.Zenrilor.ZenrilorMobile.data.BankAccount;
import com.Zenrilor.ZenrilorMobile.data.FormData;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;
import java.util.ArrayList;

public class BankAccountDeserializer extends BaseJsonDeserializer<BankAccount> {
  /**
   * Static, so one nested deserializer of each kind is shared by every BankAccountDeserializer
   * instead of one per instance.
   */
  private static BankDeserializer bankDeserializer = new BankDeserializer();
  private static FormDataDeserializer formDataDeserializer = new FormDataDeserializer();

  public BankAccountDeserializer() {
    super(BankAccount.class);
  }

  @Override
  protected boolean deserializeAndSetProperty(JsonParser jp, DeserializationContext ctx,
      BankAccount bankAccount, String fieldName) throws IOException {
    if ("id".equals(fieldName)) {
      bankAccount.setId(_parseLong(jp, ctx, Long.class));
    } else if ("bank".equals(fieldName)) {
        // The nested bank is parsed here as a full object from its own JSON, not looked up by id.
        Bank bank = bankDeserializer.deserialize(jp, ctx);
        bankAccount.setBank(bank);
    } else if ("has_two_factor".equals(fieldName)) {
        bankAccount.setHasTwoFactor(_parseBoolean(jp, ctx, Boolean.class));
    } else if ("status_message".equals(fieldName)) {
      bankAccount.setStatusMessage(parseString(jp));
    } else if ("status".equals(fieldName)) {
      bankAccount.setStatus(_parseString(jp,ctx));
    } else if ("created_at".equals(fieldName)) {
      bankAccount.setCreationTimestamp(_parseDate(jp, ctx));
    } else if ("updated_at".equals(fieldName)) {
      bankAccount.setLastUpdateTimestamp(_parseDate(jp, ctx));
    } else if ("deleted_at".equals(fieldName)) {
      bankAccount.setDeletionTimestamp(_parseDate(jp, ctx));
    } else if ("first_scrape_at".equals(fieldName)) {
      bankAccount.setFirstScrapeTimestamp(_parseDate(jp, ctx));
    } else if ("last_scrape_at".equals(fieldName)) {
      bankAccount.setLastScrapeTimestamp(_parseDate(jp, ctx));
    } else if ("last_scrape_attempt_at".equals(fieldName)) {
      bankAccount.setLastScrapeAttemptTimestamp(_parseDate(jp, ctx));
    } else if ("extra_form_data".equals(fieldName)) {
      // This can be null, because FormDataDeserializer turns a list holding a single entry without
      // a key into null, so the setter must accept null.
      ArrayList<FormData> extraFormData = formDataDeserializer.deserializeArray(jp, ctx);
      bankAccount.setExtraFormData(extraFormData);
    } else if ("credential_user_data".equals(fieldName)) {
      ArrayList<FormData> credentialUserData = formDataDeserializer.deserializeArray(jp, ctx);
      bankAccount.setCredentialUserData(credentialUserData);
    } else {
      // False signals that the key was not consumed; every handled branch instead falls through to
      // return true.
      return false;
    }
    return true;
  }

  /**
   * Returns a new instance on each call, so parsed accounts never share state.
   */
  @Override
  protected BankAccount createObject() {
    return new BankAccount();
  }
}
