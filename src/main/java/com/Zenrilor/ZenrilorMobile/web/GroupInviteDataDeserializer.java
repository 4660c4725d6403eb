/*
 * Turns group invite JSON into GroupInviteData by matching field names. The group id, name,
 * avatar, membership flag and invite code are read directly, while users, creator and inviter go
 * to nested deserializers. Each user entry may carry a full group, which is handed to the
 * GroupDeserializer built here, so an embedded group follows the normal group parsing path. The
 * three helper deserializers are created once in a static block and shared by all instances.
 */
package com.Zenrilor.ZenrilorMobile.web;

import com.Zenrilor.ZenrilorMobile.data.GroupInviteData;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;
import java.util.HashMap;

public class GroupInviteDataDeserializer extends BaseJsonDeserializer<GroupInviteData> {

    private static final GroupPersonrDeserializer groupPersonDeserializer;
    private static final GroupDeserializer groupDeserializer;
    private static final GroupUserDeserializer groupUserDeserializer;

    /**
     * Lets the nested user deserializer reach the shared GroupDeserializer when it reads a user's
     * embedded group field.
     */
    static GroupDeserializer getGroupDeserializer() {
        return groupDeserializer;
    }

    static {
        // Runs once at class load. The fields are final, so every instance and the static accessor
        // see these same objects.
        groupPersonDeserializer = new GroupPersonrDeserializer();
        groupDeserializer = new GroupDeserializer();
        groupUserDeserializer = new GroupUserDeserializer();
    }

    GroupInviteDataDeserializer() {
        super(GroupInviteData.class);
    }

    @Override
    protected GroupInviteData createObject() {
        return new GroupInviteData();
    }

    /**
     * Reads only a name and an avatar, both as plain strings. Here the avatar is a single string,
     * unlike the object-shaped avatar that the group deserializer flattens into a map.
     */
    private static class GroupPersonrDeserializer extends BaseJsonDeserializer<GroupInviteData.GroupPerson>{

        GroupPersonrDeserializer() {
            super(GroupInviteData.GroupPerson.class);
        }

        @Override
        protected GroupInviteData.GroupPerson createObject() {
            return new GroupInviteData.GroupPerson();
        }

        @Override
        protected boolean deserializeAndSetProperty(JsonParser jprs, DeserializationContext ctxt, GroupInviteData.GroupPerson person, String property) throws IOException {
            if ("name".equals(property)) person.setPersonName(parseString(jprs));
            else if ("avatar".equals(property)) person.setPersonAvatar(parseString(jprs));
            else return false;
            return true;
        }
    }

    @Override
    protected boolean deserializeAndSetProperty(JsonParser jprs, DeserializationContext ctxt, GroupInviteData obj, String property) throws IOException {
        // The group avatar is read as a string here. Users is an array, while creator and inviter
        // are single objects read by the same person deserializer.
        if ("id".equals(property)) {
            obj.setGroupId(_parseLong(jprs,ctxt,long.class));
        } else if ("name".equals(property)){
            obj.setGroupName(parseString(jprs));
        } else if ("avatar".equals(property)) {
            obj.setGroupAvatar(parseString(jprs));
        } else if ("current_user_already_belongs_to_group".equals(property)) {
            obj.setAlreadyInGroup(_parseBoolean(jprs,ctxt,boolean.class));
        } else if ("code".equals(property)) {
            obj.setInviteCode(parseString(jprs));
        } else if ("users".equals(property)){
            obj.setGroupMembers(groupUserDeserializer.deserializeArray(jprs,ctxt));
        } else if ("creator".equals(property)) {
            obj.setGroupCreator(groupPersonDeserializer.deserialize(jprs,ctxt));
        } else if ("inviter".equals(property)) {
            obj.setInviter(groupPersonDeserializer.deserialize(jprs,ctxt));
        } else {
            return false;
        }
        return true;
    }

    private static class GroupUserDeserializer extends BaseJsonDeserializer<GroupInviteData.User> {
        GroupUserDeserializer() {
            super(GroupInviteData.User.class);
        }

        /*
         * Reads the picture JSON object into a map of its string values.
         * Fields whose values are not strings are skipped.
         */
        private HashMap<String, String> parsePicture(JsonParser jparser) throws IOException {
            HashMap<String, String> pictureMap = new HashMap<>();

            // Uses the same scheme as the group's avatar parsing: it expects the picture object's
            // START_OBJECT, keeps string values by field name, skips arrays or nested objects
            // whole and stops at the closing brace.
            while (jparser.nextToken() != JsonToken.END_OBJECT) {
                String fieldName = jparser.getCurrentName();

                JsonToken fieldToken = jparser.nextToken();
                if (fieldToken == JsonToken.VALUE_STRING) {
                    pictureMap.put(fieldName, parseString(jparser));
                }else {
                    jparser.skipChildren();
                }
            }

            return pictureMap;
        }

        @Override
        protected GroupInviteData.User createObject() {
            return new GroupInviteData.User();
        }

        @Override
        protected boolean deserializeAndSetProperty(JsonParser jprs, DeserializationContext ctxt, GroupInviteData.User obj, String property) throws IOException {
            if ("name".equals(property)) {
                obj.setUserName(parseString(jprs));
            }else if ("email".equals(property)) {
                obj.setUserEmail(parseString(jprs));
            }else if ("id".equals(property)) {
                obj.setUserId(_parseLong(jprs,ctxt,long.class));
            } else if ("invite_code".equals(property)) {
                obj.setInviteCode(parseString(jprs));
            } else if ("phone".equals(property)) {
                obj.setUserPhoneNumber(parseString(jprs));
            } else if ("picture".equals(property)) {
                obj.setPicture(parsePicture(jprs));
            } else if ("group".equals(property)) {
                // A user's group is parsed with the full GroupDeserializer, so the members, debts
                // and avatars inside it follow the same rules as a top-level group.
                GroupDeserializer deserializer = getGroupDeserializer();
                obj.setGroup(deserializer.deserialize(jprs, ctxt));
            } else if ("code".equals(property)) {
                // Both invite_code and code are kept, as two separate string properties on the
                // user.
                obj.setCode(parseString(jprs));
            } else {
                return false;
            }

            return true;
        }
    }
}
