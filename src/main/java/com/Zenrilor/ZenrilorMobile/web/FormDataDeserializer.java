/*
 * Reads one form field description from JSON: its key, labels, type, secure flag, value and
 * selectable options. It wraps the inherited array parsing so that a lone keyless entry becomes
 * null. Nested options are parsed by a SelectFormOptionDeserializer, and keys not listed return
 * false.
 */
package com.Zenrilor.ZenrilorMobile.web;

import com.Zenrilor.ZenrilorMobile.data.FormData;
import com.Zenrilor.ZenrilorMobile.data.SelectFormOption;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FormDataDeserializer extends BaseJsonDeserializer<FormData> {
  /**
   * An instance field, unlike the static nested deserializers elsewhere, so each
   * FormDataDeserializer builds its own.
   */
  private SelectFormOptionDeserializer selectFormOptionDeserializer = new SelectFormOptionDeserializer();

  public FormDataDeserializer() {
    super(FormData.class);
  }

  @Override
  protected boolean deserializeAndSetProperty(JsonParser jp, DeserializationContext ctx,
      FormData formData, String fieldName) throws IOException {
    if ("key".equals(fieldName)) {
      formData.setKey(parseString(jp));
    } else if ("title".equals(fieldName)) {
      formData.setTitle(parseString(jp));
    } else if ("subtitle".equals(fieldName)) {
      formData.setSubtitle(parseString(jp));
    } else if ("placeholder".equals(fieldName)) {
      formData.setPlaceholder(parseString(jp));
    } else if ("field_type".equals(fieldName)) {
      // The raw string is handed to FieldType.fromString, which decides how unknown or null values
      // map.
      formData.setFieldType(FormData.FieldType.fromString(parseString(jp)));
    } else if ("secure".equals(fieldName)) {
      formData.setSecure(_parseBoolean(jp, ctx, Boolean.class));
    } else if ("value".equals(fieldName)) {
      formData.setValue(parseString(jp));
    } else if ("values".equals(fieldName)) {
        // The JSON key is values, but it holds the list of selectable options.
        List<SelectFormOption> options = selectFormOptionDeserializer.deserializeArray(jp, ctx);
        formData.setOptions(options);
    } else {
      return false;
    }
    return true;
  }

  //A single entry without a key stands for empty form data, so it is returned as null.
  @Override
  protected ArrayList<FormData> deserializeArray(JsonParser jp, DeserializationContext ctx)
      throws IOException {
    ArrayList<FormData> formDataArray = super.deserializeArray(jp, ctx);
    // For example, [{"title":"x"}] yields null and [{"key":"a"}] yields a one-element list. Lists
    // of two or more, empty lists and a null result pass through unchanged, even if their entries
    // lack keys.
    if ((null != formDataArray) && (1 == formDataArray.size())) {
      FormData formData = formDataArray.get(0);
      if (null == formData.getKey()) {
        formDataArray = null;
      }
    }
    return formDataArray;
  }

  @Override
  protected FormData createObject() {
    return new FormData();
  }
}
