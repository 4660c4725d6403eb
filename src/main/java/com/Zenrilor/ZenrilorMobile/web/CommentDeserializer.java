/*
 * Builds ExpenseComment objects from comment JSON through the base loop. Plain fields are set
 * directly, and server references become local ids: the related expense is looked up through the
 * DataManager, and the nested user is parsed by a PersonDeserializer and mapped through
 * PersonCache.
 */
package com.Zenrilor.ZenrilorMobile.web;

import com.Zenrilor.ZenrilorMobile.data.Expense;
import com.Zenrilor.ZenrilorMobile.data.ExpenseComment;
import com.Zenrilor.ZenrilorMobile.data.PersonCache;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;

class CommentDeserializer extends BaseJsonDeserializer<ExpenseComment> {

  /**
   * One PersonDeserializer, shared by every CommentDeserializer, for the nested user objects.
   */
  private static PersonDeserializer personDeserializer = new PersonDeserializer();

  CommentDeserializer() {
    super(ExpenseComment.class);
  }

  @Override
  protected ExpenseComment createObject() {
    return new ExpenseComment();
  }

  @Override
  protected boolean deserializeAndSetProperty(JsonParser p, DeserializationContext ctxt, ExpenseComment item, String curName)
      throws IOException {
    if ("id".equals(curName)) {
      // The comment id is read with getLongValue, straight from the current numeric token.
      item.setCommentId(p.getLongValue());
    } else if ("content".equals(curName)) {
      item.setContent(parseString(p));
    } else if ("comment_type".equals(curName)) {
      item.setCommentType(parseString(p));
    } else if ("relation_type".equals(curName)) {
      // Ignore how this comment relates to the expense
      return false;
    } else if ("relation_id".equals(curName)) {
      // relation_id is a server expense id turned into the local id. When no local expense
      // matches, the expense id stays unset, yet the key still counts as handled.
      Expense expense = getDataManager().getExpenseForServerId(p.getLongValue());
      if (expense != null) {
        item.setExpenseId(expense.getId());
      }
    } else if ("created_at".equals(curName)) {
      item.setCreatedAt(_parseDate(p, ctxt));
    } else if ("deleted_at".equals(curName)) {
      item.setDeletedAt(_parseDate(p, ctxt));
    } else if ("user".equals(curName)) {
      // The whole user object is parsed, but only its local person id is kept on the comment.
      item.setPersonId(PersonCache.getLocalIdForPerson(personDeserializer.deserialize(p, ctxt)));
    } else {
      return false;
    }
    return true;
  }
}
