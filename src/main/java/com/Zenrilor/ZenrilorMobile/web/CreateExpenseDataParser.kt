/*
 * Lets Jackson read a JSON array as an ArrayList of Expense.
 */
package com.Zenrilor.ZenrilorMobile.web

import com.Zenrilor.ZenrilorMobile.data.Expense
import com.fasterxml.jackson.core.type.TypeReference

internal class CreateExpenseDataParser : TypeReference<java.util.ArrayList<Expense>>()
