package com.microblink.internal.services;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.microblink.core.StringType;

import java.lang.reflect.Type;

/**
 * Missing "confidence" gives -1. A missing "value" stays null, unlike the numeric converters,
 * which use 0.
 */
public class StringValueTypeConverter implements JsonDeserializer<StringType> {

    @Override
    public StringType deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
        final JsonObject jsonObject = json.getAsJsonObject();
        final float confidence = jsonObject.has("confidence") ? jsonObject.get("confidence").getAsFloat() : -1.0f;
        final String value = jsonObject.has("value") ? jsonObject.get("value").getAsString() : null;
        return new StringType(value, confidence);
    }

}
