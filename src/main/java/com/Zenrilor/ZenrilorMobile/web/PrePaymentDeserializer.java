/*
 * Maps a prepayment JSON object onto a PrePayment. The base class creates the object and then
 * hands each key to deserializeAndSetProperty. Each entry of flow_data is passed on separately, so
 * the model decides how to store every flow.
 */
package com.Zenrilor.ZenrilorMobile.web;

import com.Zenrilor.ZenrilorMobile.features.payment.PrePayment;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a prepayment: its id, the flows it supports and, under flow_data, each flow's
 * configuration, read by the model's own setRawFlowData.
 */
class PrePaymentDeserializer extends BaseJsonDeserializer<PrePayment> {

  PrePaymentDeserializer() {
    super(PrePayment.class);
  }

  @Override
  protected PrePayment createObject() {
    // Starts with null id and flows and an empty map. An object missing those keys keeps these
    // values.
    return new PrePayment(null, null, new HashMap<>());
  }

  @Override
  @SuppressWarnings("unchecked")
  protected boolean deserializeAndSetProperty(JsonParser p, DeserializationContext ctxt, PrePayment item, String curName)
      throws IOException {
    if ("id".equals(curName)) {
      item.setPrePaymentId(_parseLong(p, ctxt, long.class));
    } else if ("supported_flows".equals(curName)) {
      item.setSupportedFlows(p.readValueAs(new TypeReference<List<String>>(){}));
    } else if ("flow_data".equals(curName)) {
      // For example, {"card": {"limit": 5}} leads to one call, setRawFlowData("card", {limit=5}).
      // A null flow_data is skipped.
      Map<String, HashMap<String, Object>> flows = p.readValueAs(new TypeReference<Map<String, HashMap<String, Object>>>(){});
      if (flows != null) {
        for (Map.Entry<String, HashMap<String, Object>> flow : flows.entrySet()) {
          item.setRawFlowData(flow.getKey(), flow.getValue());
        }
      }
    } else {
      // Any other key is reported as not handled.
      return false;
    }
    return true;
  }
}
