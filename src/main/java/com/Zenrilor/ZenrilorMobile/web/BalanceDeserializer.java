/*
 * Shared field handling for balance entries: subclasses supply createObject, and this class fills
 * the currency code and amount of any Balance subtype.
 */
package com.Zenrilor.ZenrilorMobile.web;

import com.Zenrilor.ZenrilorMobile.data.Balance;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;

abstract class BalanceDeserializer<T extends Balance> extends BaseJsonDeserializer<T> {

  BalanceDeserializer(Class<T> basicType) {
    super(basicType);
  }

  @Override
  protected boolean deserializeAndSetProperty(
      final JsonParser p, final DeserializationContext ctxt, Balance item, String curName)
      throws IOException {
    if ("currency_code".equals(curName)) {
      item.setCurrencyCode(parseString(p));
    } else if ("amount".equals(curName)) {
      // The amount goes through Jackson's primitive double parsing, so coercion follows the
      // context's settings.
      item.setAmount(_parseDoublePrimitive(p, ctxt));
    } else {
      // Other keys return false so the base loop skips their values.
      return false;
    }
    return true;
  }
}
