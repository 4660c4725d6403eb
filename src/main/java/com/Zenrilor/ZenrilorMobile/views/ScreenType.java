/*
 * Groups integer screen codes as constants. The values skip 6 to 8 and 10, and only 2, 3 and 9 are
 * visible outside this package.
 */
package com.Zenrilor.ZenrilorMobile.views;

public final class ScreenType {
  static final int NONE = 0;
  static final int HOME_SCREEN = 1;
  public static final int GROUP_SCREEN = 2;
  public static final int FRIEND_SCREEN = 3;
  static final int CREATE_GROUP = 4;
  static final int ADD_FRIEND = 5;
  public static final int CHOOSE_CURRENCY = 9;
  static final int CHOOSE_PERSON = 11;
}
