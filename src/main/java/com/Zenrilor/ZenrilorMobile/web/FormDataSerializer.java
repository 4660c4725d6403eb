/*
 * Writes a FormData as a JSON object, using the same keys that FormDataDeserializer reads. Every
 * null text field is skipped, so absent values are omitted rather than sent as null. The field
 * type is left out when it is DEFAULT, secure is always written, and options are written through
 * the provider's default serializer.
 */
package com.Zenrilor.ZenrilorMobile.web;

import com.Zenrilor.ZenrilorMobile.data.FormData;
import com.Zenrilor.ZenrilorMobile.data.SelectFormOption;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;

public class FormDataSerializer extends JsonSerializer<FormData> {
  @Override
  public void serialize(FormData formData, JsonGenerator jgen, SerializerProvider provider)
          throws IOException {
    jgen.writeStartObject();

    if (null != formData.getKey()) {
      jgen.writeStringField("key", formData.getKey());
    }

    if (null != formData.getTitle()) {
      jgen.writeStringField("title", formData.getTitle());
    }

    if (null != formData.getSubtitle()) {
      jgen.writeStringField("subtitle", formData.getSubtitle());
    }

    if (null != formData.getPlaceholder()) {
      jgen.writeStringField("placeholder", formData.getPlaceholder());
    }

    // For example, with key "user", fieldType DEFAULT, secure false and everything else null, the
    // output is {"key":"user","secure":false}.
    if ((null != formData.getFieldType()) &&
            (formData.getFieldType() != FormData.FieldType.DEFAULT)) {
      jgen.writeStringField("field_type", formData.getFieldType().toString());
    }

    jgen.writeBooleanField("secure", formData.isSecure());

    if (null != formData.getValue()) {
      jgen.writeStringField("value", formData.getValue());
    }

    // A non-null but empty list still writes "values": [].
    if (null != formData.getOptions()) {
      jgen.writeArrayFieldStart("values");
      List<SelectFormOption> options = formData.getOptions();
      for (SelectFormOption option : options) {
        // Each option goes through whatever serializer the provider has registered for
        // SelectFormOption.
        provider.defaultSerializeValue(option, jgen);
      }
      jgen.writeEndArray();
    }

    jgen.writeEndObject();
  }
}
