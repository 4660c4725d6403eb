/*
 * Turns the server's group JSON into a Group by matching each field name and calling the parser or
 * nested deserializer for that field. Repayment entries for the original and simplified debt lists
 * go through one nested deserializer. Member entries go through another, which offers each field
 * to a PersonDeserializer first and only then checks the member-only balance and default split
 * fields. Once both temporary debt lists are present, in either arrival order, the number of
 * repayments saved by simplifying is stored. Avatar-shaped fields are flattened into string maps,
 * and the active pro pass is kept as a JSON string.
 */
package com.Zenrilor.ZenrilorMobile.web;

import com.Zenrilor.ZenrilorMobile.data.Group;
import com.Zenrilor.ZenrilorMobile.data.GroupMember;
import com.Zenrilor.ZenrilorMobile.data.GroupMemberBalance;
import com.Zenrilor.ZenrilorMobile.data.GroupRepayment;
import com.Zenrilor.ZenrilorMobile.features.shared.data.DefaultJsonResponse;
import com.Zenrilor.ZenrilorMobile.features.shared.data.ProPass;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;
import java.util.HashMap;

class GroupDeserializer extends BaseJsonDeserializer<Group> {
    /**
     * Shared by every GroupDeserializer instance and reused for each repayment array and member
     * array it reads.
     */
    private static GroupRepaymentDeserializer repaymentDeserializer = new GroupRepaymentDeserializer();
    private static GroupMemberDeserializer memberDeserializer = new GroupMemberDeserializer();

    GroupDeserializer() {
        super(Group.class);
    }

    private static class GroupRepaymentDeserializer extends BaseJsonDeserializer<GroupRepayment> {
        GroupRepaymentDeserializer() {
            super(GroupRepayment.class);
        }

        @Override
        protected GroupRepayment createObject() {
            return new GroupRepayment();
        }

        @Override
        protected boolean deserializeAndSetProperty(JsonParser jprs, DeserializationContext ctxt, GroupRepayment obj,
                String property) throws IOException {
            // Person ids are read as primitive longs and the amount as a primitive double, while
            // the currency code stays a string. An unmatched name falls through to return false,
            // so only the four matched names reach return true.
            if ("from".equals(property))        obj.setFromPersonId(_parseLong(jprs, ctxt, long.class));
            else if ("to".equals(property))     obj.setToPersonId(_parseLong(jprs, ctxt, long.class));
            else if ("amount".equals(property)) obj.setAmount(_parseDoublePrimitive(jprs, ctxt));
            else if ("currency_code".equals(property)) obj.setCurrencyCode(parseString(jprs));
            else return false;

            return true;
        }
    }

    private static class GroupMemberDeserializer extends BaseJsonDeserializer<GroupMember> {
        /**
         * Static and shared by all member deserializers. Its createObject and
         * deserializeAndSetProperty are called directly here, so within this class it only fills
         * the person held by a member.
         */
        private static PersonDeserializer personDeserializer = new PersonDeserializer();
        /**
         * Anonymous subclass whose only job is to supply createObject, so balance entries are
         * built as GroupMemberBalance when the array is read.
         */
        private static BalanceDeserializer<GroupMemberBalance> balanceDeserializer = new BalanceDeserializer<GroupMemberBalance>(
                GroupMemberBalance.class) {
            @Override
            protected GroupMemberBalance createObject() {
                return new GroupMemberBalance();
            }
        };
        private static DefaultSplitDeserializer defaultSplitDeserializer = new DefaultSplitDeserializer();

        GroupMemberDeserializer() {
            super(GroupMember.class);
        }

        @Override
        protected GroupMember createObject() {
            GroupMember member = new GroupMember();
            // Gives the member a blank person from the person deserializer before any field is
            // read, so person fields have an object to write into wherever they appear in the
            // member JSON.
            member.setDatabasePerson(personDeserializer.createObject());
            return member;
        }

        /*
         * The group member JSON structure is a wrapper around a simple person object plus a list of balances
         * Therefore, give any fields also recognized by the person deserializer the opportunity
         * to be parsed as person JSON fields.
         * If it's not a recognized person field, check the fields that are specific to this wrapper
         */
        @Override
        protected boolean deserializeAndSetProperty(JsonParser jprs, DeserializationContext ctxt, GroupMember obj,
                String property) throws IOException {
            // Person fields take priority: a name the person deserializer recognises is consumed
            // here and never reaches the member-only checks below.
            if (personDeserializer.deserializeAndSetProperty(jprs, ctxt, obj.getPerson(), property)) return true;

            if ("balance".equals(property))
                obj.setBalance(balanceDeserializer.deserializeArray(jprs, ctxt));

            if ("default_split".equals(property)){
                // The whole default split object is parsed by its own deserializer, and the
                // property is reported as handled.
                obj.setDefaultSplit(defaultSplitDeserializer.deserialize(jprs, ctxt));
                return true;
            }

            return false;
        }
    }

