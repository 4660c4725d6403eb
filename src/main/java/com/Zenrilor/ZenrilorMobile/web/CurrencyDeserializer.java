/*
 * Maps currency_code and unit from a JSON currency object onto a Currency's code and unit, both as
 * strings.
 */
package com.Zenrilor.ZenrilorMobile.web;

import com.Zenrilor.ZenrilorMobile.data.Currency;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;

class CurrencyDeserializer extends BaseJsonDeserializer<Currency> {
    
    CurrencyDeserializer() {
        super(Currency.class);
    }
    
    protected Currency createObject() {
        return new Currency();
    }
    
    /**
     * Returns true for every property name, including names it neither reads nor stores.
     */
    protected boolean deserializeAndSetProperty(JsonParser jp, DeserializationContext ctxt, Currency currency, String curPropName) throws IOException {
        if ("currency_code".equals(curPropName)) {
            currency.setCode(parseString(jp));
        } else if ("unit".equals(curPropName)) {
            currency.setUnit(parseString(jp));
        }
        
        return true;
    }
}
