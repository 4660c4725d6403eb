/*
 * Parses one entry of an API error list and stores only its title. Any other key returns false, so
 * no other field of the entry is kept.
 */
package com.Zenrilor.ZenrilorMobile.web;

import com.Zenrilor.ZenrilorMobile.data.ApiErrorData;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;

public class ApiErrorDataDeserializer extends BaseJsonDeserializer<ApiErrorData> {
  public ApiErrorDataDeserializer() {
    super(ApiErrorData.class);
  }

  @Override
  protected boolean deserializeAndSetProperty(JsonParser jp, DeserializationContext ctx,
      ApiErrorData apiErrorData, String fieldName) throws IOException {
    // ApiErrorDeserializer feeds each element of its errors array through this method.
    if ("title".equals(fieldName)) {
      apiErrorData.setTitle(parseString(jp));
    } else {
      return false;
    }
    return true;
  }

  @Override
  protected ApiErrorData createObject() {
    return new ApiErrorData();
  }
}
