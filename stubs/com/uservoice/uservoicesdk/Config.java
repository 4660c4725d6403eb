// Stand-in for the UserVoice SDK's Config: the feedback site and the user it is opened for.
package com.uservoice.uservoicesdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class Config {
    final String site;
    String userId;
    String userName;
    String userEmail;
    final Map<String, Object> userTraits = new LinkedHashMap<>();

    public Config(String site) {
        this.site = site;
    }

    public void identifyUser(String id, String name, String email) {
        userId = id;
        userName = name;
        userEmail = email;
    }

    public void putUserTrait(String key, String value) {
        userTraits.put(key, value);
    }
}
