/*
 * Builds a Bank from a JSON object by dispatching each key to a setter. It delegates logo_data to
 * LogoDataDeserializer and credential_form_data to FormDataDeserializer. Returning false marks a
 * key as not handled.
 */
package com.Zenrilor.ZenrilorMobile.web;

import com.Zenrilor.ZenrilorMobile.data.Bank;
import com.Zenrilor.ZenrilorMobile.data.FormData;
import com.Zenrilor.ZenrilorMobile.data.LogoData;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;
import java.util.ArrayList;

public class BankDeserializer extends BaseJsonDeserializer<Bank> {
  /**
   * Static, unlike the instance field in FormDataDeserializer, so all BankDeserializer instances
   * share these two.
   */
  private static LogoDataDeserializer logoDataDeserializer = new LogoDataDeserializer();
  private static FormDataDeserializer formDataDeserializer = new FormDataDeserializer();

  public BankDeserializer() {
    super(Bank.class);
  }

  @Override
  protected boolean deserializeAndSetProperty(JsonParser jp, DeserializationContext ctx, Bank bank,
      String fieldName) throws IOException {
    if ("id".equals(fieldName)) {
      bank.setId(_parseLong(jp, ctx, Long.class));
    } else if ("name".equals(fieldName)) {
      bank.setName(parseString(jp));
    } else if ("unique_name".equals(fieldName)) {
      bank.setUniqueName(parseString(jp));
    } else if ("has_two_factor".equals(fieldName)) {
      bank.setHasTwoFactor(_parseBoolean(jp, ctx, Boolean.class));
    } else if ("logo_data".equals(fieldName)) {
      // Only the large logo URL is kept, and a null logo object gives a null URL. For example,
      // "logo_data": {"large": "x"} stores "x", while any other key inside logo_data is not stored
      // by LogoDataDeserializer.
      LogoData logoData = logoDataDeserializer.deserialize(jp, ctx);
      bank.setLogoUrl(logoData != null ? logoData.getLargeLogoUrl() : null);
    } else if ("homepage_url".equals(fieldName)) {
      bank.setHomepageUrl(parseString(jp));
    } else if ("customer_service_url".equals(fieldName)) {
      bank.setCustomerServiceUrl(parseString(jp));
    } else if ("forgot_password_url".equals(fieldName)) {
      bank.setForgotPasswordUrl(parseString(jp));
    } else if ("status_message".equals(fieldName)) {
      bank.setStatusMessage(parseString(jp));
    } else if ("status".equals(fieldName)) {
      bank.setStatus(_parseString(jp, ctx));
    } else if ("credential_form_data".equals(fieldName)) {
      // This is null when the array holds one keyless entry, as
      // FormDataDeserializer.deserializeArray decides.
      ArrayList<FormData> credentialFormDatas = formDataDeserializer.deserializeArray(jp, ctx);
      bank.setCredentials(credentialFormDatas);
    } else {
      return false;
    }
    return true;
  }

  @Override
  protected Bank createObject() {
    return new Bank();
  }
}
