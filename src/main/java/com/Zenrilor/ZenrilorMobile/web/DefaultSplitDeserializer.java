/*
 * Parses a default split: the split type as text and the owed_shares array, whose elements a
 * nested deserializer turns into UserSplit objects holding a user id, an email and an owed share.
 */
package com.Zenrilor.ZenrilorMobile.web;

import com.Zenrilor.ZenrilorMobile.data.DefaultSplit;
import com.Zenrilor.ZenrilorMobile.data.UserSplit;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;

public class DefaultSplitDeserializer extends BaseJsonDeserializer<DefaultSplit> {

  private static UserSplitDeserializer userSplitDeserializer = new UserSplitDeserializer();

  public DefaultSplitDeserializer() {
    super(DefaultSplit.class);
  }

  @Override
  protected DefaultSplit createObject() {
    return new DefaultSplit();
  }

  @Override
  protected boolean deserializeAndSetProperty(JsonParser p, DeserializationContext ctxt, DefaultSplit item, String curName) throws IOException {
    if ("split_type".equals(curName)) {
      item.setDefaultSplitType(parseString(p));
    } else if ("owed_shares".equals(curName)) {
      // Each array element goes through the nested UserSplit deserializer, and the resulting list
      // is set as the split's owed shares.
      item.setOwedShares(userSplitDeserializer.deserializeArray(p, ctxt));
    } else {
      return false;
    }
    return true;
  }

  /**
   * Private nested deserializer, used only through the static instance above.
   */
  private static class UserSplitDeserializer extends BaseJsonDeserializer<UserSplit> {
    UserSplitDeserializer() {
      super(UserSplit.class);
    }

    @Override
    protected UserSplit createObject() {
      return new UserSplit();
    }

    @Override
    protected boolean deserializeAndSetProperty(JsonParser p, DeserializationContext ctxt, UserSplit item, String curName) throws IOException {
      if ("user_id".equals(curName)) {
        // user_id is read as a primitive long.
        item.setUserId(_parseLong(p, ctxt, long.class));
      } else if ("email".equals(curName)) {
        item.setEmail(parseString(p));
      } else if ("owed_share".equals(curName)) {
        // owed_share is kept as text rather than parsed as a number; a numeric JSON value comes
        // back as its text, e.g. 12.50 gives "12.50".
        item.setOwedShare(parseString(p));
      } else {
        return false;
      }
      return true;
    }
  }
}
