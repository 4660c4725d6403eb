/*
 * Reads a top-level JSON object into a map from field name to parsed value, with subclasses
 * supplying the parser and a reader for each field name. Fields without a reader are skipped along
 * with their whole value, so only known keys appear in the result.
 */
package com.Zenrilor.ZenrilorMobile.web;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.ObjectReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public abstract class JsonResponseParser implements ResponseParser {
    private static final String TAG = "JSONParser";

    // Defines how to parse a field given the key name
    @Nullable
    protected abstract ObjectReader readerForField(String fieldName);

    protected abstract JsonParser createParser(InputStream stream) throws IOException;

    @Override
    @NotNull
    public HashMap<String, Object> parseResponse(@NotNull InputStream responseStream) throws IOException {
        // Builds the parser through the subclass, then closes both the parser and the stream
        // afterwards if the parser is still open.
        JsonParser parser = createParser(responseStream);
        HashMap<String, Object> values = parseResponse(parser);

        if (!parser.isClosed()) {
            parser.close();
            responseStream.close();
        }

        return values;
    }

    public HashMap<String, Object> parseResponse(@NotNull JsonParser parser) throws IOException {
        HashMap<String, Object> values = new HashMap<>();

        // The first nextToken yields the object's START_OBJECT, which is not a field name and is
        // passed over. The loop stops at the matching END_OBJECT or when the input runs out.
        while (parser.nextToken() != JsonToken.END_OBJECT && parser.hasCurrentToken()) {
            if (parser.getCurrentToken() == JsonToken.FIELD_NAME) {
                String fieldName = parser.getCurrentName();

                ObjectReader reader = readerForField(fieldName);
                if (reader != null) {
                    //jumps over the value so that the map reader can read it
                    parser.nextValue();

                    Object value = reader.readValue(parser);
                    values.put(fieldName, value);

                    if (fieldName.equals("error")) {
                        values.get("error");
                    }
                } else {
                    // Moves onto the value and skips it whole if it is an array or object, leaving
                    // the parser just before the next field name.
                    parser.nextToken();
                    parser.skipChildren();
                }
            }
        }

        return values;
    }
}
