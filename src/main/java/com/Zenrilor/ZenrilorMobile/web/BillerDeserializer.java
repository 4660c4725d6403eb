/*
 * Builds a Biller from JSON by dispatching each key to a setter. It reads the same keys as
 * BankDeserializer except has_two_factor, which is not read for billers. logo_data is reduced to
 * the large URL, and credential_form_data is parsed by FormDataDeserializer. Unhandled keys return
 * false.
 */
package com.Zenrilor.ZenrilorMobile.web;

import com.Zenrilor.ZenrilorMobile.data.Biller;
import com.Zenrilor.ZenrilorMobile.data.FormData;
import com.Zenrilor.ZenrilorMobile.data.LogoData;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;
import java.util.ArrayList;

public class BillerDeserializer extends BaseJsonDeserializer<Biller> {
  /**
   * Shared statically across all BillerDeserializer instances.
   */
  private static LogoDataDeserializer logoDataDeserializer = new LogoDataDeserializer();
  private static FormDataDeserializer formDataDeserializer = new FormDataDeserializer();

  public BillerDeserializer() {
    super(Biller.class);
  }

  @Override
  protected boolean deserializeAndSetProperty(JsonParser jp, DeserializationContext ctx,
      Biller biller, String fieldName) throws IOException {
    if ("id".equals(fieldName)) {
      biller.setId(_parseLong(jp, ctx, Long.class));
    } else if ("name".equals(fieldName)) {
      biller.setName(parseString(jp));
    } else if ("unique_name".equals(fieldName)) {
      biller.setUniqueName(parseString(jp));
    } else if ("logo_data".equals(fieldName)) {
      // A missing or null logo object yields a null URL; otherwise only its large entry is stored.
      LogoData logoData = logoDataDeserializer.deserialize(jp, ctx);
      biller.setLogoUrl(logoData != null ? logoData.getLargeLogoUrl() : null);
    } else if ("status_message".equals(fieldName)) {
      biller.setStatusMessage(parseString(jp));
    } else if ("status".equals(fieldName)) {
      biller.setStatus(_parseString(jp, ctx));
    } else if ("credential_form_data".equals(fieldName)) {
      // This is null, rather than a one-element list, when the only entry has no key.
      ArrayList<FormData> credentialFormDatas = formDataDeserializer.deserializeArray(jp, ctx);
      biller.setCredentials(credentialFormDatas);
    } else if ("homepage_url".equals(fieldName)) {
      biller.setHomepageUrl(parseString(jp));
    } else if ("customer_service_url".equals(fieldName)) {
      biller.setCustomerServiceUrl(parseString(jp));
    } else if ("forgot_password_url".equals(fieldName)) {
      // Branch order does not matter here, since each key matches exactly one branch.
      biller.setForgotPasswordUrl(parseString(jp));
    } else {
      return false;
    }
    return true;
  }

  @Override
  protected Biller createObject() {
    // Returns a fresh instance on each call.
    return new Biller();
  }
}
