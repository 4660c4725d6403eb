/*
 * Builds a Friendship from one flat JSON object that carries both person and friendship fields.
 * Each key is first offered to PersonDeserializer's hook on item.getPerson(), and only keys that
 * hook leaves reach the friendship branches. These handle balances, status, timestamps,
 * third-party payment settings and payment requests.
 */
package com.Zenrilor.ZenrilorMobile.web;

import com.Zenrilor.ZenrilorMobile.data.Friendship;
import com.Zenrilor.ZenrilorMobile.data.FriendshipBalance;
import com.Zenrilor.ZenrilorMobile.features.relationship.data.ThirdPartyPaymentSettings;
import com.Zenrilor.ZenrilorMobile.features.shared.data.DefaultJsonResponse;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;
import java.util.ArrayList;

class FriendDeserializer extends BaseJsonDeserializer<Friendship> {

  private static final PersonDeserializer personDeserializer = new PersonDeserializer();
  /**
   * The anonymous subclass supplies createObject so the shared balance fields land in
   * FriendshipBalance instances.
   */
  private static final BalanceDeserializer<FriendshipBalance> balanceDeserializer
      = new BalanceDeserializer<FriendshipBalance>(FriendshipBalance.class) {
    @Override
    protected FriendshipBalance createObject() {
      return new FriendshipBalance();
    }
  };

  FriendDeserializer() {
    super(Friendship.class);
  }

  /**
   * readValueAs binds the whole nested value and leaves the parser on its last token, as the base
   * loop needs. The JSON key becomes the setting's service name.
   */
  private void parseAndUpdateThirdPartyPaymentSetting(JsonParser p, String paymentMethod, Friendship item) throws IOException {
    ThirdPartyPaymentSettings setting = p.readValueAs(ThirdPartyPaymentSettings.class);
    setting.setServiceName(paymentMethod);
    item.updateThirdPartyServiceSetting(setting);
  }

  @Override
  protected Friendship createObject() {
    Friendship friendship = new Friendship();
    // We deserialize most of the data about the user directly into the friendship.
    friendship.setDatabasePerson(personDeserializer.createObject());
    return friendship;
  }

  @Override
  protected boolean deserializeAndSetProperty(JsonParser p, DeserializationContext ctxt, Friendship item, String curName)
      throws IOException {
    // First try the person deserializer so that only the friend cases that are
    // handled right away need to be handled here.
    if (personDeserializer.deserializeAndSetProperty(p, ctxt, item.getPerson(), curName)) {
      return true;
    }
    if ("balance".equals(curName)) {
      // balance is an array, and each element becomes a FriendshipBalance with its currency and
      // amount.
      item.setBalance(balanceDeserializer.deserializeArray(p, ctxt));
    } else if ("updated_at".equals(curName)) {
      item.setUpdatedAt(_parseDate(p, ctxt));
    } else if ("registration_status".equals(curName)) {
      // Uses Jackson's _parseString rather than the local parseString helper, so coercion follows
      // the context's rules.
      item.setRegistrationStatus(_parseString(p, ctxt));
    } else if ("zenrilor_p2p".equals(curName)) {
      // The three payment keys share one helper and differ only in the service name passed, e.g. a
      // venmo object becomes a setting named venmo.
      parseAndUpdateThirdPartyPaymentSetting(p, "zenrilor_p2p", item);
    } else if ("venmo".equals(curName)) {
      parseAndUpdateThirdPartyPaymentSetting(p, "venmo", item);
    } else if ("pay_by_bank".equals(curName)) {
      parseAndUpdateThirdPartyPaymentSetting(p, "pay_by_bank", item);
    } else if ("payment_requests".equals(curName)) {
      // payment_requests is stored twice: as a list of entries converted with asPaymentRequest,
      // and as the bound list written back to a JSON string with the shared mapper.
      ArrayList<DefaultJsonResponse> requestList = p.readValueAs(new TypeReference<ArrayList<DefaultJsonResponse>>(){});
      ArrayList storeRequestList = new ArrayList<>();
      requestList.forEach(e -> storeRequestList.add(e.asPaymentRequest()));
      item.setPaymentRequestList(storeRequestList);
      item.setPaymentRequests(Utils.getSharedMapper().writeValueAsString(requestList));
    } else {
      return false;
    }
    return true;
  }
}
