/*
 * Holds a group id, a list of user ids and an equal-split flag, and converts itself to and from
 * JSON. Each conversion builds a new Jackson module that registers the custom serializer or
 * deserializer, then hands it to Utils.serverObjectMapper. A failure is recorded to Crashlytics
 * and yields null rather than an exception.
 */
package com.Zenrilor.ZenrilorMobile.data;

import com.Zenrilor.ZenrilorMobile.web.SplitDataDeserializer;
import com.Zenrilor.ZenrilorMobile.web.SplitDataSerializer;
import com.Zenrilor.ZenrilorMobile.web.Utils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.List;

public class SplitData {
    private Long groupId;
    private List<Long> userIds;
    private boolean splitEqually;

    /**
     * The user id list is stored as the reference passed in, so later changes to that list show
     * through getUserIds.
     */
    public SplitData(Long groupId, List<Long> userIds, boolean splitEqually) {
        this.groupId = groupId;
        this.userIds = userIds;
        this.splitEqually = splitEqually;
    }

    /**
     * Returns null when the string cannot be read as SplitData, so callers must check for null.
     * How JSON fields map onto the three values is decided by the registered
     * SplitDataDeserializer.
     */
    public static SplitData fromJsonString(String jsonString) {
        SimpleModule module = new SimpleModule();
        module.addDeserializer(SplitData.class, new SplitDataDeserializer());
        ObjectMapper mapper = Utils.serverObjectMapper(module);

        try {
            return mapper.readValue(jsonString, SplitData.class);
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return null;
    }

    public Long getGroupId() {
        return groupId;
    }

    public List<Long> getUserIds() {
        return userIds;
    }

    public boolean isSplitEqually() {
        return splitEqually;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setSplitEqually(boolean splitEqually) {
        this.splitEqually = splitEqually;
    }

    public void setUserIds(List<Long> userIds) {
        this.userIds = userIds;
    }

    /**
     * Returns null if writing fails, after recording the error. The output layout comes from
     * SplitDataSerializer rather than from Jackson's default field mapping.
     */
    public String toJsonString() {
        SimpleModule module = new SimpleModule();
        module.addSerializer(SplitData.class, new SplitDataSerializer());
        ObjectMapper mapper = Utils.serverObjectMapper(module);

        try {
            return mapper.writeValueAsString(this);
        } catch (JsonProcessingException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return null;
    }
}
