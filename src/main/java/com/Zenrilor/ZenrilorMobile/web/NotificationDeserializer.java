/*
 * Maps the JSON properties of a notification onto a Notification, handling one property per call.
 * Most properties go straight to setters. source is a nested object that this method walks itself
 * with the parser, copying its type, id and url into flat source fields.
 */
package com.Zenrilor.ZenrilorMobile.web;

import com.Zenrilor.ZenrilorMobile.data.Notification;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;

class NotificationDeserializer extends BaseJsonDeserializer<Notification> {
    
    NotificationDeserializer() {
        super(Notification.class);
    }
    
    protected Notification createObject() {
        return new Notification();
    }
    
    /**
     * Expects the parser to sit on the property's value. Returns true after consuming a recognised
     * property and false for unknown names.
     */
    protected boolean deserializeAndSetProperty(JsonParser jp, DeserializationContext ctxt, Notification notification, String curPropName) throws IOException {
        if ("id".equals(curPropName)) {
            notification.setId(_parseLong(jp, ctxt, long.class));
        } else if ("type".equals(curPropName)) {
            notification.setType(_parseInteger(jp, ctxt, int.class));
        } else if ("content".equals(curPropName)) {
            notification.setContent(parseString(jp));
        } else if ("created_at".equals(curPropName)) {
            notification.setCreatedAt(_parseDate(jp, ctxt));
        } else if ("created_by".equals(curPropName)) {
            notification.setCreatedBy(_parseLong(jp, ctxt, long.class));
        } else if ("image_url".equals(curPropName)) {
            notification.setImageURL(parseString(jp));
        } else if ("source".equals(curPropName) && jp.getCurrentToken() == JsonToken.VALUE_NULL) {
            // null source leaves the source fields unset
        } else if ("source".equals(curPropName)) {
            // nested source object
            while (jp.nextToken() != JsonToken.END_OBJECT) {
                // Each loop step lands on a field name. The parameter is reused to hold that
                // nested name, so the outer name is gone from here on. The loop stops on the
                // END_OBJECT that closes source.
                curPropName = jp.getCurrentName();
                // Moves onto the value so the parse helpers below can read it. For "id": 42, the
                // parser goes from the name to 42, and setSourceId gets 42.
                jp.nextToken();
                if ("type".equals(curPropName)) {
                    notification.setSourceType(parseString(jp));
                } else if ("id".equals(curPropName)) {
                    notification.setSourceId(_parseLong(jp, ctxt, long.class));
                } else if ("url".equals(curPropName)) {
                    notification.setSourceURL(parseString(jp));
                } else {
                    // Skips an unknown field's whole value, including any nested object or array,
                    // so the next nextToken lands on a field name again. For a scalar value it
                    // does nothing.
                    jp.skipChildren();
                }
            }
        } else if ("image_shape".equals(curPropName)) {
            notification.setImageShape(parseString(jp));
        } else if ("created_at_hidden".equals(curPropName)) {
            notification.setCreatedAtHidden(_parseBoolean(jp, ctxt, boolean.class));
        } else if ("created_by_hidden".equals(curPropName)) {
            notification.setCreatedByHidden(_parseBoolean(jp, ctxt, boolean.class));
        } else if ("via".equals(curPropName)) {
            notification.setVia(parseString(jp));
        } else if ("applink".equals(curPropName)) {
            notification.setAppLink(parseString(jp));
        } else {
            return false;
        }
        
        return true;
    }
}