    // Stores how many repayments simplifying saves, once both debt lists are known
    private void setSimplifiedDebtsSavedRepaymentsIfNecessary(Group obj) {
        // Original and simplified debts can arrive in either order, so this runs after each of the
        // two fields and stores a value only once both temporary lists are non-null. Example: 5
        // original debts and 3 simplified debts give 2 saved repayments.
        if (obj.getTemporaryOriginalDebts() != null && obj.getTemporarySimplifiedDebts() != null) {
            int savedRepayments = obj.getTemporaryOriginalDebts().size() - obj.getTemporarySimplifiedDebts().size();
            obj.setSimplifiedDebtsSavedRepayments(savedRepayments);
        }
    }

    /*
     * Reads the avatar JSON object into a map of its string values.
     * Fields whose values are not strings are skipped.
     */
    private HashMap<String, String> parseAvatar(JsonParser jparser) throws IOException {
        HashMap<String, String> avatarObj = new HashMap<>();

        // Expects the parser to be on the avatar object's START_OBJECT. Each pass reads a field
        // name and then advances to its value, and the loop ends at the object's closing brace.
        while (jparser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jparser.getCurrentName();
            JsonToken fieldToken = jparser.nextToken();

            if (fieldToken == JsonToken.VALUE_STRING) {
                avatarObj.put(fieldName, parseString(jparser));
            } else {
                // Arrays and nested objects are skipped whole, so the next nextToken lands on the
                // following field name; for other scalars skipChildren does nothing. Example:
                // {small: "a.png", sizes: {w: 1}} yields a map holding only small.
                jparser.skipChildren();
            }
        }

        return avatarObj;
    }

    @Override
    protected Group createObject() {
        return new Group();
    }

    @Override
    protected boolean deserializeAndSetProperty(JsonParser jprs, DeserializationContext ctxt, Group obj,
            String property) throws IOException {
        // Fields are matched by exact name. Each branch consumes its value from the parser before
        // returning true, and an unknown name returns false without consuming anything.
        if ("id".equals(property))
            obj.setGroupId(_parseLong(jprs, ctxt, long.class));
        else if ("name".equals(property))
            obj.setName(parseString(jprs));
        else if ("updated_at".equals(property))
            obj.setUpdatedAt(_parseDate(jprs, ctxt));
        else if ("simplify_by_default".equals(property))
            obj.setSimplifyByDefault(_parseBoolean(jprs, ctxt, boolean.class));
        else if ("group_type".equals(property))
            obj.setGroupType(parseString(jprs));
        else if ("whiteboard".equals(property))
            obj.setWhiteboard(parseString(jprs));
        else if ("invite_link".equals(property))
            obj.setInviteLink(parseString(jprs));
        else if ("original_debts".equals(property)) {
            // Both debt lists use the shared repayment deserializer, and the saved-repayment count
            // is refreshed right after either list is set.
            obj.setOriginalDebts(repaymentDeserializer.deserializeArray(jprs, ctxt));
            setSimplifiedDebtsSavedRepaymentsIfNecessary(obj);
        } else if ("simplified_debts".equals(property)) {
            obj.setSimplifiedDebts(repaymentDeserializer.deserializeArray(jprs, ctxt));
            setSimplifiedDebtsSavedRepaymentsIfNecessary(obj);
        } else if ("members".equals(property))
            obj.setMembers(memberDeserializer.deserializeArray(jprs, ctxt));
        else if ("errors".equals(property))
            obj.setErrors(jprs.readValueAs(HashMap.class));
        else if ("avatar".equals(property))
            obj.setAvatar(parseAvatar(jprs));
        else if ("custom_avatar".equals(property))
            obj.setCustomAvatar(_parseBoolean(jprs, ctxt, boolean.class));
        else if ("cover_photo".equals(property))
            obj.setCoverPhoto(parseAvatar(jprs));
        else if ("tall_avatar".equals(property))
            obj.setTallAvatar(parseAvatar(jprs));
        else if ("group_reminders".equals(property)) {
            // Reminders are read into a String-to-Object map and stored through a raw HashMap
            // cast.
            obj.setGroupReminders((HashMap) jprs.readValueAs((new TypeReference<HashMap<String, Object>>() {})));
        } else if ("show_root_settle_up".equals(property)) {
            obj.setShowRootSettleUp(_parseBoolean(jprs, ctxt, boolean.class));
        } else if ("whiteboard_lock_version".equals(property)) {
            obj.setWhiteboardLockVersion(_parseInteger(jprs, ctxt, int.class));
        } else if ("whiteboard_updated_at".equals(property)) {
            obj.setWhiteboardUpdatedAt(_parseDate(jprs, ctxt));
        } else if ("whiteboard_updated_by".equals(property)) {
            obj.setWhiteboardUpdatedBy(_parseLong(jprs, ctxt, long.class));
        } else if ("active_pro_pass".equals(property)) {
            // The pro pass is read through the generic response wrapper and converted with
            // asProPass. It is then written back out with the shared mapper, so the group holds it
            // as a JSON string rather than an object.
            DefaultJsonResponse defaultJsonResponse = jprs.readValueAs(DefaultJsonResponse.class);
            ProPass proPass = defaultJsonResponse.asProPass();
            obj.setActiveProPass(Utils.getSharedMapper().writeValueAsString(proPass));
        } else return false;

        return true;
    }
}
