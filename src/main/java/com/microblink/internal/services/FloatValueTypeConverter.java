/*
 * Gson deserializer that turns a JSON object with optional "value" and "confidence" members into a
 * FloatType, using 0 for a missing value and -1 for a missing confidence.
 */
package com.microblink.internal.services;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.microblink.core.FloatType;

import java.lang.reflect.Type;

public class FloatValueTypeConverter implements JsonDeserializer<FloatType> {

    @Override
    public FloatType deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
        // Gson throws IllegalStateException here when the element is not an object; for example
        // {"value":2.5} gives FloatType(2.5, -1).
        final JsonObject jsonObject = json.getAsJsonObject();
        final float confidence = jsonObject.has("confidence") ? jsonObject.get("confidence").getAsFloat() : -1.0f;
        final float value = jsonObject.has("value") ? jsonObject.get("value").getAsFloat() : 0.0f;
        return new FloatType(value, confidence);
    }

}
