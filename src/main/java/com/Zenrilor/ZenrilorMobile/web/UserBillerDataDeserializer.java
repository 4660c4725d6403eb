/*
 * Fills a fresh UserBillerData from createObject using one JSON key, tos_accepted_at. parseString
 * reads its string value and Utils.getDateFromServerString turns it into a date. Every other key
 * returns false, so this class sets no other field.
 */
package com.Zenrilor.ZenrilorMobile.web;

import com.Zenrilor.ZenrilorMobile.data.UserBillerData;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;

/**
 * Maps the "user" object of the billers data onto UserBillerData. Unlisted fields return false.
 */
public class UserBillerDataDeserializer extends BaseJsonDeserializer<UserBillerData> {
  public UserBillerDataDeserializer() {
    super(UserBillerData.class);
  }

  @Override
  protected boolean deserializeAndSetProperty(JsonParser jp, DeserializationContext ctx,
      UserBillerData userBillerData, String fieldName) throws IOException {
    if ("tos_accepted_at".equals(fieldName)) {
      userBillerData.setTosAcceptedAt(Utils.getDateFromServerString(parseString(jp)));
    } else {
      return false;
    }
    return true;
  }

  @Override
  protected UserBillerData createObject() {
    // Each parse gets a new object, so no results share state.
    return new UserBillerData();
  }
}
