/*
 * Maps the JSON properties of a card object onto a Card, handling one property per call. Scalar
 * properties go straight to setters. The nested spend_limit object is read whole as a map and
 * split into currency code, amount and duration.
 */
package com.Zenrilor.ZenrilorMobile.web;

import android.text.TextUtils;

import com.Zenrilor.ZenrilorMobile.data.Card;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;
import java.util.HashMap;

public class CardDeserializer extends BaseJsonDeserializer<Card> {
    
    CardDeserializer() {
        super(Card.class);
    }
    
    protected Card createObject() {
        return new Card();
    }
    
    /**
     * Returns true once it has consumed and stored a known property, and false for any other name.
     * status, spend_limit and art match ignoring case; the other names match only exactly.
     */
    protected boolean deserializeAndSetProperty(JsonParser jp, DeserializationContext ctxt, Card card, String curPropName) throws IOException {
        if ("id".equals(curPropName)) {
            card.setId(_parseLong(jp, ctxt, long.class));
        } else if ("splittable_type".equals(curPropName)) {
            card.setSplittableType(parseString(jp));
        } else if ("splittable_id".equals(curPropName)) {
            card.setSplittableId(_parseLong(jp, ctxt, long.class));
        } else if ("last_four".equals(curPropName)) {
            card.setLastFour(parseString(jp));
        } else if ("status".equalsIgnoreCase(curPropName)) {
            card.setStatus(_parseInteger(jp, ctxt, int.class));
        } else if ("created_at".equals(curPropName)) {
            card.setCreatedAt(_parseDate(jp, ctxt));
        } else if ("updated_at".equals(curPropName)) {
            card.setUpdatedAt(_parseDate(jp, ctxt));
        } else if ("spend_limit".equalsIgnoreCase(curPropName)) {
            HashMap<String, Object> hash = jp.readValueAs(new TypeReference<HashMap<String,Object>>() {});
            if (hash != null) {
                card.setSpendLimitCurrencyCode((String)hash.get("currency_code"));
                // The amount arrives as a string, so "25.50" becomes 25.5. An empty or missing
                // value leaves the amount unset, and a non-numeric string makes parseDouble throw
                // NumberFormatException.
                String amountStr = (String)hash.get("amount");
                if (!TextUtils.isEmpty(amountStr)) {
                    card.setSpendLimitAmount(Double.parseDouble(amountStr));
                }
                // small JSON integers are read as Integer, larger ones as Long
                Number durationLng = (Number)hash.get("duration");
                // A missing duration key leaves the duration unset. intValue drops any fraction,
                // so 7.9 would become 7.
                if (durationLng != null) {
                    card.setSpendLimitDuration(durationLng.intValue());
                }
            }
        } else if ("art".equalsIgnoreCase(curPropName)) {
            card.setArt(_parseInteger(jp, ctxt, int.class));
        } else {
            return false;
        }
        
        return true;
    }
}
