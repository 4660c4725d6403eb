/*
 * Writes a SelectFormOption as a JSON object with at most two string fields.
 */
package com.Zenrilor.ZenrilorMobile.web;

import com.Zenrilor.ZenrilorMobile.data.SelectFormOption;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

/**
 * Writes a select option with the keys SelectFormOptionDeserializer reads; null fields are left out.
 */
public class SelectFormOptionSerializer extends JsonSerializer<SelectFormOption> {
  @Override
  public void serialize(SelectFormOption option, JsonGenerator jgen, SerializerProvider provider)
          throws IOException {
    jgen.writeStartObject();
    // The fields are checked separately, so an option with only a value writes {"value": ...}, and
    // one with neither writes {}.
    if (null != option.getTitle()) {
      jgen.writeStringField("title", option.getTitle());
    }
    if (null != option.getValue()) {
      jgen.writeStringField("value", option.getValue());
    }
    jgen.writeEndObject();
  }
}
