/*
 * Fills a FundingSource from JSON: timestamps through Jackson date parsing, the type and uuid as
 * text, and the free-form data object kept as a JSON string.
 */
package com.Zenrilor.ZenrilorMobile.web;

import com.Zenrilor.ZenrilorMobile.data.FundingSource;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;
import java.util.HashMap;

public class FundingSourceDeserializer extends BaseJsonDeserializer<FundingSource> {

  public FundingSourceDeserializer() {
    super(FundingSource.class);
  }

  @Override
  protected FundingSource createObject() {
    return new FundingSource();
  }

  @Override
  protected boolean deserializeAndSetProperty(JsonParser p, DeserializationContext ctxt, FundingSource item, String curName) throws IOException {
    if ("created_at".equals(curName)) {
      item.setCreatedAt(_parseDate(p, ctxt));
    } else if ("updated_at".equals(curName)) {
      item.setUpdatedAt(_parseDate(p, ctxt));
    } else if ("primary_type".equalsIgnoreCase(curName)) {
      item.setPrimaryType(parseString(p));
    } else if ("discarded_at".equalsIgnoreCase(curName)) {
      item.setDiscardedAt(_parseDate(p, ctxt));
    } else if ("uuid".equalsIgnoreCase(curName)) {
      item.setUuid(parseString(p));
    } else if ("data".equalsIgnoreCase(curName)) {
      // data is read as a generic map and written back to JSON text with the shared mapper. A null
      // value leaves data unset but still counts as handled.
      HashMap<String, Object> data = p.readValueAs(new TypeReference<HashMap<String, Object>>() {});
      if (data != null) {
        item.setData(Utils.getSharedMapper().writeValueAsString(data));
      }
    } else {
      return false;
    }
    return true;
  }
}
