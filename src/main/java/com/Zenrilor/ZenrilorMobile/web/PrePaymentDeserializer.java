package com.Zenrilor.ZenrilorMobile.web;

import com.Zenrilor.ZenrilorMobile.features.payment.PrePayment;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a prepayment: its id, the flows it supports and, under flow_data, each flow's
 * configuration in the model's snake_case field names.
 */
class PrePaymentDeserializer extends BaseJsonDeserializer<PrePayment> {

  PrePaymentDeserializer() {
    super(PrePayment.class);
  }

  @Override
  protected PrePayment createObject() {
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
      Map<String, Map<String, Object>> flows = p.readValueAs(new TypeReference<Map<String, Map<String, Object>>>(){});
      if (flows != null) {
        for (Map.Entry<String, Map<String, Object>> flow : flows.entrySet()) {
          Map<String, Object> config = flow.getValue();
          item.getFlowData().put(flow.getKey(), new PrePayment.FlowConfiguration(
              (String) config.get("url"),
              (String) config.get("user_agent_override"),
              (ArrayList<String>) config.get("success_params"),
              (String) config.get("next_flow_key"),
              (ArrayList<Object>) config.get("funding_source_options")));
        }
      }
    } else {
      return false;
    }
    return true;
  }
}
