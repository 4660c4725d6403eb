/*
 * Base for hand-written Jackson deserializers that walk an object's tokens and pass each field
 * name to a subclass hook. deserialize creates the target with createObject, then on each
 * FIELD_NAME it moves to the value and calls deserializeAndSetProperty, and a value the hook does
 * not claim is skipped whole. deserializeArray runs the same loop for each element. Every subclass
 * shares one lazily fetched DataManager through a static field.
 */
package com.Zenrilor.ZenrilorMobile.web;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.deser.ResolvableDeserializer;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseJsonDeserializer<T> extends StdDeserializer<T> implements ResolvableDeserializer {

  /**
   * Static, so one DataManager from the Injector serves all deserializer instances once
   * getDataManager has fetched it.
   */
  private static DataManager dataManager;

  protected BaseJsonDeserializer(Class<T> basicType) {
    super(basicType);
  }

  /* Derived classes must implement this method to retrieve the object that is
   * being deserialized. */
  protected abstract T createObject();

  /* Derived classes must implement this method to set properties on the object
   * being deserialized. Returns true if the field was recognized and false otherwise. */
  protected abstract boolean deserializeAndSetProperty(final JsonParser p, final DeserializationContext ctxt,
                                                       T toFill, String curName) throws IOException;

  @Override
  public T deserialize(final JsonParser p, final DeserializationContext ctxt)
      throws IOException {
    // A JSON null yields null without consuming more tokens.
    if (p.getCurrentToken() == JsonToken.VALUE_NULL) return null;
    final T toFill = createObject();
    // The current token is checked before advancing, so this works whether called on START_OBJECT,
    // where the first pass does nothing, or on the first field name; for {} it goes straight from
    // START_OBJECT to END_OBJECT.
    do {
      JsonToken token = p.getCurrentToken();
      if (token == JsonToken.FIELD_NAME) {
        String curName = p.getCurrentName();
        // Moves the parser onto the value before the hook reads it. A hook that reads an object or
        // array must leave the parser on that value's closing token, because the loop then calls
        // nextToken.
        p.nextToken();
        if (!deserializeAndSetProperty(p, ctxt, toFill, curName)) {
        // skipChildren jumps an unclaimed object or array to its matching end token; on a scalar
        // it does nothing, and the loop's nextToken moves past it.
        p.skipChildren();
        }
      }
    } while (p.nextToken() != JsonToken.END_OBJECT);
    return toFill;
  }

  protected ArrayList<T> deserializeArray(final JsonParser p, final DeserializationContext ctxt)
      throws IOException {
    ArrayList<T> result = new ArrayList<>();
    // Expects the parser on START_ARRAY; each nextToken lands on an element, which deserialize
    // consumes, and a null element becomes a null entry. [] gives an empty list.
    while (p.nextToken() != JsonToken.END_ARRAY) {
      result.add(this.deserialize(p, ctxt));
    }
    return result;
  }

  List<Long> deserializeLongArrayOrNull(final JsonParser p, final DeserializationContext ctxt) throws IOException {
    // A JSON null gives null rather than an empty list; skipChildren does nothing on a null token.
    if (p.getCurrentToken() == JsonToken.VALUE_NULL) {
      p.skipChildren();
      return null;
    }
    ArrayList<Long> result = new ArrayList<>();
    while (p.nextToken() != JsonToken.END_ARRAY) {
      result.add(_parseLong(p, ctxt, long.class));
    }
    return result;
  }

  protected DataManager getDataManager() {
    // Fetched on first use rather than in the constructor, so building a deserializer does not
    // touch the Injector.
    if (dataManager == null) {
      dataManager = Injector.get().dataManager();
    }
    return dataManager;
  }

  @Override
  public void resolve(DeserializationContext ctxt) throws JsonMappingException {
    // There are no special objects that we will want to resolve.
  }

  protected String parseString(JsonParser p) throws IOException {
    // A JSON null gives null rather than the text "null"; other scalars, numbers included, come
    // back as their text.
    return p.getCurrentToken() == JsonToken.VALUE_NULL ? null : p.getText();
  }
}
