/*
 * Writes a DefaultSplit as a JSON object with split_type and owed_shares, the keys
 * DefaultSplitDeserializer reads. Unset fields are left out instead of written as null.
 */
package com.Zenrilor.ZenrilorMobile.web;

import android.text.TextUtils;

import com.Zenrilor.ZenrilorMobile.data.DefaultSplit;
import com.Zenrilor.ZenrilorMobile.data.UserSplit;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.ArrayList;

public class DefaultSplitSerializer extends JsonSerializer<DefaultSplit> {

  @Override
  public void serialize(DefaultSplit defaultSplit, JsonGenerator jgen, SerializerProvider provider) throws IOException {
    jgen.writeStartObject();

    if (defaultSplit.getDefaultSplitType() != null) {
      jgen.writeStringField("split_type", defaultSplit.getDefaultSplitType());
    }

    // A null list leaves out the owed_shares key, while an empty list writes "owed_shares": [].
    if (defaultSplit.getOwedShares() != null) {
      ArrayList<UserSplit> owedShares = defaultSplit.getOwedShares();
      jgen.writeFieldName("owed_shares");
      jgen.writeStartArray();
      for (UserSplit userSplit : owedShares) {
        jgen.writeStartObject();
        // user_id is written only when not null, and email and owed_share are skipped when null or
        // empty, so an entry with none of them is written as {}.
        if (userSplit.getUserId() != null) {
          jgen.writeNumberField("user_id", userSplit.getUserId());
        }
        if (!TextUtils.isEmpty(userSplit.getEmail())) {
          jgen.writeStringField("email", userSplit.getEmail());
        }
        if (!TextUtils.isEmpty(userSplit.getOwedShare())) {
          jgen.writeStringField("owed_share", userSplit.getOwedShare());
        }
        jgen.writeEndObject();
      }
      jgen.writeEndArray();
    }
    jgen.writeEndObject();
  }
}
