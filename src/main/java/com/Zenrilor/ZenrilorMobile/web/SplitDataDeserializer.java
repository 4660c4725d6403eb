/*
 * Turns a JSON object into SplitData. createObject supplies a SplitData with a null group id, null
 * user ids and splitting set to false. deserializeAndSetProperty then overwrites only the keys
 * that appear, so a missing key keeps its default. This matches SplitDataSerializer, which leaves
 * out null group and user ids.
 */
package com.Zenrilor.ZenrilorMobile.web;

import com.Zenrilor.ZenrilorMobile.data.SplitData;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;

/**
 * Reads a biller account's split settings with the keys SplitDataSerializer writes.
 */
public class SplitDataDeserializer extends BaseJsonDeserializer<SplitData> {
  public SplitDataDeserializer() {
    super(SplitData.class);
  }

  @Override
  protected boolean deserializeAndSetProperty(JsonParser jp, DeserializationContext ctx,
      SplitData splitData, String fieldName) throws IOException {
    if ("group_id".equals(fieldName)) {
      splitData.setGroupId(_parseLong(jp, ctx, Long.class));
    } else if ("user_ids".equals(fieldName)) {
      splitData.setUserIds(deserializeLongArrayOrNull(jp, ctx));
    } else if ("split_equally".equals(fieldName)) {
      splitData.setSplitEqually(_parseBoolean(jp, ctx, Boolean.class));
    } else {
      // Any key other than the three above is reported as unhandled.
      return false;
    }
    return true;
  }

  @Override
  protected SplitData createObject() {
    return new SplitData(null, null, false);
  }
}
