/*
 * Parses an API error response. Its errors array is turned, element by element, into ApiErrorData
 * by a shared ApiErrorDataDeserializer and stored on the ApiError; other keys return false.
 */
package com.Zenrilor.ZenrilorMobile.web;

import com.Zenrilor.ZenrilorMobile.data.ApiError;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;

public class ApiErrorDeserializer extends BaseJsonDeserializer<ApiError> {
  private static ApiErrorDataDeserializer apiErrorDataDeserializer = new ApiErrorDataDeserializer();

  public ApiErrorDeserializer() {
    super(ApiError.class);
  }

  @Override
  protected boolean deserializeAndSetProperty(JsonParser jp, DeserializationContext ctx,
      ApiError apiError, String fieldName) throws IOException {
    if ("errors".equals(fieldName)) {
      // Uses the inherited array parsing, so unlike form data, a single entry is kept as a list.
      apiError.setErrorDataList(apiErrorDataDeserializer.deserializeArray(jp, ctx));
    } else {
      return false;
    }
    return true;
  }

  @Override
  protected ApiError createObject() {
    return new ApiError();
  }
}
