/*
 * Builds a Share from one JSON object: the BaseJsonDeserializer base gets a blank Share from
 * createObject and passes each field name to deserializeAndSetProperty. That method maps four
 * keys. It returns false for any other key, so the base class can see the key was not handled.
 */
package com.Zenrilor.ZenrilorMobile.web;

import com.Zenrilor.ZenrilorMobile.data.PersonCache;
import com.Zenrilor.ZenrilorMobile.data.Share;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;

/**
 * Reads one user's share of an expense; the nested user becomes the share's local person id.
 */
class ShareDeserializer extends BaseJsonDeserializer<Share> {

  /**
   * Static, so every ShareDeserializer shares one PersonDeserializer. It reads the nested user
   * object before that person is passed to PersonCache.getLocalIdForPerson.
   */
  private static final PersonDeserializer personDeserializer = new PersonDeserializer();

  ShareDeserializer() {
    super(Share.class);
  }

  @Override
  protected Share createObject() {
    return new Share();
  }

  @Override
  protected boolean deserializeAndSetProperty(JsonParser p, DeserializationContext ctxt, Share item, String curName)
      throws IOException {
    if ("user".equals(curName)) {
      item.setPersonId(PersonCache.getLocalIdForPerson(personDeserializer.deserialize(p, ctxt)));
    } else if ("paid_share".equals(curName)) {
      // The three amounts are read as primitive doubles, so each setter gets a plain double, never
      // a boxed value.
      item.setPaidShare(_parseDoublePrimitive(p, ctxt));
    } else if ("owed_share".equals(curName)) {
      item.setOwedShare(_parseDoublePrimitive(p, ctxt));
    } else if ("net_balance".equals(curName)) {
      item.setNetBalance(_parseDoublePrimitive(p, ctxt));
    } else {
      return false;
    }
    // Returning true tells the caller this key's value has been consumed.
    return true;
  }
}
