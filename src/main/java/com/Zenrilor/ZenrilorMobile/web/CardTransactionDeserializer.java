/*
 * Maps the JSON properties of a card transaction onto a CardTransaction, handling one property per
 * call. Scalars go to setters through Jackson's parse helpers. The category and funding_source
 * objects are read whole into maps, and only selected keys are kept, so their other keys are
 * dropped.
 */
package com.Zenrilor.ZenrilorMobile.web;

import com.Zenrilor.ZenrilorMobile.data.CardTransaction;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;
import java.util.HashMap;

public class CardTransactionDeserializer extends BaseJsonDeserializer<CardTransaction> {
    
    CardTransactionDeserializer() {
        super(CardTransaction.class);
    }
    
    protected CardTransaction createObject() {
        return new CardTransaction();
    }
    
    /**
     * Returns true after storing a recognised property and false for unknown names. Unlike the
     * card reader, every name here must match exactly, so "Status" would not be recognised.
     */
    protected boolean deserializeAndSetProperty(JsonParser jp, DeserializationContext ctxt, CardTransaction transaction, String curPropName) throws IOException {
        if ("id".equals(curPropName)) {
            transaction.setId(_parseLong(jp, ctxt, long.class));
        } else if ("card_id".equals(curPropName)) {
            transaction.setCardId(_parseLong(jp, ctxt, long.class));
        } else if ("description".equals(curPropName)) {
            transaction.setDescription(parseString(jp));
        } else if ("currency_code".equals(curPropName)) {
            transaction.setCurrencyCode(parseString(jp));
        } else if ("amount".equals(curPropName)) {
            // Stored as a primitive double, whereas a card's spend limit amount is parsed from a
            // string.
            transaction.setAmount(_parseDoublePrimitive(jp, ctxt));
        } else if ("status".equals(curPropName)) {
            transaction.setStatus(_parseInteger(jp, ctxt, int.class));
        } else if ("created_at".equals(curPropName)) {
            transaction.setCreatedAt(_parseDate(jp, ctxt));
        } else if ("updated_at".equals(curPropName)) {
            transaction.setUpdatedAt(_parseDate(jp, ctxt));
        } else if ("category".equals(curPropName)) {
            // Only the category's name is kept, and it is stored as the merchant category. A JSON
            // null category leaves it unset.
            HashMap<String, Object> hash = jp.readValueAs(new TypeReference<HashMap<String,Object>>() {});
            if (hash != null) {
                transaction.setMerchantCategory((String)hash.get("name"));
            }
        } else if ("created".equals(curPropName)) {
            transaction.setCreated(_parseDate(jp, ctxt));
        } else if ("expense_id".equals(curPropName)) {
            transaction.setExpenseId(_parseLong(jp, ctxt, long.class));
        } else if ("funding_source".equals(curPropName)) {
            // Both the name and the last four are set even when absent from the map; in that case
            // the setters receive null.
            HashMap<String, Object> hash = jp.readValueAs(new TypeReference<HashMap<String,Object>>() {});
            if (hash != null) {
                transaction.setFundingSourceName(((String) hash.get("name")));
                transaction.setFundingSourceLastFour(((String) hash.get("last_four")));
            }
        } else {
            return false;
        }
        
        return true;
    }
}
