/*
 * Gson deserializer that builds an IntType from a JSON object, reading "value" as an int and
 * "confidence" as a float, with 0 and -1 as the defaults when either member is absent.
 */
package com.microblink.internal.services;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.microblink.core.IntType;

import java.lang.reflect.Type;

public class IntValueTypeConverter implements JsonDeserializer<IntType> {

    @Override
    public IntType deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
        final JsonObject jsonObject = json.getAsJsonObject();
        final float confidence = jsonObject.has("confidence") ? jsonObject.get("confidence").getAsFloat() : -1.0f;
        // For {"confidence":0.8} this yields IntType(0, 0.8).
        final int value = jsonObject.has("value") ? jsonObject.get("value").getAsInt() : 0;
        return new IntType(value, confidence);
    }

}
