/*
 * Fills an AddExpenseMultiplePayersFragment's DataManager and StyleUtils fields from two providers
 * when injectMembers is called, with one static setter per field.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddExpenseMultiplePayersFragment_MembersInjector implements MembersInjector<AddExpenseMultiplePayersFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<StyleUtils> styleProvider;

  public AddExpenseMultiplePayersFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<StyleUtils> styleProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.styleProvider = styleProvider;
  }

  public static MembersInjector<AddExpenseMultiplePayersFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<StyleUtils> styleProvider) {
    return new AddExpenseMultiplePayersFragment_MembersInjector(dataManagerProvider, styleProvider);
  }

  @Override
  public void injectMembers(AddExpenseMultiplePayersFragment instance) {
    // DataManager is set before StyleUtils, and each injectMembers call asks both providers again.
    injectDataManager(instance, dataManagerProvider.get());
    injectStyle(instance, styleProvider.get());
  }

  /**
   * A plain field assignment with no null check. The fragment reads this field when it validates
   * and formats the tally.
   */
  public static void injectDataManager(AddExpenseMultiplePayersFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectStyle(AddExpenseMultiplePayersFragment instance, StyleUtils style) {
    instance.style = style;
  }
}
