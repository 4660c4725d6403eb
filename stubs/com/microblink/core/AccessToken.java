// Stand-in for the BlinkReceipt core SDK's AccessToken: the licence server's token for this install (its user id and token).
package com.microblink.core;

import java.util.Objects;
import org.json.JSONException;
import org.json.JSONObject;

public final class AccessToken {
    private static final String ACCESS_TOKEN_KEY = "access_token";
    private static final String UID_KEY = "uid";
    private final int uid;
    private final String token;

    public AccessToken(int uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    /** The token stored as JSON (the same keys as com.microblink.AccessToken's). */
    public static AccessToken create(JSONObject json) throws JSONException {
        return new AccessToken(json.getInt(UID_KEY), json.getString(ACCESS_TOKEN_KEY));
    }

    public JSONObject toJSONObject() throws JSONException {
        return new JSONObject().put(ACCESS_TOKEN_KEY, token).put(UID_KEY, uid);
    }

    public int uid() { return uid; }

    public String token() { return token; }

    @Override public boolean equals(Object o) {
        return o instanceof AccessToken && uid == ((AccessToken) o).uid && Objects.equals(token, ((AccessToken) o).token);
    }

    @Override public int hashCode() { return Objects.hash(uid, token); }
}
