/*
 * Fills a SelectFormOption from its title and value keys, which are the two keys
 * SelectFormOptionSerializer writes. Any other key is left to the base class.
 */
package com.Zenrilor.ZenrilorMobile.web;

import com.Zenrilor.ZenrilorMobile.data.SelectFormOption;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;

/**
 * Reads one option of a select form field with the keys SelectFormOptionSerializer writes.
 */
public class SelectFormOptionDeserializer extends BaseJsonDeserializer<SelectFormOption> {
  public SelectFormOptionDeserializer() {
    super(SelectFormOption.class);
  }

  @Override
  protected boolean deserializeAndSetProperty(JsonParser jp, DeserializationContext ctx,
      SelectFormOption option, String fieldName) throws IOException {
    if ("title".equals(fieldName)) {
      option.setTitle(parseString(jp));
    } else if ("value".equals(fieldName)) {
      option.setValue(parseString(jp));
    } else {
      // Returning false marks the key as not consumed, so the base class handles it.
      return false;
    }
    return true;
  }

  @Override
  protected SelectFormOption createObject() {
    return new SelectFormOption();
  }
}
