package com.Zenrilor.ZenrilorMobile.data;

import java.util.Date;
import java.util.List;

/**
 * What a group and a friendship share as server objects: when they last changed and the expenses
 * inside them.
 */
public interface RemoteObject {
    Date getUpdatedAt();

    List<Expense> getExpenses();
}
