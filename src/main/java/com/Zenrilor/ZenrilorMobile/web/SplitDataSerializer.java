/*
 * Writes a SplitData as one JSON object, the reverse of SplitDataDeserializer. group_id and
 * user_ids are written only when they are non-null, while split_equally is always written. For
 * group 7, users 1 and 2 and equal splitting, the output is
 * {"group_id":7,"user_ids":[1,2],"split_equally":true}.
 */
package com.Zenrilor.ZenrilorMobile.web;

import com.Zenrilor.ZenrilorMobile.data.SplitData;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

/**
 * Writes split settings with the keys SplitDataDeserializer reads.
 */
public class SplitDataSerializer extends JsonSerializer<SplitData> {
  @Override
  public void serialize(SplitData splitData, JsonGenerator jgen, SerializerProvider provider)
          throws IOException {
    jgen.writeStartObject();
    if (null != splitData.getGroupId()) {
      jgen.writeNumberField("group_id", splitData.getGroupId());
    }
    if (null != splitData.getUserIds()) {
      // An empty list still writes "user_ids":[], because only null skips the field.
      jgen.writeArrayFieldStart("user_ids");
      for (Long userId : splitData.getUserIds()) {
        jgen.writeNumber(userId);
      }
      jgen.writeEndArray();
    }
    jgen.writeBooleanField("split_equally", splitData.isSplitEqually());
    jgen.writeEndObject();
  }
}
