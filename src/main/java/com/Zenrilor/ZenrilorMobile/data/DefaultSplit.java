/*
 * Holds a default split type and the owed shares per user, and converts between this object and
 * JSON. It uses Jackson with a custom serializer and deserializer registered through a module on
 * the mapper returned by Utils.serverObjectMapper. Failed conversions are logged to Crashlytics
 * and return null instead of throwing.
 */
package com.Zenrilor.ZenrilorMobile.data;

import com.Zenrilor.ZenrilorMobile.web.DefaultSplitDeserializer;
import com.Zenrilor.ZenrilorMobile.web.DefaultSplitSerializer;
import com.Zenrilor.ZenrilorMobile.web.Utils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

public class DefaultSplit {
    public static final String SPLIT_TYPE = "split_type";
    public static final String OWED_SHARES = "owed_shares";
    private String defaultSplitType;
    private ArrayList<UserSplit> owedShares;

    /**
     * Builds a module that registers DefaultSplitDeserializer, then parses the string with it. Any
     * IOException is logged and the method returns null, so callers must check the result for
     * null.
     */
    public static DefaultSplit defaultSplitDataFromJsonString(String defaultSplitString) {
        try {
            SimpleModule module = new SimpleModule().addDeserializer(DefaultSplit.class, new DefaultSplitDeserializer());
            ObjectMapper objectMapper = Utils.serverObjectMapper(module);
            return objectMapper.readValue(defaultSplitString, DefaultSplit.class);
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().log(String.format("IO exception while trying to deserialize default split data %s", e));
            return null;
        }
    }

    /**
     * Serializes with DefaultSplitSerializer registered the same way. A JsonProcessingException is
     * logged and null is returned in place of a JSON string.
     */
    public static String jsonStringFromDefaultSplitData(DefaultSplit defaultSplitData) {
        try {
            SimpleModule module = new SimpleModule().addSerializer(DefaultSplit.class, new DefaultSplitSerializer());
            ObjectMapper objectMapper = Utils.serverObjectMapper(module);
            return objectMapper.writeValueAsString(defaultSplitData);
        } catch (JsonProcessingException e) {
            FirebaseCrashlytics.getInstance().log(String.format("Json processing exception while trying to serialize default split data %s", e));
            return null;
        }
    }

    /**
     * Two splits are equal when both the split type and the owed-shares list are equal. List
     * equality compares the elements in order using UserSplit.equals, so the same shares in a
     * different order are not equal. The instanceof check lets subclasses compare equal as well.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DefaultSplit)) return false;
        DefaultSplit that = (DefaultSplit) o;
        return Objects.equals(getDefaultSplitType(), that.getDefaultSplitType()) &&
                Objects.equals(getOwedShares(), that.getOwedShares());
    }

    public String getDefaultSplitType() {
        return defaultSplitType;
    }

    public ArrayList<UserSplit> getOwedShares() {
        return owedShares;
    }

    /**
     * Hashes the same two values that equals compares, which keeps the two methods consistent; it
     * is safe for either value to be null, because Objects.hash accepts nulls.
     */
    @Override
    public int hashCode() {

        return Objects.hash(getDefaultSplitType(), getOwedShares());
    }

    public void setDefaultSplitType(String defaultSplitType) {
        this.defaultSplitType = defaultSplitType;
    }

    public void setOwedShares(ArrayList<UserSplit> owedShares) {
        this.owedShares = owedShares;
    }
}
