/*
 * Maps expense JSON onto an Expense through the base loop, with one branch per known key. Scalars
 * are read directly, and nested people, shares and comments go to their own static deserializers.
 * Category and receipt objects are walked inline so only the wanted fields are kept. Any key left
 * unclaimed here, repeats and email_reminder among them, is skipped by the base class.
 */
package com.Zenrilor.ZenrilorMobile.web;

import com.Zenrilor.ZenrilorMobile.data.Expense;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;

class ExpenseDeserializer extends BaseJsonDeserializer<Expense> {

  /**
   * Static instances shared by every ExpenseDeserializer for the nested users, people and
   * comments.
   */
  private static final ShareDeserializer shareDeserializer = new ShareDeserializer();
  private static final PersonDeserializer personDeserializer = new PersonDeserializer();
  private static final CommentDeserializer commentDeserializer = new CommentDeserializer();

  ExpenseDeserializer() {
    super(Expense.class);
  }

  /**
   * Called with the parser on the category's START_OBJECT. Each pass reads a field name and moves
   * to its value, and the loop stops on END_OBJECT, which leaves the parser where the base loop
   * expects it.
   */
  private void parseCategoryId(JsonParser p, DeserializationContext ctxt, Expense expense) throws IOException {
    // "category": {"id": ...} is an object that can have more data than
    // we care about, so we parse out what we want.
    while (p.nextToken() != JsonToken.END_OBJECT) {
      String category = p.getCurrentName();
      p.nextToken();
      if ("id".equals(category)) {
        // E.g. {"id": 18, "name": ...} sets category id 18 and skips the name value.
        expense.setCategoryId(_parseLong(p, ctxt, long.class));
      } else {
        // Right now we only care about the ID.
        p.skipChildren();
      }
    }
  }

  /**
   * Same walk as parseCategoryId, e.g. {"large": ..., "original": ..., "small": ...} stores the
   * first two paths and skips the third.
   */
  private void parseReceipt(JsonParser p, Expense expense) throws IOException {
    // Only the "large" and "original" receipt URLs are kept.
    while (p.nextToken() != JsonToken.END_OBJECT) {
      String receipt = p.getCurrentName();
      p.nextToken();
      if ("large".equals(receipt)) {
        expense.setReceiptPath(parseString(p));
      } else if ("original".equals(receipt)) {
        expense.setOriginalReceiptPath(parseString(p));
      } else {
        // Other sizes are skipped.
        p.skipChildren();
      }
    }
  }

  @Override
  protected Expense createObject() {
    return new Expense();
  }

  @Override
  protected boolean deserializeAndSetProperty(JsonParser p, DeserializationContext ctxt, Expense expense, String curName)
      throws IOException {
    if ("id".equals(curName)) {
      // The server id is stored through setExpenseId; CommentDeserializer uses getId as the local
      // expense id, a separate value.
      expense.setExpenseId(_parseLong(p, ctxt, long.class));
    } else if ("group_id".equals(curName)) {
      expense.setGroupId(_parseLong(p, ctxt, long.class));
    } else if ("expense_bundle_id".equals(curName)) {
      expense.setExpenseBundleId(_parseLong(p, ctxt, long.class));
    } else if ("description".equals(curName)) {
      expense.setDescription(parseString(p));
    } else if ("repeats".equals(curName)) {
      // Not stored; repeat_interval is used instead
      return false;
    } else if ("repeat_interval".equals(curName)) {
      expense.setRepeatInterval(parseString(p));
    } else if ("email_reminder".equals(curName)) {
      // Not stored; email_reminder_in_advance is used instead
      return false;
    } else if ("email_reminder_in_advance".equals(curName)) {
      expense.setEmailReminderInAdvance(_parseLong(p, ctxt, long.class));
    } else if ("next_repeat".equals(curName)) {
      expense.setNextRepeatTimestamp(_parseDate(p, ctxt));
    } else if ("details".equals(curName)) {
      expense.setNotes(parseString(p));
    } else if ("comments_count".equals(curName)) {
      expense.setCommentsCount(_parseLong(p, ctxt, long.class));
    } else if ("payment".equals(curName)) {
      // Booleans go through Jackson's primitive boolean parsing, so coercion follows the context's
      // settings.
      expense.setPayment(_parseBoolean(p, ctxt, boolean.class));
    } else if ("creation_method".equals(curName)) {
      expense.setCreationMethod(parseString(p));
    } else if ("transaction_id".equals(curName)) {
      expense.setTransactionId(parseString(p));
    } else if ("transaction_method".equals(curName)) {
      expense.setTransactionMethod(parseString(p));
    } else if ("transaction_confirmed".equals(curName)) {
      expense.setTransactionConfirmed(_parseBoolean(p, ctxt, boolean.class));
    } else if ("cost".equals(curName)) {
      // Cost becomes a primitive double; its currency comes separately from currency_code.
      expense.setCost(_parseDoublePrimitive(p, ctxt));
    } else if ("currency_code".equals(curName)) {
      expense.setCurrencyCode(parseString(p));
    } else if ("date".equals(curName)) {
      expense.setDate(_parseDate(p, ctxt));
    } else if ("created_at".equals(curName)) {
      expense.setCreatedAt(_parseDate(p, ctxt));
    } else if ("updated_at".equals(curName)) {
      // updated_at is kept both as the raw server string and as a Date from
      // Utils.getDateFromServerString, unlike the other timestamps, which use _parseDate.
      String updatedAtString = parseString(p);
      expense.setUnparsedUpdatedAtDateAsString(updatedAtString);
      expense.setUpdatedAt(Utils.getDateFromServerString(updatedAtString));
    } else if ("deleted_at".equals(curName)) {
      expense.setDeletedAt(_parseDate(p, ctxt));
    } else if ("created_by".equals(curName)) {
      // Each person field gets an object built by the shared PersonDeserializer.
      expense.setCreatedBy(personDeserializer.deserialize(p, ctxt));
    } else if ("updated_by".equals(curName)) {
      expense.setUpdatedBy(personDeserializer.deserialize(p, ctxt));
    } else if ("deleted_by".equals(curName)) {
      expense.setDeletedBy(personDeserializer.deserialize(p, ctxt));
    } else if ("category".equals(curName)) {
      // Both inline walks end on the nested END_OBJECT, as the base loop needs.
      parseCategoryId(p, ctxt, expense);
    } else if ("receipt".equals(curName)) {
      parseReceipt(p, expense);
    } else if ("users".equals(curName)) {
      // The users array becomes the expense's shares, one ShareDeserializer result per element.
      expense.setShares(shareDeserializer.deserializeArray(p, ctxt));
    } else if ("transaction_status".equals(curName)) {
      expense.setTransactionStatus(parseString(p));
    } else if ("comments".equals(curName)) {
      // Each comment resolves relation_id through the DataManager, so comments on an expense not
      // stored locally get no expense id.
      expense.setComments(commentDeserializer.deserializeArray(p, ctxt));
    } else {
      // Unclaimed keys return false so the base class skips their values.
      return false;
    }
    return true;
  }
}
