/*
 * Maps server person ids to local database ids in a static HashMap. initializePersonCache must run
 * first, because the map and session stay null until then; it seeds the map from each stored
 * friendship's person. A lookup that misses persists the person through the saved session and
 * caches the id it then carries. Unknown server ids get a placeholder person.
 */
package com.Zenrilor.ZenrilorMobile.data;

import com.Zenrilor.ZenrilorMobile.db.DaoSession;

import java.util.HashMap;
import java.util.Map;

public class PersonCache {
    private static Map<Long,Long> personCache;
    private static DaoSession session;

    public static void clear() {
        personCache.clear();
    }

    public static Long getLocalIdForPerson(Person person) {
        if (person.getId() != null) {
            return person.getId();
        }
        setLocalIdForPerson(person, false);
        return person.getId();
    }

    // Craft new local data as necessary
    public static Long getLocalIdForServerId(Long serverId) {
        Long localId = personCache.get(serverId);
        if (localId == null) {
            Person person = new Person();
            person.setPersonId(serverId);
            person.setEmail(serverId + "@example.com");
            person.setFirstName("[removed]");
            setLocalIdForPerson(person, false);
            return person.getId();
        } else {
            return localId;
        }
    }

    public static void initializePersonCache(DaoSession session) {
        PersonCache.session = session;
        personCache = new HashMap<>();
        for (Friendship friendship : PersonCache.session.getFriendshipDao().loadAll()) {
            Person person = friendship.getPerson();
            if (person.getPersonId() != null) {
                personCache.put(person.getPersonId(), person.getId());
            }
        }
    }

    public static void setLocalIdForPerson(Person person, boolean updatePersonCache) {
        // When updatePersonCache is false, a cached server id is reused without touching the
        // database. When it is true, update(session) runs and the id is re-cached. A null personId
        // is never stored as a key.
        if (personCache.containsKey(person.getPersonId()) && !updatePersonCache) {
            person.setId(personCache.get(person.getPersonId()));
        } else {
            person.update(session);
            if (person.getPersonId() != null) {
                personCache.put(person.getPersonId(), person.getId());
            }
        }
    }
}
