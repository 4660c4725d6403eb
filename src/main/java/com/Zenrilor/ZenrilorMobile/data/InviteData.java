/*
 * Invite details mapped from the JSON keys code, name, email, phone, picture, group and
 * redirect_uri onto private fields, exposed only through getters. The group can also be turned
 * into and back from Gson JSON text, with an empty string standing for no group.
 */
package com.Zenrilor.ZenrilorMobile.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.Gson;

import java.util.HashMap;

public class InviteData {

    @JsonProperty("code")
    private String inviteCode;

    @JsonProperty("name")
    private String inviteName;

    @JsonProperty("email")
    @Nullable
    private String inviteEmail;

    @JsonProperty("phone")
    @Nullable
    private String invitePhone;

    @JsonProperty("picture")
    private HashMap<String, String> picture;

    @JsonProperty("group")
    @Nullable
    private Group group;

    @JsonProperty("redirect_uri")
    @Nullable
    private String redirectUri;

    @NonNull
    public String getInviteCode() {
        return inviteCode;
    }

    @NonNull
    public String getInviteName() {
        return inviteName;
    }

    @Nullable
    public String getInviteEmail() {
        return inviteEmail;
    }

    @Nullable
    public String getInvitePhone() {
        return invitePhone;
    }

    /**
     * Null when there is no picture map or when it has no "large" entry.
     */
    @Nullable
    public String getAvatarLarge() {
        if (this.picture == null)
            return null;

        return this.picture.get("large");
    }

    @Nullable
    public Group getGroup() {
        return group;
    }

    @Nullable
    public String getRedirectUri() {
        return redirectUri;
    }


    /**
     * Null or empty text gives null; otherwise Gson parses the text as a Group, the reverse of
     * getGroupString.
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

    private String getGroupString() {
        if (this.group == null) {
            return "";
        } else {
            Gson gson = new Gson();
            return gson.toJson(this.group);
        }
    }


    /**
     * Fields stay at their defaults until a mapper fills them through the annotated keys.
     */
    public InviteData() {

    }



}
