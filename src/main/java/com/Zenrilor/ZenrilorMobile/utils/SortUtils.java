/*
 * Orders people, and shares by their person, through one comparison rule that both sort methods
 * delegate to.
 */
package com.Zenrilor.ZenrilorMobile.utils;

import android.util.Log;

import com.Zenrilor.ZenrilorMobile.data.Person;
import com.Zenrilor.ZenrilorMobile.data.Share;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortUtils {

  /**
   * People with a personId sort after those without one. When neither has a personId, the id
   * decides. Null people sort first, and a missing id sorts before a present one.
   */
  public static int comparePeople(Person p1, Person p2) {
    if (p1 == null || p2 == null) {
      // Example: (null, p) gives -1, (p, null) gives 1, and two nulls compare equal.
      return p1 == null ? (p2 == null ? 0 : -1) : 1;
    }
    if (p1 != null && p2 != null) {
      Long pId1 = p1.getPersonId();
      Long pId2 = p2.getPersonId();
      if (pId1 != null && pId2 != null) {
        // When both are present, personIds alone decide, so 3 against 7 is negative and ids are
        // never read.
        return pId1.compareTo(pId2);
      } else if (pId1 != null) {
        return 1;
      } else if (pId2 != null) {
        return -1;
      }
    }
    // Reached only when neither person has a personId.
    Long id1 = p1 != null ? p1.getId() : null;
    Long id2 = p2 != null ? p2.getId() : null;
    if (id1 != null && id2 != null) {
      Log.d("SORT_UTILS", p1.getFirstName() + " ID " + id1 + " " + p2.getFirstName() + " ID " + id2);
      return id1.compareTo(id2);
    }
    // Example: id1 null with id2 5 gives -1.
    return id1 == null ? (id2 == null ? 0 : -1) : 1;
  }

  public static void sortPeopleAccordingToIds(List<Person> people) {
    // Sorts in place, so the list must be mutable; Collections.sort is stable, so people that
    // compare equal keep their order.
    Collections.sort(people, new Comparator<Person>() {
      @Override
      public int compare(Person lhs, Person rhs) {
        return comparePeople(lhs, rhs);
      }
    });
  }

  public static void sortSharesAccordingToIds(List<Share> shares) {
    Collections.sort(shares, new Comparator<Share>() {
      @Override
      public int compare(Share s1, Share s2) {
        // Each share must be non-null because getPerson is called on it; a share's null person
        // sorts first.
        return comparePeople(s1.getPerson(), s2.getPerson());
      }
    });
  }
}
