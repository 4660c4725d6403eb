/*
 * Holds an immutable pair of a numeric uid and a token string, and converts it to and from a JSON
 * object with the keys uid and access_token, the form AccessTokenCache persists.
 */
package com.microblink;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Access Token object. Every instance of this object represents one specific access
 * token.
 */
public final class AccessToken {

    private static final String UID_KEY = "uid";
    private static final String ACCESS_TOKEN_KEY = "access_token";

    private final int uid;
    private final String token;

    public AccessToken(int uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    static AccessToken create(@NonNull JSONObject object) throws JSONException {
        // getInt and getString throw JSONException when either key is missing or has the wrong
        // type, so a partial object yields no token.
        return new AccessToken(object.getInt(UID_KEY), object.getString(ACCESS_TOKEN_KEY));
    }

    @Override
    public boolean equals(Object o) {
        if(this ==o) {
            return true;
        }
        if(o == null || AccessToken.class != o.getClass()) {
            return false;
        }

        final AccessToken other = (AccessToken) o;
        // Equality and hashCode use only the token string, so two instances with the same string
        // but different uids compare equal.
        return token != null ? token.equals(other.token) : other.token == null;
    }

    @Override
    public int hashCode() {
        return token != null ? token.hashCode() : 0;
    }

    JSONObject toJSONObject() throws JSONException {
        return new JSONObject()
                .put(ACCESS_TOKEN_KEY, token())
                .put(UID_KEY,uid());
    }

    @Override
    public String toString() {
        // The output includes the full token string.
        return "AccessToken{" +
                "uid=" + uid +
                ", token='" + token + '\'' +
                '}';
    }

    /**
     * Gets access token string.
     * @return
     *      access token string.
     */
    public String token() {
        return token;
    }

    /**
     * Gets UID.
     * @return
     *      UID value.
     */
    public int uid() {
        return uid;
    }
}
