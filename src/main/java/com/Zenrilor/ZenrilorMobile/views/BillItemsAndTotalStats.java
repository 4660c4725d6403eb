/*
 * Holds one person's money total as a BigDecimal and an item count, all set once in the
 * constructor and read through getters visible only within the views package.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.Person;

import java.math.BigDecimal;

public class BillItemsAndTotalStats {
    Person person;
    BigDecimal personTotal;
    int totalItems;

    public BillItemsAndTotalStats(Person person, BigDecimal personTotal, int totalItems) {
        this.person = person;
        this.personTotal = personTotal;
        this.totalItems = totalItems;
    }

    Person getPerson() {
        return person;
    }

    BigDecimal getPersonTotal() {
        return personTotal;
    }

    int getTotalItems() {
        return totalItems;
    }

}
