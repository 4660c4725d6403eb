/*
 * Reads a logo JSON object but keeps only the large URL; every other key returns false and is not
 * stored.
 */
package com.Zenrilor.ZenrilorMobile.web;

import com.Zenrilor.ZenrilorMobile.data.LogoData;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;

public class LogoDataDeserializer extends BaseJsonDeserializer<LogoData> {
  public LogoDataDeserializer() {
    super(LogoData.class);
  }

  @Override
  protected boolean deserializeAndSetProperty(JsonParser jp, DeserializationContext ctx,
      LogoData logoData, String fieldName) throws IOException {
    // The Bank and Biller deserializers read back getLargeLogoUrl, so this key is the only logo
    // data they see.
    if ("large".equals(fieldName)) {
      logoData.setLargeLogoUrl(parseString(jp));
    } else {
      return false;
    }
    return true;
  }

  @Override
  protected LogoData createObject() {
    return new LogoData();
  }
}
