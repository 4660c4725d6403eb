/*
 * Maps the fields of a user JSON object onto a Person, one key at a time. BaseJsonDeserializer
 * calls createObject and then calls deserializeAndSetProperty for each key. A listed key is read
 * and stored, and any other key is reported back as not handled.
 */
package com.Zenrilor.ZenrilorMobile.web;

import com.Zenrilor.ZenrilorMobile.data.Person;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;
import java.util.Map;

/**
 * Reads a user object into a Person. The server id goes into personId; the local id is left to
 * PersonCache.
 */
class PersonDeserializer extends BaseJsonDeserializer<Person> {

  PersonDeserializer() {
    super(Person.class);
  }

  @Override
  protected Person createObject() {
    return new Person();
  }

  @Override
  protected boolean deserializeAndSetProperty(JsonParser p, DeserializationContext ctxt, Person item, String curName)
      throws IOException {
    if ("id".equals(curName)) {
      // Reads the value as a primitive long into personId.
      item.setPersonId(_parseLong(p, ctxt, long.class));
    } else if ("first_name".equals(curName)) {
      item.setFirstName(parseString(p));
    } else if ("last_name".equals(curName)) {
      item.setLastName(parseString(p));
    } else if ("email".equals(curName)) {
      item.setEmail(parseString(p));
    } else if ("phone".equals(curName)) {
      item.setPhone(parseString(p));
    } else if ("currency_code".equals(curName)) {
      item.setCurrencyCode(parseString(p));
    } else if ("country_code".equals(curName)) {
      item.setCountryCode(parseString(p));
    } else if ("picture".equals(curName)) {
      // picture is read as a flat string-to-string map. It is stored only when the value is not
      // JSON null, so a null leaves the Person's existing picture untouched.
      Map<String, String> picture = p.readValueAs(new TypeReference<Map<String, String>>(){});
      if (picture != null) {
        item.setPicture(picture);
      }
    } else if ("notifications_read".equals(curName)) {
      // _parseDate accepts the date forms Jackson's context is configured for, for example a
      // numeric timestamp or a string.
      item.setNotificationsRead(_parseDate(p, ctxt));
    } else if ("force_refresh_at".equals(curName)) {
      item.setForceRefreshAt(_parseDate(p, ctxt));
    } else if ("pro".equals(curName)) {
      item.setPro(_parseBoolean(p, ctxt, boolean.class));
    } else {
      // Returns false for any key not listed above, so the base class deals with the unread value.
      return false;
    }
    return true;
  }
}
