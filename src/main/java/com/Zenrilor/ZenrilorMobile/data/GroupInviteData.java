/*
 * Holds a group invite, as mapped from JSON by the Jackson annotations: the group's name, id and
 * avatar, its members, its creator and the inviter. An instance can be written to and read back
 * from an Android Parcel. GroupInviteData, User and GroupPerson each write their fields in a fixed
 * order, and their CREATOR reads them back in that same order. The member list and the two people
 * are written as nested parcelables. A User's group crosses the parcel as Gson JSON text and is
 * parsed back on read. getGroupInviteDataFromGroup fills an instance from a local Group rather
 * than from JSON, and hasUnclaimedInvites checks the members for pending invite codes.
 */
package com.Zenrilor.ZenrilorMobile.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupInviteData implements Parcelable {

    @JsonProperty("current_user_already_belongs_to_group")
    private boolean alreadyInGroup;

    @JsonProperty("code")
    private String inviteCode;

    @JsonProperty("name")
    private String groupName;

    @JsonProperty("id")
    private Long groupId;

    @Nullable
    @JsonProperty("avatar")
    private String groupAvatar;

    /**
     * Each element is a nested User; hasUnclaimedInvites scans these for non-empty invite codes.
     */
    @JsonProperty("users")
    private List<User> groupMembers;

    @Nullable
    @JsonProperty("creator")
    private GroupPerson groupCreator;

    @Nullable
    @JsonProperty("inviter")
    private GroupPerson inviter;

    /**
     * Stores each argument as given, with no copying or checks. createFromParcel rebuilds
     * instances through this constructor, so its arguments must match this parameter order (name,
     * id, avatar, flag, code, users, creator, inviter), which differs from the field order.
     */
    public GroupInviteData(
            String name,
            Long id,
            @Nullable String avatar,
            boolean alreadyInGroup,
            String code,
            List<User> users,
            @Nullable GroupPerson groupCreator,
            @Nullable GroupPerson inviter) {
        this.groupName = name;
        this.groupId = id;
        this.groupAvatar = avatar;
        this.alreadyInGroup = alreadyInGroup;
        this.inviteCode = code;
        this.groupMembers = users;
        this.groupCreator = groupCreator;
        this.inviter = inviter;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupName);
        dest.writeLong(groupId);
        dest.writeString(groupAvatar);
        // The boolean goes out as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte((byte) (alreadyInGroup ? 1 : 0));
        dest.writeString(inviteCode);
        // Each member is written through writeList as a Parcelable, which calls User.writeToParcel
        // for it.
        dest.writeList(groupMembers);
        // Creator and inviter may be null; writeParcelable records the null, so readParcelable
        // returns null for that slot.
        dest.writeParcelable(groupCreator, flags);
        dest.writeParcelable(inviter, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds an instance by reading the fields in exactly the order writeToParcel wrote them.
     */
    public static final Creator<GroupInviteData> CREATOR = new Creator<GroupInviteData>() {
        @Override
        public GroupInviteData createFromParcel(Parcel in) {
            String groupName = in.readString();
            Long groupId = in.readLong();
            String groupAvatar = in.readString();
            boolean alreadyInGroup = in.readByte() != 0;
            String inviteCode = in.readString();
            // The User class loader lets the list entries be recreated through User.CREATOR.
            List<User> groupMembers = in.readArrayList(User.class.getClassLoader());
            GroupPerson groupCreator = in.readParcelable(GroupPerson.class.getClassLoader());
            GroupPerson inviter = in.readParcelable(GroupPerson.class.getClassLoader());

            return new GroupInviteData(groupName, groupId, groupAvatar, alreadyInGroup, inviteCode, groupMembers, groupCreator, inviter);
        }

        @Override
        public GroupInviteData[] newArray(int size) {
            return new GroupInviteData[size];
        }
    };

    public boolean isAlreadyInGroup() {
        return alreadyInGroup;
    }

    public void setAlreadyInGroup(boolean alreadyInGroup) {
        this.alreadyInGroup = alreadyInGroup;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Nullable
    public String getGroupAvatar() {
        return groupAvatar;
    }

    public void setGroupAvatar(@Nullable String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public List<User> getGroupMembers() {
        return groupMembers;
    }

    public void setGroupMembers(List<User> groupMembers) {
        this.groupMembers = groupMembers;
    }

    @Nullable
    public GroupPerson getGroupCreator() {
        return groupCreator;
    }

    public void setGroupCreator(@Nullable GroupPerson groupCreator) {
        this.groupCreator = groupCreator;
    }

    @Nullable
    public GroupPerson getInviter() {
        return inviter;
    }

    public void setInviter(@Nullable GroupPerson inviter) {
        this.inviter = inviter;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    /**
     * Leaves every field at its default (null, or false for the flag), so the instance can be
     * filled through the setters, getGroupInviteDataFromGroup or a JSON mapper using the annotated
     * keys.
     */
    public GroupInviteData() {
    }

    /**
     * One group member as mapped from an entry under the JSON users key; instances sort by name
     * without regard to case.
     */
    public static class User implements Parcelable, Comparable<User> {

        @JsonProperty("name")
        private String userName;

        @JsonProperty("id")
        private Long userId;

        @Nullable
        @JsonProperty("email")
        private String userEmail;

        @Nullable
        @JsonProperty("invite_code")
        private String inviteCode;

        @Nullable
        @JsonProperty("phone")
        private String userPhoneNumber;

        /**
         * Avatar strings keyed by size name. Only "large" is read here;
         * getGroupInviteDataFromGroup also stores "medium".
         */
        @JsonProperty("picture")
        private HashMap<String, String> picture;

        @Nullable
        @JsonProperty("group")
        private Group group;

        @Nullable
        @JsonProperty("code")
        private String code;


        public User(String name, Long id, @Nullable String email,
                    @Nullable String inviteCode, @Nullable String phoneNumber,
                    HashMap<String, String> picture, @Nullable Group group,
                    @Nullable String code) {
            this.userName = name;
            this.userId = id;
            this.userEmail = email;
            this.inviteCode = inviteCode;
            this.userPhoneNumber = phoneNumber;
            this.picture = picture;
            this.group = group;
            this.code = code;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public Long getUserId() {
            return userId;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
        }

        @Nullable
        public String getUserEmail() {
            return userEmail;
        }

        public void setUserEmail(@Nullable String userEmail) {
            this.userEmail = userEmail;
        }

        @Nullable
        public String getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(@Nullable String inviteCode) {
            this.inviteCode = inviteCode;
        }

        @Nullable
        public String getUserPhoneNumber() {
            return userPhoneNumber;
        }

        public void setUserPhoneNumber(@Nullable String userPhoneNumber) {
            this.userPhoneNumber = userPhoneNumber;
        }

        public void setPicture(HashMap<String, String> picture) {
            this.picture = picture;
        }

        /**
         * Returns null both when there is no picture map and when the map has no "large" entry.
         */
        @Nullable
        public String getUserAvatarLarge() {
            if (this.picture == null)
                return null;

            return this.picture.get("large");
        }

        @Nullable
        public Group getGroup() {
            return group;
        }

        public void setGroup(@Nullable Group group) {
            this.group = group;
        }

        public void setCode(@Nullable String code) {
            this.code = code;
        }

        /**
         * Turns text made by getGroupString back into a Group. Null or empty text gives null,
         * which is how a missing group survives parcelling.
         */
        @Nullable
        public static Group getGroupFromString(String group) {
            if (TextUtils.isEmpty(group)) {
                return null;
            } else {
                Gson gson = new Gson();
                return gson.fromJson(group, Group.class);
            }
        }

        /**
         * The empty string stands for no group, so the reader can tell the two cases apart with
         * TextUtils.isEmpty.
         */
        private String getGroupString() {
            if (this.group == null) {
                return "";
            } else {
                Gson gson = new Gson();
                return gson.toJson(this.group);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(userName);
            dest.writeLong(userId);
            dest.writeString(userEmail);
            dest.writeString(inviteCode);
            dest.writeString(userPhoneNumber);
            dest.writeMap(picture);
            // The group is parcelled as a JSON string
            dest.writeString(getGroupString());
            dest.writeString(code);
        }

        public static final Creator<User> CREATOR = new Creator<User>() {
            @Override
            public User createFromParcel(Parcel in) {
                String userName = in.readString();
                Long userId = in.readLong();
                String userEmail = in.readString();
                String inviteCode = in.readString();
                String phoneNumber = in.readString();
                // The parcelled map is read into a freshly created HashMap, so the rebuilt User
                // holds its own map.
                HashMap<String, String> picture = new HashMap<>();
                in.readMap(picture, String.class.getClassLoader());
                Group group = getGroupFromString(in.readString());
                String code = in.readString();

                return new User(userName, userId, userEmail, inviteCode,
                        phoneNumber, picture, group, code);
            }

            @Override
            public User[] newArray(int size) {
                return new User[size];
            }
        };

        public User() {
        }

        /**
         * Orders users by name, ignoring case. For example, "alice" sorts before "Bob", and "Ann"
         * compared with "ann" gives 0.
         */
        @Override
        public int compareTo(@NonNull User o) {
            return this.getUserName().compareToIgnoreCase(o.getUserName());
        }
    }

    /**
     * Name and optional avatar of the group creator or the inviter, parcelled as two strings in
     * that order.
     */
    public static class GroupPerson implements Parcelable {

        @JsonProperty("name")
        private String personName;

        @Nullable
        @JsonProperty("avatar")
        private String personAvatar;

        /**
         * Package-private; getGroupInviteDataFromGroup builds the creator through it.
         */
        GroupPerson(String name, @Nullable String avatar) {
            this.personName = name;
            this.personAvatar = avatar;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(personName);
            dest.writeString(personAvatar);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getPersonName() {
            return personName;
        }

        public void setPersonName(String personName) {
            this.personName = personName;
        }

        @Nullable
        public String getPersonAvatar() {
            return personAvatar;
        }

        public void setPersonAvatar(@Nullable String personAvatar) {
            this.personAvatar = personAvatar;
        }

        public static final Creator<GroupPerson> CREATOR = new Creator<GroupPerson>() {
            @Override
            public GroupPerson createFromParcel(Parcel in) {
                String personName = in.readString();
                String personAvatar = in.readString();
                return new GroupPerson(personName, personAvatar);
            }

            @Override
            public GroupPerson[] newArray(int size) {
                return new GroupPerson[size];
            }
        };

        public GroupPerson() {
        }
    }

    /**
     * Returns true as soon as any member has a non-empty invite code. A null member list, or
     * members whose codes are all null or empty, give false.
     */
    public boolean hasUnclaimedInvites() {
        if (groupMembers != null) {
            for (User user : groupMembers) {
                if (!TextUtils.isEmpty(user.getInviteCode())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Overwrites every field of this instance from a local Group and returns this same instance
     * rather than a new one. Each avatar is taken from a person's avatar value converted to a
     * string.
     */
    public GroupInviteData getGroupInviteDataFromGroup(Context context, String inviteCode, Group group) {
        setInviteCode(inviteCode);
        setGroupName(group.getName());
        setGroupId(group.getGroupId());
        setGroupAvatar(group.getAvatarUri().toString());
        setAlreadyInGroup(false);

        List<User> groupMembers = new ArrayList<>();
        for (Person u : group.getUsers()) {
            HashMap<String, String> picture = new HashMap<>();
            picture.put("medium", u.getAvatarMedium().toString());
            picture.put("large", u.getAvatarLarge().toString());
            // Each member gets the whole source group attached and a null invite code and code, so
            // hasUnclaimedInvites returns false right after this call.
            User user = new User(u.getName(), u.getPersonId(), u.getEmail(),
                    null, u.getPhone(), picture, group,
                    null);
            groupMembers.add(user);
        }
        setGroupMembers(groupMembers);
        // The first listed user becomes the creator. The group must therefore have at least one
        // user, or get(0) throws IndexOutOfBoundsException.
        Person admin = group.getUsers().get(0);
        setGroupCreator(new GroupInviteData.GroupPerson(admin.getName(), admin.getAvatarLarge().toString()));
        // Any inviter left from earlier contents of this instance is dropped.
        setInviter(null);

        return this;
    }
}
